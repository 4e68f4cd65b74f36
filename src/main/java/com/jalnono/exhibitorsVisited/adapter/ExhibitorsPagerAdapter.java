/*
 * Pages between four fragments built once in the constructor: the exhibitor list, a visited list
 * in mode 1, a visited list in mode 2 and a favourites grid. getItem maps positions 0 to 3 onto
 * them directly. The fragments map only sets the page count, which drops its last entry when
 * includeAll is false. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged
 * rebuilds every page.
 */
package com.jalnono.exhibitorsVisited.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.exhibitors.fragments.ExhibitorListFragment;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsFavoritesFragment;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsVisitedFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExhibitorsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Only its size is read, in getCount; the fragments shown come from the fields below.
     */
    private LinkedHashMap<String, Fragment> fragments;
    private ExhibitorListFragment exhibitorsFragment;
    private String eventId;
    private boolean includeAll;
    private ArrayList<String> titles;
    private ExhibitorsVisitedFragment visitedAllFragment, visitedFavouritesFragment;
    private ExhibitorsFavoritesFragment visitedGridFragment;


    public ExhibitorsPagerAdapter(FragmentManager fm, Context context, LinkedHashMap<String, Fragment> fragments, String eventId, String category, HashMap<String, ArrayList<String>> categoryMap, ArrayList<String> titles, boolean includeAll) {
        super(fm);
        this.fragments = fragments;
        this.eventId = eventId;
        this.includeAll = includeAll;
        // Copied so later changes to the caller's list leave the titles unchanged; getPageTitle
        // indexes it by position, so it needs at least getCount entries.
        this.titles = new ArrayList<>();
        this.titles.addAll(titles);
        this.exhibitorsFragment = ExhibitorListFragment.newInstance(true, eventId, category, categoryMap);
        this.visitedAllFragment = ExhibitorsVisitedFragment.newInstance(this.eventId, 1, category, categoryMap);
        this.visitedFavouritesFragment = ExhibitorsVisitedFragment.newInstance(this.eventId, 2, category, categoryMap);
        this.visitedGridFragment = ExhibitorsFavoritesFragment.newInstance(this.eventId, category, categoryMap, true);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removals go through the parent, which also keeps the page state and commits them.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // With four map entries and includeAll false this gives 3 pages, so position 3, the grid,
        // is never requested.
        if (!includeAll){
            return fragments.size()-1;
        } else {
            return fragments.size();
        }

    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return exhibitorsFragment;
            case 1:
                return visitedAllFragment;
            case 2:
                return visitedFavouritesFragment;
            case 3:
                return visitedGridFragment;
        }
        // Any position above 3 has no page and yields null.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager drops and re-creates them all rather than
        // keeping old fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Serves the two exhibitor pages for one event: the exhibitor list and the favourites fragment,
 * both built once in the constructor. getItem() returns only those two, while the count follows
 * the size of the supplied fragments map, or 1 while locked. Page titles come from a copy of the
 * given titles, indexed by position. destroyItem() also removes the fragment right away, and
 * getItemPosition() makes every page rebuild when the data set changes.
 */
package com.jalnono.exhibitors.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.exhibitorsVisited.fragments.ExhibitorsFavoritesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExhibitorsPagerAdapter extends FragmentStatePagerAdapter {


    private final FragmentManager fragmentManager;
    private Fragment exhibitorsFragment;
    /**
     * Used only for its size in getCount().
     */
    private LinkedHashMap<String,Fragment> fragments;



    private Fragment visitedFragment;
    private ArrayList<String> titles = new ArrayList<>();
    private String eventId;
    private FragmentTransaction transaction = null;
    private boolean pagerLocked;


    /**
     * The titles are copied, so later changes to the caller's list do not affect the tabs; the
     * fragments map is kept by reference.
     */
    public ExhibitorsPagerAdapter(FragmentManager fm, Context context, String eventId, HashMap<String, ArrayList<String>> visibleFieldsMap, String version, LinkedHashMap<String,Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.titles = new ArrayList<>();
        this.titles.addAll(titles);
        fragmentManager = fm;
        this.fragments = fragments;
        this.eventId = eventId;
        exhibitorsFragment = com.jalnono.exhibitors.fragments.ExhibitorListFragment.newInstance(false, eventId, version, visibleFieldsMap);

        visitedFragment = ExhibitorsFavoritesFragment.newInstance(this.eventId,version,visibleFieldsMap,false);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;

        // After the base class detaches the page, the fragment is removed in a fresh transaction
        // committed at once; resetting the field to null means the next call opens a new one.
        super.destroyItem(container, position, object);

        // A transaction is created lazily for the removal and committed straight away.
        if(transaction == null){
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove(fragment);
        transaction.commitNowAllowingStateLoss();
        transaction = null;
    }


    @Override
    public int getCount() {
        // While locked only the first page is reachable; the pager reads the new count after
        // notifyDataSetChanged().
        if(pagerLocked){
            return 1;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have a page; any other position gets null.
        switch (position) {
            case 0:
                return exhibitorsFragment;
            case 1:
                return visitedFragment;
            default:
                return null;
        }
    }

    // -2 is the pager's "position none": pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    /*
    * tabs titles
    * */
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by page position, so the list needs one entry for each page.
        return titles.get(position);
    }

    public void setPagerLocked(Boolean aBoolean) {
        this.pagerLocked = aBoolean;
    }

}

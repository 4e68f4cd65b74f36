/*
 * Supplies the two leaderboard tab pages, building its own fragments in the constructor: position
 * 0 is the full classification (mode 1) and position 1 the personal one (mode 0), with titles
 * added in the same order. The page count comes from the size of the given map. Returning
 * POSITION_NONE makes every page be removed and re-added whenever the data set changes, and
 * refresh forwards the context and event id to both fragments.
 */
package com.jalnono.leaderboard.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.leaderboard.fragment.LeaderboardFragment;
import com.jalnono.main.StringIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<String> titles;
    private LinkedHashMap<String, Fragment> fragments;
    private String eventId;

    private LeaderboardFragment allClassificationFragment;
    private LeaderboardFragment myClassificationFragment;


    public LeaderboardPagerAdapter(FragmentManager fm, Context context, LinkedHashMap<String, Fragment> fragments, String eventId) {
        super(fm);
        this.context = context;
        this.titles = new ArrayList<>();

        this.fragments = fragments;
        this.eventId = eventId;

        String myClassificationTitle = context.getResources().getString(StringIds.my_classification);
        String allClassificationTitle = context.getResources().getString(StringIds.all_classification);

        // Title order must match getItem: full list first, personal list second.
        titles.add(allClassificationTitle);
        titles.add(myClassificationTitle);

        myClassificationFragment = LeaderboardFragment.newInstance(eventId,0);
        allClassificationFragment = LeaderboardFragment.newInstance(eventId,1);

    }


    /**
     * Removals and saved state are handled by the base adapter, which commits them in finishUpdate.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {
        // getItem only has pages for 0 and 1, so the map is expected to hold two entries.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return allClassificationFragment;
            case 1:
                return myClassificationFragment;
            default:
                return null;
        }

    }

    @Override
    public int getItemPosition(Object object) {

        // Treats every page as changed, so notifyDataSetChanged removes and re-adds them all.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void refresh() {
        myClassificationFragment.refresh(context, eventId);
        allClassificationFragment.refresh(context,eventId);
    }
}

/*
 * Holds an ordered list of fragments for a pager. add appends one fragment and notifies the pager.
 * Titles come from a separate array set through setTitle, which must hold an entry for every
 * position.
 */
package com.jalnono.schedule.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class SessionPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments   = new ArrayList<Fragment>();
    private String titles[];

    public SessionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment frag){
        if(fragments != null) fragments.add(frag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged, so pages
        // added later appear.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void setTitle(String[] titles) {
        this.titles = titles;
    }
}

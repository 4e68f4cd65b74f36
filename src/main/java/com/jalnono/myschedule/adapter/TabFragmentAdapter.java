/*
 * Feeds a pager with fragments in the order they were added, with page titles kept in a separate
 * array set through setTitle. The titles array must have an entry for every page before
 * getPageTitle is called.
 */
package com.jalnono.myschedule.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    
    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each added fragment triggers a refresh, and because getItemPosition reports every page as
     * gone, all pages are rebuilt.
     */
    public void add(Fragment fragment) {
        ArrayList<Fragment> arrayList = this.fragments;
        if (arrayList != null) {
            arrayList.add(fragment);
        }
        notifyDataSetChanged();
    }


    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    // POSITION_NONE: pages are recreated on every notifyDataSetChanged
    public int getItemPosition(Object obj) {
        return -2;
    }

    public CharSequence getPageTitle(int i) {
        return this.titles[i];
    }

    public void setTitle(String[] strArr) {
        this.titles = strArr;
    }
}

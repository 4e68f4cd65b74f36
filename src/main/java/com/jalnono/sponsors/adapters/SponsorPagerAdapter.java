/*
 * Supplies the sponsor ViewPager's pages: a list page always, and a second page only when
 * UserStatusManager reports status 2 for the event. The fragments are created once in the
 * constructor and held in a LinkedHashMap keyed by page title. getItem picks a fragment by
 * position through the two titles, and getCount follows the map size unless the pager is locked to
 * one page. Because getItemPosition always returns -2, notifyDataSetChanged makes the pager drop
 * and request every page again, which is how a new lock state gets applied.
 */
package com.jalnono.sponsors.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.main.StringIds;
import com.jalnono.sponsors.fragments.SponsorsFragment;
import com.jalnono.sponsors.fragments.SponsorsListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SponsorPagerAdapter extends FragmentStatePagerAdapter {
    private boolean pagerLocked;
    private String firstPageTitle = "";
    private String secondPageTitle = "";
    private ArrayList<String> pageTitles = new ArrayList<>();
    private LinkedHashMap<String, Fragment> pageFragments;
    private String eventId;

    public SponsorPagerAdapter(FragmentManager fm, Context ctx, String evId, String filter) {
        super(fm);
        eventId=evId;
        firstPageTitle = ctx.getString(StringIds.sponsorPagerFirstTitle);
        secondPageTitle = ctx.getString(StringIds.sponsorPagerSecondTitle);
        pageFragments = new LinkedHashMap<>();
        // The titles serve as map keys, so if both resolve to the same string, the second put
        // replaces the first page.
        pageFragments.put(firstPageTitle,SponsorsListFragment.newInstance(eventId,filter));
        UserDao.getInstance(ctx).getUser();
        // the second page is only added for user status 2
        if (UserStatusManager.getInstance(ctx).userStatus(eventId)==2){
            pageFragments.put(secondPageTitle,SponsorsFragment.newInstance(eventId,filter));
        }
        // Both titles are always added, even when only one page exists, so getPageTitle resolves
        // positions 0 and 1 either way.
        pageTitles.add(firstPageTitle);
        pageTitles.add(secondPageTitle);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        // Removals from several destroyItem calls build up in one transaction of the base adapter,
        // which commits it in finishUpdate.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A locked pager shows only the first page, whatever the map holds.
        return pagerLocked ? 1 : pageFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return pageFragments.get(firstPageTitle);
            case 1:
                return pageFragments.get(secondPageTitle);
        }
        // Positions past 1 return null.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    public void setPagerLocked(Boolean locked) {
        pagerLocked = locked;
    }
}

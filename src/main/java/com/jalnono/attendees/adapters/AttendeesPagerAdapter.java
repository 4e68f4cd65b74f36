/*
 * Builds the attendee screen's swipeable pages from event settings and login state, in the order
 * attendees, then matchmaking highlights when the event's registration configuration enables it,
 * then favourites when a user is stored. The constructor fills a title-keyed map of page fragments
 * and a parallel title list once. getItem maps positions back onto that map by the same titles,
 * and setPagerLocked can cut getCount to a single page. getItemPosition reports every page as
 * gone, so no page survives a data change.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.attendees.fragments.AttendeesHighlightFragment;
import com.jalnono.attendees.fragments.AttendeesListFragment;
import com.jalnono.attendees.fragments.FavoriteAttendeesFragment;
import com.jalnono.eccore.database.EventRegistrationDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.model.User;
import com.jalnono.main.StringIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AttendeesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by the localized page title in insertion order; two titles with equal text would share
     * one entry and lower getCount.
     */
    private LinkedHashMap<String,Fragment> fragments ;
    private String eventId,attendeesTitle="",matchmakingTitle="",favoritesTitle="";
    private boolean matchmakingEnabled =false,pagerLocked;
    private ArrayList<String> titles = new ArrayList<>();
    public AttendeesPagerAdapter(FragmentManager fm, Context context, String _eventId, AttendeesListFragment attendeesListFragment) {
        super(fm);
        fragments = new LinkedHashMap<>();
        eventId = _eventId;
        attendeesTitle = context.getString(StringIds.attendeesTitle);
        favoritesTitle = context.getString(StringIds.favoritesTitle);
        matchmakingTitle = context.getString(StringIds.matchmakingTitle);



        EventRegistrationConfiguration eventRegistrationConfiguration = EventRegistrationDao.getInstance(context).getRegistrationConfiguration(eventId);
        // A missing configuration, or a null or false matchmaking flag, leaves matchmaking off;
        // Boolean.TRUE.equals avoids unboxing a null flag.
        if (eventRegistrationConfiguration != null) if (Boolean.TRUE.equals(eventRegistrationConfiguration.getMatchmaking()))
            matchmakingEnabled =true;

        fragments.put(attendeesTitle,attendeesListFragment);
        if (matchmakingEnabled) fragments.put(matchmakingTitle, AttendeesHighlightFragment.newInstance(eventId));
        User u = UserDao.getInstance(context).getUser();
        // Together with the matchmaking check this gives 1, 2 or 3 pages: with matchmaking on and
        // a stored user, 3; with neither, 1.
        if (u!=null ) fragments.put(favoritesTitle, FavoriteAttendeesFragment.newInstance(eventId));
        if (matchmakingEnabled){
            titles.add(attendeesTitle);
            titles.add(matchmakingTitle);
        }else {
            titles.add(attendeesTitle);
        }
        // The favourites title is appended even when its fragment was not added, so titles can
        // hold one more entry than fragments.
        titles.add(favoritesTitle);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The parent saves the page state, removes the fragment and commits in finishUpdate.
        super.destroyItem(container, position, object);
    }


    @Override
    public  int getCount() {
       // When locked, only position 0, the full attendee list, is reachable.
       return pagerLocked ? 1:fragments.size();
    }
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // With matchmaking on, positions are 0 attendees, 1 highlights and 2 favourites. With it
        // off, 1 is favourites and 2 yields null, a position getCount never reaches because the
        // map then holds at most two pages.
        switch (i) {
            case 0:
                fragment = fragments.get(attendeesTitle);
                break;
            case 1:
                if (matchmakingEnabled)
                    fragment = fragments.get(matchmakingTitle);
                else
                    fragment = fragments.get(favoritesTitle);
                break;
            case 2:
                if (matchmakingEnabled)
                    fragment = fragments.get(favoritesTitle);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop every page and request it again
        // through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    /**
     * The Boolean is auto-unboxed, so null throws NullPointerException; the pager sees the new
     * count only after notifyDataSetChanged.
     */
    public void setPagerLocked(Boolean pagerLocked) {
        this.pagerLocked = pagerLocked;
    }


    public void refresh() {

    }
}

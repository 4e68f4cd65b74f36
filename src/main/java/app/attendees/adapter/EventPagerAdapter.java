/*
 * Pager adapter for an event screen with two tabs, a profile page and the registration list, both
 * built for the event id given to setEventId. While locked, only the first tab is offered, and
 * changing the lock rebuilds every page.
 */
package app.attendees.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.attendees.MyProfileFragment;
import app.attendees.RegistrationListFragment;

import com.jalnono.eccore.ResourceIds;

import java.util.ArrayList;

public class EventPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    private String eventId;
    private boolean pagerLocked;

    public EventPagerAdapter(FragmentManager fm, Context context, Boolean enable_view_attendee) {
        super(fm);

        pagerLocked = enable_view_attendee;
        titles = new ArrayList<>();
        titles.add(context.getString(ResourceIds.ec_tab_attendee));
        titles.add(context.getString(ResourceIds.ec_tab_regform));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base adapter removes the page in its own transaction, committed in finishUpdate.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Locked gives one page, the profile tab; unlocked gives one page per title, which is two.
        return pagerLocked?  1:  titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returning the current tabs

        switch (position) {
            case 0:
                return MyProfileFragment.newInstance(eventId);
            case 1:
                return RegistrationListFragment.newInstance(eventId);
        }

        // Any position past the two tabs also gets a profile page.
        return MyProfileFragment.newInstance(eventId);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged in setPagerLocked drop and recreate every page
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Must run before pages are created, because getItem reads eventId only when it builds a
     * fragment.
     */
    public void setEventId(String id, Context context) {
        eventId = id;
    }

    public void setPagerLocked(Boolean lock) {
        pagerLocked = lock;
        notifyDataSetChanged();
    }
}

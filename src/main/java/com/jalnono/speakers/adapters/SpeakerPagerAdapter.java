/*
 * Builds the speaker tabs for one event: a speaker list always, plus a favourites tab when the
 * user's status for the event is 2. getCount shows one page while the pager is locked, otherwise
 * one per stored fragment. getItemPosition returning POSITION_NONE makes every
 * notifyDataSetChanged rebuild the pages.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.main.StringIds;
import com.jalnono.speakers.fragments.FavouriteSpeakersFragment;
import com.jalnono.speakers.fragments.SpeakerListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SpeakerPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Keyed by tab title in insertion order; if both title strings were equal, the favourites
	 * fragment would replace the list entry.
	 */
	private LinkedHashMap<String, Fragment> fragments;
	private String firstTabTitle = "";
	private String secondTabTitle = "";
	private ArrayList<String> tabTitles = new ArrayList<String>();
	private String eventId = "";
	private boolean pagerLocked;

	public SpeakerPagerAdapter(FragmentManager fragmentManager, Context context, String eventId) {
        super(fragmentManager);
		fragments = new LinkedHashMap<String, Fragment>();
		this.eventId = eventId;
		firstTabTitle = context.getString(StringIds.u);
		secondTabTitle = context.getString(StringIds.t);
		fragments.put(firstTabTitle, SpeakerListFragment.newInstance(eventId));
		UserDao userDao = UserDao.getInstance(context);
		userDao.getUser();
		if (UserStatusManager.getInstance(context).userStatus(eventId)==2){
            fragments.put(secondTabTitle, FavouriteSpeakersFragment.newInstance(eventId));
		}
		tabTitles.add(firstTabTitle);
		// Both titles are always stored, but getCount keeps the pager from asking for position 1
		// unless the favourites page exists.
		tabTitles.add(secondTabTitle);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The base adapter removes the fragment in its own transaction, committed in finishUpdate.
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// Locked shows only the first page, whatever the map holds.
		if (pagerLocked) {
			return 1;
		}
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				// Position 0 gets a new fragment on every call rather than the one stored in the
				// map.
				return SpeakerListFragment.newInstance(eventId);
			case 1:
				return fragments.get(secondTabTitle);

			default:
				return null;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are always recreated on refresh
		return -2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles.get(position);
	}

	/**
	 * A null argument throws on unboxing; the pager picks up the new count after
	 * notifyDataSetChanged.
	 */
	public void setPagerLocked(Boolean isLocked) {
        pagerLocked = isLocked;
    }

}

/*
 * Shows the speaker pages in a ViewPager with scrollable tabs, creating a new SpeakerPagerAdapter
 * on every resume. The tab strip is hidden when the user's status is not attendee, or when the
 * event's privileges turn off favourites, and in that second case the pager is also locked.
 * Selecting page 0 asks the favourites page at index 1 to refresh. When online and a user is
 * stored, a cached speakers request from LikeRequests is queued with this fragment as its
 * listener.
 */
package com.jalnono.speakers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.speakers.adapters.SpeakerPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class SpeakersTabsFragment extends BaseFragment implements BaseResponseListener {

	private String eventId;
	private TabLayout tabLayout;
	private SpeakerPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private int userStatus;
	/**
	 * Read once in onCreateView from the event's privileges and used on each resume to decide
	 * whether the tabs and paging stay open.
	 */
	boolean hasFavs;

	public static SpeakersTabsFragment newInstance(String eventId) {
		SpeakersTabsFragment fragment = new SpeakersTabsFragment();
		Bundle args = new Bundle();
		// Same key that onCreate reads back.
		args.putString("eventId", eventId);
		fragment.setArguments(args);
		return fragment;
	}

	public SpeakersTabsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			eventId = getArguments().getString("eventId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View mainView = inflater.inflate(LayoutIds.fragment_speakers_tabs, container, false);

		viewPager = mainView.findViewById(ViewIds2.viewpager);
		tabLayout = mainView.findViewById(ViewIds2.tab_layout);
		// The indicator takes the event's primary color from ColorManager.
		tabLayout.setSelectedTabIndicatorColor(ColorManager
				.getInstance().getPrimaryColor(eventId));
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// getPrivilegesList must return an object for this event; favourites being off later hides
		// the tabs.
		hasFavs = PrivilegesDao.getInstance(getContext())
				.getPrivilegesList(eventId).getFavs();
		viewPager.setCurrentItem(-1);

		hideActionbar(false);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				SpeakerPagerAdapter adapter = (SpeakerPagerAdapter) viewPager.getAdapter();
				if (position == 0) {
					SpeakerListFragment fragment1 = SpeakerListFragment
							.newInstance(eventId);
					FavouriteSpeakersFragment fragment2 = (FavouriteSpeakersFragment) adapter.getItem(1);
					fragment2.refresh(getActivity(), eventId);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				SpeakerPagerAdapter adapter = (SpeakerPagerAdapter) viewPager.getAdapter();
			}
		});

		userStatus = UserStatusManager.getInstance(getContext()).userStatus(eventId);
		// Any status other than attendee hides the tab strip; the pager itself stays usable.
		if (userStatus != StaticResources.USER_STATUS_USER_ATTENDEE) {
			tabLayout.setVisibility(View.GONE);
		}
		return mainView;
	}

	@Override
	public void onResume() {
		// The adapter is built on the child fragment manager on every resume, and
		// setupWithViewPager runs after setAdapter so the tabs match the new pages.
		pagerAdapter = new SpeakerPagerAdapter(getChildFragmentManager(), getActivity(), eventId);
		viewPager.setAdapter(pagerAdapter);

		tabLayout.setupWithViewPager(viewPager);
		// With favourites off, the pager is locked and notified so it redraws in its locked state.
		if (!hasFavs) {
			tabLayout.setVisibility(View.GONE);
			pagerAdapter.setPagerLocked(true);
			pagerAdapter.notifyDataSetChanged();
		}
		// The likes request is queued only when the device is online and a user is stored.
		if (AppUtils.isOnline(getContext())) {
			if (UserDao.getInstance(getContext()).getUser() != null) {
				RequestManager.getInstance(getContext()).addToRequestQueue
						(LikeRequests.getCachedSpeakersRequest(getContext(),this,eventId));
				}
			}

		super.onResume();
	}

	@Override
	public void onError(String errorDetail) {

	}

	@Override
	public void onResponse(Object response, int tag) {
	}
}

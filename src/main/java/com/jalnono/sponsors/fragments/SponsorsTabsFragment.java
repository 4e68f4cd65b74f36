/*
 * Hosts the sponsor pages in a ViewPager with tabs, passing the event id and the category
 * selection to SponsorPagerAdapter. onCreateView styles the tabs, reads whether the event grants
 * the favourites privilege, hides the tabs for any user whose status is not attendee, and
 * registers a listener that refreshes the newly selected page. onResume builds a fresh adapter
 * each time and attaches the tabs to it. When favourites are not granted, it hides the tabs and
 * locks the pager.
 */
package com.jalnono.sponsors.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.sponsors.adapters.SponsorPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class SponsorsTabsFragment extends BaseFragment
        implements  BaseResponseListener
{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String eventId;
    private boolean hasFavs;
    private int userStatus;
    private SponsorPagerAdapter adapter;
    /**
     * Starts as an empty string, but onCreate replaces it with the argument value, which is null
     * if the bundle lacks the "result" key.
     */
    private String result = "";

    public SponsorsTabsFragment()
    {
    }

    public static SponsorsTabsFragment newInstance(String eventId, String result)
    {
        SponsorsTabsFragment fragment = new SponsorsTabsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putString("eventId", eventId);
        args.putString("result",result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            result = getArguments().getString("result");
            setFirebaseAnalitycs(eventId, "");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.sponsorsTabs, container, false);

        viewPager = view.findViewById(ViewIds2.viewPager);
        tabLayout = view.findViewById(ViewIds2.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The favourites privilege is read once per view creation and used in every later
        // onResume.
        hasFavs = PrivilegesDao.getInstance(getContext()).getPrivilegesList(eventId).getFavs();

        viewPager.setCurrentItem(-1);

        hideActionbar(false);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                SponsorPagerAdapter a = (SponsorPagerAdapter) viewPager.getAdapter();

            }

            @Override
            public void onPageSelected(int position) {
                SponsorPagerAdapter a = (SponsorPagerAdapter) viewPager.getAdapter();

                // The casts rely on page 0 being a SponsorsListFragment and page 1 a
                // SponsorsFragment; selecting any other position refreshes nothing.
                switch (position) {
                    case 0:
                        SponsorsListFragment f = (SponsorsListFragment) a.getItem(0);
                        f.refresh();
                        break;
                    case 1:
                        SponsorsFragment h = (SponsorsFragment) a.getItem(1);
                        h.refresh(getActivity(),eventId);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

                SponsorPagerAdapter a = (SponsorPagerAdapter) viewPager.getAdapter();

            }
        });


        userStatus = UserStatusManager.getInstance(getContext()).userStatus(eventId);
        // For non-attendees the tabs are hidden here, and onResume can hide them again when
        // favourites are not granted.
        if (userStatus != StaticResources.USER_STATUS_USER_ATTENDEE)
        {
            tabLayout.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public void onResume()
    {

        // A new adapter is built on every resume, so the pages are recreated with the current
        // event id and selection.
        adapter = new SponsorPagerAdapter(getChildFragmentManager(), getActivity(),eventId,result);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        if (!hasFavs)
        {
            tabLayout.setVisibility(View.GONE);
            // Locks the pager to the pages allowed without favourites, and notifyDataSetChanged
            // makes the pager re-query the adapter after the lock.
            adapter.setPagerLocked(true);
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestNumber) {}

    @Override
    public void onError(String message) {}
}

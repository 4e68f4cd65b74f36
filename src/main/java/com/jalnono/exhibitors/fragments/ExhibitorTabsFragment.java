/*
 * Hosts the exhibitor screen as a ViewPager with tabs: page 0 is an ExhibitorListFragment, and a
 * favorites page is added only for user status 2. onCreate reads the event id, result and filter
 * map from the arguments written by newInstance, and onCreateView builds the ordered
 * title-to-fragment map that it hands to ExhibitorsPagerAdapter. Selecting page 0 pushes this
 * fragment's eventId, result and filters into the list fragment. On resume the tab strip is hidden
 * and the pager locked when the event's privileges deny favorites, and a cached-exhibitors request
 * is queued when the device is online and a user is stored.
 */
package com.jalnono.exhibitors.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.exhibitors.adapters.ExhibitorsPagerAdapter;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsFavoritesFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExhibitorTabsFragment extends BaseFragment implements BaseResponseListener {

    private ViewPager viewPager;
    private ExhibitorsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private String eventId;
    private String result;
    /**
     * Read from the nested "bundle" argument and passed unchanged to both child fragments and to
     * the pager adapter.
     */
    HashMap<String, ArrayList<String>> filters;
    ArrayList<String> tabTitles;
    /**
     * Favorites privilege for the event, read in onCreateView and checked in onResume.
     */
    Boolean favs;
    private int userStatus;
    /**
     * Insertion order sets page order: the list first, then favorites when it is added.
     */
    private LinkedHashMap<String, Fragment> fragments;

    public ExhibitorTabsFragment() {
        //Required empty constructor
    }

    /**
     * Unlike ExhibitorListFragment.newInstance, this nests the filter map in its own bundle under
     * "bundle", which is where onCreate looks for it.
     */
    public static ExhibitorTabsFragment newInstance(String eid, String result, HashMap<String, ArrayList<String>> filter) {

        ExhibitorTabsFragment fragment = new ExhibitorTabsFragment();

        Bundle args = new Bundle();
        args.putString("eventId", eid);

        Bundle args2 = new Bundle();
        args2.putSerializable("map", filter);
        args.putBundle("bundle", args2);
        args.putString("result", result);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            setFirebaseAnalitycs(eventId,"");
            eventId = getArguments().getString("eventId");
            result = getArguments().getString("result");

            Bundle bundle = new Bundle();
            bundle = getArguments().getBundle("bundle");
            // Relies on the "bundle" entry that newInstance always adds.
            filters = (HashMap<String, ArrayList<String>>) bundle.getSerializable("map");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragmentExhibitorTabs, container, false);

        viewPager = rootView.findViewById(ViewIds2.exhibitorsViewPager);
        tabLayout = rootView.findViewById(ViewIds2.exhibitorsTabLayout);

        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        favs = PrivilegesDao.getInstance(getContext()).getPrivilegesList(eventId).getFavs();

        viewPager.setCurrentItem(-1);

        hideActionbar(false);

        String tab1 = getContext().getString(StringIds.exhibitorsTabTitle);
        String tab2 = getContext().getString(StringIds.favoritesTabTitle);

        fragments = new LinkedHashMap<>();
        // The list tab always runs with game mode off.
        fragments.put(tab1, ExhibitorListFragment.newInstance(false, eventId, result, filters));

        // Both titles are listed even when only the list fragment is in the map; the adapter
        // receives both collections.
        tabTitles = new ArrayList<>();
        tabTitles.add(tab1);
        tabTitles.add(tab2);

        pagerAdapter = new ExhibitorsPagerAdapter(getChildFragmentManager(), getActivity(), eventId, filters, result, fragments, tabTitles);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        UserDao.getInstance(getContext()).getUser();
        userStatus = UserStatusManager.getInstance(getContext()).userStatus(eventId);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Page 0 is the pager adapter's ExhibitorListFragment, so this cast holds. The
                // list is reloaded with this fragment's eventId, result and filters.
                if (position == 0) {
                    ((ExhibitorListFragment) pagerAdapter.getItem(0)).refresh(eventId, result, filters);
                }
                else if(position == 1) {
                    ExhibitorsFavoritesFragment favoritesFragment = ExhibitorsFavoritesFragment.newInstance(eventId, result, filters, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                ExhibitorsPagerAdapter pagerAdapter = (ExhibitorsPagerAdapter) viewPager.getAdapter();
            }
        });

        // the favorites tab is only added for user status 2
        if (userStatus == 2) {

            // After the map gains its second entry, notifyDataSetChanged tells the pager its data
            // changed; for any other status the tab strip is hidden instead.
            ExhibitorsFavoritesFragment favoritesFragment = ExhibitorsFavoritesFragment.newInstance(eventId, result, filters, false);
            fragments.put(tab2, favoritesFragment);
            pagerAdapter.notifyDataSetChanged();
        } else if (userStatus != 2) {
            tabLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {

        // Runs on every resume regardless of user status, so missing favorites rights hide the
        // tabs and lock the pager even after a favorites page was added.
        if(!favs) {
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setPagerLocked(true);
            pagerAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isOnline(getContext()))
        {
            // Needs both connectivity and a stored user; this fragment's onResponse and onError
            // only close the progress indicator.
            if(UserDao.getInstance(getContext()).getUser() != null) {
                ParamsStringRequest loginRequest = LikeRequests.getCachedExhibitorsRequest(getContext(), this, eventId);
                RequestManager.getInstance(getContext()).addToRequestQueue(loginRequest);
            }
        }

        super.onResume();
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissProgress();
    }

    @Override
    public void onError(String error) {
        dismissProgress();
    }
}

/*
 * Hosts the attendee screen as a ViewPager with tabs: an AttendeesListFragment created in onCreate
 * is handed to AttendeesPagerAdapter, and the favourites page, a FavoriteAttendeesFragment, is
 * refreshed when selected. Event settings decide the layout: matchmaking moves the favourites page
 * from position 1 to 2, and without the favourites privilege the tabs are hidden and the pager
 * locked. onResume, when online and a user is stored, requests the user's event registrations and
 * the cached attendees with this fragment as listener. Results from onActivityResult go to the
 * list page at position 0, then the pager is refreshed.
 */
package com.jalnono.attendees.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.attendees.adapters.AttendeesPagerAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventRegistrationDao;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.google.android.material.tabs.TabLayout;

public class AttendeesTabsFragment extends BaseFragment implements BaseResponseListener {

    private ViewPager viewPager;
    private AttendeesPagerAdapter pagerAdapter;
    private String eventId;
    private TabLayout tabLayout;
    /**
     * Read from the event privileges in onCreateView; false hides the tabs and locks the pager.
     */
    boolean favouritesEnabled;
    /**
     * Created once in onCreate and passed to the pager adapter in onCreateView.
     */
    public AttendeesListFragment attendeesListFragment;
    public MenuItem searchMenuItem;

    /**
     * The event id is stored under the literal key "eventId", which onCreate must read with the
     * same key.
     */
    public static AttendeesTabsFragment newInstance(String eventId, int paginationPositionList) {
        AttendeesTabsFragment fragment = new AttendeesTabsFragment();

        Bundle args = new Bundle();
        args.putString("eventId", eventId);
        args.putInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION, paginationPositionList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Position 0 is expected to hold an AttendeesListFragment; the result intent is passed on
        // unchanged.
        AttendeesListFragment fragment1 = (AttendeesListFragment) pagerAdapter.getItem(0);
        fragment1.setFilterResult(data);

        super.onActivityResult(requestCode, resultCode, data);
        // The pager is refreshed last, after the list page has received the new result.
        pagerAdapter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            int pagination = getArguments().getInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION);
            setFirebaseAnalitycs(eventId, "");
        }

        // Created even without arguments, in which case eventId is null; the second argument is
        // always 0 here.
        attendeesListFragment = AttendeesListFragment.newInstance(eventId, 0);
        EventRegistrationConfiguration configuration = EventRegistrationDao.getInstance(getContext()).getRegistrationConfiguration(eventId);
        // Boolean.TRUE.equals treats a null getMatchmaking as false and avoids an unboxing
        // NullPointerException.
        if(configuration != null && Boolean.TRUE.equals(configuration.getMatchmaking())){
            matchmakingEnabled = true;
        }
    }

    /**
     * Its initializer runs when the fragment is constructed, before onCreate, so a true set in
     * onCreate is not overwritten.
     */
    boolean matchmakingEnabled = false;



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(MenuResIds.attendeesMenu, menu);

        searchMenuItem = menu.findItem(ViewIds2.actionSearch);
        // Kept so that every page change can close the search view through closeSearchView.
        searchView = (SearchView) searchMenuItem.getActionView();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentAttendeesTabs, container, false);
        viewPager = rootView.findViewById(ViewIds2.attendeesViewPager);
        tabLayout = rootView.findViewById(ViewIds2.attendeesTabs);
        // The tab indicator takes the event's primary colour from ColorManager.
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // getPrivilegesList must return a non-null result for this event, or this line throws.
        favouritesEnabled = PrivilegesDao.getInstance(getContext()).getPrivilegesList(eventId).getFavs();
        viewPager.setCurrentItem(-1);



        hideActionbar(false);
        setHasOptionsMenu(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AttendeesPagerAdapter adapter = (AttendeesPagerAdapter) viewPager.getAdapter();
                switch (position) {
                    // Page 0 sends a starred-attendees request whose callbacks do nothing.
                    case 0:
                        closeSearchView(searchView);
                        AttendeeRequestHandler.handleRequestAttendeeStarred(getContext(), eventId, new BaseResponseListener() {
                            @Override
                            public void onResponse(Object response, int requestId) {

                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                        break;
                    case 1: {
                        closeSearchView(searchView);
                        // With matchmaking on, position 1 is not the favourites page, so return
                        // leaves onPageSelected before any cast.
                        if (matchmakingEnabled)
                            return;
                        FavoriteAttendeesFragment fragment = (FavoriteAttendeesFragment) adapter.getItem(position);

                        fragment.refresh();
                        break;
                    }
                    case 2: {
                        closeSearchView(searchView);
                        // Without matchmaking, position 2 is not the favourites page and is left
                        // alone.
                        if (!matchmakingEnabled)
                            return;
                        FavoriteAttendeesFragment fragment = (FavoriteAttendeesFragment) adapter.getItem(position);

                        fragment.refresh();
                        break;
                    }
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Built after the listener is added; onPageSelected reads the adapter from the pager, not
        // from this field.
        pagerAdapter = new AttendeesPagerAdapter(getChildFragmentManager(), getActivity(), eventId, attendeesListFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Without the favourites privilege the tab strip is hidden and the adapter locked, then
        // notifyDataSetChanged makes the pager query the adapter again.
        if (!favouritesEnabled){
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setPagerLocked(true);
            pagerAdapter.notifyDataSetChanged();
        }

        return rootView;

    }


    /**
     * Both requests from onResume report here and in onResponse, and their results are ignored.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestId) {
    }

    @Override
    public void onResume() {
        // Requests go out only when online and with a stored user, since the registration request
        // needs the user's id.
        if (AppUtils.isOnline(getContext()) && UserDao.getInstance(getContext()).getUser() != null) {

            EventRequestHandler.handleRequestEventRegistrationList(getContext(), UserDao.getInstance(getContext()).getUser().getId(), this);
            RequestManager.getInstance(getContext()).addToRequestQueue(LikeRequests.getCachedAttendeesRequest(getContext(), this, eventId));
        }
        super.onResume();
    }
}

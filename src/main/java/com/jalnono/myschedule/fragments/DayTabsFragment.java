/*
 * Builds a tabbed pager with one DaySessionsFragment per event day read from the local database,
 * labelling each tab with that day's date in UTC. initScreenWithDatabase rebuilds the adapter,
 * titles and tab layout on each run and jumps to the tab whose date matches today's UTC date.
 * onResume calls it and, when online, queues agenda and session requests whose callbacks reach
 * onResponse, which rebuilds the screen for a list starting with Days or for destination tag 19.
 * The pager's scroll callback makes the day fragment at the scrolled position reload its sessions
 * with the current filter.
 */
package com.jalnono.myschedule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.eccore.requests.SessionRequests;
import com.jalnono.eccore.requests.AgendaRequests;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.myschedule.adapter.TabFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DayTabsFragment extends BaseFragment implements BaseResponseListener, SerializableTag, SimpleRefreshListener, MenuClickListener {
    private String eventId;
    /**
     * Days for the event, reloaded on every initScreenWithDatabase run; dayTitles is filled index
     * for index from it.
     */
    private ArrayList<Days> days;
    private Button actionButton;
    private TabLayout tabLayout;
    private TabFragmentAdapter pagerAdapter;
    private String[] dayTitles;
    private ViewPager viewPager;
    /**
     * Tab label format; its time zone is set to UTC inside the loop before use.
     */
    private SimpleDateFormat dayLabelFormat = new SimpleDateFormat("MMM dd");
    /**
     * -1 means no day matches today's date, so the pager keeps its first page.
     */
    private int todayIndex = -1;
    private String filterId;

    /**
     * Keys "eventId" and "result" must match the ones onCreate reads.
     */
    public static DayTabsFragment newInstance(String eventId, String filterId) {
        DayTabsFragment fragment = new DayTabsFragment();
        Bundle args = new Bundle();
        args.putString("eventId", eventId);
        args.putString("result", filterId);
        fragment.setArguments(args);
        return fragment;
    }

    public DayTabsFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            filterId = getArguments().getString("result");
        }

        setActionBarStyle(eventId, getContext());
        // Shows the action bar, logs the screen for analytics and records the my-schedule state.
        hideActionbar(false);
        setFirebaseAnalitycs(eventId, "");
        saveState(StaticResources.STATE_MYSCHEDULE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentMySchedule, container, false);

        viewPager = view.findViewById(ViewIds2.viewPager);
        tabLayout = view.findViewById(ViewIds2.tabLayout);
        LinearLayout topContainerLayout = view.findViewById(ViewIds2.topContainer);
        CustomButtom headerButton = view.findViewById(ViewIds2.actionButton);
        // The tab indicator takes the event's primary colour.
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));

        actionButton = view.findViewById(ViewIds2.actionButton);
        return view;
    }

    @Override
    public void onResume() {

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Removes listeners from earlier resumes so they don't pile up.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The cast holds because initScreenWithDatabase adds only DaySessionsFragment
                // pages. onPageScrolled fires repeatedly during a swipe, so the reload can run
                // many times; the getActivity check skips it once detached.
                TabFragmentAdapter tabFragmentAdapter = (TabFragmentAdapter) viewPager.getAdapter();
                DaySessionsFragment daySessionsFragment = (DaySessionsFragment) tabFragmentAdapter.getItem(position);

                if (getActivity() != null) {
                    daySessionsFragment.refreshAdapter(getActivity(), filterId);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Fills the screen from the database first; network responses arriving later trigger a
        // rebuild through onResponse.
        initScreenWithDatabase();


        //api call----

        if (AppUtils.isOnline(getContext())) {
            // getCachedRequest may return null, in which case nothing is queued for that request.
            ParamsStringRequest request = AgendaRequests.getCachedRequest(this.getContext(), this, eventId);
            if (request != null) {
                RequestManager.getInstance(getContext()).getRequestQueue().add(request);
            }

            request = SessionRequests.getCachedRequest(this.getContext(), this, eventId);
            if (request != null) {
                RequestManager.getInstance(getContext()).getRequestQueue().add(request);
            }
        }

        // pagerAdapter is non-null here because initScreenWithDatabase has just rebuilt it.
        pagerAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the saved stream filter when the fragment leaves its activity.
        saveStreamFilterId("");
    }

    private void initScreenWithDatabase() { //get data from DB and refresh screen

        // Reset so an index from a previous run cannot survive a rebuild with different days.
        todayIndex = -1;
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        days = getDatabaseHandler(getActivity()).getDaysbyEventId(eventId);

        dayTitles = new String[days.size()];

        // Day values are Unix seconds as strings, times 1000 for Date. A day is today when its
        // dd-MM-yyyy in UTC equals the current time's: 86400 becomes 02-01-1970, matching only
        // during that UTC day. If several days match, the last wins; a non-numeric value makes
        // parseLong throw.
        for (int i = 0; i < days.size(); i++) {
            long sessionLong = new Date().getTime();
            long currentLong = Long.parseLong(days.get(i).getDay());
            SimpleDateFormat sdfInput = new SimpleDateFormat("dd-MM-yyyy");
            sdfInput.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date sessionDate = new Date(currentLong * 1000);
            if (sdfInput.format(sessionLong).equals(sdfInput.format(sessionDate))) {
                todayIndex = i;
            }

            dayLabelFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // For 86400 this gives "Jan 02" in an English locale, since the format uses the
            // default locale.
            String dayTitle = dayLabelFormat.format(sessionDate.getTime());

            dayTitles[i] = dayTitle;


            DaySessionsFragment myScheduleDayFragment = DaySessionsFragment.newInstance(days.get(i).getId(), eventId, filterId);
            myScheduleDayFragment.setListenerFilterTitleRefresh(this);
            pagerAdapter.add(myScheduleDayFragment);

        }

        pagerAdapter.setTitle(dayTitles);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager treats limits below 1 as 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so the measured width is known: a tab layout narrower than the stored "width"
        // preference (default 250), say 200, gets fixed filled tabs; otherwise tabs scroll.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getWidth() < PreferencesUtils.getInt("width", 250, MainApplication.getCurrent().getApplicationContext())) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        });

        if (todayIndex != -1) {
            viewPager.setCurrentItem(todayIndex);
        }
    }

    @Override
    public void onRefreshRequest() {

    }


    @Override
    public void onError(String error) {
        // A failed request only dismisses the progress indicator.
        dismissProgress();
    }

    @Override
    public void onResponse(Object object, int destinationTag) {
        // Rebuilds for a non-empty list whose first element is Days, and again for tag 19; a
        // response matching both rebuilds twice.
        if (object instanceof ArrayList) {
            ArrayList results = (ArrayList) object;
            if (results.size() > 0) {
                if (results.get(0) instanceof Days)
                    initScreenWithDatabase();
            }
        }


        if (destinationTag == 19) {
            initScreenWithDatabase();
        }
    }

    @Override
    public void onMenuClicked() {
        // Routes the menu callback to the main menu screen.
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }
}

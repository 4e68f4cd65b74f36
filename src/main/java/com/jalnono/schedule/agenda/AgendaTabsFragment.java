/*
 * Builds the agenda screen as a ViewPager of AgendaDayFragment pages: one page per stored day of
 * the event, plus a leading page for current sessions when any exist, each tab titled with its
 * date. initScreenWithDatabase rebuilds the whole pager adapter from the database. It runs on
 * every onResume and again when a response arrives with request code 19 or 13. When the device is
 * online, onResume also queues cached agenda and session requests with this fragment as listener,
 * and their responses trigger that rebuild. The stream filter from the arguments is passed to
 * every page, and onDetach clears the saved stream filter.
 */
package com.jalnono.schedule.agenda;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.AgendaRequests;
import com.jalnono.eccore.requests.SessionRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.schedule.adapter.SessionPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AgendaTabsFragment extends BaseFragment implements BaseResponseListener,
        SerializableTag, SimpleRefreshListener, MenuClickListener {

    private ArrayList<Days> days;
    private String eventId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] dayTitles;
    private SessionPagerAdapter pagerAdapter;
    /**
     * Shared formatter for tab titles; its time zone is set to UTC inside the loop before each
     * use.
     */
    private SimpleDateFormat dayTitleFormat = new SimpleDateFormat("MMM dd");
    /**
     * Stays -1 until a stored day matching today's UTC date is found.
     */
    private int todayPosition = -1;
    private Button filterButton;
    private String streamFilter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The keys must match those read in onCreate.
     */
    public static AgendaTabsFragment newInstance(String param1, String streamFilter) {
        AgendaTabsFragment fragment = new AgendaTabsFragment();
        Bundle args = new Bundle();
        args.putString("eventId", param1);
        args.putString("result", streamFilter);
        fragment.setArguments(args);
        return fragment;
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
            streamFilter = AppUtils.checkForNull(getArguments().getString("result"));
        }

        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        setFirebaseAnalitycs(eventId, "");
        saveState(StaticResources.STATE_AGENDA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_agenda, container, false);
        viewPager = view.findViewById(ViewIds2.view_pager);
        tabLayout = view.findViewById(ViewIds2.tab_layout);
        LinearLayout noResultslayout = view.findViewById(ViewIds2.agenda_layout);
        CustomButtom noResultsImage = view.findViewById(ViewIds2.filter_button);

        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        filterButton = view.findViewById(ViewIds2.filter_button);

        return view;
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Both request codes lead to the same full rebuild from the database.
        if (requestCode == 19) {
            initScreenWithDatabase();
        }
        if (requestCode == 13) {
            initScreenWithDatabase();
        }
    }

    @Override
    public void onError(String message) {
        // An error only dismisses the progress indicator; the pager keeps its database content.
        dismissProgress();
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        saveStreamFilterId("");
    }

    @Override
    public void onResume() {

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Removing the previous listener keeps repeated resumes from stacking page-change
        // listeners.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The cast holds because only AgendaDayFragment pages are added. The callback
                // fires many times during a drag, and each call builds a new adapter for that
                // page.
                AgendaDayFragment fragment = (AgendaDayFragment) ((SessionPagerAdapter) viewPager.getAdapter()).getItem(position);
                if (getActivity() != null) {
                    fragment.refreshAdapter(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the pager from stored data first, so the screen has content before any network
        // response arrives.
        initScreenWithDatabase();

        if (AppUtils.isOnline(getContext())) {

            ParamsStringRequest request = AgendaRequests.getCachedRequest(getContext(), this, eventId);
            if (request != null) {
                RequestManager.getInstance(getContext()).getRequestQueue().add(request);
            }

            ParamsStringRequest requestSessions = SessionRequests.getCachedRequest(getContext(), this, eventId);
            if (requestSessions != null) {
                RequestManager.getInstance(getContext()).getRequestQueue().add(requestSessions);

            }

        }

        // pagerAdapter is non-null here because initScreenWithDatabase has just created it.
        pagerAdapter.notifyDataSetChanged();

        super.onResume();
    }

    private void initScreenWithDatabase() {
        // A new adapter on every call, so all pages are recreated on each rebuild.
        pagerAdapter = new SessionPagerAdapter(getChildFragmentManager());
        days = getDatabaseHandler(getActivity()).getDaysbyEventId(eventId);
        ArrayList<Session> nowSessions = SessionDao.getInstance(getContext()).getNowSessionsbyEventDayBySearchWordByStream("", streamFilter);
        // Title index: it starts at 1 when a current-sessions page takes slot 0, so day titles
        // follow it.
        int i = 0;
        if (nowSessions != null && nowSessions.size() > 0) {

            AgendaDayFragment fragment = AgendaDayFragment.newInstance("", eventId, streamFilter);
            fragment.setListenerFilterTitleRefresh(this);
            pagerAdapter.add(fragment);
            // For example, 3 stored days with current sessions give 4 titles: the "now" string at
            // 0 and the days at 1 to 3.
            dayTitles = new String[days.size() + 1];
            dayTitles[0] = getResources().getString(StringIds.now);
            i = 1;
        } else {
            dayTitles = new String[days.size()];
        }
        for (int day = 0; day < days.size(); day++) {

            Long millis = new Date().getTime();
            // The day value is parsed as seconds since the epoch and multiplied by 1000 below;
            // parseLong throws NumberFormatException on text that is not a number.
            Long millisFromApi = Long.parseLong(days.get(day).getDay());
            SimpleDateFormat sdp = new SimpleDateFormat("dd-MM-yyyy");
            sdp.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = new Date(millisFromApi * 1000);

            // Both dates are formatted as dd-MM-yyyy in UTC, so only the calendar day is compared
            // and the time of day is ignored.
            if (sdp.format(millis).equals(sdp.format(d))) {
                // The day index equals its pager position only when no current-sessions page comes
                // before it.
                todayPosition = day;
                // The "now" tab comes first and is preferred over today's tab
                if (nowSessions != null && nowSessions.size() > 0) {
                    todayPosition = 0;
                }
            }

            dayTitleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String stringDay = dayTitleFormat.format(d.getTime());

            dayTitles[i] = stringDay;
            ++i;

            AgendaDayFragment fragment = AgendaDayFragment.newInstance(days.get(day).getId(), eventId, streamFilter);
            fragment.setListenerFilterTitleRefresh(this);
            pagerAdapter.add(fragment);
        }

        pagerAdapter.setTitle(dayTitles);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to 1, so the neighbouring page on each side is still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);

        // Posted so the tab layout has been measured before its width is compared with the stored
        // "width" preference (default 250). A narrower layout gets fixed, filling tabs; otherwise
        // the tabs scroll.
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

        // Jumps to a page only when a day matching today was found.
        if (todayPosition != -1)
            viewPager.setCurrentItem(todayPosition);
    }

    @Override
    public void onMenuClicked() {
        // Finishes the hosting activity, then opens the main menu.
        getActivity().finish();
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }
}

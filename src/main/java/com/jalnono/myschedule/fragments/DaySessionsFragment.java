/*
 * Shows the sessions the database returns for one event day in a list, and opens a detail screen
 * for a tapped item. newInstance packs the day id, event id and a filter string; onCreate reads
 * them back and onResume calls refreshAdapter, which builds a new SessionListAdapter, loads that
 * day's sessions with the filter and switches between the list and the no-results layout.
 * refreshAdapter only loads data once onCreateView has set listView; DayTabsFragment also calls it
 * directly while its pager scrolls. A tapped Session opens MeetingDetailActivity when isMeeting()
 * is true, otherwise SessionDetailActivity, both with "fromfavs" set.
 */
package com.jalnono.myschedule.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.CoreDrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.myschedule.MeetingDetailActivity;
import com.jalnono.myschedule.adapter.SessionListAdapter;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.schedule.agenda.AgendaDayFragment;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class DaySessionsFragment extends BaseFragment implements SerializableTag, MenuClickListener, UserRegistrationListener {

    /**
     * Set from the arguments in onCreate; dayId picks which day's sessions are queried, and
     * eventId drives colours, the title and the meeting intent.
     */
    String dayId;
    String eventId;
    ListView listView;
    SessionListAdapter sessionAdapter;
    /**
     * Set only when the host context implements AgendaDayListener; otherwise it stays null.
     */
    private AgendaDayFragment.AgendaDayListener sessionListener;
    private RelativeLayout noResultsLayout;
    /**
     * Filter string from the "result" argument; it goes to the session query and to the schedule
     * filter screen.
     */
    private String searchWord;

    /**
     * The keys "a", "result" and "eventID" must match the ones onCreate reads, or the matching
     * fields stay null.
     */
    public static DaySessionsFragment newInstance(String dayId, String eventId, String filterId) {
        DaySessionsFragment fragment = new DaySessionsFragment();
        Bundle args = new Bundle();
        args.putString("a", dayId);
        args.putString("result", filterId);
        args.putString("eventID", eventId);
        fragment.setArguments(args);
        return fragment;
    }


    public DaySessionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AgendaDayFragment.AgendaDayListener) {
            sessionListener = (AgendaDayFragment.AgendaDayListener) context;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayId = getArguments().getString("a");
            eventId = getArguments().getString("eventID");
            searchWord = getArguments().getString("result");
        }

        // Runs after the arguments are read so the action bar is styled for the right event.
        setActionBarStyle(eventId, getContext());


    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the secondary item and tints both icons for the event; the filter item is shown
        // only when at least one schedule category exists.
        inflater.inflate(MenuResIds.menuId, menu);
        MenuItem item = menu.findItem(ViewIds2.secondaryMenuItem);
        MenuItem itemSearch = menu.findItem(ViewIds2.filterMenuItem);

        item.setVisible(false);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();

        Drawable searchIcon = getResources().getDrawable(CoreDrawableIds.filterIcon);
        ColorManager.getInstance().getDrawableBarTintColorEvent(searchIcon, eventId, getContext());
        itemSearch.setIcon(searchIcon);
        // Flag passed to setTitle: becomes 1 when the category count is above zero (for example 3
        // categories), otherwise stays 0.
        int schedule = 0;
        if (SessionDao.getInstance(getContext()).getCountScheduleCategories() > 0) {
            itemSearch.setVisible(true);
            schedule = 1;
        }
        else {
            itemSearch.setVisible(false);
        }

        setTitle("my_schedule", eventId, actionBar, schedule);

        itemSearch.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Opens the filter screen with the current filter; returning false leaves the
                // click unconsumed, so the normal menu handling still runs.
                StartupRouter.getInstance().openScheduleFilter(listView.getContext(), searchWord, true);
                return false;
            }
        });

        Drawable itemIcon = getResources().getDrawable(DrawableIds.secondaryMenuIcon);
        ColorManager.getInstance().getDrawableColorSecondary(itemIcon, eventId);
        item.setIcon(itemIcon);

        // The action bar's custom view must contain the menu button; tapping it opens the main
        // menu.
        ImageView imageView = actionBar.getCustomView().findViewById(com.jalnono.eccore.ViewIds.menuButton);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartupRouter.getInstance().openMainMenuActivity(getContext());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragmentMyScheduleDay, container, false);

        // Without this the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);

        listView = view.findViewById(ViewIds2.sessionsList);
        // Attaches whatever sessionAdapter holds when the posted runnable runs, after the view is
        // laid out, unless that adapter is already attached.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != sessionAdapter) {
                    listView.setAdapter(sessionAdapter);
                }
            }
        });

        // Picks the destination by item type; the meeting branch also passes eventId and starts
        // from the row's context, the session branch from the host activity. onResume replaces
        // this listener with one that does the same.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads from whatever adapter the list holds at tap time, so it follows any
                // adapter swapped in by refreshAdapter.
                Session local = (Session) adapterView.getAdapter().getItem(position);


                if (local.isMeeting()) {
                    Intent in = new Intent(view.getContext(), MeetingDetailActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    in.putExtra("fromfavs", true);
                    in.putExtra("eventId", eventId);
                    in.putExtra("client", local);

                    view.getContext().startActivity(in);
                } else {
                    Intent in = new Intent(view.getContext(), SessionDetailActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    in.putExtra("fromfavs", true);
                    in.putExtra("client", local);

                    getActivity().startActivity(in);
                }
            }
        });

        // Kept so refreshNoResults can toggle it against the list.
        noResultsLayout = view.findViewById(ViewIds2.noResultsLayout);
        CustomImageView imageView = view.findViewById(ViewIds2.noResultsImage);
        imageView.setImageDrawable(getResources().getDrawable(DrawableIds.noResultsIcon), eventId);
        return view;
    }


    @Override
    public void onPause() {
        // Closes the search view before the fragment leaves the foreground.
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Rebuilds the adapter with the current filter on every resume, so data is fresh after
        // returning from a detail or filter screen.
        refreshAdapter(getContext(), searchWord);

        // Asks the new adapter for a start position, applied with setSelection once the listener
        // is in place.
        final int position = sessionAdapter.getPosition(getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Session local = (Session) adapterView.getAdapter().getItem(i);


                if (local.isMeeting()) {
                    Intent in = new Intent(view.getContext(), MeetingDetailActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    in.putExtra("fromfavs", true);
                    in.putExtra("eventId", eventId);
                    in.putExtra("client", local);

                    view.getContext().startActivity(in);
                } else {
                    Intent in = new Intent(view.getContext(), SessionDetailActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("fromfavs", true);
                    in.putExtra("client", local);
                    getActivity().startActivity(in);
                }

            }
        });
        listView.setSelection(position);
        super.onResume();
    }

    /**
     * Creates a fresh adapter, attaches it, queries sessions for dayId and filterId, updates the
     * empty state, then hands the list to the adapter. If listView is still null (called before
     * onCreateView), the adapter is stored but no data is loaded; the runnable posted in
     * onCreateView attaches it later.
     */
    public void refreshAdapter(Context context, String filterId) {
        sessionAdapter = new SessionListAdapter(context, dayId, eventId, this, filterId);

        if (sessionAdapter != null) {
            if (listView != null) {
                listView.setAdapter(sessionAdapter);
                String userId = "";

                // dayId must be non-null here, since equals is called on it.
                if (!dayId.equals("")) {

                }

                SessionListAdapter adapter = sessionAdapter;

                // The query result first drives the empty-state toggle, then fills the adapter.
                ArrayList<Session> sessionArray = getDatabaseHandler(context).getFavsSessionsbyEventDayBySearchWordByStream(userId, dayId, filterId);
                refreshNoResults(sessionArray);
                adapter.refresh(sessionArray);


                // Makes the list redraw with the newly loaded items.
                sessionAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * For a null or empty result (for example 0 items) shows the no-results layout and hides the
     * list, otherwise the reverse; returns its input unchanged.
     */
    private ArrayList<Session> refreshNoResults(ArrayList<Session> items) {
        if (items == null || items.size() <= 0) {
            noResultsLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noResultsLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }

        return items;
    }

    @Override
    public void onMenuClicked() {
        // Routes the menu callback to the main menu screen.
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }

    public void setListenerFilterTitleRefresh(SerializableTag listenerFilterTitleRefresh) {
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Sends registration requests to the login screen via the router.
        StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getContext());
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

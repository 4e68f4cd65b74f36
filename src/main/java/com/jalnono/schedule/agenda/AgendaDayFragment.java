/*
 * Shows the sessions of one agenda day, or the current sessions, in a list, and swaps the list for
 * an empty-state layout when the same database query returns an empty list. onCreate reads the day
 * id, event id and stream filter from the arguments; onCreateView wires the list and the
 * empty-state image; onResume rebuilds the adapter through refreshAdapter and restores the list
 * position. The options menu adds a filter item, shown only when schedule categories exist, and
 * hooks the action bar's home button to the main menu. The tabs fragment also calls refreshAdapter
 * while pages scroll, so that method runs whether or not this fragment's view exists.
 */
package com.jalnono.schedule.agenda;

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

import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.model.Session;
import com.jalnono.main.DrawableIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.schedule.adapter.SessionListAdapter;

import java.util.ArrayList;

public class AgendaDayFragment extends BaseFragment implements SerializableTag, MenuClickListener, UserRegistrationListener {

    /**
     * Day id passed to every session query; set only from the arguments in onCreate.
     */
    String eventDay;
    String eventId;
    ListView listView;
    SessionListAdapter adapter;
    RelativeLayout noResultsLayout;
    private MenuItem filterMenuItem;
    /**
     * Filter read from the "result" argument; it goes to every query and is forwarded to the
     * detail and filter screens.
     */
    private String streamFilter;
    /**
     * Set only when the host context implements AgendaDayListener, otherwise it stays null.
     */
    private AgendaDayListener listener;

    /**
     * The keys must match those read in onCreate, including the capital "eventID".
     */
    public static AgendaDayFragment newInstance(String param1, String param2, String result) {
        AgendaDayFragment fragment = new AgendaDayFragment();
        Bundle args = new Bundle();
        args.putString("eventDay", param1);
        args.putString("eventID", param2);
        args.putString("result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AgendaDayListener) {
            listener = (AgendaDayListener) context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventDay = getArguments().getString("eventDay");
            eventId = getArguments().getString("eventID");
            streamFilter = getArguments().getString("result");
        }

        // Runs after the arguments are read because the style depends on eventId.
        setActionBarStyle(eventId, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_agenda_day, container, false);

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        listView = view.findViewById(ViewIds2.session_list);

        // The runnable reads the adapter field when it runs after layout, so it uses whatever
        // adapter onResume has built by then.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(adapter);
            }
        });

        // Starts the detail screen directly; onResume replaces this listener with one that goes
        // through StartupRouter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Session session = (Session) adapterView.getAdapter().getItem(position);

                Intent intent = new Intent(view.getContext(), SessionDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromfavs", false);
                intent.putExtra("result", streamFilter);
                intent.putExtra("client", session);
                view.getContext().startActivity(intent);
            }
        });

        noResultsLayout = view.findViewById(ViewIds2.no_results_layout);
        CustomImageView noResultsImage = view.findViewById(ViewIds2.no_results_image);
        Drawable d2 = getResources().getDrawable(DrawableIds2.ic_no_results);
        noResultsImage.setImageDrawable(d2, eventId);

        // Queries the database, so eventDay and streamFilter must already be set by onCreate.
        refreshNoResults();

        return view;
    }

    @Override
    public void onResume() {

        // Must come before getPosition because refreshAdapter replaces the adapter field with a
        // new instance.
        refreshAdapter(getActivity());

        int listPosition = adapter.getPosition(getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Session session = (Session) adapterView.getAdapter().getItem(position);
                StartupRouter.getInstance().openScheduleDetailActivity(view.getContext(), session, false, streamFilter);
            }
        });

        listView.setSelection(listPosition);

        refreshNoResults();

        // The superclass onResume is called only after the list has been rebuilt and repositioned.
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds a new adapter on every call and fills it only when the list view exists. When the
     * pager's scroll callback calls this before onCreateView, listView is still null, so the new
     * adapter is stored but neither attached nor loaded. The day id picks the query: the
     * current-sessions query from SessionDao, or the day query from the database handler.
     */
    public void refreshAdapter(Context context) {

        adapter = new SessionListAdapter(context, eventDay, eventId, this, streamFilter);

        // listView stays null until onCreateView has run.
        if (adapter != null && listView != null) {
            listView.setAdapter(adapter);

            // An empty day id stands for the "now" tab
            if (eventDay.equals(""))
                adapter.refresh(SessionDao.getInstance(context).getNowSessionsbyEventDayBySearchWordByStream("", streamFilter));
            else
                adapter.refresh(getDatabaseHandler(context).getSessionsbyEventDayBySearchWordByStream("", eventDay, streamFilter));

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // filterMenuItem holds the menu_search item and stays hidden; favoriteMenuItem holds
        // menu_filter, the item that opens the schedule filter.
        inflater.inflate(MenuResIds.menu_agenda, menu);

        filterMenuItem = menu.findItem(ViewIds2.menu_search);
        final MenuItem favoriteMenuItem = menu.findItem(ViewIds2.menu_filter);
        filterMenuItem.setVisible(false);
        AppCompatActivity main = (AppCompatActivity) getActivity();
        ActionBar actionbar = main.getSupportActionBar();
        // Count of visible action items passed to setTitle: 1 when the filter item is shown,
        // otherwise 0.
        int numberOfItems = 0;

        Drawable filterIcon = getResources().getDrawable(DrawableIds.ic_filter);
        ColorManager.getInstance().getDrawableBarTintColorEvent(filterIcon, eventId, getContext());
        favoriteMenuItem.setIcon(filterIcon);

        // For example, a count of 3 categories shows the filter item and sets numberOfItems to 1;
        // a count of 0 hides it and leaves 0.
        if (SessionDao.getInstance(getContext()).getCountScheduleCategories() > 0) {
            favoriteMenuItem.setVisible(true);
            numberOfItems = 1;
        } else {
            favoriteMenuItem.setVisible(false);
        }

        setTitle("agenda", eventId, actionbar, numberOfItems);

        favoriteMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                StartupRouter.getInstance().openScheduleFilter(listView.getContext(), streamFilter, false);
                // Returning false leaves the click unconsumed, so default menu handling still runs
                // after the filter screen is opened.
                return false;
            }
        });
        Drawable searchIcon = getResources().getDrawable(DrawableIds2.ic_search);
        ColorManager.getInstance().getDrawableColorSecondary(searchIcon, eventId);
        filterMenuItem.setIcon(searchIcon);
        filterMenuItem.collapseActionView();
        // Relies on the action bar's custom view containing a view with the menu_button id.
        ImageView home = (ImageView) (actionbar.getCustomView().findViewById(ViewIds.menu_button));
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartupRouter.getInstance().openMainMenuActivity(getContext());
            }
        });

    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }

    /**
     * Runs the same query as refreshAdapter on its own. An empty list shows the empty-state layout
     * and hides the list; a null list falls to the else branch and keeps the list visible.
     */
    private void refreshNoResults() {
        ArrayList<Session> list = eventDay.equals("")
                ? SessionDao.getInstance(getContext()).getNowSessionsbyEventDayBySearchWordByStream("", streamFilter)
                : getDatabaseHandler(getContext()).getSessionsbyEventDayBySearchWordByStream("", eventDay, streamFilter);
        if (list != null && list.size() == 0) {
            noResultsLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noResultsLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // A registration request opens the main activity in its login flow.
        StartupRouter.getInstance().openMainActivityAndLogin(context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Declares no methods; it only decides, in onAttach, whether listener is set.
     */
    public interface AgendaDayListener {
    }

    public void setListenerFilterTitleRefresh(SerializableTag listenerFilterTitleRefresh) {
    }
}

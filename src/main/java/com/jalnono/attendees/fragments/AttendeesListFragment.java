/*
 * Shows an event's attendee list with search, an optional question-based filter and a tap-through
 * to attendee detail. onCreate builds an AttendeesViewModel for the event and observes its
 * attendee list, and each emitted list replaces the ListView adapter. Creating the view fires the
 * attendee-list and starred-attendee requests, and each of them reports back to onResponse, which
 * reloads the view model. Search text and filter results both go to viewModel.refresh, and the
 * filter's ids narrow the list while filterCount is positive.
 */
package com.jalnono.attendees.fragments;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LifecycleObserver;

import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.AttendeesViewModel;
import com.jalnono.attendees.adapters.AttendeeListAdapter;
import com.jalnono.attendees.filter.AttendeesFilterActivity;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeQuestionDao;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.model.AttendeeStarred;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.bindings.ButtonListBinding;
import com.jalnono.main.navigation.StartupRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AttendeesListFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, MenuClickListener, UserRegistrationListener, Serializable, LifecycleObserver {

    // the fragment initialization parameters
    private static final String ARG_PARAM_EVENTID = StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID;
    private static final String ARG_PARAM_PAGINATION = StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION;

    /**
     * Read from the arguments in onCreate; the requests, action bar styling, titles and detail
     * intents all use it.
     */
    private String eventId;
    private ListView listView;
    private AttendeeListAdapter adapter;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    private UserOnlineStatusResources onlineManager;
    private RelativeLayout contentLayout;
    /**
     * Number of active filters from the last filter result; while above zero, favouriteIds
     * restrict both filtering and search.
     */
    private int filterCount;
    /**
     * Attendee ids matching the active filter, taken from the "ids" extra of the filter result
     * rather than from starred attendees.
     */
    private ArrayList<String> favouriteIds;
    /**
     * Current filter selections; they are sent to the filter screen so it reopens with them, and
     * each filter result replaces them.
     */
    HashMap<String, ArrayList<String>> filters = new HashMap<String, ArrayList<String>>();

    public AttendeesListFragment() {
        // Required empty public constructor
    }

    /**
     * Create a new instance of this fragment using the provided parameters.
     * @param eventId id of the event whose attendees are listed.
     * @param pagination initial list position.
     * @return A new instance of fragment AttendeesListFragment.
     */

    public static AttendeesListFragment newInstance(String eventId, int pagination) {
        AttendeesListFragment fragment = new AttendeesListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EVENTID, eventId);
        args.putInt(ARG_PARAM_PAGINATION, pagination);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called with eventId, so both requests use the same id. init runs here and again in
     * onResponse, so the list loads now and reloads as each request completes.
     */
    private void serviceCall(String eventRealmId){
        AttendeeRequestHandler.handleRequestAttendeeList(getActivity(), eventRealmId, this);
        AttendeeRequestHandler.handleRequestAttendeeStarred(getActivity(), eventId, this);
        viewModel.init();


    }


    private AttendeesViewModel viewModel;
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets the SearchView perform its default submit handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Each keystroke reloads the list with the typed text, within the ids of an active
            // filter (the view model's search-with-filter case); a menu rebuild restores the
            // search text and so keeps the filter too.
            viewModel.refresh(filterCount > 0 ? favouriteIds : null,newText, contentLayout);
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString(ARG_PARAM_EVENTID);
            int pagination = getArguments().getInt(ARG_PARAM_PAGINATION);

        }
        setFirebaseAnalitycs(eventId, "");
        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        setHasOptionsMenu(true);



        // The view model instance serves as the provider's factory. The provider stores what it
        // creates under the class key, so the ViewModelProviders lookup below finds that stored
        // instance rather than making another.
        viewModel = new ViewModelProvider(this, new AttendeesViewModel(getActivity().getApplication(), getContext(), eventId, false))
                .get(AttendeesViewModel.class);
        // Observed with the fragment as lifecycle owner, so lists arrive only once it is started,
        // after onCreateView has set listView and onlineManager.
        viewModel.getAttendeesMutableLiveData().observe(this, attendeesObserver);
        viewModel = ViewModelProviders.of(this).get(AttendeesViewModel.class);


    }


    Observer<ArrayList<AttendeeStarred>> attendeesObserver = new Observer<ArrayList<AttendeeStarred>>() {
        @Override
        public void onChanged(ArrayList<AttendeeStarred> attendees) {
            // A fresh adapter is built for each emitted list; its registration callbacks do
            // nothing.
            adapter = new AttendeeListAdapter(onlineManager, attendees, getActivity(), eventId, new UserRegistrationListener() {
                @Override
                public void onUserRegistrationRequest(Context context) {

                }

                @Override
                public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

                }
            });
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    };


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(MenuResIds.attendeesMenu, menu);

        searchMenuItem = menu.findItem(ViewIds2.actionSearch);
        searchMenuItem.setVisible(true);
        MenuItem menuFav = menu.findItem(ViewIds2.actionFilter);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // The filter action shows only when the event has at least one attendee question; title
        // style 2 goes with a visible filter and 1 without.
        if(AttendeeQuestionDao.getInstance(getContext()).getAttendeeQuestionIdListByOrderASC() != null
                && AttendeeQuestionDao.getInstance(getContext()).getAttendeeQuestionIdListByOrderASC().size() > 0){
            setTitle("attendees", eventId, actionBar, 2);
            menuFav.setVisible(true);
            Boolean filterAtt = PreferencesUtils.getBoolean("filteratttende", false, getContext());

            ColorManager colorManager = ColorManager.getInstance();
            Drawable drawable = getResources().getDrawable(com.jalnono.eccore.DrawableIds.filterIcon);
            colorManager.getDrawableBarTintColorEvent(drawable, eventId, getContext());
            menuFav.setIcon(drawable);


        } else {
            menuFav.setVisible(false);
            setTitle("attendees", eventId, actionBar, 1);
        }
        // Each menu rebuild, such as the one setFilterResult triggers, yields a new action view,
        // so the listeners are attached again here.
        searchView = (SearchView) searchMenuItem.getActionView();



        searchView.setOnQueryTextListener(queryTextListener);

        setSearchView(searchView, eventId);



        setMenuIcon(actionBar, this);

        SearchView.OnCloseListener onCloseListener = new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                return false;
            }
        };

        // Opening search hides the action bar's custom view, and the close listener shows it
        // again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
            }
        });
        searchView.setOnCloseListener(onCloseListener);


        menuFav.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The current selections go to the filter screen under "data", and its
                        // result comes back with request code 649.
                        Intent i_filter = new Intent(getContext(), AttendeesFilterActivity.class);
                        i_filter.putExtra("data", filters);
                        startActivityForResult(i_filter, 649);
                        return false;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ButtonListBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentAttendeesList, container, false);
        listView = binding.itemList;
        LinearLayout linearLayoutHeader = binding.headerLayout;
        // This layout is passed to the view model on every refresh.
        contentLayout = binding.getRoot().findViewById(ViewIds2.attendeesContentLayout);

        CustomImageView emptyImage = binding.getRoot().findViewById(ViewIds2.attendeesEmptyImage);
        emptyImage.setImageDrawable(getResources().getDrawable(DrawableIds.emptyAttendees), eventId);

        // Requests start during view creation, so each recreation of the view repeats them.
        serviceCall(eventId);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendeeStarred att = (AttendeeStarred) parent.getAdapter().getItem(position);
                Intent i_attendee = new Intent(view.getContext(), AttendeesDetail.class);
                i_attendee.putExtra("attendee", att.getAttendee());
                i_attendee.putExtra("eventID", eventId);
                // The first visible row is passed to the detail screen as pagination.
                i_attendee.putExtra("pagination", listView.getFirstVisiblePosition());
                view.getContext().startActivity(i_attendee);
            }
        });

        // On view recreation, the previous manager's status listeners are removed before a new
        // manager replaces it.
        if (onlineManager != null) {
            onlineManager.removeAllUserOnlineListener();
        }
        onlineManager = new UserOnlineStatusResources(getContext());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Releases the listeners of the manager last created in onCreateView.
        onlineManager.removeAllUserOnlineListener();
        super.onDetach();
    }

    @Override
    public void onError(String error) {
        // An error only dismisses progress, and the list keeps its last contents.
        dismissProgress();
    }


    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // The search field is closed on every pause.
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onResponse(Object response, int requestId) {

        // Runs once per finished request, so the two requests from serviceCall reload the view
        // model twice.
        dismissProgress();
        viewModel.init();

    }

    @Override
    public void onResume() {
        // Records this screen as the current state; the current adapter refreshes its favourite
        // data, or nothing happens if no list has arrived yet.
        saveState(StaticResources.STATE_ATTENDEES);
        if(adapter != null){
            adapter.refreshFav();
        }
        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Reads the filter screen's extras "data" (selections), "numFilter" (count, cast and unboxed,
     * so it must be present) and "ids" (matching attendee ids).
     */
    public void setFilterResult(Intent data) {
        if (data != null) {
            if (data.getExtras() != null) {
                filters = (HashMap<String, ArrayList<String>>) data.getExtras().getSerializable("data");
                filterCount = (int) data.getExtras().getSerializable("numFilter");
                favouriteIds = (ArrayList<String>) data.getExtras().getSerializable("ids");
                if (filterCount > 0) {
                    // The stored flag records whether any filter is active.
                    PreferencesUtils.put("filteratttende", true, getContext());
                } else {
                    PreferencesUtils.put("filteratttende", false, getContext());
                }
                // Rebuilds the options menu, which reattaches the search listeners in
                // onCreateOptionsMenu.
                getActivity().invalidateOptionsMenu();
                // With numFilter 2, refresh gets the returned ids and empty search text; with 0 it
                // gets null ids, so the list reloads unfiltered.
                if(filterCount > 0){
                    viewModel.refresh(favouriteIds, "", contentLayout);
                }else {
                    viewModel.refresh(null, "", contentLayout);
                }

            }
        }
    }


}

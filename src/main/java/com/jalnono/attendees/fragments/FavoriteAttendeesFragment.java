/*
 * Shows the attendees the user has starred for one event, with search and a tap-through to
 * attendee detail. onCreate builds an AttendeesViewModel in favourites mode and observes its list.
 * Each emitted list toggles the no-results layout and replaces the adapter. Resumes, refresh
 * requests, request responses and search changes go back to the view model, which emits the new
 * list to that observer.
 */
package com.jalnono.attendees.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.AttendeesViewModel;
import com.jalnono.attendees.adapters.StarredAttendeeAdapter;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeStarred;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.bindings.ListActionsBinding;

import java.util.ArrayList;

public class FavoriteAttendeesFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, MenuClickListener {

    private ListView listView;
    private String eventId ;
    private StarredAttendeeAdapter adapter;
    private MenuItem searchMenuItem;
    private RelativeLayout noResultsLayout;
    private AttendeesViewModel viewModel;
    private UserOnlineStatusResources onlineManager;


    public static FavoriteAttendeesFragment newInstance(String eventId) {
        FavoriteAttendeesFragment f = new FavoriteAttendeesFragment();
        Bundle b = new Bundle();
        b.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        f.setArguments(b);
        return f;
    }



    /**
     * Visible for a null or empty list and hidden otherwise, so 0 items gives VISIBLE and 3 gives
     * GONE.
     */
    private void checkIfnoresults(ArrayList<AttendeeStarred> attendees) {
        noResultsLayout.setVisibility((attendees!=null && (attendees.size()>0)) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    ArrayList<AttendeeStarred> attendees =  new ArrayList<>();
    /**
     * Lists arrive only while the fragment is started, so listView, noResultsLayout and
     * onlineManager from onCreateView are set by then. The adapter also receives noResultsLayout,
     * and its refresh callback does nothing.
     */
    Observer<ArrayList<AttendeeStarred>> attendeesObserver = new Observer<ArrayList<AttendeeStarred>>() {
        @Override
        public void onChanged(final ArrayList<AttendeeStarred> attendees) {
            checkIfnoresults(attendees);
            adapter = new StarredAttendeeAdapter(onlineManager,attendees, getActivity(),eventId,new SimpleRefreshListener(){
                @Override
                public void onRefreshRequest() {

                }
            },noResultsLayout);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }

        setActionBarStyle(eventId, getContext());
        saveState(StaticResources.STATE_MYFAVS_ATTENDEES);

        // The final true selects favourites mode. The ViewModelProviders lookup that follows finds
        // the instance the first provider stored for this fragment.
        viewModel = new ViewModelProvider(this,new AttendeesViewModel(getActivity().getApplication(), getContext(), eventId,true)).get(AttendeesViewModel.class);
        viewModel.getAttendeesMutableLiveData().observe(this, attendeesObserver);
        viewModel = ViewModelProviders.of(this).get(AttendeesViewModel.class);
    }

    /**
     * Búsqueda de attendees por criterios
     */


    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
        @Override
        public boolean onQueryTextChange(String s) {
            // Each keystroke reloads the favourites with the typed text, and the view model gets
            // the no-results layout to update.
            viewModel.refreshFavs(s,noResultsLayout);
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Uses a different menu and search item id from the attendee list, and no filter action is
        // set up.
        menuInflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater mInflater =  (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchMenuItem = menu.findItem(ViewIds2.searchItem);
        searchMenuItem.setVisible(true);
        final ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("attendees",eventId, supportActionBar,1);

        // searchView is the field inherited from BaseFragment
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextListener(queryTextListener);
        setSearchView(searchView,eventId);
        setMenuIcon(supportActionBar,this);
        // Opening search hides the action bar's custom view, and the close listener shows it
        // again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportActionBar.setDisplayShowCustomEnabled(false);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                supportActionBar.setDisplayShowCustomEnabled(true);
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListActionsBinding listActionsBinding = DataBindingUtil.inflate(inflater,LayoutIds.listActions,container,false);
        hideActionbar(false);
        // The options menu is enabled here, during view creation, rather than in onCreate.
        setHasOptionsMenu(true);
        listView = listActionsBinding.itemList;
        // The no-results layout is the root of the included toolbar binding.
        noResultsLayout =  listActionsBinding.toolbarBinding.getRoot();
        new EventDao(inflater.getContext());
        listActionsBinding.toolbarBinding.noResultsImage.setImageDrawable(getResources().getDrawable(DrawableIds.noResultsIcon),eventId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                AttendeeStarred attendeeStarred =  (AttendeeStarred) parent.getAdapter().getItem(position);
                Attendee a = attendeeStarred.getAttendee();
                Intent intent = new Intent(view.getContext(), AttendeesDetail.class);
                intent.putExtra("attendee",a);
                intent.putExtra("eventID",eventId);
                // Unlike the attendee list's detail intent, this one carries AttendeesFrom set to
                // 1.
                intent.putExtra("AttendeesFrom",1);
                // FLAG_ACTIVITY_NO_HISTORY keeps the detail activity out of the back stack once
                // the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                view.getContext().startActivity(intent);
            }
        });
        // This is created after the observer is registered but before any list reaches it, since
        // delivery waits until the fragment starts.
        onlineManager = new UserOnlineStatusResources(getContext());
        return listActionsBinding.getRoot();
    }

    @Override
    public void onDetach() {
        // Releases the listeners of the manager created in onCreateView.
        onlineManager.removeAllUserOnlineListener();
        super.onDetach();
    }

    @Override
    public void onError(String error) {
        dismissProgress();
    }




    @Override
    public void onMenuClicked() {
        // The menu icon acts as back here, whereas the attendee list opens the main menu.
        getActivity().onBackPressed();
    }






    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {
        // Refresh requests reload the favourites through the same call used on resume.
        viewModel.refresFavs();
    }


    @Override
    public void onResponse(Object response, int idCall) {
        dismissProgress();
        // Each finished request reloads through initFavs rather than the refresFavs used on resume
        // and refresh.
        viewModel.initFavs();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so each return to this page reloads the favourites.
        refresh();
        super.onResume();
    }

    public void refresh() {
        viewModel.refresFavs();
    }
}

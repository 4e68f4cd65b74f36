/*
 * Shows the event's speakers in a list, filled first from the local speaker table and then, when
 * online, from a network request whose answer reaches onResponse with tag 1. Each onResume runs
 * serviceCall, which builds a new adapter from the database before any request is sent, and also
 * queues cached session and agenda requests. The search view in the action bar swaps the adapter's
 * contents for database matches on every change of text. The empty-state layout follows whichever
 * list was shown last, and tapping a row opens that speaker's detail screen.
 */
package com.jalnono.speakers.fragments;

import android.content.Context;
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

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.SpeakerDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.AgendaRequests;
import com.jalnono.eccore.requests.SessionRequests;
import com.jalnono.eccore.requests.SpeakerRequestHandler;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.speakers.adapters.SpeakerAdapter;

import java.util.ArrayList;

public class SpeakerListFragment extends BaseFragment implements BaseResponseListener,ResponseWithTagListener,
		MenuClickListener,UserRegistrationListener{

	/**
	 * Collects speakers from both the database and network responses; it is only appended to, so
	 * each load adds entries rather than replacing them.
	 */
	private ArrayList<Speaker> speakers = new ArrayList<>();
    private ListView listView;
    /**
     * Taken from the fragment arguments, or from the application's current event when the
     * arguments give null or an empty string.
     */
    private String eventId;
    /**
     * Replaced by a new instance on every fillFromDatabase call, so the search listener and
     * onResponse always act on the newest one.
     */
    private SpeakerAdapter speakersAdapter;
	private RelativeLayout noMessagesLayout;

    /**
     * Builds a fresh adapter, passing it the list that NoteDao returns for the "speaker" resource
     * type, then loads all stored speakers into it and updates the empty state.
     */
    private void fillFromDatabase(){
    ArrayList<String> navigableSpeakers = NoteDao.getInstance
	(getContext()).getResourcesWithNotes("speaker") ;
    speakersAdapter = new SpeakerAdapter(getContext(),eventId,false,this, navigableSpeakers);
	listView.setAdapter(speakersAdapter);
	ArrayList<Speaker> tempSpeakers = SpeakerDao.getInstance(getContext()).getSpeakerList();
	// The empty state is set from the database result before it is merged, so an empty table shows
	// the empty layout until a network answer arrives.
	refreshNoMessages(tempSpeakers);
	if(tempSpeakers != null){
		if(speakers == null){
			speakers = new ArrayList<>();
		}
		speakers.addAll(tempSpeakers);
		if (speakersAdapter != null){
			speakersAdapter.refresh(tempSpeakers);
		}
	}
	}

    /**
     * Passed unchanged as the search mode; nothing in this class assigns it a value other than 0.
     */
    private int searchType = 0 ;
    /**
     * Every change of text runs a new database query and replaces the adapter's contents with the
     * matches; returning false leaves SearchView's default handling in place.
     */
    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
	
		@Override
		public boolean onQueryTextChange(String newText) {
			// Relies on listView and speakersAdapter already being set, which onCreateView and the
			// first fillFromDatabase in onResume take care of.
			ArrayList<Speaker> filterSpeakersList = SpeakerDao
					.getInstance(listView.getContext())
					.getSpeakerListBySearchWord(newText, searchType);
			speakersAdapter.refresh(filterSpeakersList);
			refreshNoMessages(filterSpeakersList);
			return false;
		}
	};
	
	public SpeakerListFragment() {

    }
    /**
     * Stores the event id under the same key that onCreate reads back.
     */
    public static SpeakerListFragment newInstance(String eventId) {
    	SpeakerListFragment fragment = new SpeakerListFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID,
                eventId);
        fragment.setArguments(args);
        return fragment;
    }
	/**
	 * An empty list shows the no-messages layout and any other size hides it with GONE; itemList
	 * must not be null.
	 */
	private void refreshNoMessages(ArrayList<Speaker> itemList){
		if(itemList.size() == 0){
			noMessagesLayout.setVisibility(View.VISIBLE);
		} else {
			noMessagesLayout.setVisibility(View.GONE);
		}
	}
    
    /**
     * Loads the database first so the list has content even offline, then, only when online, asks
     * for the short speaker list with this fragment as listener, so the answer arrives in
     * onResponse.
     */
    private void serviceCall(String eventId, String tag, boolean mensaje) {
		fillFromDatabase();
	    if (AppUtils.isOnline(this.getContext())) {
		    SpeakerRequestHandler.handleRequestShortList(
		    getActivity(), eventId, this) ;
	    }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    hideActionbar(false);
	    if (getArguments() != null) {
	        eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
	    }
		// A missing or empty id falls back to the event the application currently has open.
		if (eventId == null || eventId.equals("")){
			eventId = MainApplication.getCurrent().getEventId();
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    // Shows only the search item from the shared menu and hides the speaker item.
	    inflater.inflate(MenuResIds.menuId, menu);
	    LayoutInflater inflator = (LayoutInflater) getContext()
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    MenuItem contacOption = menu.findItem(ViewIds2.search_item);
	    MenuItem speakerOption = menu.findItem(ViewIds2.speaker_item);
	    contacOption.setVisible(true);
	    speakerOption.setVisible(false);
	    final ActionBar actionBar = ((AppCompatActivity) getActivity())
	            .getSupportActionBar();
	    setTitle("speakers", eventId, actionBar, 1);
	    setMenuIcon(actionBar, this);
	    searchView = (SearchView) contacOption.getActionView();
	    searchView.setOnQueryTextListener(searchQueryListener);
	    // Opening the search hides the action bar's custom view, and closing it brings that view
	    // back, so the two never show together.
	    searchView.setOnSearchClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            actionBar.setDisplayShowCustomEnabled(false);
	        }
	    });

	    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
	        @Override
	        public boolean onClose() {
	            actionBar.setDisplayShowCustomEnabled(true);
	            return false;
	        }
	    });
		setSearchView(searchView, eventId) ;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(LayoutIds.fragment_speakers_list, container, false) ;
		// Without this call the fragment would not receive onCreateOptionsMenu, and the search
		// view would never be set up.
		setHasOptionsMenu(true) ;
	    listView = mainView.findViewById(ViewIds2.speakers_list);
		noMessagesLayout = mainView.findViewById(ViewIds2.no_messages_layout);
		CustomImageView imageView = mainView.findViewById(ViewIds2.no_messages_image) ;
		imageView.setImageDrawable
				(getResources().getDrawable( DrawableIds.no_messages_icon), eventId);
		EventDao edao = new EventDao(inflater.getContext());
		// The clicked row's adapter item is cast to Speaker and opened in the detail screen, with
		// false passed to the router.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			public void onItemClick(AdapterView<?> parent,
			   View view, int position, long id) {
				        Speaker speaker = (Speaker)parent.getAdapter().getItem(position);
				 StartupRouter.getInstance().openSpeakerDetailActivity(view.getContext(),speaker,false);				        
			}
			        
        });
        saveState(StaticResources.STATE_SPEAKERS);
	    return mainView;
	}
    @Override
	public void onDetach() {
	    super.onDetach();
	}

	@Override
	public void onError(String tag) {
		dismissProgress();
	}
	
	@Override
	public void onMenuClicked() {
		StartupRouter.getInstance().openMainMenuActivity(getActivity());
	}

	@Override
	public void onPause() {
		// Closes the search before leaving, then has FavouritesManager sync favourites through the
		// activity.
		closeSearchView(searchView);
		FavouritesManager.getInstance(getActivity()).sincro(getActivity());
		super.onPause();
	}

	@Override
	public void onResponse(Object response, int tag) {
        dismissProgress();
        if(tag == 1){
            Speaker.ListSpeakerDTO dto = (Speaker.ListSpeakerDTO) response;
            speakers.addAll(dto.getSpeakers());
			speakersAdapter.refresh(dto.getSpeakers());
			speakersAdapter.notifyDataSetChanged();
			refreshNoMessages(dto.getSpeakers());
        }
	}

	@Override
	public void onResponse(Object response, int tag, String detail) {
	}

	@Override
	public void onResume() {
	    // Runs on every resume, so the list is rebuilt from the database each time the fragment
	    // comes back to the foreground.
	    serviceCall(eventId, "speaker", true);
	    setActionBarStyle(eventId,getContext());
		setFirebaseAnalitycs(eventId,"");
		// Each cached request is queued only when getCachedRequest returns one; the session
		// request has no listener, while the agenda answer comes back through onResponse, where
		// only tag 1 changes the list.
		ParamsStringRequest rq = SessionRequests.getCachedRequest(getContext(),null,eventId) ;
		if (rq != null){
			RequestManager.getInstance(getContext()).getRequestQueue().add(rq) ;
		}
		rq = AgendaRequests.getCachedRequest(getContext(),this,eventId) ;
		if (rq != null){
			RequestManager.getInstance(getContext()).getRequestQueue().add(rq) ;
		}
		super.onResume();
	}

	@Override
	public void onUserRegistrationRequest(Context ctx) {
	}

	@Override
	public void onUserRegistrationRequestWithEventId(Context context, String eventId) {
	}
}

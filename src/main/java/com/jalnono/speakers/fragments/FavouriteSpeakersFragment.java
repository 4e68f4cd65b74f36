/*
 * Shows the favourite speakers of one event, loaded from the local database, with a search box in
 * the action bar that filters them. The list is filled in onCreateView and rebuilt with a fresh
 * adapter in each onResume. When online, a cached-speakers request is queued, and its response
 * reloads the list from the database. Every reload passes through checkIfnoresults, which shows or
 * hides the empty view, so emptyView must be found before any reload runs. The event id comes from
 * the arguments set by newInstance.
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
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.speakers.adapters.SpeakerListAdapter;

import java.util.ArrayList;

public class FavouriteSpeakersFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, MenuClickListener {

	private String eventId;
	private ListView listView;
	private SpeakerListAdapter adapter;
	private RelativeLayout emptyView;
	private ArrayList<Speaker> speakers = new ArrayList<>();
	/**
	 * Search mode handed to the database search; it keeps its initial value everywhere in this
	 * class.
	 */
	private int searchType = 0;

	/**
	 * Returns its argument unchanged so the call can be chained into adapter.refresh; it needs
	 * emptyView from onCreateView and throws on a null list.
	 */
	private ArrayList<Speaker> checkIfnoresults(ArrayList<Speaker> speakers){
		emptyView.setVisibility(speakers.size()==0?View.VISIBLE:View.GONE);
		return speakers;
	}

	public static FavouriteSpeakersFragment newInstance(String eventId) {
		final FavouriteSpeakersFragment fragment = new FavouriteSpeakersFragment();
		Bundle args = new Bundle();
		// The id is stored under the attendees parameter key and onCreate reads it back with the
		// same key, so both must stay in step.
		args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID,eventId);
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
		hideActionbar(false);
		saveState(StaticResources.STATE_MYFAVS_SPEAKERS);

        // Without arguments eventId stays null, and that null is then passed to every database
        // query.
        if (getArguments() != null) {
			eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
		}
    }

    public FavouriteSpeakersFragment() {
        // Required empty public constructor
    }

    public void initFromDatabase() {
        // The fragment's list is cleared and refilled rather than replaced, so the same list
        // object is handed to the adapter on each call.
        if (speakers != null) {
            speakers.clear();
        } else {
            speakers = new ArrayList<>();
        }
        speakers.addAll(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId));

		// The adapter is created only on the first call; later calls, including those from
		// onResponse, reuse it.
		if (adapter == null) {
			adapter = new SpeakerListAdapter(getContext(), eventId, this);
		}
		adapter.refresh(checkIfnoresults(speakers));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		View view = inflater.inflate(LayoutIds.fragmentFavouriteSpeakers, container, false);

		setHasOptionsMenu(true);
		listView = view.findViewById(ViewIds2.speakersList);
		EventDao dao = new EventDao(inflater.getContext());

		emptyView  = view.findViewById(ViewIds2.emptyView);
		CustomImageView emptyImageView = view.findViewById(ViewIds2.emptyImage);
		emptyImageView.setImageDrawable(getResources().getDrawable(DrawableIds.emptySpeakers), eventId);
		// The list is filled from the database first so stored favourites show at once; the
		// network request only updates them later through onResponse.
		initFromDatabase();
		if (AppUtils.isOnline(getContext()))
		RequestManager.getInstance(getContext()).addToRequestQueue(LikeRequests.getCachedSpeakersRequest(getContext(), this, eventId));

		/**
		 * Initialize view
		 */
        hideActionbar(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// The item comes from the list's current adapter, so it is the filtered row when a
				// search is active.
				Speaker speaker = (Speaker)adapterView.getAdapter().getItem(position);
				// open the speaker detail screen
				StartupRouter.getInstance().openSpeakerDetailActivity(view.getContext(), speaker, true);
			}
		});
        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuResIds.speakersMenu, menu);
		LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MenuItem searchItem = menu.findItem(ViewIds2.actionSearch);
		MenuItem notesItem = menu.findItem(ViewIds2.actionNotes);

		searchItem.setVisible(true);
		notesItem.setVisible(false);

		ActionBar bar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		setTitle("speakers", eventId, bar, 1);
		setMenuIcon(bar, this);

		// searchView is a field inherited from the base fragment, not declared here.
		searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String text) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String text) {
				ArrayList<Speaker> speakersSearch;
				EventDao dao = new EventDao(getContext());

				// Empty or blank text restores the full favourites list; any other text runs the
				// database search with the current searchType.
				if (text == null || text.trim().equals("")) {
					adapter.refresh(checkIfnoresults(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId)));
				} else {
					speakersSearch = (dao.getMyFavsPonentsListBySearchWord(eventId, text, searchType));
					adapter.refresh(checkIfnoresults(speakersSearch));
				}
				return true;
			}
		});
		setSearchView(searchView, eventId);


		// Opening the search hides the custom action-bar view; the close listener below shows it
		// again and reloads the full list.
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
			}
		});

		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
				adapter.refresh(checkIfnoresults(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId)));
                return false;
            }
        });

    }

	@Override
	public void onResume() {

		// A new adapter is built and set on every resume, so listView must already exist, which
		// holds because onCreateView runs before onResume.
		adapter = new SpeakerListAdapter(getContext(), eventId, this);
		listView.setAdapter(adapter);
		adapter.refresh(checkIfnoresults(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId)));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void onResponse(Object object, int requestType) {
		dismissProgress();
		// Only a list response triggers a reload, and the reload queries the database again
		// instead of using the response object.
		if (object instanceof ArrayList) {
			initFromDatabase();
		}
	}


	@Override
	public void onRefreshRequest() {
		// This only updates the empty view from a fresh query; the adapter's rows are left as they
		// are.
		checkIfnoresults(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId));
	}

	public void refresh(Context context, String eventId) {
		// Before the first adapter exists this does nothing; otherwise it queries with the given
		// context and event id, not the fragment's own.
		if (adapter != null) {
			adapter.refresh(checkIfnoresults(getDatabaseHandler(context).getMyFavsPonentsList(eventId)));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onMenuClicked() {
		// The menu icon acts as a back press on the host activity.
		getActivity().onBackPressed();
	}
}

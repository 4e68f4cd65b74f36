/*
 * Shows one event's leaderboard in a ListView filled by a LeaderboardAdapter, using the event id
 * and leaderboard type that newInstance stores in the fragment arguments. onCreate reads those
 * arguments before onCreateView builds the adapter, so the adapter receives them. When scrolling
 * stops with the last row visible, onLoadMore runs; for type 1 it clears the cached leaderboard,
 * requests the classification list again and refreshes the adapter when the reply arrives. A
 * stored preference of -1 blocks further requests once that list has come back empty.
 */
package com.jalnono.leaderboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.callbacks.SerializableMarker;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.requests.ClassificationRequestHandler;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.leaderboard.adapter.LeaderboardAdapter;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class LeaderboardFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, MenuClickListener, SerializableMarker, AbsListView.OnScrollListener {

	private ListView listView;
	private LeaderboardAdapter adapter;
	private String eventId;
	private int type;

	public LeaderboardFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Event id.
	 * @param param2 Leaderboard type.
	 * @return A new instance of fragment LeaderboardFragment.
	 */
	public static LeaderboardFragment newInstance(String param1, int param2) {
		LeaderboardFragment fragment = new LeaderboardFragment();
		Bundle args = new Bundle();
		args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, param1);
		// This key must match the one read in onCreate; with no such argument, type stays 0 and
		// scrolling to the end never loads more.
		args.putInt("type", param2);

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
		// Without arguments, as with the bare constructor, eventId stays null and type stays 0.
		if (getArguments() != null) {
			eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
			type = getArguments().getInt("type");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuResIds.menuId, menu);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MenuItem item1 = menu.findItem(ViewIds2.primaryMenuItem);
		MenuItem item2 = menu.findItem(ViewIds2.secondaryMenuItem);
		// Both items are hidden, so the bar shows only the title and the menu icon set below.
		item1.setVisible(false);
		item2.setVisible(false);

		// The cast throws ClassCastException if the host activity is not an AppCompatActivity.
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		setTitle("leaderboard", eventId, actionBar, 0);
		setMenuIcon(actionBar, this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onMenuClicked() {
		StartupRouter.getInstance().openMainMenuActivity(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragmentLeaderboard, container, false);
		// Without this call, onCreateOptionsMenu is never invoked for this fragment.
		setHasOptionsMenu(true);

		listView = view.findViewById(ViewIds2.leaderboardList);
		TextView txtNoResults = view.findViewById(ViewIds2.noResultsText);
		TextView txtInfo = view.findViewById(ViewIds2.noResultsText);

		EventDao eventDao = new EventDao(inflater.getContext());

		// Relies on eventId and type already read in onCreate.
		adapter = new LeaderboardAdapter(getActivity(), eventId, type, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onRefreshRequest() {
	}

	private void refreshNoResults() {
	}


	@Override
	public void onError(String errorMessage) {
		// Only dismisses the progress display; the message is not shown.
		dismissProgress();
	}

	@Override
	public void onResponse(Object response, int sizeResults) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
	                     int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Load more once scrolling stops at the end of the list
		if (scrollState == 0) {
			// For example, with no headers or footers and 20 rows, a last visible position of 19
			// satisfies 19 >= 19 and triggers loading.
			if (listView.getLastVisiblePosition() - listView.getHeaderViewsCount() -
					listView.getFooterViewsCount() >= (listView.getCount() - 1)) {
				// The position argument is not used by onLoadMore.
				onLoadMore(-1);
			}
		}
	}

	public void onLoadMore(int position) {

		if (type == 1) {

			Toast.makeText(getContext(), ResourceIds.loadMoreMessage, Toast.LENGTH_SHORT).show();

			// The cached leaderboard for this event is removed before the new request.
			CacheTable.getInstance(getActivity()).deleteCache("C_LEADERBOARD", eventId);
			// Defaults to 0 when nothing is stored, so the first request always goes out.
			int classificationSize = PreferencesUtils.getInt("leaderclassification", 0, getActivity());

			// -1 marks that the classification list came back empty
			if (classificationSize != -1) {

				ClassificationRequestHandler.handleRequestClassificationList(getContext(), eventId, new BaseResponseListener() {
					@Override
					public void onError(String errorMessage) {

					}

					@Override
					public void onResponse(Object response, int sizeResults) {

						// Assumes the reply is an ArrayList; any other type throws
						// ClassCastException here.
						ArrayList classifications = (ArrayList) response;

						// An empty list stores -1, which skips the request on later load-more
						// calls; the adapter is refreshed either way.
						if (classifications.size() == 0)
							PreferencesUtils.put("leaderclassification", -1, getActivity());

						adapter.refresh();
					}
				});
			}

		}
	}

	public void refresh(Context context, String eventid) {

		// refresh may run before onCreateView, so the adapter is created here from the given
		// context and id, but it is not attached to the list.
		if (adapter == null)
			adapter = new LeaderboardAdapter(context, eventid, type, this);

		adapter.refresh();

		refreshNoResults();
	}

}

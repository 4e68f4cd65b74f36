/*
 * Shows the user's favourite exhibitors for one event in a list, filtered by a category map, a
 * result filter and live search text. The rows always come from the local ExhibitorDao. When the
 * device is online, onCreateView queues a cached-exhibitors request, and an ArrayList response
 * makes onResponse reload the favourites from the DAO into the adapter. Every reload goes through
 * checkIfnoresults, so the empty-state layout follows the list size. onCreateOptionsMenu wires the
 * search view and the game-only filter item, then calls refresh to fill the list. That call relies
 * on noResultsLayout having been bound in onCreateView.
 */
package com.jalnono.exhibitorsVisited.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.exhibitorsVisited.adapter.ExhibitorListAdapter;
import com.jalnono.exhibitors.ExhibitorFilterActivity;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorsFavoritesFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener,MenuClickListener {
    private String eventId;
    private ListView listView;

    /**
     * Reusable buffer for onResponse: it is cleared and refilled, so the adapter is always handed
     * this same list instance.
     */
    private ArrayList<Exhibitor> favoritesList = new ArrayList();
    private ExhibitorListAdapter adapter;
    private RelativeLayout noResultsLayout;
    /**
     * Category filter read from the arguments and passed unchanged to the DAO queries, the adapter
     * and the filter activity.
     */
    private HashMap<String, ArrayList<String>> categoryMap;
    private String resultFilter;
    private MenuItem filterMenuItem;
    /**
     * Game mode flag: it decides whether the filter item is shown, which title key is used and
     * what the detail screen receives.
     */
    private boolean isGame;

    /**
     * The list must not be null, because size() is called on it directly. An empty list shows the
     * no-results layout and any other hides it. The same list is returned so a call can wrap a
     * query.
     */
    private ArrayList<Exhibitor> checkIfnoresults(ArrayList<Exhibitor> list) {
        if (list.size() == 0) {
            this.noResultsLayout.setVisibility(View.VISIBLE);
        } else {
            this.noResultsLayout.setVisibility(View.GONE);
        }
        return list;
    }


    public ExhibitorsFavoritesFragment() {
    }

    /**
     * The four values are stored under the keys that onCreate reads back. The map is stored as a
     * Serializable, which is why onCreate casts it back to a HashMap.
     */
    public static ExhibitorsFavoritesFragment newInstance(String eventId, String result, HashMap<String, ArrayList<String>> map, boolean isgame) {
        ExhibitorsFavoritesFragment fragment = new ExhibitorsFavoritesFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
        Bundle mapBundle = new Bundle();
        args.putSerializable("map", map);
        args.putBoolean("isgame", isgame);
        return fragment;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        // Records the favourites-exhibitors state key. The filter click handler later overwrites
        // it with the exhibitors state.
        saveState(StaticResources.STATE_MYFAVS_ESHIBITORS);
        // With no arguments, eventId, resultFilter and categoryMap stay null and isGame stays
        // false.
        if (getArguments() != null) {
            this.eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            this.resultFilter = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            this.categoryMap = (HashMap) getArguments().getSerializable("map");
            this.isGame = getArguments().getBoolean("isgame");

        }
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);
    }

    public void onDetach() {
        super.onDetach();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(LayoutIds.fragmentExhibitorsFavorites, container, false);


        setHasOptionsMenu(true);
        this.listView = view.findViewById(ViewIds2.favoritesList);

        new EventDao(inflater.getContext());
        this.noResultsLayout = view.findViewById(ViewIds2.noResultsLayout);
        CustomImageView noResulsticon = view.findViewById(ViewIds2.noResultsIcon);
        Drawable myDrawable = getResources().getDrawable(com.jalnono.main.DrawableIds.noResults);
        noResulsticon.setImageDrawable(myDrawable, eventId);

        // The request passes this fragment as listener, so its result arrives in onResponse. When
        // offline no request is made, and the list is filled only by refresh from
        // onCreateOptionsMenu.
        if (AppUtils.isOnline(getContext())) {
            RequestManager.getInstance(getContext()).addToRequestQueue(LikeRequests.getCachedExhibitorsRequest(getContext(), this, this.eventId));
        }

        hideActionbar(false);
        // The adapter receives this fragment as its callback, along with the same event and filter
        // values that the DAO queries use.
        this.adapter = new ExhibitorListAdapter(getContext(), eventId, this, resultFilter, categoryMap);

        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row from the adapter actually attached to the list, so it matches what
                // the current filter or search is showing.
                Exhibitor exhib = (Exhibitor) parent.getAdapter().getItem(position);
                // Forwards the literal 6 and the isGame flag to the router as given.
                StartupRouter.getInstance().openExhibitorsDetail(exhib, view.getContext(), eventId, 6, null, isGame);
            }
        });

        LinearLayout linearLayout = view.findViewById(ViewIds2.contentLayout);

        return view;
    }

    public void onResume() {
        super.onResume();


    }


    public void onError(String error) {
    }

    public void onResponse(Object response, int reqId) {
        // Progress is dismissed for every response, before its type is checked.
        dismissProgress();


        // Non-ArrayList responses are ignored. The response content is not used: the favourites
        // are re-read from the DAO with an empty search text, so any typed query is not applied
        // here.
        if (response instanceof ArrayList) {
            this.favoritesList.clear();

            this.favoritesList.addAll(ExhibitorDao.getInstance(getContext()).getMyFavsExhibitorListByCat(this.eventId, this.categoryMap, this.resultFilter, ""));
            ExhibitorListAdapter currentAdapter = this.adapter;
            ArrayList<Exhibitor> filterFavoritesList = this.favoritesList;
            checkIfnoresults(filterFavoritesList);
            currentAdapter.refresh(filterFavoritesList);


        }
    }

    /**
     * Only updates the empty-state visibility from a fresh DAO read. The adapter's rows are left
     * unchanged.
     */
    public void onRefreshRequest() {
        checkIfnoresults(ExhibitorDao.getInstance(getContext()).getMyFavsExhibitorListByCat(this.eventId, this.categoryMap, this.resultFilter, ""));
    }

    public void refresh() {

        // Uses an empty search text, so this shows all favourites that match the category and
        // result filters.
        ArrayList<Exhibitor> filterFavoritesList = ExhibitorDao.getInstance(getContext()).getMyFavsExhibitorListByCat(this.eventId, this.categoryMap, this.resultFilter, "");
        ExhibitorListAdapter currentAdapter = this.adapter;

        // When an adapter exists it is refilled in place and notified. Otherwise a new one is
        // built with the same arguments as in onCreateView and filled.
        if (currentAdapter != null) {
            checkIfnoresults(filterFavoritesList);
            currentAdapter.refresh(filterFavoritesList);
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter = new ExhibitorListAdapter(getContext(), this.eventId, this, this.resultFilter, this.categoryMap);
            checkIfnoresults(filterFavoritesList);
            this.adapter.refresh(filterFavoritesList);
        }
    }

    @Override
    public void onMenuClicked() {
        getActivity().onBackPressed();
    }

    /**
     * filterMenuItem must already be bound, so this is only valid after onCreateOptionsMenu. In
     * game mode the filter icon is tinted for the event through ColorManager before it is set.
     */
    private void setMenuItemVisible() {
        if (isGame) {
            filterMenuItem.setVisible(true);

            Drawable myDrawable = getResources().getDrawable(DrawableIds.filter);
            ColorManager.getInstance().getDrawableBarTintColorEvent(myDrawable, this.eventId, getContext());
            filterMenuItem.setIcon(myDrawable);

        } else {
            filterMenuItem.setVisible(false);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds2.search);
        this.filterMenuItem = menu.findItem(ViewIds2.filter);
        item.setVisible(true);

        setMenuItemVisible();

        // setMenuItemVisible has just run, so the filter item is visible exactly when isGame is
        // true. The title mode is 2 with the filter and 1 without it, and the key depends on game
        // mode.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(this.isGame) {
            if (!this.filterMenuItem.isVisible()) {
                setTitle("exhibitor_game", this.eventId, actionBar, 1);
            } else {
                setTitle("exhibitor_game", this.eventId, actionBar, 2);
            }
        } else {
            if (!this.filterMenuItem.isVisible()) {
                setTitle("exhibitors", this.eventId, actionBar, 1);
            } else {
                setTitle("exhibitors", this.eventId, actionBar, 2);
            }
        }

        setMenuIcon(actionBar, this);


        // Collapses the search view if it is still expanded when the menu is rebuilt.
        this.searchView = (SearchView) item.getActionView();
        if (!this.searchView.isIconified()) {
            this.searchView.setIconified(true);
        }
        searchView.setBackgroundColor(Color.TRANSPARENT);

        setSearchView(this.searchView, this.eventId);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Each keystroke re-queries the DAO with the typed text and the current filters,
            // updates the empty state and refills the adapter. Returning true marks the change as
            // handled.
            public boolean onQueryTextChange(String newText) {

                ExhibitorListAdapter currentAdapter = ExhibitorsFavoritesFragment.this.adapter;
                ExhibitorsFavoritesFragment exhibitorsFavoritesFragment = ExhibitorsFavoritesFragment.this;
                ArrayList<Exhibitor> filterFavoritesList = ExhibitorDao.getInstance(exhibitorsFavoritesFragment.getContext()).getMyFavsExhibitorListByCat(ExhibitorsFavoritesFragment.this.eventId, ExhibitorsFavoritesFragment.this.categoryMap, ExhibitorsFavoritesFragment.this.resultFilter, newText);
                exhibitorsFavoritesFragment.checkIfnoresults(filterFavoritesList);
                currentAdapter.refresh(filterFavoritesList);


                return true;
            }
        });
        // Opening search hides the custom action bar view and the filter item so the search field
        // has room.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
                ExhibitorsFavoritesFragment.this.filterMenuItem.setVisible(false);
            }
        });

        // Closing search restores the custom view and recomputes the filter item visibility.
        // Returning false lets SearchView perform its default close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                setMenuItemVisible();

                return false;
            }
        });


        // Opens the filter screen with the current eventId, result filter and category map. The
        // map is nested in its own bundle under "bundle". isgame is always sent as true and
        // flag_from as 2.
        this.filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {


                Intent intent = new Intent(ExhibitorsFavoritesFragment.this.getActivity(), ExhibitorFilterActivity.class);
                intent.putExtra("eventId", ExhibitorsFavoritesFragment.this.eventId);
                intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, ExhibitorsFavoritesFragment.this.resultFilter);

                intent.putExtra("isgame", true);
                intent.putExtra("flag_from",2);

                Bundle mapBundle2= new Bundle();
                mapBundle2.putSerializable("map", ExhibitorsFavoritesFragment.this.categoryMap);
                intent.putExtra("bundle",mapBundle2);
                // The exhibitors state is saved before the activity starts.
                saveState(StaticResources.STATE_EXHIBITORS);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ExhibitorsFavoritesFragment.this.getActivity().startActivity(intent);

                // Returning false does not consume the click, so normal menu item handling still
                // runs.
                return false;
            }
        });

        // Fills the list and sets the empty state now that the menu, and with it the search view,
        // exists.
        this.refresh();
    }
}

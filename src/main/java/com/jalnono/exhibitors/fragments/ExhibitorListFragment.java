/*
 * Shows one event's exhibitor list with search and a filter menu item, reading rows from
 * ExhibitorDao and handing them to an ExhibitorAdapter that is bound to a ListView. newInstance
 * packs the event id, result string, filter map and game-mode flag into the arguments, and
 * onCreate reads them back; onActivityResult and refresh change them later. onCreateView may load
 * local rows and queue network requests, whose answers arrive in onResponse. Typing a search,
 * resuming, returning from the filter screen and the listed response codes all query the DAO again
 * with the current eventId, filters and result, and the empty-state layout follows most of these
 * reloads.
 */
package com.jalnono.exhibitors.fragments;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.ExhibitorCategories;
import com.jalnono.eccore.requests.Exhibitors;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.exhibitors.ExhibitorFilterActivity;
import com.jalnono.exhibitors.adapters.ExhibitorAdapter;
import com.jalnono.main.DrawableIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorListFragment extends BaseFragment implements BaseResponseListener, ResponseWithTagListener, MenuClickListener, Serializable {

    /**
     * Rows last loaded from the DAO. bindData and onResponse clear and refill this list in place,
     * while onActivityResult and onResume replace it with a new list object.
     */
    private ArrayList<Exhibitor> exhibitors = new ArrayList<>();

    private String eventId;
    /**
     * Passed to every DAO list query and to the filter activity; onActivityResult overwrites it
     * with the filter screen's "result" extra.
     */
    private String result;
    /**
     * Assigned in onCreateOptionsMenu; until then setMenuItemVisible leaves the menu untouched.
     */
    private MenuItem filterMenuItem;

    private ExhibitorAdapter adapter;

    private RelativeLayout noMessagesLayout;

    private ListView listView;

    /**
     * Filter map passed to every DAO query; whether it is null or empty decides if onCreateView
     * does the initial load and fetch.
     */
    private HashMap<String, ArrayList<String>> filters;
    /**
     * Chooses the title key and what the menu button does, and is passed on to the adapter and the
     * detail screen.
     */
    private boolean gameMode;

    /**
     * Replaces the contents of exhibitors with the DAO rows for the current eventId, filters and
     * result, using an empty search word, and pushes them to the adapter. When the DAO returns
     * null nothing changes, and this method never touches the empty-state layout.
     */
    private void bindData() {

        ArrayList<Exhibitor> tempListExhibitor = ExhibitorDao.getInstance(MainApplication.getCurrent().getApplicationContext()).getExhibitorsList(eventId, filters, result, "");
        if (tempListExhibitor != null) {
            if (exhibitors != null)
                exhibitors.clear();
            else exhibitors = new ArrayList<>();

            exhibitors.addAll(tempListExhibitor);

            // With no adapter yet, one is built on the application context; this one is not
            // attached to listView here.
            if (adapter == null)
                adapter = new ExhibitorAdapter(MainApplication.getCurrent().getApplicationContext(), eventId, false, gameMode);

            adapter.refresh(exhibitors);
        }
    }

    /**
     * Packs the event id, result, game flag and filter map into the arguments that onCreate reads
     * back; the map goes straight into args under "map".
     */
    public static ExhibitorListFragment newInstance(boolean gameMode, String eid, String result, HashMap<String, ArrayList<String>> filter) {
        ExhibitorListFragment fragment = new ExhibitorListFragment();

        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eid);
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
        args.putBoolean("isgame", gameMode);

        Bundle args2 = new Bundle();
        args.putSerializable("map", filter);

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

        // Without arguments the fields keep their defaults, so eventId, result and filters stay
        // null and gameMode stays false.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            result = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            gameMode = getArguments().getBoolean("isgame");

            Bundle bundle = getArguments();
            // Unchecked cast of whatever map newInstance received, which may be null.
            filters = (HashMap<String, ArrayList<String>>) bundle.getSerializable("map");
        }

        setFirebaseAnalitycs(eventId,"");
        setActionBarStyle(eventId, getContext());
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);

        saveState(StaticResources.STATE_EXHIBITORS);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The inflated menu must contain actionSearch and actionFilter, since both items are used
        // below without null checks.
        inflater.inflate(MenuResIds.menuId, menu);

        LayoutInflater inflaterLayout = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final MenuItem item = menu.findItem(ViewIds2.actionSearch);
        filterMenuItem = menu.findItem(ViewIds2.actionFilter);
        item.setVisible(true);
        setMenuItemVisible();
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setMenuIcon(actionBar, ExhibitorListFragment.this);

        // The last setTitle argument is 2 when the filter item is shown and 1 when it is hidden,
        // so this depends on setMenuItemVisible having just run.
        if (gameMode) {
            if (filterMenuItem.isVisible())
                setTitle("exhibitor_game", eventId, actionBar, 2);
            else
                setTitle("exhibitor_game", eventId, actionBar, 1);
        } else {
            if (filterMenuItem.isVisible())
                setTitle("exhibitors", eventId, actionBar, 2);
            else
                setTitle("exhibitors", eventId, actionBar, 1);
        }

        // Stored in the searchView field that onPause later hands to closeSearchView.
        searchView = (SearchView) item.getActionView();

        // The search always starts collapsed when the menu is built.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }

        searchView.setBackgroundColor(Color.TRANSPARENT);
        setSearchView(searchView, eventId);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                ArrayList<Exhibitor> tempListExhibitor;
                tempListExhibitor = ExhibitorDao.getInstance(getContext()).getExhibitorsList(eventId, filters, result, newText);

                refreshNoMessages(tempListExhibitor);
                adapter.refresh(tempListExhibitor);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every change.
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While search is open, the custom action-bar view and the filter item are hidden.
                // onClose restores both, but the filter item returns only if categories exist.
                actionBar.setDisplayShowCustomEnabled(false);
                filterMenuItem.setVisible(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                setMenuItemVisible();
                return false;
            }
        });

        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the filter screen with the current event, result, filters and game flag;
                // the filter map travels inside a nested bundle under "bundle".
                Intent intent = new Intent(getActivity(), ExhibitorFilterActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
                intent.putExtra("flag_from", 1);

                Bundle bundle = new Bundle();
                bundle.putSerializable("map", filters);
                intent.putExtra("bundle", bundle);
                intent.putExtra("isgame", gameMode);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                saveState(StaticResources.STATE_EXHIBITORS);

                // 2323 is the request code handled in onActivityResult
                startActivityForResult(intent, 2323);

                // Returning false does not consume the click, so normal menu dispatch still runs
                // after the activity starts.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragmentExhibitorList, container, false);

        // Without this call onCreateOptionsMenu would not run and neither the search nor the
        // filter item would appear.
        setHasOptionsMenu(true);

        listView = view.findViewById(ViewIds2.exhibitorsListView);
        noMessagesLayout = view.findViewById(ViewIds2.noMessagesLayout);
        CustomImageView imageViewNoMessages = view.findViewById(ViewIds2.noMessagesImage);
        imageViewNoMessages.setImageDrawable(getResources().getDrawable(DrawableIds2.noExhibitorsIcon), eventId);

        // This adapter replaces any one bindData built earlier and is the one attached to
        // listView.
        adapter = new ExhibitorAdapter(getContext(), eventId, false, gameMode);
        listView.setAdapter(adapter);


        // Only a null or empty filter map triggers the local load and the network fetch; when
        // filters are present, the list is first filled in onResume.
        if(filters==null || (filters != null && filters.equals(""))){
            serviceCall();
        }else if(filters!=null && filters.size()==0){
            serviceCall();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is taken from the adapter, so the tapped exhibitor matches what is
                // shown, including a search result.
                Exhibitor exhibitor = (Exhibitor) parent.getAdapter().getItem(position);

                StartupRouter.getInstance().openExhibitorsDetail(exhibitor, view.getContext(), eventId, 5, filters, gameMode);

            }
        });

        // Queues the cached-exhibitors request with a listener that ignores both outcomes; the
        // request is skipped when the factory returns null.
        ParamsStringRequest loginRequest = LikeRequests.getCachedExhibitorsRequest(getContext(), new BaseResponseListener() {
            @Override
            public void onResponse(Object response, int requestCode) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        },eventId);

        if(loginRequest!= null) {

            RequestManager.getInstance(getActivity()).addToRequestQueue(loginRequest);

        }

        return view;
    }

    /**
     * Shows the empty-state layout for a null or empty list and hides it otherwise: size 0 gives
     * VISIBLE, size 3 gives GONE.
     */
    private void refreshNoMessages(ArrayList<Exhibitor> tempListExhibitor) {
        if (tempListExhibitor != null && tempListExhibitor.size() > 0)
            noMessagesLayout.setVisibility(View.GONE);
        else
            noMessagesLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows local rows first through bindData. Only when online does it also queue the short
     * exhibitor request and the categories request, with this fragment as listener, so their
     * replies land in onResponse.
     */
    private void serviceCall() {

        bindData();

        if (AppUtils.isOnline(getContext()))
        {
            RequestManager.getInstance(getContext()).getRequestQueue().add(Exhibitors.getShortRequest(getContext(), this, eventId));
            RequestManager.getInstance(getContext()).getRequestQueue().add(ExhibitorCategories.getRequest(getContext(), this, eventId));
        }
    }

    private void setMenuItemVisible() {
        // The filter item and its tinted icon appear only when the DAO has at least one filter
        // category for the event.
        ArrayList<String> filterCategoriesList = ExhibitorDao.getInstance(getContext()).getFilterCategoryList(eventId);

        if (filterMenuItem != null) {
            if (filterCategoriesList != null && filterCategoriesList.size() > 0) {
                Drawable filterIcon = getResources().getDrawable(DrawableIds.filterIcon);
                ColorManager.getInstance().getDrawableBarTintColorEvent(filterIcon, eventId, getContext());
                filterMenuItem.setIcon(filterIcon);
                filterMenuItem.setVisible(true);
            } else {
                filterMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Acts only on an OK result for request code 2323, the filter screen. It reloads exhibitors by
     * an empty search word with the current filters, updates the empty state, then takes the new
     * result string from the returned extras, which must be present. onResume, which Android calls
     * after this callback, then loads again with the new result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 2323) {

                exhibitors = ExhibitorDao.getInstance(getActivity()).getExhibitorsListBySearchWord("", eventId, filters);

                refreshNoMessages(exhibitors);

                result = (String) data.getExtras().get("result");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Every return to the screen reloads from the DAO with the current eventId, filters and
        // result, refreshes favourites first, and sets the empty state; onCreateView has already
        // created the adapter this uses.
        adapter.refreshFav();

        exhibitors = ExhibitorDao.getInstance(getContext()).getExhibitorsList(eventId, filters, result, "");

        adapter.refresh(exhibitors);
        refreshNoMessages(exhibitors);
        adapter.notifyDataSetChanged();

        super.onResume();
    }

    /**
     * Tagged responses only close the progress indicator and do not reload the list.
     */
    @Override
    public void onResponse(Object response, int requestCode, String filter) {

        dismissProgress();

    }

    @Override
    public void onMenuClicked() {
        // In game mode the menu button opens the main menu; otherwise it acts as back.
        if (gameMode)
            StartupRouter.getInstance().openMainMenuActivity(getActivity());
        else
            this.getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onError(String error) {
        dismissProgress();
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissProgress();

        // Only request codes 7 and 43 reload the list; any other code only closes the progress
        // indicator. The adapter gets the fresh list, exhibitors is cleared and refilled with it,
        // and the empty-state layout follows exhibitors.
        if(requestCode==7 || requestCode==43) {
            // A null list from the DAO leaves exhibitors unchanged, so the empty state then
            // follows its previous contents.
            ArrayList<Exhibitor> tempListExhibitor = ExhibitorDao.getInstance(getContext()).getExhibitorsList(eventId, filters, result, "");

            if (tempListExhibitor != null) {
                if (exhibitors != null)
                    exhibitors.clear();
                else exhibitors = new ArrayList<>();
                exhibitors.addAll(tempListExhibitor);
            }

            if (adapter != null)
                adapter.refresh(tempListExhibitor);

            refreshNoMessages(exhibitors);
        }
    }

    /**
     * Called by ExhibitorTabsFragment when page 0 is selected. It swaps in the given event, result
     * and filter map and reloads through bindData, which does not update the empty-state layout.
     */
    public void refresh(String eid, String res, HashMap<String, ArrayList<String>> Filters) {

        filters = new HashMap<>();
        this.filters = Filters;
        this.result = res;
        this.eventId = eid;
        bindData();
    }
}

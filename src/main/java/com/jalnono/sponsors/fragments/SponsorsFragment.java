/*
 * Shows an event's favourite sponsors in a list, narrowed by a category filter string passed in
 * the arguments, with a search box and a link to a category filter screen. onCreate reads the
 * event id and filter from the arguments. onCreateView builds the adapter, fills it from the
 * database through initFromDatabase, then calls serviceCall. Online, serviceCall queues a request
 * whose onResponse reloads from the database; offline it calls refresh. The sponsors field is one
 * list that is cleared and refilled in place. The adapter and noResultsView must exist before
 * either reload path runs.
 */
package com.jalnono.sponsors.fragments;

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
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.SponsorTable;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.sponsors.adapters.SponsorListAdapter;

import java.util.ArrayList;

public class SponsorsFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, SerializableTag, MenuClickListener {

    private String eventId;
    private String resultFilter;

    private ArrayList<Sponsor> sponsors = new ArrayList<>();
    private SponsorListAdapter adapter;
    private ListView listView;
    private RelativeLayout noResultsView;

    /**
     * Shows the no-results layout only for an empty list and hides it otherwise; it needs
     * onCreateView to have set noResultsView first.
     */
    private void checkIfnoresults(ArrayList<Sponsor> s) {
        noResultsView.setVisibility(s.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the event id under the attendees-param key and the filter under "result"; onCreate
     * reads them back with the same keys.
     */
    public static SponsorsFragment newInstance(String eventId, String result) {
        SponsorsFragment fragment = new SponsorsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putString("result", result);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Online, this fragment is passed as the listener, so onResponse or onError runs later.
     * Offline, refresh reloads from SponsorTable at once.
     */
    private void serviceCall() {
        if (AppUtils.isOnline(getContext()))
            RequestManager.getInstance(getContext()).addToRequestQueue(LikeRequests.getCachedSponsorsRequest(getContext(), this, eventId));
        else
            refresh(getContext(), eventId);
    }

    /**
     * The category comes from the "SPONSORCAT" preference, defaulting to an empty string, rather
     * than from resultFilter. The list is refilled in place and passed with resultFilter to the
     * adapter, so the adapter must already exist. Unlike refresh, this does not update the
     * no-results view.
     */
    public void initFromDatabase() {
        String category = PreferencesUtils.getString("SPONSORCAT", "", getContext());

        ArrayList<Sponsor> sponsorsTmp = getDatabaseHandler(getContext()).getMyFavsSponsorsListByCat(category, eventId);
        if (sponsors != null) {
            sponsors.clear();
            sponsors.addAll(sponsorsTmp);
            adapter.refresh(sponsors, resultFilter);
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
        saveState(StaticResources.STATE_MYFAVS_SPONSORS);

        // Without arguments, eventId and resultFilter stay null.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            resultFilter = getArguments().getString("result");
        }

        AppUtils.setStatusBarCustomColor(getActivity(), eventId);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater lin = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final MenuItem searchItem = menu.findItem(ViewIds2.menuSearch);
        final MenuItem filterItem = menu.findItem(ViewIds2.menuFilter);
        searchItem.setVisible(true);
        filterItem.setVisible(true);

        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        setTitle("sponsors", eventId, actionBar, 2);
        setMenuIcon(actionBar, this);

        // An expanded search view is collapsed each time the menu is rebuilt, so the search starts
        // closed.
        searchView = (SearchView) searchItem.getActionView();
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        searchView.setBackgroundColor(Color.TRANSPARENT);
        setSearchView(searchView, eventId);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke runs a new SponsorTable query on event id, filter and typed text,
                // and shows the result. It does not touch the sponsors field. Returning true marks
                // the change as handled.
                adapter.refresh(SponsorTable.getInstance(getContext()).getFavsSponsorsByCategoriesAndSearchword(eventId, resultFilter, newText), resultFilter);
                return true;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While searching, the custom action bar view and the filter item are hidden;
                // onClose below restores both.
                actionBar.setDisplayShowCustomEnabled(false);
                filterItem.setVisible(false);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                filterItem.setVisible(true);
                // Returning false keeps SearchView's default close, which clears the text and
                // collapses the view.
                return false;
            }
        });

        //On menu item click
        filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the category filter screen with the event id and the current filter, under
                // request code 33.
                Intent menuIntent = new Intent(getContext(), CategoriesFilterActivity.class);
                menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                menuIntent.putExtra(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID, eventId);
                menuIntent.putExtra("result", resultFilter);
                startActivityForResult(menuIntent, 33);
                return false;
            }
        });

        if (!resultFilter.equals("")) {

        }


        // The filter icon is tinted through ColorManager for this event before it is set on the
        // menu item.
        ColorManager acs = ColorManager.getInstance();
        Drawable drawable = getResources().getDrawable(DrawableIds.filterIcon);
        acs.getDrawableBarTintColorEvent(drawable, eventId, getActivity());
        filterItem.setIcon(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragmentSponsors, container, false);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        listView = v.findViewById(ViewIds2.sponsorsList);
        noResultsView = ((RelativeLayout) v.findViewById(ViewIds2.noResultsLayout));

        //image background
        CustomImageView iv = ((CustomImageView) v.findViewById(ViewIds2.backgroundImage));
        Drawable drawableBg = getResources().getDrawable(com.jalnono.main.DrawableIds.sponsorsBackground);
        iv.setImageDrawable(drawableBg, eventId);
        //end image background

        EventDao eventDao = new EventDao(inflater.getContext());

        // The adapter is created before initFromDatabase, which calls adapter.refresh.
        adapter = new SponsorListAdapter(getActivity(), eventId, resultFilter, null);
        listView.setAdapter(adapter);

        initFromDatabase();

        serviceCall();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                Sponsor sponsor = (Sponsor) adapterView.getAdapter().getItem(i);
                // Section header rows are not clickable; only real sponsors open the detail
                // screen, by id.
                if (!sponsor.isSection())
                    StartupRouter.getInstance().openSponsorDetailActivity(view.getContext(), sponsor.getId(), true);
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String error) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        // The action bar menu icon acts as the back button.
        getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onResponse(Object result, int code) {
        dismissProgress();
        // The returned list is not used directly. Any ArrayList result makes the list reload from
        // the database, and other result types are ignored.
        if (result instanceof ArrayList) {
            initFromDatabase();
        }
    }

    @Override
    public void onResume() {
        // This local list only decides whether to show the empty view; the adapter's contents are
        // left unchanged.
        ArrayList<Sponsor> sponsors = SponsorTable.getInstance(getActivity()).getFavsSponsorsByCategories(eventId, resultFilter);
        checkIfnoresults(sponsors);
        super.onResume();
    }

    /**
     * The eventId parameter hides the field, so the query uses the caller's id. If the adapter
     * does not exist yet, it is created with the given context. After that, the list and the
     * no-results view are updated together.
     */
    public void refresh(Context context, String eventId) {
        ArrayList<Sponsor> sponsorsTmp = SponsorTable.getInstance(getActivity()).getFavsSponsorsByCategories(eventId, resultFilter);
        if (sponsors != null) {
            sponsors.clear();
            sponsors.addAll(sponsorsTmp);
        }
        if (adapter == null) {
            adapter = new SponsorListAdapter(context, eventId, resultFilter, null);
        }
        adapter.refresh(sponsors, resultFilter);
        checkIfnoresults(sponsors);
    }


}

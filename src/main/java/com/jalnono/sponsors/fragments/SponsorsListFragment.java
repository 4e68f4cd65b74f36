/*
 * Shows an event's sponsors narrowed by a category selection string, always reading the list from
 * the local SponsorTable. When the device is online, onCreateView queues category, sponsor-list
 * and like requests. onResponse then reloads the list from the table for request number 2 and
 * calls refresh for number 3. The options menu adds a search box that queries the table by word
 * and categories, and a filter item that opens CategoriesFilterActivity with the current event and
 * selection. onResume and the tab pager call refresh, and refreshNoMessages switches the
 * empty-state layout to match the list.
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
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.SponsorTable;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.eccore.requests.SponsorCategoryRequests;
import com.jalnono.eccore.requests.SponsorRequestHandler;
import com.jalnono.main.DrawableIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.NavigationFallbackFragment;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.sponsors.adapters.FavouriteSponsorListAdapter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class SponsorsListFragment extends NavigationFallbackFragment
        implements BaseResponseListener,SerializableTag,MenuClickListener,UserRegistrationListener
{
    private String eventId;
    private ListView listView;
    private RelativeLayout noMessagesLayout;

    private FavouriteSponsorListAdapter adapter;

    private Context context;

    /**
     * A single list instance that refresh and onResponse clear and refill in place before handing
     * it to the adapter.
     */
    private ArrayList<Sponsor> sponsors = new ArrayList<>();
    /**
     * The category selection from the arguments; it is passed unchanged to every SponsorTable
     * query and to the filter screen.
     */
    private String result;


    public SponsorsListFragment()
    {
        // Required empty public constructor
    }

    /**
     * The keys written here are the same keys that onCreate reads back, and a null result is
     * stored as given.
     */
    public static SponsorsListFragment newInstance(String eventId, String result) {
        SponsorsListFragment fragment = new SponsorsListFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putString("result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, eventId and result stay null for every later query.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            result = getArguments().getString("result");
        }
        // Cached because the search and filter listeners run later and use this context instead of
        // calling getContext again.
        context = getContext();
        hideActionbar(false);

        setActionBarStyle(eventId,getContext());
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);
        setFirebaseAnalitycs(eventId, "");
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
    {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem search = menu.findItem(ViewIds2.searchMenu);
        final MenuItem filterMenu=  menu.findItem(ViewIds2.filterMenu);
        search.setVisible(true);
        filterMenu.setVisible(true);

        final ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();


        setTitle("sponsors",eventId,actionBar,2);
        setMenuIcon(actionBar,this);

        // Collapses the search box if it is still expanded, so each menu build starts with the
        // search icon only.
        searchView = (SearchView) search.getActionView();
        if (!searchView.isIconified())
        {
            searchView.setIconified(true);
        }

        searchView.setBackgroundColor(Color.TRANSPARENT);
        setSearchView(searchView,eventId);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Each keystroke runs the search-by-word-and-categories query twice: once to fill
                // the adapter and once to decide the empty state.
                adapter.refresh(SponsorTable.getInstance(context).getSponsorListBySearchWordByCategories(newText,eventId,result));
                refreshNoMessages(SponsorTable.getInstance(context).getSponsorListBySearchWordByCategories(newText,eventId,result));
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });

        // While search is open, the custom action bar view and the filter item are hidden; onClose
        // restores both.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                actionBar.setDisplayShowCustomEnabled(false);
                filterMenu.setVisible(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                filterMenu.setVisible(true);
                // Returning false lets SearchView carry out its normal clear-and-collapse on
                // close.
                return false;
            }
        });

        filterMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                // CategoriesFilterActivity reports its choice by reopening the sponsors tab screen
                // with the new selection, not by returning an activity result.
                Intent intent = new Intent(context, CategoriesFilterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID, eventId);
                intent.putExtra("result",result);

                startActivityForResult(intent,33);
                return false;
            }
        });

        result.equals("");
        ColorManager colorManager = ColorManager.getInstance();
        // The filter icon is tinted with the event's bar colour before it is placed on the menu
        // item.
        Drawable drawable = getResources().getDrawable(DrawableIds.filterIcon);
        colorManager.getDrawableBarTintColorEvent(drawable,eventId,getActivity());
        filterMenu.setIcon(drawable);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.sponsorsList, container, false);
        // Without this call, onCreateOptionsMenu would not run, and the search and filter items
        // would never appear.
        setHasOptionsMenu(true);
        listView = view.findViewById(ViewIds2.listView);

        noMessagesLayout =view.findViewById(ViewIds2.noMessagesLayout);

        CustomImageView imageView = view.findViewById(ViewIds2.headerImage);
        imageView.setImageDrawable(getResources().getDrawable(DrawableIds2.headerBackground),eventId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Section rows share the adapter with sponsors; only non-section rows open the
                // detail screen.
                Sponsor sponsor = (Sponsor)parent.getAdapter().getItem(position);
                if(!sponsor.isSection())
                    StartupRouter.getInstance().openSponsorDetailActivity(view.getContext(),sponsor.getId(),false);
            }
        });

        // Item width comes from preferences and defaults to 250 when it was never saved; the
        // adapter receives it as given.
        int width = PreferencesUtils.getInt("width",250, MainApplication.getCurrent().getApplicationContext());

        adapter = new FavouriteSponsorListAdapter(getActivity(), eventId,width,this);
        // When offline, no requests are sent, and the list comes only from the local table through
        // refresh in onResume.
        if (AppUtils.isOnline(getContext()))
        {
            // The replies arrive in onResponse, which acts only on request numbers 2 and 3 and
            // ignores any others.
            RequestManager.getInstance(getContext()).addToRequestQueue(SponsorCategoryRequests.getSponsorCategoriesRequest(getContext(),this,eventId));
            SponsorRequestHandler.handleRequestSponsorList(getContext(),eventId,this);
            RequestManager.getInstance(getContext()).addToRequestQueue(LikeRequests.getNoCachedSponsorsRequest(getContext(),this,eventId));
        }

        listView.setAdapter(adapter);

        saveState(StaticResources.STATE_SPONSOR);
        return view;
    }

    @Override
    public void onResponse(Object response, final int requestNumber)
    {
        // Request 2 rebuilds the list from the table filtered by event and categories, so newly
        // stored sponsors appear.
        if (requestNumber == 2)
        {

            if (sponsors != null)
            {
                sponsors.clear();
            }
            else
            {
                sponsors = new ArrayList<Sponsor>();
            }

            sponsors.addAll(SponsorTable.getInstance(MainApplication.getCurrent().getApplicationContext()).getSponsorsByCategories(eventId,result));

            adapter.refresh(sponsors);


        refreshNoMessages(sponsors);
        AppUtils.exportDatabase(getContext());
        }
        else if (requestNumber == 3)
        {
            refresh();
        }
    }

    @Override
    public void onError(String message) {

    }

    /**
     * Detached fragments call OnNonSafetyContext and return before touching any view. A null or
     * empty list shows the no-messages layout; for example, a size of 0 makes it VISIBLE and a
     * size of 3 makes it GONE.
     */
    public void refreshNoMessages(ArrayList<Sponsor> sponsors) {

            if(getActivity() == null) { OnNonSafetyContext();return; }
        if (sponsors != null && sponsors.size() > 0)
        {
            noMessagesLayout.setVisibility(View.GONE);
        } else
        {
            noMessagesLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause()
    {
        // The search box is closed on pause, and onResume reloads by categories only, so any
        // search filter is not kept.
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        refresh();
        super.onResume();
    }

    @Override
    public void onMenuClicked() {
        // The menu state is saved first, then back navigation is triggered on the host activity.
        saveState(StaticResources.STATE_MENU);
        getActivity().onBackPressed();
    }


    /**
     * Reloads by event and categories only, with no search word, then refreshes favourite marks
     * and the empty state. SponsorsTabsFragment also calls this when the first tab is selected.
     */
    public void refresh()
    {
        sponsors.clear();
        sponsors.addAll(SponsorTable.getInstance(getActivity()).getSponsorsByCategories(eventId,result));
        adapter.refresh(sponsors);
        adapter.refreshFavs();

        refreshNoMessages(sponsors);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any registration request, whatever context it carries, opens the login flow using this
     * fragment's own context.
     */
    @Override
    public void onUserRegistrationRequest(Context context)
    {
        StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getContext());
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

/*
 * Lists the exhibitors an attendee has visited for one event, narrowed by an int type, a category
 * map, a result filter and live search text. The filters arrive as fragment arguments and are
 * handed to VisitedExhibitorAdapter when onCreateView builds it. The DAO query in onCreateView
 * only decides whether the empty-state layout shows. onCreateOptionsMenu shows search, hides the
 * filter item and fixes the title. Each search change re-reads the DAO, pushes the rows to the
 * adapter through refreshee and updates the empty state. Network callbacks do nothing except
 * onError, which dismisses progress.
 */
package com.jalnono.exhibitorsVisited.fragments;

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
import com.jalnono.eccore.callbacks.SerializableTag;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.exhibitorsVisited.adapter.VisitedExhibitorAdapter;
import com.jalnono.exhibitors.ExhibitorFilterActivity;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorsVisitedFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, SerializableTag ,MenuClickListener{

    private String eventId;
    /**
     * Read from the arguments, so it is 0 when none were given. It is forwarded unchanged to the
     * adapter and to every DAO query.
     */
    private int type;
    private String resultFilter;
    private ListView listView;
    private VisitedExhibitorAdapter adapter;
    /**
     * Category filter, forwarded unchanged to the adapter, the DAO queries and the filter
     * activity.
     */
    private HashMap<String, ArrayList<String>> categoryMap;
    private RelativeLayout noResultsLayout;

    public ExhibitorsVisitedFragment() {
        // Required empty public constructor
    }

    /**
     * All four values go into the bundle before setArguments, under the keys that onCreate reads
     * back.
     */
    public static ExhibitorsVisitedFragment newInstance(String eventId, int type, String result, HashMap<String, ArrayList<String>> map) {
        ExhibitorsVisitedFragment fragment = new ExhibitorsVisitedFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putInt("type", type);
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
        Bundle mapBundle = new Bundle();
        args.putSerializable("map", map);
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

        // Without arguments, the string and map fields stay null and type stays 0.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            type = getArguments().getInt("type");
            resultFilter = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            categoryMap = (HashMap<String, ArrayList<String>>) getArguments().getSerializable("map");
        }

        AppUtils.setStatusBarCustomColor(getActivity(), eventId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragmentExhibitorsVisited, container, false);
        setHasOptionsMenu(true);
        listView = view.findViewById(ViewIds2.visitedList);

        noResultsLayout = view.findViewById(ViewIds2.noResultsLayout);
        CustomImageView noResulsticon = view.findViewById(ViewIds2.noResultsIcon);
        Drawable myDrawable = getResources().getDrawable(DrawableIds.noResults);
        noResulsticon.setImageDrawable(myDrawable, eventId);

        EventDao dao = new EventDao(inflater.getContext());
        // The adapter gets the activity as context and the same filters that the DAO queries use.
        adapter = new VisitedExhibitorAdapter(getActivity(), this.eventId, type, resultFilter, categoryMap);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the attached adapter, so it matches the currently displayed
                // search results.
                Exhibitor exhib =  (Exhibitor) parent.getAdapter().getItem(position);
                // Always passes true and the literal 9 to the router, whatever the type is.
                StartupRouter.getInstance().openExhibitorsDetail(exhib, listView.getContext(), eventId,9, null, true);

            }
        });
        // Uses an empty search text. The result is only used to set the empty-state visibility and
        // is not handed to the adapter.
        refreshNoResults(ExhibitorDao.getInstance(getContext()).getExhibitorsListVisited("",eventId,categoryMap,resultFilter,type));
        return view;
    }

    /**
     * Handles null as well as empty: both show the no-results layout, and only a non-empty list
     * hides it.
     */
    private void refreshNoResults(ArrayList<Exhibitor> list) {
        if (list != null && list.size() > 0) {
            this.noResultsLayout.setVisibility(View.GONE);
        } else {
            this.noResultsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds2.search);
        MenuItem filterIcon = menu.findItem(ViewIds2.filter);
        item.setVisible(true);
        // The filter item is inflated but hidden. The title always uses the "exhibitor_game" key
        // with mode 1.
        filterIcon.setVisible(false);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("exhibitor_game", this.eventId, actionBar, 1);
        filterIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                StartupRouter.getInstance().openMainMenuActivity(getActivity());
                return false;
            }
        });

        // Styles the search view for the event, then collapses it if it is still expanded from an
        // earlier menu.
        this.searchView = (SearchView) item.getActionView();
        setSearchView(this.searchView, eventId);
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        // Opening search hides the custom action bar view, and closing it shows that view again.
        // Returning false from onClose keeps SearchView's default close behaviour.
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


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // The typed text filters the visited list. The rows go to the adapter, then the
                // empty state is decided from a second, identical DAO query.
                ArrayList<Exhibitor> list = ExhibitorDao.getInstance(getContext()).getExhibitorsListVisited(newText, eventId, categoryMap, resultFilter, type);
                adapter.refreshee(list);
                refreshNoResults(ExhibitorDao.getInstance(getContext()).getExhibitorsListVisited(newText, eventId, categoryMap, resultFilter, type));

                // Returning false leaves the change unconsumed for SearchView's default handling.
                return false;
            }
        });

        // Opens the filter screen with the current eventId, result filter and category map, the
        // map nested in its own bundle. flag_from is 1 and isgame is always true.
        filterIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(ExhibitorsVisitedFragment.this.getActivity(), ExhibitorFilterActivity.class);
            intent.putExtra("eventId", ExhibitorsVisitedFragment.this.eventId);
            intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, ExhibitorsVisitedFragment.this.resultFilter);
                intent.putExtra("isgame", true);
                intent.putExtra("flag_from", 1);
                Bundle mapBundle2= new Bundle();
                mapBundle2.putSerializable("map", ExhibitorsVisitedFragment.this.categoryMap);
            intent.putExtra("bundle",mapBundle2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                saveState(StaticResources.STATE_EXHIBITORS);
            // Started through the activity with request code 2323, so any result goes to the
            // activity's onActivityResult, not to this fragment.
            ExhibitorsVisitedFragment.this.getActivity().startActivityForResult(intent, 2323);

            return false;
            }
        });




    }
    @Override
    public void onResponse(Object response, int tag) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onRefreshRequest() {

    }
    @Override
    public void onError(String error) {
        // Only the progress indicator is cleared. The list and empty state are left as they were.
        dismissProgress();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onMenuClicked() {
        // The menu button simply delegates to the activity's back handling.
        getActivity().onBackPressed();
    }
}

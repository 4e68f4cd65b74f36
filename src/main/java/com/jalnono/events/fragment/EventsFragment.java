/*
 * Lists event categories and lets the user open one or log out. onCreateView attaches a
 * CategoryAdapter, reads the configured event ids and calls serviceCall. Online, serviceCall shows
 * progress and requests the event list with this fragment as the listener, and onResponse or
 * onError later dismiss the progress. Offline, it fills the adapter from the local database or
 * shows an alert. Both options menu items are built hidden, and tapping a category opens that
 * category's events through StartupRouter.
 */
package com.jalnono.events.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.TopicManager;
import com.jalnono.eccore.model.EventCategory;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.events.fragment.adapter.CategoryAdapter;
import com.jalnono.main.IntegerIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class EventsFragment extends BaseFragment implements BaseResponseListener {

    private ListView listView;
    private CategoryAdapter categoryAdapter;
    /**
     * Used by the offline path, which clears and refills it rather than replacing it, so the
     * adapter is refreshed with the same list instance each time.
     */
    private ArrayList<EventCategory> eventCategories = new ArrayList<EventCategory>();

    /**
     * Holds the item found by action_logout, which carries the logout click handling.
     */
    private MenuItem searchMenuItem;

    public EventsFragment() {}

    public static EventsFragment newInstance() {
        EventsFragment fragment = new EventsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        getArguments();

        // Without this the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu,final MenuInflater inflater) {
        inflater.inflate(IntegerIds.defaultValue, menu);

        LayoutInflater inflaterMenu = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // findItem returns null for an id the inflated menu lacks, so the menu must contain both
        // action_search and action_logout or the next calls throw.
        MenuItem itemSort = menu.findItem(ViewIds2.action_search);
        itemSort.setVisible(false);

        searchMenuItem = menu.findItem(ViewIds2.action_logout);

        hideMenuIcon(((AppCompatActivity)getActivity()).getSupportActionBar());
        searchMenuItem.setVisible(false);
        // The icon is tinted through ColorManager before it is set on the item.
        Drawable drawable = getResources().getDrawable(DrawableIds.ic_logout);
        ColorManager.getInstance().getDrawableBarTintColorEvent(drawable,"-1",getActivity());
        searchMenuItem.setIcon(drawable);




        searchMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Logout runs only when a user is stored; otherwise the click does nothing. The
                // topic name is built from the user id before dologout runs. Then the current
                // event is cleared, the login screen is opened, the database is exported, and a
                // home intent with FLAG_ACTIVITY_CLEAR_TOP is started before the hosting activity
                // finishes.
                if (UserDao.getInstance(getContext()).getUser() != null) {
                    TopicManager.getInstance().unSubscribreToTopic("user_" + getDatabaseHandler(getContext()).getUser().getId(), getActivity());
                    getDatabaseHandler(getContext()).dologout(getActivity(), MainApplication.getCurrent().isMultievent());
                    EventActualDao.getInstance(getContext()).inserEventActual("");
                    StartupRouter.getInstance().openMainActivityAndLogin(getActivity());
                    AppUtils.exportDatabase(getContext());
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();

                }


                // Returning false leaves the click unconsumed, so normal menu item handling still
                // follows.
                return false;
            }
        });

        // The action_search action view must be an android.widget.SearchView or this cast throws;
        // both query callbacks return false, leaving submit and text changes to the SearchView's
        // default handling.
        SearchView searchViewAndroidActionBar = (SearchView) itemSort.getActionView();
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

    }


    /**
     * AppUtils.getFormattedString joins the id list into one string for the request. The progress
     * shown here is dismissed by onError or by an event-list reply in onResponse.
     */
    private void serviceCall(ArrayList<String> eventID) {
        if (AppUtils.isOnline(getContext())) {
            showProgress(getString(StringIds.progress_title), getString(StringIds.progress_message));
            EventRequestHandler.handleRequestEventList(getActivity(), AppUtils.getFormattedString(eventID), this);
        } else {
            ArrayList<EventCategory> eventCategory = EventDatabase.getInstance(getContext()).getEventCategoryList();
            // An empty local list leaves nothing to show offline, so the user gets an alert and
            // the adapter keeps its current rows.
            if (eventCategory.size() > 0) {
                if (eventCategories != null) {
                    eventCategories.clear();
                } else {
                    eventCategories = new ArrayList<EventCategory>();
                }

                eventCategories.addAll(eventCategory);

                // onCreateView normally sets the adapter before calling this, and the null check
                // covers a call made without it.
                if (categoryAdapter == null) {
                    categoryAdapter = new CategoryAdapter(this.getContext());
                }
                categoryAdapter.refresh(eventCategories);
            } else {
                AppUtils.showAlert(getString(StringIds.offline_no_data_message), getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_events, container, false);

        listView = view.findViewById(ViewIds2.events_list);

        EventDao eventDao = new EventDao(inflater.getContext());


        // Created before serviceCall so offline results and later replies refresh the adapter the
        // list shows.
        categoryAdapter = new CategoryAdapter(this.getContext());
        listView.setAdapter(categoryAdapter);
        AppUtils.exportDatabase(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter from the parent, which is the one attached above, and opens
                // the category by its id.
                CategoryAdapter categoryAdapter = (CategoryAdapter) parent.getAdapter();
                EventCategory eventCategory = categoryAdapter.getItem(position);
                StartupRouter.getInstance().openEventsFragment(getFragmentManager(), eventCategory.getId(), getActivity());
            }
        });

        // Metadata lookup failures, including a NullPointerException, are only logged, so view
        // creation goes on.
        try {
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

        } catch (PackageManager.NameNotFoundException e) {
            AppUtils.printMessage("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            AppUtils.printMessage("Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        EventConfigRepository eventConfigRepository = EventConfigRepository.getInstance(this.getContext());
        ArrayList<String> eventID = eventConfigRepository.getEventList();

        // A request is made every time the view is created, not only the first time.
        serviceCall(eventID);

        setActionBarStyle("-1");
        return view;
    }

    @Override
    public void onError(String error) {
        // Only the progress is dismissed; the list keeps whatever rows it had.
        dismissProgress();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onResponse(Object object, int requestCode) {

        // An ArrayList or event list reply refreshes the adapter from the database, not from the
        // reply itself. A Menu reply opens the main menu without dismissing progress. Any other
        // type is ignored.
        if ((object instanceof ArrayList) || object instanceof com.jalnono.eccore.model.Event.ListEventDTO) {
            dismissProgress();
            categoryAdapter.refresh(EventDatabase.getInstance(getContext()).getEventCategoryList());
        } else if (object instanceof com.jalnono.eccore.model.Menu) {
            StartupRouter.getInstance().openMainMenuActivity(getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

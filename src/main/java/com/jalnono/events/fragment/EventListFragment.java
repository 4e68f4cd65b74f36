/*
 * Shows the list of events in a ListView and routes a tapped event to a full banner, the login
 * flow or the event's main menu. onCreate reads the category and filter arguments and turns the
 * filter string into filterType. onCreateView builds the EventAdapter, loads the stored user and
 * wires the item clicks, and onCreateOptionsMenu then adds the filter, login/logout and search
 * items, relying on eventsAdapter and actionBar already being set. Each onResume asks for the
 * configured event list when online, and the type 6 response refreshes the adapter through this
 * fragment's own BaseResponseListener methods. The user field, with null treated as logged out,
 * decides which menu icons and click branches apply.
 */
package com.jalnono.events.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;

import com.jalnono.banner.FullBannerActivity;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.manager.TopicManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.eccore.requests.MenuRequestHandler;
import com.jalnono.ecstaticresources.StyleResourceIds;
import com.jalnono.events.fragment.adapter.EventAdapter;
import com.jalnono.main.ColorIds;
import com.jalnono.main.DrawableIds2;
import com.jalnono.main.IntegerIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class EventListFragment extends BaseFragment implements
        BaseResponseListener,
        UserRegistrationListener,
        NoViewRefresher {



    /**
     * Created in onCreateView with this fragment as its NoViewRefresher; refreshFilterUX, the
     * search listener and onResponse all push data into it, so they must only run after the view
     * exists.
     */
    private EventAdapter eventsAdapter;
    private ListView listView;
    /**
     * Loaded in onCreateView; every login-dependent branch (logout icon, menu icon, event click,
     * attendee lookup) treats null as no logged-in user.
     */
    private User user = null;
    /**
     * Set to this in onCreate and passed to showUserAlertForLoginWithEventId, so a login request
     * from that alert comes back to onUserRegistrationRequestWithEventId.
     */
    private UserRegistrationListener registrationListener;

    /**
     * Empty means no category: search then queries by name only and onResponse skips the category
     * check.
     */
    private String categoryId = "";
    /**
     * Stays -1 unless onCreate recognises filterValue; it is passed to the adapter, the search
     * queries and the filter screen.
     */
    private int filterType = -1;
    /**
     * The default "-2" is used when no arguments are set, and onCreate maps it to filterType 2.
     */
    private String filterValue = "-2";

    private RelativeLayout noViewLayout;

    private ActionBar actionBar;

    private MenuItem logoutMenuItem;
    private MenuItem filterMenuItem;

    /**
     * Action matched by newMessageReceiver, which onResume registers and onPause unregisters.
     */
    IntentFilter newMessageFilter = new IntentFilter("com.jalnono.newmessagenotread");

    public EventListFragment() {
        new ArrayList<Event>();
    }

    /**
     * Called back by EventAdapter; true makes noViewLayout VISIBLE, false makes it INVISIBLE, so
     * it keeps its space in the layout either way.
     */
    @Override
    public void refreshNoView(boolean hasevents) {
        noViewLayout.setVisibility(hasevents ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Unsubscribes all event topics, clears local login data, signs out of Firebase and clears the
     * current event before choosing where to go next.
     */
    private void doLogout() {

        TopicManager.getInstance().unSubscribreToAllEvents(getActivity());
        getDatabaseHandler(getContext()).dologout(getActivity(), MainApplication.getCurrent().isMultievent());
        FirebaseManager.getInstance().signOut();
        MainApplication.getCurrent().clearEvent();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        // The stored global status picks the next screen: 0, 1, 5 and 6 open the main activity
        // with login, 3, 4, 8 and 9 open it with the events list, and any other value, including
        // the -1 default, navigates nowhere.
        int status = sharedPreferences.getInt("globalstatus", -1);

        switch (status) {
            case 0:
                StartupRouter.getInstance().openMainActivityAndLogin(getActivity());
                break;
            case 1:
                StartupRouter.getInstance().openMainActivityAndLogin(getActivity());
                break;
            case 3:
                StartupRouter.getInstance().openMainActivityAndEvents(getActivity());
                break;
            case 4:
                StartupRouter.getInstance().openMainActivityAndEvents(getActivity());
                break;
            case 5:
                StartupRouter.getInstance().openMainActivityAndLogin(getActivity());
                break;
            case 6:
                StartupRouter.getInstance().openMainActivityAndLogin(getActivity());
                break;
            case 8:
                StartupRouter.getInstance().openMainActivityAndEvents(getActivity());
                break;
            case 9:
                StartupRouter.getInstance().openMainActivityAndEvents(getActivity());
                break;
        }

    }

    /**
     * A null filter is stored as "", which onCreate does not recognise, so it becomes filterValue
     * "0" while filterType stays -1.
     */
    public static EventListFragment newInstance(String categoryId, String filter) {

        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_EVENT_WITH_CATEGORY, categoryId);
        args.putString("filter", filter == null ? "" : filter);
        fragment.setArguments(args);
        return fragment;
    }

    // Refreshes the list with the current filter and shows the filter item
    private void refreshFilterUX() {

        // Reloads the adapter with the current filterType and categoryId; eventsAdapter must
        // already exist, so this depends on onCreateView having run.
        eventsAdapter.refresh(filterType, categoryId);

        if (filterMenuItem != null) {
            filterMenuItem.setVisible(true);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        // Without arguments the field defaults stand, so filterValue "-2" gives filterType 2.
        if (getArguments() != null) {

            categoryId = getArguments().getString(StaticResources.FRAGMENT_EVENT_WITH_CATEGORY);
            filterValue = getArguments().getString("filter");

        }

        // Update filterType according to the filterValue
         switch (filterValue) {
            // Examples: "1" gives filterType 1, "2" or "-2" gives 2, and "1,2" or "2,1" gives 0;
            // any other string resets filterValue to "0" and leaves filterType at -1.
            case "1":
                filterType = 1;
                break;
            case "2":
            case "-2":
                filterType = 2;
                break;
            case "1,2":
            case "2,1":
                filterType = 0;
                break;
            default:
                filterValue = String.valueOf(0);
        }

        setHasOptionsMenu(true);
        AppUtils.setStatusBarCustomColor(getActivity(),"-1");
        registrationListener = this;
    }



    /**
     * Requires a non-null user; both callers check it first. A locally known attendee goes
     * straight on, and any other user is looked up on the server before moving to the next login
     * step.
     */
    private void updateUserWithEventInformation(final Event event) {

        if (AttendeeDao.getInstance(getContext()).isUserAttendee(user.getId(), event.getId())) {

            EventActualDao.getInstance(getContext()).inserEventActual(event.getId());
            UserDao.getInstance(getContext()).updateUserInfo(user.getId());
            StaticResources.setEventChoosed(event.getId());

            // With at least one full banner for the event, a random one is shown for result;
            // request code 1234 and eventType 2 are read back in onActivityResult.
            if (BannerDao.getInstance(getActivity()).getCountBannerWithType(event.getId(), "full") > 0) {

                Banner b = BannerDao.getInstance(getContext()).getRandomBanner(event.getId(), "full");

                Intent intent = new Intent(getActivity(), FullBannerActivity.class);
                intent.putExtra("banner", b.getId());
                intent.putExtra("eventType", 2);
                intent.putExtra("eventId", event.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivityForResult(intent, 1234);

            } else {

                StartupRouter.getInstance().openNextLoginStep(getContext(), event.getId());
            }


        } else {


            showProgress(getString(StringIds.progressTitle), getString(StringIds.progressMessage));
            // Stores 0 under the per-event key C_ATTENDEES_<eventId> before the attendee request
            // is made.
            PreferencesUtils.put("C_ATTENDEES_" + event.getId(), 0L, getActivity());

            AttendeeRequestHandler.handleRequestGetUserAttendeeInfo(getActivity(),
                    event.getId(),
                    new BaseResponseListener() {
                        @Override
                        public void onError(String message) {

                            dismissProgress();
                            // The alert is posted to the UI thread because the callback may arrive
                            // on another thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    AppUtils.showAlert(message, getActivity());

                                }
                            });


                        }

                        @Override
                        public void onResponse(Object response, int responseType) {

                            dismissProgress();
                            // A Boolean.FALSE response means the user is not an attendee of this
                            // event, so a non-cancelable dialog with only an OK button is shown
                            // and nothing else happens.
                            if (Boolean.FALSE.equals(response)) {

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setTitle(getResources().getString(StyleResourceIds.alertTitle));
                                alertDialog.setMessage(getString(StringIds.attendeeNotFoundMessage));
                                alertDialog.setCancelable(false);
                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.create().show();

                            } else {

                                EventActualDao.getInstance(getActivity()).inserEventActual(event.getId());
                                StaticResources.setEventChoosed(event.getId());
                                // Any other response is cast to ListAttendeesDTO; only the first
                                // attendee, if present, is written into the local user record.
                                Attendee.ListAttendeesDTO listAttendeesDTO = (Attendee.ListAttendeesDTO) response;
                                if (listAttendeesDTO != null && listAttendeesDTO.getAttendees().size() > 0) {
                                    UserDao.getInstance(getActivity()).updateUserInfo(listAttendeesDTO.getAttendees().get(0));

                                }

                                user.setEventLoggedIn(EventActualDao.getInstance(getActivity()).getEventActual());
                                // The next login step is opened right away and again after the
                                // event's menu request succeeds; a failed menu request is ignored.
                                StartupRouter.getInstance().openNextLoginStep(getActivity(), event.getId());

                                MenuRequestHandler.handleRequestMenu(getActivity(), event.getId(), new BaseResponseListener() {
                                    @Override
                                    public void onError(String message) {

                                    }

                                    @Override
                                    public void onResponse(Object response, int responseType) {

                                        StartupRouter.getInstance().openNextLoginStep(getActivity(), event.getId());

                                    }
                                });

                            }

                        }
                    });
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Menu is inflated before the items are looked up; filterMenuItem and logoutMenuItem are
        // stored in fields so refreshFilterUX and the search listeners can toggle them later.
        inflater.inflate(IntegerIds.defaultValue, menu);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem searchEvent = menu.findItem(ViewIds2.searchMenuItemId);

        //getting the Filter Menu Item
        filterMenuItem = menu.findItem(ViewIds2.filterMenuItemId);
        //  getting the Logout Menu Item
        logoutMenuItem = menu.findItem(ViewIds2.logoutMenuItemId);

        //initial ux of menu items
        refreshFilterUX();

        // The logged-in or logged-out icon is picked by user and tinted for the bar the same way
        // before it is set.
        if (user != null) {

            Drawable wrappedDrawable = getResources().getDrawable(DrawableIds.loggedInIcon);

            ColorManager.getInstance().getDrawableBarTintColorEvent(wrappedDrawable, "-1", getContext());

            logoutMenuItem.setIcon(wrappedDrawable);

        } else {

            Drawable wrappedDrawable = getResources().getDrawable(DrawableIds.loggedOutIcon);

            ColorManager.getInstance().getDrawableBarTintColorEvent(wrappedDrawable, "-1", getContext());

            logoutMenuItem.setIcon(wrappedDrawable);
        }

        logoutMenuItem.setVisible(true);

        Drawable wrappedDrawable = getResources().getDrawable(DrawableIds.filterIcon);
        ColorManager.getInstance().getDrawableBarTintColorEvent(wrappedDrawable, "-1", getContext());
        filterMenuItem.setIcon(wrappedDrawable);

        //Click Listener on Filter Menu Item
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                StartupRouter.getInstance().openEventsFilter(getActivity(), filterType);

                // Returning false leaves the click unconsumed, so the normal menu item handling
                // still runs after the filter screen is opened.
                return false;
            }
        });

        //Click Listener on Logout Menu Item
        logoutMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                // Log out when a user is logged in, otherwise open the login
                if (user != null) {
                    doLogout();
                } else {

                    StartupRouter.getInstance().openMainActivityAndLogin(getActivity());
                }

                return false;
            }
        });

        //Hide the Menu Icon of the actionbar
        hideMenuIcon(actionBar);

        //Show the menu icon only when an event is selected and a user is logged in
        if (EventActualDao.getInstance(getContext()).getEventActual() != null
                && !EventActualDao.getInstance(getContext()).getEventActual().equals("")) {

            if (user != null) {
                setMenuIcon(actionBar, new MenuClickListener() {
                    @Override
                    public void onMenuClicked() {

                        try  {

                            // Saves the menu state and makes the event id kept in preferences the
                            // current event before opening the main menu; any exception is only
                            // printed.
                            saveState(StaticResources.STATE_MENU);

                            String selectedEventId = PreferencesUtils.getString("eventId", "", getContext());

                            if (user != null) {
                                EventActualDao.getInstance(getContext()).inserEventActual(selectedEventId);
                            }

                            StartupRouter.getInstance().openMainMenuActivity(getActivity());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                });
            } else {

                hideMenuIcon(actionBar);
            }

        } else {

            hideMenuIcon(actionBar);
        }


        // Settings of Search Menu Item
        searchEvent.setVisible(true);
        final SearchView searchView = (SearchView) searchEvent.getActionView();

        // Together with the next check this applies the search tint on API 21 and above and leaves
        // older versions untinted.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {

            searchView.setBackgroundTintList(getContext().getResources().getColorStateList(ColorIds.searchBackgroundTint));
        }

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            searchView.setBackgroundTintList(getContext().getResources().getColorStateList(ColorIds.searchBackgroundTint));
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // Every keystroke re-queries the database by name and filterType, also by category
                // when categoryId is non-empty, and replaces the adapter list.
                if (categoryId != null && !categoryId.equals("")) {
                    eventsAdapter.refreshList(EventDatabase.getInstance(getContext()).getEventsListByNameByCategoryIdByTime(newText, categoryId, filterType));
                } else {
                    eventsAdapter.refreshList(EventDatabase.getInstance(getContext()).getEventsListByNameByTime(newText, filterType));
                }


                return false;
            }
        });

        setSearchView(searchView, "-1");

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the search moves it 50dp from the left and hides the logout and filter
                // items and the custom bar view; onClose undoes each of these.
                ActionMenuView.LayoutParams params = new ActionMenuView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(AppUtils.convertDpToPx(getContext(), 50), 0, 0, 0);
                searchView.setLayoutParams(params);

                logoutMenuItem.setVisible(false);
                filterMenuItem.setVisible(false);

                actionBar.setDisplayShowCustomEnabled(false);

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                ActionMenuView.LayoutParams params = new ActionMenuView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(AppUtils.convertDpToPx(getContext(), 0), 0, 0, 0);
                searchView.setLayoutParams(params);

                logoutMenuItem.setVisible(true);
                filterMenuItem.setVisible(true);

                actionBar.setDisplayShowCustomEnabled(true);

                // Returning false lets SearchView run its default close handling after the layout
                // is restored.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(LayoutIds.eventsLayout, container, false);
        listView = view.findViewById(ViewIds2.listViewId);
        // This fragment is passed as the NoViewRefresher, so the adapter can toggle noViewLayout
        // through refreshNoView.
        eventsAdapter = new EventAdapter(getContext(), this);
        listView.setAdapter(eventsAdapter);

        AppUtils.exportDatabase(getActivity());

        // Read once per view creation, so a login or logout made elsewhere is seen only after the
        // view is created again.
        user = UserDao.getInstance(getContext()).getUser();

        noViewLayout = view.findViewById(ViewIds2.noViewLayoutId);

        CustomImageView backgroundImageView = view.findViewById(ViewIds2.backgroundImageId);
        backgroundImageView.setImageDrawable(getResources().getDrawable(DrawableIds2.backgroundDrawable), String.valueOf(ColorManager.getInstance().getBackgroundColor("-1")));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapter,
                    final View v,
                    int position,
                    long id) {

                EventAdapter adapterEvent = (EventAdapter) adapter.getAdapter();

                final Event event = adapterEvent.getItem(position);


                // The isprivate config value is compared as the string "false"; every other value
                // takes the private-event branch.
                if (EventConfigRepository.getInstance(v.getContext()).getConfigFromEvent(event.getId()).getIsprivate().equals("false")) {


                    if (user != null) {

                        // For a logged-in user the registration list is requested with no listener
                        // and the attendee flow starts; the steps below still run for every public
                        // event.
                        EventRequestHandler.handleRequestEventRegistrationList(getActivity(), user.getId(), null);
                        updateUserWithEventInformation(event);
                    }

                    EventActualDao.getInstance(getContext()).inserEventActual(event.getId());
                    StaticResources.setEventChoosed(event.getId());

                    if (BannerDao.getInstance(getActivity()).getCountBannerWithType(event.getId(), "full") > 0) {

                        StartupRouter.getInstance().openFullBanner(getActivity(), event.getId(), 3);

                    } else {


                        // With no connection the event opens only if a cached menu with at least
                        // one item exists, in which case its C_MENU cache entry is deleted first;
                        // with no such menu an alert is shown and the click stops there.
                        boolean online = AppUtils.isOnline(getContext());
                        if (!online) {

                            com.jalnono.eccore.model.Menu menu = MenuRepository.getInstance(getContext()).getMenu(event.getId());

                            if (menu != null && menu.getItemList().size() > 0) {

                                CacheTable.getInstance(v.getContext()).deleteCache("C_MENU", event.getId());
                            } else {

                                showAlertMessage(getString(StringIds.offlineMenuMessage), getActivity());
                                return;

                            }

                        }

                        StartupRouter.getInstance().openMainMenuActivity(getActivity());

                    }

                } else {

                    if (user != null) {

                        // Status 1 means the user is not an attendee, which shows a dialog; any
                        // other status runs the same request and attendee flow as a public event.
                        if (UserDao.getInstance(getContext()).statusOfUserForThisEvent(event.getId(), getContext()) == 1) {
                            //User is not an attendee of this event
                            DialogHelper.showAlertNotAttendee(getActivity());
                        } else {
                            EventRequestHandler.handleRequestEventRegistrationList(getActivity(), user.getId(), null);
                            updateUserWithEventInformation(event);
                        }

                    } else {
                        //Banner + Login
                        if (BannerDao.getInstance(getActivity()).getCountBannerWithType(event.getId(), "full") > 0) {

                            StartupRouter.getInstance().openFullBanner(getActivity(), event.getId(), 1);

                        } else {

                            showUserAlertForLoginWithEventId(registrationListener, getActivity(), event.getId());
                        }

                    }


                }


            }
        });


        // Getting the Action Bar to set the title according to the Fragment
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        setActionBarStyle("-1");

        return view;
    }

    @Override
    public void onDetach() {



        super.onDetach();
    }

    @Override
    public void onResponse(Object object, int requestType) {


        // Only response type 6 is handled; any other type is ignored and any progress dialog is
        // left as it is.
        if (requestType == 6) {
            dismissProgress();

            if (categoryId != null && !categoryId.equals("")) {

                // An empty result for the category shows a non-cancelable dialog whose OK button
                // restarts from SplashActivity.
                if (EventDatabase.getInstance(getContext()).getEventsListByCategoryId(categoryId).size() == 0) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(getResources().getString(StyleResourceIds.alertTitle));
                    alertDialog.setMessage(getContext().getResources().getString(StringIds.noEventsMessage));
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            Intent i = new Intent(getContext(), SplashActivity.class);
                            getActivity().startActivity(i);
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();

                } else {

                    eventsAdapter.refreshList(EventDatabase.getInstance(getContext()).getEventsListByCategoryId(categoryId));
                }

            }

            // Runs whether or not a category is set, reloading the adapter with the current
            // filter.
            refreshFilterUX();

        }
    }

    @Override
    public void onError(String erroMessage) {

        // Failures only dismiss the progress dialog; the list keeps whatever data it already had.
        dismissProgress();
    }

    @Override
    public void onResume() {

        // Asks the server for the configured event list; serviceCall skips the request when
        // offline.
        serviceCall(EventConfigRepository.getInstance(getContext()).getEventList());

        // Registered here and unregistered in onPause, so the receiver is active only while the
        // fragment is resumed.
        getActivity().registerReceiver(newMessageReceiver, newMessageFilter);
        refreshFilterUX();



        setTitle("events", "-1", actionBar, 3);

        super.onResume();
    }



    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Only makes sure eventsAdapter is non-null, building one with no NoViewRefresher; it
            // does not set it on listView.
            if (eventsAdapter == null) {
                eventsAdapter = new EventAdapter(getContext(),null);
            }
        }
    };

    private void serviceCall(ArrayList<String> lstEvents) {

        // Offline, nothing is sent and neither onResponse nor onError is called.
        if (AppUtils.isOnline(getContext())) {

            EventRequestHandler.handleRequestEventList(getContext(), AppUtils.getFormattedString(lstEvents), this);
        }
    }

    @Override
    public void onPause() {

        AppUtils.unregisterFromReceiver(getActivity(), newMessageReceiver);
        super.onPause();

    }

    @Override
    public void onUserRegistrationRequest(Context context) {



    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context,String eventId) {

        // Called back from the login prompt shown for a logged-out user on a private event without
        // a banner.
        StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getActivity(),eventId);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Matches the request code used in updateUserWithEventInformation; the returned eventType
        // 1 opens login, while 2 or 3 open the main menu, and other results are ignored.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {

            int type = data.getIntExtra("eventType", 0);
            if (type == 1) {
                StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getActivity());

            } else if (type == 2 || type == 3) {
                StartupRouter.getInstance().openMainMenuActivity(getContext());
            }
        }

    }
}

/*
 * Shows the signed-in user's answers to an event's registration form as a list. The event id
 * arrives in the fragment arguments. onCreate and onResume call serviceCall, which either queues a
 * network request whose result comes back through onResponse or reads stored registrations from
 * the local database. Every path feeds the same RegistrationAdapter through refresh. Loading can
 * finish before onCreateView runs, so each path creates the adapter on demand, and onCreateView
 * attaches whichever instance exists. The menu hides its switch and favorite items and sends the
 * menu icon to the main menu screen.
 */
package app.attendees;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.attendees.adapter.RegistrationAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.RegistrationDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.UserProfileRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class RegistrationListFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, MenuClickListener {

    /**
     * Read from the arguments in onCreate; stays null when there are no arguments.
     */
    private String eventId;
    /**
     * Kept across resumes, so the same list object is cleared and refilled rather than replaced.
     */
    private ArrayList<Registration> registrations;
    private RegistrationAdapter adapter;
    private ListView listView;

    public RegistrationListFragment() {
    }

    public static RegistrationListFragment newInstance(String param) {
        RegistrationListFragment fragment = new RegistrationListFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses where the event's registrations come from. Online and already stored as an attendee:
     * one request, whose answer goes to this fragment's onResponse. Online but not yet an
     * attendee: the attendee list is fetched first, and the registration request is queued only
     * after that succeeds, so an error there ends the chain. Offline: the stored registrations for
     * the user's attendee id are shown without any request.
     */
    private void serviceCall(String param) {

        User user = UserDao.getInstance(getContext()).getUser();

        if (AppUtils.isOnline(getContext())) {
            if (user != null && AttendeeDao.getInstance(getContext()).isUserAttendee(user.getId(), param)) {
                ParamsStringRequest getAttendeeList = UserProfileRequests.getMyRegistrationRequest(getContext(), this, param, false);
                if (getAttendeeList != null) {
                    RequestManager.getInstance(getContext()).getRequestQueue().add(getAttendeeList);
                }
            } else {
                showProgress(getString(StringIds.progressTitle), getString(StringIds.progressMessage));
                AttendeeRequestHandler.handleRequestAttendeeList(getActivity(), param, new BaseResponseListener() {
                    @Override
                    public void onError(String message) {
                        dismissProgress();
                    }

                    @Override
                    public void onResponse(Object object, int responseCode) {
                        dismissProgress();
                        // A second progress dialog covers the registration request; this
                        // fragment's onResponse or onError closes it.
                        showProgress(getString(StringIds.progressTitle), getString(StringIds.progressMessage));
                        if (user != null) {
                            AttendeeDao.getInstance(getContext()).getAttendeeId(user.getId(), param);
                        }
                        ParamsStringRequest getAttendeeList = UserProfileRequests.getMyRegistrationRequest(getContext(), RegistrationListFragment.this, param, false);
                        if (getAttendeeList != null) {
                            RequestManager.getInstance(getContext()).getRequestQueue().add(getAttendeeList);
                        }
                    }
                });
            }
            showProgress(getString(StringIds.progressTitle), getString(StringIds.progressMessage));
        } else {
            // With no signed-in user there is no attendee id, and the list is left as it was.
            String id_attendee = user != null ? AttendeeDao.getInstance(getContext()).getAttendeeId(user.getId(), param) : null;
            if (adapter == null) {
                adapter = new RegistrationAdapter(getActivity(), eventId);
            }

            if (user != null) {
                adapter.refresh(RegistrationDao.getInstance(getContext()).getRegistrationList(id_attendee));
            }

        }
    }

    @Override
    public void onRefreshRequest() {
    }

    /**
     * A response that is not an ArrayList only closes the progress dialog. A list is cast to
     * registrations without its elements being checked.
     */
    @Override
    public void onResponse(Object response, int responseCode) {
        dismissProgress();
        if (response instanceof ArrayList) {

            // Loading that starts in onCreate can answer before onCreateView has run, so the
            // adapter may not exist yet.
            if (adapter == null) {
                adapter = new RegistrationAdapter(getActivity(), eventId);
            }
            adapter.refresh((ArrayList<Registration>) response);
        }
    }

    @Override
    public void onError(String message) {
        dismissProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);

        // Without arguments, eventId stays null and is still passed to the action bar, analytics
        // and serviceCall.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
        setActionBarStyle(eventId, getContext());
        setFirebaseAnalitycs(eventId, "");
        // Loading starts here, before the view exists, which is why every result path may have to
        // create the adapter.
        serviceCall(eventId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        MenuItem menuItemSwitch = menu.findItem(ViewIds2.menuSwitch);
        MenuItem menuItemFavorite = menu.findItem(ViewIds2.menuFavorite);

        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Registers this fragment as the MenuClickListener, so a tap on the menu icon ends up in
        // onMenuClicked.
        setMenuIcon(bar, this);

        // Both items come from the shared menu resource and are hidden on this screen.
        menuItemSwitch.setVisible(false);
        menuItemFavorite.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.registrationListFragment, container, false);
        hideActionbar(false);

        listView = view.findViewById(ViewIds2.registrationList);
        // The adapter is created here only if loading has not already created it.
        if (adapter == null) {
            adapter = new RegistrationAdapter(getActivity(), eventId);
        }
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(getActivity());
    }

    /**
     * If the user is already stored as an attendee, resuming reloads the list from the local
     * database without a network call. Otherwise serviceCall runs again and picks its source based
     * on connectivity.
     */
    @Override
    public void onResume() {
        User user = UserDao.getInstance(getContext()).getUser();
        if (user != null && AttendeeDao.getInstance(getContext()).isUserAttendee(user.getId(), eventId)) {
            String id_attendee = AttendeeDao.getInstance(getContext()).getAttendeeId(user.getId(), eventId);

            // Refills the existing list in place. refresh copies it into the adapter's own list,
            // so later changes here reach the adapter only at the next refresh.
            if (registrations != null) {
                registrations.clear();
                registrations.addAll(RegistrationDao.getInstance(getContext()).getRegistrationList(id_attendee));
            } else {
                registrations = new ArrayList<>(RegistrationDao.getInstance(getContext()).getRegistrationList(id_attendee));
            }

            if (adapter != null) {
                adapter.refresh(registrations);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new RegistrationAdapter(getActivity(), eventId);
            }
            adapter.refresh(registrations);
        } else {
            serviceCall(eventId);
        }
        super.onResume();
    }
}

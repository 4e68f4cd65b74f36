/*
 * Hosts a two-page ViewPager with a TabLayout for one event, whose id and a state code arrive
 * through the fragment arguments. onCreate reads the arguments, and onCreateView only looks up the
 * pager and tab views. onResume does the real setup each time the fragment comes back: it reuses
 * or builds the EventPagerAdapter, styles the tabs, and shows them only when the local database
 * holds registrations for the current user's attendee record at this event. onResume also queues a
 * registration request with this fragment as listener, and onResponse repeats the registration
 * check when that request reports back, locking the pager when none are found.
 */
package app.attendees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.attendees.adapter.EventPagerAdapter;

import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.RegistrationDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.ParamsStringRequest;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.UserProfileRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;
import com.google.android.material.tabs.TabLayout;

/**
 * Container fragment that shows MyProfileFragment and RegistrationListFragment
 * as tabs of a view pager. Refer to EventPagerAdapter for the pages.
 */
public class EventTabsFragment extends BaseFragment implements BaseResponseListener {


  // the fragment initialization parameters, e.g.
  private static final String ARG_PARAM_EVENT_ID = "eventId";
  /**
   * newInstance writes both argument keys and onCreate reads them back, so the two must keep using
   * the same constants.
   */
  private static final String ARG_PARAM_STATE = "state";

  private String eventId;

  /**
   * Raw state code from the arguments. Only the value 33 is given a meaning, in onResume, and it
   * defaults to 0 when absent.
   */
  private int state;


  /**
   * The framework recreates fragments through this public no-argument constructor and restores
   * their arguments, which is why the values travel in the Bundle and not in constructor
   * parameters.
   */
  public EventTabsFragment() {
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param eventId Parameter 1.
   * @return A new instance of fragment EventTabsFragment.
   */
  public static EventTabsFragment newInstance(String eventId, int state) {
    EventTabsFragment fragment = new EventTabsFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM_EVENT_ID, eventId);
    args.putInt(ARG_PARAM_STATE,state);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, eventId stays null and state stays 0.
    if (getArguments() != null) {
      eventId = getArguments().getString(ARG_PARAM_EVENT_ID);
      state = getArguments().getInt(ARG_PARAM_STATE);
    }
  }

  private ViewPager viewPager;
  private EventPagerAdapter pagerAdapter;
  private TabLayout tabLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(LayoutIds.fragmentEventTabs, container, false);


    viewPager = v.findViewById(ViewIds2.viewPager);
    tabLayout = v.findViewById(ViewIds2.tabLayout);

    return v;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onError(String error) {
    // A failure only dismisses the progress indicator. Tab visibility keeps whatever onResume
    // decided.
    dismissProgress();
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  @Override
  public void onResponse(Object response, int requestType) {
    // Only request type 23 is handled and other responses are ignored. The database is read again
    // here, once the request has reported back, instead of relying on the check made earlier in
    // onResume.
    if (requestType == 23) {
      String userId = UserDao.getInstance(getContext()).getUserId(getContext());


      // With an empty user id no lookup is made, and the tab visibility stays as onResume left it.
      if (!userId.equals("")) {
        String attendeeId =
            AttendeeDao.getInstance(MainApplication.getCurrent().getApplicationContext()).
                getAttendeeId(userId,eventId);

        if (RegistrationDao.getInstance(MainApplication.
            getCurrent().getApplicationContext()).getRegistrationList(attendeeId).size() > 0) {// show the tabs only when there are registrations
          tabLayout.setVisibility(View.VISIBLE);
        } else {
          // Unlike onResume, this branch also locks the pager. It relies on pagerAdapter having
          // been assigned in onResume before any response arrives.
          pagerAdapter.setPagerLocked(true);
          tabLayout.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void onResume() {

    // Reusing the adapter already attached to the pager keeps its pages when the fragment resumes
    // again. A new adapter is built only while the pager has none.
    pagerAdapter = viewPager.getAdapter() != null ? (EventPagerAdapter) viewPager.getAdapter()
        : new EventPagerAdapter(getFragmentManager(), getContext(), false);
    tabLayout.setupWithViewPager(viewPager);

    tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().
        getPrimaryColor(eventId));

    // Posted so the check runs after layout, when the TabLayout has a measured width. Both
    // branches use scrollable tabs, but only a tab bar narrower than the stored "width" preference
    // (250 when unset) is also centred: a width of 200 is centred, 300 is not.
    tabLayout.post(new Runnable() {
      @Override
      public void run() {
        if (tabLayout.getWidth() < PreferencesUtils.getInt("width", 250, MainApplication.getCurrent().getApplicationContext())) {
          tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
          tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
          tabLayout.setTabMode((TabLayout.MODE_SCROLLABLE));
        }
      }
    });

    String userId = UserDao.getInstance(getContext()).getUserId(getContext());


    // Same registration check as onResponse, but without locking the pager.
    if (!userId.equals("")) {
      String attendeeId = AttendeeDao.getInstance(getContext())
          .getAttendeeId(userId, eventId);

      if (RegistrationDao.getInstance(getContext()).getRegistrationList(attendeeId).size() > 0) {// show the tabs only when there are registrations
        tabLayout.setVisibility(View.VISIBLE);
      } else {
        tabLayout.setVisibility(View.GONE);
      }
    }

    hideActionbar(false);

    setFirebaseAnalitycs(eventId,"");

    // add event listener for tab event
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        EventPagerAdapter adapter = (EventPagerAdapter)viewPager.getAdapter();

      }

      @Override
      public void onPageSelected(int position) {

        EventPagerAdapter adapter = (EventPagerAdapter)viewPager.getAdapter();

        switch (position) {
          case 0:
            MyProfileFragment mpf = (MyProfileFragment) adapter.getItem(position);
            break;

          case 1:
            RegistrationListFragment rlf = (RegistrationListFragment) adapter.getItem(position);
            break;

        }

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The event id reaches the adapter before the adapter is attached on first use, so it is
    // already set when the pager first asks for pages.
    pagerAdapter.setEventId(eventId,getContext());

    if (viewPager.getAdapter() == null) {
      viewPager.setAdapter(pagerAdapter);
    }

    // The request names this fragment as listener, so its outcome lands in onResponse or onError.
    // A null request is simply not queued.
    ParamsStringRequest request = UserProfileRequests
        .getMyRegistrationRequest(getContext(), this, eventId, false);

    if (request != null) {
      RequestManager.getInstance(getContext()).addToRequestQueue(request);
    }

    // State 33 opens the registrations tab
    viewPager.setCurrentItem(state==33 ? 1 : -1);

    super.onResume();
  }
}

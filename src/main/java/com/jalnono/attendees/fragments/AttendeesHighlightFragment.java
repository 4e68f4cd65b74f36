/*
 * Shows one event's highlighted attendees in a horizontal, snapping RecyclerView and loads more
 * from the network as the user nears the end of the list. onCreateView builds the views, the
 * empty-state listener, the scroll listener and the adapter, and fires the first request. onResume
 * then attaches the adapter and creates the LinearLayoutManager that the scroll listener reads, so
 * scrolling relies on onResume having run first. Each successful request, and each "empty" error,
 * ends in adapter.refreshData with the shared EmptyViewListener, which switches between the list
 * and the empty layout on the UI thread.
 */
package com.jalnono.attendees.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.jalnono.attendees.adapters.HighlightedAttendeesAdapter;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeHighlightDao;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;

public class AttendeesHighlightFragment extends BaseFragment implements MenuClickListener {

    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the event id to arrive.
     */
    private static final String ARG_PARAM_EVENTID = StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID;
    private String eventId;
    private HighlightedAttendeesAdapter adapter;
    private RecyclerView recyclerView;
    private CustomImageView bannerImage;
    private RelativeLayout emptyLayout;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    /**
     * Created in onCreateView and passed to the adapter and to every refreshData call, so each
     * reload can switch the empty state.
     */
    private EmptyViewListener emptyViewListener;

    /**
     * The event id goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment; onCreate reads it back.
     */
    public static AttendeesHighlightFragment newInstance(String eventId) {
        AttendeesHighlightFragment fragment = new AttendeesHighlightFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EVENTID, eventId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments eventId stays null and is passed on as null to the styling, the
        // requests and the adapter.
        if (getArguments() != null) {
            eventId = getArguments().getString(ARG_PARAM_EVENTID);
        }
        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        // Needed for onCreateOptionsMenu to be called at all, which sets the title and the menu
        // icon.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.attendeesMenu, menu);
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MenuItem menuFav = menu.findItem(ViewIds2.actionFilter);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle(getResources().getString(StringIds.highlightedAttendeesTitle), eventId, actionBar, 0);
        // Registers this fragment as the MenuClickListener, so the icon leads to onMenuClicked.
        setMenuIcon(actionBar, this);
        // The adapter exists only after onCreateView; if the menu is built earlier, the refresh is
        // skipped.
        if (adapter != null) {
            adapter.refreshData(emptyViewListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentHighlightAttendees, container, false);
        recyclerView = rootView.findViewById(ViewIds2.highlightList);
        bannerImage = rootView.findViewById(ViewIds2.highlightEmptyImage);
        emptyLayout = rootView.findViewById(ViewIds2.highlightEmptyLayout);
        // The snap helper settles the list with one item centred; the scroll listener later uses
        // that item to judge how far the user has got.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        emptyViewListener = new EmptyViewListener() {
            @Override
            public void OnShowEmptyView(final boolean isEmpty) {

                // The callback can arrive after the fragment is detached; getActivity then returns
                // null and the update is dropped.
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Posting to the UI thread lets this listener be called from any thread, since
                // views may only be changed on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isEmpty) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            bannerImage.setImageDrawable(activity.getResources().getDrawable(DrawableIds.emptyAttendees), eventId);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //ci siamo skrollati
                        View centerView = snapHelper.findSnapView(layoutManager);
                        // centerView is the item the snap helper has centred, and layoutManager is
                        // the one created in the latest onResume.
                        int pos = layoutManager.getPosition(centerView);
                        // Pages in more when fewer than 3 items follow the centred one: with 10
                        // items, position 8 gives 2 and sends a request, while position 7 gives 3
                        // and does not.
                        if (adapter.getItemCount() - pos < 3) {
                            // This paging request passes false as the third argument, while the
                            // first load in onCreateView passes true.
                            AttendeeRequestHandler.handleRequestAttendeeHightlighted(getContext(), eventId, false, new BaseResponseListener() {

                                @Override
                                public void onError(String error) {
                                    // Only the error string "empty" is acted on: the stored
                                    // highlight entries are deleted through the DAO and the
                                    // adapter refreshed, so the empty view can show. Any other
                                    // error leaves the list as it is.
                                    if (error.equals("empty")) {
                                        AttendeeHighlightDao.getInstance(getContext()).deletedUNRecommendedAndRecommended();
                                        if (adapter != null) {
                                            adapter.refreshData(emptyViewListener);
                                        }
                                    }

                                }


                                @Override
                                public void onResponse(Object response, int id) {
                                    if (adapter != null) {
                                        adapter.refreshData(emptyViewListener);
                                    }
                                }
                            });
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //si sta muovendo il dito
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //si sta scrollando da solo
                        break;
                }
            }
        });

        // Built before the first request, so its callbacks find a non-null adapter; it is attached
        // to the RecyclerView only in onResume.
        adapter = new HighlightedAttendeesAdapter(recyclerView, getActivity(), eventId, emptyViewListener);

        // First load: a response and an "empty" error both end in refreshData with the shared
        // listener, as in the paging request.
        AttendeeRequestHandler.handleRequestAttendeeHightlighted(getContext(), eventId, true, new BaseResponseListener() {

            @Override
            public void onError(String error) {
                if (error.equals("empty")) {
                    AttendeeHighlightDao.getInstance(getContext()).deletedUNRecommendedAndRecommended();
                    if (adapter != null) {
                        adapter.refreshData(emptyViewListener);
                    }
                }

            }


            @Override
            public void onResponse(Object response, int id) {
                if (adapter != null) {
                    adapter.refreshData(emptyViewListener);
                }
            }
        });


        return rootView;
    }

    @Override
    public void onMenuClicked() {
        // Acts as Back when the action-bar icon is pressed; getActivity is expected to be non-null
        // while the menu is shown.
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        AttendeeHighlightDao.getInstance(getContext()).getAttendeesHighList(eventId);

        // Adapter and a new LinearLayoutManager are attached on every resume; the scroll listener
        // always reads the latest manager through the field.
        recyclerView.setAdapter(adapter);
        layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle(getResources().getString(StringIds.highlightedAttendeesTitle), eventId, actionBar, 0);
        super.onResume();
    }

    /**
     * Implemented in onCreateView: true shows the empty layout and banner and hides the list,
     * false does the reverse.
     */
    public interface EmptyViewListener {
        void OnShowEmptyView(boolean isEmpty);
    }


}

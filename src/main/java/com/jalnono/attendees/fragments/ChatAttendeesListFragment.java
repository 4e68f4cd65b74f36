/*
 * Shows the attendees of one event that the signed-in user can chat with, and opens a chat with
 * the one tapped. onCreateView resolves the user's attendee id, builds the adapter and calls
 * serviceCall, which fills the list from the local database and, when online, asks the server for
 * the attendee list. The reply arrives in onResponse, which reloads the list from the database.
 * Typing in the action bar's search view replaces the adapter contents with a full-text search
 * result. refreshNoResults toggles the empty-state layout after each of these changes.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.attendees.adapters.AttendeeAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class ChatAttendeesListFragment extends BaseFragment implements BaseResponseListener, SimpleRefreshListener, MenuClickListener, UserRegistrationListener {

    private ListView listView;
    private String eventId,attendeeId ;
    private SearchView searchView2;
    private AttendeeAdapter adapter;
    private RelativeLayout noResultsLayout;
    private LinearLayout searchBarLayout;
    /**
     * Attendees from the load paths: serviceCall appends to it and onResponse clears and refills
     * it; search results go only to the adapter.
     */
    private ArrayList<Attendee> attendees =  new ArrayList<>();
    private MenuItem searchMenuItem;
    /**
     * Whether the filter item has opened searchBarLayout; each click on that item flips it.
     */
    private boolean searchExpanded = false;
    /**
     * page is passed to the search query and is never changed in this class. paginationPosition
     * and fromSection come from the arguments and are 0 when absent, because Bundle.getInt
     * defaults to 0.
     */
    private int page = 0,paginationPosition,fromSection;



    /**
     * The arguments carry only the event id, so onCreate reads paginationPosition and fromSection
     * as 0 and no scroll position is restored.
     */
    public static ChatAttendeesListFragment newInstance(String eventId) {
        ChatAttendeesListFragment f = new ChatAttendeesListFragment();
        Bundle b = new Bundle();
        b.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        f.setArguments(b);
        return f;
    }




    /**
     * Shows the no-results layout when the list is null or empty and hides it otherwise: 0
     * attendees gives VISIBLE, 3 gives GONE. noResultsLayout must already be set by onCreateView.
     */
    private void refreshNoResults(ArrayList<Attendee> attendees) {
        noResultsLayout.setVisibility((attendees!=null && (attendees.size()>0)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Appends the locally stored chat list for the event and this user's attendeeId to attendees
     * and refreshes the adapter with the flag true. When online it then requests the attendee list
     * with this fragment as listener, so onResponse finishes the load. Needs listView, adapter and
     * attendeeId set, which onCreateView does before calling it.
     */
    private void serviceCall(String eventId) {
        ArrayList<Attendee> temp = AttendeeDao.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId);
        if (temp != null){
            if (attendees == null) {
                attendees = new ArrayList<Attendee>();
            }
            attendees.addAll(temp);
            if (adapter!=null) adapter.refresh(temp,true);
        }
        if (AppUtils.isOnline(getContext()))
            AttendeeRequestHandler.handleRequestAttendeeList(getActivity(),  eventId, this);
        else {
            temp  = AttendeeDao.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId);
            if (temp != null){
                if (attendees == null) {
                    attendees = new ArrayList<Attendee>();
                }
                attendees.addAll(temp);
                if (adapter!=null) adapter.refresh(temp,true);
            }
            // Scrolls only when a position came in the arguments; 0 leaves the list at its top.
            if (paginationPosition >0)   listView.setSelection(paginationPosition);
        }
        // Uses the accumulated attendees, so when the database had nothing the empty state shows
        // until onResponse runs.
        refreshNoResults(this.attendees);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without newInstance; eventId then
        // stays null.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            paginationPosition = getArguments().getInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION);
            fromSection = getArguments().getInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_FROM_SECTION);
        }
        setFirebaseAnalitycs(eventId,"");
        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        // Makes the framework call onCreateOptionsMenu, where the search view, title and menu
        // buttons are set up.
        setHasOptionsMenu(true);
    }



    /**
     * Búsqueda de attendees por criterios
     */


    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already happens on each keystroke.
            return false;
        }
        @Override
        public boolean onQueryTextChange(String s) {
            new EventDao(getContext());
            // Each keystroke runs a full-text query on the local database with the typed word,
            // eventId, page and attendeeId, and the result replaces the adapter contents.
            ArrayList<Attendee> result = AttendeeDao.getInstance(getContext()).getAttendeesChatListFTSBySearchWord(s,eventId,page,attendeeId);
            adapter.refresh(result,true);
            refreshNoResults(result);
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuResIds.menuId, menu);
        searchMenuItem = menu.findItem(ViewIds2.searchItem);
        MenuItem filterMenuItem = menu.findItem(ViewIds2.filterItem);
        searchView2 = (SearchView) searchMenuItem.getActionView();
        // The query listener is attached only here, so searching works once the options menu
        // exists.
        searchView2.setOnQueryTextListener(queryTextListener);
        // The host must be an AppCompatActivity whose support action bar has a custom view
        // containing mainMenuButton.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("attendees",eventId, supportActionBar,1);
        ImageView imgView = supportActionBar.getCustomView().findViewById(ViewIds.mainMenuButton);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartupRouter.getInstance().openMainMenuActivity(getContext());
            }
        });
        setSearchView(searchView2,eventId);
        // Registers this fragment as MenuClickListener, so the menu icon leads to onMenuClicked.
        setMenuIcon(supportActionBar,this);
        // Opening the search hides the custom title view so the field can use the bar. Closing
        // shows it again, and onClose returns false so the SearchView still collapses itself.
        searchView2.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportActionBar.setDisplayShowCustomEnabled(false);
            }
        });
        searchView2.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                supportActionBar.setDisplayShowCustomEnabled(true);
                return false;
            }
        });
        searchMenuItem.setVisible(true);
        // The filter item is hidden, so its toggle below runs only if the item is made visible
        // again.
        filterMenuItem.setVisible(false);
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The first click shows searchBarLayout and expands the search view; the next
                // collapses the view and hides the bar.
                if (searchExpanded) {
                    searchExpanded = false;
                    searchView2.onActionViewCollapsed();
                    searchBarLayout.animate().alpha(0.0f);
                    searchBarLayout.setVisibility(View.GONE);
                } else {
                    searchExpanded = true;
                    searchBarLayout.setVisibility(View.VISIBLE);
                    searchView2.onActionViewExpanded();
                    searchBarLayout.animate().alpha(1.0f);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(LayoutIds.fragmentAttendeesList, container, false);
        listView = root.findViewById(ViewIds2.attendeesList);
        searchBarLayout = root.findViewById(ViewIds2.searchBar);
        // Looked up from the stored user's id and the event before serviceCall, because its
        // queries and the search both filter by it.
        attendeeId = AttendeeDao.getInstance(getContext()).getAttendeeId(UserDao.getInstance(getContext()).getUser().getId(), eventId);
        noResultsLayout = root.findViewById(ViewIds2.noResultsLayout);
        CustomImageView customImageView =  root.findViewById(ViewIds2.noResultsImage);
        customImageView.setImageDrawable(getResources().getDrawable(DrawableIds.noResultsIcon),eventId);
        UserOnlineStatusResources userOnlineStatusManager = new UserOnlineStatusResources(getContext());
        // The adapter must exist before serviceCall, which refreshes it with the local list.
        adapter = new AttendeeAdapter(userOnlineStatusManager, getActivity(), eventId,this);
        listView.setAdapter(adapter);
        serviceCall(eventId);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A one-element array lets the callback below swap in the returned attendee, since
                // captured locals must be effectively final.
                final Attendee[] messages = {(Attendee) parent.getAdapter().getItem(position)};
                AttendeeRequestHandler.handleRequestAttendeeFirebaseInfoIfNeeded(view.getContext(), eventId,messages[0], new BaseResponseListener() {
                    @Override
                    public void onResponse(Object response, int idCall) {
                        // The chat opens whether or not updated info arrives. A non-null response
                        // replaces the tapped attendee. onError opens it with the tapped attendee.
                        if (response!=null){
                            messages[0] = (Attendee) response;
                            openChatActivity(messages[0]);
                        }else {
                            openChatActivity(messages[0]);
                        }
                    }
                    @Override
                    public void onError(String error) {
                        openChatActivity(messages[0]);
                    }
                });
            }

            // Derives the room id from the signed-in user's id and the tapped attendee's user id
            // via FirebaseManager, then opens the chat screen with that id, the other user's id,
            // the event and fromSection.
            private void openChatActivity(Attendee message) {
                String userId = message.getUser_id();
                UserDao userDao = UserDao.getInstance(root.getContext());
                User u = userDao.getUser();
                ChatUser user = new ChatUser(u.getFirst_name(), u.getPhoto_url(), u.getId(), "uid");
                String roomId = FirebaseManager.getInstance().getRoomId(u.getId(), message.getUser_id());

                ChatRoom room = new ChatRoom(roomId,user.getUserId(),userId,new ChatMessage(user.getUserId(),"",0,false,"",""),"dialog");
                StartupRouter.getInstance().openChatActivity(root.getContext(), room.getId(),message.getUser_id(),eventId,fromSection);
            }
        });
        return root;
    }


    /**
     * On a failed attendee request only the progress dialog is dismissed, so the locally loaded
     * list stays on screen.
     */
    @Override
    public void onError(String error) {
        dismissProgress();
    }




    /**
     * Reached through setMenuIcon; any exception from opening the chat list is printed and
     * swallowed, so the tap cannot crash the screen.
     */
    @Override
    public void onMenuClicked() {
        try {
            StartupRouter.getInstance().openListChatActivity(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refresh requests are ignored; the list reloads only through serviceCall and onResponse.
     */
    @Override
    public void onRefreshRequest() {

    }


    /**
     * Handles the online reply to serviceCall's request. The list shown is reread from the local
     * database instead of being taken from the response. It replaces attendees, cleared first so
     * earlier entries are not kept twice, and refreshes the adapter with false. Responses that are
     * not an ArrayList only dismiss the progress dialog.
     */
    @Override
    public void onResponse(Object response, int idCall) {
        dismissProgress();
        if (response instanceof ArrayList) {
            ArrayList<Attendee> temp = AttendeeDao.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId);
            attendees.clear();
            attendees.addAll((ArrayList<Attendee>) temp);
            adapter.refresh(temp,false);
            refreshNoResults(attendees);
            if (paginationPosition >0)   listView.setSelection(paginationPosition);
        }
    }
    @Override
    public void onResume() {
        // Records this screen as the attendees state before the base class's onResume runs.
        saveState(StaticResources.STATE_ATTENDEES);
        super.onResume();
    }
    /**
     * Both registration callbacks are ignored on this screen.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {

    }
    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

/*
 * Adapter for a list of sessions. The constructor takes a snapshot of the favourite session ids,
 * the session resources that have notes, the ISO language and the user's status for the event.
 * getView builds a new row each time, filling in title, date, opening times, room name and stream
 * colours. Only attendees see the registration, online and favourite icons. A fav tap goes through
 * FavouritesManager with this adapter as both the response and registration listener. onResponse
 * then updates local favourites by request id, and refreshFavs reloads the ids and redraws.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Stream;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class SessionListAdapter extends UserAccessAdapter implements ResponseWithTagListener, UserRegistrationListener {
    /**
     * Filled only by refresh; starts empty, so the list shows nothing until refresh is called.
     */
    ArrayList<SessionPonent> sessions = new ArrayList<SessionPonent>();
    /**
     * Session ids used in getView to choose the filled or empty fav icon; reloaded by refreshFavs
     * after each favourite change.
     */
    ArrayList<String> favouriteIds = new ArrayList<>();
    /**
     * Ids of session resources that have notes, loaded once in the constructor.
     */
    ArrayList<String> resourceNotes = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Both this field and favouriteCallback point at the adapter itself and are handed to
     * manageFavourites as its callbacks.
     */
    UserRegistrationListener favouriteListener;
    private SessionListAdapter favouriteCallback;
    private String eventId;
    private String language;
    /**
     * Read once in the constructor, so a change of status is only reflected by a newly built
     * adapter.
     */
    int userStatus;

    public SessionListAdapter(Context context, String eventId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        new EventDao(context);
        this.eventId = eventId;
        this.favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSessionAsArray());
        this.resourceNotes.addAll(NoteDao.getInstance(this.context).getResourcesWithNotes("session"));
        this.favouriteListener = this;
        this.favouriteCallback = this;
        notifyDataSetChanged();
        language = AppUtils.getISOLanguage(context);
        userStatus = UserStatusManager.getInstance(this.context).userStatus(eventId);

    }

    /**
     * Reloads favourite ids from FavouritesManager and redraws, so the fav icons match the stored
     * favourites after an add or remove.
     */
    private void refreshFavs() {
        if (favouriteIds != null) {
            favouriteIds.clear();
            this.favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSessionAsArray());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public SessionPonent getItem(int pos) {
        return sessions.get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        return sessions.get(arg0).hashCode();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        SessionPonent session = getItem(pos);
        // A new row is inflated on every call and convertView is ignored, so the holder stored in
        // the tag is never read back.
        View v = inflater.inflate(ColorIds.j, null);
        SessionViewHolder sessionViewHolder = new SessionViewHolder();
        sessionViewHolder.titleView = v.findViewById(ViewIds.u0);
        sessionViewHolder.dateView = v.findViewById(ViewIds.m0);
        sessionViewHolder.openingView = v.findViewById(ViewIds.s0);
        sessionViewHolder.roomView = v.findViewById(ViewIds.r0);
        sessionViewHolder.streamLabel = v.findViewById(ViewIds.t0);
        sessionViewHolder.statusView = v.findViewById(ViewIds.p0);
        sessionViewHolder.favButton = v.findViewById(ViewIds.n0);
        sessionViewHolder.streamColorView = v.findViewById(ViewIds.i0);
        RelativeLayout details = v.findViewById(ViewIds.Z);
        RelativeLayout icons = v.findViewById(ViewIds.Y);
        sessionViewHolder.onlineIcon = v.findViewById(ViewIds.o0);
        sessionViewHolder.registerIcon = v.findViewById(ViewIds.q0);
        sessionViewHolder.favButton.setTag(session);
        v.setTag(sessionViewHolder);
        // The favourites privilege sets fav button visibility first; for non-attendees the button
        // is then hidden below regardless.
        sessionViewHolder.favButton.setVisibleByPrivileges(getEventPrivileges(filterText,context).getFavs());
        sessionViewHolder.titleView.setText(session.getTitle());
        sessionViewHolder.titleView.setTypeface(sessionViewHolder.titleView.getTypeface(), Typeface.BOLD);
        sessionViewHolder.dateView.setText(session.getFormattedDate());
        // An empty opening/close string hides the view; otherwise the text shown is the longer
        // day-plus-opening/close form.
        if (session.getFormattedOpeningCLose(language).equals("")) {
            sessionViewHolder.openingView.setVisibility(View.GONE);
        } else {
            sessionViewHolder.openingView.setText(session.getFormattedDayPlusOpeningCLose(language));

        }

        sessionViewHolder.statusView.setVisibility(View.GONE);

        // A null or empty room id hides the room view; otherwise the name is looked up in RoomDao
        // by room id and event id.
        if (session.getRoom() == null || session.getRoom().equals("")) {
            sessionViewHolder.roomView.setVisibility(View.GONE);
        } else {
            sessionViewHolder.roomView.setVisibility(View.VISIBLE);
            String roomName = "";
            roomName = RoomDao.getInstance(v.getContext()).getRoomName(session.getRoom(), eventId);
            sessionViewHolder.roomView.setText(roomName);
        }

        // The stream is found by the session's stream id, and AppUtils.setStreamColors colours the
        // label, the title and the colour bar from it.
        Stream stream = (Stream) StreamDao.getInstance(context).getById(session.getEvent_stream_id());
        AppUtils.setStreamColors(stream, sessionViewHolder.streamLabel, sessionViewHolder.titleView, sessionViewHolder.streamColorView);

        // Boolean.TRUE.equals treats a null flag as false. Registrable and registered shows the
        // DrawableIds.i0 icon, with the online icon shown when isOnlineSession is "1". Registrable
        // only shows DrawableIds.h0 and hides the online icon. Not registrable matches neither
        // branch, so both icons keep their layout defaults.
        if (userStatus == StaticResources.USER_STATUS_USER_ATTENDEE) {
            if (Boolean.TRUE.equals(session.isRegistrable()) && Boolean.TRUE.equals(session.isUserRegister())) {
                sessionViewHolder.registerIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.i0), eventId);
                sessionViewHolder.registerIcon.setVisibility(View.VISIBLE);
                sessionViewHolder.onlineIcon.setVisibleByPrivileges(session.isOnlineSession().equals("1"));
            } else if (Boolean.TRUE.equals(session.isRegistrable())) {
                sessionViewHolder.registerIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.h0), eventId);
                sessionViewHolder.registerIcon.setVisibility(View.VISIBLE);
                sessionViewHolder.onlineIcon.setVisibility(View.GONE);

            }
            // The online drawable is set for every attendee row; its visibility was decided above.
            sessionViewHolder.onlineIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.n0), eventId);
            if (favouriteIds.contains(session.getId())) {
                sessionViewHolder.favButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.E), eventId);
            } else {
                sessionViewHolder.favButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.D), eventId);
            }

        } else {
            sessionViewHolder.onlineIcon.setVisibility(View.GONE);
            sessionViewHolder.favButton.setVisibility(View.GONE);
            sessionViewHolder.registerIcon.setVisibility(View.GONE);

        }

        // The session comes from the button tag set at bind time. refreshFavs runs at once, before
        // the request answers, and onResponse refreshes again when it does.
        sessionViewHolder.favButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SessionPonent session = (SessionPonent) v.getTag();
                FavouritesManager.getInstance(v.getContext()).manageFavourites(session.getEventId(), 0, session.getId(), favouriteCallback, favouriteListener, null);
                refreshFavs();
            }
        });
        return v;
    }

    @Override
    public void onError(String arg0) {

    }

    @Override
    public void onResponse(Object tag, int requestId, String arg0) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        // Request id 1 removes and 0 adds, passing arg0 to the favourites manager; any other id
        // only refreshes.
        if (requestId == 1) {
            favouritesManager.removeSessionFromFavorites(arg0);
        } else if (requestId == 0) {
            favouritesManager.addSessionToFavorites(arg0, "0");
        }
        refreshFavs();
    }

    /**
     * A non-null list replaces the contents by copy, a null list empties them, and the view is
     * notified in every case.
     */
    public void refresh(ArrayList<SessionPonent> newSessions) {
        if (newSessions != null && sessions != null) {
            this.sessions.clear();
            this.sessions.addAll(newSessions);
        } else if (newSessions != null && this.sessions != null) {
            this.sessions.clear();
            this.sessions.addAll(newSessions);
        } else if (sessions != null && newSessions == null) {
            this.sessions.clear();
        }
        notifyDataSetChanged();
    }

    static class SessionViewHolder {
        TextView dateView;
        TextView openingView;
        TextView titleView;
        TextView roomView;
        TextView statusView;
        CustomImageView favButton;
        View streamColorView;
        TextView streamLabel;
        CustomImageView onlineIcon;
        CustomImageView registerIcon;

    }


    /**
     * Opens login through StartupRouter with the adapter's own context, not the context passed in.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this.context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

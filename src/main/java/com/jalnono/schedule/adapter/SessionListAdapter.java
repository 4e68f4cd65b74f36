/*
 * Builds the rows of a session list, filtered by stream, for one event day or, when no day is
 * given, for the sessions running now. Favourite ids are copied into a list at construction.
 * Favourite taps go through FavouritesManager, which reports back through this adapter's listener
 * methods, and each of those reloads the favourite ids and redraws. Every row is inflated fresh
 * with a new holder. Row icons depend on a user status computed once from the value passed as
 * keyWords.
 */
package com.jalnono.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.StringResIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SessionListAdapter extends UserAccessAdapter implements BaseResponseListener, ResponseWithTagListener, UserRegistrationListener {

    ArrayList<Session> sessions = new ArrayList<Session>();
    /**
     * Copy of the favourite session ids that rows are checked against. It must be reloaded through
     * refreshFavs after each favourite change, or icons show stale state.
     */
    ArrayList<String> favouriteIds = new ArrayList<String>();
    /**
     * Resources that have notes of type session, loaded once at construction.
     */
    ArrayList<String> notesResources = new ArrayList<String>();
    /**
     * Self reference so the anonymous click listener can hand this adapter to FavouritesManager as
     * its response listener.
     */
    private SessionListAdapter adapter;
    private String language;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the keyWords constructor argument. It is used as the user id for the status lookup and
     * is passed to the image and room lookups.
     */
    private String userId = "";
    private UserRegistrationListener listener;
    private int userStatus;
    /**
     * A null or empty value means the list holds the sessions running now, and getPosition then
     * returns 0.
     */
    private String dayKey = "";


    /**
     * keyWords becomes userId, not a search term; both queries are given an empty search word.
     */
    public SessionListAdapter(Context context, String dayId, String keyWords, UserRegistrationListener listener, String streamId) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        dayKey = dayId;
        // A non-empty day id loads that day's sessions for the stream; otherwise the current-time
        // query is used.
        if(dayId != null && !dayId.equals("")){
            EventDao dao = new EventDao(this.context);
            sessions.addAll(dao.getSessionsbyEventDayBySearchWordByStream("", dayId, streamId));
        } else {
            // RETURN THE ACTUAL SESSION OF THE CURRENT TIME
            sessions.addAll(com.jalnono.eccore.database.SessionDao.getInstance(context).getNowSessionsbyEventDayBySearchWordByStream("", streamId));
        }
        userId = keyWords;
        notesResources.addAll(NoteDao.getInstance(context).getResourcesWithNotes("session"));
        adapter = this;
        // Same as refreshFavs, but without notifying, since no view is attached yet.
        if(favouriteIds!=null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSessionAsArray());
        }
        this.listener = listener;
        language = AppUtils.getISOLanguage(context);
        // The status is fixed for the adapter's lifetime, and getView checks it for 2 on every
        // row.
        userStatus = UserStatusManager.getInstance(context).userStatus(userId);
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Session getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from Session.hashCode, so how Session defines hashCode decides whether they
        // stay stable.
        return sessions.get(position).hashCode();
    }

    /**
     * Returns the highest index whose start time has already passed, but only when the adapter's
     * day matches today in the dd-MM-yyyy format; otherwise it returns 0. Times are in seconds and
     * are multiplied by 1000 to compare with milliseconds. Example: sessions at 09:00, 10:00 and
     * 11:00 seen at 10:30 give 1, and seen before 09:00 give 0.
     */
    public int getPosition(Context context){
        int sessionPosition = 0;

        if(dayKey != null && !dayKey.equals("")) {
            EventDao daoDia = new EventDao(context);
            // The day and session times are parsed from strings, so a non-numeric value throws
            // NumberFormatException.
            Long time = Long.parseLong(daoDia.getDaybyEventDay(dayKey).getDay());
            Date date = new Date( time * 1000L);
            Long curDate = new Date().getTime();
            String format = "dd-MM-yyyy";

            if(new SimpleDateFormat(format).format(curDate).equals(new SimpleDateFormat(format).format(date)))
                for(int i = 0; i < sessions.size(); i++){
                    if(curDate > Long.parseLong(sessions.get(i).getTime())*1000l) sessionPosition = i;
                }
        }

        return sessionPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Session session = getItem(position);
        // A new row is inflated on every call and convertView is not used, so the holder stored as
        // the tag is never read back.
        View view = inflater.inflate(ColorIds.j, null);
        // GET THE UIDS FOR ALL THE TEXTVIEWS IN OUR XML
        final SessionViewHolder holder = new SessionViewHolder();
        holder.titleText = view.findViewById(ViewIds.u0);
        holder.timeText = view.findViewById(ViewIds.m0);
        holder.timeText = view.findViewById(ViewIds.s0);
        holder.roomText = view.findViewById(ViewIds.r0);
        holder.speakersText = view.findViewById(ViewIds.p0);
        holder.rowLayout = view.findViewById(ViewIds.Z);
        holder.favButton = view.findViewById(ViewIds.n0);
        holder.onlineButton = view.findViewById(ViewIds.o0);
        holder.registerIcon = view.findViewById(ViewIds.q0);
        holder.colorBar = view.findViewById(ViewIds.i0);
        holder.trackLayout = view.findViewById(ViewIds.Y);
        holder.trackText = view.findViewById(ViewIds.t0);
        holder.divider = view.findViewById(ViewIds.l0);
        holder.trackLayout.setBackgroundColor(Color.WHITE);
        view.setTag(holder);
        holder.rowLayout.setBackgroundColor(Color.WHITE);

        // The session is stored on the button's tag so the listener reads this row's own session
        // when tapped.
        holder.favButton.setTag(session);
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = (Session) v.getTag();
                // This adapter is passed as the response listener, so its tagged onResponse
                // updates favourites by status code later. The refreshFavs right after redraws
                // from the store's current contents, before any response arrives.
                FavouritesManager.getInstance(v.getContext()).manageFavourites(session.getEventId(), 0, session.getId(), adapter, listener, null);
                refreshFavs();
            }
        });

        holder.titleText.setText(session.getTitle());
        holder.titleText.setTypeface(holder.titleText.getTypeface(), Typeface.BOLD);

        if(favouriteIds.contains(session.getId())) holder.favButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.E), userId);
        else holder.favButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.D), userId);
        // An empty formatted opening and closing time hides the time field.
        if (session.getFormattedOpeningCLose(language).equals("")) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setText(session.getFormattedOpeningCLose(language));
        }

        // The speaker count shows only when it is not "0" and the boolean resource StringResIds.b
        // is true. A count of "1" uses the ResourceIds.z label; any other count uses
        // ResourceIds.A.
        if(!session.getNumspeakers().equals("0") && context.getResources().getBoolean(StringResIds.b)){
            if (session.getNumspeakers().equals("1")){
                holder.speakersText.setText(session.getNumspeakers() + " " + context.getResources().getString(ResourceIds.z));
            }else {
                holder.speakersText.setText(session.getNumspeakers() + " " + context.getResources().getString(ResourceIds.A));
            }

        }else {
            holder.speakersText.setVisibility(View.GONE);
        }

        // The room id is turned into a name through RoomDao. A null or empty room hides the line.
        if (session.getRoom() != null && !session.getRoom().equals("")) {
            holder.roomText.setVisibility(View.VISIBLE);
            String roomName = RoomDao.getInstance(view.getContext()).getRoomName(session.getRoom(), userId);
            holder.roomText.setText(roomName);
        } else {
            holder.roomText.setVisibility(View.GONE);
        }

        AppUtils.setStreamColors(session.getStream(), holder.trackText, holder.titleText, holder.colorBar);
        holder.divider.setVisibility(View.GONE);


        holder.onlineButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.n0), userId);


        // Status 2 shows the favourite button according to the event's favourite privilege. The
        // register icon uses one drawable when the session is registrable and registered, another
        // when it is only registrable, and keeps its inflated visibility otherwise.
        if(userStatus == 2) {

            holder.favButton.setVisibleByPrivileges( this.getEventPrivileges(filterText, context).getFavs());
            if(Boolean.TRUE.equals(session.isRegistrable()) && Boolean.TRUE.equals(session.isUserRegister())){
                holder.registerIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.i0), userId);
                holder.registerIcon.setVisibility(View.VISIBLE);
            } else if(Boolean.TRUE.equals(session.isRegistrable())){
                holder.registerIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.h0), userId);
                holder.registerIcon.setVisibility(View.VISIBLE);
            }

            // The online button shows for online sessions, marked "1", that are either registrable
            // and registered or not registrable at all; every other case hides it.
            if((Boolean.TRUE.equals(session.isRegistrable()) && Boolean.TRUE.equals(session.isUserRegister()) && "1".equals(session.isOnlineSession()))
                    || (!Boolean.TRUE.equals(session.isRegistrable()) && "1".equals(session.isOnlineSession()))){
                holder.onlineButton.setVisibleByPrivileges( session.isOnlineSession() != null && session.isOnlineSession().equals("1"));
                return view;
            } else {
                holder.onlineButton.setVisibility(View.GONE);
            }

        } else {
            // Any other status hides all three action icons.
            holder.favButton.setVisibility(View.GONE);
            holder.onlineButton.setVisibility(View.GONE);
            holder.registerIcon.setVisibility(View.GONE);

        }

        return view;
    }

    @Override
    public void onError(String error) {

    }

    /**
     * An untagged response only reloads and redraws from the store.
     */
    @Override
    public void onResponse(Object response, int statusCode) {
        refreshFavs();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * The tag carries the session id. Status code 1 removes it from favourites and 0 adds it; any
     * other code only reloads the ids and redraws.
     */
    @Override
    public void onResponse(Object response, int statusCode, String tag) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        if (statusCode == 1) {
            favouritesManager.removeSessionFromFavorites(tag);
        } else if (statusCode == 0) {
            favouritesManager.addSessionToFavorites(tag, "0");
        }
        refreshFavs();
    }

    /**
     * Replaces the contents in place, so outside references to the list stay valid. refreshFavs
     * reloads the favourite ids before the redraw.
     */
    public void refresh(ArrayList<Session> sessions) {
        if(this.sessions != null){
            this.sessions.clear();
        } else {
            this.sessions = new ArrayList<Session>();
        }
        this.sessions.addAll(sessions);
        refreshFavs();
        notifyDataSetChanged();
    }

    /**
     * Every favourite change path ends here: the id list is reloaded from FavouritesManager, then
     * the rows are redrawn.
     */
    public void refreshFavs() {
        if(favouriteIds!=null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSessionAsArray());
        }
        notifyDataSetChanged();
    }

    static class SessionViewHolder {
        TextView titleText;
        TextView timeText;
        TextView roomText;
        TextView speakersText;
        RelativeLayout rowLayout;
        RelativeLayout trackLayout;
        CustomImageView favButton;
        CustomImageView onlineButton;
        CustomImageView registerIcon;
        TextView trackText;
        View colorBar;
        View divider;
    }
}

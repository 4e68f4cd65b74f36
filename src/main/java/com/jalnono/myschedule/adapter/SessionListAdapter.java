/*
 * Lists the favorite sessions of one event day and stream, and builds each row with its title,
 * time, room, speaker count, stream colors, and favorite, online and registration icons. The
 * constructor loads the list from EventDao, and every later change goes through refresh, which
 * replaces the list's contents and notifies the view. Tapping a row's favorite icon removes that
 * session from favorites locally, also sends an unlike request when online, and reloads the list.
 * Responses to favorite requests come back through onResponse, which updates FavouritesManager and
 * reloads the day's list for the same stream.
 */
package com.jalnono.myschedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StringResIds;
import com.jalnono.eccore.ViewIds;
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
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.navigation.StartupRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as its own favorite-request listener, so like and unlike results are handled in this
 * class.
 */
public class SessionListAdapter  extends UserAccessAdapter implements BaseResponseListener, ResponseWithTagListener, UserRegistrationListener {


    private Context context;
    /**
     * Backing list for getCount, getItem and getView; refresh replaces its contents rather than
     * the reference whenever it is non-null.
     */
    ArrayList<Session>sessions=new ArrayList<>();
    /**
     * Filled once at construction from the notes stored for the "session" resource type.
     */
    ArrayList<String>resourcesWithNotes=new ArrayList<>();
    private String eventCode = "";
    private EventDao sessionRepository;
    private ResponseWithTagListener favoriteListener;
    private String eventDayId = "";
    private LayoutInflater inflater;
    private String language = "";
    /**
     * The stream filter used for the first load and for every reload after a favorite change.
     */
    private String stream;

    public SessionListAdapter(Context context, String eventDayId, String code,UserRegistrationListener userRegistrationListener,String stream) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.eventDayId = eventDayId;
        EventDao eventDao = new EventDao(this.context);
        // The list is loaded with an empty search word; passing it to refresh right after is
        // harmless because refresh copies the items before clearing.
        sessions.addAll(eventDao.getFavsSessionsbyEventDayBySearchWordByStream("", eventDayId, stream));
        this.eventCode = code;
        this.stream=stream;
        EventDao sessionRepository= new EventDao(context);
        resourcesWithNotes.addAll(NoteDao.getInstance(this.context).getResourcesWithNotes("session"));
        this.favoriteListener=this;
        refresh(sessions);
        notifyDataSetChanged();
        language = AppUtils.getISOLanguage(context);

    }


    @Override
    public int getCount() {
        return this.sessions.size();
    }

    @Override
    public Session getItem(int index) {
        return this.sessions.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids come from Session.hashCode, so two sessions with equal hashes get the same id.
        return (long) this.sessions.get(index).hashCode();
    }

    // If the event day is today, returns the index of the last session that has already started
    public int getPosition(Context context2) {
        EventDao x= new EventDao(context2);
        // The stored day is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects.
        Long y = Long.valueOf(x.getDaybyEventDay(eventDayId).getDay());
        Date dt = new Date(y.longValue() * 1000);
        Long l= new Date().getTime();

        int position = 0;
        // Both instants are formatted as dd-MM-yyyy in the default time zone, so "today" means the
        // same calendar day on this device.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date1 = sdf.format(l).toString();

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        String date2 = sdf2.format(dt).toString();

        if(date1.equals(date2)) {

            // The loop has no break, so it keeps the last index in list order whose start time
            // (seconds times 1000) is before now; with starts at 09:00, 10:00 and 11:00 and the
            // time 10:30, it returns 1, and 0 if none has started or the day is not today.
            for (int i = 0; i < this.sessions.size(); i++) {
                if (l > (Long.parseLong(this.sessions.get(i).getTime()))*1000) {
                    position = i;
                }
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        SessionViewHolder mHolder;
        Session session = (Session) getItem(position);
        // A new row is inflated on every call and the recycled view is not reused, so each row is
        // built from scratch.
        v = this.inflater.inflate(ColorIds.sessionItem, null);
        mHolder = new SessionViewHolder();
        mHolder.titleView = v.findViewById(ViewIds.sessionTitle);
        TextView time = v.findViewById(ViewIds.sessionHour);
        mHolder.timeView = v.findViewById(ViewIds.sessionTime);
        mHolder.roomView = v.findViewById(ViewIds.sessionRoom);
        mHolder.speakersView = v.findViewById(ViewIds.sessionSpeakers);
        mHolder.itemContainer = v.findViewById(ViewIds.sessionContainer);
        mHolder.favoriteIcon = v.findViewById(ViewIds.sessionFavorite);
        mHolder.streamColorView = v.findViewById(ViewIds.sessionStreamColor);
        mHolder.streamView = v.findViewById(ViewIds.sessionStream);
        mHolder.backgroundLayout = v.findViewById(ViewIds.sessionBackground);
        mHolder.onlineIcon = v.findViewById(ViewIds.sessionOnline);
        mHolder.registerIcon = v.findViewById(ViewIds.sessionRegister);

        // -1 is opaque white as an ARGB int.
        mHolder.backgroundLayout.setBackgroundColor(-1);
        v.setTag(mHolder);
        mHolder.backgroundLayout.setBackgroundColor(-1);
        mHolder.itemContainer.setBackgroundColor(-1);
        mHolder.favoriteIcon.setTag(session);
        mHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repository is created from the clicked view's context and kept in the field
                // for the reload below.
                sessionRepository = new EventDao(view.getContext());
                Session e = (Session) view.getTag();
                if (AppUtils.isOnline(view.getContext())) {
                    // The unlike request is sent only when online, with favoriteListener receiving
                    // its result.
                    RequestManager.getInstance(view.getContext()).addToRequestQueue(LikeRequests.getDeleteLikeRequest(view.getContext(), favoriteListener, e.getId(),"https://api.schedule.example/api/v2/users/%s/like_session/%s",1));
                }
                FavouritesManager f = FavouritesManager.getInstance(context);
                // The local favorite is removed whether or not the device is online, then the list
                // is reloaded for the session's day and this adapter's stream.
                f.removeSessionFromFavorites(e.getId(), String.valueOf(2));
                SessionListAdapter.this.refresh(sessionRepository.getFavsSessionsbyEventDayBySearchWordByStream("", e.getEvent_day_id(), SessionListAdapter.this.stream));

            }
        });
        mHolder.titleView.setText(session.getTitle());
        mHolder.titleView.setTypeface(mHolder.titleView.getTypeface(), 1);
        // Meetings never show the favorite icon (8 is View.GONE); other sessions show it according
        // to the event's favorites privilege.
        if (session.isMeeting()) {
            mHolder.favoriteIcon.setVisibility(8);
        } else {
            mHolder.favoriteIcon.setVisibleByPrivileges(getEventPrivileges(this.eventCode, this.context).getFavs());
            mHolder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.favoriteIcon), this.eventCode);
        }
        if (session.getFormattedOpeningCLose(this.language).equals(""))
            mHolder.timeView.setVisibility(8);
        else mHolder.timeView.setText(session.getFormattedOpeningCLose(this.language));

        // The speaker line is hidden for "0" or when the showSpeakers flag is off; "1" uses the
        // singular string, and any other count, such as "3", uses the plural.
        if (session.getNumspeakers().equals("0") || !context.getResources().getBoolean(StringResIds.showSpeakers)) {
            mHolder.speakersView.setVisibility(8);
        } else if (session.getNumspeakers().equals("1")) {
            mHolder.speakersView.setText(session.getNumspeakers() + " " + context.getResources().getString(ResourceIds.speaker));
        } else {
            mHolder.speakersView.setText(session.getNumspeakers() + " " + context.getResources().getString(ResourceIds.speakers));
        }

        // A null or empty room hides the row; otherwise the room id is resolved to a name for this
        // event.
        if (session.getRoom() == null || session.getRoom().equals("")) {
            mHolder.roomView.setVisibility(8);
        } else {
            mHolder.roomView.setVisibility(0);
            String room=RoomDao.getInstance(v.getContext()).getRoomName(session.getRoom(),this.eventCode);
            mHolder.roomView.setText(room);
        }

        AppUtils.setStreamColors(session.getStream(),mHolder.streamView,mHolder.titleView,mHolder.streamColorView);

        mHolder.onlineIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.onlineIcon), this.eventCode);

        // Registered and registrable sessions get the registered icon, registrable-only sessions
        // get the registrable icon, and other sessions leave the icon as the layout defines it.
        if (Boolean.valueOf(true).equals(session.isRegistrable()) && Boolean.valueOf(true).equals(session.isUserRegister())) {
            mHolder.registerIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.registeredIcon), this.eventCode);
            mHolder.registerIcon.setVisibility(View.VISIBLE);
        } else if (Boolean.valueOf(true).equals(session.isRegistrable())) {
            mHolder.registerIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.registrableIcon), this.eventCode);
            mHolder.registerIcon.setVisibility(View.VISIBLE);
        }
        // The online icon is shown only for online sessions ("1") that are either not registrable,
        // or registrable with the user registered; a registrable session the user has not joined
        // hides it.
        if (session.isRegistrable() && session.isUserRegister() && session.isOnlineSession().equals("1")
                || !session.isRegistrable() && session.isOnlineSession().equals("1")) {
            mHolder.onlineIcon.setVisibleByPrivileges(session.isOnlineSession() != null && session.isOnlineSession().equals("1"));
        } else {
            mHolder.onlineIcon.setVisibility(View.GONE);
        }
        return v;
    }


    @Override
    public void onResponse(Object response, int requestCode) {
    }

    @Override
    public void onResponse(Object response, int requestCode, String id) {
        // Code 1 removes the favorite and code 0 adds it with "0"; either way the session is then
        // reloaded by id to find its day, and the list for that day and stream is refreshed.
        FavouritesManager sessionFavoritesManager = FavouritesManager.getInstance(this.context);
        if (requestCode == 1) {
            sessionFavoritesManager.removeSessionFromFavorites(id);
        } else if (requestCode == 0) {
            sessionFavoritesManager.addSessionToFavorites(id, String.valueOf(0));
        }
        Session e = SessionDao.getInstance(context).getSessionsbyId(id);
        refresh(sessionRepository.getFavsSessionsbyEventDayBySearchWordByStream("", e.getEvent_day_id(), SessionListAdapter.this.stream));
        notifyDataSetChanged();

    }

    /**
     * A null argument leaves an empty list; either way the adapter is notified.
     */
    public void refresh(ArrayList<Session> items) {

        if(items!=null) {
            // copy first: items may be this very list, which clear() would empty
            items = new ArrayList<>(items);
            if(sessions!=null){
                sessions.clear();
            }else{
                sessions = new ArrayList();
            }
            sessions.addAll(items);
        }else{
            sessions = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this.context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    @Override
    public void onError(String err) {

    }

    /**
     * Holds a row's child views as found in getView and is attached to the row as its tag.
     */
    static class SessionViewHolder {

        TextView titleView;
        TextView timeView;
        TextView roomView;
        TextView speakersView;
        RelativeLayout itemContainer;
        CustomImageView favoriteIcon;
        TextView streamView;
        View streamColorView;
        RelativeLayout backgroundLayout;
        CustomImageView onlineIcon;
        CustomImageView registerIcon;
    }
}

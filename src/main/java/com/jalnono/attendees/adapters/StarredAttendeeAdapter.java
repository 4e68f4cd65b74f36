/*
 * List adapter for AttendeeStarred entries of one event, with an empty view it shows or hides
 * after each refresh. When built, it copies the initial list, starts AllUsersOnlineCommand to fill
 * starredUserIds, and loads favouriteUserIds from FavouritesManager. Each row's button can remove
 * a favourite attendee. When online, a delete-like request is queued with this adapter as
 * listener; offline, the favourite is removed locally. Both paths reload the favourites list from
 * AttendeeStarredDao. After a request response, the adapter also tells its SimpleRefreshListener,
 * so the owning screen can reload as well.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.network.tasks.AllUsersOnlineCommand;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeStarredDao;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeStarred;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class StarredAttendeeAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {
    private LayoutInflater inflater;
    private String eventId = "";
    ArrayList<AttendeeStarred> starredAttendees = new ArrayList<>();
    /**
     * Filled from FavouritesManager by refreshFav, not from the network command.
     */
    ArrayList<String> favouriteUserIds=new ArrayList();
    /**
     * Filled asynchronously by AllUsersOnlineCommand. getView uses it to decide whether a row
     * shows its marker icon.
     */
    ArrayList<String> starredUserIds=new ArrayList();
    private Context context;
    private EventDao favourites;
    private SimpleRefreshListener refreshListener;
    private RelativeLayout emptyView;
    private ResponseWithTagListener callback;
    /**
     * attendees must be non-null, since ArrayList.addAll throws on null, and emptyView must be
     * non-null for refresh to run.
     */
    public StarredAttendeeAdapter(UserOnlineStatusResources userOnlineStatusResources,
                                  ArrayList<AttendeeStarred> attendees,
                                  Context con, String eventId, SimpleRefreshListener refreshListener
                                  , RelativeLayout emptyView) {
        this.context = con;
        this.inflater = LayoutInflater.from(con);
        this.eventId = eventId;
        // Keeps a reference to the adapter so the anonymous click listener can pass it as the
        // request listener, because inside that listener this means the listener itself.
        callback=this;
        this.refreshListener=refreshListener;
        this.emptyView=emptyView;
        favourites=new EventDao(context);

        if(starredAttendees!=null){
            starredAttendees.clear();
        }else{
            starredAttendees = new ArrayList<AttendeeStarred>();
        }
        starredAttendees.addAll(attendees);

        // As in AttendeeAdapter, the callback casts the result to a string list unchecked. It
        // replaces starredUserIds and redraws, so markers appear only after the command answers.
        new AllUsersOnlineCommand(userOnlineStatusResources).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object result, int statusCode) {
                ArrayList<String> response=(ArrayList<String>)result;
                starredUserIds.clear();
                starredUserIds.addAll(response);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
        // Loads the favourite ids once at construction. Later changes need another refreshFav
        // call.
        refreshFav();
    }

    @SuppressWarnings("unchecked")
    public void refresh(ArrayList<AttendeeStarred> list) {
        if(list!=null){
            if(starredAttendees!=null){
                starredAttendees.clear();
            } else {
                starredAttendees = new ArrayList<AttendeeStarred>();
            }
            starredAttendees.addAll(list);
        }else{
            starredAttendees = new ArrayList<AttendeeStarred>();
        }
        emptyView.setVisibility(starredAttendees != null && starredAttendees.size() > 0 ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();

    }
    /**
     * Replaces the favourite ids with FavouritesManager's current array, then redraws.
     */
    public void refreshFav() {
        if(favouriteUserIds!=null){
            favouriteUserIds.clear();
            favouriteUserIds.addAll(FavouritesManager.getInstance(context).getFavouriteAttendeesArray());
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return starredAttendees.size();
    }

    @Override
    public AttendeeStarred getItem(int position) {
        return starredAttendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return starredAttendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each AttendeeStarred entry must return a non-null Attendee, because every later field is
        // read from it.
        final AttendeeStarred attendeeStarred = getItem(position);
        StarredAttendeeAdapter.StarredAttendeeViewHolder holder;
        final Attendee attendee=attendeeStarred.getAttendee();;
        View view;

        if (convertView != null && convertView.getTag() instanceof StarredAttendeeAdapter.StarredAttendeeViewHolder) {
            holder = (StarredAttendeeAdapter.StarredAttendeeViewHolder) convertView.getTag();
            view = convertView;
        } else {
            view = inflater.inflate(ColorIds.k, null);
            holder = new StarredAttendeeAdapter.StarredAttendeeViewHolder();
            holder.photo = view.findViewById(ViewIds2.Q0);
            holder.nameView = view.findViewById(ViewIds2.e1);
            holder.roleView = view.findViewById(ViewIds2.f1);
            holder.companyView = view.findViewById(ViewIds2.g1);
            holder.favoriteButton = view.findViewById(ViewIds2.O0);
            holder.colorBar = view.findViewById(ViewIds2.Q);
            holder.confirmedIcon = view.findViewById(ViewIds2.S0);
            holder.statusIcon = view.findViewById(ViewIds2.P0);
            holder.starredIcon=view.findViewById(ViewIds2.F0);
            view.setTag(holder);
        }
        // The button's tag holds the current row's attendee, and the click handler reads it from
        // the tag. A recycled button therefore acts on the attendee it shows now.
        holder.favoriteButton.setTag(attendee);
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Attendee attendee = (Attendee)v.getTag();
                Context con=v.getContext();
                boolean isOnline= AppUtils.isOnline(con);

                // The DAO returns a Boolean. Boolean.TRUE.equals treats null like false, so a
                // click does nothing unless the attendee is stored as a favourite.
                Boolean isFavourite = favourites.isAttendeeFavourite(attendee.getUser_id());
                if(Boolean.TRUE.equals(isFavourite)){
                    // Online, the delete request is queued with screen event 7. onResponse checks
                    // for that same value to remove the favourite locally after the server
                    // answers.
                    if(isOnline){
                        RequestManager.getInstance(con).addToRequestQueue(LikeRequests.getDeleteLikeRequest(con, callback,attendee.getUser_id(),
                                "https://www.portal.example/api/v2/users/%s/follow_user/%s",
                                7));
                    }else{
                        // Offline, the favourite is removed locally at once and the list reloaded
                        // from the DAO. refreshListener is not told on this path.
                        FavouritesManager.getInstance(con).removeAttendeeFromFavorites(attendee.getUser_id(),"2");
                        refresh(AttendeeStarredDao.getInstance(con).getAttendeeStarredMyFavsList(eventId));
                    }
                }
            }
        });

        // Every row's button gets the same drawable along with the event id. Only a click
        // distinguishes favourites.
        holder.favoriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.E), eventId);
        holder.colorBar.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));
        if (BooleanFlags.LAST_NAME_FIRST) {
            holder.nameView.setText(attendee.getFullNameLastNameFirst());
        } else {
            holder.nameView.setText(attendee.getFullName());
        }
        holder.roleView.setText(attendee.getRoleString());
        holder.companyView.setText(attendee.getCompanyString());
        // Only a confirmed value of exactly 1 shows the confirmed icon. Any other value hides it.
        if (attendee.getConfirmed() == 1) {
            holder.confirmedIcon.setVisibility(View.VISIBLE);
            holder.confirmedIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.M), eventId);
        } else {
            holder.confirmedIcon.setVisibility(View.GONE);
        }

        holder.nameView.setMaxLines(2);
        holder.roleView.setMaxLines(2);
        holder.companyView.setMaxLines(2);

        DrawableTypeRequest loader = Glide.with(context).load(""+attendee.getPhoto_url());
        // The avatar placeholder is colored by eventId, and its size comes from the photo view's
        // current width and height.
        Drawable placeholder= ColorManager.getInstance().generateAvatar(attendee.getInitials(),holder.photo.getWidth(),holder.photo.getHeight(),eventId);
        loader.placeholder(placeholder);
        loader.bitmapTransform(new CropCircleTransformation(context));
        loader.into(holder.photo);
        holder.statusIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.a), eventId);
        // The status icon shows when the starred entry has a non-null id, and is hidden otherwise.
        if (attendeeStarred.getId() != null) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
        // The marker is set in both branches so that recycled rows do not keep a stale state.
        if(starredUserIds.contains(attendee.getUser_id())){
            holder.starredIcon.setVisibility(View.VISIBLE);

        } else {
            holder.starredIcon.setVisibility(View.GONE);
        }
        return view;
    }

    static class StarredAttendeeViewHolder {
        TextView nameView;
        TextView roleView;
        TextView companyView;
        CustomImageView photo;
        CustomImageView confirmedIcon;
        CustomImageView statusIcon;
        LinearLayout colorBar;
        CustomImageView favoriteButton;
        ImageView starredIcon;
    }


    @Override
    public void onUserRegistrationRequest(Context contexPass) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context con, String eventId) {

    }

    /**
     * Screen event 7 marks the response to the delete request sent from a row click. Only then is
     * the favourite removed locally. The favourites list is reloaded for every response, and
     * refreshListener must be non-null because it is called after each one.
     */
    @Override
    public void onResponse(Object responseObject, int screenEvent, String userIdPass) {

        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        if(screenEvent==7){
            favouritesManager.removeAttendeeFromFavorites(userIdPass);
        }
        refresh(AttendeeStarredDao.getInstance(context).getAttendeeStarredMyFavsList(eventId));
        refreshListener.onRefreshRequest();
    }

    @Override
    public void onError(String message) {

    }
}

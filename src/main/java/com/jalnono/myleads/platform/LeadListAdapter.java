/*
 * Supplies the rows of a lead list: for each lead, getView looks up the attendee for the event and
 * shows the name, role, company, a round photo, a favourite star and a flag. refreshFav reloads
 * the favourite ids and the user ids with notes from FavouritesManager and NoteDao. The flag ids
 * are loaded once, by the AllUsersOnlineCommand started in the constructor. Tapping a star calls
 * manageFavourites with this adapter as both listeners, and onResponse then updates the local
 * favourites and reloads. refresh swaps in a new lead list and redraws.
 */
package com.jalnono.myleads.platform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.network.tasks.AllUsersOnlineCommand;
import com.jalnono.main.DimenIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter that lists the leads of an event.
 */
public class LeadListAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {

    /**
     * User ids of favourite attendees; getView compares each attendee's user id against them to
     * pick the selected or unselected star.
     */
    ArrayList<String> favouriteIds;
    ArrayList<String> notesUserIds;
    /**
     * Ids returned by AllUsersOnlineCommand; a row whose attendee user id is in this list shows
     * the flag icon.
     */
    ArrayList<String> requestedIds;

    /**
     * Backing list for every position; getView, getItem and getCount all index it, and refresh
     * changes it in place.
     */
    ArrayList<Lead> leads = new ArrayList<Lead>();

    private String eventId = "";

    private Context context;

    private LayoutInflater inflater;
    /**
     * When false, every star is hidden, even for attendees that have a user id.
     */
    private boolean favouritesEnabled = true;

    /**
     * Holds this adapter so that the anonymous click listener in getView can pass it on, since
     * inside that listener this refers to the listener.
     */
    private ResponseWithTagListener responseListener;
    private UserRegistrationListener registrationListener;


    /**
     * The three id lists must exist before refreshFav runs, because refreshFav skips any list that
     * is null. After the favourites load, the flag ids arrive asynchronously and trigger a redraw.
     * If the command fails, nothing happens and no row shows a flag.
     */
    public LeadListAdapter(UserOnlineStatusResources usersManagementTasks, Context context, String eventId) {
        super();

        notesUserIds = new ArrayList<>();
        favouriteIds = new ArrayList<>();
        requestedIds = new ArrayList<>();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        responseListener = this;
        registrationListener = this;
        refreshFav();

        new AllUsersOnlineCommand(usersManagementTasks).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object result, int responseCode) {
                ArrayList<String> ids = (ArrayList<String>) result;
                requestedIds.clear();
                requestedIds.addAll(ids);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }
        });

    }
    /**
     * Groups one row's subviews; it is stored as the row's tag.
     */
    static class ViewHolder {
        CustomImageView photo;
        TextView name;
        TextView role;
        TextView company;
        CustomImageView extraIcon;
        CustomImageView favourite;
        ImageView flagIcon;
    }

    @Override
    public int getCount() {

        return leads.size();
    }

    @Override
    public Lead getItem(int i) {

        return leads.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The id is the lead's hashCode, not its position, so leads with equal hashes share an id.
        return leads.get(i).hashCode();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        com.jalnono.myleads.platform.LeadListAdapter.ViewHolder holder;
        Lead lead = getItem(i);

        // create a new "Holder" with subviews
        view = inflater.inflate(ColorIds.item_lead, null);
        // A new row and holder are built on every call, and each subview is looked up by its id.
        holder = new com.jalnono.myleads.platform.LeadListAdapter.ViewHolder();
        holder.photo = view.findViewById(ViewIds2.lead_photo);
        holder.name = view.findViewById(ViewIds2.lead_name);
        holder.role = view.findViewById(ViewIds2.lead_role);
        holder.company = view.findViewById(ViewIds2.lead_company);
        holder.extraIcon = view.findViewById(ViewIds2.lead_extra_icon);
        holder.favourite = view.findViewById(ViewIds2.lead_favourite);
        holder.flagIcon = view.findViewById(ViewIds2.lead_flag);
        view.setTag(holder);
        // The extra icon is hidden for every row.
        holder.extraIcon.setVisibility(View.GONE);

        // Resolves the lead's attendee for this event. When it is null, the row keeps the layout's
        // defaults and no text, photo, star or flag is bound.
        Attendee attendee = AttendeeDao.getInstance(context).getAttendeeInfoFromAttendeeId(lead.getAttendeeId(),eventId);

        if (attendee != null) {
            // bind the attendee's details and photo to the view
            holder.name.setText(attendee.getFullName());
            holder.role.setText(attendee.getRoleString());
            holder.company.setText(attendee.getCompanyString());
            holder.name.setMaxLines(2);
            holder.role.setMaxLines(2);
            holder.company.setMaxLines(2);

            // Converts the avatar dimension to whole pixels; for example, 48.6 rounds to 49, so
            // the placeholder is 49 by 49.
            int dim = (int) Math.round(view.getResources().getDimension(DimenIds.lead_avatar_size));

            // The photo URL is turned into a string, so a null URL becomes the text "null".
            DrawableTypeRequest requestCreator = Glide.with(context).load(""+attendee.getPhoto_url());

            // A generated initials avatar at the same size fills the slot while the photo loads,
            // and the crop transformation makes the loaded image round.
            requestCreator.placeholder(ColorManager.getInstance().generateAvatar(attendee.getInitials(),dim,dim,eventId));
            requestCreator.bitmapTransform(new CropCircleTransformation(context));
            requestCreator.into(holder.photo);


            // The star shows only for attendees that have a user id, and only while favourites are
            // enabled.
            if (attendee.getUser_id() != null && favouritesEnabled) {
                holder.favourite.setVisibility(View.VISIBLE);
            } else {
                holder.favourite.setVisibility(View.GONE);
            }

            // The attendee is kept on the star itself, so the click handler reads it from the
            // clicked view.
            holder.favourite.setTag(attendee);
            holder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppUtils.isOnline(view.getContext());

                    Attendee attendee = (Attendee) view.getTag();
                    // The favourite change is reported back through onResponse, which updates the
                    // local store. The immediate refreshFav reloads whatever the store holds at
                    // click time.
                    FavouritesManager.getInstance(view.getContext()).manageFavourites(eventId,2,attendee.getUser_id(),responseListener,registrationListener,null);
                    refreshFav();
                }
            });
            holder.favourite.setImageDrawable(favouriteIds.contains(attendee.getUser_id()) ? context.getResources().getDrawable(DrawableIds.ic_favourite_selected) : context.getResources().getDrawable(DrawableIds.ic_favourite_unselected),eventId);

            if (requestedIds.contains(attendee.getUser_id())) {
                holder.flagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.flagIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * A null argument keeps the current leads but still reloads the favourites and redraws. A
     * non-null list replaces the contents, so the caller's list is copied rather than kept.
     */
    public void refresh(ArrayList<Lead> data) {

        if (data != null) {
            if (leads != null) {
                leads.clear();
            } else {
                leads = new ArrayList<>();
            }
            leads.addAll(data);
        }

        refreshFav();

        notifyDataSetChanged();
    }

    /**
     * Both lists are cleared before refilling, so ids removed from the stores disappear here as
     * well.
     */
    public void refreshFav() {

        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteAttendeesArray());
        }

        if (notesUserIds != null) {
            notesUserIds.clear();
            notesUserIds.addAll(NoteDao.getInstance(context).getResourcesWithNotes("user"));
        }

        notifyDataSetChanged();
    }
    /**
     * A tag of 7 removes the user from the local favourites and a tag of 6 adds them. Any other
     * tag changes nothing, and every tag reloads the lists afterwards.
     */
    @Override
    public void onResponse(Object result, int tag, String userId) {

        FavouritesManager favManager = FavouritesManager.getInstance(context);
        if (tag == 7) {
            favManager.removeAttendeeFromFavorites(userId);
        } else if (tag == 6) {
            favManager.addAttendeeToFavorites(userId, "0");
        }

        refreshFav();
    }

    /**
     * Favourite request failures are ignored, and the stars keep their current state.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Handles a registration request from FavouritesManager by opening the main activity with
     * login.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

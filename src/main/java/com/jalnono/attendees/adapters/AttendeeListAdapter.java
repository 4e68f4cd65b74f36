/*
 * Binds a list of starred attendees to rows for a list-style adapter, showing name, role, company,
 * photo and several status icons on each row. Two id lists shared by all rows decide the icons.
 * favouriteIds is reloaded from FavouritesManager by refreshFav, and recommendedUserIds is filled
 * from the response of an online-users command started in the constructor. Tapping a row's
 * favourite button asks FavouritesManager to change that user's favourite state, with this adapter
 * as the response listener. onResponse then updates the local favourites store by the returned
 * state code and reloads favouriteIds, and each reload calls notifyDataSetChanged so the rows
 * rebind.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.CoreLayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeStarred;
import com.jalnono.eccore.network.tasks.AllUsersOnlineCommand;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.DimenIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class AttendeeListAdapter extends UserAccessAdapter implements ResponseWithTagListener, UserRegistrationListener {

    private Context context;
    private LayoutInflater inflater;
    ArrayList<AttendeeStarred> attendees = new ArrayList<>();
    private ResponseWithTagListener responseListener;
    private UserRegistrationListener registrationListener;
    private boolean favouritesOnly;
    private String eventId="";
    ArrayList<String> favouriteIds=new ArrayList<>();
    ArrayList<String> recommendedUserIds=new ArrayList<>();


    public AttendeeListAdapter(UserOnlineStatusResources userOnlineStatusResources, ArrayList<AttendeeStarred> attendees, Context ctx, String event_id, UserRegistrationListener registrationListener) {
        context = ctx;
        this.inflater = LayoutInflater.from(context);
        eventId = event_id;
        // The adapter is its own tag listener, so favourite requests made from rows report back to
        // onResponse below.
        responseListener=this;
        this.registrationListener=registrationListener;
        new EventDao(context);
        // Loads the favourite ids before any row is drawn, so the first bind shows the right star
        // state.
        refreshFav();
        PreferencesUtils.getBoolean("filteratttende",false, context);
        // When this privilege flag is false every favourite button stays hidden. It is read only
        // once, here.
        favouritesOnly=getEventPrivileges(eventId, context).getFavs();
        // The incoming list is copied into the adapter's own list, so later changes to the
        // caller's list do not reach the rows. It must not be null, since addAll throws on null.
        if(this.attendees!=null){
            this.attendees.clear();
            this.attendees.addAll(attendees);
        }else{
            this.attendees=new ArrayList<>();
            this.attendees.addAll(attendees);
        }


        // The response is cast to a list of user ids and replaces the previous recommended ids,
        // then all rows rebind. An error leaves the ids unchanged.
        new AllUsersOnlineCommand(userOnlineStatusResources).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int requestCode) {
                ArrayList<String> arrayList=(ArrayList)response;
                recommendedUserIds.clear();
                recommendedUserIds.addAll(arrayList);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public AttendeeStarred getItem(int position) {
        return attendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow AttendeeStarred's hashCode, so they are only as stable and distinct as that
        // method.
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final AttendeeStarred attendeeStarred = getItem(position);
        final Attendee attendee = attendeeStarred.getAttendee();
        AttendeeViewHolder holder;
        // A recycled view is reused only when it carries this adapter's holder tag. Otherwise a
        // fresh row is inflated and its child views are looked up once and cached in the holder.
        if(view != null && (view.getTag() instanceof AttendeeViewHolder)){
            holder = (AttendeeViewHolder) view.getTag();
        }else{
            view = inflater.inflate(CoreLayoutIds.ATTENDEE_LIST_ROW, null);
            holder = new AttendeeViewHolder();
            holder.photo = view.findViewById(ViewIds.attendeeRowPhoto);
            holder.nameView = view.findViewById(ViewIds.attendeeRowName);
            holder.roleView = view.findViewById(ViewIds.attendeeRowRole);
            holder.companyView = view.findViewById(ViewIds.attendeeRowCompany);
            holder.favouriteButton = view.findViewById(ViewIds.attendeeRowFavButton);
            holder.badgeIcon = view.findViewById(ViewIds.attendeeRowBadgeIcon);
            holder.confirmedIcon = view.findViewById(ViewIds.attendeeRowConfirmedIcon);
            holder.recommendedIcon = view.findViewById(ViewIds.attendeeListRecommendedIcon);

            view.setTag(holder);
        }

        // Each visibility is set in both branches because a recycled row may still show the
        // previous attendee's state.
        if(recommendedUserIds.contains(attendee.getUser_id()))
            holder.recommendedIcon.setVisibility(View.VISIBLE);
        else
            holder.recommendedIcon.setVisibility(View.GONE);


        holder.badgeIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.badgeIcon),eventId);
        // The badge shows only for entries whose starred record has an id.
        if(attendeeStarred.getId()!=null)
            holder.badgeIcon.setVisibility(View.VISIBLE);
        else
            holder.badgeIcon.setVisibility(View.GONE);

        // Rows without a user id never show a favourite button, whatever the privilege flag says.
        if(attendee.getUser_id()==null)
            holder.favouriteButton.setVisibility(View.GONE);
        else if (favouritesOnly) {
            holder.favouriteButton.setVisibility(View.VISIBLE);
        }else{
            holder.favouriteButton.setVisibility(View.GONE);
        }
        // The listener reads the attendee back from this tag at click time, so it acts on the
        // attendee the row is bound to then.
        holder.favouriteButton.setTag(attendee);
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isOnline(v.getContext());
                final Attendee attendee = (Attendee) v.getTag();
                // If the result arrives later through onResponse, that call reloads the favourite
                // ids again. The refreshFav right after this only re-reads the store as it is now.
                FavouritesManager.getInstance(v.getContext()).manageFavourites(eventId, 2, attendee.getUser_id(), responseListener, registrationListener,null);
                refreshFav();
            }
        });
        // The star reflects favouriteIds as of the last refreshFav.
        if(favouriteIds.contains(attendee.getUser_id()))
            holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.FAVOURITE_ICON_CHECKED),eventId);
        else
            holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.FAVOURITE_ICON_UNCHECKED),eventId);

        if(BooleanFlags.SHOW_LAST_NAME_FIRST)
            holder.nameView.setText(attendee.getFullNameLastNameFirst());
        else
            holder.nameView.setText(attendee.getFullName());

        holder.roleView.setText(attendee.getRoleString());
        holder.companyView.setText(attendee.getCompanyString());
        // Only the exact value 1 counts as confirmed. Any other value hides the icon.
        if(attendee.getConfirmed()==1){
            holder.confirmedIcon.setVisibility(View.VISIBLE);
            holder.confirmedIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.attendeeIsConfirmedIcon),eventId);
        }else{
            holder.confirmedIcon.setVisibility(View.GONE);
        }

        holder.nameView.setMaxLines(2);
        holder.roleView.setMaxLines(2);
        holder.companyView.setMaxLines(2);

        // The placeholder avatar is drawn at the small logo dimension rounded to whole pixels,
        // e.g. 40.4 px becomes 40.
        final int imageDimension =  Math.round(view.getResources().getDimension(DimenIds.attendeeLogoSizeSm));
        DrawableTypeRequest requestCreator=Glide.with(context)
                .load("" + attendee.getPhoto_url());
        requestCreator.placeholder(ColorManager.getInstance().generateAvatar(attendee.getInitials(),imageDimension,imageDimension,eventId));
        // Crops the loaded photo into a circle.
        requestCreator.bitmapTransform(new CropCircleTransformation(context));
        requestCreator.into(holder.photo);

        return view;
    }

    @Override
    public void onResponse(Object response, int mPriviousState, String id) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        if(mPriviousState == 7){
            favouritesManager.removeAttendeeFromFavorites(id);
        }else if (mPriviousState == 6){
            favouritesManager.addAttendeeToFavorites(id,"0");
        }
        refreshFav();
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onUserRegistrationRequest(Context ctx) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context ctx, String eventId) {

    }

    static class AttendeeViewHolder{
        CustomImageView photo;
        TextView nameView;
        TextView roleView;
        TextView companyView;
        CustomImageView favouriteButton;
        CustomImageView badgeIcon;
        CustomImageView confirmedIcon;
        ImageView recommendedIcon;
    }

    /**
     * Refills the shared id list in place from FavouritesManager, then rebinds all rows so every
     * star matches the store.
     */
    public void refreshFav(){
        if(favouriteIds!=null){
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteAttendeesArray());
        }
        notifyDataSetChanged();
    }
}

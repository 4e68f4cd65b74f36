/*
 * List adapter that draws rows for Attendee objects: name, role, company, a circular photo and a
 * marker icon. When built, it starts AllUsersOnlineCommand, and when that returns, the user ids it
 * yields become favouriteUserIds and the list is redrawn. getView shows the marker for each
 * attendee whose user id is in that list. refresh swaps the displayed attendees for a
 * caller-supplied list.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.network.tasks.AllUsersOnlineCommand;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.ColorIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class AttendeeAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {
    private LayoutInflater inflater;
    private String colorKey="";
    /**
     * Backing list for getCount, getItem and getItemId. refresh changes its contents instead of
     * keeping the caller's list.
     */
    ArrayList<Attendee> attendees=new ArrayList<>();
    private Context context;
    /**
     * User ids from AllUsersOnlineCommand. It stays empty until the command responds, so no
     * markers appear before then.
     */
    ArrayList<String> favouriteUserIds=new ArrayList<>();
    public AttendeeAdapter(UserOnlineStatusResources userOnlineStatusResources,Context context,String colorKey, UserRegistrationListener userRegListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.colorKey=colorKey;
        EventDao favourites=new EventDao(context);
        // Runs asynchronously. The callback replaces the id list and calls notifyDataSetChanged so
        // rows already on screen update their markers.
        new AllUsersOnlineCommand(userOnlineStatusResources).execute(new ResponseCallback() {
            @Override
            public void onResponse(Object result, int statusCode) {
                // The result is cast unchecked to a list of strings, and addAll on it requires a
                // non-null result.
                ArrayList<String> response=(ArrayList<String>)result;
                favouriteUserIds.clear();
                favouriteUserIds.addAll(response);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @SuppressWarnings("unchecked")
    public void refresh(ArrayList<Attendee> list, boolean shouldFilterResults) {
        if(list!=null){
            if(attendees!=null){
                attendees.clear();
            } else {
                attendees=new ArrayList<Attendee>();
            }
            attendees.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return attendees.size();
    }

    @Override
    public Attendee getItem(int position) {
        return attendees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the attendee's hashCode, so its meaning depends on how Attendee
        // defines hashCode.
        return attendees.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Attendee attendee = getItem(position);
        AttendeeViewHolder holder;
        View view;

        // Reuses a recycled row only when its tag is this adapter's holder type. Otherwise it
        // inflates a new row and caches its child views in a holder.
        if (convertView != null && convertView.getTag() instanceof AttendeeViewHolder) {
            holder = (AttendeeViewHolder) convertView.getTag();
            view = convertView;
        } else {
            view = inflater.inflate(ColorIds.k, null);
            holder = new AttendeeViewHolder();
            holder.photo = view.findViewById(ViewIds2.Q0);
            holder.nameView = view.findViewById(ViewIds2.e1);
            holder.roleView = view.findViewById(ViewIds2.f1);
            holder.companyView = view.findViewById(ViewIds2.g1);
            holder.avatarView = view.findViewById(ViewIds2.O0);
            holder.secondaryAvatarView = view.findViewById(ViewIds2.P0);
            holder.favouriteIcon = view.findViewById(ViewIds2.F0);

            view.setTag(holder);
        }

        // Visibility is set on every bind because a recycled row may still carry state from the
        // attendee it showed before.
        holder.avatarView.setVisibility(View.GONE);
        holder.secondaryAvatarView.setVisibility(View.GONE);
        // BooleanFlags.LAST_NAME_FIRST decides the name order for every row.
        if(BooleanFlags.LAST_NAME_FIRST){
            holder.nameView.setText(attendee.getFullNameLastNameFirst());
        } else {
            holder.nameView.setText(attendee.getFullName());
        }

        holder.roleView.setText(attendee.getRoleString());
        holder.companyView.setText(attendee.getCompanyString());
        holder.nameView.setMaxLines(2);
        holder.roleView.setMaxLines(2);
        holder.companyView.setMaxLines(2);

        // String concatenation turns a null photo URL into the text "null". The placeholder is
        // built from the initials at the photo view's current size, which is zero until the view
        // has been laid out.
        DrawableTypeRequest loader = Glide.with(context).load(""+attendee.getPhoto_url());
        Drawable placeholder= ColorManager.getInstance().generateAvatar(attendee.getInitials(),holder.photo.getWidth(),holder.photo.getHeight(),colorKey);
        loader.placeholder(placeholder);
        loader.bitmapTransform(new CropCircleTransformation(context));
        loader.into(holder.photo);
        // Both branches set visibility, so recycled rows never keep another attendee's marker.
        if(favouriteUserIds.contains(attendee.getUser_id())){
            holder.favouriteIcon.setVisibility(View.VISIBLE);

        } else {
            holder.favouriteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    static class AttendeeViewHolder {
        TextView nameView;
        TextView roleView;
        TextView companyView;
        CustomImageView photo;
        CustomImageView avatarView;
        CustomImageView secondaryAvatarView;
        ImageView favouriteIcon;
    }

    @Override
    public void onUserRegistrationRequest(Context contexPass) {



    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context con,String eventId) {


    }

    @Override
    public void onResponse(Object responseObject, int screenEvent, String userIdPass) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);

    }

    @Override
    public void onError(String message) {

    }
}

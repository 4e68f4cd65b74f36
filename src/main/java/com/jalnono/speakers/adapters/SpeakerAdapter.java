/*
 * Binds a list of speakers for one event into list rows, each showing a circular photo, name,
 * role, company and a favourite toggle. The owning screen pushes data in through refresh, which
 * copies the speakers and then reloads favourite ids from FavouritesManager. getView reads both
 * lists to draw each row. Whether the favourite toggle appears depends on the access level read
 * once at construction. Taps are checked with the inherited isUserAllowed before the favourites
 * manager and the local id list are changed together, and favourite request results arrive through
 * onResponse.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.Component;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class SpeakerAdapter extends UserAccessAdapter implements ResponseWithTagListener, UserRegistrationListener {

    private Context context;
    private boolean highlighted;
    private String eventId;
    private LayoutInflater inflater;
    /**
     * Owned copy of the rows: refresh clears and refills it instead of keeping the caller's list,
     * so later changes to that list do not reach the adapter until refresh is called again.
     */
    ArrayList<Speaker> speakers = new ArrayList<>();
    ArrayList<String> notes = new ArrayList<String>();

    public SpeakerAdapter(Context context, String eventId, boolean highlighted, UserRegistrationListener user, ArrayList<String> notesLis) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.eventId = eventId;
        new EventDao(this.context);
        this.user = user;
        this.highlighted = highlighted;
        refreshNotes(notesLis);
        // The access level is computed only here, so a change in the user's status for this event
        // is not reflected until a new adapter is built.
        accessLevel = UserDao.getInstance(context).statusOfUserForThisEvent(eventId, context);
    }

    @Override
    public int getCount() {
        return speakers.size();
    }

    @Override
    public Speaker getItem(int position) {
        return speakers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the speaker's hashCode, not its position, so it follows whatever equality
        // Speaker defines.
        return speakers.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Speaker speaker = getItem(position);
        ViewHolder viewHolder;
        // A recycled row is reused only when it carries a ViewHolder tag; a view with any other
        // tag, or no view at all, causes a fresh inflation and a new holder.
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(Component.speakerItem, null);
            viewHolder = new ViewHolder();
            viewHolder.photo = view.findViewById(ViewIds2.speakerPhoto);
            viewHolder.name = view.findViewById(ViewIds2.speakerName);
            viewHolder.role = view.findViewById(ViewIds2.speakerRole);
            viewHolder.company = view.findViewById(ViewIds2.speakerCompany);
            viewHolder.favouriteButton = view.findViewById(ViewIds2.speakerFavourite);
            viewHolder.overflowButton = view.findViewById(ViewIds2.speakerOverflow);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // hide the overflow button
        viewHolder.overflowButton.setVisibility(View.GONE);

        // The speaker is stored on the button itself so the click handler reads the speaker of the
        // row the button currently belongs to, even after the row is recycled for another
        // position.
        viewHolder.favouriteButton.setTag(speaker);

        if (highlighted) {
            view.setBackground(context.getResources().getDrawable(DrawableIds.highlightedBackground));
        }

        viewHolder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Speaker speaker = (Speaker) view.getTag();
                CustomImageView imgView = ((CustomImageView) view);

                if (isUserAllowed(view.getContext())) {
                    // The toggle updates the icon, the FavouritesManager and favouriteIds in one
                    // step, so the next getView for this speaker draws the matching state without
                    // waiting for refreshFav.
                    if (SpeakerAdapter.this.favouriteIds.contains(speaker.getId())) { // remove from favorites
                        imgView.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.DrawableIds.favouriteOff), eventId);
                        FavouritesManager.getInstance(context).removePonentFromFavorites(speaker.getId(), "2");
                        SpeakerAdapter.this.favouriteIds.remove(speaker.getId());

                    } else { // add to favorites
                        imgView.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.DrawableIds.favouriteOn), eventId);
                        FavouritesManager.getInstance(context).addPonentToFavorites(speaker.getId(), "1");
                        SpeakerAdapter.this.favouriteIds.add(speaker.getId());
                    }
                }
            }
        });

        // the favourite button is only shown for user status 2
        if (accessLevel == 2) {
            viewHolder.favouriteButton.setImageDrawable((favouriteIds.contains(speaker.getId())
                    ? context.getResources().getDrawable(com.jalnono.eccore.DrawableIds.favouriteOn)
                    : context.getResources().getDrawable(com.jalnono.eccore.DrawableIds.favouriteOff)
            ), eventId);
        } else {
            viewHolder.favouriteButton.setVisibility(View.GONE);
        }


        viewHolder.name.setText(speaker.getFullName());
        viewHolder.role.setText(speaker.getRoleString());
        viewHolder.company.setText(speaker.getCompanyString());

        /**
         * Handle long strings that might be cropped
         */
        viewHolder.name.setMaxLines(2);
        viewHolder.role.setMaxLines(2);
        viewHolder.company.setMaxLines(2);

        /**
         * Prepare image
         */
        String url = speaker.getPhoto_url().equals("/img/user2.png") ? "" : speaker.getPhoto_url();
        DrawableTypeRequest request = Glide.with(context).load(url);
        ColorManager cmanager = ColorManager.getInstance();
        Drawable d = context.getResources().getDrawable(DrawableIds.speakerPlaceholder);
        // The placeholder is handed to ColorManager with the event id before it is attached, so it
        // goes through the event's colour step first.
        cmanager.getDrawableColorEvent(d, eventId);
        request.placeholder(d);
        request.bitmapTransform(new CropCircleTransformation(context));
        // into is called last because the placeholder and the circle-crop transformation must
        // already be set on the request when it starts.
        request.into(viewHolder.photo);


        return view;
    }

    @Override
    public void onResponse(Object object, int requestType, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        // Request type 3 removes the speaker named by tag, type 2 adds it with "0" as the second
        // argument, and every other type is ignored.
        if (requestType == 3) {
            manager.removePonentFromFavorites(tag);
        } else {
            if (requestType == 2) {
                manager.addPonentToFavorites(tag, "0");
            }
        }

    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onUserRegistrationRequest(final Context context) {
        // Registration requests are forwarded unchanged to the listener passed to the constructor.
        user.onUserRegistrationRequest(context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Holds a row's child views on the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        CustomImageView photo;
        TextView name;
        TextView role;
        TextView company;
        CustomImageView favouriteButton;
        CustomImageView overflowButton;
    }

    public void refresh(ArrayList<Speaker> speakers) {
        // A null input leaves the adapter with an empty list rather than keeping the old rows.
        if (speakers != null) {
            if (this.speakers != null) {
                this.speakers.clear();
            } else {
                this.speakers = new ArrayList<>();
            }
            this.speakers.addAll(speakers);
        } else {
            this.speakers = new ArrayList<>();
        }
        notifyDataSetChanged();
        // Favourite ids are reloaded whenever the list is replaced, so they match
        // FavouritesManager for the new rows.
        refreshFav();
    }

    public void refreshFav() {
        // Replaces the local ids with the manager's current favourites; getView and the click
        // handler both read this list.
        if (favouriteIds != null) {
            this.favouriteIds.clear();
            this.favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouritePonentsAsArray());
        }
    }

    public void refreshNotes(ArrayList<String> list) {
        if (this.notes != null) {
            this.notes.clear();
            // Passing a null list throws NullPointerException here, since ArrayList.addAll rejects
            // null.
            this.notes.addAll(list);
        }
    }

    /**
     * Ids of speakers currently marked favourite, read by getView for drawing and changed by the
     * click handler when toggling.
     */
    ArrayList<String> favouriteIds = new ArrayList<>();
}

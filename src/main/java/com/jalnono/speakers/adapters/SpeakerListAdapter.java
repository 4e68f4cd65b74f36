/*
 * Adapter listing an event's favourite speakers, loaded from EventDao when constructed. Rows are
 * recycled through a SpeakerViewHolder kept in the view tag. Every row shows the filled fav icon,
 * and a tap removes that speaker from favourites. Online, a delete-like request is sent and the
 * speaker is also removed locally; offline, only the local removal happens. The list is then
 * reloaded, and the server's answer or error makes the owning SimpleRefreshListener refresh.
 */
package com.jalnono.speakers.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class SpeakerListAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {
    ArrayList<Speaker> speakers = new ArrayList<Speaker>();
    private Context context;
    private LayoutInflater inflater;
    private String eventId = "";
    /**
     * Points at this adapter; receives the answer to the delete-like request sent on a fav tap.
     */
    private ResponseWithTagListener favListener;
    /**
     * Used both to load the favourite speakers and to check whether a tapped speaker is still a
     * favourite.
     */
    private EventDao favouritesHelper;
    /**
     * Supplied by the owner and called from onResponse and onError.
     */
    private SimpleRefreshListener refreshListener;

    public SpeakerListAdapter(Context context, String eventId, SimpleRefreshListener refreshListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        this.favListener = this;
        this.refreshListener = refreshListener;
        this.favouritesHelper = new EventDao(context);
        // The list starts as the event's current favourite speakers, so rows show before any
        // refresh.
        speakers.clear();
        speakers.addAll(favouritesHelper.getMyFavsPonentsList(this.eventId));
    }

    @Override
    public int getCount() {
        return speakers.size();
    }

    @Override
    public Speaker getItem(int pos) {
        return speakers.get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        return speakers.get(arg0).hashCode();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Speaker speaker = getItem(pos);
        SpeakerViewHolder speakerViewHolder;
        View v;
        // A recycled view is reused only when its tag is a SpeakerViewHolder; otherwise a new row
        // is inflated and its holder stored.
        if (convertView != null && convertView.getTag() instanceof SpeakerViewHolder) {
            speakerViewHolder = (SpeakerViewHolder)convertView.getTag();
            v = convertView;
        } else {
            v = inflater.inflate(ColorIds.k, null);
            speakerViewHolder = new SpeakerViewHolder();
            speakerViewHolder.photoView = v.findViewById(ViewIds2.Q0);
            speakerViewHolder.nameView = v.findViewById(ViewIds2.e1);
            speakerViewHolder.roleView = v.findViewById(ViewIds2.f1);
            speakerViewHolder.companyView = v.findViewById(ViewIds2.g1);
            speakerViewHolder.favButton = v.findViewById(ViewIds2.O0);
            speakerViewHolder.rootLayout = v.findViewById(ViewIds2.Q);
            v.setTag(speakerViewHolder);
        }

        // Background, tag, icon and listener are set on every bind, because a recycled row still
        // carries the previous speaker's.
        speakerViewHolder.rootLayout.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));
        speakerViewHolder.favButton.setTag(speaker);
        // Always the filled icon, since every listed speaker is a favourite.
        speakerViewHolder.favButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.E),eventId);
        speakerViewHolder.favButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tempSpeaker and the captured speaker are the same object, since the tag and this
                // listener are both set in the same bind.
                Speaker tempSpeaker = (Speaker) v.getTag();
                boolean isOnline = AppUtils.isOnline(v.getContext());
                // A null or false favourite state makes the tap do nothing.
                if (Boolean.TRUE.equals(favouritesHelper.isPonentFavourite(tempSpeaker.getId()))){
                    if(isOnline) {
                        // Request id 3 is the one onResponse treats as a deletion.
                        RequestManager.getInstance(v.getContext()).addToRequestQueue(LikeRequests.getDeleteLikeRequest(
                                v.getContext(),favListener,speaker.getId(), "https://api.example/api/v2/users/%s/like_speaker/%s",3));
                        FavouritesManager.getInstance(context).removePonentFromFavorites(speaker.getId(),"2");
                    } else {
                        FavouritesManager.getInstance(v.getContext()).removePonentFromFavorites(tempSpeaker.getId(),"2");
                    }
                    // The list is reloaded right away rather than after the server answers.
                    refresh(favouritesHelper.getMyFavsPonentsList(eventId));
                }
            }
        });

        speakerViewHolder.nameView.setText(speaker.getFullName());
        speakerViewHolder.roleView.setText(speaker.getRoleString());
        speakerViewHolder.companyView.setText(speaker.getCompanyString());

        speakerViewHolder.nameView.setMaxLines(2);
        speakerViewHolder.roleView.setMaxLines(2);
        speakerViewHolder.companyView.setMaxLines(2);

        // Concatenating with "" always passes Glide a String, turning a null URL into the text
        // "null".
        DrawableTypeRequest photoRequest = Glide.with(context).load("" + speaker.getPhoto_url());
        ColorManager colorManager = ColorManager.getInstance();
        Drawable placeholder = context.getResources().getDrawable(com.jalnono.main.DrawableIds.I);
        // tints the placeholder with the event colour
        colorManager.getDrawableColorEvent(placeholder, eventId);
        photoRequest.placeholder(placeholder);
        // Crops the photo to a circle; the tinted placeholder shows until it loads.
        photoRequest.bitmapTransform(new CropCircleTransformation(context));
        photoRequest.into(speakerViewHolder.photoView);


        return v;
    }

    @Override
    public void onError(String arg0) {
        refreshListener.onRefreshRequest();
    }

    @Override
    public void onResponse(Object object, int requestId, String arg0) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        // Only request id 3 removes the speaker named by arg0 locally; every response then asks
        // the owner to refresh.
        if (requestId==3) {
            favouritesManager.removePonentFromFavorites(arg0);
        }

        refreshListener.onRefreshRequest();

    }

    static class SpeakerViewHolder {
        CustomImageView photoView;
        TextView nameView;
        TextView roleView;
        TextView companyView;
        CustomImageView favButton;
        LinearLayout rootLayout;
    }


    /**
     * A null list leaves the adapter empty; otherwise the contents are cleared and replaced by a
     * copy.
     */
    public void refresh(ArrayList<Speaker> newSpeakers){
        if (newSpeakers!=null){
            if (speakers==null){
                speakers = new ArrayList<>();
            } else {
                speakers.clear();
            }
            speakers.addAll(newSpeakers);
        } else {
            speakers = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens login with the adapter's own context, not the one passed in.
        StartupRouter.getInstance().openMainActivityAndLogin(this.context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

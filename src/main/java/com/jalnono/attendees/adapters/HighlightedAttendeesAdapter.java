/*
 * Shows the highlighted attendees of one event in a RecyclerView as cards the user can favourite
 * or dismiss. The list is filled only by refreshData, which reads it from AttendeeHighlightDao and
 * tells the empty-state listener whether it is empty. Pressing a card's favourite or dismiss
 * button plays an animation on the card. When it ends, the attendee is removed from the list and a
 * new status is recorded for it in the DAO. If fewer than three cards remain, more are requested
 * from AttendeeRequestHandler before the list is reloaded. Tapping a card body opens the
 * attendee's details, found by the user id kept on the dismiss button's tag.
 */
package com.jalnono.attendees.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.fragments.AttendeesHighlightFragment;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.AttendeeHighlightDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.AttendeeHightLighted;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.main.AnimIds;
import com.jalnono.main.DimenIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HighlightedAttendeesAdapter  extends  RecyclerView.Adapter<HighlightedAttendeesAdapter.HighlightedAttendeeViewHolder>implements ResponseWithTagListener, UserRegistrationListener{

    Activity activity;
    String eventId;
    private LayoutInflater inflater;
    ArrayList<AttendeeHightLighted> highlighted;
    /**
     * Kept so card-body taps can start the detail activity from the list's own context.
     */
    RecyclerView recyclerView;
    /**
     * Replaced on every refreshData call, so the listener passed most recently gets the
     * empty-state reports.
     */
    AttendeesHighlightFragment.EmptyViewListener emptyStateListener;

    public HighlightedAttendeesAdapter(RecyclerView recyclerView, Activity activity, String eventId, AttendeesHighlightFragment.EmptyViewListener emptyStateListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.eventId=eventId;
        this.recyclerView = recyclerView;
        this.emptyStateListener = emptyStateListener;
        // Schedules the RecyclerView's layout animation for its next layout pass, so the cards
        // loaded next animate in.
        recyclerView.scheduleLayoutAnimation();
        // The list is loaded from the DAO during construction, so getItemCount has data as soon as
        // the adapter exists.
        refreshData(this.emptyStateListener);
    }

    @Override
    public HighlightedAttendeeViewHolder onCreateViewHolder(ViewGroup parent, int plista) {
        final View view = inflater.inflate(LayoutIds.HIGHLIGHTED_ATTENDEES_ITEM_ROW, parent, false);
        return new HighlightedAttendeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HighlightedAttendeeViewHolder holder, final int position) {

        final AttendeeHightLighted attendee = highlighted.get(position);
        // Clears any animation left on a recycled card by setFillAfter, which would otherwise keep
        // the card drawn in its end state.
        holder.itemLayout.clearAnimation();
        // The card-body click reads this user id to look up the full attendee.
        holder.dismissButton.setTag(attendee.getUser_id());

        holder.nameView.setText(AppUtils.getFormattedName(attendee.getFirst_name(),attendee.getLast_name()));
        // Company and role must not be null, since equals is called on them. An empty value hides
        // the text with INVISIBLE, which keeps its space in the card layout.
        if (!attendee.getCompany().equals("") ){
            holder.companyView.setVisibility(View.VISIBLE);
            holder.companyView.setText(attendee.getCompany());
        }
        else{
            holder.companyView.setVisibility(View.INVISIBLE);
        }
        if( !attendee.getRole().equals("")) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setText(attendee.getRole());
        }
        else
        {
            holder.roleView.setVisibility(View.INVISIBLE);
        }
        // Avatar size comes from the medium logo dimension, rounded to whole pixels.
        final int imageDimension =  Math.round(activity.getResources().getDimension(DimenIds.attendeeLogoSizeMd));
        RequestCreator requestCreator = Picasso.with(activity).load(attendee.getPhoto_url());
        requestCreator.placeholder(ColorManager.getInstance().generateAvatar(attendee.getInitials(),imageDimension,imageDimension,eventId));
        requestCreator.into(holder.photo);

        holder.favouriteIcon.setVisibility(View.VISIBLE);

        // The favourite icon, the circle layout and every accent view share the event's primary
        // color, looked up again on each bind.
        holder.favouriteIcon.setImageTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));
        holder.accentView.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));
        holder.accentLayout.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));

        holder.accentViewB.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));
        holder.accentViewC.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));
        holder.accentViewD.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));
        holder.accentViewE.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(eventId)));

        // The listeners look their attendee up in the list when the animation ends, since an
        // earlier removal may have shifted it from its bind-time position.
        holder.dismissButton.setOnClickListener(new DismissClickListener(this, position, attendee, holder));
        holder.favouriteButton.setOnClickListener(new FavouriteClickListener(this, position, attendee, holder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return highlighted != null? highlighted.size(): 0;
    }


    @Override
    public void onResponse(Object response, int mPriviousState, String id) {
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
    /**
     * Favouriting removes the card as a dismissal does, but stores status "3" for it and also adds
     * the user to the local favourites with flag "1".
     */
    class FavouriteClickListener implements View.OnClickListener {

        private final int position;
        private final HighlightedAttendeesAdapter adapter;
        private final AttendeeHightLighted attendee;
        private final HighlightedAttendeesAdapter.HighlightedAttendeeViewHolder holder;

        FavouriteClickListener(HighlightedAttendeesAdapter adapter, int position, AttendeeHightLighted attendee, HighlightedAttendeesAdapter.HighlightedAttendeeViewHolder holder) {
            this.position = position;
            this.adapter = adapter;
            this.attendee=attendee;
            this.holder=holder;
        }

        @Override
        public void onClick(final View v) {
            // setFillAfter keeps the card in its end state until the attendee is removed.
            // onBindViewHolder clears it when the holder is reused.
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), AnimIds.exitAnimation);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationRepeat(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // indexOf gives -1 once the attendee is already gone from the list, and
                    // onItemDismiss ignores -1, so a repeated end removes nothing more from the
                    // list.
                    adapter.onItemDismiss(adapter.highlighted.indexOf(attendee));
                    AttendeeHighlightDao.getInstance(activity).updateAttendeeHightlighted(attendee, "3");
                    FavouritesManager.getInstance(v.getContext()).addAttendeeToFavorites(attendee.getUser_id(),"1");
                    // Below three cards, new highlights are requested. For example, with 3 cards,
                    // favouriting one leaves 2 and a request goes out. With 4 cards, 3 remain and
                    // the removal alone updates the view.
                    if (adapter.highlighted.size() < 3) {
                        AttendeeRequestHandler.handleRequestAttendeeHightlighted(adapter.activity, adapter.eventId, new BaseResponseListener() {
                            @Override
                            public void onResponse(Object response, int currentRequestId) {
                                // Stored recommended entries are cleared before reloading, so the
                                // list is rebuilt from what the request has just stored.
                                AttendeeHighlightDao.getInstance(activity).deletedUNRecommendedAndRecommended();
                                refreshData(adapter.emptyStateListener);
                            }

                            @Override
                            public void onError(String error) {
                                // Only the error text "empty" clears the stored entries. Any other
                                // error reloads whatever the DAO still holds.
                                if(error.equals("empty"))
                                    AttendeeHighlightDao.getInstance(activity).deletedUNRecommendedAndRecommended();
                                refreshData(adapter.emptyStateListener);
                            }
                        });
                    }
                }
            });
            holder.itemLayout.startAnimation(animation);
        }
    }

    /**
     * Dismissing removes the card and stores status "2" for it. It then requests more highlights
     * when fewer than three remain, and otherwise reloads the list from the DAO right away.
     */
    class DismissClickListener implements View.OnClickListener {

        private final int position;
        private final HighlightedAttendeesAdapter adapter;
        private final AttendeeHightLighted attendee;
        private final HighlightedAttendeesAdapter.HighlightedAttendeeViewHolder holder;

        DismissClickListener(HighlightedAttendeesAdapter adapter, int position, AttendeeHightLighted attendee, HighlightedAttendeesAdapter.HighlightedAttendeeViewHolder holder) {
            this.position = position;
            this.adapter = adapter;
            this.attendee=attendee;
            this.holder=holder;
        }

        @Override
        public void onClick(final View v) {

            Animation animation = AnimationUtils.loadAnimation(v.getContext(), AnimIds.enterAnimation);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    adapter.onItemDismiss(adapter.highlighted.indexOf(attendee));
                    AttendeeHighlightDao.getInstance(activity).updateAttendeeHightlighted(attendee, "2");
                    if (adapter.highlighted.size() < 3) {
                        AttendeeRequestHandler.handleRequestAttendeeHightlighted(adapter.activity, adapter.eventId, new BaseResponseListener() {
                            @Override
                            public void onResponse(Object response, int currentRequestId) {
                                AttendeeHighlightDao.getInstance(activity).deletedUNRecommendedAndRecommended();
                                refreshData(adapter.emptyStateListener);
                            }

                            @Override
                            public void onError(String error) {
                                if(error.equals("empty"))
                                    AttendeeHighlightDao.getInstance(activity).deletedUNRecommendedAndRecommended();
                                refreshData(adapter.emptyStateListener);
                            }
                        });
                    } else {
                        adapter.refreshData(adapter.emptyStateListener);
                    }
                }
            });
            holder.itemLayout.startAnimation(animation);
        }
    }


    /**
     * Positions of -1 or past the end are ignored. After a removal, rows from that position onward
     * are told to rebind. For example, removing index 1 of 4 leaves 3 items, and rebinding starts
     * at 1.
     */
    public void onItemDismiss(int position) {
        if(position!=-1 && position<highlighted.size()){
            highlighted.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public class HighlightedAttendeeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        CircleImageView photo;
        View accentView;
        RelativeLayout accentLayout;
        TextView nameView;
        View accentViewB;
        View accentViewC;
        ImageView favouriteIcon;
        TextView roleView;
        TextView companyView;
        View accentViewD;
        View accentViewE;
        RelativeLayout favouriteButton;
        RelativeLayout dismissButton;

        public HighlightedAttendeeViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(ViewIds.attendeesHighlightedRowItem);
            photo = view.findViewById(ViewIds.attendeesHighlightedRowImage);
            accentView = view.findViewById(ViewIds.attendeesHighlightedRowAccentView);
            accentLayout = view.findViewById(ViewIds.attendeesHighlightedRowLblCircle);
            nameView = view.findViewById(ViewIds.attendeesHighlightedRowName);
            accentViewB = view.findViewById(ViewIds.attendeesHighlightedRowAccentViewB);
            accentViewC = view.findViewById(ViewIds.attendeesHighlightedRowAccentViewC);
            favouriteIcon = view.findViewById(ViewIds.attendeesHighlightedRowImgFavIcon);
            roleView = view.findViewById(ViewIds.attendeesHighlightedRowRole);
            companyView = view.findViewById(ViewIds.attendeesHighlightedRowCompany);
            accentViewD = view.findViewById(ViewIds.attendeesHighlightedRowAccentViewD);
            accentViewE = view.findViewById(ViewIds.attendeesHighlightedRowAccentViewE);
            favouriteButton = view.findViewById(ViewIds.attendeesHighlightedRowBtnFav);
            dismissButton = view.findViewById(ViewIds.attendeesHighlightedRowBtnDismiss);
            // A card-body tap loads the full attendee from AttendeeDao by the user id on the
            // dismiss tag and opens AttendeesDetail with it and the event id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPosition is the user id string set on this tag in onBindViewHolder.
                    final String mPosition=(String)dismissButton.getTag();
                    Attendee attendee = AttendeeDao.getInstance(activity).getAttendeeInfo(mPosition);
                    Intent detailIntent = new Intent(recyclerView.getContext(), AttendeesDetail.class);
                    detailIntent.putExtra("attendee",attendee);
                    detailIntent.putExtra("eventID",eventId);
                    recyclerView.getContext().startActivity(detailIntent);
                }
            });
        }
    }


    /**
     * Clears and refills the same list object from the DAO rather than replacing it. runOnUiThread
     * runs the change notice at once when already on the UI thread and posts it otherwise.
     */
    public void refreshData(AttendeesHighlightFragment.EmptyViewListener emptyViewListener){
        this.emptyStateListener = emptyViewListener;
        if(highlighted!=null){
            highlighted.clear();
        }else{
            highlighted=new ArrayList<>();
        }
        highlighted.addAll(AttendeeHighlightDao.getInstance(activity).getAttendeesHighList(eventId));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        // The listener gets true only when the DAO returned no rows for this event. A null
        // listener skips the report.
        if(this.emptyStateListener!=null){
            this.emptyStateListener.OnShowEmptyView(highlighted.size()==0);
        }
    }
}

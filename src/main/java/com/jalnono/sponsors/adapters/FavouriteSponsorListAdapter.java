/*
 * Shows an event's sponsors in a list grouped under category header rows, with a favourite icon on
 * each sponsor row. refresh rebuilds the rows through formattedSectionList and then reloads
 * favouriteIds from FavouritesManager, and getView reads both lists. Tapping the icon changes
 * FavouritesManager directly when offline, or queues a like request with this adapter as its
 * listener when online. onResponse then updates FavouritesManager according to the request tag and
 * reloads the ids. The user status is read once in the constructor and decides whether the icon
 * may appear at all.
 */
package com.jalnono.sponsors.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.SponsorTable;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class FavouriteSponsorListAdapter extends UserAccessAdapter implements ResponseWithTagListener, UserRegistrationListener {
    /**
     * Flattened rows with the header rows included, so positions in getCount, getItem and getView
     * count headers too.
     */
    ArrayList<Sponsor> sponsors = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String eventId = "";
    private int userStatus;
    /**
     * Set to this so the anonymous click listener in getView can pass the adapter itself as the
     * response listener; inside that listener, this would be the click listener.
     */
    private ResponseWithTagListener listener;
    private UserRegistrationListener callback;
    /**
     * Category of the previous row while formattedSectionList runs; it is reset at the start of
     * each call.
     */
    private String lastCategoryId = "";
    /**
     * Snapshot of the favourite sponsor ids that getView checks with contains; it changes only
     * when refreshFav or refreshFavs reloads it.
     */
    ArrayList<String> favouriteIds = new ArrayList<>();

    public FavouriteSponsorListAdapter(Context context, String evId, int userStatus, UserRegistrationListener callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        eventId = evId;
        new EventDao(this.context);
        // Favourites are loaded before any list arrives, so rows from the first refresh already
        // show the right icon.
        refreshFavs();
        listener = this;
        this.callback = callback;
        // The status is read only here, so a status change after construction is not seen by this
        // adapter.
        this.userStatus = UserDao.getInstance(this.context).statusOfUserForThisEvent(eventId, this.context);
    }

    // inserts a section header before each new category
    public ArrayList<Sponsor> formattedSectionList(ArrayList<Sponsor> originList) {
        // A header is added whenever a sponsor's category differs from the previous row's, so the
        // input must be sorted by category. For example, categories A, A, B, A give header A, s1,
        // s2, header B, s3, header A, s4, with A's header appearing twice. A sponsor whose
        // category id is "" leaves lastCategoryId at "", so the next sponsor always starts a new
        // header.
        lastCategoryId = "";
        ArrayList<Sponsor> toReturn = new ArrayList<>();
        // When the event has no sponsor categories, the input list itself is returned and no
        // headers are added.
        if (SponsorTable.getInstance(context).getSponsorCategories(eventId).size() > 0) {
            for (Sponsor item : originList) {
                if (lastCategoryId.equals("")) {
                    toReturn.add(new Sponsor(SponsorTable.getInstance(context).getSponsorCategoriesNameById(item.getCategoryId()), true));
                    toReturn.add(item);
                    lastCategoryId = item.getCategoryId();
                } else {
                    if (item.getCategoryId().equals(lastCategoryId)) {
                        toReturn.add(item);
                    } else {
                        toReturn.add(new Sponsor(SponsorTable.getInstance(context).getSponsorCategoriesNameById(item.getCategoryId()), true));
                        toReturn.add(item);
                        lastCategoryId = item.getCategoryId();
                    }
                }
            }
            return toReturn;
        } else {
            return originList;
        }

    }

    @Override
    public int getCount() {
        return sponsors.size();
    }

    @Override
    public Sponsor getItem(int position) {
        return sponsors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return sponsors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Sponsor s = this.getItem(position);
        // A fresh row is inflated on every call and convertView is ignored, so visibility changes
        // made below, such as hiding the image, never carry over to another position.
        convertView = inflater.inflate(LayoutIds.sponsorListItem, null);
        ImageView image = convertView.findViewById(ViewIds2.sponsorImage);
        TextView name = convertView.findViewById(ViewIds2.sponsorName);
        CustomImageView favIcon = convertView.findViewById(ViewIds2.sponsorFavIcon);
        RelativeLayout rootLayout = convertView.findViewById(ViewIds2.sponsorContent);
        TextView sectionView = convertView.findViewById(ViewIds2.sponsorSection);
        sectionView.setBackground(ColorManager.getInstance().getShapeColorEvent(eventId));
        sectionView.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        sectionView.setGravity(Gravity.CENTER);


        // A header row hides the sponsor content and shows only its title. A header whose category
        // name came back empty is hidden too, which leaves a row with nothing visible.
        if (s.isSection()) {
            sectionView.setVisibility(View.VISIBLE);
            sectionView.setText(s.getTitle());
            rootLayout.setVisibility(View.GONE);
            if (s.getTitle().equals("")) {
                sectionView.setVisibility(View.GONE);
            }
        } else {
            sectionView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }


        // The icon is shown only to attendees, and then only as far as the event privileges for
        // favourites allow; for any other status it is hidden.
        if (userStatus == StaticResources.USER_STATUS_USER_ATTENDEE) {
            favIcon.setVisibleByPrivileges(getEventPrivileges(eventId, context).getFavs());
        } else {
            favIcon.setVisibility(View.GONE);
        }

        // The drawable comes from the favouriteIds snapshot rather than a fresh query, so it shows
        // the state as of the last reload.
        if (favouriteIds.contains(s.getId())) {
            favIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.favouriteSelected), eventId);
        } else {
            favIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.favouriteUnselected), eventId);
        }

        // The sponsor rides in the view tag so that the click handler reads the row it was bound
        // to.
        favIcon.setTag(s);
        // offline changes are stored locally, online ones go through a like request
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sponsor s = (Sponsor) view.getTag();
                boolean res = AppUtils.isOnline(view.getContext());
                // The favourite state is checked against FavouritesManager at tap time. Offline,
                // the local store is changed at once. Online, a delete request (tag 5) or a post
                // request (tag 4) is queued, and the store only changes later in onResponse.
                if (Boolean.TRUE.equals(FavouritesManager.getInstance(view.getContext()).isFavouriteSponsor(s.getId()))) {
                    if (!res) {
                        FavouritesManager.getInstance(view.getContext()).removeSponsorFromFavorites(s.getId(), "2");
                        refreshFav();
                    } else {
                        RequestManager.getInstance(view.getContext()).addToRequestQueue(LikeRequests.getDeleteLikeRequest(view.getContext(),
                                listener,
                                s.getId(),
                                "https://www.sample-host.example/api/v2/users/%s/like_sponsor/%s",
                                5));
                    }

                } else {
                    if (!res) {
                        FavouritesManager.getInstance(view.getContext()).addSponsorToFavorites(s.getId(), "1");
                    } else {
                        RequestManager.getInstance(view.getContext()).addToRequestQueue(LikeRequests.getPostLikeRequest(eventId,
                                view.getContext(),
                                listener,
                                s.getId(),
                                "https://www.sample-host.example/api/v2/users/%s/like_sponsor/%s",
                                4, callback));
                    }
                }
                // This runs after every branch, so an online tap redraws at once with the state
                // unchanged until the response arrives. An offline removal reloads twice.
                refreshFav();
            }
        });
        name.setText(s.getTitle());
        name.setMaxLines(2);
        // The image is loaded through Glide unless it is null or equals the fixed host string
        // compared here; in those cases the image view is removed from the layout.
        if (s.getImage() != null && !s.getImage().equals("https://www.sample-host.example")) {
            Glide.with(context).load("" + s.getImage()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onResponse(Object o, int tag, String objectId) {
        // Tag 5 marks a confirmed delete and removes the sponsor; tag 4 marks a confirmed post and
        // adds it with the "0" marker. Any other tag leaves the store untouched but still reloads
        // the ids and redraws.
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        if (tag == 5) {
            favouritesManager.removeSponsorFromFavorites(objectId);
        } else if (tag == 4) {
            favouritesManager.addSponsorToFavorites(objectId, "0");
        }
        refreshFavs();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // The adapter's own context is used, not the one passed in.
        StartupRouter.getInstance().openMainActivityAndLogin(this.context);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }


    /**
     * When both lists are non-null, the rows are replaced with the formatted result. When result
     * is null, the rows are cleared. When sponsors is null, the rows are left alone. In every case
     * the favourites are reloaded and the list is redrawn.
     */
    public void refresh(ArrayList<Sponsor> result) {
        if (this.sponsors == null || result == null) {
            if (result != null && this.sponsors != null) {
                sponsors.clear();
                sponsors.addAll(formattedSectionList(result));
            } else if (this.sponsors != null && result == null) {
                sponsors.clear();
            }
        } else {
            sponsors.clear();
            sponsors.addAll(formattedSectionList(result));
        }
        refreshFavs();
    }

    /**
     * Same reload as refreshFavs, except that a null favouriteIds is skipped here rather than
     * recreated; both end in notifyDataSetChanged.
     */
    public void refreshFav() {
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSponsorsAsArray());
        }
        this.notifyDataSetChanged();
    }

    public void refreshFavs() {
        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteSponsorsAsArray());
        } else {
            favouriteIds = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }
}

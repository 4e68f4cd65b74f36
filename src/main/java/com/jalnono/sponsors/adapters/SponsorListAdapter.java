/*
 * Shows an event's sponsors grouped under category header rows, with a tap on the icon removing a
 * sponsor from favourites. refresh formats the incoming list into header rows the same way
 * FavouriteSponsorListAdapter does. A tap on a sponsor that FavouritesManager reports as a
 * favourite either queues a delete request (tag 5), handled in onResponse, or removes it locally
 * at once. Both paths then reload the rows from SponsorTable.getFavsSponsorsByCategories using the
 * filter stored at construction.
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

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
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

public class SponsorListAdapter extends UserAccessAdapter implements ResponseWithTagListener, UserRegistrationListener {
    ArrayList<Sponsor> sponsors = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String eventId = "";
    private String lastCategoryId = "";
    private ResponseWithTagListener listener;
    /**
     * Category filter passed to SponsorTable whenever the adapter reloads its own rows; it is only
     * set in the constructor.
     */
    private String filter;

    public SponsorListAdapter(Context context, String evId, String filter, UserRegistrationListener callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        eventId = evId;
        this.listener = this;
        this.filter = filter;
        UserDao.getInstance(this.context).statusOfUserForThisEvent(eventId, this.context);

    }

    // inserts a section header before each new category
    public ArrayList<Sponsor> formattedSectionList(ArrayList<Sponsor> originList) {
        // A header is added whenever a sponsor's category differs from the previous row's, so
        // unsorted input repeats headers. For example, A, B, A gives three headers. With no
        // categories for the event, the input list is returned as is.
        lastCategoryId = "";
        ArrayList<Sponsor> toReturn = new ArrayList<>();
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
        }else{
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
        // A fresh row is inflated on every call, ignoring convertView, so hidden views never carry
        // over to another position.
        convertView = inflater.inflate(LayoutIds.sponsorListItem, null);
        ImageView image = convertView.findViewById(ViewIds2.sponsorImage);
        TextView name = convertView.findViewById(ViewIds2.sponsorName);
        CustomImageView favIcon = convertView.findViewById(ViewIds2.sponsorFavIcon);
        RelativeLayout rootLayout = convertView.findViewById(ViewIds2.sponsorContent);
        TextView sectionView = convertView.findViewById(ViewIds2.sponsorSection);
        sectionView.setBackground(ColorManager.getInstance().getShapeColorEvent(eventId));
        sectionView.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        sectionView.setGravity(Gravity.CENTER);


        if (s.isSection()) {
            sectionView.setVisibility(View.VISIBLE);
            sectionView.setText(s.getTitle());
            rootLayout.setVisibility(View.GONE);
            // A header with an empty category name is hidden too, leaving an empty row.
            if (s.getTitle().equals("")) {
                sectionView.setVisibility(View.GONE);
            }
        } else {
            sectionView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }

        // Every row gets the selected drawable, with no check against FavouritesManager.
        favIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.favouriteSelected), eventId);

        favIcon.setTag(s);
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sponsor s = (Sponsor) view.getTag();
                boolean res = AppUtils.isOnline(view.getContext());
                // A tap on a sponsor that is not a favourite does nothing. An online removal
                // updates the rows only when onResponse arrives. An offline removal writes the "2"
                // marker locally and reloads the rows at once.
                if (Boolean.TRUE.equals(FavouritesManager.getInstance(view.getContext()).isFavouriteSponsor(s.getId()))) {
                    if (res) {
                        RequestManager.getInstance(view.getContext()).addToRequestQueue(LikeRequests.getDeleteLikeRequest(view.getContext(),
                                listener,
                                s.getId(),
                                "https://www.sample-host.example/api/v2/users/%s/like_sponsor/%s",
                                5));
                    } else {
                        FavouritesManager.getInstance(view.getContext()).removeSponsorFromFavorites(s.getId(), "2");
                        refresh(SponsorTable.getInstance(view.getContext()).getFavsSponsorsByCategories(eventId, filter), filter);
                    }
                }

            }
        });
        name.setText(s.getTitle());
        name.setMaxLines(2);
        if (s.getImage() != null && !s.getImage().equals("https://www.sample-host.example")) {
            Glide.with(context).load("" + s.getImage()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public void onResponse(Object o, int tag, String objectId) {
        FavouritesManager favouritesManager = FavouritesManager.getInstance(context);
        // Tag 5 removes the sponsor and tag 4 adds it with the "0" marker. Either way, the rows
        // are then re-queried with the stored filter and replace the current list.
        if (tag == 5) {
            favouritesManager.removeSponsorFromFavorites(objectId);
        } else if (tag == 4) {
            favouritesManager.addSponsorToFavorites(objectId, "0");
        }
        refresh(SponsorTable.getInstance(context).getFavsSponsorsByCategories(eventId,filter),filter);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        StartupRouter.getInstance().openMainActivityAndLogin(this.context);
    }

    /**
     * The filter argument is not stored; reloads keep using this.filter. A non-null result
     * replaces the rows, a null result clears them, and a null sponsors list leaves them
     * untouched.
     */
    public void refresh(ArrayList<Sponsor> result, String filter) {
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
        this.notifyDataSetChanged();
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }
}

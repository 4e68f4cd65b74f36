/*
 * Lists visited exhibitors for one event and loads them itself in the constructor from
 * ExhibitorDao.getExhibitorsListVisited with the given mode and category filter. Each row has a
 * favourite toggle, drawn from the local favouriteIds list and shown only if the event's
 * privileges allow favourites, and a visited icon whose rule depends on mode. A tap flips the icon
 * and favouriteIds at once, then hands the change to FavouritesManager.manageFavourites with this
 * adapter as listener. refreshee replaces the rows, reloads favouriteIds from FavouritesManager,
 * then redraws.
 */
package com.jalnono.exhibitorsVisited.adapter;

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

import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.PrivilegesDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.main.DrawableIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitedExhibitorAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    private String eventId = "";
    private LayoutInflater inflater;
    private ResponseWithTagListener listener;
    private int mode;
    private boolean showFavourites;
    /**
     * Local copy of favourite exhibitor ids that drives the icon. A tap updates it before any
     * response arrives, and refreshFav overwrites it from FavouritesManager.
     */
    private ArrayList<String> favouriteIds = new ArrayList<>();
    private Context context;

    public VisitedExhibitorAdapter(Context context, String eventId, int mode, String category, HashMap<String, ArrayList<String>> categoryMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        listener = this;
        ExhibitorDao exhibitorDao = ExhibitorDao.getInstance(this.context);
        // Field initialisers run before this body, so exhibitors and favouriteIds already exist
        // when refreshee fills them; mode is not yet set, but refreshee does not read it.
        refreshee(exhibitorDao.getExhibitorsListVisited("", this.eventId, categoryMap, category, mode));
        this.mode = mode;
        PrivilegesDao privilegesDao = PrivilegesDao.getInstance(this.context);
        // Read once here, so a later change in privileges shows only in a new adapter.
        showFavourites = privilegesDao.getPrivilegesList(this.eventId).getFavs();
        new EventDao(this.context);
    }

    @Override
    public int getCount() {
        return exhibitors.size();

    }

    @Override
    public Exhibitor getItem(int position) {
        return exhibitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitedExhibitorViewHolder viewHolder;
        Exhibitor exhibitor = getItem(position);
        if (convertView != null && convertView.getTag() instanceof VisitedExhibitorViewHolder) {
            viewHolder = (VisitedExhibitorViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(LayoutIds.b0, null);
            viewHolder = new VisitedExhibitorViewHolder();
            viewHolder.thumbnail = convertView.findViewById(ViewIds2.Q0);
            viewHolder.companyName = convertView.findViewById(ViewIds2.e1);
            viewHolder.standText = convertView.findViewById(ViewIds2.f1);
            viewHolder.subtitle = convertView.findViewById(ViewIds2.g1);
            viewHolder.favouriteButton = convertView.findViewById(ViewIds2.O0);
            viewHolder.visitedIcon = convertView.findViewById(ViewIds2.j1);
            viewHolder.root = convertView.findViewById(ViewIds2.Q);
            convertView.setTag(viewHolder);
        }
        viewHolder.root.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        viewHolder.favouriteButton.setTag(exhibitor);
        // Reset on every bind because a recycled row may still show the icon; the mode check below
        // turns it back on where it applies.
        viewHolder.visitedIcon.setVisibility(View.GONE);
        viewHolder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Exhibitor exhibitor = (Exhibitor) view.getTag();
                CustomImageView icon = (CustomImageView) view;
                // Uses the same mapping as the bind below: E means favourite and D means not.
                // Tapping a favourite switches it to D and removes the id from the list.
                if (favouriteIds.contains(exhibitor.getId())){
                    icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.D), eventId);
                    favouriteIds.remove(exhibitor.getId());
                }else {
                    icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.E), eventId);
                    favouriteIds.add(exhibitor.getId());
                }
                FavouritesManager manager = FavouritesManager.getInstance(view.getContext());
                // The adapter goes through the listener field, since "this" here would be the
                // click listener.
                manager.manageFavourites(eventId, 5, exhibitor.getId(), listener, null, null);
            }
        });
        if (favouriteIds.contains(exhibitor.getId())) {
            viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.E), eventId);
        } else {
            viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.D), eventId);
        }
        String companyName = exhibitor.getCompanyString();
        String stand = exhibitor.getStand();
        if (!companyName.equals("")){
            viewHolder.companyName.setText(companyName);
            viewHolder.companyName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.companyName.setVisibility(View.GONE);
        }
        if (!stand.equals("")) {
            viewHolder.standText.setText(stand);
            viewHolder.standText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.standText.setVisibility(View.GONE);
        }
        if (showFavourites) {
            viewHolder.favouriteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so rows line up whether or not favourites are
            // allowed.
            viewHolder.favouriteButton.setVisibility(View.INVISIBLE);
        }
        viewHolder.subtitle.setVisibility(View.GONE);
        viewHolder.companyName.setMaxLines(2);
        viewHolder.standText.setMaxLines(2);
        viewHolder.subtitle.setMaxLines(2);
        DrawableTypeRequest requestBuilder = Glide.with(context).load(exhibitor.getPhoto_url() + "");
        ColorManager colorManager = ColorManager.getInstance();
        Drawable removeDrawable = context.getResources().getDrawable(DrawableIds2.I);
        colorManager.getDrawableColorEvent(removeDrawable, eventId);
        requestBuilder.placeholder(removeDrawable);
        requestBuilder.into(viewHolder.thumbnail);
        // mode 1 marks every row as visited, mode 0 only the ones in the visited list
        if (mode == 1 || (mode == 0) && ExhibitorDao.getInstance(context).getExhibitorsVisitedId(eventId).contains(exhibitor.getId())) {
            viewHolder.visitedIcon.setVisibility(View.VISIBLE);
            viewHolder.visitedIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.M), eventId);
        }
        return convertView;
    }

    @Override
    public void onResponse(Object response, int id, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        if(id == 8) {
            manager.removeExhibitorFromFavorites(tag);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Does not call notifyDataSetChanged itself, so callers other than refreshee must trigger the
     * redraw.
     */
    public void refreshFav(){
        if (favouriteIds != null){
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(this.context).getFavouriteExhibitorsAsArray());
        }
    }

    /**
     * Rows are replaced first and favourites reloaded next, so the single notifyDataSetChanged at
     * the end draws both; a null list leaves the adapter empty.
     */
    public void refreshee(ArrayList<Exhibitor> exhibitors){
        if (exhibitors != null){
            if (this.exhibitors != null){
                this.exhibitors.clear();
            } else {
                this.exhibitors = new ArrayList<>();
            }
            this.exhibitors.addAll(exhibitors);

        } else {
            this.exhibitors = new ArrayList<>();
        }
        refreshFav();
        notifyDataSetChanged();
    }

    static class VisitedExhibitorViewHolder{
        CustomImageView thumbnail;
        TextView companyName;
        TextView standText;
        TextView subtitle;
        CustomImageView visitedIcon;
        CustomImageView favouriteButton;
        LinearLayout root;
    }
}

/*
 * Binds a list of Exhibitor objects to list rows that show a photo, company name, stand, a
 * favourite toggle and an optional visited mark. The list stays empty until refresh() copies in
 * the data, reloads favourite and note ids through refreshFav(), and redraws. getView() reuses
 * each row's cached view holder. A click on the favourite button flips the local favouriteIds set
 * and the icon at once, then hands the change to FavouritesManager with this adapter as both
 * callback listeners. The inherited accessLevel is read once in the constructor and checked
 * against the event's privileges on every row to decide whether the favourite button shows.
 */
package com.jalnono.exhibitors.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.UserAccessAdapter;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;

import java.util.ArrayList;

/**
 * Adapter used to build and inflate the exhibitor list item view.
 */
public class ExhibitorAdapter extends UserAccessAdapter implements ResponseWithTagListener, UserRegistrationListener {


    private Context context;
    private LayoutInflater inflater;
    private UserRegistrationListener registrationListener;
    private ResponseWithTagListener responseListener;
    /**
     * Backing list for the rows; refresh() clears and refills this same instance instead of
     * keeping the caller's list.
     */
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    ArrayList<String> resourceNoteIds = new ArrayList<>();
    /**
     * Ids of exhibitors currently marked favourite; refilled by refreshFav() and changed in place
     * by button clicks, so rows drawn later match the latest toggle.
     */
    ArrayList<String> favouriteIds = new ArrayList<>();
    private String eventId = "";
    /**
     * Overwritten on every getView() call from the event privileges, so its value is whatever the
     * last bound row read.
     */
    boolean favouritesEnabled;
    private boolean showHighlight;
    boolean showVisited;


    /**
     * Rows stay empty until refresh() is called; the user's access level for eventId is computed
     * here once and is not re-read later.
     */
    public ExhibitorAdapter(Context context, String eventId, boolean showHighlight, boolean showVisited) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;

        EventDao eventDao = new EventDao(this.context);

        resourceNoteIds.addAll(NoteDao.getInstance(this.context).getResourcesWithNotes("exhibitor"));

        // The adapter is its own response and registration listener, and these references are what
        // it passes to FavouritesManager.
        responseListener = this;
        registrationListener = this;

        this.showHighlight = showHighlight;

        accessLevel = UserDao.getInstance(this.context).statusOfUserForThisEvent(this.eventId,this.context);

        this.showVisited = showVisited;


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
        // Row ids come from Exhibitor.hashCode(), so two rows share an id whenever their
        // exhibitors hash alike.
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {



        final Exhibitor exhibitor = getItem(pos);
        final ExhibitorViewHolder holder;

        // A new row is inflated when there is no view to recycle or its tag is not this adapter's
        // holder, so a recycled view from another layout is never cast.
        if (view == null || !(view.getTag() instanceof ExhibitorViewHolder)) {
            view = inflater.inflate(LayoutIds.exhibitor_list_item, null);
            holder = new ExhibitorViewHolder();

            holder.photo = view.findViewById(ViewIds2.exhibitor_photo);
            holder.company = view.findViewById(ViewIds2.exhibitor_company);
            holder.stand = view.findViewById(ViewIds2.exhibitor_stand);
            holder.extraInfo = view.findViewById(ViewIds2.exhibitor_extra_text);
            holder.favButton = view.findViewById(ViewIds2.exhibitor_fav);
            holder.visitedIcon = view.findViewById(ViewIds2.exhibitor_visited);
            view.setTag(holder);
        } else {
            holder = (ExhibitorViewHolder) view.getTag();
        }

        // The click handler reads the exhibitor back from this tag, so it always acts on the
        // exhibitor currently bound to the recycled button.
        holder.favButton.setTag(exhibitor);
        // Hidden first because a recycled row may still show the mark from its previous exhibitor;
        // it is shown again only for a visited match below.
        holder.visitedIcon.setVisibility(View.GONE);
        boolean exFav = getEventPrivileges(eventId,context).getFavs();
        favouritesEnabled = exFav;

        if(showHighlight)
        {
            {
                view.setBackground(context.getResources().getDrawable(DrawableIds.item_highlight_background));
            }
        }



        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Exhibitor exhibitor = (Exhibitor) v.getTag();
                final CustomImageView fav = (CustomImageView) v;

                // The icon and favouriteIds flip before the server call, so the row updates at
                // once; for example, an id already in the set gets the plain icon and is removed.
                if(isUserAllowed(v.getContext()))
                {
                    if (favouriteIds.contains(exhibitor.getId())) {
                        fav.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.R.drawable.evscase_ic_fav), eventId);
                        favouriteIds.remove(exhibitor.getId());
                    } else {
                        fav.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.R.drawable.evscase_ic_fav_selected), eventId);
                        favouriteIds.add(exhibitor.getId());
                    }



                    FavouritesManager.getInstance(v.getContext()).manageFavourites(eventId, 5,exhibitor.getId(),responseListener,registrationListener,null);

                }

            }
        });


        // The icon is chosen again on every bind from favouriteIds, so a recycled row never keeps
        // the previous exhibitor's state.
        if (favouriteIds.contains(exhibitor.getId())) {
            holder.favButton.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.R.drawable.evscase_ic_fav_selected), eventId);
        } else {
            holder.favButton.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.R.drawable.evscase_ic_fav), eventId);
        }


        String companyName = exhibitor.getCompanyString();
        String companyStand = exhibitor.getStand();


        // An empty company or stand hides its TextView; otherwise it is set visible again, because
        // a recycled row may have hidden it.
        if (!companyName.equals("")) {
            holder.company.setText(companyName);
            holder.company.setVisibility(View.VISIBLE);
        }else{
            holder.company.setVisibility(View.GONE);
        }

        if (!companyStand.equals("")) {
            holder.stand.setText(companyStand);
            holder.stand.setVisibility(View.VISIBLE);
        }else{
            holder.stand.setVisibility(View.GONE);
        }


        // Extra info is always hidden in this list.
        holder.extraInfo.setVisibility(View.GONE);



        holder.company.setMaxLines(2);
        holder.stand.setMaxLines(2);
        holder.extraInfo.setMaxLines(2);


        DrawableTypeRequest builder = Glide.with(context)
                .load("" + exhibitor.getPhoto_url());

        // The placeholder is passed to ColorManager with the event id before Glide gets it, so any
        // event colouring is in place while the photo loads.
        Drawable drawable = context.getResources().getDrawable(DrawableIds.exhibitor_placeholder);
        ColorManager.getInstance().getDrawableColorEvent(drawable,eventId);

        builder.placeholder(drawable);
        builder.into(holder.photo);


        // Favourites button is only shown with full access (status 2)
        if (favouritesEnabled&&accessLevel==2) {
            holder.favButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
            // whether favourites are allowed or not.
            holder.favButton.setVisibility(View.INVISIBLE);
        }

        if(showVisited) {
            // Visited ids are read from the DAO for each bound row when enabled; the checked icon
            // appears only when this exhibitor's id is in that list.
            ArrayList<String> visited = ExhibitorDao.getInstance(context).getExhibitorsVisitedId(eventId);
            if(visited.contains(exhibitor.getId())) {
                holder.visitedIcon.setVisibility(View.VISIBLE);
                holder.visitedIcon.setImageDrawable(context.getResources().getDrawable(com.jalnono.eccore.R.drawable.evscase_ic_checked), eventId);
            }


        }


        return view;
    }

    /**
     * A null list leaves the adapter with no rows; otherwise the given exhibitors are copied into
     * the adapter's own list, and refreshFav() reloads favourite and note ids before the redraw.
     */
    public void refresh(ArrayList<Exhibitor> exhibitors) {

        if (exhibitors != null) {

            if (this.exhibitors != null)
                this.exhibitors.clear();
            else
                this.exhibitors = new ArrayList<>();

            this.exhibitors.addAll(exhibitors);

        } else this.exhibitors = new ArrayList<>();

        resourceNoteIds.addAll(NoteDao.getInstance(context).getResourcesWithNotes("exhibitor"));
        refreshFav();
        notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object response, int id, String value) {

        FavouritesManager.getInstance(context);
    }

    @Override
    public void onError(String error) {

    }



    /**
     * Cached child views, stored in each row's tag so getView() skips the lookups on recycled
     * rows.
     */
    static class ExhibitorViewHolder {
        CustomImageView photo;
        TextView company;
        TextView stand;
        TextView extraInfo;
        CustomImageView favButton;
        CustomImageView visitedIcon;
    }

    /**
     * Replaces the favourite ids with the manager's current set and the note ids with the DAO's
     * exhibitor notes, then redraws so every visible icon matches.
     */
    public void refreshFav() {

        if (favouriteIds != null) {
            favouriteIds.clear();
            favouriteIds.addAll(FavouritesManager.getInstance(context).getFavouriteExhibitorsAsArray());
        }

        if (resourceNoteIds != null) {
            resourceNoteIds.clear();
            resourceNoteIds.addAll(NoteDao.getInstance(context).getResourcesWithNotes("exhibitor"));
        }

        notifyDataSetChanged();
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    @Override
    public void onUserRegistrationRequest(Context context) {

    }


}

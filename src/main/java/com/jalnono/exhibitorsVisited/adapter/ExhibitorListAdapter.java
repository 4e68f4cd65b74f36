/*
 * Supplies list rows for a favourites list of exhibitors, taken from whatever list the caller
 * passes to refresh, so the list is empty until refresh is called. Each row shows the company
 * name, the stand and a thumbnail loaded through Glide over an event-coloured placeholder. Tapping
 * the favourite button of an exhibitor marked as favourite removes it. Online, it sends a
 * delete-like request that names this adapter as its listener, and onResponse then drops the
 * favourite, reloads the list from ExhibitorDao and notifies refreshListener. Offline, the click
 * removes the favourite locally and reloads at once.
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
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.DrawableIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorListAdapter extends BaseAdapter implements ResponseWithTagListener, UserRegistrationListener {
    /**
     * Backing list read by getCount, getItem and getView; refresh refills it in place rather than
     * keeping the caller's list.
     */
    ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    private String eventId = "";
    private LayoutInflater inflater;
    /**
     * Holds this adapter so the anonymous click listener can pass it to LikeRequests, since inside
     * that listener "this" is the OnClickListener.
     */
    private ResponseWithTagListener listener;
    private Context context;
    private SimpleRefreshListener refreshListener;
    /**
     * The categoryMap and category pair is the filter given to getMyFavsExhibitorListByCat on
     * every reload, on both the online and the offline path.
     */
    private HashMap<String, ArrayList<String>> categoryMap;
    private String category;

    public ExhibitorListAdapter(Context context, String eventId, SimpleRefreshListener refreshListener, String category, HashMap<String, ArrayList<String>> categoryMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.eventId = eventId;
        listener = this;
        this.refreshListener = refreshListener;
        new EventDao(this.context);
        this.categoryMap = categoryMap;
        this.category = category;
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
        // The id comes from Exhibitor.hashCode, so whether two rows share an id depends on how
        // Exhibitor defines hashCode.
        return exhibitors.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExhibitorViewHolder viewHolder;
        Exhibitor exhibitor = getItem(position);
        // The instanceof check reuses a recycled row only if it carries this adapter's holder; any
        // other view is inflated afresh.
        if (convertView != null && convertView.getTag() instanceof ExhibitorViewHolder) {
            viewHolder = (ExhibitorViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(LayoutIds.b0, null);
            viewHolder = new ExhibitorViewHolder();
            viewHolder.thumbnail = convertView.findViewById(ViewIds2.Q0);
            viewHolder.companyName = convertView.findViewById(ViewIds2.e1);
            viewHolder.standText = convertView.findViewById(ViewIds2.f1);
            viewHolder.subtitle = convertView.findViewById(ViewIds2.g1);
            viewHolder.favouriteButton = convertView.findViewById(ViewIds2.O0);
            viewHolder.root = convertView.findViewById(ViewIds2.Q);
            convertView.setTag(viewHolder);
        }
        viewHolder.root.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        // The click handler reads the exhibitor back from this tag, so after recycling it acts on
        // the exhibitor bound most recently, not the one seen when the row was first built.
        viewHolder.favouriteButton.setTag(exhibitor);
        viewHolder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Exhibitor exhibitor = (Exhibitor) view.getTag();
                boolean isOnline = AppUtils.isOnline(view.getContext());
                // Boolean.TRUE.equals treats a null result the same as false, so the tap then does
                // nothing.
                if ((Boolean.TRUE).equals(FavouritesManager.getInstance(view.getContext()).isFavouriteExhibitors(exhibitor.getId()))) {
                    if (isOnline){
                        // request id 8 identifies the delete-like response in onResponse
                        RequestManager.getInstance(view.getContext()).addToRequestQueue(LikeRequests.getDeleteLikeRequest(view.getContext(), listener, exhibitor.getId(), "https://api.host.example/api/v2/users/%s/like_exhibitor/%s", 8));
                    } else {
                        FavouritesManager.getInstance(view.getContext()).removeExhibitorFromFavorites(exhibitor.getId(), "2");
                        // After the local removal the DAO query no longer returns the exhibitor,
                        // so the reload drops its row.
                        refreshListener.onRefreshRequest();
                        refresh(ExhibitorDao.getInstance(view.getContext()).getMyFavsExhibitorListByCat(eventId, categoryMap, category, ""));
                    }

                }
            }
        });
        // Every row gets the same icon, whatever its favourite state.
        viewHolder.favouriteButton.setImageDrawable(context.getResources().getDrawable(DrawableIds.E), eventId);
        String companyName = exhibitor.getCompanyString();
        String stand = exhibitor.getStand();
        // getCompanyString and getStand must not return null here; an empty string hides the
        // matching TextView instead of showing a blank line.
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
        viewHolder.companyName.setMaxLines(2);
        viewHolder.standText.setMaxLines(2);
        viewHolder.subtitle.setMaxLines(2);
        viewHolder.subtitle.setVisibility(View.GONE);
        // Appending "" turns a null photo URL into the text "null", so Glide never receives null.
        DrawableTypeRequest requestBuilder = Glide.with(context).load(exhibitor.getPhoto_url() + "");
        ColorManager colorManager = ColorManager.getInstance();
        Drawable removeDrawable = context.getResources().getDrawable(DrawableIds2.I);
        // The return value is ignored, so any colouring must act on removeDrawable itself before
        // Glide gets it as the placeholder.
        colorManager.getDrawableColorEvent(removeDrawable, eventId);
        requestBuilder.placeholder(removeDrawable);
        requestBuilder.into(viewHolder.thumbnail);

        return convertView;
    }

    @Override
    public void onResponse(Object response, int id, String tag) {
        FavouritesManager manager = FavouritesManager.getInstance(context);
        if(id == 8) {
            manager.removeExhibitorFromFavorites(tag);
        }
        refresh(ExhibitorDao.getInstance(context).getMyFavsExhibitorListByCat(this.eventId, categoryMap, this.category, ""));
        refreshListener.onRefreshRequest();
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
     * A null list leaves the adapter empty; otherwise the entries are copied, so later changes to
     * the caller's list do not reach the adapter until the next refresh.
     */
    public void refresh(ArrayList<Exhibitor> exhibitors){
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

        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    static class ExhibitorViewHolder{
        CustomImageView thumbnail;
        TextView companyName;
        TextView standText;
        TextView subtitle;
        CustomImageView favouriteButton;
        LinearLayout root;
    }
}

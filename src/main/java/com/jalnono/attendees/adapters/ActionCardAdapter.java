/*
 * Feeds a RecyclerView with action cards taken from a TreeMap of ButtonItem values, so rows appear
 * in ascending key order. Each row shows the card's content text and an image button whose
 * background drawable comes from the item and is tinted with the event's primary color. The color
 * is looked up once at construction. The map's values are copied into a list on construction and
 * again by refreshlist when it receives a non-empty map.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.ButtonItem;
import com.jalnono.eccore.customviews.CustomTextView;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public class ActionCardAdapter extends RecyclerView.Adapter<ActionCardAdapter.ActionCardViewHolder> {

    private int primaryColor;
    private Context context;
    private ArrayList<ButtonItem> items;
    private String eventId;

    public ActionCardAdapter(Context context,TreeMap<Integer,ButtonItem> actionCards,String eventId) {
        this.context = context;
        Collection<ButtonItem> values = actionCards.values();
        items   = new ArrayList<>(values);
        this.eventId = eventId;
        // The color is fetched once here, not on each bind, so every row uses the color the event
        // had when this adapter was built.
        primaryColor = ColorManager.getInstance().getPrimaryColor(eventId);
    }

    public ButtonItem getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ActionCardViewHolder viewHolder, int i) {
        viewHolder.contentView.setEventId(eventId);
        viewHolder.contentView.setTextWithColor(items.get(i).getContent());
        // The item's detail id becomes the button's view id, so each bound button carries the id
        // of its own card.
        viewHolder.buttonView.setId(items.get(i).getIdDetail());
        viewHolder.buttonView.setBackground(context.getResources().getDrawable(items.get(i).getButtonResource()));
        // SRC_IN keeps the drawable's shape but paints each of its visible pixels in the primary
        // color.
        viewHolder.buttonView.getBackground().setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public ActionCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.ACTION_CARD_ITEM_ROW, viewGroup, false);
        return new ActionCardViewHolder(view);
    }

    public class ActionCardViewHolder extends RecyclerView.ViewHolder  {

        public CustomTextView contentView;
        public ImageView buttonView;

        public ActionCardViewHolder(View initiateView) {
            super(initiateView);
            contentView = initiateView.findViewById(ViewIds.actionCardContent);
            buttonView = initiateView.findViewById(ViewIds.actionCardActionButton);
        }


    }

    /**
     * A null or empty map leaves the current list in place. Otherwise the list is rebuilt from the
     * map's values in key order.
     */
    public void refreshlist(TreeMap<Integer,ButtonItem> actionCards){
        if(actionCards!=null && actionCards.size()!=0){
            Collection<ButtonItem> values = actionCards.values();
            items = new ArrayList<>(values);
        }
    }

}

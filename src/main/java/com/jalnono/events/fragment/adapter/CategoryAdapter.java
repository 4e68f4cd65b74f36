/*
 * Supplies EventCategory rows to a list view, showing each category's name in white on an
 * item_category layout. A caller passes new data through refresh, which replaces the backing list
 * and tells the view to redraw. getCount, getItem and getView then read that same list by
 * position.
 */
package com.jalnono.events.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnono.eccore.model.EventCategory;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    ArrayList<EventCategory> categories = new ArrayList<EventCategory>();

    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }


    @Override
    public EventCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the category's hashCode, so two equal categories get the same id and
        // ids are not guaranteed unique.
        return categories.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EventCategory category = getItem(position);
        View view;
        ViewHolder holder;

        // A fresh row is inflated every time; convertView is not reused
            view = inflater.inflate(LayoutIds.item_category, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(ViewIds2.category_title);
            RelativeLayout mainView= view.findViewById(ViewIds2.category_main_view);

            view.setTag(holder);


        holder.title.setText(category.getName());

            holder.title.setTextColor(Color.WHITE);

        return view;
    }

    /**
     * A null list leaves the current rows in place but still notifies the view. Otherwise the old
     * contents are cleared and the new ones copied in, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void refresh(ArrayList<EventCategory> list) {
        if (list != null) {
            if (categories == null) {
                categories = new ArrayList<EventCategory>();
            } else {
                categories.clear();
                categories.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView title;
    }
}

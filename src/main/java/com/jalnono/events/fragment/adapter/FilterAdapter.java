/*
 * Lists two fixed filter options in a RecyclerView and tracks which of them the user has selected.
 * The constructor builds the options with ids 1 and 2 and parses the starting selection from a
 * result string. Tapping a row adds or removes that id in the shared selectedIds list and rebinds
 * all rows, and getResult turns the selection back into a string.
 */
package com.jalnono.events.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FilterItem> filters;
    /**
     * Holds option ids as strings, such as "1" and "2"; binding and clicks both compare against
     * these by string equality.
     */
    private ArrayList<String> selectedIds;

    public FilterAdapter(Context context,String result) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filters= new ArrayList<>();
        filters.clear();
        filters.add(new FilterItem(context.getResources().getString(StringIds.first_filter_option),1));
        filters.add(new FilterItem(context.getResources().getString(StringIds.second_filter_option),2));
        selectedIds= AppUtils.formatFilterResultToArray(result);

    }

    @Override
    public int getItemCount() {
        return filters != null ? filters.size() : 0;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(LayoutIds.item_filter, parent, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        return holder;
    }

    public String getResult()
    {
        // ArrayList.toString gives a form like "[1, 2]" when both ids are selected, which
        // AppUtils.formatFilterResult then converts.
        return AppUtils.formatFilterResult(selectedIds.toString());
    }

    @SuppressLint("NewApi") @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {

        String filterName = filters.get(position).getName();
        holder.label.setText(filterName);
        // A row shows the selected icon only when its id string appears in selectedIds.
        if (selectedIds.contains(String.valueOf(filters.get(position).getId()).trim()))
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.filter_selected),"-1");

       else
           holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.filter_unselected),"-1");
        // The label carries the filter id so the click handler can toggle it
        holder.label.setTag( String.valueOf(filters.get(position).getId()).trim());

    }




    /**
     * Non-static so the click listener can reach the adapter's selectedIds and
     * notifyDataSetChanged.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        CustomImageView icon;
        TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(ViewIds2.filter_icon);
            this.label = itemView.findViewById(ViewIds2.filter_label);


            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The id is read from the label's tag at click time, so after a reused holder
                    // is rebound it toggles the option now shown rather than the one it was
                    // created for.
                    String filterId = (String) label.getTag();
                    if (selectedIds.contains(filterId))
                        selectedIds.remove(filterId);
                    else
                        selectedIds.add(filterId);
                    notifyDataSetChanged();
                }
            });
        }
    }


    public class FilterItem
    {
        String name;
        int id;

        public FilterItem(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

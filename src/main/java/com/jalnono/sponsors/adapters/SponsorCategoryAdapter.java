/*
 * Presents an event's sponsor categories as a checklist in a RecyclerView and collects the ones
 * the user ticks. The constructor loads the categories from EventDao, drops the one with id "0",
 * and parses the incoming filter string into selectedIds through AppUtils. Each row click toggles
 * its id in selectedIds and redraws the list, and getResult turns the selection back into a filter
 * string. A row's category id passes from onBindViewHolder to the click listener through the name
 * view's tag.
 */
package com.jalnono.sponsors.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.ArrayList;
import java.util.Iterator;

public class SponsorCategoryAdapter extends RecyclerView.Adapter<SponsorCategoryAdapter.CategoryViewHolder> {
    private ArrayList<SponsorCategory> categories;
    private Context context;
    private LayoutInflater inflater;
    private String eventId;
    private ArrayList<String> selectedIds;

    public SponsorCategoryAdapter(Context context, String sponsorCategoriesToSearchById, String eventId) {
        this.context = context;
        this.eventId = eventId;
        this.inflater = LayoutInflater.from(context);
        categories = new ArrayList<>();
        categories.clear();
        categories.addAll(new EventDao(context).getCategoriesOfSponsorsByEventId(eventId));
        // drop the category with id "0"
        Iterator<SponsorCategory> iterator = categories.iterator();
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals("0")) {
                iterator.remove();
            }
        }

        // Ids in the incoming string that match no listed category, such as "0", stay in the
        // selection and return in getResult, since only row clicks change it.
        selectedIds = AppUtils.formatFilterResultToArray(sponsorCategoriesToSearchById);
    }


    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    /**
     * The list's toString form, for example "[a, b]", is what gets handed to formatFilterResult.
     */
    public String getResult() {
        return AppUtils.formatFilterResult(selectedIds.toString());
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(SponsorCategoryAdapter.CategoryViewHolder holder, int position) {
        SponsorCategory cat = categories.get(position);

        holder.nameView.setText(cat.getName());
        if (selectedIds.contains(cat.getId())) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.categoryChecked), eventId);
        } else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableIds.categoryUnchecked), eventId);
        }

        // The tag is reset on every bind, so a recycled holder always reports the category it
        // currently shows.
        holder.nameView.setTag(cat.getId());

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.categoryListItem, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        CustomImageView icon;
        TextView nameView;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(ViewIds2.categoryIcon);
            this.nameView = itemView.findViewById(ViewIds2.categoryName);


            // toggles the category id in the selection
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String catId = ((String) nameView.getTag());
                    if (selectedIds.contains(catId)) {
                        selectedIds.remove(catId);
                    } else {
                        selectedIds.add(catId);
                    }
                    // Redraws every row even though only one row's check state changed.
                    notifyDataSetChanged();
                }
            });

        }

    }
}

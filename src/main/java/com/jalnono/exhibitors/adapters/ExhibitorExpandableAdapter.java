/*
 * Backs an expandable list whose groups come in the order of groupKeys, titled through groupNames,
 * with each group's Dupla children taken from itemsByGroup. A child row shows the Dupla's value
 * and a favourite icon chosen from favouriteIds, which starts empty and is set through refresh().
 * A group row shows its title and an expanded or collapsed indicator tinted with the text colour.
 * The key list and both maps are kept by reference, not copied.
 */
package com.jalnono.exhibitors.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.model.Dupla;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> groupKeys;
    private String eventId;
    HashMap<String, String> groupNames;
    HashMap<String, ArrayList<Dupla>> itemsByGroup;
    /**
     * Ids of favourite children; empty until refresh() supplies a list.
     */
    private ArrayList<String> favouriteIds = new ArrayList<>();

    /**
     * The caller's list and maps are stored as given, so later changes to them show on the next
     * redraw.
     */
    public ExhibitorExpandableAdapter(String eventId, Context context, ArrayList<String> groupIds, HashMap<String, String> groupNames, HashMap<String, ArrayList<Dupla>> itemsByGroup) {
        this.context = context;
        groupKeys = groupIds;
        this.groupNames = groupNames;
        this.eventId = eventId;
        this.itemsByGroup = itemsByGroup;
    }

    @Override
    public Dupla getChild(int groupPosition, int childPosition) {

        String groupKey = groupKeys.get(groupPosition);
        // Looks the group's key up by position, then takes the child by index inside that group's
        // list.
        return this.itemsByGroup.get(groupKey).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, which is why hasStableIds() returns
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final Dupla childDupla = (Dupla) getChild(groupPosition, childPosition);

        // Recycled views are reused without a holder, so the child views are found again on every
        // bind.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutIds.expandable_child_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(ViewIds2.child_text);


        CustomImageView favouritesIcon = convertView.findViewById(ViewIds2.child_fav_icon);

        // Chosen on every bind: a child whose id is in favouriteIds gets the selected icon, and
        // any other gets the unselected one.
        if (favouriteIds.contains(childDupla.getId()))
            favouritesIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fav_selected), eventId);
        else
            favouritesIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.fav_unselected), eventId);

        txtListChild.setText(childDupla.getValue());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {


        String groupKey = groupKeys.get(groupPosition);
        // A key with no list gives a count of 0, so the list never asks for children of that
        // group.
        if(this.itemsByGroup.get(groupKey) != null)
            return this.itemsByGroup.get(groupKey).size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupNames.get(this.groupKeys.get(groupPosition).toString());
    }

    @Override
    public int getGroupCount() {
        return this.groupKeys.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = getGroup(groupPosition).toString();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutIds.expandable_group_item, null);
        }

        TextView lblListHeader = convertView.findViewById(ViewIds2.group_title);
        CustomImageView imgView = convertView.findViewById(ViewIds2.group_indicator);
        lblListHeader.setText(headerTitle);

        // The indicator follows the expanded state; both drawables are tinted with the current
        // text colour.
        if(isExpanded)
            imgView.setImageColorDrawable(context.getResources().getDrawable(DrawableIds.group_expanded),ColorManager.getInstance().getTextColor());
        else
            imgView.setImageColorDrawable(context.getResources().getDrawable(DrawableIds.group_collapsed),ColorManager.getInstance().getTextColor());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null list is ignored, keeping the old favourites without a redraw; otherwise the ids are
     * replaced and every row is redrawn.
     */
    public void refresh(ArrayList<String> fav) {

        if (fav != null) {

            if (favouriteIds != null)
                favouriteIds.clear();
            else
                favouriteIds = new ArrayList<>();
            favouriteIds.addAll(fav);

            notifyDataSetChanged();
        }
    }
}

/*
 * Expandable list adapter where each group is an attendee question and each child is one of its
 * answer options. Selection is kept twice. selectedIds is a flat list of option ids that drives
 * the tick icons and getSelectedSize. selectedFilter maps question id to option ids and feeds
 * getDataFilter. Both are seeded from the caller's map and toggled together by setselection.
 * selectedFilter is the caller's own map object, so the owning screen sees every change.
 */
package com.jalnono.attendees.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AttendeesFilterAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<AttendeeQuestion> questions;
    /**
     * Built once in the constructor, keyed by question id; getChild and getChildrenCount look up
     * the group's question id here.
     */
    public LinkedHashMap<String, ArrayList<AttendeeQuestionOptions>> optionsByQuestion = new LinkedHashMap<>();
    /**
     * Replaced in the constructor by the caller's map itself, not a copy.
     */
    public HashMap<String, ArrayList<String>> selectedFilter = new HashMap<>();
    private ArrayList<String> selectedIds;


    public AttendeesFilterAdapter(Context context, ArrayList<AttendeeQuestion> questions, HashMap<String, ArrayList<String>> whereData) {

        this.context = context;
        this.questions = questions;


        this.selectedIds = new ArrayList<>();

        for (AttendeeQuestion mQuestionsEl : questions) {
            optionsByQuestion.put(mQuestionsEl.getId(), mQuestionsEl.getOptionsAsArray());
        }

        // Flattens the incoming filter, e.g. {q1:[a,b], q2:[c]} gives selectedIds [a,b,c] and a
        // selected size of 3.
        for (String key : whereData.keySet()) {
            selectedIds.addAll(whereData.get(key));
        }


        selectedFilter = whereData;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        AttendeeQuestion question = getGroup(groupPosition);
        return optionsByQuestion.get(question.getId()).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        AttendeeQuestionOptions item = (AttendeeQuestionOptions) getChild(groupPosition, childPosition);

        // Reuses a recycled row when one is given and inflates only when none exists.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(LayoutIds.filterOptionItem, null);
        }
        TextView title = convertView.findViewById(ViewIds2.optionTitle);
        ImageView iconSelect = convertView.findViewById(ViewIds2.optionSelectedIcon);
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
        // the option is ticked.
        iconSelect.setVisibility((isSelected(item.getOptionId())) ? View.VISIBLE : View.INVISIBLE);
        title.setText(item.getTitle());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AttendeeQuestion question = getGroup(groupPosition);

        return optionsByQuestion.get(question.getId()).size();

    }

    @Override
    public AttendeeQuestion getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = getGroup(groupPosition).getTitle();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(LayoutIds.filterQuestionItem, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(ViewIds2.questionTitle);
        // Set on every bind because header views are recycled.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    /**
     * Number of ticked options across all questions, taken from the flat list; 0 if the list is
     * null.
     */
    public int getSelectedSize() {

        int size = 0;
        if (this.selectedIds != null){
            size = this.selectedIds.size();
        }

        return size;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isSelected(String key) {
        return selectedIds.contains(key);
    }

    /**
     * Clears only the flat list; selectedFilter is left for the owner to clear, which it does
     * through the shared map.
     */
    public void resetSelection() {
        this.selectedIds.clear();
    }

    // Toggles the option both in the selected ids and in the per-question filter
    public void setselection(AttendeeQuestionOptions currentAttendee) {
        if (this.selectedIds.contains(currentAttendee.getOptionId())) {
            this.selectedIds.remove(currentAttendee.getOptionId());
        } else this.selectedIds.add(currentAttendee.getOptionId());


        ArrayList<String> temData = new ArrayList<>();
        // The list comes straight from the map, so the add or remove below changes the map in
        // place without a put.
        temData=  this.selectedFilter.get(currentAttendee.getQuestionId());
        // A question seen for the first time has no entry yet, so a new list is started for it.
        if(temData==null)temData=new ArrayList<>();

        if(this.selectedFilter.containsKey(currentAttendee.getQuestionId())){
            if(temData.contains(currentAttendee.getOptionId())){
                temData.remove((currentAttendee.getOptionId()));
            }else{
                temData.add(currentAttendee.getOptionId());
            }

        }else{
            // First tick for this question, e.g. option o1 of q1 stores q1:[o1]. Tapping o1 again
            // later removes it and leaves q1:[], an empty entry that getDataFilter skips.
            temData.add(currentAttendee.getOptionId());
            this.selectedFilter.put(currentAttendee.getQuestionId(), temData);
        }

    }
    /**
     * Returns a new map holding only questions with at least one ticked option. The option lists
     * in it are the same list objects as in selectedFilter.
     */
    public HashMap<String, ArrayList<String>> getDataFilter(){
        HashMap<String, ArrayList<String>> whereData = new HashMap<>();

        for(String question : this.selectedFilter.keySet()){

            if(this.selectedFilter.get(question).size() >0)whereData.put(question, this.selectedFilter.get(question));
        }

        return whereData;
    }

}

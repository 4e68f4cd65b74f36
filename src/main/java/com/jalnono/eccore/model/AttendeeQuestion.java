/*
 * Models a question with a title, a display order and options kept in a LinkedHashMap from key to
 * value, so the options keep the order in which they were inserted or parsed. getOptionsAsArray
 * turns that map into AttendeeQuestionOptions objects tagged with the question id. The inner
 * ListAttendeesQuestionDTO holds a list of maps from String to question.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttendeeQuestion {

    @SerializedName("title")
    String title;
    @SerializedName("order")
    int order;
    @SerializedName("options")
    LinkedHashMap<String,String> options;
    String id;

    /**
     * Leaves options null, so getOptionsAsArray needs setOptions to be called first.
     */
    public AttendeeQuestion() {
    }

    /**
     * Starts with an empty options map, so getOptionsAsArray returns an empty list until options
     * are added.
     */
    public AttendeeQuestion(String id, String title, int order) {
        this.title = title;
        this.order = order;
        this.options = new LinkedHashMap<>();
        this.id = id;
    }

    public AttendeeQuestion(String id, String title, int order,LinkedHashMap<String,String>  options) {
        this.title = title;
        this.order = order;
        this.options = options;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public LinkedHashMap<String, String> getOptions() {
        return options;
    }

    /**
     * Builds a fresh list in map order. Each AttendeeQuestionOptions gets the value first, then
     * the key, then this question's id, so a map {"a"="Yes"} gives one option built as ("Yes",
     * "a", id).
     */
    public ArrayList<AttendeeQuestionOptions> getOptionsAsArray() {
        ArrayList<AttendeeQuestionOptions> temp = new ArrayList<>();
        for (Map.Entry<String,String> entry : getOptions().entrySet()) {
            temp.add(new AttendeeQuestionOptions(entry.getValue(),entry.getKey(),id));
        }
        return temp;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptions(LinkedHashMap<String, String> options) {
        this.options = options;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * An inner class, so constructing one needs an enclosing AttendeeQuestion instance.
     */
    public class ListAttendeesQuestionDTO {

        ArrayList<Map<String,AttendeeQuestion>> attendeesQuestions;

        public ListAttendeesQuestionDTO(ArrayList<Map<String, AttendeeQuestion>> attendeesQuestions) {
            this.attendeesQuestions = attendeesQuestions;
        }

        public ArrayList<Map<String, AttendeeQuestion>> getAttendeesQuestions() {
            return attendeesQuestions;
        }

        public HashMap getHashOfObjects(Class classType) {

            return null;

        }

        public void setAttendeesQuestions(ArrayList<Map<String, AttendeeQuestion>> attendeesQuestions) {
            this.attendeesQuestions = attendeesQuestions;
        }

        /**
         * Ignores classType and returns the same list, not a copy.
         */
        public ArrayList getListOfObjects(Class classType) {
            ArrayList listToReturn = getAttendeesQuestions();
            return listToReturn;

        }
    }
}

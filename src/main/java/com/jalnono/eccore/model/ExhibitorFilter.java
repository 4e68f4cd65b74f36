/*
 * ExhibitorFilter bundles the lists of ExhibitorCategory and ExhibitorGroup values that exhibitors
 * can be filtered by, read from the JSON keys "categories" and "groups". Both lists are stored and
 * returned by reference, so changes a caller makes to a returned list show up in this object.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExhibitorFilter {
    @SerializedName("categories")
    ArrayList<ExhibitorCategory> categories;

    @SerializedName("groups")
    ArrayList<ExhibitorGroup> groups;

    public ExhibitorFilter(ArrayList<ExhibitorCategory> categories, ArrayList<ExhibitorGroup> groups) {
        this.categories = categories;
        this.groups = groups;
    }

    public ArrayList<ExhibitorCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<ExhibitorCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<ExhibitorGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<ExhibitorGroup> groups) {
        this.groups = groups;
    }
}

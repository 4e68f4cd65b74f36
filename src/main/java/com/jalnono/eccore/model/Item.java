/*
 * Describes one configurable entry: title and colours, icon, width, an action with a target
 * object, privacy and visited flags, an order, and lists of delegate-category rights and ticket
 * rights. It is filled either by Gson from JSON or by the long constructor, which takes each
 * rights list as text in the List.toString form that getAllDelegateRightsAsString and
 * getTicektRightsAsString produce, so that text can be passed back in. In both directions the word
 * "null" stands for an absent rights list. Several getters fall back when a field is empty: the
 * title colour to configColor, the second title and icon to the nested secondStatus entry, and
 * width to "0".
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Item implements Serializable {

    /**
     * These defaults survive a Gson parse of JSON that lacks the key, since Gson builds Item
     * through its no-argument constructor; an explicit JSON null still overwrites them, which is
     * why several getters check for null.
     */
    @SerializedName("color")
    String titleColor = "";

    /**
     * The key must match the JSON exactly, misspelling included, or the value will not load.
     */
    @SerializedName("backgorund_color")
    String backgorundColor = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("icon_image")
    String icon = "";

    @SerializedName("width")
    String width = "";

    @SerializedName("action")
    private String action = "";

    @SerializedName("object")
    String object = "";

    /**
     * Defaults to true, so an entry whose JSON lacks "is_private" counts as private.
     */
    @SerializedName("is_private")
    boolean isPrivate = true;

    @SerializedName("order")
    int order = 0;

    @SerializedName("is_visited")
    boolean isVisited = false;

    /**
     * A nested Item read from "selected"; when present, its title and icon take the place of
     * secondTitle and secondImage.
     */
    @SerializedName("selected")
    Item secondStatus;

    @SerializedName("delegate_categories_rights")
    ArrayList<String> allDelegateRights;

    @SerializedName("ticket_rights")
    ArrayList<String> allTicketRights;

    /**
     * Not annotated, so Gson maps these by their own field names; they are the fallbacks used by
     * getTitleColor, getSecondTitle and getSecondIcon.
     */
    String configColor = "";

    String secondTitle = "";
    String secondImage = "";

    private Tabs tab;


    // hashmaps containing permissions
    HashMap<String, Boolean> hmTicketRights = new HashMap<>();
    HashMap<String, Boolean> hmDelegateRights = new HashMap<>();

    public Item() {
    }

    /**
     * Both rights strings must be non-null, since contains is called on them.
     */
    public Item(String titleColor, String backgorundColor, String title, String icon,
                String width, String action, String object, boolean isPrivate, int order,
                String configColor, String secondTitle, String allDelegateRights,
                String allTicketRights, String secondImage) {

        this.titleColor = titleColor;
        this.backgorundColor = backgorundColor;
        this.title = title;
        this.icon = icon;
        this.width = width;
        this.action = action;
        this.object = object;
        this.isPrivate = isPrivate;
        this.order = order;
        this.configColor = configColor;
        this.secondTitle = secondTitle;
        this.secondImage = secondImage;
        // The text arrives as "[a, b]"; stripping spaces and brackets leaves "a,b", which splits
        // into ["a", "b"]. An input of "[]" gives [""], a one-item list. Any text containing
        // "null", such as "null" or "[null]", leaves the field null.
        if (!allDelegateRights.contains("null")) {
            // must remove "space" char
            List<String> myList = Arrays.asList(allDelegateRights.replace(" ", "").replace("[", "").replace("]", "").trim().split(","));
            this.allDelegateRights = new ArrayList<>(myList);
        }
        // Parsed the same way as the delegate rights above.
        if (!allTicketRights.contains("null")) {
            // must remove "space" char
            List<String> myList = Arrays.asList(allTicketRights.replace(" ", "").replace("[", "").replace("]", "").trim().split(","));
            this.allTicketRights = new ArrayList<>(myList);
        }

    }

    public String getAction() {
        // Returns "" when the action is null.
        return (action == null) ? "" : action;
    }

    /**
     * Never returns null: a missing list comes back as a new one-item list holding "null", the
     * same marker the string form and the constructor use. A present list is returned itself, so
     * changes to it change this Item.
     */
    public ArrayList<String> getAllDelegateRights() {
        ArrayList<String> noRights = new ArrayList<>();
        if (allDelegateRights == null) {
            noRights.add("null");
            return noRights;
        } else {
            return allDelegateRights;
        }
    }

    /**
     * Gives "null" or text such as "[a, b]", the form the constructor parses back.
     */
    public String getAllDelegateRightsAsString() {
        if (allDelegateRights == null) {
            return "null";
        } else {
            return allDelegateRights.toString();
        }
    }

    /**
     * Same rule as getAllDelegateRights: a new ["null"] list when missing, otherwise the stored
     * list itself.
     */
    public ArrayList<String> getAllTicketRights() {
        ArrayList<String> noRights = new ArrayList<>();
        if (allTicketRights == null) {
            noRights.add("null");
            return noRights;
        } else {
            return allTicketRights;
        }
    }

    public String getBackgorundColor() {
        return backgorundColor;
    }

    public String getConfigColor() {
        return configColor;
    }

    /**
     * Writes "" into the field when it is null, so later direct reads of icon also see "".
     */
    public String getIcon() {
        if (icon == null) icon = "";
        return icon;
    }

    public String getObject() {
        return object;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Prefers the nested entry's icon, which getIcon makes non-null; otherwise returns
     * secondImage, which may be "" or null.
     */
    public String getSecondIcon() {

        if (secondStatus == null) {
            return secondImage;
        } else {
            return secondStatus.getIcon();
        }
    }

    public Item getSecondStatus() {
        return secondStatus;
    }

    /**
     * Reads the nested entry's title field directly, so unlike getTitle it passes a null title
     * through.
     */
    public String getSecondTitle() {
        if (secondStatus == null) {
            return secondTitle;
        } else {
            return secondStatus.title;
        }
    }

    public Tabs getTab() {
        return tab;
    }

    /**
     * Gives "null" or the list's toString text, the form the constructor parses back for ticket
     * rights.
     */
    public String getTicektRightsAsString() {
        if (allTicketRights == null) {
            return "null";
        } else {
            return allTicketRights.toString();
        }
    }

    public String getTitle() {
        if (title == null || title.equals("")) {
            return "";
        }
        return title;
    }

    /**
     * Falls back to configColor when titleColor is null or ""; for example, a titleColor of ""
     * with a configColor of "#FF0000" gives "#FF0000".
     */
    public String getTitleColor() {
        if (titleColor == null || titleColor.equals("")) {
            return configColor;
        }
        return titleColor;
    }

    /**
     * Only null becomes "0"; an empty string is returned as "".
     */
    public String getWidth() {
        return (width == null) ? "0" : width;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllDelegateRights(ArrayList<String> allDelegateRights) {
        this.allDelegateRights = allDelegateRights;
    }

    public void setAllTicketRights(ArrayList<String> allTicketRights) {
        this.allTicketRights = allTicketRights;
    }

    public void setBackgorundColor(String backgorundColor) {
        this.backgorundColor = backgorundColor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setSecondStatus(Item secondStatus) {
        this.secondStatus = secondStatus;
    }

    public void setTabInfo(Tabs tabs) {
        this.tab = tabs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setVisited(boolean visited) {
        isVisited = visited;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}

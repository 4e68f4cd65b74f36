/*
 * EventStyle carries the colour strings for an event's main, secondary, background, bar tint and
 * bar colours, filled from JSON keys by Gson. All getters return the stored text except
 * getMainColor, which swaps one exact value for a fixed replacement.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

public class EventStyle {
    @SerializedName("main_color")
    String mainColor;
    @SerializedName("secondary_color")
    String secondaryColor;
    @SerializedName("background_color")
    String backgroundColor;
    @SerializedName("bar_tint_color")
    String barTintColor;
    @SerializedName("bar_color")
    String barColor;

    public EventStyle(String mainColor, String secondaryColor, String backgroundColor, String barTintColor, String barColor) {
        this.mainColor = mainColor;
        this.secondaryColor = secondaryColor;
        this.backgroundColor = backgroundColor;
        this.barTintColor = barTintColor;
        this.barColor = barColor;
    }

    public String getMainColor() {
        // The match is exact and case-sensitive: "#ffffff" becomes "#4f1068", while "#FFFFFF" or
        // "#fff" is returned unchanged. A null mainColor makes equals throw NullPointerException.
        if (mainColor.equals("#ffffff")){

            return "#4f1068";
        }
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBarTintColor() {
        return barTintColor;
    }

    public void setBarTintColor(String barTintColor) {
        this.barTintColor = barTintColor;
    }

    public String getBarColor() {
        return barColor;
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }
}

/*
 * Holds branding values parsed from JSON: top bar colors and a menu definition kept as a raw
 * string. The class is package-private, and only id has a getter and setter.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

class Branding {
    @SerializedName("id")
    String id;

    @SerializedName("topbar_color")
    String topbar_color;

    @SerializedName("tobar_text_color")
    String tobar_text_color;

    @SerializedName("json_menu")
    String jsonmenu;

    public Branding(String id, String topbar_color, String tobar_text_color, String jsonmenu) {
        this.id=id;
        this.topbar_color=topbar_color;
        this.tobar_text_color=tobar_text_color;
        this.jsonmenu=jsonmenu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

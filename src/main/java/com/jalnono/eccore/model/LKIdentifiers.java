/*
 * Holds one identifier string plus a nested "elements" array of LKElementsList entries, so the
 * JSON structure can nest.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class LKIdentifiers {

    @SerializedName("identifier")
    String identifier;

    @SerializedName("elements")
    ArrayList<LKElementsList> elements;

}

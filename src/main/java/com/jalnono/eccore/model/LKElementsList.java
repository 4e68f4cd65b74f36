/*
 * One entry of an "elements" array, holding a list of identifiers and an artifact string, both
 * filled by Gson.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class LKElementsList {

    @SerializedName("identifiers")
    ArrayList<LKIdentifiers> identifiers;

    @SerializedName("artifact")
    String artifact;

}

/*
 * Gson maps this class's "elements" array into elementList, a list of LKElementsList entries.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class LKElement {

    @SerializedName("elements")
    ArrayList<LKElementsList> elementList;

}

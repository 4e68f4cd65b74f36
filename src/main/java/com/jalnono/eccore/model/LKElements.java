/*
 * Has the same shape as LKElement, but its "elements" array goes into a field named elements.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class LKElements {

    @SerializedName("elements")
    ArrayList<LKElementsList> elements;

}

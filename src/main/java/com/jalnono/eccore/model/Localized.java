/*
 * A package-private Gson wrapper that reads the object under the "localized" key into a Dupla,
 * held in a field named firstNameValue.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

class Localized {
    @SerializedName("localized")
    private Dupla firstNameValue;

    public Localized(Dupla firstNameValue) {
        this.firstNameValue = firstNameValue;
    }

    public Dupla getFirstNameValue() {
        return firstNameValue;
    }

    public void setFirstNameValue(Dupla firstNameValue) {
        this.firstNameValue = firstNameValue;
    }
}

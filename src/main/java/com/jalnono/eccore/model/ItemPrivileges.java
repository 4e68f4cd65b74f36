/*
 * Pairs an id with an active flag, mapped by Gson from "id" and "active". The flag is a boxed
 * Boolean, so it is null when the key is missing and unboxing it would then throw.
 */
package com.jalnono.eccore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemPrivileges implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("active")
    Boolean active;


    public ItemPrivileges(String id, Boolean aBoolean) {

        this.id = id;
        this.active = aBoolean;

    }

    public Boolean getActive() {
        return active;
    }

    public String getId() {
        return id;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setId(String id) {
        this.id = id;
    }
}

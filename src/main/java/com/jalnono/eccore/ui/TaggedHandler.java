/*
 * Android Handler that carries a string id, empty until setId is called, with no message handling
 * of its own.
 */
package com.jalnono.eccore.ui;

import android.os.Handler;

public class TaggedHandler extends Handler {

    /**
     * ID for this handler
     */
    String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

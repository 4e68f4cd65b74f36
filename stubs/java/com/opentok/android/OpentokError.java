// Plain stand-in for com.opentok.android.OpentokError (OpenTok video SDK: its video service can't run here).
package com.opentok.android;

public class OpentokError {

    private final String message;

    public OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Singleton holding one AppToken with fixed values. The token is built on the first getInstance
 * call and kept in a static field, so getToken returns the same object on every later call.
 */
package com.jalnono.eccore.manager;

import com.jalnono.eccore.model.AppToken;

public class TokenManager {
    private final static TokenManager instance = new TokenManager();
    private static AppToken token = null;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        if (token == null) {
            token = new AppToken("com.example.eventapp",
                    "247", "", "android", "event");
        }
        return instance;
    }

    public AppToken getToken() {
        return token;
    }
}

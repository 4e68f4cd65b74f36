/*
 * Plain holder for three session values, each null until its setter runs; if Gson fills it, the
 * JSON keys must match the field names apikey, sessionId and token exactly.
 */
package com.jalnono.eccore.model;

/**
 * Credentials of a video meeting session.
 */
public class MeetConfig {
    String apikey;
    String sessionId;
    String token;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

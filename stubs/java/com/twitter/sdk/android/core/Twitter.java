// Replaces com.twitter.sdk.android.core.Twitter (Twitter Kit, not served): plain stand-in that
// keeps the configuration; there is no Twitter service behind it.
package com.twitter.sdk.android.core;

public class Twitter {

    private static volatile TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}

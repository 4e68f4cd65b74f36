// Replaces com.twitter.sdk.android.core.Twitter (Twitter Kit, not served): plain stand-in; there is
// no Twitter service behind it, so there is nothing to set up.
package com.twitter.sdk.android.core;

public class Twitter {

    public static void initialize(TwitterConfig twitterConfig) {
    }
}

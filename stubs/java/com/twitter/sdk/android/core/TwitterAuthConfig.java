// Replaces com.twitter.sdk.android.core.TwitterAuthConfig (Twitter Kit, not served): the app's
// consumer key and secret, which the stand-in never sends anywhere.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}

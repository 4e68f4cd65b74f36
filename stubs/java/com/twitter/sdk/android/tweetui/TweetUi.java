// Replaces com.twitter.sdk.android.tweetui.TweetUi (Twitter Kit, not served): plain stand-in.
package com.twitter.sdk.android.tweetui;

public class TweetUi {

    private static final TweetUi INSTANCE = new TweetUi();

    public static TweetUi getInstance() {
        return INSTANCE;
    }
}

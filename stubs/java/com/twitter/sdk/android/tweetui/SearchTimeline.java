// Replaces com.twitter.sdk.android.tweetui.SearchTimeline (Twitter Kit, not served): with no
// Twitter service behind it, a search yields no tweets.
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {

    public static class Builder {

        public Builder query(String query) {
            return this;
        }

        public Builder maxItemsPerRequest(Integer maxItemsPerRequest) {
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline();
        }
    }
}

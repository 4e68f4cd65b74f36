// Replaces com.twitter.sdk.android.tweetui.SearchTimeline (Twitter Kit, not served): holds the
// search; with no Twitter service behind it, it yields no tweets.
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {

    final String query;
    final Integer maxItemsPerRequest;

    SearchTimeline(String query, Integer maxItemsPerRequest) {
        this.query = query;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    public static class Builder {

        private String query;
        private Integer maxItemsPerRequest = 30;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(Integer maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query, maxItemsPerRequest);
        }
    }
}

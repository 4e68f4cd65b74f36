// Replaces com.twitter.sdk.android.tweetui.SearchTimeline (Twitter Kit, not served): the search a
// timeline shows, its query and how many tweets it asks for at most.
package com.twitter.sdk.android.tweetui;

public class SearchTimeline {

    final String query;
    final Integer count;

    SearchTimeline(String query, Integer count) {
        this.query = query;
        this.count = count;
    }

    public static class Builder {

        private String query;
        private Integer count;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public Builder maxItemsPerRequest(Integer maxItemsPerRequest) {
            this.count = maxItemsPerRequest;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query, count);
        }
    }
}

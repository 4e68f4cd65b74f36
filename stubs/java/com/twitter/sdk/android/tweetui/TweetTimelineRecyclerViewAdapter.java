// Replaces com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter (Twitter Kit, not
// served): asks Twitter's search (https://api.twitter.example/1.1/search/tweets.json, which the
// app's RequestManager.rewrite sends to the backend stand-in) for the timeline's tweets and shows
// one row per tweet: its author, then its text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.network.RequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TweetTimelineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<String> rows = new ArrayList<>();

    /**
     * This loads the whole search once, on a new thread, and never fetches more; Twitter Kit's
     * adapter loads further pages as the list scrolls.
     */
    TweetTimelineRecyclerViewAdapter(Context context, final SearchTimeline timeline) {
        this.context = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = search(timeline);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        rows = found;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /** The matching tweets as rows; none when the search fails. */
    private static List<String> search(SearchTimeline timeline) {
        List<String> found = new ArrayList<>();
        String url = "https://api.twitter.example/1.1/search/tweets.json?q=" + Uri.encode(timeline.query) + "&count=" + timeline.count;
        try (InputStream in = new URL(RequestManager.rewrite(url)).openStream()) {
            JSONArray statuses = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("statuses");
            for (int i = 0; i < statuses.length(); i++) {
                JSONObject tweet = statuses.getJSONObject(i);
                JSONObject user = tweet.getJSONObject("user");
                found.add(user.getString("name") + " @" + user.getString("screen_name") + "\n" + tweet.getString("text"));
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return found;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows here are plain TextViews, where Twitter Kit shows styled tweet views.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows.get(position));
    }

    public static class Builder {

        private final Context context;
        private SearchTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(SearchTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        /**
         * The style is ignored here; Twitter Kit's builder applies it to each tweet view.
         */
        public Builder setViewStyle(int styleResId) {
            return this;
        }

        public TweetTimelineRecyclerViewAdapter build() {
            return new TweetTimelineRecyclerViewAdapter(context, timeline);
        }
    }
}

package com.jalnono.feed;

import android.app.Activity;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.MainApplication;
import com.jalnono.main.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The feed wall of the current event in the database stand-in, and the wall opened as the menu's feed tile opens it. */
public abstract class FeedTestBase extends ScreenTestBase {

    /** Ana, logged in, clicks the menu's feed tile. */
    protected Activity startWall() {
        clickTile(menu, "feeds");
        Activity wall = startNext(menu);
        settle(300);
        return wall;
    }

    /** The wall of the current event: clientUuid/appfeeds/eventId in the database stand-in. */
    protected DatabaseReference posts() {
        String cu = PreferencesUtils.getString("clientUuid", "", menu);
        return FirebaseDatabase.getInstance().getReference().child(cu).child("appfeeds")
                .child(MainApplication.getCurrent().getEventId());
    }

    /** A post as the wall's back office stores it. */
    protected String post(String text, long timeStamp, boolean hidden, String imageUrl, String... likes) {
        return post(text, timeStamp, hidden, imageUrl, null, likes);
    }

    /** A visible post with one comment by Ben. */
    protected String postWithComment(String text, long timeStamp, String comment) {
        return post(text, timeStamp, false, null, comment, new String[0]);
    }

    private String post(String text, long timeStamp, boolean hidden, String imageUrl, String comment, String[] likes) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("message", text);
        post.put("timeStamp", timeStamp);
        post.put("isHidden", hidden);
        post.put("userId", 2L);
        post.put("userFirstName", "Ben");
        post.put("userLastName", "Smith");
        if (imageUrl != null) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("url", imageUrl);
            image.put("width", 40L);
            image.put("height", 30L);
            post.put("image", image);
        }
        if (likes.length > 0) {
            post.put("likes", Arrays.asList(likes));
        }
        DatabaseReference ref = posts().push();
        ref.setValue(post);
        if (comment != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("message", comment);
            c.put("userId", 2L);
            c.put("timeStamp", timeStamp + 10);
            c.put("hidden", false);
            ref.child("comments").push().setValue(c);
        }
        return ref.getKey();
    }

    protected static ListView list(Activity wall) {
        return wall.findViewById(R.id.list);
    }
}

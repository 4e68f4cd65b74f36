package com.jalnono.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.login.LoginRequest;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.R;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app, logs Ana in and opens the feed wall the way the menu's feed tile does. */
public abstract class FeedTestBase extends AppTestBase {
    protected static Activity menu;

    /** Ana is logged in and the wall is empty. */
    protected void signIn() {
        resetDatabase();
        menu = quickStart();
        signIn("ana@example.org", "secret");
    }

    /** The database stand-in lives as long as the JVM: earlier tests' listeners are dropped and the tree emptied. */
    protected static void resetDatabase() {
        try {
            Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
            registrations.setAccessible(true);
            ((List<?>) registrations.get(FirebaseDatabase.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    /** As login, through the app's own LoginRequest, but waits only until the user is stored. */
    protected static void signIn(String mail, String password) {
        Context context = RuntimeEnvironment.getApplication();
        String eventId = MainApplication.getCurrent().getEventId();
        final boolean[] done = new boolean[1];
        new LoginRequest(mail, password, eventId, new UserLoginRepository(context, eventId),
                UserDao.getInstance(context), new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int requestCode) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String error) {
                        throw new AssertionError("login failed: " + error);
                    }
                }).execute(context);
        for (int waited = 0; !done[0] && waited < 3000; waited += 50) {
            settle(50);
        }
        settle(100);
    }

    /** As startApp, from the launcher to the menu, but each screen is left as soon as it opens the next. */
    protected static Activity quickStart() {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class);
        Activity activity = null;
        while (next != null && activity instanceof MenuActivity == false) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            next = null;
            for (int waited = 0; next == null && waited < 4000 && !(activity instanceof MenuActivity); waited += 100) {
                settle(100);
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
        }
        settle(300);
        return activity;
    }

    protected Activity startWall() {
        StartupRouter.getInstance().openMainFeedActivity(menu, MainApplication.getCurrent().getEventId());
        Activity wall = startNext(menu);
        settle(300);
        return wall;
    }

    protected static Activity startNext(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        return start(activityClass(next), next);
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

    /** The value stored at ref now (lists come back as maps of "0", "1", ...). */
    protected static Object read(DatabaseReference ref) {
        final Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        ref.addValueEventListener(listener);
        idle();
        ref.removeEventListener(listener);
        return value[0];
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static ListView list(Activity wall) {
        return wall.findViewById(R.id.list);
    }
}

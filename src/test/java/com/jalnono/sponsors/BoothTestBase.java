package com.jalnono.sponsors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the sponsor, exhibitor, booth game, leaderboard and leads tests. */
public abstract class BoothTestBase extends AppTestBase {
    /** What the backend stand-in holds: it stores what the app sends here. */
    protected JsonObject data;

    @Before
    public void holdData() throws java.io.IOException {
        data = sampleData();
        useData(data);
    }

    /**
     * The menu, reached from the launcher as startApp does, but each screen is left as soon as it
     * starts the next; signed in, Ana logs in through the app's own request and the menu shows again.
     */
    protected static Activity menu(boolean signedIn) {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class);
        ActivityController<? extends Activity> screen = null;
        while (next != null) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup();
            next = null;
            for (long end = System.currentTimeMillis() + 6000; next == null && !(screen.get() instanceof MenuActivity)
                    && System.currentTimeMillis() < end; ) {
                settle(100);
                next = shadowOf(screen.get().getApplication()).getNextStartedActivity();
            }
        }
        settle(300);
        if (signedIn) {
            login("ana@example.org", "secret");
            screen.pause().resume();
            settle(300);
        }
        return screen.get();
    }

    /** Taps the menu tile of the action and opens the screen it starts. */
    protected static Activity tap(Activity menu, String action) {
        menu.getWindow().getDecorView().findViewWithTag(action).performClick();
        return next(menu);
    }

    /** Builds the screen that was last started, and lets it load. */
    protected static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        Activity a = start(activityClass(next), next);
        settle(300);
        return a;
    }

    /** The first view under v (v included) of the type, or the one showing the text. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type, text);
            if (f != null) return f;
        }
        return null;
    }

    protected static <T extends View> T find(Activity a, Class<T> type, String text) {
        return find(a.getWindow().getDecorView(), type, text);
    }

    /** The visible texts under the view, in order. */
    /** The visible texts, each on one line. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (String text : AppTestBase.texts(view)) texts.add(text.replace('\n', ' '));
        return texts;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last. */
    protected static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
    protected static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    /** The id of the item of this type that the stand-in holds as liked, or null. */
    protected String liked(String type) {
        if (!data.has("likes")) return null;
        for (com.google.gson.JsonElement like : data.getAsJsonArray("likes")) {
            if (type.equals(like.getAsJsonObject().get("type").getAsString())) return like.getAsJsonObject().get("item_id").getAsString();
        }
        return null;
    }

    /** Taps the detail screen's action button with the title. */
    protected static void tapAction(RecyclerView actions, String title) {
        ActionCardAdapter adapter = (ActionCardAdapter) actions.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (title.equals(adapter.getItem(i).getContent())) {
                tapRow(actions, i);
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** A finger tap on the row at the position, as RecyclerItemClickListener sees it. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }
}

package com.jalnono.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.login.LoginRequest;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the speaker, agenda and my-schedule tests. */
public abstract class ScheduleTestBase extends AppTestBase {
    /** The backend's data of this test: what the app stored there can be read back. */
    protected JsonObject data;

    @Before
    public void holdData() throws IOException {
        data = sampleData();
        useData(data);
    }

    /**
     * The menu, reached from the launcher (each screen is left as soon as it starts the next);
     * signed in, Ana logs in and her attendee record is fetched, as the login screen does.
     */
    protected static Activity menu(boolean signedIn) {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class);
        Activity a = null;
        while (next != null) {
            a = Robolectric.buildActivity(activityClass(next), next).setup().get();
            next = null;
            for (long end = System.currentTimeMillis() + 10000; next == null && !(a instanceof MenuActivity)
                    && System.currentTimeMillis() < end; ) {
                settle(100);
                next = shadowOf(a.getApplication()).getNextStartedActivity();
            }
        }
        settle(300);
        if (signedIn) {
            // as the login screen does: the app's login request, then the user's attendee record
            final boolean[] done = new boolean[2];
            String eventId = MainApplication.getCurrent().getEventId();
            new LoginRequest("ana@example.org", "secret", eventId, new UserLoginRepository(a, eventId), UserDao.getInstance(a),
                    new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int requestCode) {
                            done[0] = true;
                        }

                        @Override
                        public void onError(String error) {
                            throw new AssertionError("login failed: " + error);
                        }
                    }).execute(a);
            await(() -> done[0]);
            AttendeeRequestHandler.handleRequestMyAttendeeAndInsertIfFound(a, eventId, new BaseResponseListener() {
                @Override
                public void onResponse(Object response, int requestId) {
                    done[1] = true;
                }

                @Override
                public void onError(String error) {
                    throw new AssertionError(error);
                }
            }, UserDao.getInstance(a).getUser().getId(), true);
            await(() -> done[1]);
        }
        return a;
    }

    /** Lets the app work until the condition holds (at most 5 s). */
    protected static void await(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(50);
        }
        settle(100);
    }

    /** Taps the menu tile of the action and opens the screen it starts. */
    protected static Activity tile(Activity menu, String action) {
        View tile = menu.getWindow().getDecorView().findViewWithTag(action);
        if (tile == null) throw new AssertionError(menu + " has no tile " + action + ": " + texts(menu));
        tile.performClick();
        return next(menu);
    }

    /** Builds the screen that was started last, and lets it load. */
    protected static Activity next(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen was started");
        Activity a = start(activityClass(next), next);
        settle(600);
        return a;
    }

    protected static Intent nextIntent(Activity from) {
        return shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** The visible views of the type under the view, in order. */
    protected static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        find(v, type, out);
        return out;
    }

    private static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** Clicks the row of the visible list that shows the text. */
    protected static void clickRow(Activity a, String text) {
        for (ListView list : views(a.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(text)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    settle(200);
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A finger tap on the action card that shows the label, as RecyclerItemClickListener sees it. */
    protected static void tapAction(Activity a, String label) {
        for (RecyclerView list : views(a.getWindow().getDecorView(), RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (texts(row).contains(label)) {
                    float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                    long t = SystemClock.uptimeMillis();
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    settle(400);
                    return;
                }
            }
        }
        throw new AssertionError("no action shows " + label + " in " + texts(a));
    }

    /** The visible texts of the dialog shown last. */
    protected static List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog is showing");
        return texts(d.getWindow().getDecorView());
    }

    /** The rows of the backend's collection whose field has the value. */
    protected List<JsonObject> stored(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows = data.has(collection) ? data.getAsJsonArray(collection) : new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }
}

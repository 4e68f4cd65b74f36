package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.attendees.fragments.AttendeesTabsFragment;

import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app to its menu and signs Ana in as the login screen does: the login request, then her
 * attendee record, then (as the splash the login reopens does) her event registrations.
 */
public abstract class AttendeesTestBase extends AppTestBase {
    protected Activity menu;
    protected String eventId;

    protected void signIn() {
        menu = startToMenu();
        eventId = MainApplication.getCurrent().getEventId();
        login("ana@example.org", "secret");
        String userId = UserDao.getInstance(menu).getUser().getId();
        AttendeeRequestHandler.handleRequestMyAttendeeAndInsertIfFound(menu, eventId, new BaseResponseListener() {
            @Override
            public void onResponse(Object response, int requestId) {
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        }, userId, true);
        EventRequestHandler.handleRequestEventRegistrationList(menu, userId, null);
        settle(1000);
    }

    /**
     * The launcher and each screen it leads to, as startApp follows them, but going on as soon as a
     * screen has opened the next one (startApp waits a fixed time on each).
     */
    protected static Activity startToMenu() {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class);
        Activity activity = null;
        for (int screens = 0; next != null && screens < 10; screens++) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            next = null;
            for (int waited = 0; next == null && !(activity instanceof MenuActivity) && waited < 10000; waited += 100) {
                settle(100);
                next = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
        }
        settle(1000);
        return activity;
    }

    /** The attendees screen as the menu's attendees tile opens it. */
    protected Activity openAttendees() {
        StartupRouter.getInstance().openAttendeesTabActivityFragment(menu, eventId, false, 0);
        return startNext(menu);
    }

    protected static AttendeesTabsFragment tabs(Activity attendees) {
        return (AttendeesTabsFragment) ((AppCompatActivity) attendees).getSupportFragmentManager().findFragmentByTag("attendeesFragment.TAG");
    }

    /** Shows the attendees screen's page at the given position and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Activity attendees, int position) {
        ViewPager pager = attendees.findViewById(ViewIds2.attendeesViewPager);
        pager.setCurrentItem(position);
        settle(800);
        return (T) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The first text of each row of a list. */
    protected static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        return names;
    }

    /** Builds and starts the activity the given one asked for last. */
    protected static Activity startNext(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        Activity a = start(activityClass(next), next);
        settle(800);
        return a;
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** The ids of a detail screen's action cards, as resource names. */
    protected static List<String> cards(RecyclerView actions) {
        List<String> ids = new ArrayList<>();
        ActionCardAdapter adapter = (ActionCardAdapter) actions.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(actions.getResources().getResourceEntryName(adapter.getItem(i).getIdDetail()));
        }
        return ids;
    }

    /** Taps the action card with the given id as a finger would (down and up over it). */
    protected static void tapCard(RecyclerView actions, String idName) {
        int position = cards(actions).indexOf(idName);
        if (position < 0) throw new AssertionError("no card " + idName + " in " + cards(actions));
        View card = actions.getLayoutManager().findViewByPosition(position);
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        actions.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        actions.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }
}

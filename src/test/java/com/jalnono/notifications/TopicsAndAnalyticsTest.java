package com.jalnono.notifications;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;
import com.jalnono.eccore.database.SubscriptionDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.TopicManager;
import com.jalnono.main.StartupTestBase;
import com.jalnono.main.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J58 FCM topics of the attendee, J60 usage counters in the Firebase database. */
public class TopicsAndAnalyticsTest extends StartupTestBase {

    /** The topic operations FCM has queued for its server (kept in its own preferences), once it holds the given one. */
    private static String fcmQueue(String operation) {
        long end = System.currentTimeMillis() + 4000;
        String queue;
        while (!(queue = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "")).contains(operation) && System.currentTimeMillis() < end) {
            settle(100);
        }
        return queue;
    }

    @Test
    public void menuSubscribesTheAttendeeToTheEventTopicsAndLogoutDropsThem() throws Exception {
        useData(anaReady(true));
        Context c = RuntimeEnvironment.getApplication();
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class,
                launchLoggedIn("ana@example.org", "secret")).setup();
        // The attendee list (any screen that loads it) stores Ana's attendee; the menu subscribes on its next resume.
        loadAttendees();
        menu.pause().resume();

        List<String> topics = SubscriptionDao.getInstance(c).getSuscriptions();
        assertTrue(topics.toString(), topics.containsAll(Arrays.asList("user_1", "event_1", "event_1_attendee_11",
                "event_1_ticket_1", "event_1_delegateType_1")));
        assertTrue(fcmQueue("S!event_1_attendee_11").contains("S!event_1_attendee_11"));

        TopicManager.getInstance().unSubscribreToAllEvents(c);
        settle(300);
        assertTrue(SubscriptionDao.getInstance(c).getSuscriptions().isEmpty());
        assertTrue(fcmQueue("U!event_1_attendee_11").contains("U!event_1_attendee_11"));
    }

    private static long count(String path) {
        Object count = read(FirebaseDatabase.getInstance().getReference(path).child("count"));
        return count == null ? 0 : ((Number) count).longValue();
    }

    /** A new process builds its AnalyticsManager anew, from the client uuid stored by then. */
    private static void newAnalyticsProcess() throws Exception {
        java.lang.reflect.Field f = AnalyticsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void opensScreensAndMenuTapsAreCounted() throws Exception {
        newAnalyticsProcess();
        launchAndSettle();  // the first run learns the client uuid
        newAnalyticsProcess();
        long opens = count("sample-client/analytics/shared/opens");
        long screens = count("sample-client/analytics/1/screens/menu");
        long agenda = count("sample-client/analytics/1/menus/agenda");

        MenuActivity menu = start(MenuActivity.class, launch());
        settle(300);
        assertTrue(count("sample-client/analytics/shared/opens") > opens);
        assertEquals(screens + 1, count("sample-client/analytics/1/screens/menu"));

        menu.getWindow().getDecorView().findViewWithTag("agenda").performClick();
        settle(300);
        assertEquals(agenda + 1, count("sample-client/analytics/1/menus/agenda"));
    }
}

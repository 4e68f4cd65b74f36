package com.jalnono.testing;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eventapp.MainEventappActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.login.LoginRequest;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, started once with the sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final Path SAMPLE = Paths.get("stubs/backend/sample-data.json");
    protected static HttpServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = Backend.start(0, SAMPLE);
            System.setProperty("eventapp.backend", "http://127.0.0.1:" + backend.getAddress().getPort());
        }
    }

    /** Each test starts from the sample data; a test may hand the stand-in other data with useData. */
    @Before
    public void resetBackend() throws IOException {
        useData(sampleData());
    }

    protected static JsonObject sampleData() throws IOException {
        return JsonParser.parseString(Files.readString(SAMPLE)).getAsJsonObject();
    }

    protected static void useData(JsonObject data) {
        backend.removeContext("/");
        backend.createContext("/", new Backend(data));
    }

    /**
     * Each test is a fresh process and install: Robolectric keeps static fields from test to test, so
     * what the app and the Firebase stand-ins hold in statics is cleared (the chosen event, token and
     * user, the DAOs' shared context, FirebaseApp bound to an earlier application, the database tree
     * and its listeners, the signed-in user, the request queue), and, as on a device, the running-task list holds the
     * app's own task (the code reads getRunningTasks(1).get(0)).
     */
    @Before
    public void startAsFreshProcess() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        StaticResources.setEventChoosed("-1");
        StaticResources.setAuthorization("-1");
        StaticResources.setCurrentUser(null);
        AttendeeDao.getInstance(app);
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.google.firebase.messaging.TopicsStore"), "clearCaches");
        FirebaseApp.initializeApp(app);
        Field listeners = FirebaseDatabase.class.getDeclaredField("registrations");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(FirebaseDatabase.getInstance())).clear();
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
        RequestManager earlier = ReflectionHelpers.getStaticField(RequestManager.class, "instance");
        if (earlier != null) {  // an earlier test's queue would deliver its late answers into this one
            earlier.cancelPendingRequests();
            earlier.getRequestQueue().stop();
            ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SplashActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** An installed app is signed: Robolectric's package has no signature until one is given. */
    @Before
    public void signPackage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c0d")};
    }

    /** Lets the main looper and the network threads work for up to the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Starts the app from its launcher as a person would and follows every screen it opens, as
     * far as the last one (the menu with the sample data); the screens are passed to each visitor.
     */
    @SafeVarargs
    protected static Activity startApp(java.util.function.Consumer<Activity>... visitors) {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), MainEventappActivity.class);
        Activity activity = null;
        for (int screens = 0; next != null && screens < 10; screens++) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle(3000);
            for (java.util.function.Consumer<Activity> v : visitors) {
                v.accept(activity);
            }
            next = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * The class of the screen an intent opens. Before the menu opens, the start's last answer (the
     * current event) is let land, as the network's timing gives it on a device: the database
     * stand-in answers the menu's organizer-chat listener at once, and that listener reads the event.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            Context c = RuntimeEnvironment.getApplication();
            for (long end = System.currentTimeMillis() + 3000; type == MenuActivity.class
                    && EventDatabase.getInstance(c).getEventById(EventActualDao.getInstance(c).getEventId()) == null
                    && System.currentTimeMillis() < end; ) {
                settle(50);
            }
            return (Class<? extends Activity>) type;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a user in through the app's own login request, as the login screen does. */
    protected static void login(String mail, String password) {
        Context context = RuntimeEnvironment.getApplication();
        String eventId = MainApplication.getCurrent().getEventId();
        new LoginRequest(mail, password, eventId, new UserLoginRepository(context, eventId),
                UserDao.getInstance(context), new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int requestCode) {
                    }

                    @Override
                    public void onError(String error) {
                        throw new AssertionError("login failed: " + error);
                    }
                }).execute(context);
        settle(2000);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        c.setup();
        return c.get();
    }

    /** The value under a reference of the database stand-in, as a listener of the app's would get it. */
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

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The visible texts under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The link that the share sheet, opened last from the screen, sends. */
    protected static String shared(Activity from) {
        Intent chooser = shadowOf(from.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        org.junit.Assert.assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many receivers of the banner broadcast the app holds. */
    protected static long bannerReceivers(Activity a) {
        return shadowOf(a.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("com.jalnono.banner")).count();
    }
}

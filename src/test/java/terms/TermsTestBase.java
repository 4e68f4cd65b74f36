package terms;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.datasource.remote.TermsRepository;
import com.jalnono.main.SplashActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import terms.request.TermsListRequest;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the terms and registration tests: the app set up and ana signed in. */
public abstract class TermsTestBase extends AppTestBase {
    protected Context app;

    /** On a device getRunningTasks lists the app's own task; Robolectric's list is empty until given one. */
    @Before
    public void runningTask() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SplashActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The splash gets the app token and client config; then ana logs in; screens started so far are dropped. */
    protected void signIn() {
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        settle(2000);
        login("ana@example.org", "secret");
        while (nextStarted() != null) ;
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String userId() {
        return UserDao.getInstance(app).getUser().getId();
    }

    /** The pending terms fetched and stored the way the terms check does it. */
    protected void fetchPendingTerms() {
        new TermsListRequest("1", new TermsRepository(app), new TermDao(app)).execute(app, userId(), new com.jalnono.eccore.callbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
            }

            @Override
            public void onError(String message) {
            }
        });
        settle(1000);
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<com.jalnono.eccore.model.Term> storedTerms(String type) {
        ArrayList<Object> out = new ArrayList<>();
        TermDao.getInstance(app).getListByType("1", type, new com.jalnono.eccore.callbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
                out.addAll((ArrayList<Object>) response);
            }

            @Override
            public void onError(String message) {
            }
        });
        return (ArrayList<com.jalnono.eccore.model.Term>) (ArrayList<?>) out;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent);
    }
}

package terms;

import android.content.Context;
import android.content.Intent;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.datasource.remote.TermsRepository;
import com.jalnono.eccore.datasource.remote.UserLoginRepository;
import com.jalnono.main.login.LoginRequest;
import com.jalnono.main.SplashActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import terms.request.TermsListRequest;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the terms and registration tests: the app set up and ana signed in. */
public abstract class TermsTestBase extends AppTestBase {
    protected Context app;

    @Before
    public void application() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The splash gets the app token and client config; then ana logs in; screens started so far are dropped. */
    protected void signIn() {
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        awaitStarted(3000);
        new LoginRequest("ana@example.org", "secret", "1", new UserLoginRepository(app, "1"), UserDao.getInstance(app), new ResponseCallback() {
            @Override
            public void onResponse(Object response, int requestCode) {
            }

            @Override
            public void onError(String error) {
                throw new AssertionError("login failed: " + error);
            }
        }).execute(app);
        settleUntil(() -> UserDao.getInstance(app).getUser() != null, 2000);
        while (nextStarted() != null) ;
    }

    /** Like settle, but stops as soon as the condition holds. */
    protected static void settleUntil(BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(50);
        }
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String userId() {
        return UserDao.getInstance(app).getUser().getId();
    }

    /** The pending terms fetched and stored the way the terms check does it (it asks twice). */
    protected void fetchPendingTerms() {
        int[] answers = new int[1];
        new TermsListRequest("1", new TermsRepository(app), new TermDao(app)).execute(app, userId(), new ResponseCallback() {
            @Override
            public void onResponse(Object response, int resultCode) {
                answers[0]++;
            }

            @Override
            public void onError(String message) {
                answers[0]++;
            }
        });
        settleUntil(() -> answers[0] >= 2, 1500);
    }

    /** The next screen the app starts, waiting for it up to the given time. */
    protected Intent awaitStarted(long millis) {
        Intent[] next = new Intent[1];
        settleUntil(() -> (next[0] = nextStarted()) != null, millis);
        return next[0];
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

}

package terms.flow;

import android.app.Activity;
import android.content.Intent;

import com.jalnono.eccore.callbacks.TermsListener;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.terms.platform.TermsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import terms.TermsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TermsManagerTest extends TermsTestBase {

    /** J16: a signed-in user with a mandatory term pending is sent from the splash to the terms screen. */
    @Test
    public void splashOpensTheTermsScreenWhenATermIsPending() {
        signIn();
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        Intent next = awaitStarted(3000);
        assertEquals(TermsMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromBg", false));
        assertEquals(17, PreferencesUtils.getInt("specialStatus", -1, app));
        // Only the mandatory terms are kept: the client privacy policy, not the optional event one.
        ArrayList<Term> client = storedTerms("client");
        assertEquals(1, client.size());
        assertEquals("901", client.get(0).getId());
        assertEquals("false", client.get(0).getAccepted());
        assertEquals(0, storedTerms("event").size());
    }

    /** A failed check skips the terms and goes on to the next login step (the menu outside a login). */
    @Test
    public void failedCheckGoesOnToTheNextLoginStep() {
        signIn();
        List<Integer> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TermsListener listener = (response, code) -> codes.add(code);
        // The backend refuses the terms of another user.
        new TermsManager().RefreshTermsAndConditions(activity, new User("3"), "1", listener);
        Intent next = awaitStarted(1500);

        assertTrue(codes.isEmpty());
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }
}

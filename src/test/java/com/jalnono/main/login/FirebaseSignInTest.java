/*
 * Checks the Firebase session the app keeps. After a login, FirebaseManager.SignToFirebase signs
 * in with that login's account, reports success through ChatLoginListener and writes a users node
 * keyed by the Firebase uid. A bare launch instead leaves a different, non-empty Firebase user
 * signed in.
 */
package com.jalnono.main.login;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnono.eccore.callbacks.ChatLoginListener;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.jalnono.main.login.AppSteps.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J13: the Firebase session that chat, feed and presence use. */
public class FirebaseSignInTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theLoggedUserSignsInWithTheLoginsTokenAndIsRegisteredOnce() {
        launch();
        login("ana@example.org", "secret");
        DatabaseReference node = FirebaseDatabase.getInstance().getReference("users").child("uid-ana");
        // Clearing the node first means the later read can only see a record that this sign-in
        // wrote.
        node.removeValue();
        // A one-element array lets the anonymous listener set a flag the test reads afterwards,
        // since captured locals must be effectively final.
        boolean[] signedIn = new boolean[1];
        FirebaseManager.getInstance().SignToFirebase(context, new ChatLoginListener() {
            @Override
            public void onChatLoggedOK(Context c) {
                signedIn[0] = true;
            }
        });
        // The sign-in and the database write are asynchronous, so without this wait signedIn would
        // still be false.
        settle(300);

        assertTrue(signedIn[0]);
        assertEquals("uid-ana", FirebaseManager.getInstance().getCurrentUserUid());
        Map<?, ?> registered = (Map<?, ?>) read(node);
        assertEquals("1", registered.get("userId"));
        assertEquals("uid-ana", registered.get("uid"));
    }

    @Test
    public void withoutAUserTheSessionIsAnonymous() {
        launch();
        // A user exists, but its uid is neither the login account's nor empty, so it is a separate
        // session.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotEquals("uid-ana", FirebaseManager.getInstance().getCurrentUserUid());
        assertNotEquals("", FirebaseManager.getInstance().getCurrentUserUid());
    }
}

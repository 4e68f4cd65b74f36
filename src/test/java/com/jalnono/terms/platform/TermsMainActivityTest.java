/*
 * Robolectric tests for the terms list screen. The first opens it through StartupRouter with one
 * client term pending. It checks the list, the disabled button, that back does not close the
 * screen, and that a row opens the detail with term 901. The second adds an acceptance of 901 so
 * nothing is pending, then checks both ways the button lets the user in. Started with fromBg, a
 * click finishes the screen with RESULT_OK and resets specialStatus; without it, a click starts
 * the menu.
 */
package com.jalnono.terms.platform;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.R;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;

import java.io.IOException;

import terms.TermsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermsMainActivityTest extends TermsTestBase {

    /** J17: the terms screen lists the pending terms, holds the user, and a tap opens the term. */
    @Test
    public void termsScreenListsPendingTermsAndHoldsTheUser() {
        signIn();
        fetchPendingTerms();
        StartupRouter.getInstance().openTermAndConditionActivity(app, "1");
        TermsMainActivity screen = start(TermsMainActivity.class, nextStarted());
        settle(200);

        ListView client = screen.findViewById(R.id.listPanelItems);
        ListView event = screen.findViewById(R.id.listPanelSecondaryItems);
        assertEquals(1, client.getAdapter().getCount());
        // The secondary list holds event terms, and none are pending in this data.
        assertEquals(0, event.getAdapter().getCount());
        assertEquals("Please accept the privacy policy",
                ((TextView) client.getChildAt(0).findViewById(R.id.termMessage)).getText().toString());
        assertFalse(screen.findViewById(R.id.listPanelButton).isEnabled());

        // Back is ignored while a term is pending, so the user cannot skip it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        shadowOf(client).performItemClick(0);
        Intent detail = nextStarted();
        assertEquals(TermsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("901", ((Term) detail.getSerializableExtra("term")).getId());
    }

    /** Once no mandatory term is pending the button lets the user in: a result for the splash, else the next login step. */
    @Test
    public void acceptButtonLetsTheUserInOnceNothingMandatoryIsPending() throws IOException {
        JsonObject data = sampleData();
        // An acceptance of term 901 at version 1 leaves no mandatory term pending.
        data.add("accepted_terms", JsonParser.parseString("[{\"user_id\":\"1\",\"term_id\":\"901\",\"version\":\"1\"}]"));
        useData(data);
        signIn();
        // Setting specialStatus first makes the -1 checked below a change made by the button.
        PreferencesUtils.put("specialStatus", 17, app);
        fetchPendingTerms();

        TermsMainActivity fromSplash = start(TermsMainActivity.class, new Intent(app, TermsMainActivity.class).putExtra("fromBg", true));
        assertTrue(fromSplash.findViewById(R.id.listPanelButton).isEnabled());
        fromSplash.findViewById(R.id.listPanelButton).performClick();
        assertTrue(fromSplash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fromSplash).getResultCode());
        assertEquals(-1, PreferencesUtils.getInt("specialStatus", 17, app));

        TermsMainActivity routed = start(TermsMainActivity.class, new Intent(app, TermsMainActivity.class));
        routed.findViewById(R.id.listPanelButton).performClick();
        // Without fromBg the button goes on to the menu, which may start a little later, so the
        // start is awaited for up to 500 ms.
        assertEquals(MenuActivity.class.getName(), awaitStarted(500).getComponent().getClassName());
    }
}

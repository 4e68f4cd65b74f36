/*
 * Robolectric tests for the terms detail screen, opened by tapping the first row of the terms
 * list. The first test accepts a short term and checks that it is stored as accepted and that the
 * list then enables its button. It also checks that the list no longer opens the term and that a
 * later refresh answers code 50. The second makes the content long and checks that the accept
 * button stays off until the scroll view reaches its end. The third changes the term's version on
 * the backend after the screen opened and checks that the save is refused.
 */
package com.jalnono.terms.platform;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.R;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import terms.TermsTestBase;
import terms.flow.TermsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TermsDetailActivityTest extends TermsTestBase {

    private TermsDetailActivity openFirstTerm(ListView list) {
        // The click starts the detail, and nextStarted hands back its intent so the screen can be
        // built.
        shadowOf(list).performItemClick(0);
        TermsDetailActivity detail = start(TermsDetailActivity.class, nextStarted());
        settle(200);
        return detail;
    }

    /** J18: accepting a term from the list stores it on the backend, the list lets the user in and the check no longer asks. */
    @Test
    public void acceptedTermIsStoredAndNoLongerAsked() {
        signIn();
        fetchPendingTerms();
        StartupRouter.getInstance().openTermAndConditionActivity(app, "1");
        // The list is kept as a controller so it can be paused and resumed after the accept.
        ActivityController<TermsMainActivity> list = Robolectric.buildActivity(TermsMainActivity.class, nextStarted()).setup();
        TermsDetailActivity detail = openFirstTerm(list.get().findViewById(R.id.listPanelItems));
        assertTrue(detail.findViewById(R.id.scrollPanelButton).isEnabled()); // short text: nothing to scroll

        detail.findViewById(R.id.scrollPanelButton).performClick();
        // settleUntil waits up to a second for the screen to finish after the save.
        settleUntil(detail::isFinishing, 1000);
        assertTrue(detail.isFinishing());
        assertEquals("true", storedTerms("client").get(0).getAccepted());
        // Pausing and resuming lets the list read the accepted term again, which enables its
        // button.
        list.pause().resume();
        assertTrue(list.get().findViewById(R.id.listPanelButton).isEnabled());
        shadowOf((ListView) list.get().findViewById(R.id.listPanelItems)).performItemClick(0);
        assertNull(nextStarted()); // an accepted term does not open again

        List<Integer> codes = new ArrayList<>();
        new TermsManager().RefreshTermsAndConditions(list.get(), UserDao.getInstance(app).getUser(), "1", (r, code) -> codes.add(code));
        settleUntil(() -> !codes.isEmpty(), 1000);
        // Exactly one callback, with code 50, is expected, and specialStatus must then hold -1.
        assertEquals(List.of(50), codes);
        assertEquals(-1, PreferencesUtils.getInt("specialStatus", 17, app));
    }

    /** A long term keeps the accept button off until it is scrolled to the end. */
    @Test
    public void longTermMustBeReadToTheEnd() throws IOException {
        JsonObject data = sampleData();
        // Two hundred copies of the clause make the text taller than the scroll view, so it must
        // be scrolled.
        data.getAsJsonArray("terms").get(0).getAsJsonObject().addProperty("content", "<p>Clause.</p>".repeat(200));
        useData(data);
        signIn();
        fetchPendingTerms();
        TermsMainActivity list = start(TermsMainActivity.class, new Intent(app, TermsMainActivity.class));
        TermsDetailActivity detail = openFirstTerm(list.findViewById(R.id.listPanelItems));
        assertFalse(detail.findViewById(R.id.scrollPanelButton).isEnabled());

        ScrollView scroll = detail.findViewById(R.id.scrollPanelContent);
        // Half the view's height is not the end, so the button stays off.
        scroll.scrollTo(0, scroll.getHeight() / 2);
        assertFalse(detail.findViewById(R.id.scrollPanelButton).isEnabled());
        // Scrolling by the whole child's height reaches the end of the content, which enables the
        // button.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(detail.findViewById(R.id.scrollPanelButton).isEnabled());
    }

    /** A save the backend refuses (a newer version was published meanwhile) leaves the term pending and the screen open. */
    @Test
    public void refusedSaveKeepsTheTermPending() throws IOException {
        JsonObject data = sampleData();
        useData(data);
        signIn();
        fetchPendingTerms();
        TermsMainActivity list = start(TermsMainActivity.class, new Intent(app, TermsMainActivity.class));
        TermsDetailActivity detail = openFirstTerm(list.findViewById(R.id.listPanelItems));
        // The version changes after the screen loaded the term, so the save made next refers to an
        // older version.
        data.getAsJsonArray("terms").get(0).getAsJsonObject().addProperty("currentVersion", "2b");

        detail.findViewById(R.id.scrollPanelButton).performClick();
        settle(500);
        assertFalse(detail.isFinishing());
        assertEquals("false", storedTerms("client").get(0).getAccepted());
    }
}

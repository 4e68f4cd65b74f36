/*
 * Covers the banners. One test asks StartupRouter to open the full banner for a tap on an event,
 * then checks that the banner screen opens the menu and finishes with the event type in its
 * result. The other makes a second start so the menu starts BannerIntentService, runs that service
 * by hand and reads the banner broadcast it sends. Both need an earlier start that has stored the
 * event.
 */
package com.jalnono.main;

import android.app.Activity;
import android.content.Intent;

import com.jalnono.banner.FullBannerActivity;
import com.jalnono.eccore.manager.BannerIntentService;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 full-screen banner opened from an event tap, J8 rotating small banners on the menu. */
public class BannerTest extends StartupTestBase {

    /** The second start: the splash of the first one learnt the event, this one stores its banners. */
    private MenuActivity secondStartMenu() {
        // The first start stores the event, so the second start has an event whose banners it can
        // store.
        launchAndSettle();
        Intent menu = launch();
        assertEquals(MenuActivity.class.getName(), screen(menu));
        // Waiting 800 ms with no further screen shows the second start went straight to the menu.
        assertNull("the second start opens one screen only", nextScreen(800));
        return start(MenuActivity.class, menu);
    }

    @Test
    public void fullBannerFromAnEventTapShowsThenOpensTheMenu() {
        launchAndSettle();
        launch();  // this start's splash stores the event's banners
        StartupRouter.getInstance().openFullBanner(splash, "1", 3);  // as a tap on a public event does
        // The banner is started for a result with request code 12358, so the splash gets an answer
        // when it ends.
        assertEquals(12358, shadowOf(splash).getNextStartedActivityForResult().requestCode);
        Intent bannerIntent = nextScreen(500);
        // "601" is the full banner the sample data gives this event.
        assertEquals("601", bannerIntent.getStringExtra("banner"));

        FullBannerActivity banner = start(FullBannerActivity.class, bannerIntent);
        // Within 3 s the banner screen opens the menu by itself and finishes.
        assertEquals(MenuActivity.class.getName(), screen(nextScreen(3000)));
        assertTrue(banner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(banner).getResultCode());
        // The event type 3 passed to openFullBanner comes back in the result under "eventType".
        assertEquals(3, shadowOf(banner).getResultIntent().getIntExtra("eventType", 0));
    }

    @Test
    public void menuRotatesTheSmallBannersOfTheEvent() {
        secondStartMenu();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BannerIntentService.class.getName(), service.getComponent().getClassName());

        // The service is created and its start command run with flags 0 and start id 1, since
        // Robolectric does not run started services by itself.
        Robolectric.buildService(BannerIntentService.class, service).create().startCommand(0, 1);
        settle(300);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast matters, because it carries the banner chosen by this run.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.jalnono.banner", last.getAction());
        // The broadcast names "602", a different banner from the full banner's "601".
        assertEquals("602", last.getStringExtra("banner"));
        assertEquals("1", last.getStringExtra("eventId"));
    }
}

package com.jalnono.exhibitorsVisited;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.base.AnyOrientationCaptureActivity;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BoothGameTest extends BoothTestBase {
    /** Taps the scan button, answers the question before the scan, and returns the scanner's start. */
    static IntentForResult startScan(Activity game) {
        game.findViewById(R.id.scan_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /** The scanner library hands the read code back to the screen that started it. */
    static void scanned(Activity game, IntentForResult scan, String code) {
        shadowOf(game).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        settle(300);
    }

    static String visited(Activity game) {
        return texts(game).get(0);
    }

    @Test
    public void scanningABoothCodeMarksTheBoothVisited() {
        Activity home = menu(true);
        Activity game = tap(home, "exhibitor_game");
        assertEquals("0 of 2 visited", visited(game));

        IntentForResult scan = startScan(game);
        // OK to the question asked before the scan shares Ana's details with the booth
        assertEquals("Share your contact details with each exhibitor you scan?", dialog().get(1));
        assertEquals(AnyOrientationCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        scanned(game, scan, "EXH-401");
        assertEquals("Exhibitor marked as visited.", ShadowToast.getTextOfLatestToast());
        assertEquals("401", data.getAsJsonArray("visits").get(0).getAsJsonObject().get("exhibitor_id").getAsString());
        assertEquals("1", data.getAsJsonArray("visits").get(0).getAsJsonObject().get("allowed_information_sharing").getAsString());

        // The screen asks the backend for the visits as soon as it sends the scan, so its own lists
        // may miss this visit (the answers race); the game opened again shows it.
        game = tap(home, "exhibitor_game");
        assertEquals("1 of 2 visited", visited(game));
        ((ViewPager) game.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        ListView visitedList = game.findViewById(R.id.visitedList);
        assertEquals(1, visitedList.getAdapter().getCount());
        assertEquals("ScanCorp", ((Exhibitor) visitedList.getAdapter().getItem(0)).getCompanyString());
    }

    @Test
    public void codesThatAreNoBoothOfTheEventAreRefused() {
        Activity game = tap(menu(true), "exhibitor_game");
        IntentForResult scan = startScan(game);
        scanned(game, scan, "ATT-12");
        assertEquals(Arrays.asList("Notice", "This QR code could not be read. It is not an exhibitor code of this event.", "OK"), dialog());
        press(DialogInterface.BUTTON_POSITIVE);
        scanned(game, scan, "EXH-999");
        assertEquals(Arrays.asList("Notice", "This QR code could not be read.", "OK"), dialog());
        assertFalse(data.has("visits"));
        assertEquals("0 of 2 visited", visited(game));
    }
}

package com.jalnono.exhibitorsVisited;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;

import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BoothGameTest extends BoothTestBase {
    @Test
    public void probe() {
        Activity game = tap(menu(true), "exhibitor_game");
        System.out.println("XX " + texts(game));
        game.findViewById(R.id.scan_button).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("XX dialog " + d);
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("XX scan " + scan.intent + " " + scan.requestCode);
        shadowOf(game).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "EXH-401"));
        settle(500);
        System.out.println("XX toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("XX " + texts(game));
        System.out.println("XX visits " + data.get("visits"));
        shadowOf(game).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ATT-12"));
        idle();
        System.out.println("XX dialog " + ShadowDialog.getLatestDialog() + " " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}

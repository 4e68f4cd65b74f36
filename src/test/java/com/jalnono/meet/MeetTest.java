/*
 * Checks the video meeting flow from the menu's "meet" tile. openHome opens the home screen and
 * returns its data binding. Camera and audio choices made there travel to MeetMainScreenActivity
 * as "camara" and "audio" extras, and ending the call goes back home with the camera choice and
 * finishes the call screen. Without camera permission, the camera button asks for it and joining
 * carries the camera as off.
 */
package com.jalnono.meet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;
import com.jalnono.main.bindings.ControlsBinding;
import com.jalnono.main.bindings.HomeScreenBinding;
import com.jalnono.meet.homescreen.MeetHomeScreenActivity;
import com.jalnono.meet.mainscreen.MeetMainScreenActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetTest extends ScreenTestBase {

    private HomeScreenBinding openHome() {
        clickTile(menu, "meet");
        Activity home = startNext(menu);
        assertEquals(MeetHomeScreenActivity.class, home.getClass());
        // The binding sits on the first child of the content view.
        return DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static Intent join(HomeScreenBinding home) {
        home.joinButton.performClick();
        // Started activities are read from the application's shadow, not the home activity's.
        return shadowOf(menu.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cameraAndMicrophoneChosenBeforeJoiningGoIntoTheCallUntilItEnds() {
        signIn();
        // With the permissions granted up front, the toggles turn on without a permission request.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
        HomeScreenBinding home = openHome();
        home.cameraButton.performClick();
        home.audioButton.performClick();
        Intent call = join(home);
        assertEquals(MeetMainScreenActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("camara", false));
        assertTrue(call.getBooleanExtra("audio", false));

        Activity meeting = start(MeetMainScreenActivity.class, call);
        settle(200);
        ControlsBinding controls = DataBindingUtil.getBinding(((ViewGroup) meeting.findViewById(android.R.id.content)).getChildAt(0));
        CardView tile = controls.publisherLayout.findViewById(R.id.publisherViewId);
        // In the publisher tile, child 1 holds the user's name and child 0, the video view, must
        // be visible.
        assertEquals("Ana", ((TextView) tile.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, tile.getChildAt(0).getVisibility());

        controls.endCallButton.performClick();
        Intent back = shadowOf(menu.getApplication()).getNextStartedActivity();
        assertEquals(MeetHomeScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("camara", false));
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void cameraWithoutPermissionIsAskedForAndStaysOff() {
        signIn();
        HomeScreenBinding home = openHome();
        Activity screen = (Activity) ((View) home.getRoot()).getContext();
        home.cameraButton.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The default is true, so an absent "camara" extra fails as well as a true one.
        assertFalse(join(home).getBooleanExtra("camara", true));
    }
}

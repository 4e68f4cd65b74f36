/*
 * Tests of the feed composer, which is opened by clicking the wall's menuItemSecond after signing
 * in. One test types a message, answers the attach chooser with a small JPEG written to the cache,
 * sends, and then checks the stored post, its image file, the composer finishing and the wall
 * being started. The other test checks that a message of only spaces raises the empty-message
 * dialog and stores nothing.
 */
package com.jalnono.feed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.jalnono.ecfirebase.binding.ActivityFeedMessageBindingBase;
import com.jalnono.ecfirebase.StringRes;
import com.jalnono.feed.activity.MainFeedActivity;
import com.jalnono.main.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddFeedTest extends FeedTestBase {

    private Activity openComposer() {
        signIn();
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity wall = startWall();
        // The wall's options menu is built by hand into a RoboMenu so menuItemSecond can be
        // clicked to start the composer.
        RoboMenu options = new RoboMenu(wall);
        wall.onCreateOptionsMenu(options);
        ((RoboMenuItem) options.findItem(R.id.menuItemSecond)).click();
        return startNext(wall);
    }

    @Test
    public void postsTextWithPickedPhoto() throws Exception {
        Activity composer = openComposer();
        ((EditText) composer.findViewById(R.id.messageInput)).setText("Hello wall");

        composer.findViewById(R.id.attachButton).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(composer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A real 40×30 red JPEG is written so the composer gets a readable image; the later check
        // that the stored image file is not empty depends on it.
        File photo = new File(composer.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the chooser as if the file had been picked, passing the file URI as the result
        // data.
        shadowOf(composer).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(composer.findViewById(R.id.avatarImage).isShown());

        // The send button is reached through the data binding.
        binding(composer).btnSend.performClick();
        settle(300);

        // Posts are stored under push keys, so exactly one entry means exactly one post was
        // written.
        Map<?, ?> stored = (Map<?, ?>) read(posts());
        assertEquals(1, stored.size());
        Map<?, ?> post = (Map<?, ?>) stored.values().iterator().next();
        assertEquals("Hello wall", post.get("message"));
        String url = (String) ((Map<?, ?>) post.get("image")).get("url");
        // The stored image url is a file URI, and the file at its path must hold bytes.
        assertTrue(new File(Uri.parse(url).getPath()).length() > 0);
        assertTrue(composer.isFinishing());
        assertEquals(MainFeedActivity.class.getName(), shadowOf(composer.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static ActivityFeedMessageBindingBase binding(Activity composer) {
        // The content view's first child is the inflated layout root, and getBinding returns the
        // binding attached to it.
        return DataBindingUtil.getBinding(((ViewGroup) composer.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void emptyPostIsRefused() {
        Activity composer = openComposer();
        ((EditText) composer.findViewById(R.id.messageInput)).setText("   ");
        binding(composer).btnSend.performClick();
        settle(200);
        assertEquals(composer.getString(StringRes.emptyFeedMessage), dialogMessage());
        // A null read means nothing at all was written under the wall path.
        assertEquals(null, read(posts()));
    }
}

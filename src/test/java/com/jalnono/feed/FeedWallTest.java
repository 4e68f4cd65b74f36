package com.jalnono.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.jalnono.main.MainApplication;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedWallTest extends AppTestBase {
    @Test
    public void wallShowsVisiblePostsNewestFirst() {
        Activity menu = startApp();
        login("ana@example.org", "secret");
        String e = MainApplication.getCurrent().getEventId();
        System.out.println("EVENT " + e + " cu " + menu.getSharedPreferences("", 0).getAll());
        StartupRouter.getInstance().openMainFeedActivity(menu, e);
        Intent next = shadowOf(menu.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Activity feed = start(activityClass(next), next);
        settle(500);
        ListView list = feed.findViewById(com.jalnono.main.R.id.list);
        System.out.println("COUNT " + list.getAdapter().getCount());
    }
}

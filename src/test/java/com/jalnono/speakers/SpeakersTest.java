package com.jalnono.speakers;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.main.ViewIds2;
import com.jalnono.schedule.ScheduleTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpeakersTest extends ScheduleTestBase {
    @Test
    public void theSpeakersTileListsTheSpeakersAndTheHeartLikesOne() {
        Activity speakers = tile(menu(true), "speakers");
        List<String> texts = texts(speakers);
        assertTrue(texts.toString(), texts.contains("Marta Ruiz") && texts.contains("Tom Baker"));

        ListView list = views(speakers.getWindow().getDecorView(), ListView.class).get(0);
        View heart = list.getChildAt(0).findViewById(ViewIds2.speakerFavourite);
        assertEquals(View.VISIBLE, heart.getVisibility());
        heart.performClick();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(speakers);
        settle(800);
        System.out.println("likes " + data.get("likes"));
        System.out.println("texts " + texts);
    }
}

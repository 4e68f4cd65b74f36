package com.jalnono.myschedule;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.schedule.ScheduleTestBase;
import com.jalnono.schedule.SessionDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyScheduleTest extends ScheduleTestBase {
    /** Ana, signed in, back on the menu (which fetches her favourites and meetings), taps My schedule. */
    private Activity mySchedule() {
        tile(menu(true), "agenda");
        Activity menu = start(MenuActivity.class, new Intent());
        settle(1000);
        return tile(menu, "my_schedule");
    }

    private static List<List<String>> days(Activity schedule) {
        List<List<String>> days = new ArrayList<>();
        for (ListView l : views(schedule.findViewById(ViewIds2.viewPager), ListView.class)) days.add(texts(l));
        return days;
    }

    @Test
    public void myScheduleShowsTheFavouriteSessionsAndTheMeetingsByDay() {
        JsonObject like = new JsonObject();
        like.addProperty("user_id", "1");
        like.addProperty("type", "session");
        like.addProperty("item_id", "101");
        data.add("likes", new JsonArray());
        data.getAsJsonArray("likes").add(like);

        Activity schedule = mySchedule();
        System.out.println("texts " + texts(schedule));
        System.out.println("days " + days(schedule));
        System.out.println("fav101 " + com.jalnono.eccore.manager.FavouritesManager.getInstance(schedule).isFavouriteSession("101"));
        System.out.println("favs " + new com.jalnono.eccore.database.EventDao(schedule).getFavsSessionsbyEventDayBySearchWordByStream("", "1", ""));
        System.out.println("favs2 " + new com.jalnono.eccore.database.EventDao(schedule).getFavsSessionsbyEventDayBySearchWordByStream("", "2", ""));

    }
}

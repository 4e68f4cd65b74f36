package com.jalnono.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTestBase {
    static JsonObject twoEvents() throws Exception {
        JsonObject d = sampleData();
        d.getAsJsonArray("events").add(JsonParser.parseString("{\"id\":\"2\",\"owner_id\":\"1\",\"title\":\"Winter Summit 2030\",\"description\":\"Future.\","
                + "\"image\":\"/img/event.png\",\"start_time\":\"1893484800\",\"end_time\":\"1893571200\",\"closed\":\"0\",\"private_event\":\"0\",\"category_id\":\"1\","
                + "\"languages\":[{\"id\":\"EN\"}],\"default_language\":\"EN\"}").getAsJsonObject());
        JsonObject second = d.getAsJsonArray("events").get(1).getAsJsonObject();
        second.add("_options", d.getAsJsonArray("events").get(0).getAsJsonObject().get("_options").deepCopy());
        return d;
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void explore() throws Exception {
        useData(twoEvents());
        Activity last = startApp(a -> {
            List<String> t = new ArrayList<>();
            texts(a.getWindow().getDecorView(), t);
            System.out.println("XX screen " + a.getClass().getName() + " " + a.getIntent().getExtras() + " " + t);
        });
        System.out.println("XX last " + last);
        androidx.appcompat.widget.ActionMenuView amv = find(last.getWindow().getDecorView(), androidx.appcompat.widget.ActionMenuView.class);
        System.out.println("XX amv " + amv);
        android.view.Menu menu = amv.getMenu();
        android.widget.SearchView sv = (android.widget.SearchView) menu.findItem(com.jalnono.main.ViewIds2.searchMenuItemId).getActionView();
        sv.setQuery("Sample", false);
        idle();
        ListView lv = find(last.getWindow().getDecorView(), ListView.class);
        System.out.println("XX search count " + lv.getAdapter().getCount());
        sv.setQuery("", false);
        idle();
        System.out.println("XX search2 count " + lv.getAdapter().getCount());
        System.out.println("XX filter click " + ((androidx.appcompat.view.menu.MenuBuilder) menu).performIdentifierAction(com.jalnono.main.ViewIds2.filterMenuItemId, 0));
        Intent f = shadowOf(last.getApplication()).getNextStartedActivity();
        System.out.println("XX filter intent " + f + " " + f.getExtras());
        Activity fa = start(activityClass(f), f);
        androidx.recyclerview.widget.RecyclerView rv = find(fa.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        rv.measure(1000, 1000); rv.layout(0, 0, 1000, 1000);
        List<String> t = new ArrayList<>(); texts(fa.getWindow().getDecorView(), t);
        System.out.println("XX filter screen " + t + " children " + rv.getChildCount());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }
}

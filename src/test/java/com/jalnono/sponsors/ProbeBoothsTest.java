package com.jalnono.sponsors;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ProbeBoothsTest extends AppTestBase {
    static View withTag(View v, Object tag) {
        if (tag.equals(v.getTag())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withTag(((ViewGroup) v).getChildAt(i), tag);
            if (f != null) return f;
        }
        return null;
    }
    static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }
    static void dump(Activity a) {
        List<String> t = new ArrayList<>(); texts(a.getWindow().getDecorView(), t);
        System.out.println("== " + a.getClass().getName() + " " + t);
    }

    @Test
    public void explore() {
        Activity menu = startApp();
        if (Boolean.getBoolean("withLogin")) { login("ana@example.org", "secret");
        menu = startApp(); }
        dump(menu);
        for (String tile : System.getProperty("tiles", "sponsors,exhibitors,exhibitor_game,leaderboard,leads").split(",")) {
            View v = withTag(menu.getWindow().getDecorView(), tile);
            System.out.println("tile " + tile + " " + v);
            v.performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            System.out.println("next " + next + " " + (next == null ? null : next.getExtras()));
            if (next == null) continue;
            try {
                Activity a = start(activityClass(next), next);
                settle(3000);
                dump(a);
            } catch (Throwable e) { e.printStackTrace(System.out); }
        }
    }
}

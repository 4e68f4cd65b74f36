package com.jalnono.speakers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ProbeAgendaTest extends AppTestBase {
    @Test
    public void probe() {
        Activity menu = startApp();
        login("ana@example.org", "secret");

        for (String tile : new String[]{"speakers", "agenda", "my_schedule"}) {
            System.out.println("== tile " + tile + " on " + menu.getClass().getName());
            View v = menu.getWindow().getDecorView().findViewWithTag(tile);
            System.out.println("   view " + v);
            if (v == null) continue;
            v.performClick();
            settle(300);
            Intent next = shadowOf(menu).getNextStartedActivity();
            System.out.println("   next " + next + " " + (next != null ? next.getExtras() : null));
            if (next == null) continue;
            try {
                Activity a = Robolectric.buildActivity(activityClass(next), next).setup().get();
                settle(2500);
                List<String> t = new ArrayList<>();
                texts(a.getWindow().getDecorView(), t);
                System.out.println("   texts " + t);
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        }
    }

    static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }
}

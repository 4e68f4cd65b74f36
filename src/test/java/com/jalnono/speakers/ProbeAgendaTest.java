package com.jalnono.speakers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ProbeAgendaTest extends AppTestBase {
    static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(from.getApplication()).getNextStartedActivity();
        System.out.println("   next " + next + " " + (next != null ? next.getExtras() : null));
        if (next == null) return null;
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(next), next);
        try {
            Activity a = c.setup().get();
            settle(2000);
            dump(a);
            return a;
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            bad(c.get().getWindow().getDecorView());
            return null;
        }
    }
    static void dump(Activity a) {
        List<String> t = new ArrayList<>();
        texts(a.getWindow().getDecorView(), t);
        System.out.println("== " + a.getClass().getSimpleName() + " texts " + t);
    }
    static <T extends View> List<T> find(View v, Class<T> c, List<T> out) {
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), c, out);
        return out;
    }

    @Test
    public void probe() {
        Activity menu = startApp();
        login("ana@example.org", "secret");
        menu.getWindow().getDecorView().findViewWithTag("speakers").performClick();
        Activity sp = open(menu);
        if (sp != null) {
            List<ListView> lists = find(sp.getWindow().getDecorView(), ListView.class, new ArrayList<>());
            System.out.println("lists " + lists.size());
            ListView l = lists.get(0);
            l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
            Activity det = open(sp);
        }
        menu.getWindow().getDecorView().findViewWithTag("agenda").performClick();
        Activity ag = open(menu);
        if (ag != null) {
            List<ListView> lists = find(ag.getWindow().getDecorView(), ListView.class, new ArrayList<>());
            System.out.println("lists " + lists.size());
            ListView l = lists.get(0);
            l.performItemClick(l.getAdapter().getView(1, null, l), 1, 0);
            Activity det = open(ag);
        }
        com.jalnono.main.navigation.StartupRouter.getInstance().openEmptyActivityAndMySchedulefragment(menu, "");
        Activity ms = open(menu);
    }

    static void bad(View v) {
        if (v instanceof android.widget.LinearLayout) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View ch = ((ViewGroup) v).getChildAt(i);
            if (!(ch.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams))
                System.out.println("BAD child " + ch + " of " + v + " parent " + v.getParent());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) bad(((ViewGroup) v).getChildAt(i));
    }
    static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }
}

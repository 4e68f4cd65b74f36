package com.jalnono.eccore.notes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.requests.SponsorRequestHandler;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ProbeNotesTest extends AppTestBase {
    @Test
    public void probe() {
        Activity menu = startApp();
        login("ana@example.org", "secret");
        try {
            menu = start(MenuActivity.class, menu.getIntent());
            System.out.println("menu after login ok");
        } catch (Throwable t) { System.out.println("menu after login: " + t); }
        settle(300);
        SponsorRequestHandler.handleRequestSponsorList(menu, "1", new BaseResponseListener() {
            public void onResponse(Object o, int c) { System.out.println("sponsors " + c); }
            public void onError(String e) { System.out.println("sponsors err " + e); }
        });
        settle(1000);
        StartupRouter.getInstance().openSponsorDetailActivity(menu, "301", false);
        Intent next = shadowOf(menu).getNextStartedActivity();
        Activity d = start(activityClass(next), next);
        settle(1000);
        dump(d);
        RecyclerView actions = d.findViewById(com.jalnono.main.ViewIds2.actionsRecycler);
        lay(actions);
        System.out.println("actions " + actions.getAdapter().getItemCount() + " children " + actions.getChildCount());
        for (int i = 0; i < actions.getChildCount(); i++) {
            System.out.println(" action " + i + " id " + ((com.jalnono.attendees.adapters.ActionCardAdapter) actions.getAdapter()).getItem(i).getIdDetail());
        }
    }

    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 400);
    }

    static void dump(Activity a) {
        List<String> t = new ArrayList<>();
        texts(a.getWindow().getDecorView(), t);
        System.out.println("== " + a.getClass().getSimpleName() + " texts " + t);
    }

    static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }
}

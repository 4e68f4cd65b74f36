package com.jalnono;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the launcher under Robolectric against the backend stand-in
 * (sample data) and follows each screen the app opens, printing its activity, title and visible texts.
 */
public class StartApp extends AppTestBase {
    @Test
    public void run() {
        startApp(activity -> {
            System.out.println("== " + activity.getClass().getName() + "  title: " + activity.getTitle());
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("   texts: " + texts);
        });
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

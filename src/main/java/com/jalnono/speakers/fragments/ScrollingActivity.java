/*
 * Screen with a toolbar used as the action bar and a floating button that shows a fixed Snackbar
 * message when tapped.
 */
package com.jalnono.speakers.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class ScrollingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityScrolling);
        Toolbar toolbar = findViewById(ViewIds2.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(ViewIds2.fab);
        // Each tap shows a long-duration Snackbar anchored to the tapped view, with an "Action"
        // entry whose listener is null.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

}

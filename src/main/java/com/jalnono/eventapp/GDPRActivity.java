/*
 * On back press, returns RESULT_OK (-1) to the caller before closing; onCreate only defers to the
 * superclass.
 */
package com.jalnono.eventapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GDPRActivity extends AppCompatActivity {

    public void onBackPressed() {
        this.setResult(-1);
        this.finish();
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

/*
 * Acts as a startup trampoline: it initializes Firebase, reports an open when the stored install
 * flag is set, forwards its launch extras to SplashActivity and finishes itself.
 */
package com.jalnono.eventapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.SplashActivity;

public class MainEventappActivity extends AppCompatActivity {
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 222 returning RESULT_OK (-1) restarts the splash flow in place of this activity.
        if(requestCode == 222 && resultCode == -1) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            this.finish();
            this.startActivity(splashIntent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FirebaseApp.initializeApp(this);
        this.getSharedPreferences("", 0);
        // Reads the key spelled installled, defaulting to false, so analytics is updated only when
        // that flag is stored as true.
        boolean installed = PreferencesUtils.getBoolean("installled", false, this);
        if(installed) AnalyticsManager.getInstance(this.getApplicationContext()).updateFirebaseOpenOrInstall(installed);

        Intent splashIntent = new Intent(this, SplashActivity.class);
        Bundle extras = this.getIntent().getExtras();
        // Extras are copied only when present.
        if(extras != null) {
            splashIntent.putExtras(extras);
        }

        this.startActivity(splashIntent);
        this.finish();
    }


}

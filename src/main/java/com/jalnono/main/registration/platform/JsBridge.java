/*
 * Exposed to the registration page's JavaScript, it moves the user to the next login or entrance
 * step when the page calls back, then closes the hosting activity.
 */
package com.jalnono.main.registration.platform;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.navigation.StartupRouter;

public class JsBridge {
    Activity activity;
    public JsBridge(String eventId, Activity activity) {
        this.activity =  activity;
    }
    @JavascriptInterface
    public void callBackApplication(boolean objectId, String eventId) {
        // A missing preference counts as not logging in; a true first argument also ends the login
        // process and resets specialStatus to -1.
        boolean logging = Boolean.TRUE.equals(PreferencesUtils.getBoolean("onLoginProcess", false, activity));
        if(logging){
            if(objectId){
                PreferencesUtils.put("onLoginProcess", false, activity);
                PreferencesUtils.put("specialStatus", -1, activity);
            }
            StartupRouter.getInstance().openNextLoginStep(activity,eventId);
        }else{
            PreferencesUtils.put("specialStatus", -1, activity);
            StartupRouter.getInstance().openNextEntranceStep(activity,eventId);

        }
        activity.finish();
    }
}

package com.jalnono.main.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import com.jalnono.main.bindings.LoginBinding;

import com.jalnono.main.menu.MenuActivity;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

@org.robolectric.annotation.Config(shadows = {PushServiceShadows.InstanceId.class, PushServiceShadows.Messaging.class},
        instrumentedPackages = {"com.google.firebase.iid", "com.google.firebase.messaging"})
public class LoginTest extends AppTestBase {
    static View findTag(View v, Object tag) {
        if (tag.equals(v.getTag())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findTag(((ViewGroup) v).getChildAt(i), tag);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void explore() {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName("com.jalnono.congresoameh", "x.Top");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setTasks(java.util.List.of(task));
        Activity menu = startApp();
        System.out.println("XX menu " + menu);
        findTag(menu.getWindow().getDecorView(), "login").performClick();
        Intent next = shadowOf(menu.getApplication()).getNextStartedActivity();
        System.out.println("XX next " + next + " " + next.getExtras());
        FragmentActivity login = (FragmentActivity) start(activityClass(next), next);
        settle(500);
        LoginFragment f = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("login");
        System.out.println("XX frag " + f);
        LoginBinding b = androidx.databinding.DataBindingUtil.getBinding(f.getView());
        b.editEmail.setText("ana@example.org");
        b.editPassword.setText("secret");
        b.buttonLogin.performClick();
        settle(3000);
        for (int i = 0; i < 8; i++) {
            Intent n = shadowOf(menu.getApplication()).getNextStartedActivity();
            if (n == null) break;
            System.out.println("XX started " + n + " " + n.getExtras());
        }
        System.out.println("XX dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}

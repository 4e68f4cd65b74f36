package com.jalnono.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.DTO.ChatUserDTO;
import com.jalnono.eccore.activities.ChatMessagesRepository;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.ecfirebase.ViewIds;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ProbeChatTest extends AppTestBase {
    @Test
    public void probe() {
        long t0 = System.currentTimeMillis();
        Activity menu = startApp();
        System.out.println("startApp ms " + (System.currentTimeMillis() - t0));
        login("ana@example.org", "secret");
        FirebaseManager.getInstance().SignToFirebase(RuntimeEnvironment.getApplication(), null);
        settle(200);
        System.out.println("uid=" + FirebaseManager.getInstance().getCurrentUserUid());
        ChatMessageDTO m = new ChatMessageDTO();
        m.setMessage("Hi Ana");
        m.setSender(new ChatUserDTO("Ben", "2", "Smith", "", "uid-2", "", "Nurse", "North Clinic"));
        m.setReceiver(new ChatUserDTO("Ana", "1", "Lopez", "", "uid-ana", "", "Surgeon", "City Hospital"));
        new ChatMessagesRepository(menu).saveMessageRemotely(m, "uid-2", "uid-ana", new ResponseCallback() {
            public void onResponse(Object o, int c) { System.out.println("saved " + o); }
            public void onError(String e) { System.out.println("err " + e); }
        });
        StartupRouter.getInstance().openListChatActivity(menu);
        Intent next = shadowOf(menu).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(activityClass(next), next).setup().get();
        settle(500);
        RecyclerView rv = a.findViewById(ViewIds.list);
        lay(rv);
        System.out.println("rv adapter " + rv.getAdapter() + " children " + rv.getChildCount() + " count " + rv.getAdapter().getItemCount());
        dump(a);
        rv.getChildAt(1).findViewById(com.jalnono.ecfirebase.FirebaseResourceIds.itemLayout).performClick();
        Intent room = shadowOf(a).getNextStartedActivity();
        System.out.println("room intent " + room + " " + room.getExtras());
        Activity r = Robolectric.buildActivity(activityClass(room), room).setup().get();
        settle(1000);
        RecyclerView mrv = r.findViewById(ViewIds.list);
        System.out.println("mrv " + mrv);
        dump(r);
        System.out.println("total ms " + (System.currentTimeMillis() - t0));
    }

    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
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

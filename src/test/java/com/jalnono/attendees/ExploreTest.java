package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;

import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class ExploreTest extends AttendeesTestBase {
    void dump(Activity a) { System.out.println("== " + a.getClass().getName() + " " + texts(a.getWindow().getDecorView())); }

    @Test
    public void explore() {
        signIn();
        StartupRouter r = StartupRouter.getInstance();
        for (int k = 0; k < 3; k++) {
            try {
                if (k == 0) r.openAttendeesTabActivityFragment(menu, eventId, false, 0);
                if (k == 1) r.openEmptyActivityAndMyprofileFragment(menu);
                if (k == 2) r.openEmptyActivityAndQRfragment(menu, 3);
                Activity a = startNext(menu);
                settle(2000);
                dump(a);
                if (k == 0) {
                    androidx.viewpager.widget.ViewPager vp = a.findViewById(com.jalnono.main.ViewIds2.attendeesViewPager);
                    System.out.println("pages " + vp.getAdapter().getCount());
                    for (int p = 1; p < vp.getAdapter().getCount(); p++) { vp.setCurrentItem(p); settle(1500); dump(a); }
                    vp.setCurrentItem(0); settle(500);
                    android.widget.ListView lv = a.findViewById(com.jalnono.main.R.id.itemList);
                    System.out.println("list " + (lv == null ? null : lv.getCount()));
                    if (lv != null && lv.getCount() > 0) {
                        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
                        Intent n = shadowOf(a.getApplication()).peekNextStartedActivity();
                        System.out.println("detail intent " + n + " " + (n == null ? null : n.getExtras()));
                        Activity d = startNext(a);
                        settle(1500);
                        dump(d);
                        androidx.recyclerview.widget.RecyclerView rv = d.findViewById(com.jalnono.main.R.id.activity_actions_detail);
                        com.jalnono.attendees.adapters.ActionCardAdapter ad = (com.jalnono.attendees.adapters.ActionCardAdapter) rv.getAdapter();
                        for (int i = 0; i < ad.getItemCount(); i++) System.out.println("card " + ad.getItem(i).getContent() + " " + d.getResources().getResourceEntryName(ad.getItem(i).getIdDetail()));
                    }
                }
            } catch (Throwable ex) { ex.printStackTrace(System.out); }
        }
    }
}

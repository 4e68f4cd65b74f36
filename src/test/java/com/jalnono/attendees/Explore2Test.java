package com.jalnono.attendees;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.main.R;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class Explore2Test extends AttendeesTestBase {
    void dump(Activity a) { System.out.println("== " + a.getClass().getName() + " " + texts(a.getWindow().getDecorView())); }

    @Test
    public void explore() {
        signIn();
        StartupRouter.getInstance().openAttendeesTabActivityFragment(menu, eventId, false, 0);
        Activity a = startNext(menu);
        settle(1500);
        dump(a);
        ViewPager vp = a.findViewById(ViewIds2.attendeesViewPager);
        System.out.println("pages " + vp.getAdapter().getCount());
        Menu m = shadowOf(a).getOptionsMenu();
        System.out.println("menu " + m + " filter " + (m == null ? null : m.findItem(ViewIds2.actionFilter).isVisible()));
        try {
            a.invalidateOptionsMenu(); settle(300);
            m = shadowOf(a).getOptionsMenu();
            System.out.println("filter visible " + m.findItem(ViewIds2.actionFilter).isVisible());
            m.performIdentifierAction(ViewIds2.actionFilter, 0);
            Intent fi = shadowOf(a).peekNextStartedActivityForResult().intent;
            Activity f = startNext(a);
            dump(f);
            ExpandableListView el = f.findViewById(R.id.filterList);
            System.out.println("groups " + el.getExpandableListAdapter().getGroupCount() + " children " + el.getExpandableListAdapter().getChildrenCount(0));
            ExpandableListView.OnChildClickListener l = null;
            System.out.println("flat count " + el.getCount());
            for (int i = 0; i < el.getCount(); i++) System.out.println(" pos " + i + " " + el.getItemAtPosition(i));
            for (int i = 0; i < el.getCount(); i++) if (el.getItemAtPosition(i) instanceof com.jalnono.eccore.model.AttendeeQuestionOptions && ((com.jalnono.eccore.model.AttendeeQuestionOptions) el.getItemAtPosition(i)).getTitle().equals("Surgery")) el.performItemClick(el.getAdapter().getView(i, null, el), i, el.getItemIdAtPosition(i));
            Menu fm = shadowOf(f).getOptionsMenu();
            fm.performIdentifierAction(ViewIds2.menuApplyFilter, 0);
            Intent res = shadowOf(f).getResultIntent();
            System.out.println("result " + res.getExtras());
            shadowOf(a).receiveResult(fi, shadowOf(f).getResultCode(), res);
            settle(500);
            dump(a);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        for (int p = 1; p < vp.getAdapter().getCount(); p++) { vp.setCurrentItem(p); settle(1500); dump(a); }
        try {
            vp.setCurrentItem(1); settle(500);
            androidx.recyclerview.widget.RecyclerView hl = a.findViewById(ViewIds2.highlightList);
            System.out.println("highlight count " + hl.getAdapter().getItemCount() + " children " + hl.getChildCount());
            hl.getChildAt(0).findViewById(com.jalnono.main.ViewIds.attendeesHighlightedRowBtnFav).performClick();
            settle(2000);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            settle(1000);
            System.out.println("highlight count after " + hl.getAdapter().getItemCount());
            vp.setCurrentItem(2); settle(1500); dump(a);
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}

package com.jalnono.sponsors;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SponsorsTest extends BoothTestBase {
    @org.junit.Before public void spy() throws Exception {
        final stubs.backend.Backend b = new stubs.backend.Backend(sampleData());
        backend.removeContext("/");
        backend.createContext("/", ex -> { System.out.println("REQ " + ex.getRequestMethod() + " " + ex.getRequestURI()); b.handle(ex); });
    }
    @Test
    public void probe() {
        Activity tabs = tap(menu(false), "sponsors");
        Menu m = shadowOf(tabs).getOptionsMenu();
        m.performIdentifierAction(R.id.filterMenu, 0);
        Activity filter = next(tabs);
        System.out.println("XX filter " + texts(filter));
        RecyclerView cats = find(filter, RecyclerView.class, null);
        cats.getLayoutManager().findViewByPosition(0).performClick();
        idle();
        find(filter, View.class, "OK").performClick();
        Activity tabs2 = next(filter);
        System.out.println("XX filtered " + tabs2.getIntent().getExtras() + texts(tabs2));
        ListView list = tabs2.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Activity detail = next(tabs2);
        System.out.println("XX detail " + texts(detail));
        RecyclerView actions = detail.findViewById(R.id.actionsRecycler);
        System.out.println("XX actions " + texts(actions));
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            tapRow(actions, i);
            System.out.println("XX after " + i + " " + shadowOf(detail).getNextStartedActivity() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        }
    }
}

package com.jalnono.exhibitors;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExhibitorsTest extends BoothTestBase {
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Exhibitor) list.getAdapter().getItem(i)).getCompanyString());
        return names;
    }

    @Test
    public void probe() {
        Activity home = menu(true);
        Activity tabs = tap(home, "exhibitors");
        System.out.println("XX " + texts(tabs));
        ListView list = tabs.findViewById(R.id.exhibitorsListView);
        System.out.println("XX " + rows(list));
        Menu menu = shadowOf(tabs).getOptionsMenu();
        SearchView search = (SearchView) menu.findItem(R.id.actionSearch).getActionView();
        search.setQuery("soft", false);
        System.out.println("XX search " + rows(list));
        search.setQuery("", false);
        list.getAdapter().getView(0, null, list).findViewById(R.id.exhibitor_fav).performClick();
        settle(300);
        System.out.println("XX likes " + data.get("likes"));
        ((ViewPager) tabs.findViewById(R.id.exhibitorsViewPager)).setCurrentItem(1);
        idle();
        System.out.println("XX favs " + texts(tabs));
        tabs.onBackPressed();
        tabs = tap(home, "exhibitors");
        menu = shadowOf(tabs).getOptionsMenu();
        System.out.println("XX filter visible " + menu.findItem(R.id.actionFilter).isVisible());
        menu.performIdentifierAction(R.id.actionFilter, 0);
        Activity filter = next(tabs);
        System.out.println("XX filter " + texts(filter));
        ExpandableListView el = find(filter, ExpandableListView.class, null);
        el.performItemClick(el.getChildAt(2), 2, 0);
        System.out.println("XX filter " + texts(filter));
        find(filter, View.class, filter.getString(R.string.layout_apply_filter)).performClick();
        Activity filtered = next(filter);
        System.out.println("XX filtered " + filtered.getIntent().getExtras() + texts(filtered));
        list = filtered.findViewById(R.id.exhibitorsListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(filtered);
        System.out.println("XX detail " + texts(detail));
        RecyclerView actions = find(detail, RecyclerView.class, null);
        System.out.println("XX actions " + texts(actions));
    }
}

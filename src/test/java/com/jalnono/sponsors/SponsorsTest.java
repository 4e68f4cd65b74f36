package com.jalnono.sponsors;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.SearchView;

import com.jalnono.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SponsorsTest extends BoothTestBase {
    @Test
    public void a() { menu(false); }
    @Test
    public void sponsorsTileListsSponsorsUnderTheirCategories() {
        Activity tabs = tap(menu(true), "sponsors");
        System.out.println("XX " + texts(tabs));
        Menu m = shadowOf(tabs).getOptionsMenu();
        System.out.println("XX menu " + m);
        SearchView search = (SearchView) m.findItem(R.id.searchMenu).getActionView();
        search.setQuery("Pha", false);
        idle();
        System.out.println("XX " + texts(tabs));
        m.performIdentifierAction(R.id.filterMenu, 0);
        Intent f = shadowOf(tabs).getNextStartedActivity();
        System.out.println("XX " + f + " " + f.getExtras());
    }
}

/*
 * Robolectric tests of the exhibitor screens, built on BoothTestBase's shared data and its menu,
 * tap, next, find, texts and liked helpers. One test walks through the list, the search box and
 * the category filter. Another checks that destroying the tab screen removes one banner receiver.
 * The last marks a favourite from the list, finds it under the favourites tab, and uses the detail
 * screen's favourite, email and share actions.
 */
package com.jalnono.exhibitors;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExhibitorsTest extends BoothTestBase {
    /**
     * Reads company names from the adapter, so the result follows the current search or filter
     * rather than the rows on screen.
     */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Exhibitor) list.getAdapter().getItem(i)).getCompanyString());
        return names;
    }

    @Test
    public void exhibitorsAreListedSearchedAndFilteredByCategory() {
        Activity home = menu(false);
        Activity tabs = tap(home, "exhibitors");
        ListView list = tabs.findViewById(R.id.exhibitorsListView);
        assertEquals(Arrays.asList("ScanCorp", "HealthSoft"), rows(list));
        SearchView search = (SearchView) shadowOf(tabs).getOptionsMenu().findItem(R.id.actionSearch).getActionView();
        search.setQuery("soft", false);
        assertEquals(Arrays.asList("HealthSoft"), rows(list));

        // the categories came with the first visit: the next one offers the filter
        tabs.onBackPressed();
        tabs = tap(home, "exhibitors");
        Menu menu = shadowOf(tabs).getOptionsMenu();
        assertTrue(menu.findItem(R.id.actionFilter).isVisible());
        menu.performIdentifierAction(R.id.actionFilter, 0);
        Activity filter = next(tabs);
        assertEquals(Arrays.asList("Hall A", "Devices", "Software", "Clear filters", "Apply"), texts(filter));
        ExpandableListView categories = find(filter, ExpandableListView.class, null);
        // The third row shown is "Software" in the order texts reported; choosing it and applying
        // gives category "2".
        categories.performItemClick(categories.getChildAt(2), 2, 0);
        find(filter, View.class, "Apply").performClick();
        Activity filtered = next(filter);
        // Apply starts a fresh exhibitor screen whose intent carries the chosen category id under
        // "result".
        assertEquals("2", filtered.getIntent().getStringExtra("result"));
        assertEquals(Arrays.asList("HealthSoft"), rows(filtered.findViewById(R.id.exhibitorsListView)));
    }

    @Test
    public void closingTheScreenReleasesItsBannerReceiver() {
        Activity tabs = tap(menu(false), "exhibitors");
        // Counted just before destroying, so a drop of exactly one shows that onDestroy removes
        // this screen's own receiver.
        long receivers = bannerReceivers(tabs);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(tabs);
        assertEquals(receivers - 1, bannerReceivers(tabs));
    }

    @Test
    public void aFavouriteExhibitorIsListedUnderFavouritesAndItsDetailTogglesItEmailsAndShares() {
        // Gives the first exhibitor an email so its detail screen offers an Email action.
        data.getAsJsonArray("exhibitors").get(0).getAsJsonObject().addProperty("email", "sales@scan.example.org");
        Activity tabs = tap(menu(true), "exhibitors");
        ListView list = tabs.findViewById(R.id.exhibitorsListView);
        // The favourite button is clicked on a freshly built row; settle lets the like reach the
        // backend, where liked then reports exhibitor 401.
        list.getAdapter().getView(0, null, list).findViewById(R.id.exhibitor_fav).performClick();
        settle(300);
        assertEquals("401", liked("exhibitor"));

        ((ViewPager) tabs.findViewById(R.id.exhibitorsViewPager)).setCurrentItem(1);
        // Page 1 of the pager is the favourites tab; idle lets it build its list.
        idle();
        ListView favs = tabs.findViewById(R.id.favoritesList);
        assertEquals(Arrays.asList("ScanCorp"), rows(favs));
        favs.performItemClick(favs.getAdapter().getView(0, null, favs), 0, 0);
        Activity detail = next(tabs);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("ScanCorp", "Favourite")));

        tapAction(detail.findViewById(R.id.exhibitor_buttons), "Favourite");
        // A second Favourite tap on the detail screen removes the like again.
        assertNull(liked("exhibitor"));
        tapAction(detail.findViewById(R.id.exhibitor_buttons), "Email");
        // The email action starts an intent whose data is a mailto URI built from the exhibitor's
        // email.
        assertEquals("mailto:sales@scan.example.org", shadowOf(detail).getNextStartedActivity().getDataString());
        tapAction(detail.findViewById(R.id.exhibitor_buttons), "Share");
        // The share text is a link that ends with the exhibitor id 401.
        assertEquals("https://congress.example.org/share/1/exhibitor/401", shared(detail));
    }
}

/*
 * Robolectric tests for the sponsors screen, opened from the menu through BoothTestBase's tap and
 * next. The first test adds a third Gold sponsor, then checks the list's grouping, the search, and
 * the category filter screen, which restarts the list with the chosen category as a result extra.
 * The second, signed in, likes MedTech from its row and finds it on the favourites page. It then
 * opens MedTech's detail, removes the like there and reads the share link. The list mixes category
 * headers with sponsors, and both are read as Sponsor items by their titles.
 */
package com.jalnono.sponsors;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.main.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SponsorsTest extends BoothTestBase {
    static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reading the adapter instead of child views counts off-screen rows too; headers such as
        // Gold are Sponsor items whose title is the category.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Sponsor) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    @Test
    public void sponsorsAreListedByCategorySearchedAndFilteredByCategory() {
        // A Gold sponsor ordered after the Silver one still stands under Gold.
        JsonObject zenith = data.getAsJsonArray("sponsors").get(0).getAsJsonObject().deepCopy();
        // The deep copy keeps the first sponsor's category, while the new id, title and order make
        // it a separate sponsor.
        zenith.addProperty("id", "303");
        zenith.addProperty("title", "Zenith");
        zenith.addProperty("order", "3");
        data.getAsJsonArray("sponsors").add(zenith);
        Activity tabs = tap(menu(false), "sponsors");
        ListView list = tabs.findViewById(R.id.listView);
        Menu menu = shadowOf(tabs).getOptionsMenu();
        SearchView search = (SearchView) menu.findItem(R.id.searchMenu).getActionView();
        // pha matches only PharmaCo, and its Silver header is kept above it.
        search.setQuery("pha", false);
        assertEquals(Arrays.asList("Silver", "PharmaCo"), rows(list));
        search.setQuery("", false);
        // Zenith follows MedTech under Gold although its order of 3 comes after the Silver
        // sponsor's, so grouping by category comes before order.
        assertEquals(Arrays.asList("Gold", "MedTech", "Zenith", "Silver", "PharmaCo"), rows(list));

        menu.performIdentifierAction(R.id.filterMenu, 0);
        Activity filter = next(tabs);
        assertEquals(Arrays.asList("Gold", "Silver", "Cancel", "OK"), texts(filter));
        RecyclerView categories = find(filter, RecyclerView.class, null);
        // Position 0 is the Gold category, the first row of the filter list.
        categories.getLayoutManager().findViewByPosition(0).performClick();
        find(filter, View.class, "OK").performClick();
        Activity filtered = next(filter);
        // The filter hands its choice to the restarted list as the string extra result.
        assertEquals("1", filtered.getIntent().getStringExtra("result"));
        assertEquals(Arrays.asList("Gold", "MedTech", "Zenith"), rows(filtered.findViewById(R.id.listView)));
    }

    static int row(ListView list, String title) {
        // Gives -1 when no row has the title.
        return rows(list).indexOf(title);
    }

    @Test
    public void aFavouriteSponsorIsListedUnderFavouritesAndItsDetailShowsCategoryFilesAndFavourite() {
        Activity tabs = tap(menu(true), "sponsors");
        ListView list = tabs.findViewById(R.id.listView);
        // getView builds a row for the position, so the heart can be clicked without the row being
        // on screen.
        list.getAdapter().getView(row(list, "MedTech"), null, list).findViewById(R.id.sponsorFavIcon).performClick();
        settle(300);
        // liked reads the first sponsor like the backend holds; 301 is MedTech.
        assertEquals("301", liked("sponsor"));

        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        ListView favs = tabs.findViewById(R.id.sponsorsList);
        // The favourites list keeps the Gold header above MedTech, so MedTech sits at position 1,
        // the one clicked next.
        assertEquals(Arrays.asList("Gold", "MedTech"), rows(favs));
        favs.performItemClick(favs.getAdapter().getView(1, null, favs), 1, 0);
        Activity detail = next(tabs);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("MedTech", "Gold", "Favourite", "MedTech brochure")));

        tapAction(detail.findViewById(R.id.actionsRecycler), "Favourite");
        // A second Favourite tap removes the like, so the backend holds no sponsor like.
        assertEquals(null, liked("sponsor"));
        tapAction(detail.findViewById(R.id.actionsRecycler), "Share");
        assertEquals("https://congress.example.org/share/1/sponsor/301", shared(detail));
    }
}

/*
 * Opens the floor map tile from a quick-started menu and checks the pager and the empty view.
 * openMaps reads whatever data is loaded at launch, so a test changes the data with useData before
 * calling it. With the sample maps there is one page and the empty view is gone. With an empty
 * maps array there are no pages and the empty view is visible.
 */
package app.floormap;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.feed.ScreenTestBase;
import com.jalnono.main.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FloorMapTest extends ScreenTestBase {

    private Activity openMaps() {
        menu = quickStart();
        clickTile(menu, "floor_map");
        Activity maps = startNext(menu);
        // Lets the maps load before the pager's adapter is read.
        settle(500);
        return maps;
    }

    @Test
    public void floorMapTileShowsTheEventMaps() {
        Activity maps = openMaps();
        ViewPager pager = maps.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, maps.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void eventWithoutMapsShowsTheEmptyState() throws Exception {
        JsonObject data = sampleData();
        // Replaces the maps with an empty array, so the pager has nothing to show.
        data.add("maps", new JsonArray());
        useData(data);
        Activity maps = openMaps();
        assertEquals(0, ((ViewPager) maps.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.emptyView).getVisibility());
    }
}

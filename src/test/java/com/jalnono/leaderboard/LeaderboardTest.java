/*
 * Drives the leaderboard screen opened from a menu tile. It checks the screen's three headings and
 * builds the first row of the overall list straight from its adapter to read the podium. It then
 * tells the overall-ranking fragment that scrolling has stopped, which should ask for the next
 * page, and checks the toast and the stored value left once that request comes back.
 */
package com.jalnono.leaderboard;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.leaderboard.fragment.LeaderboardFragment;
import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class LeaderboardTest extends BoothTestBase {
    @Test
    public void leaderboardRanksAttendeesByPointsAndAsksForMoreAtTheEnd() {
        Activity board = tap(menu(true), "leaderboard");
        assertEquals(Arrays.asList("Visit booths to earn points", "Overall ranking", "My ranking"), texts(board).subList(0, 3));
        ListView overall = board.findViewById(R.id.leaderboardList);
        // getView on the adapter builds row 0 without layout or scrolling, so the podium's text
        // can be read even though the list was never drawn.
        View podium = overall.getAdapter().getView(0, null, overall);
        assertEquals(Arrays.asList("1", "Ben Smith", "3"), texts(podium.findViewById(R.id.podium_first)));
        assertEquals(Arrays.asList("2", "Ana Lopez", "0"), texts(podium.findViewById(R.id.podium_second)));

        // at the end of the overall ranking the next page is asked for; the stand-in has no more
        for (Fragment f : ((FragmentActivity) board).getSupportFragmentManager().getFragments()) {
            // The scroll event goes only to fragments whose "type" argument is 1, the ones this
            // test treats as the overall ranking.
            if (f.getArguments().getInt("type") == 1) {
                ((LeaderboardFragment) f).onScrollStateChanged(overall, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        assertEquals("Loading more…", ShadowToast.getTextOfLatestToast());
        settle(300);
        // settle(300) lets the page request answer first; -1 is the value the test expects under
        // "leaderclassification" when no further page came back.
        assertEquals(-1, PreferencesUtils.getInt("leaderclassification", 0, board));
    }
}

/*
 * Drives the notes dialog from a sponsor's detail screen. sponsorDetail signs in and goes through
 * the menu, the sponsors tab and the router to the detail activity. tapAction fires the notes
 * button with real touch events, and save types into the dialog and presses save. The test checks
 * that a blank note is refused with an alert, that a saved note reaches both the backend's notes
 * array and NoteDao, and that reopening the detail loads the note into the dialog for editing
 * without adding a second one.
 */
package com.jalnono.eccore.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnono.attendees.adapters.ActionCardAdapter;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.database.NoteDao;
import com.jalnono.eccore.model.Note;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ana's private notes and favourites on a sponsor, from the sponsor's detail screen. */
public class NoteDialogTest extends AppTestBase {
    /**
     * notes() reads this object, so the assertions depend on the backend writing saved notes into
     * the object passed to useData.
     */
    JsonObject data;

    @Before
    public void data() throws IOException {
        data = sampleData();
        useData(data);
    }

    /** Ana logs in, opens the sponsors tile and then MedTech's detail, as its list row does. */
    public static Activity sponsorDetail() {
        Activity menu = startApp();
        login("ana@example.org", "secret");
        menu = start(MenuActivity.class, menu.getIntent());
        settle(300);
        // The tile's tab activity is started as a tap on it would start it. Its instance is not
        // kept, since the detail is opened through the router next.
        menu.getWindow().getDecorView().findViewWithTag("sponsors").performClick();
        Intent tabs = shadowOf(menu.getApplication()).getNextStartedActivity();
        start(activityClass(tabs), tabs);
        settle(500);
        StartupRouter.getInstance().openSponsorDetailActivity(menu, "301", false);
        // Each started screen is taken off the queue in order, first the tabs and then the detail.
        Intent detail = shadowOf(menu.getApplication()).getNextStartedActivity();
        Activity a = start(activityClass(detail), detail);
        settle(500);
        return a;
    }

    /** A finger tap on the detail's action button with the id, as its RecyclerItemClickListener sees it. */
    public static void tapAction(Activity detail, int id) {
        RecyclerView actions = detail.findViewById(ViewIds2.actionsRecycler);
        // A forced 1080x400 layout gives the layout manager bound rows. A matching row outside
        // that area comes back null from findViewByPosition.
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 1080, 400);
        ActionCardAdapter adapter = (ActionCardAdapter) actions.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getIdDetail() == id) {
                View row = actions.getLayoutManager().findViewByPosition(i);
                // A DOWN then UP at the row's centre, 50 ms apart, reads as a single tap to a
                // touch listener on the RecyclerView.
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                actions.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                actions.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle(500);
                return;
            }
        }
        // Reached only when no action card carries the id.
        throw new AssertionError("no action " + id);
    }

    static NoteDialog dialog(Activity detail) {
        // Looked up by its tag, so this returns null once the dialog has been removed.
        return (NoteDialog) ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("NotesDialog");
    }

    static void save(NoteDialog dialog, String text) {
        ((EditText) dialog.getView().findViewById(ViewIds.note_edit_text)).setText(text);
        dialog.getView().findViewById(ViewIds.note_save_button).performClick();
        // The wait covers the save request and the dialog's dismissal.
        settle(500);
    }

    JsonArray notes() {
        // Without a notes key the empty array still answers size() before any save.
        return data.has("notes") ? data.getAsJsonArray("notes") : new JsonArray();
    }

    /** J40: a new note is refused when empty, then saved on the backend and locally; opened again it is edited in place. */
    @Test
    public void noteIsWrittenThenEdited() {
        Activity detail = sponsorDetail();
        // J42: the detail asked for the sponsor's share link when it showed.
        assertEquals("https://congress.example.org/share/1/sponsor/301",
                com.jalnono.eccore.database.ShareDao.getInstance(detail).getShare("301", "sponsor").getUrl());
        tapAction(detail, ViewIds2.actionNotes);
        NoteDialog dialog = dialog(detail);
        assertNotNull(dialog);

        // Text of only spaces must be refused as empty: the latest dialog shows note_empty_alert
        // and the backend gets nothing.
        save(dialog, "   ");
        assertEquals(detail.getString(com.jalnono.eccore.ResourceIds.note_empty_alert),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, notes().size());

        save(dialog, "Ask about the demo");
        assertEquals(1, notes().size());
        JsonObject stored = notes().get(0).getAsJsonObject();
        assertEquals("Ask about the demo", stored.get("note").getAsString());
        assertEquals("sponsor", stored.get("resource_type").getAsString());
        assertEquals("301", stored.get("resource_id").getAsString());
        Note local = NoteDao.getInstance(detail).getNoteByResourceId("301", "sponsor");
        assertEquals("Ask about the demo", local.getNote());
        assertNull(dialog(detail));

        // The detail screen opened again knows the note: the dialog edits it.
        detail = start(detail.getClass(), detail.getIntent());
        settle(300);
        tapAction(detail, ViewIds2.actionNotes);
        dialog = dialog(detail);
        EditText field = dialog.getView().findViewById(ViewIds.note_edit_text);
        assertEquals("Ask about the demo", field.getText().toString());
        save(dialog, "Ask about the demo and prices");
        // Still one note, so the save edited the existing one instead of adding another.
        assertEquals(1, notes().size());
        assertEquals("Ask about the demo and prices", notes().get(0).getAsJsonObject().get("note").getAsString());
        assertEquals("Ask about the demo and prices", NoteDao.getInstance(detail).getNoteByResourceId("301", "sponsor").getNote());
        // isRemoving covers a dismissal still in progress while the tag lookup still finds the
        // fragment.
        assertTrue(dialog.isRemoving() || dialog(detail) == null);
    }
}

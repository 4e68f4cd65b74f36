/*
 * Tests the leads screen against the JSON object `data`, which the tests read back after saving.
 * lead() adds records for user "1", stored() finds them by user and attendee, and scan and scanned
 * act out the scanner round trip with a SCAN_RESULT extra. save() fires the detail screen's save
 * action. The tests cover listing and search, a lead's chat, turning a scanned code into a lead
 * with or without sharing, refusing codes of no attendee, and the prompt on leaving a new lead
 * with its failure toast.
 */
package com.jalnono.myleads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeadsTest extends BoothTestBase {
    /** A lead of Ana's as the stand-in stores it. */
    void lead(String attendeeId, String note, String rate) {
        JsonObject lead = new JsonObject();
        // The id is "95" followed by the attendee id, so attendee "12" gives "9512".
        lead.addProperty("id", "95" + attendeeId);
        lead.addProperty("event_id", "1");
        lead.addProperty("user_id", "1");
        lead.addProperty("attendee_id", attendeeId);
        lead.addProperty("note", note);
        lead.addProperty("rate", rate);
        // The array is created only on the first lead, so a test that saves nothing can check that
        // the "leads" key is absent.
        if (!data.has("leads")) data.add("leads", new JsonArray());
        data.getAsJsonArray("leads").add(lead);
    }

    /** The lead of Ana's for the attendee that the stand-in holds, or null. */
    JsonObject stored(String attendeeId) {
        return stored("1", attendeeId);
    }

    /** The lead of the user's for the attendee that the stand-in holds, or null. */
    JsonObject stored(String userId, String attendeeId) {
        // Returns the first lead matching both ids, or null when there is no array or no match.
        if (data.has("leads")) for (JsonElement l : data.getAsJsonArray("leads")) {
            JsonObject lead = l.getAsJsonObject();
            if (lead.get("user_id").getAsString().equals(userId) && lead.get("attendee_id").getAsString().equals(attendeeId)) return lead;
        }
        return null;
    }

    static IntentForResult scan(Activity leads) {
        leads.findViewById(R.id.scan_lead_layout).performClick();
        // The scan area starts an activity for result, and the returned record is what scanned
        // needs to deliver a code.
        return shadowOf(leads).getNextStartedActivityForResult();
    }

    /** The scanner library hands the read code back to the screen that started it. */
    static void scanned(Activity leads, IntentForResult scan, String code) {
        // The same scan record can deliver several results, as codesOfNoAttendeeAreRefused does.
        shadowOf(leads).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        idle();
    }

    static int count(Activity leads) {
        return ((ListView) leads.findViewById(R.id.leads_list)).getAdapter().getCount();
    }

    /** The save button of the lead's action bar, as the screen builds its menu. */
    static void save(Activity detail) {
        // A MenuBuilder lets the screen inflate its real items, and the item with id
        // delete_fav_item is the one that saves.
        Menu menu = new MenuBuilder(detail);
        detail.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.delete_fav_item, 0);
        idle();
    }

    @Test
    public void leadsTileListsMyLeadsFoundByNameAndALeadOpensItsChat() {
        lead("12", "Wants a demo", "4");
        lead("13", "Call back", "2");
        data.getAsJsonArray("attendees").get(2).getAsJsonObject().addProperty("public_account", "1");
        Activity leads = tap(menu(true), "leads");
        ListView list = leads.findViewById(R.id.leads_list);
        assertEquals(2, count(leads));

        SearchView search = (SearchView) shadowOf(leads).getOptionsMenu().findItem(R.id.searchItem).getActionView();
        // "car" leaves only the lead for attendee 13, "zzz" leaves none and shows the empty
        // layout, and the empty query restores both before the tap.
        search.setQuery("car", false);
        assertEquals(1, count(leads));
        assertEquals("13", ((Lead) list.getAdapter().getItem(0)).getAttendeeId());
        search.setQuery("zzz", false);
        assertEquals(0, count(leads));
        assertEquals(View.VISIBLE, leads.findViewById(R.id.no_data_layout).getVisibility());
        search.setQuery("", false);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = next(leads);
        assertEquals("Ben Smith", texts(detail).get(0));
        assertEquals("Wants a demo", ((EditText) detail.findViewById(R.id.note_edit)).getText().toString());
        tapAction(detail.findViewById(R.id.buttons_list), "Chat");
        Intent chat = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals(MainMessagesChatActivity.class.getName(), chat.getComponent().getClassName());
        // String.valueOf compares the extra as text whatever type it was stored as.
        assertEquals("2", String.valueOf(chat.getExtras().get("USERKEY")));

        leads.findViewById(R.id.add_lead_layout).performClick();
        Intent myQr = shadowOf(leads.getApplication()).getNextStartedActivity();
        // The add-lead area opens fragment type 26 with object 4, the same fragment type the
        // menu's qr tile uses.
        assertEquals(26, myQr.getIntExtra("fragmenttype", 0));
        assertEquals(4, myQr.getIntExtra("object", 0));
    }

    @Test
    public void aScannedBadgeBecomesALeadThatIsSavedAndListedAgain() {
        Activity home = menu(true);
        Activity leads = tap(home, "leads");
        assertEquals(0, count(leads));
        scanned(leads, scan(leads), "ATT-12");
        Activity detail = next(leads);
        assertEquals("Ben Smith", texts(detail).get(0));

        ((EditText) detail.findViewById(R.id.note_edit)).setText("Met at booth A1");
        ((SimpleRatingBar) detail.findViewById(R.id.rating_bar)).setRating(4);
        save(detail);
        // After saving, a second dialog asks whether to share contact details, and its positive
        // button shares them.
        assertEquals("Share your contact details with Ben Smith?", dialog().get(1));
        press(DialogInterface.BUTTON_POSITIVE);
        settle(300);
        assertEquals("Met at booth A1", stored("12").get("note").getAsString());
        assertEquals(4f, stored("12").get("rate").getAsFloat(), 0);
        // Sharing creates the reverse lead, held by user "2" for attendee "11".
        assertNotNull("Ben gets Ana's contact", stored("2", "11"));
        assertTrue(detail.isFinishing());

        Activity again = tap(home, "leads");
        assertEquals(1, count(again));
        assertEquals(Arrays.asList("Ben Smith"), texts(again).subList(0, 1));
    }

    /** J39: "Don't share" saves the lead but gives the other side no lead with the user's contact. */
    @Test
    public void aLeadSavedWithoutSharingLeavesTheOtherSideWithoutTheContact() {
        Activity leads = tap(menu(true), "leads");
        scanned(leads, scan(leads), "ATT-12");
        save(next(leads));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Polls in 50 ms steps for up to 5 s, because the save finishes asynchronously.
        for (int waited = 0; stored("12") == null && waited < 5000; waited += 50) settle(50);
        assertNotNull(stored("12"));
        assertNull(stored("2", "11"));
    }

    @Test
    public void codesOfNoAttendeeAreRefused() {
        Activity home = menu(true);
        // the app knows the exhibitors' codes once their list has been shown
        tap(home, "exhibitors").onBackPressed();
        Activity leads = tap(home, "leads");
        IntentForResult scan = scan(leads);
        scanned(leads, scan, "EXH-401");
        assertEquals(Arrays.asList("Notice", "No attendee found for this code. This code belongs to an exhibitor.", "OK"), dialog());
        press(DialogInterface.BUTTON_POSITIVE);
        scanned(leads, scan, "NOBODY");
        assertEquals(Arrays.asList("Notice", "No attendee found for this code.", "OK"), dialog());
        // Drains every started activity and requires that none of them is LeadsDetail.
        for (Intent started; (started = shadowOf(leads.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().equals(LeadsDetail.class.getName()));
        }
    }

    @Test
    public void leavingANewLeadAsksToSaveItAndAFailedSaveIsReported() {
        Activity leads = tap(menu(true), "leads");
        IntentForResult scan = scan(leads);
        scanned(leads, scan, "ATT-12");
        Activity detail = next(leads);
        detail.onBackPressed();
        assertEquals("Save this contact to your leads?", dialog().get(1));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(detail.isFinishing());
        // Declining the prompt stores nothing, so the "leads" key is never created.
        assertFalse(data.has("leads"));

        scanned(leads, scan, "ATT-12");
        detail = next(leads);
        ((EditText) detail.findViewById(R.id.note_edit)).setText("Gone");
        // Removing the second attendee before leaving is what makes the save below fail.
        data.getAsJsonArray("attendees").remove(1);
        detail.onBackPressed();
        // The first press accepts the save prompt, the second the dialog that follows it.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        settle(300);
        assertEquals("The contact could not be saved.", ShadowToast.getTextOfLatestToast());
        assertNull(stored("12"));
        assertTrue(detail.isFinishing());
    }
}

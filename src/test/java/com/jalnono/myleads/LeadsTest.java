package com.jalnono.myleads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.gson.JsonObject;
import com.jalnono.main.R;
import com.jalnono.sponsors.BoothTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class LeadsTest extends BoothTestBase {
    @Test
    public void probe() {
        JsonObject lead = new JsonObject();
        lead.addProperty("id", "950"); lead.addProperty("event_id", "1"); lead.addProperty("user_id", "1");
        lead.addProperty("attendee_id", "12"); lead.addProperty("note", "Wants a demo"); lead.addProperty("rate", "4");
        com.google.gson.JsonArray leads = new com.google.gson.JsonArray(); leads.add(lead);
        data.add("leads", leads);
        Activity home = menu(true);
        Activity main = tap(home, "leads");
        System.out.println("XX " + texts(main));
        ListView list = main.findViewById(R.id.leads_list);
        System.out.println("XX count " + list.getAdapter().getCount());
        Menu menu = shadowOf(main).getOptionsMenu();
        SearchView search = (SearchView) menu.findItem(R.id.searchItem).getActionView();
        search.setQuery("zzz", false);
        System.out.println("XX search zzz " + list.getAdapter().getCount());
        search.setQuery("ben", false);
        System.out.println("XX search ben " + list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = next(main);
        System.out.println("XX detail " + texts(detail) + " note=" + ((EditText) detail.findViewById(R.id.note_edit)).getText());
        main.findViewById(R.id.scan_lead_layout).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        System.out.println("XX scan " + scan.intent + " " + scan.requestCode);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "EXH-401"));
        idle();
        System.out.println("XX dialog " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ATT-11"));
        idle();
        Activity detail2 = next(main);
        System.out.println("XX detail2 " + texts(detail2));
        ((EditText) detail2.findViewById(R.id.note_edit)).setText("Colleague");
        ((com.jalnono.eccore.customviews.SimpleRatingBar) detail2.findViewById(R.id.rating_bar)).setRating(3);
        System.out.println("XX ab " + ((androidx.appcompat.app.AppCompatActivity) detail2).getSupportActionBar() + " " + shadowOf(main).getOptionsMenu());
        Menu dm = new androidx.appcompat.view.menu.MenuBuilder(detail2);
        detail2.onCreateOptionsMenu(dm);
        dm.performIdentifierAction(R.id.delete_fav_item, 0);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("XX save dialog " + texts(d.getWindow().getDecorView()));
        press(DialogInterface.BUTTON_POSITIVE);
        settle(500);
        System.out.println("XX leads " + data.get("leads") + " finishing=" + detail2.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast());
    }
}

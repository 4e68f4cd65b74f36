/*
 * Drives the profile screen under Robolectric after a sign-in from the base class. openProfile
 * asks the router to open the screen from the menu and stores the started activity, and field,
 * save and latestAlert all read that stored screen, so openProfile has to run first. The first
 * test walks through validation alerts, a camera photo and a save, then checks the stored user and
 * a fresh attendee fetch. The other two tests check the registration tab's answer rows, including
 * the case where only the login request has run.
 */
package app.attendees;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnono.attendees.AttendeesTestBase;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.main.MainApplication;
import com.jalnono.main.R;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43 and J44: the profile the menu's "my profile" tile opens, with the registration answers as its second tab. */
public class MyProfileTest extends AttendeesTestBase {
    /**
     * Set by openProfile and used by every helper below.
     */
    private Activity screen;

    private void openProfile() {
        // what the menu's "my profile" tile does
        StartupRouter.getInstance().openEmptyActivityAndMyprofileFragment(menu);
        // startNext takes the intent that the router made the menu start and builds that activity.
        screen = startNext(menu);
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private void save() {
        shadowOf(screen).getOptionsMenu().performIdentifierAction(ViewIds2.actionSave, 0);
        // Gives the save request and its response time to finish before anything is asserted.
        settle(1500);
    }

    private static String latestAlert() {
        // Reads the message view of the most recent dialog, which is where validation errors
        // appear.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void editedProfileAndPhotoAreSavedOnceTheNameAndLinksAreValid() {
        signIn();
        openProfile();
        assertEquals("Ana", field(ViewIds2.firstName).getText().toString());
        assertEquals("City Hospital", field(ViewIds2.company).getText().toString());
        field(ViewIds2.company).setText("General Hospital");

        // an empty first name or a social link that is not an address is not sent
        field(ViewIds2.firstName).setText("  ");
        // A first name of only spaces counts as empty.
        save();
        assertEquals("First name is required.", latestAlert());
        field(ViewIds2.firstName).setText("Ana");
        field(ViewIds2.twitter).setText("@ana");
        save();
        assertEquals("One of the social links is not valid.", latestAlert());
        // The company is still the old value even though the field was edited, which shows that
        // neither rejected save changed the stored user.
        assertEquals("City Hospital", UserDao.getInstance(screen).getUser().getCompany());
        // The twitter field is cleared, so an empty link passes and only the linkedin address is
        // checked on the next save.
        field(ViewIds2.twitter).setText("");
        field(ViewIds2.linkedin).setText("https://linkedin.example.org/ana");

        // a photo taken with the camera
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(ViewIds2.cameraButton).performClick();
        // The intent that the camera button started for a result is taken, so the shot can be
        // delivered back to it.
        Intent chooser = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // A 4x4 bitmap in the "data" extra, the form in which a camera capture returns its
        // thumbnail.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, shot);

        save();
        // A successful save is shown as a toast, while validation failures are shown as dialogs.
        assertEquals("Profile updated.", ShadowToast.getTextOfLatestToast());
        // the user as the server answered it
        User ana = UserDao.getInstance(screen).getUser();
        assertEquals("General Hospital", ana.getCompany());
        assertEquals("https://linkedin.example.org/ana", ana.getLinkedin_url());
        // the photo is on the server: her attendee record, fetched again, shows it
        AttendeeRequestHandler.handleRequestAttendeeListWithNoCache(screen, eventId, null);
        settle(800);
        String photo = AttendeeDao.getInstance(screen).getAttendeeInfo("1").getPhoto_url();
        // On failure, the actual URL is used as the assertion message.
        assertTrue(photo, photo.contains("/photos/1-"));
    }

    @Test
    public void registrationTabListsMyAnswers() throws IOException {
        JsonObject data = sampleData();
        JsonObject answer = new JsonObject();
        // The answer is tied to attendee 11 and question 2, and the row is expected to show that
        // question's text followed by the response.
        answer.addProperty("id", "3");
        answer.addProperty("attendee_id", "11");
        answer.addProperty("question_id", "2");
        answer.addProperty("response", "Vegetarian");
        data.getAsJsonArray("answers").add(answer);
        useData(data);
        signIn();
        openProfile();
        ListView answers = screen.findViewById(ViewIds2.registrationList);
        assertEquals(List.of("Dietary needs", "Vegetarian"), texts(answers.getAdapter().getView(0, null, answers)));
    }

    @Test
    public void registrationTabListsMyAnswersBeforeMyAttendeeRecordIsStored() throws IOException {
        JsonObject data = sampleData();
        // Reassigns the first sample answer to attendee 11 instead of adding a new answer.
        data.getAsJsonArray("answers").get(0).getAsJsonObject().addProperty("attendee_id", "11");
        useData(data);
        // signed in by the login request only: the tab loads her attendee record itself
        menu = startToMenu();
        eventId = MainApplication.getCurrent().getEventId();
        login("ana@example.org", "secret");
        openProfile();
        // Gives the tab's own attendee fetch and answer load time to finish.
        settle(1000);
        ListView answers = screen.findViewById(ViewIds2.registrationList);
        // Exactly one row, the single answer tied to attendee 11.
        assertEquals(1, answers.getAdapter().getCount());
        assertEquals(List.of("Main interest", "Surgery"), texts(answers.getAdapter().getView(0, null, answers)));
    }
}

/*
 * Robolectric tests of the attendee badge that StartupRouter opens from the menu. The signed-in
 * user's badge must show name and company. Its QR image is read back into pixels and decoded with
 * ZXing, and it must hold the attendee's code. The action bar's menu icon finishes the badge and
 * starts MenuActivity. With an empty qr_code, the badge still shows the person but leaves the
 * image view without a drawable.
 */
package qr.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalnono.attendees.AttendeesTestBase;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.navigation.StartupRouter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J45: the attendee badge the menu's QR tile opens. */
public class AttendeeQrTest extends AttendeesTestBase {

    @Test
    public void badgeCarriesMyAttendeeCodeAndTheMenuIconGoesBackToTheMenu() throws Exception {
        signIn();
        StartupRouter.getInstance().openEmptyActivityAndQRfragment(menu, 3);
        Activity badge = startNext(menu);
        assertTrue(texts(badge.getWindow().getDecorView()).containsAll(List.of("Ana Lopez", "City Hospital")));

        Bitmap qr = ((BitmapDrawable) ((ImageView) badge.findViewById(ViewIds2.attendee_qr_image)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied into one row-major array, width times height long,
        // for RGBLuminanceSource. HybridBinarizer turns them into the black-and-white matrix that
        // QRCodeReader decodes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // Decoding checks the content the image encodes, whatever the image's size.
        assertEquals("ATT-11", new QRCodeReader().decode(image).getText());

        ((AppCompatActivity) badge).getSupportActionBar().getCustomView().findViewById(com.jalnono.eccore.ViewIds.menuIcon).performClick();
        // The badge must finish and also start the menu explicitly; the started intent is read
        // back to check its class.
        assertTrue(badge.isFinishing());
        assertEquals(MenuActivity.class.getName(), nextStarted(badge).getComponent().getClassName());
    }

    @Test
    public void badgeWithAnEmptyCodeShowsMyNameAndNoImage() throws Exception {
        JsonObject data = sampleData();
        // The first attendee record is the signed-in user's. An empty qr_code must give no
        // drawable at all rather than a code for an empty string.
        data.getAsJsonArray("attendees").get(0).getAsJsonObject().addProperty("qr_code", "");  // Ana's
        useData(data);
        signIn();
        StartupRouter.getInstance().openEmptyActivityAndQRfragment(menu, 3);
        Activity badge = startNext(menu);
        assertTrue(texts(badge.getWindow().getDecorView()).containsAll(List.of("Ana Lopez", "City Hospital")));
        assertNull(((ImageView) badge.findViewById(ViewIds2.attendee_qr_image)).getDrawable());
    }
}

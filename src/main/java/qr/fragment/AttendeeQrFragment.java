/*
 * Shows the signed-in user's attendee badge for an event: name, company and a QR image built from
 * the attendee's stored code. onCreate reads the event id and origin from the arguments, loads the
 * user id and QR string from the local DAOs, and styles the action bar. onCreateView then fills
 * the text views and posts the image rendering to the view's queue, where createQrBitmap turns the
 * code into a 200 by 200 black and white bitmap. The action bar menu icon gets this fragment as
 * its listener, and onMenuClicked routes back according to the origin value.
 */
package qr.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.main.ColorIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

public class AttendeeQrFragment extends BaseFragment implements MenuClickListener {

    /**
     * Stays null unless the user has an attendee record for this event with a non-empty code; the
     * image is only rendered when it is set.
     */
    private String qrCode;
    private String userId;
    /**
     * Origin code taken from the arguments; it is 0 when no arguments were given, and then
     * onMenuClicked only saves state.
     */
    private int fromWhere;
    private String eventId;
    private TextView fullNameView;
    private TextView companyView;
    private ImageView qrImageView;
    private ProgressBar progressBar;

    /**
     * Packs the event id and origin into the fragment arguments so they are kept when the
     * framework recreates the fragment.
     */
    public static AttendeeQrFragment newInstance(String eventId, int fromWhere) {
        AttendeeQrFragment fragment = new AttendeeQrFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putInt("from_where", fromWhere);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_WEB_EVENTID);
            fromWhere = getArguments().getInt("from_where");
        }
        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        setActionBarStyle(eventId, getContext());
        setHasOptionsMenu(true);

        // userId is set here and reused in onCreateView, which the fragment lifecycle calls after
        // onCreate.
        userId = UserDao.getInstance(getContext()).getUser().getId();
        String user = AttendeeDao.getInstance(getContext()).getAttendeeId(userId, eventId);
        Attendee attendeeInfo = null;

        // The attendee id lookup uses both user and event, so a user without a record for this
        // event gets no QR code even if getAttendeeInfo would find one by user id alone.
        if (user != null){
            attendeeInfo = AttendeeDao.getInstance(getContext()).getAttendeeInfo(userId);
        }

        if (attendeeInfo != null && attendeeInfo.getQr_code() != null && !attendeeInfo.getQr_code().equals("")) {
            qrCode = attendeeInfo.getQr_code();
        }

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("qr", eventId, actionBar,0);
        setFirebaseAnalitycs(eventId, "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(MenuResIds.menuId, menu);
        // Entries from the shared menu resource that do not apply to this screen are hidden.
        MenuItem friends = menu.findItem(ViewIds2.action_friends);
        MenuItem importAttendee = menu.findItem(ViewIds2.action_import_attendee);
        friends.setVisible(false);
        importAttendee.setVisible(false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Passes this fragment as the MenuClickListener for the action bar icon.
        setMenuIcon(actionBar, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_attendee_qr, container, false);
        setHasOptionsMenu(true);

        companyView = view.findViewById(ViewIds2.attendee_company);
        qrImageView = view.findViewById(ViewIds2.attendee_qr_image);

        fullNameView = view.findViewById(ViewIds2.attendee_full_name);
        // Looks up the attendee by user id only; with no stored record the name stays empty.
        Attendee attendee = AttendeeDao.getInstance(getContext()).getAttendeeInfo(userId);
        if (attendee != null) {
            fullNameView.setText(attendee.getFullName());
        }

        // A missing or empty company hides the view with GONE, so it takes no space in the layout
        // instead of showing a blank line.
        if (attendee != null && attendee.getCompany() != null && !attendee.getCompany().equals("")){
            companyView.setText(attendee.getCompany());
        } else {
            companyView.setVisibility(View.GONE);
        }

        progressBar = view.findViewById(ViewIds2.attendee_qr_progress);

        // Rendering is posted to the image view's message queue, so it runs later on the UI thread
        // once the view is attached.
        qrImageView.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                // With no stored user or no stored code the image is left unset.
                if (qrCode != null && getDatabaseHandler(getContext()).getUser() != null) {
                    // If createQrBitmap throws or returns null, bitmap stays null and the image
                    // view is given no image.
                    Bitmap bitmap = null;
                    try {
                        bitmap = createQrBitmap(qrCode);
                        qrImageView.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    qrImageView.setImageBitmap(bitmap);
                }
                progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        // Origin 3 closes this activity and opens the main menu; 4 opens the leads screen for the
        // event; any other value only saves state.
        switch(fromWhere){
            case 3:
                getActivity().finish();
                StartupRouter.getInstance().openMainMenuActivity(getContext());
                break;
            case 4:
            StartupRouter.getInstance().openMainMyLeadsActivity(getContext(), eventId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * WriterException from the encoder goes to the caller, while input the encoder rejects with
     * IllegalArgumentException yields null.
     */
    Bitmap createQrBitmap(String qrCode) throws WriterException {

        BitMatrix result;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BarcodeFormat format = BarcodeFormat.DATA_MATRIX;
            // Encodes as a QR code at 200 by 200 pixels with no encoding hints.
            result = multiFormatWriter.encode(qrCode,
                    BarcodeFormat.QR_CODE, 200, 200, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        // Fills the pixel array row by row: module (x, y) goes to index y * w + x, so in a matrix
        // 200 wide, (3, 2) lands at 403, coloured black when set and white otherwise.
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? getResources().getColor(ColorIds.black):getResources().getColor(ColorIds.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 200, 0, 0, w, h);
        return bitmap;
    }
}

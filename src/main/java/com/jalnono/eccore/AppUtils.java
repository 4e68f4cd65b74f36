/*
 * Static helpers shared across the app, with no instance state. They cover string, name, date and
 * file-type formatting, request headers and language choice, network checks, dialogs, status-bar
 * and stream colouring, and banner loading. The user-status path runs setUserStatus first: it
 * loads the stored user, waits on the asynchronous mandatory-terms check and the event
 * registration configuration, and then either calls the private setStatus or writes a
 * specialStatus preference. Many helpers read shared preferences such as eventId, so the event
 * must be stored before they are called for event-specific results.
 */
package com.jalnono.eccore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;

import com.jalnono.eccore.DTO.ChatMessageDTO;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.DialogButtonListener;
import com.jalnono.eccore.callbacks.OkListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.EventRegistrationDao;
import com.jalnono.eccore.database.LanguagesDao;
import com.jalnono.eccore.database.TermDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.manager.TokenManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.ecstaticresources.StringResourceIds;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AppUtils {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a zero added for
     * single-digit values. For example, {0x0A, (byte) 0xFF} becomes "0aff", and an empty array
     * gives "".
     */
    public static String bytesToHexString(byte[] data) {
        StringBuffer strBuffer = new StringBuffer();
        String byteString;
        for (int i = 0; i < data.length; i++) {
            byteString = Integer.toHexString(data[i] & 0xFF);
            if (byteString.length() == 1)
                strBuffer.append('0');
            strBuffer.append(byteString);
        }
        return strBuffer.toString();
    }

    /**
     * Only the sender, receiver and creation time are checked, and all three must be non-null; the
     * message body is checked separately by isWellFormedMessage.
     */
    public static boolean checkChatMessageIfWellFormed(ChatMessageDTO dto) {
        boolean wellForm = false;
        if (dto.getSender() != null && dto.getReceiver() != null && dto.getCreatedAt() != null) {
            wellForm = true;
        }
        return wellForm;
    }

    /**
     * Turns null into an empty string so callers can concatenate or call equals without a null
     * check.
     */
    public static String checkForNull(String value) {
        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Non-null values are rendered through their own toString; null becomes "".
     */
    public static String checkObjectForNull(Object value) {
        if (value != null) {
            return value.toString();
        } else {
            return "";
        }
    }

    /**
     * Falls back to the default user image when the value is null or is exactly the bare host
     * root. A value without "http" is treated as a path on the app host and gets the host
     * prepended. Anything containing "http" is returned unchanged.
     */
    public static String checkPhotoUrl(String url) {
        String result = "https://www.app-host.example/img/user2.png";
        if (url != null && !url.equals("https://www.app-host.example")) {
            if (!url.contains("http")) {
                result = "https://www.app-host.example" + url;
            } else {
                result = url;
            }
        }
        return result;
    }

    /**
     * Scales by the screen's horizontal dpi relative to the 160 dpi baseline. For example, 10 dp
     * at an xdpi of 320 gives round(10 * 2.0) = 20 px.
     */
    public static int convertDpToPx(Context context, int dp){
        return Math.round(dp*(context.getResources().getDisplayMetrics().xdpi/ 160.0f));
    }

    public static int convertPxToDp(Context context, int px){
        context.getResources();
        // Divides by the system display density and truncates toward zero. For example, 45 px at
        // density 2.0 gives 22.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Produces a span relative to now, such as "5 minutes ago", with seconds as the smallest unit;
     * the argument is in milliseconds since the epoch.
     */
    public static CharSequence converteTimestamp(Long mileSegundos){
        return DateUtils.getRelativeTimeSpanString(mileSegundos, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS );
    }

    // Always reports false.
    public static boolean cr(AppCompatActivity dialog) {
        String res = "";
        if (!"".equals(res)) {
            return true;
        }
        return false;
    }

    // Computes the signature hash of the package; the check itself always reports false.
    public static boolean ctm(Context context) {

        // The digest is taken from the package signatures through getHash, which returns an empty
        // string if the package is not installed.
        String hash = getHash(context, "com.jalnono.congresoameh");

        "".equals(hash);
        Boolean.FALSE.equals(BooleanFlags.SIGNATURE_CHECK);
        return false;
    }

    /**
     * Runs the DAO's database export only when the EXPORT_DATABASE build flag is set; otherwise it
     * does nothing.
     */
    public static void exportDatabase(Context context) {
        if (BooleanFlags.EXPORT_DATABASE) {
            EventDao dao = new EventDao(context);
            dao.exportDDBB();
        }
    }

    /**
     * Strips brackets and every space, so list-style text "[a, b, c]" becomes "a,b,c". A null
     * value throws.
     */
    public static String formatFilterResult(String value) {
        return value.toString().replace("[", "").replace("]", "").replace(" ", "");
    }

    /**
     * Null or empty input gives an empty list. Otherwise all spaces are removed before splitting
     * on commas, so " a, b ,c" becomes [a, b, c]. Input made only of commas, such as ",", splits
     * to nothing and also gives an empty list.
     */
    public static ArrayList<String> formatFilterResultToArray(String value) {
        ArrayList<String> result = new ArrayList<>();
        if (value != null && !value.equals("")) {
            value = value.trim();
            value = value.replace(" ", "");
            String[] temp = value.split(",");
            if (temp.length > 0) {
                result = new ArrayList<>(Arrays.asList(temp));
            }
        }
        return result;
    }

    public static String getCombinedMessagesKey(String senderKey) {
        // Orders the two uids lexicographically so that both participants of a chat derive the
        // same path. With the current uid "b" and sender "a", the result is "a/b" whichever side
        // calls.
        if (FirebaseManager.getInstance().getCurrentUserUid().compareTo(senderKey) < 0)
            return
                    FirebaseManager.getInstance().getCurrentUserUid()
                            + "/" +
                            senderKey;
        return
                senderKey
                        + "/" +
                        FirebaseManager.getInstance().getCurrentUserUid();

    }

    /**
     * Same ordering rule for two arbitrary keys: ("x", "m") and ("m", "x") both give "m/x". Equal
     * keys give "key/key".
     */
    public static String getCombinedMessagesKey(String key1, String key2) {
        if (key1.compareTo(key2) < 0)
            return
                    key1
                            + "/" +
                            key2;
        return
                key2
                        + "/" +
                        key1;

    }

    /**
     * The extension is taken from the last dot of the parsed URI text and compared in lower case
     * against each group in turn.
     */
    public static Drawable getFileDrawableFromUri(String value, Context context) {
        //String with types allowed
        List<String> imageTypes = Arrays.asList(".png", ".jpeg", ".jpg", ".tiff");
        List<String> documentTypes = Arrays.asList(".doc", ".pdf", ".ppt");
        List<String> videoTypes = Arrays.asList(".mp4", ".avi", ".mov");
        List<String> music = Arrays.asList(".mp3", ".wav");
        List<String> text = Arrays.asList(".csv", ".txt");
        // A value that is not a valid URI, or one with no dot (substring of -1 throws), lands in
        // the catch and yields null. An unlisted extension also yields null. For example,
        // "docs/report.PDF" resolves to ".pdf" and the document icon.
        try {
            URI filename = null;
            filename = new URI(value);
            String type = getTypeFromUri(filename.toString());
            if (documentTypes.contains(type.toLowerCase())) {
                return context.getResources().getDrawable(DrawableIds.DOCUMENT_DRAWABLE);
            } else if (imageTypes.contains(type.toLowerCase())) {
                return context.getResources().getDrawable(DrawableIds.IMAGE_DRAWABLE);
            } else if (text.contains(type.toLowerCase())) {
                return context.getResources().getDrawable(DrawableIds.TEXT_DRAWABLE);
            } else if (music.contains(type.toLowerCase())) {
                return context.getResources().getDrawable(DrawableIds.MUSIC_DRAWABLE);
            } else if (videoTypes.contains(type.toLowerCase())) {
                return context.getResources().getDrawable(DrawableIds.VIDEO_DRAWABLE);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike getFileDrawableFromUri, the type is matched exactly as given, dot and case included,
     * and anything not listed falls through to the document label. For example, ".pdf" and ".PNG"
     * both get the document label.
     */
    public static String getFileLabelFromType(String filename, String type, Context context) {
        String result;
        List<String> imageTypes = Arrays.asList(".png", ".jpeg", ".jpg", ".tiff");
        List<String> videoTypes = Arrays.asList(".mp4", ".avi", ".mov");
        List<String> music = Arrays.asList(".mp3", ".wav");
        List<String> text = Arrays.asList(".csv", ".txt");
        if (imageTypes.contains(type)) {
            result = context.getResources().getString(StringIds.IMAGE_LABEL);
        } else if (videoTypes.contains(type)) {
            result = context.getResources().getString(StringIds.VIDEO_LABEL);
        } else if (music.contains(type) || text.contains(type)) {
            result = context.getResources().getString(StringIds.FILE_LABEL);
        } else {
            result = context.getResources().getString(StringIds.DOCUMENT_LABEL);
        }
        return result;
    }

    /**
     * With the 12-hour flag set, "HH:mm" input is re-rendered as "h:mm aa" with spaces removed, so
     * "14:30" becomes "2:30PM" under the default locale. A parse failure is logged, and the values
     * keep whatever form they had reached.
     */
    public static String getFormatedOpenningClose(String openning, String closing, String appLanguage) {
        if (Boolean.TRUE.equals(BooleanFlags.USE_12_HOUR_FORMAT)) {
            try {
                SimpleDateFormat readingFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat writingFormat = new SimpleDateFormat("h:mm aa");
                if (openning != null) openning = writingFormat.format(readingFormat.parse(openning)).replace(" ", "");
                if (closing != null) closing = writingFormat.format(readingFormat.parse(closing)).replace(" ", "");
            } catch (ParseException e) {
                AppUtils.printMessage(e.getMessage());
            }
        }
        // A missing opening time becomes "", so an opening of null and a closing of "18:00" give "
        // - 18:00".
        if (openning == null || openning.equals("")) {
            openning = "";
        }
        // The range is joined only when a closing time exists. For Arabic ("AR") the closing time
        // goes first, "18:00 - 09:00"; otherwise it is "09:00 - 18:00". appLanguage is
        // dereferenced only on this branch.
        if (closing != null && !closing.equals("")) {
            if (appLanguage.equals("AR")) {
                openning = closing + " - " + openning;
            } else {
                openning += " - " + closing;
            }
        }
        return openning;
    }

    /**
     * The input is parsed as seconds since the epoch and multiplied by 1000 before formatting. "0"
     * gives "Jan 01 1970" in a UTC default zone with English month names. Null or empty input
     * gives "", and non-numeric input throws NumberFormatException.
     */
    public static String getFormattedDate(String dateInMiliseconds) {
        String date_ = "";

        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy");
        if (dateInMiliseconds != null && !dateInMiliseconds.equals("")) {
            long timestamp = Long.parseLong(dateInMiliseconds);
            date_ = format.format(new Date(timestamp * 1000));
        }

        return date_;
    }

    /**
     * Null parts become empty, giving "first, last", or ", last" when the first name is missing.
     */
    public static String getFormattedName(String firstName, String lastName) {
        if (firstName == null) firstName = "";
        if (lastName == null) lastName = "";
        return firstName + ", " + lastName;
    }

    /**
     * Joins the items with commas and no trailing separator: after the loop i points at the last
     * index, so ["a", "b", "c"] becomes "a,b,c". Null or empty lists give "".
     */
    public static String getFormattedString(ArrayList<String> arrayList) {
        String result = "";
        if (arrayList != null && arrayList.size() != 0) {
            int i;
            for (i = 0; i < arrayList.size() - 1; i++) {
                result += arrayList.get(i) + ",";
            }
            result += arrayList.get(i);
        }
        return result;
    }

    public static String getFullName(String givenName, String surname) {
        return givenName + " " + surname;
    }

    /**
     * Reads the package signatures and feeds each one into a fresh SHA digest. When several are
     * present, the Base64 (no line wrap) digest of the last one is kept.
     */
    public static String getHash(Context context, String packageName) {
        Signature[] sigs;
        String hash = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            sigs = info.signatures;
            for (Signature sig : sigs) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                if (info.packageName.equals(packageName)) {
                    boolean resTHEME = context.getResources().getBoolean(com.jalnono.ecstaticresources.ThemeResourceIds.THEME_RESOURCE_ID);
                    hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }

        return hash;
    }

    /**
     * Builds the headers for authenticated requests. The form Content-Type is added only when a
     * user is passed. The bearer token comes from AuthManager, the signature from the "aut"
     * preference (empty if unset), and X-App-Details is the token manager's token serialized to
     * JSON by Gson.
     */
    public static Map<String, String> getHeaders(User user, Context context) {
        HashMap<String, String> headers = new HashMap<>();
        String signature = PreferencesUtils.getString("aut", "", context);

        if (user != null) {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
        headers.put("authorization", "Bearer " + AuthManager.getInstance(context).getToken());
        headers.put("signature", signature);
        headers.put("X-App-Details", new Gson().toJson(TokenManager.getInstance().getToken()));
        headers.put("Accept-Language", getISOLanguage(context));

        return headers;
    }

    /**
     * Picks the request language. The device language is used when it occurs in the event's
     * language list; otherwise the event's default language applies, or the device language stays
     * if the event is not found locally.
     */
    public static String getISOLanguage(Context context) {
        String eventID = PreferencesUtils.getString("eventId", "", context);

        ArrayList<String> languages = LanguagesDao.getInstance(context).getLanguagesFromEvent(eventID);

        Locale loc = Locale.getDefault();
        String lang = loc.getLanguage().toLowerCase();

        Event event = EventDatabase.getInstance(context).getEventById(eventID);

        // Adding "ZH" lets a Chinese device, whose language code is "zh", match an event that
        // lists "CN".
        if (languages.contains("CN")) {
            languages.add("ZH");
        }
        // The match is a substring test on the whole list text. For example, languages [ES, CN]
        // become "[es, cn, zh]", so device "zh" matches and is mapped back to "CN". A device
        // language of "fr" falls to the event default.
        if (languages.toString().toLowerCase().trim().contains(lang)) {
            if (lang.toLowerCase().equals("zh")) {
                lang = "CN";
            }
        } else {
            if (event != null) {
                lang = event.getDefault_languaje();
            }
        }
        return lang;
    }

    /**
     * Takes the first character of each non-empty part, so ("Ana", "Lopez") gives "AL" and (null,
     * "Lopez") gives "L".
     */
    public static String getInitials(String firstName, String lastName) {
        String result = "";
        if (firstName != null && firstName.length() > 0) {
            result += firstName.substring(0, 1);
        }
        if (lastName != null && lastName.length() > 0) {
            result += lastName.substring(0, 1);
        }
        return result;
    }

    /**
     * Parses the value's text as a long and returns 0 for null or unparsable text. For example,
     * "42" gives 42, while "4.2" gives 0.
     */
    public static Long getLongFromObject(Object value) {
        Long result = 0L;
        if (value != null) {
            try {
                result = Long.parseLong(value.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * Always joins with a single space, treating null parts as empty, so (null, "Lopez") gives "
     * Lopez".
     */
    public static String getNameString(String firstName, String lastName) {
        String name = "";
        String nameAux = "";
        if (firstName != null) {
            nameAux = firstName;
        }
        name = nameAux + " ";
        nameAux = "";
        if (lastName != null) {
            nameAux = lastName;
        }
        name += nameAux;

        return name;
    }

    public static String getProfileUrl(Attendee contact) {
        return String.format("%s/account/profile/%s", "https://www.app-host.example", contact.getUser_id());
    }

    public static String getStringNotNull(String value) {
        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Returns the text from the last dot to the end, dot included, so "a/b.c.pdf" gives ".pdf".
     * Text without a dot throws StringIndexOutOfBoundsException.
     */
    public static String getTypeFromUri(String filename) {
        return filename.toString().substring(filename.toString().lastIndexOf("."));
    }

    /**
     * The link speed of the current Wi-Fi connection is in Mbps. It is 0 when the manager reports
     * no connection info.
     */
    public static Integer getWIFIspeed(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        Integer speed = 0;
        if (info != null) {
            speed = info.getLinkSpeed();
        }
        return speed;
    }

    /**
     * The stored flag defaults to true when it has never been written.
     */
    public static boolean isNeededUserTobeRedirectecToLinkedin(Context context) {
        return PreferencesUtils.getBoolean("onLoginProcessLinkedDone", true, context);
    }

    /**
     * Online means the active network exists and is both available and connected. Any exception
     * while querying is logged and treated as offline.
     */
    public static boolean isOnline(Context context) {
        Integer speed = getWIFIspeed(context);
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
            boolean result = false;
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
            return false;
        }
    }

    public static boolean isWellFormedMessage(ChatMessageDTO dto) {
        return !dto.getMessage().equals("");
    }

    /**
     * All debug logging in this class goes through here and is emitted only when the DEBUG_LOGS
     * build flag is on.
     */
    public static void printMessage(String param) {
        if (BooleanFlags.DEBUG_LOGS) Log.v("ECAPP ", param);
    }

    /**
     * Maps three conditions to a numeric global status and commits it under "globalstatus". In
     * multi-event mode the access-code flag is used as passed. For example, multi-event, no code
     * required, no user and categories gives 14.
     */
    private static void setStatus(Context context, User user, boolean ismultievent, boolean isAccesCodeRequired, boolean hasCategories) {
        int actualStatus = 0;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        String eventID;
        if (ismultievent) {

            if (isAccesCodeRequired) {
                if (user == null) {
                    actualStatus = 0;
                } else {
                    actualStatus = 1;
                    if (hasCategories) {
                        actualStatus = 15;
                    }
                }

            } else {
                if (user == null) {
                    actualStatus = 3;
                    if (hasCategories) {
                        actualStatus = 14;
                    }
                } else {
                    actualStatus = 4;
                    if (hasCategories) {
                        actualStatus = 16;
                    }
                }
            }
        } else {
            // In single-event mode with a stored event, the event's own configuration overrides
            // the access-code flag. It counts as required only when isprivate equals "true". If
            // the lookup throws, the passed value is kept.
            eventID = PreferencesUtils.getString("eventId", "", context);
            if (!eventID.equals("")) {
                try {
                    isAccesCodeRequired = EventConfigRepository.getInstance(context).getConfigFromEvent(eventID).getIsprivate().equals("true");
                } catch (Exception e) {
                    AppUtils.printMessage(e.getMessage());
                }
            }
            if (isAccesCodeRequired) {
                if (user == null) {
                    actualStatus = 5;
                    if (hasCategories) {
                        actualStatus = 10;
                    }
                } else {
                    actualStatus = 6;
                    if (hasCategories) {
                        actualStatus = 11;
                    }
                }

            } else {
                if (user == null) {
                    actualStatus = 9;
                    if (hasCategories) {
                        actualStatus = 13;
                    }
                } else {
                    actualStatus = 8;
                    if (hasCategories) {
                        actualStatus = 12;
                    }
                }
            }
        }

        // commit writes synchronously, so a read of "globalstatus" right after this call sees the
        // new value.
        sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putInt("globalstatus", actualStatus);
        editor.commit();
    }

    //Coloca el color personalizado a la barra informativa
    public static void setStatusBarCustomColor(Activity activity, String colorToSet) {
        // Clearing the translucent flag and asking the window to draw system-bar backgrounds is
        // needed for setStatusBarColor to take effect.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Null or empty input uses the fixed default colour. Otherwise ColorManager's bar colour
        // is used, and a result of -1 falls back to its primary colour for the same key.
        window.setStatusBarColor((colorToSet == null || colorToSet.equals("")) ? Color.parseColor("#4f1068") : ColorManager.getInstance().getBarColor(colorToSet) == -1 ? ColorManager.getInstance().getPrimaryColor(colorToSet) : ColorManager.getInstance().getBarColor(colorToSet));
    }

    /**
     * A null stream hides the name and clears the bar. A stream with no colour gets a transparent
     * bar and a gray type icon. A colour string must be parseable by Color.parseColor, or an
     * IllegalArgumentException is thrown.
     */
    public static void setStreamColors(Stream stream, TextView streamName, TextView streamTypeImage, View colorBar) {
        int imageColor = Color.GRAY;
        if (stream != null) {
            if (stream.getColor() == null || stream.getColor().equals("")) {
                colorBar.setBackgroundColor(Color.TRANSPARENT);
            } else {
                colorBar.setBackgroundColor(Color.parseColor(stream.getColor()));
                imageColor = Color.parseColor(stream.getColor());
            }
            streamTypeImage.setTextColor(imageColor);
            // The name is shown only when it is non-empty. Its text colour is the stream colour,
            // or gray (#808080) when none is set.
            if (stream.getName() == null || stream.getName().equals("")) {
                streamName.setVisibility(View.GONE);
            } else {
                streamName.setVisibility(View.VISIBLE);
                streamName.setText(stream.getName());
                imageColor = Color.parseColor("#808080");
                if (stream.getColor() != null && !stream.getColor().equals("")) {
                    imageColor = Color.parseColor(stream.getColor());
                }
                streamName.setTextColor(imageColor);
            }
        } else {
            colorBar.setBackgroundColor(Color.TRANSPARENT);
            streamName.setVisibility(View.GONE);
        }
    }

    /**
     * The preference flags are read before any callback runs, so the asynchronous callbacks use
     * the values from call time. The user is held in a one-element array so the anonymous
     * callbacks can capture it as a final variable.
     */
    public static void setUserStatus(final Context context) {
        boolean isMultievent = PreferencesUtils.getBoolean("ismultievent", false, context);
        boolean isAccesCodeRequired = PreferencesUtils.getBoolean("ISPRIVATE", false, context);
        boolean hasCategories = PreferencesUtils.getBoolean("hasCategories", false, context);
        UserDao userDao = UserDao.getInstance(context);
        final User[] user = new User[1];
        user[0] = userDao.getUser();
        if (user[0] != null) {
            TermDao termDao = TermDao.getInstance(context);
            // Only a response of exactly Boolean.FALSE (no terms pending) computes the regular
            // status. Any other response, including null, writes specialStatus 17 instead. An
            // error callback writes nothing.
            termDao.isAnyMandatoryPendingTerm(new ResponseCallback() {
                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onResponse(Object response, int responseCode) {
                    Boolean result = (Boolean) response;
                    if (Boolean.FALSE.equals(result)) {
                        //No hay terminos por aceptar.

                        setStatus(context, user[0], isMultievent, isAccesCodeRequired, hasCategories);
                    } else {
                        PreferencesUtils.put("specialStatus", 17, context);
                    }

                    // The registration configuration is requested after the terms result, whatever
                    // that result was, and only when an event id is stored.
                    String eventId = PreferencesUtils.getString("eventId", "", context);

                    if(!eventId.equals("")){

                        EventRegistrationDao eventRegistrationDao = EventRegistrationDao.getInstance(context);

                        eventRegistrationDao.getEventConfiguration(eventId, new ResponseCallback() {
                            @Override
                            public void onError(String errorMsg) {

                            }

                            @Override
                            public void onResponse(Object response, int responseCode) {
                                EventRegistrationConfiguration eventRegistrationConfiguration = (EventRegistrationConfiguration)response;

                                // specialStatus 18 is written only when matchmaking is TRUE and
                                // the registration form is explicitly FALSE. Null values in either
                                // field leave the preference untouched.
                                if(Boolean.TRUE.equals(eventRegistrationConfiguration.getMatchmaking())) {
                                    if (Boolean.FALSE.equals(eventRegistrationConfiguration.getRegistration_form_completed())) {
                                        PreferencesUtils.put("specialStatus", 18, context);
                                    }
                                }

                            }
                        });

                    }
                }
            });
        } else {
            // Without a stored user no terms check is made, and the status is computed at once.
            setStatus(context, null, isMultievent, isAccesCodeRequired, hasCategories);
        }
    }

    /**
     * A null context shows nothing. The dialog cannot be cancelled, so only OK closes it. A
     * missing title resource is caught and logged instead of showing the dialog.
     */
    public static void showAlert(String message, Context context) {
        if (context != null) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                dialog.setTitle(context.getResources().getString(StringResourceIds.ALERT_TEXT_RES));
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            } catch (Resources.NotFoundException e) {
                if (BooleanFlags.DEBUG_LOGS) AppUtils.printMessage(e.getMessage());
            }
        }
    }

    /**
     * Same dialog as the single-listener overload, but OK first notifies the listener and then
     * dismisses.
     */
    public static void showAlert(String message, Context context, final OkListener listener) {
        if (context != null) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                dialog.setTitle(context.getResources().getString(StringResourceIds.ALERT_TEXT_RES));
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOK();
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            } catch (Resources.NotFoundException e) {
                if (BooleanFlags.DEBUG_LOGS) AppUtils.printMessage(e.getMessage());
            }
        }
    }

    /**
     * Builds a non-cancellable dialog whose only button is the negative one. Pressing it asks the
     * listener to start user registration and then closes the dialog. The context is used
     * directly, so it must not be null.
     */
    public static void showAlertDialogWithMessage(String title, String message, String negativeButtonText, final UserRegistrationListener listener, final Context context) {
        AlertDialog.Builder builder_ = new AlertDialog.Builder(context);
        builder_.setTitle(title);
        builder_.setMessage(message);
        builder_.setCancelable(false);
        builder_.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                listener.onUserRegistrationRequest(context);
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder_.create();
        alert11.show();
    }

    /**
     * Posts the alert to the activity's UI thread, so it can be called from background threads.
     * The activity must not be null.
     */
    public static void showAlertFromActivity(final String message, final Activity instance) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showAlert(message, instance);
            }
        });
    }

    /**
     * canCancel decides whether back or an outside tap can close the dialog. When it does, neither
     * listener method is called. Each button notifies the listener before dismissing.
     */
    public static void showAlertPossitiveAndNegative(String message, String possitiveText, String negativeText, Context context, boolean canCancel, final DialogButtonListener buttonClicks) {
        if (context != null) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                dialog.setTitle(context.getResources().getString(StringResourceIds.ALERT_TEXT_RES));
                dialog.setMessage(message);
                dialog.setCancelable(canCancel);
                dialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonClicks.OnCancelButton();
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(possitiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonClicks.OnPositiveButton();
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            } catch (Resources.NotFoundException e) {
                if (BooleanFlags.DEBUG_LOGS) AppUtils.printMessage(e.getMessage());
            }
        }
    }

    /**
     * Cancel only dismisses. Accept dismisses and then asks the listener to start registration,
     * using the login dialog strings.
     */
    public static void showAlertUserLogged(String message, final UserRegistrationListener listener, final Context context) {
        AlertDialog.Builder builder_ = new AlertDialog.Builder(context);
        String titleDialog = context.getString(StringIds.LOGIN_DIALOG_TITLE);
        String negMsg = context.getString(StringIds.LOGIN_DIALOG_CANCEL);
        String posMsg = context.getString(StringIds.LOGIN_DIALOG_ACCEPT);
        builder_.setTitle(titleDialog);
        builder_.setMessage(message);
        builder_.setCancelable(false);
        builder_.setNegativeButton(negMsg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder_.setPositiveButton(posMsg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                listener.onUserRegistrationRequest(context);
            }
        });
        AlertDialog alert11 = builder_.create();
        alert11.show();
    }

    /**
     * The listener's refresh request runs after the dialog is dismissed. It is the only exit,
     * because the dialog cannot be cancelled.
     */
    public static void showAlertWithOnBack(String message, final Activity activity, final SimpleRefreshListener refreshListener) {
        if (activity != null) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                dialog.setTitle(activity.getResources().getString(StringResourceIds.ALERT_TEXT_RES));
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        refreshListener.onRefreshRequest();
                    }
                });
                dialog.create().show();
            } catch (Resources.NotFoundException e) {
                if (BooleanFlags.DEBUG_LOGS) AppUtils.printMessage(e.getMessage());
            }
        }
    }

    /**
     * Shows a blocking dialog with a custom layout. It offers an exit button and, when given a
     * valid store address, an update button; both end every activity in the task through
     * finishAffinity.
     */
    public static void showMessageAcceptToCloseApp(String mensaje, final String urlAppStore, final Activity activity) {
        if (activity != null) {
            try {
                View alertDialogCustomView = activity.getLayoutInflater().inflate(ColorIds.ALERT_CLOSE_APP, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(activity.getResources().getString(StringResourceIds.ALERT_TEXT_RES));
                dialog.setView(alertDialogCustomView);
                dialog.setMessage(mensaje);
                dialog.setCancelable(false);

                TextView txtAlertDialog = alertDialogCustomView.findViewById(ViewIds.TXT_ALERT_DIALOG);
                txtAlertDialog.setText(mensaje);

                CustomButtom btnUpdate = alertDialogCustomView.findViewById(ViewIds.BTN_UPDATE);
                // The update button is hidden for null, empty or invalid addresses, leaving exit
                // as the only option.
                if(urlAppStore == null || urlAppStore.equals("") || !URLUtil.isValidUrl(urlAppStore)) {
                    btnUpdate.setVisibility(View.GONE);
                }
                else {
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnUpdate.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // If no app can handle the address, the exception is swallowed before
                            // finishAffinity runs, so the app stays open.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(urlAppStore));
                            try {
                                activity.startActivity(intent);
                                activity.finishAffinity();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                CustomButtom btnCancelExit = alertDialogCustomView.findViewById(ViewIds.BTN_CANCEL_EXIT);
                btnCancelExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finishAffinity();
                    }
                });
                dialog.create().show();
            } catch (Resources.NotFoundException e) {
                if (BooleanFlags.DEBUG_LOGS) AppUtils.printMessage(e.getMessage());
            }
        }
    }

    /**
     * Same as showAlertUserLogged, but accept forwards the event id to the listener.
     */
    public static void showUserAlertForLoginWithEventId(String message, final UserRegistrationListener listener, final Context context, final String eventId) {
        AlertDialog.Builder builder_ = new AlertDialog.Builder(context);
        String titleDialog = context.getString(StringIds.LOGIN_DIALOG_TITLE);
        String negMsg = context.getString(StringIds.LOGIN_DIALOG_CANCEL);
        String posMsg = context.getString(StringIds.LOGIN_DIALOG_ACCEPT);
        builder_.setTitle(titleDialog);
        builder_.setMessage(message);
        builder_.setCancelable(false);
        builder_.setNegativeButton(negMsg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder_.setPositiveButton(posMsg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                listener.onUserRegistrationRequestWithEventId(context, eventId);
            }
        });
        AlertDialog alert11 = builder_.create();
        alert11.show();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * caught and logged, so repeated calls are harmless.
     */
    public static void unregisterFromReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            if (BooleanFlags.DEBUG_LOGS) AppUtils.printMessage(e.getMessage());
        }
    }

    /**
     * Nothing happens when the activity is null. The view is made visible on the UI thread before
     * the load starts, so a failed load leaves it visible without an image.
     */
    public static void uploadColoredbanner(Activity activity, ImageView hearderBackgroung, String url) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hearderBackgroung.setVisibility(View.VISIBLE);
                        Picasso.with(activity).load(url).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                hearderBackgroung.setImageBitmap(bitmap);
                                // The dominant colour is computed off the UI thread, and its
                                // callback tints the view's background behind the bitmap. If no
                                // dominant swatch exists, the background is left as it was.
                                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch vibrantSwatch = palette.getDominantSwatch();
                                        if (vibrantSwatch == null) {
                                            return;
                                        }
                                        hearderBackgroung.setBackgroundColor(vibrantSwatch.getRgb());
                                    }
                                });
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    } catch (Error e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

}

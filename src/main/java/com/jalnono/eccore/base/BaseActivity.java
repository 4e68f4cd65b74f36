/*
 * Base activity for the app's screens. In onCreate it may block screenshots, builds a custom
 * action bar, applies the language and event colors, and finishes the activity with a toast if
 * either of two AppUtils device checks returns true. While resumed it checks the required app
 * version and listens for connectivity broadcasts, showing menuLayout when offline and hiding it
 * when connected. onPause unregisters that receiver and dismisses any progress dialog. Helpers let
 * subclasses set the bar title, tint and menu icon from a color string, store a screen state, log
 * analytics events and show alerts.
 */
package com.jalnono.eccore.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.LanguageUtils;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutIds;
import com.jalnono.eccore.StringIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.VersionRequiredInfo;
import com.jalnono.eccore.database.AppVersionDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.tasks.version.VersionChecker;
import com.jalnono.ecstaticresources.AppFlags;
import com.jalnono.ecstaticresources.StaticStringIds;

public class BaseActivity extends AppCompatActivity {

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only arrive while the
     * activity is in the foreground.
     */
    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Assigned in onCreate; the version-check callback uses it as the host for its close-app
     * dialog.
     */
    private Activity activity;
    private ProgressDialog progressDialog;
    private FavouritesManager favoriteManager;
    /**
     * Looked up in both onCreate and onResume. findViewById can return null, so the receiver
     * null-checks it.
     */
    private RelativeLayout menuLayout;
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equalsIgnoreCase(CONNECTIVITY_CHANGE)) {
                AppUtils.printMessage("Network Change");
                // Without extras the broadcast is ignored and the layout keeps its current
                // visibility.
                if (intent.getExtras() != null) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    // Connected or connecting hides the layout. No active network, or one that is
                    // down, shows it.
                    if (menuLayout != null && (ni != null && ni.isConnectedOrConnecting())) {
                        menuLayout.setVisibility(View.GONE);
                    } else if (menuLayout != null) {
                        menuLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Disable screenshots and screenrecording
     */
    private void DisableScreenshot() {
        // Boolean.TRUE.equals treats a null flag as false, so the window flag is only set when the
        // flag is exactly true.
        Boolean flag = AppFlags.disableScreenshots;
        // FLAG_SECURE stops the window's content from appearing in screenshots and on non-secure
        // displays.
        if (Boolean.TRUE.equals(flag))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void evaluateAppVersion() {
        AppVersionDao appVersionDao = AppVersionDao.getInstance(this);
        
        // Errors are ignored and a null response shows nothing, so only a returned
        // VersionRequiredInfo leads to the close-app message.
        new VersionChecker(this, appVersionDao).execute(
            new ResponseCallback() {
                @Override
                public void onError(String error) {
                }

                @Override
                public void onResponse(Object response, int responseCode) {
                    // A non-null response of any other type throws ClassCastException here.
                    VersionRequiredInfo v = (VersionRequiredInfo) response;

                    if (v == null)
                        return;
                    AppUtils.showMessageAcceptToCloseApp(
                        v.getMessage(),
                        v.getLink(),
                        activity
                    );
                }
            }
        );
    }

    private void evaluateRootedDevice() {
        // When the check returns true, the toast shows and finish() is called, but finish() does
        // not return early. onCreate still runs its remaining steps, including super.onCreate.
        boolean isDeviceRooted = AppUtils.cr(this);

        if (isDeviceRooted) {
            Toast.makeText(this, "DEVICE ROOTED", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void evaluateTemperedDevice() {
        boolean isTampered = AppUtils.ctm(this);

        if (isTampered) {
            Toast.makeText(this, "DEVICE TAMPERED", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setUpActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        // Screens whose simple class name is "SplashActivity" keep the default bar, but still get
        // the language and colors applied below.
        if (mActionBar != null && !"SplashActivity".equals(getClass().getSimpleName())) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setCustomView(LayoutIds.toolbarLayout);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setElevation(3.0f);
            mActionBar.setDisplayShowTitleEnabled(false);
            // The cast throws ClassCastException if the custom view's parent is not a Toolbar.
            Toolbar parent = (Toolbar) mActionBar.getCustomView().getParent();
            // Zero insets and padding let the custom layout span the full width of the bar.
            parent.setContentInsetsAbsolute(0, 0);
            parent.getContentInsetEnd();
            parent.setPadding(0, 0, 0, 0);
        }

        // Runs even when there is no action bar: first the locale, then the event colors from the
        // stored config list.
        LanguageUtils.setLanguage(this);
        ColorManager.getInstance().setcolorsIfNeeded(
            EventConfigRepository.getInstance(getApplicationContext()).getConfigList()
        );
    }

    /**
     * Walks the view tree recursively. Nested groups are recursed into, and LinearLayouts get a
     * transparent background. Images get a tinted drawable, and text views get the bar tint color
     * with a half-transparent hint. The ViewGroup test comes first, so each child takes only one
     * branch.
     */
    public void applyColorToAllViews(ViewGroup rootView, String color) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);

            if (child instanceof ViewGroup) {
                if (child instanceof LinearLayout) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.LINE);
                    gradientDrawable.setStroke(1, ColorManager.getInstance().getBarTintColor(color));
                    child.setBackgroundColor(Color.TRANSPARENT);
                }
                applyColorToAllViews((ViewGroup) child, color);
            } else if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    DrawableCompat.setTint(drawable, ColorManager.getInstance().getBarTintColor(color));
                    imageView.setImageDrawable(drawable);
                }
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(ColorManager.getInstance().getBarTintColor(color));
                int textColor = ColorManager.getInstance().getTextColor();
                // The hint alpha is forced to 0x80 and the text color's channels are masked with
                // 0xE3. For text color 0xFF336699 the hint is 0x80236281.
                textView.setHintTextColor(0x80000000 | (textColor & 0x00E3E3E3));
            }
        }
    }

    protected void dismissProgress() {
        // Nulling the field after dismissing makes repeated calls, such as from each onPause, do
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public EventDao getDatabaseHandler(Context c) {
        // Each call builds a new EventDao; nothing is cached.
        return new EventDao(c);
    }

    public FavouritesManager getFavoriteManager() {
        return favoriteManager;
    }

    public int getState() {
        // getPreferences uses a file per activity class, so each subclass keeps its own "state",
        // which defaults to STATE_MENU. It pairs with saveState.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        return sp.getInt("state", StaticResources.STATE_MENU);
    }

    public void hideActionbar(boolean hide) {
        if (hide && getSupportActionBar() != null)
            getSupportActionBar().hide();
        else if (getSupportActionBar() != null)
            getSupportActionBar().show();
    }

    public void hideMenuIcon() {
        ImageView menuIcon = getSupportActionBar().getCustomView().findViewById(ViewIds.menuIcon);
        // INVISIBLE keeps the icon's space, so the title layout does not shift.
        menuIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs before super.onCreate. The lookups and checks here come before the
        // framework's own creation step.
        DisableScreenshot();
        setUpActionBar();
        evaluateRootedDevice();
        evaluateTemperedDevice();
        activity = this;
        favoriteManager = FavouritesManager.getInstance(this);
        menuLayout = findViewById(ViewIds.menuLayout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Paired with the registerReceiver call in onResume, so the receiver is never registered
        // twice across pause/resume cycles.
        AppUtils.unregisterFromReceiver(this, networkReceiver);
        dismissProgress();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // The version check runs on every resume, not just at first launch.
        evaluateAppVersion();
        menuLayout = findViewById(ViewIds.menuLayout);
        registerReceiver(networkReceiver, new IntentFilter(CONNECTIVITY_CHANGE));
        super.onResume();
    }

    public void saveChatStateReading(boolean reading) {
    }

    public void saveState(int state) {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("state", state);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();

    }

    public void setActionBarStyle(final String color, final Context mContext) {

        ActionBar actionBar = getSupportActionBar();
        ColorManager colorManager = ColorManager.getInstance();

        Drawable colorDrawable = getResources().getDrawable(DrawableIds.actionBarBackground);
        // Tints the drawable in place
        colorManager.getDrawableBarColorEvent(colorDrawable, color);
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    public void setCustomTitle(String title, String left_line) {
    }

    public void setFirebaseAnalitycs(final String event, final String params) {
        // The tag is the runtime subclass name, so each screen logs under its own class.
        AnalyticsManager.getInstance(this).logEvent(this.getClass().getName(), event, params);
    }

    public void setGenerailFirebaseAnalitycs(final String etiquete, final String event, final String params) {
        AnalyticsManager.getInstance(this).logEvent(etiquete, event, params);
    }

    public void setMenuIcon(ActionBar mActionBar, MenuClickListener listener, String color) {

        ImageView menuIcon = mActionBar.getCustomView().findViewById(com.jalnono.eccore.ViewIds.menuIcon);
        final MenuClickListener menuClickListener = listener;
        ColorManager colorManager = ColorManager.getInstance();

        Drawable menuClickDrawable = getResources().getDrawable(DrawableIds.menuIcon);
        // The drawable is tinted in place before it is set on the icon.
        colorManager.getDrawableBarTintColorEvent(menuClickDrawable, color, getApplicationContext());
        menuIcon.setImageDrawable(menuClickDrawable);

        menuIcon.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuClickListener.onMenuClicked();
                    }
                }
        );

    }

    public void setTitle(String title, String color) {

        ActionBar mActionBar = this.getSupportActionBar();
        View mCustomView = mActionBar.getCustomView();
        TextView mTitleTextView = mCustomView.findViewById(ViewIds.titleText);
        mTitleTextView.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        final MenuRepository menuRepository = MenuRepository.getInstance(this);

        // A non-empty repository title goes through getMenuString, which returns it as is. An
        // empty one falls back to getMenuStringFromAction, so a title of "events" shows the
        // localized events string and any other title shows as given.
        String defaultTitle = menuRepository.getItemTitle(color, title);

        if (!defaultTitle.equals("")) {
            defaultTitle = LanguageUtils.getMenuString(title, this, defaultTitle);

            mTitleTextView.setText(defaultTitle);
        } else {
            defaultTitle = LanguageUtils.getMenuStringFromAction(this, title);

            mTitleTextView.setText(defaultTitle);
        }

    }

    /**
     * Same title lookup as the two-argument overload, but on the given bar, and it also tints that
     * bar's menu icon.
     */
    public void setTitle(String title, String color, ActionBar mActionBar) {

        View mCustomView = mActionBar.getCustomView();
        TextView mTitleTextView = mCustomView.findViewById(ViewIds.titleText);
        ImageView mMenuImageView = mCustomView.findViewById(ViewIds.menuIcon);
        mTitleTextView.setTextColor(ColorManager.getInstance().getBarTintColor(color));

        ColorManager colorManager = ColorManager.getInstance();
        Drawable menuIcon = getResources().getDrawable(DrawableIds.menuIcon);
        colorManager.getDrawableBarTintColorEvent(
            menuIcon,
            color,
            this
        );
        mMenuImageView.setImageDrawable(menuIcon);

        final MenuRepository menuRepository = MenuRepository.getInstance(this);

        String defaultTitle = menuRepository.getItemTitle(color, title);

        if (!defaultTitle.equals("")) {
            defaultTitle = LanguageUtils.getMenuString(title, this, defaultTitle);

            mTitleTextView.setText(defaultTitle);
        } else {
            defaultTitle = LanguageUtils.getMenuStringFromAction(this, title);

            mTitleTextView.setText(defaultTitle);
        }

    }

    /**
     * Uses the given context for resources and the repository, and the one-argument getItemTitle
     * without the language helpers. An empty title leaves the text and padding unchanged.
     */
    public void setTitle(String title, String color, ActionBar mActionBar, Context c, int level) {

        View mCustomView = mActionBar.getCustomView();
        TextView mTitleTextView = mCustomView.findViewById(ViewIds.titleText);
        mTitleTextView.setVisibility(View.VISIBLE);

        ImageView mMenuImageView = mCustomView.findViewById(ViewIds.menuIcon);
        mTitleTextView.setTextColor(ColorManager.getInstance().getBarTintColor(color));

        ColorManager colorManager = ColorManager.getInstance();
        Drawable menuIcon = c.getResources().getDrawable(DrawableIds.menuIcon);
        colorManager.getDrawableBarTintColorEvent(menuIcon, color, c);
        mMenuImageView.setImageDrawable(menuIcon);

        if (!title.equals("")) {

            final MenuRepository menuRepository = MenuRepository.getInstance(c);

            String defaultTitle = menuRepository.getItemTitle(title);

            if (!defaultTitle.equals("")) {

                mTitleTextView.setText(defaultTitle);
            } else {

                mTitleTextView.setText(title);
            }

            // Indent the title 50dp per nesting level
            float d = (float) ((level - 1) * 50);
            Resources r = this.getResources();

            // Converts dp to px, with +0.5 for rounding. At level 3 with density 2.0 the indent is
            // 100 dp, so margin 200.5 and 200 px of padding. Level 1 gives no indent.
            float margin = d * r.getDisplayMetrics().density + 0.5f;
            mTitleTextView.setPadding((int) margin,
                    0, 0, 0);
        }
    }

    public void setTitleActionBar(String title, int level) {
        ActionBar mActionBar = this.getSupportActionBar();

    }

    protected void showAlert(final String message, final Context context) {
        // Posted to the UI thread so callers on other threads can use it. The dialog cannot be
        // cancelled, so only the OK button dismisses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(
                        getResources().getString(
                                StaticStringIds.alertTitle
                        ));
                alertDialog.setMessage(message);
                alertDialog.setCancelable(false);
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.create().show();
            }
        });
    }

    public void showUserAlert(String message, Context c) {
        AppUtils.showAlert(message, c);
    }

    public void showUserAlertForLogin(UserRegistrationListener listener, Context c) {
        // The message comes from the StringIds.userLoggedMessage resource; the listener is passed
        // on to AppUtils.
        AppUtils.showAlertUserLogged(c.getString(StringIds.userLoggedMessage), listener, c);
    }
}

/*
 * Activity version of the web page viewer. It reads the event id, the URL and an origin code from
 * the intent extras, configures a WebView and loads the page, wrapping it in the authenticated
 * redirect when a stored user exists. CustomViewChromeClient moves fullscreen views supplied by
 * the page into customViewContainer, forcing landscape and hiding the action bar, while
 * hideCustomView restores portrait and the action bar. The back key first leaves fullscreen, then
 * walks back through WebView history, and only after that reaches onBackPressed, which routes by
 * fromType.
 */
package com.jalnono.web;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.eccore.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity implements MenuClickListener {

    private String webUrl;
    private WebView webView;
    private FrameLayout customViewContainer;
    private View customView;
    private String eventId;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private CustomViewChromeClient chromeClient;
    private PageWebViewClient webClient;
    /**
     * Origin code from the WEB_FROM extra: 1 finishes this activity on back or menu, and 0 opens
     * the main menu. A missing extra reads as 0.
     */
    private int fromType;


    /**
     * Portrait orientation and the action bar are restored first, then the chrome client removes
     * the custom view.
     */
    public void hideCustomView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hideActionbar(false);
        chromeClient.onHideCustomView();
    }

    public boolean inCustomView() {
        return customView != null;
    }

    @Override
    public void onBackPressed() {

        // After the fromType routing, super.onBackPressed still runs, for codes 1 and 0 and for
        // any other value.
        if (fromType == 1){
            finish();
        } else if (fromType == 0){
            StartupRouter.getInstance().openMainMenuActivity(this);
        }

        super.onBackPressed();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(LayoutIds.fullscreenWeb);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventId = extras.getString("eventId");
            webUrl = extras.getString(StaticResources.FRAGMENT_WEB_PARAM_WEB);
            fromType = extras.getInt(StaticResources.WEB_FROM);
        }

        this.customViewContainer = findViewById(ViewIds2.customViewContainer);
        this.webView = findViewById(ViewIds2.webView);

        this.webClient = new PageWebViewClient();
        webView.setWebViewClient(this.webClient);

        this.chromeClient = new CustomViewChromeClient();
        webView.setWebChromeClient(this.chromeClient);


        // Adds saved form data to the settings used by the fragment version; the repeated app
        // cache and zoom calls change nothing.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSaveFormData(true);

        // With a stored user, the webUrl field itself is replaced by its URL-encoded form, for
        // example x/y?z=1 becomes x%2Fy%3Fz%3D1, and stays encoded afterwards. It fills the
        // destiny parameter of the redirect URL, which is sent with the bearer token and signature
        // headers.
        User user = UserDao.getInstance(this).getUser();

        if (user != null) {
            Map<String, String> headersMap = new HashMap<String, String>();
            String signature = PreferencesUtils.getString("aut", "", this);

            headersMap.put("authorization", "Bearer "+ AuthManager.getInstance(this).getToken());
            headersMap.put("signature", signature);

            String url = webUrl;
            if (user != null){

                try {
                    webUrl = URLEncoder.encode(webUrl, "UTF-8");
                    url = String.format("https://www.events-platform.example/api/v2//apps/%s/redirect/%s?destiny=%s", "YOUR_APP_ID", eventId, webUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            webView.loadUrl(url, headersMap);

        } else {
            webView.loadUrl(webUrl);
        }

        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        AppUtils.setStatusBarCustomColor(this,eventId);

        setActionBarStyle(eventId, this);
        setMenuIcon(getSupportActionBar(), this, eventId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back button must work even in full screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes the key, so the activity stays open while leaving fullscreen
            // or stepping back one page.
            if (this.inCustomView()) {
                this.hideCustomView();
                return true;
            } else if ((this.customView == null) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuClicked() {

        // Same routing as onBackPressed, but without the default back handling afterwards.
        if (fromType == 1){
            finish();
        } else if (fromType == 0){
            StartupRouter.getInstance().openMainMenuActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leave the fullscreen custom view when the activity stops
        if (this.inCustomView()) {
            this.hideCustomView();
        }
    }

    /**
     * Only passes through to the WebViewClient defaults. Having any WebViewClient set keeps
     * navigations inside this WebView instead of handing them to another app.
     */
    class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    // WebChromeClient that shows fullscreen custom views in the container
    class CustomViewChromeClient extends WebChromeClient {


        public void onHideCustomView() {
            super.onHideCustomView();
            // Repeated hides do nothing once customView is null; otherwise the WebView is
            // restored, the view is detached, WebView is notified and the slot is cleared.
            if (customView == null) {
                return;
            }

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            customViewCallback.onCustomViewHidden();

            customView = null;
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            hideActionbar(true);
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // While one view is showing, a new one is refused at once through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }


            // Landscape and a hidden action bar come before the swap; hideCustomView reverses
            // both.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            hideActionbar(true);   // Hide the actionBar on fullscreen mode
            customView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
            customViewCallback = callback;
        }
    }
}

/*
 * Opens a survey web page in a WebView with JavaScript enabled. The URL comes from the "web"
 * extra, and the event id from "eventId" styles the action bar, analytics and status bar. The page
 * loads only when a user is stored, with a bearer token and a signature sent as request headers.
 */
package com.jalnono.survey;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;

import java.util.HashMap;
import java.util.Map;

public class SurveyActivity extends BaseActivity {

    private String eventId;
    private String webUrl;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySurvey);

        // Without extras, eventId and webUrl stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("eventId");
            webUrl = bundle.getString("web");
            if (bundle.getInt("from") == 0) {
            }
        }

        //create actionbar
        setActionBarStyle(eventId, this);

        //analytics
        setFirebaseAnalitycs(eventId, "");

        //get webview
        final WebView webView = ((WebView) findViewById(ViewIds2.surveyWebView));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // With no stored user nothing is loaded, and the WebView stays blank.
        if (UserDao.getInstance(this).getUser() != null) {
            //authorization token plus the signature kept in shared preferences
            Map<String, String> headers = new HashMap<String, String>();
            // The signature is read from the "aut" preference and defaults to an empty string.
            String signature = PreferencesUtils.getString("aut", "", this);
            // The header value is "Bearer " followed by the token from AuthManager.
            headers.put("authorization", "Bearer " + AuthManager.getInstance(this).getToken());
            headers.put("signature", signature);
            webView.loadUrl(webUrl, headers);
        }
        AppUtils.setStatusBarCustomColor(this, eventId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResIds.menuId, menu);
        // The action bar menu icon acts as the back button.
        setMenuIcon(getSupportActionBar(), new MenuClickListener() {
            @Override
            public void onMenuClicked() {
                onBackPressed();
            }
        }, eventId);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

/*
 * Shows a Tabs item, passed as a serialized extra, as HTML in a WebView. If the item has a header
 * image, its content is wrapped in a small page with that image on top. The result is
 * Base64-encoded and loaded as data. A progress dialog stays up until a page finishes or fails.
 * Mail and phone links go to other apps, and other links load in the same WebView. The back key
 * first walks the WebView history, then finishes and opens the main menu. Without a Tabs item,
 * only an alert is shown.
 */
package com.jalnono.tabs;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.ecstaticresources.StyleResourceIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.StartupRouter;

public class TabsActivity extends BaseActivity implements MenuClickListener {

    private String eventId;
    private ProgressDialog progressDialog4;
    private WebView webView;
    private Tabs tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ColorIds.tabsLayout);

        // "sss" holds the serialized Tabs item; "eventId" picks the action bar and status bar
        // colours.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("eventId");
            tabs = (Tabs) bundle.getSerializable("sss");
        }

        if (tabs != null) {
            // The dialog is cancelable, so the user can close it even if no page-finished or error
            // callback arrives.
            progressDialog4 = new ProgressDialog(this);
            progressDialog4.show();
            progressDialog4.setContentView(LayoutIds.progressDialogContent);
            progressDialog4.setCancelable(true);

            setActionBarStyle(eventId, this);
            ActionBar actionBar = getSupportActionBar();
            setTitle("tabs", eventId, actionBar, this, 0);

            webView = ((WebView) findViewById(ViewIds.tabsWebView));
            // JavaScript, DOM storage, file and content access, and zoom are on. Universal access
            // from file URLs is turned off.
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            // Downloads are not saved by the WebView. The URL goes to an ACTION_VIEW intent in a
            // new task, under request code 1234.
            webView.setDownloadListener(new DownloadListener() {
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri source = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, source);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 1234);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This runs on every page finish, including later link navigations.
                    progressDialog4.dismiss();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    progressDialog4.dismiss();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // mailto links open an email app through ACTION_SENDTO. If no app can handle
                    // the intent, the exception is caught and nothing happens.
                    if (url.startsWith("mailto:")) {
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        try {
                            startActivity(email);
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (url.startsWith("tel:")) {
                        // tel links open the dialer with the number filled in, without placing the
                        // call.
                        Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        try {
                            startActivity(tel);
                        } catch (ActivityNotFoundException e) {
                        }
                    } else {
                        // Other links load in the same view; returning true marks the URL as
                        // handled here.
                        view.loadUrl(url);
                    }
                    return true;
                }
            });


            if (tabs != null) {
                // The content is used as the page body unless there is a non-empty header image.
                // For example, content "<p>Hi</p>" with an image becomes a full page: a full-width
                // image, then a div with 10px padding holding "<p>Hi</p>". The viewport is fixed
                // at scale 1 with user scaling off.
                String headerCss = tabs.getContent();
                if (tabs.getHeaderImage() != null && !tabs.getHeaderImage().equals("")) {
                    try {
                        String html = "<html><head><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" /><style type=\"text/css\">html,body{margin:0; padding:0; width:100%; height:100%} #app-header{width:100%}</style></head><body><img id=\"app-header\" src=\" ";
                        html += tabs.getHeaderImage() + "\" />";
                        html += "<div style=\"padding: 10px;\"> " + headerCss + " </div></body></html>";
                        headerCss = html;
                    } catch (Exception e) {
                    }
                }
                // Base64 with the "base64" encoding argument keeps characters such as '#' and '%'
                // in the HTML from being read as URL syntax. getBytes uses Android's default
                // charset, UTF-8, which matches the declared charset.
                String encodedHtml = Base64.encodeToString(headerCss.getBytes(), Base64.DEFAULT);
                webView.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getResources().getString(StyleResourceIds.STYLE_RESOURCE_ID));
                alert.setMessage(getResources().getString(ResourceIds.tabsContentMissing));
                alert.setCancelable(false);
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AlertDialog t = alert.create();
                t.show();
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            AppUtils.setStatusBarCustomColor(this, eventId);
        } else {
            // Without a Tabs item, none of the setup above runs and only this alert is shown.
            AppUtils.showAlert(getString(ResourceIds.tabsNotAvailable), this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu is inflated, but search and filter are hidden because this screen has
        // nothing to search.
        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem searchItem = menu.findItem(ViewIds.menuSearch);
        MenuItem filterItem = menu.findItem(ViewIds.menuFilter);
        searchItem.setVisible(false);
        filterItem.setVisible(false);
        setMenuIcon(getSupportActionBar(), this, eventId);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the WebView history. Other keys get the default handling. Back
        // with no history left finishes and opens the main menu.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        finish();
        StartupRouter.getInstance().openMainMenuActivity(this);

        return true;
    }

    @Override
    public void onMenuClicked() {
        // The menu icon skips the WebView history and returns straight to the main menu.
        finish();
        StartupRouter.getInstance().openMainMenuActivity(this);
    }
}

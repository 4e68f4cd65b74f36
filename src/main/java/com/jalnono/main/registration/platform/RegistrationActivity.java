/*
 * Shows the event's registration form in a WebView as the view side of RegistrationPresenter.
 * onCreate binds the layout, reads the stored event id and hands control to the presenter, which
 * calls back setUpActionBar, setUpWebClient and the progress hooks before loadUrlOnWebview. The
 * WebView runs JavaScript with a JsBridge exposed as "Android", so the page decides when to leave
 * this screen; links that ask for a new window go to an external browser.
 */
package com.jalnono.main.registration.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.AttendeeApi;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.bindings.WebViewBinding;

public class RegistrationActivity extends BaseActivity implements MenuClickListener, RegistrationView {
    String eventId;
    private WebView webView;
    private AttendeeApi formLoader;
    RegistrationPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewBinding binding = DataBindingUtil.setContentView(this,LayoutIds.activityRegistration);
        webView = binding.webView;
        // The event id comes only from preferences and is set before the presenter is built,
        // because the presenter formats the form URL from it.
        eventId = PreferencesUtils.getString("eventId","",this);
        formLoader = new AttendeeDao(this);
        presenter = new RegistrationPresenter(eventId,this,formLoader,this);
        presenter.OnViewCreated();
    }

    @Override
    public void onMenuClicked() {

    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this,eventId);
        hideMenuIcon();
    }
    @Override
    public void setUpProgressBar() {

    }

    @Override
    public void showProgressBar() {

    }

    public void closeProgressBar() {

    }

    @Override
    public void setUpWebClient() {
        WebSettings webSettings = webView.getSettings();
        // Multiple-window support is what makes onCreateWindow below fire for links and scripts
        // that ask for a new window.
        webSettings.setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(false);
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
        // Page scripts reach JsBridge through the global name "Android"; it is added before any
        // URL loads, so the first page already sees it.
        webView.addJavascriptInterface(new JsBridge(eventId,this), "Android");
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The hit-test result gives the tapped link's URL; with no URL, false declines the
                // new window.
                WebView.HitTestResult vi = view.getHitTestResult();
                String url = vi.getExtra();
                if (url == null) {
                    return false;
                }
                Context context = view.getContext();
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browser.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(browser);
                // False is returned after opening the browser too, so no new WebView window is
                // created and the form stays here.
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finished and failed loads both end in closeProgressBar; failures also show their
                // description as a short toast.
                closeProgressBar();
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(view.getContext(), description, Toast.LENGTH_SHORT).show();
                closeProgressBar();
            }
        });
    }


    @Override
    public void loadUrlOnWebview(String url) {
        webView.loadUrl(url,AppUtils.getHeaders(null,this));
    }
}

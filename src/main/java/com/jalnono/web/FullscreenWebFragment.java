/*
 * Hosts a WebView inside a fragment that opens the page passed in its arguments, and lets page
 * content such as video take over the screen. When a stored user exists, the page is loaded
 * through a redirect URL that carries auth headers. onCreate reads the event id and URL.
 * onCreateView configures the WebView, shows a progress dialog that the chrome client closes at
 * 100% progress, and starts the load. The inner FullscreenChromeClient swaps the WebView for a
 * custom view in customViewContainer and back again; it shares customView and customViewCallback
 * with hideCustomView and inCustomView, and onStop uses those two methods to leave fullscreen.
 */
package com.jalnono.web;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FullscreenWebFragment extends BaseFragment implements MenuClickListener {

    /**
     * Event id from the arguments; it drives analytics, action bar, menu icon and status bar
     * styling, and fills the event slot of the redirect URL.
     */
    private String eventId;
    private String webUrl;
    private WebView webView;
    /**
     * Shown when the view is created and dismissed at 100% progress or in onDestroyView, whichever
     * comes first.
     */
    private ProgressDialog progressDialog6;
    private FrameLayout customViewContainer;
    /**
     * Non-null only while a fullscreen custom view is attached to customViewContainer;
     * FullscreenChromeClient sets it on show and clears it on hide.
     */
    private View customView;
    /**
     * Callback received with the current custom view; it is invoked on hide so the WebView takes
     * back its own content.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Assigned in onCreateView; hideCustomView dereferences it, so calling hideCustomView before
     * the view exists throws NullPointerException.
     */
    private FullscreenChromeClient chromeClient;

    /**
     * Delegates to the chrome client, which stops after the base call when no custom view is
     * showing.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, eventId and webUrl stay null and are passed on as null to the styling
        // calls and the load.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_WEB_EVENTID);
            webUrl = getArguments().getString(StaticResources.FRAGMENT_WEB_PARAM_WEB);
        }

        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        setActionBarStyle(eventId,getContext());
        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem share = menu.findItem(ViewIds2.shareItem);
        MenuItem menuIcon = menu.findItem(ViewIds2.menuIconItem);

        ColorManager colorManager = ColorManager.getInstance();

        Drawable  drawable = this.getResources().getDrawable(DrawableIds.menuIcon);
        // Tints the drawable with the event's bar colour before it is set on the menu item.
        colorManager.getDrawableBarTintColorEvent(drawable,eventId, getContext());
        menuIcon.setIcon(drawable);
        menuIcon.setVisible(true);
        menuIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false leaves the click unconsumed, so Android continues with its
                // normal options-item handling.
                return false;
            }
        });

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        setTitle("",eventId,actionBar,0);
        // The title is empty, and setMenuIcon receives this fragment as the listener, so its
        // onMenuClicked handles the icon.
        setMenuIcon(actionBar,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(LayoutIds.fullscreenWeb, container, false);

        webView = vi.findViewById(ViewIds2.webView);
        customViewContainer = vi.findViewById(ViewIds2.customViewContainer);
        // JavaScript, DOM storage, app cache and zoom are on, and script may open windows. Content
        // and file access are allowed, but pages loaded from file URLs may not read other files or
        // other origins.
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

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, HTTPS pages may not load plain HTTP subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setDomStorageEnabled(true);

        progressDialog6 = new ProgressDialog(getActivity());
        progressDialog6.show();
        progressDialog6.setContentView(LayoutIds.progressDialog);
        // Cancelable, so the user can close the dialog with back before the page reaches 100%.
        progressDialog6.setCancelable(true);

        chromeClient = new FullscreenChromeClient() {
            @TargetApi(21)
            @Override
            public void onPermissionRequest(final PermissionRequest request) {

                // Each web permission request is put to the user: the title is the requesting
                // origin and the message is the comma-joined resource names. OK grants every
                // requested resource, while Cancel or dismissing the dialog denies, so each
                // request gets exactly one answer.
                new AlertDialog.Builder(getActivity())
                        .setTitle(request.getOrigin().toString())
                        .setMessage(TextUtils.join(", ", request.getResources()))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                request.deny();
                            }
                        })
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. The dialog closes only at 100, and the isShowing
                // check makes repeated reports of 100 harmless.
                if (newProgress == 100 && progressDialog6 != null && progressDialog6.isShowing()) {
                    progressDialog6.dismiss();
                }
            }
        };

        // Runs before any URL is loaded, so goBack has no history to step through and
        // hideCustomView finds customView null. chromeClient must already be assigned above, or
        // this call throws.
        refreshWebClient();

        AppUtils.setStatusBarCustomColor(getActivity(),eventId);
        webView.setWebChromeClient(chromeClient);

        // Downloads are handed to whichever app handles ACTION_VIEW for the URL; if no app can,
        // the exception is printed and nothing else happens.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri source = Uri.parse(url);

                // Open the download URL in an external app
                Intent intent = new Intent(Intent.ACTION_VIEW, source);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivityForResult(intent,1234);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // With a stored user, webUrl is URL-encoded into the destiny query parameter of the
        // redirect URL, for example x/y?z=1 becomes x%2Fy%3Fz%3D1. The bearer token and the
        // signature saved under the preference key "aut" (empty if never saved) are sent as
        // request headers. Without a user, webUrl loads directly with no headers.
        User user = UserDao.getInstance(getContext()).getUser();
        if (user != null) {
            Map<String, String> headersMap = new HashMap<String, String>();
            String signature = PreferencesUtils.getString("aut", "", getActivity());
            headersMap.put("authorization", "Bearer "+ AuthManager.getInstance(getActivity()).getToken());
            headersMap.put("signature", signature);
            String url = webUrl;
            if (user != null){

                try {
                    String destiny = URLEncoder.encode(webUrl, "UTF-8");
                    url = String.format("https://www.events-platform.example/api/v2//apps/%s/redirect/%s?destiny=%s", "YOUR_APP_ID", eventId, destiny);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            webView.loadUrl(url, headersMap);

        } else {
            webView.loadUrl(webUrl);
        }


        return vi;
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing, for example when the page never reached 100%, so
        // it is not left on screen after the view is gone.
        if (progressDialog6 != null && progressDialog6.isShowing()) {
            progressDialog6.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onMenuClicked() {
        // The menu icon acts as back and defers to the activity's back handling.
        getActivity().onBackPressed();
    }

    /**
     * Steps the WebView back one page if it has history, then leaves any fullscreen custom view.
     */
    public void refreshWebClient() {
        webView.goBack();
        hideCustomView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle so the WebView pauses its own work while the fragment is in the
        // background; onResume mirrors this.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();


        // Leave the fullscreen custom view when the fragment stops
        if (this.inCustomView()) {
            this.hideCustomView();
        }
    }

    // WebChromeClient that shows fullscreen custom views in the container
    class FullscreenChromeClient extends WebChromeClient {

        private View loadingView;


        /**
         * Shows the custom view in the container and hides the web view.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // A second show while one view is already displayed is refused by telling WebView at
            // once that the new view was hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // Keeps the view and its callback, and swaps visibility so only the container with the
            // custom view is on screen.
            customView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
            customViewCallback = callback;


        }

        /**
         * Returns the loading view; it is never inflated, so this stays null.
         */
        public View getVideoLoadingProgressView() {
            if (loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
            }
            return loadingView;
        }


        public void onHideCustomView() {
            // The base call runs even when nothing is shown; the null check then makes repeated
            // hides do nothing.
            super.onHideCustomView();

            if (customView == null) {
                return;
            }

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            // Restores the WebView, detaches the custom view, and notifies WebView through the
            // saved callback. It then clears customView so that inCustomView reports false and a
            // new show is accepted.
            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            customViewCallback.onCustomViewHidden();

            customView = null;


        }
    }
}

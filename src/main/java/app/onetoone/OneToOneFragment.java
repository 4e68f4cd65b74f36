/*
 * Shows the event's one-to-one page in a WebView, opened at an autologin address built from the
 * event id, with request headers attached. OneToOnePresenter drives the setup. onCreateView builds
 * the presenter, which configures the action bar, the web client and a progress dialog, then loads
 * the page and shows the dialog. onCreateOptionsMenu later asks the presenter to wire the menu and
 * close buttons, so the presenter field must be set before the options menu is created. The web
 * client closes the dialog when a page finishes or fails.
 */
package app.onetoone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.CacheTable;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.LikeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.bindings.OneToOneFragmentBinding;
import com.jalnono.main.navigation.StartupRouter;

import java.util.HashMap;
import java.util.Map;

public class OneToOneFragment extends BaseFragment implements MenuClickListener, OneToOneView {

    private WebView webView;
    /**
     * Created in setUpProgressBar; closeProgressBar and showProgressBar do nothing while it is
     * null.
     */
    private ProgressDialog progressDialog2;
    private String eventId;
    private Context context;
    private OneToOnePresenter presenter;

    public OneToOneFragment() {
    }

    public static OneToOneFragment newInstance(String eventId, String type) {
        OneToOneFragment fragment = new OneToOneFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ONETWOONE_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    public void closeProgressBar() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public void loadUrlOnWebview(){
        // The event id fills the single placeholder; a null id is formatted as the text null.
        String url = String.format("https://www.events.example/api/v2/events/%s/onetoone/autologin",eventId);
        webView.loadUrl(url, AppUtils.getHeaders(null,getContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ONETWOONE_PARAM_EVENTID);
        }
        setFirebaseAnalitycs(eventId, "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        MenuItem menuItemFavorite = menu.findItem(ViewIds2.menuFavorite);
        menuItemFavorite.setVisible(false);

        // Depends on the presenter set in onCreateView. setHasOptionsMenu(true) in setUpActionBar
        // is what makes this callback run.
        presenter.OnMenuCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        OneToOneFragmentBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.oneToOneFragment, container, false);
        webView = binding.webView;
        // The presenter runs its setup at once, so webView must be assigned before this line.
        presenter = new OneToOnePresenter(this);
        presenter.OnViewCreated();

        // Each time the view is built, drops the cached entry for this event under the given cache
        // key.
        CacheTable.getInstance(getActivity()).deleteCache("C_ONE", eventId);
        return binding.getRoot();
    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled; other codes are ignored.
            case 1: {
                // An empty result array, as for a cancelled request, skips the reload.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String url = String.format("https://www.events.example/api/v2/events/%s/onetoone/autologin",eventId);
                    // Unlike loadUrlOnWebview, these headers are built here. The stored token
                    // becomes a bearer authorization value, and the signature comes from a stored
                    // preference, which is empty when not set.
                    Map<String, String> headerMap = new HashMap<String, String>();
                    String auth = PreferencesUtils.getString("aut", "", getContext());
                    headerMap.put("authorization", "Bearer " + AuthManager.getInstance(getContext()).getToken());
                    headerMap.put("signature", auth);
                    webView.loadUrl(url, headerMap);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUpActionBar(){
        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        // Enables the options menu, which leads to onCreateOptionsMenu and then to
        // setUpMenuButtons.
        setHasOptionsMenu(true);
        setActionBarStyle(eventId, getContext());
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("121", eventId, bar, 0);
    }

    @Override
    public void setUpMenuButtons(){
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("121", eventId, bar, 0);
        setMenuIcon(bar, this);
        // Expects the action bar to have a custom view that contains the close button; otherwise
        // this throws.
        ImageView imgClose = bar.getCustomView().findViewById(ViewIds.closeButton);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues a like request for the event with no callback and finishes the activity
                // at once, without waiting for the response.
                RequestManager.getInstance(v.getContext()).addToRequestQueue(LikeRequests.getSessionLikeRequest(v.getContext(), null, eventId));
                getActivity().finish();
            }
        });
    }

    @Override
    public void setUpProgressBar(){
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setMessage(getActivity().getString(StringIds.loadingMessage));
        // Cancelable, so the user can dismiss it before the page finishes.
        progressDialog2.setCancelable(true);

    }

    @Override
    public void setUpWebClient(){
        // Multiple-window support, together with automatic window opening, sends window requests
        // from page scripts to onCreateWindow below.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        // All three kinds of file access are off, while content access, DOM storage and the app
        // cache are on.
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
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The link under the last touch is used as the target; if there is none, the
                // window request is refused.
                String href = view.getHitTestResult().getExtra();
                if (href == null) {
                    return false;
                }
                // The link opens outside the WebView, and returning false tells the WebView that
                // no new window was created.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgressBar();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the error description as a toast and closes the dialog so it does not stay
                // up after a failed load.
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                closeProgressBar();
            }
        });
    }

    @Override
    public void showProgressBar(){
        if (progressDialog2 != null) {
            progressDialog2.show();
        }
    }
}

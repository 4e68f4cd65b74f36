/*
 * Plain embedded web page in a fragment. newInstance packs the event id and URL into arguments,
 * onCreate reads them back, and onCreateView loads the URL in a WebView with JavaScript enabled. A
 * progress dialog covers the load until the WebViewClient reports that the page finished or
 * failed. The share and menu items in the options menu are hidden. The action bar icon instead
 * calls onMenuClicked, which reads privacy, multi-event and category flags from preferences and
 * the event's config to choose the next screen.
 */
package com.jalnono.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.StartupRouter;

public class WebFragment extends BaseFragment implements MenuClickListener {

    private String eventId;
    private String webUrl;
    private WebView webView;
    private ProgressDialog progressDialog;;

    /**
     * The argument keys match the ones onCreate reads, so a fragment built here finds its event id
     * and URL there.
     */
    public static WebFragment newInstance(String eventId, String webParam) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_WEB_EVENTID, eventId);
        args.putString(StaticResources.FRAGMENT_WEB_PARAM_WEB, webParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_WEB_EVENTID);
            webUrl = getArguments().getString(StaticResources.FRAGMENT_WEB_PARAM_WEB);
        }

        setFirebaseAnalitycs(eventId, "");
        hideActionbar(false);
        setActionBarStyle(eventId,getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResIds.menuId, menu);
        LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem share = menu.findItem(ViewIds2.shareItem);
        MenuItem menuIcon = menu.findItem(ViewIds2.menuIconItem);

        share.setVisible(false);
        // Both menu items are hidden; navigation goes through the action bar icon, which
        // setMenuIcon wires to onMenuClicked.
        menuIcon.setVisible(false);
        setMenuIcon(((AppCompatActivity)getActivity()).getSupportActionBar(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vi = inflater.inflate(LayoutIds.simpleWeb, container, false);

        webView = vi.findViewById(ViewIds2.simpleWebView);
        webView.getSettings().setJavaScriptEnabled(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setContentView(LayoutIds.progressDialog);
        progressDialog.setCancelable(true);
        webView.setWebViewClient(new WebViewClient() {

            // May fire for each page and redirect; dismissing a dialog that is already closed does
            // nothing.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss(); //close the dialog when the page loaded
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the error text and closes the dialog, so a failed load does not leave it
                // on screen.
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        webView.loadUrl(webUrl);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        return vi;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog still showing when the view goes away, for example when no finish or
        // error callback came.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }


    @Override
    public void onMenuClicked() {
        AppUtils.setUserStatus(getActivity());

        // Each flag defaults to false when it has never been stored.
        boolean isprivate = PreferencesUtils.getDefaultSharedPreferences(getActivity()).getBoolean("ISPRIVATE",false);
        boolean ismultievent = PreferencesUtils.getDefaultSharedPreferences(getActivity()).getBoolean("ismultievent",false);
        boolean haveCategories = PreferencesUtils.getDefaultSharedPreferences(getActivity()).getBoolean("hasCategories",false);

        // ISPRIVATE leads to login with no event. With an eventId, a private event leads to login
        // for that event when not multi-event, or to the events list when multi-event without
        // categories. A public event without categories opens the main menu. Every other case
        // reaches the category events screen. An empty eventId leads to plain login.
        if (isprivate){
            StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getActivity(),"");
        } else if (!eventId.equals("")){


            // The event's privacy is compared as the string "true"; any other value counts as
            // public.
            if (EventConfigRepository.getInstance(getContext()).getConfigFromEvent(eventId).getIsprivate().equals("true")){

                if (!ismultievent){
                    StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getActivity(),eventId);
                    return;
                } else {
                    if (!haveCategories) {
                        StartupRouter.getInstance().openEventsFragment(getFragmentManager(),"", getActivity());
                        return;
                    }
                }
            } else {

                if (!haveCategories){
                    StartupRouter.getInstance().openMainMenuActivity(getContext());
                    return;
                }

            }

            StartupRouter.getInstance().openCategoryEventsFragment(getFragmentManager(), getActivity());
        } else {

            StartupRouter.getInstance().openEmptyActivityAndLoginFragment(getActivity());
        }
    }
}

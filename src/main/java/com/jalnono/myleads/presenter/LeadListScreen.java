/*
 * Connects a lead list screen to lead loaders. It styles the activity's action bar with a theme
 * key and loads all leads into a Refreshable adapter. Each keystroke in a SearchView runs a new
 * search. Every loader comes fresh from the LeadLoaderFactory and reports asynchronously, and its
 * entity is cast to an ArrayList of Lead before the adapter is refreshed.
 */
package com.jalnono.myleads.presenter;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.Refreshable;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.SearchListener;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.ViewIds2;
import com.jalnono.myleads.contract.LeadViewMarker;
import com.jalnono.myleads.source.LeadLoaderFactory;

import java.util.ArrayList;

public class LeadListScreen implements ResponseCallback {
    private BaseActivity activity;
    private final LeadLoaderFactory leadLoaders;
    private Refreshable adapter;
    /**
     * Theme key taken from the constructor's directory argument; it is used for every styling call
     * and as the first argument for search loaders.
     */
    String themeKey;

    public LeadListScreen(LeadLoaderFactory leadLoaders, BaseActivity activity, String directory, LeadViewMarker view, String name, Refreshable adapter) {
        this.leadLoaders= leadLoaders;
        this.activity= activity;
        this.themeKey= directory;
        this.adapter= adapter;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(Object entity, int position) {

    }

    /**
     * Loads every lead through a fresh loader and replaces the adapter's content; a failure is
     * only logged and leaves the list unchanged.
     */
    public void refreshViewFromLeadedData() {
        leadLoaders.getLeads().execute(new ResponseCallback() {
            @Override
            public void onError(String message) {
                Log.e("LeadListScreen", "Loading leads failed: " + message);
            }

            @Override
            public void onResponse(Object entity, int position) {
                // Unchecked cast: the loader's entity must be an ArrayList of Lead, or a
                // ClassCastException is thrown here.
                ArrayList<Lead> leads= (ArrayList<Lead>) entity;
                adapter.refresh(leads);
            }
        });
    }

    public void setUpActionBar(MenuClickListener menuClickListener) {
        activity.hideActionbar(false);
        activity.setActionBarStyle(themeKey, activity);
        AppUtils.setStatusBarCustomColor(activity, themeKey);
        ActionBar supportActionBar = activity.getSupportActionBar();
        activity.setTitle("leads", themeKey, supportActionBar,activity, 1);
        activity.setMenuIcon(supportActionBar, menuClickListener, themeKey);
    }

    public void setUpSearchView(Menu menu, SearchListener searchListener) {

        // Inflating first is what makes the search and hidden items findable; without it findItem
        // would return null and the calls below would throw.
        activity.getMenuInflater().inflate(MenuResIds.menuId, menu);

        MenuItem searchBar = menu.findItem(ViewIds2.searchItem);
        searchBar.setVisible(true);
        SearchView search = (SearchView) searchBar.getActionView();

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling; searching
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Every text change, including clearing the field, starts a separate search;
                // results go to the listener first, then to the adapter, and an error leaves both
                // untouched.
                leadLoaders.getLeadsBySearchWord(themeKey, newText).execute(new ResponseCallback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResponse(Object entity, int position) {
                        ArrayList<Lead> response= (ArrayList<Lead>) entity;
                        searchListener.onSearchDone(response);
                        adapter.refresh(response);
                    }
                });
                return false;
            }

        });

        activity.applyColorToAllViews(search, themeKey);

        /** Getting Action Bar of the Activity */
        final ActionBar actionBar = activity.getSupportActionBar();
        /** On Click Listener for the Search View */
        search.setOnSearchClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hides the custom action bar view while the search field is open; onClose
                // restores it.
                actionBar.setDisplayShowCustomEnabled(false);
            }
        });
        /** OnClose Listener for Search View */
        search.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                // Returning false keeps the SearchView's default close behaviour of clearing and
                // collapsing the field.
                return false;
            }
        });
        /* Hide the other menu item */
        menu.findItem(ViewIds2.hiddenMenuItem).setVisible(false);
    }
}

/*
 * Shows a Twitter search timeline for an event's hashtag in a RecyclerView. onCreate takes the
 * eventId and an optional "object" hashtag from the extras and falls back to the event's stored
 * Twitter tag from EventDatabase. When no usable tag remains, it shows an alert that leads to the
 * main menu. The query drops the first "#" and asks for up to 50 tweets per request, and eventId
 * styles the action bar, menu icon and status bar. The menu hides the social and position entries,
 * and the menu callback opens the main menu.
 */
package com.jalnono.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.RawResIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.ecstaticresources.StyleResourceIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter;

public class TwitterActivity extends BaseActivity implements MenuClickListener {

    /**
     * This holds the raw tag from the extras or the event record, and it may still start with "#".
     */
    private String hashtag;
    private ProgressDialog progressDialog;
    private String eventId;

    /**
     * A null activity is ignored. The dialog can't be cancelled, so OK is the only way out, and it
     * opens the main menu. A missing title resource only logs the exception.
     */
    public static void showAlert( String string, final Activity activity ) {
        if ( activity != null ) {

            try {

                AlertDialog.Builder builder = new
                        AlertDialog.Builder(activity, RawResIds.alertDialogStyle );

                builder.setTitle(activity.getResources().
                        getString(StyleResourceIds.alertTitle));

                builder.setMessage(string);

                builder.setCancelable(false);

                builder.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        StartupRouter.getInstance().openMainMenuActivity(activity);

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();



            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void dismissProgress() {
        // The null check and the reset let repeated calls pass without dismissing twice.
        if ( progressDialog != null ){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Called when the activity is first created.
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( LayoutIds.activityTwitter );

        Bundle extras = this.getIntent().getExtras();
        // Without extras, eventId and hashtag stay null and no alert is shown, so the query below
        // is empty.
        if ( extras != null ){
            eventId = (String) extras.get("eventId");
            String object = (String) extras.get("object");
            hashtag = object;
            // A non-empty "object" extra wins; otherwise the event's stored tag is used.
            if ( hashtag == null || hashtag.equals("") ){
                hashtag = EventDatabase.getInstance(getBaseContext()).getEventById(
                        eventId
                ).getTwitterTag();
            }
            // A lone "#" counts as missing, since removing it leaves an empty query.
            if ( hashtag == null || hashtag.equals("") || hashtag.equals("#") )
                showAlert( getString( StringIds.twitterTagMissing ), this);
        }

        RecyclerView recyclerView = findViewById(ViewIds2.twitterRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // For a tag "#expo" the query is "expo". replaceFirst removes only the first "#", wherever
        // it appears.
        SearchTimeline.Builder builder = new SearchTimeline
                .Builder();
        // Without a hashtag the alert is shown and the timeline stays empty
        builder.query(hashtag == null ? "" : hashtag.replaceFirst("#", ""));
        // Each search request asks for up to 50 tweets.
        builder.maxItemsPerRequest(50);
        SearchTimeline userTimelin = builder.build();

        TweetTimelineRecyclerViewAdapter.Builder adapterb = new TweetTimelineRecyclerViewAdapter
                .Builder(this);

        adapterb.setTimeline(userTimelin);
        adapterb.setViewStyle(StringIds.unknownErrorMessage);

        TweetTimelineRecyclerViewAdapter adapter = adapterb.build();

        recyclerView.setAdapter(adapter);

        ActionBar actionBar = this.getSupportActionBar();
        setTitle("twitter_feeds", this.eventId, actionBar);
        setActionBarStyle(this.eventId, this);
        setMenuIcon(actionBar, this, eventId);

        AppUtils.setStatusBarCustomColor(this, eventId);
    }


    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( MenuResIds.mainMenu, menu );
        // These items are hidden here, so this screen shows the shared main menu without the
        // social and position entries.
        MenuItem socialItem = menu.findItem(ViewIds2.menuSocial);
        MenuItem positionItem = menu.findItem(ViewIds2.menuPosition);
        socialItem.setVisible( false );
        positionItem.setVisible( false );

        // Returning true lets the menu display.
        return true;
    }

    @Override
    public void onMenuClicked() {
        // This opens the same destination as the alert's OK button.
        StartupRouter.getInstance().openMainMenuActivity( this );
    }
}

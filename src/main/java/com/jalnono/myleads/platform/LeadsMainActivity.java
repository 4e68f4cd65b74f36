/*
 * Shows the event's leads. onCreate reads the event id from the intent, resolves the user's
 * attendee id and builds the lead loader, the LeadListScreen presenter and the list adapter. This
 * activity is passed to them as listener and view. refreshViewFromDataLoaded asks the presenter to
 * reload, and refresh(Object) is the Refreshable entry point that hands a lead list to the adapter
 * and the empty-state layout. Reloads happen at creation, after the attendee list arrives, and
 * after each onResume fetch. QR scans return through onActivityResult, which opens the matching
 * attendee's details or shows an alert.
 */
package com.jalnono.myleads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.Refreshable;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.SearchListener;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;
import com.jalnono.myleads.contract.LeadViewMarker;
import com.jalnono.myleads.presenter.LeadListScreen;
import com.jalnono.myleads.repository.LeadRemoteRepository;
import com.jalnono.myleads.source.LeadLoaderFactory;

import java.util.ArrayList;

/**
 * Displays list of leads for event
 */
public class LeadsMainActivity  extends BaseActivity implements AdapterView.OnItemClickListener, LeadViewMarker,ResponseCallback, SearchListener<ArrayList<Lead>>, MenuClickListener, Refreshable{


    /**
     * The list the adapter fills; a tap on a row opens that lead's details.
     */
    ListView leadsList;
    private LeadListAdapter adapter;
    private String eventId;
    private Context context;
    private LinearLayout headerLayout;
    private LinearLayout scanLayout;
    private LinearLayout addLeadLayout;
    /**
     * Holds this activity so that the anonymous callbacks can pass it to the router and alerts,
     * where this refers to the callback.
     */
    private Activity activity11;
    /**
     * Shown when there are no leads and hidden otherwise; see refreshNoData.
     */
    private RelativeLayout noDataLayout;
    LeadRemoteRepository leadRemoteRepository;
    /**
     * Local lead store, passed together with the remote repository into the lead loader.
     */
    LeadDao<Lead> leadCache;
    AttendeeDao attendeeManager;
    /**
     * Supplies both the lead fetch in onResume and the QR lookup in onActivityResult.
     */
    LeadLoaderFactory leadsService;
    LeadListScreen leadsView;
     /**
      * Passed to the adapter, which uses it to start the online status command.
      */
     UserOnlineStatusResources leadsDataSource;

    public LeadsMainActivity() {

        new ArrayList<Lead>();
    }

    /**
     * Refresh view depending of leads list size
     * @param result leads to check size
     */

    private void refreshNoData(ArrayList<Lead> result){

        // Starts hidden and becomes visible for a null or empty list; for example, 0 leads shows
        // the layout, while 3 leads keeps it hidden.
        int visibility = View.GONE;

        if (result == null || result.size() <= 0){

            visibility = View.VISIBLE;
        }

        noDataLayout.setVisibility(visibility);

    }

    @Override
    public void onBackPressed() {

        // Opens the main menu before the default back handling finishes this screen.
        StartupRouter.getInstance().openMainMenuActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_leads_main);



        // Precondition: the starting intent must carry extras with an "eventId" entry; otherwise
        // getExtras returns null and this line throws.
        eventId = (String) getIntent().getExtras().get("eventId");

        String userId = UserDao.getInstance(this).getUser().getId();

        // The logged-in user's attendee id for this event, given to LeadListScreen.
        String attendeeId = AttendeeDao.getInstance(this).getAttendeeId(userId,eventId);

        leadsList = findViewById(ViewIds2.leads_list);
        scanLayout = findViewById(ViewIds2.scan_lead_layout);
        addLeadLayout = findViewById(ViewIds2.add_lead_layout);
        headerLayout = findViewById(ViewIds2.header_layout);

        // Kept for the add-lead click handler, which needs a Context.
        context = this;
        final CustomImageView noDataIV = findViewById(ViewIds2.leads_header_image);
        leadRemoteRepository = new LeadRemoteRepository(this);
        leadCache = new LeadDao<>(this);
        attendeeManager = new AttendeeDao(this);
        // The repository and the cache must exist before the loader is built, and the loader
        // before the presenter, which receives this activity as three different collaborators.
        leadsService = new LeadLoaderFactory(eventId,leadRemoteRepository,leadCache,this);
        leadsView = new LeadListScreen(leadsService,this,eventId,this,attendeeId,this);
        activity11 = this;
        noDataLayout = findViewById(ViewIds2.no_data_layout);
        CustomImageView imageView = findViewById(ViewIds2.no_data_image);
        Drawable drawable = getResources().getDrawable(DrawableIds.img_no_leads);
        imageView.setImageDrawable(drawable, eventId);
        leadsDataSource = new UserOnlineStatusResources(this);

        // Creating the adapter starts its online status request, so the data source must be ready
        // first.
        adapter = new LeadListAdapter(leadsDataSource,this,eventId);
        leadsList.setAdapter(adapter);

        leadsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Start selected subActivity.
                Lead lead = ((Lead) parent.getAdapter().getItem(position));
                Attendee attendee = AttendeeDao.getInstance(view.getContext()).getAttendeeInfoFromAttendeeId(lead.getAttendeeId(),eventId);
                // Resolves the tapped lead's attendee for this event and opens its detail screen,
                // passing the lookup result on as is.
                StartupRouter.getInstance().openLeadsDetailActivity(activity11,attendee,eventId);
            }
        });

        headerLayout.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));

        addLeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartupRouter r= StartupRouter.getInstance();
                // Opens the QR fragment in an empty activity, passing mode 4.
                r.openEmptyActivityAndQRfragment(context , 4);

            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StartupRouter r = StartupRouter.getInstance();

                // Starts a scan; its result comes back through onActivityResult.
                r.initScanFromActivity(activity11);

            }
        });

        // After the event's attendee list arrives, the view reloads so rows can resolve attendee
        // details. Errors leave the view as it is.
        AttendeeRequestHandler.handleRequestAttendeeList(this, eventId, new ResponseCallback() {
            @Override
            public void onResponse(Object result, int responseCode) {

                refreshViewFromDataLoaded();

            }

            @Override
            public void onError(String error) {
            }
        });


        // The action bar is set up before the first reload.
        setUpActionBar();

        // First reload, from whatever data is already stored.
        refreshViewFromDataLoaded();

        // Log ScreenName
        setFirebaseAnalitycs(eventId, "");

        // Clears the title text.
        setTitle("");

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The presenter installs the search view with this activity as its SearchListener, so
        // results arrive in onSearchDone.
        leadsView.setUpSearchView(menu,this);

        return super.onCreateOptionsMenu(menu);
    }

    public void setUpActionBar(){

        leadsView.setUpActionBar(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onResponse(Object o, int i) {

    }

    @Override
    public void onError(String s) {

    }

    public void refreshView(final ArrayList<Lead> result) {

    }

    public void refreshViewFromDataLoaded() {

        // The presenter reloads the data and reports back through refresh(Object).
        leadsView.refreshViewFromLeadedData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null for results that are not scans, and those skip straight
        // to the default handling below.
        final com.google.zxing.integration.android.IntentResult scanningResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanningResult != null) {
            // Only successful scans are looked up; a cancelled scan does nothing.
            if (resultCode == RESULT_OK) {

                final String contents = scanningResult.getContents();
                leadsService.checkQRLead(attendeeManager,attendeeManager,contents).execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object result, int responseCode) {

                        // A null attendee means no lead matched the scanned content. The alert
                        // then adds a second line when that content matches an exhibitor QR code
                        // for this event.
                        Attendee attendee = (Attendee) result;
                        if (attendee == null) {
                            String stringException = getResources().getString(StringIds.lead_qr_not_found);
                            if (ExhibitorDao.getInstance(activity11).isExhibitorQrOnList(contents,eventId) != null) {
                                stringException = stringException + "\n" +getResources().getString(StringIds.lead_qr_is_exhibitor);
                            }
                           AppUtils.showAlert(stringException, activity11);
                        } else {
                            StartupRouter.getInstance().openLeadsDetailActivity(activity11,attendee,eventId);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AppUtils.showAlert(error, activity11);
                    }
                });

            }
        }

        // The default handling runs for every result, scan or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(this);
    }


    @Override
    protected void onResume() {
        // Fetches the leads each time the screen becomes visible. Success and failure both reload,
        // so stored data still shows when the fetch fails.
        leadsService.fetchLeads().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object result, int responseCode) {
                refreshViewFromDataLoaded();
            }

            @Override
            public void onError(String error) {
                refreshViewFromDataLoaded();
            }
        });
        super.onResume();
    }

    @Override
    public void onSearchDone(ArrayList<Lead> result) {
        refreshView(result);
    }

    @Override
    public void refresh(Object value) {
        // The value must be a list of leads. A null list keeps the adapter's current rows but
        // shows the no-data layout.
        ArrayList<Lead> result = (ArrayList<Lead>) value;

        adapter.refresh(result);
        refreshNoData(result);

    }
}

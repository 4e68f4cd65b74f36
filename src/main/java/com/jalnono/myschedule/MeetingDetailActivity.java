/*
 * Shows one agenda entry in detail: its title, date and room, plus the meeting member's photo,
 * name, role and company, with a banner strip underneath. onCreate reads the Session from the
 * "client" extra, asks the server for the session's speakers when online, logs analytics and binds
 * every view. onResume then fills those views from the Session and the local database, so it
 * relies on onCreate having run first. The banner service and its broadcast receiver are started
 * in onResume and stopped in onPause, so they run only while the screen is in the foreground. Back
 * and the menu button both route to the main menu.
 */
package com.jalnono.myschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuResIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CropCircleTransformation;
import com.jalnono.eccore.customviews.ShadowImageView;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.BannerController;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.MeetingMember;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.MenuClickListener;
import com.jalnono.eccore.callbacks.ResponseWithTagListener;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.requests.SpeakerRequests;
import com.jalnono.main.DrawableIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

/**
 * Implements several callback interfaces so that request results, registration prompts and menu
 * clicks all come back to this screen.
 */
public class MeetingDetailActivity extends BaseActivity implements BaseResponseListener, ResponseWithTagListener, SimpleRefreshListener, UserRegistrationListener, MenuClickListener {

    private String eventId;
    private TextView titleView;
    private TextView dateView;
    private TextView roomView;
    private TextView nameView;
    private TextView roleView;
    private TextView companyView;
    private LinearLayout bannerLayout;
    private ImageView bannerImage;
    private RelativeLayout bannerContainer;
    private ShadowImageView photoView;
    /**
     * Set from the "client" extra in onCreate and read by analytics, onResume and the survey
     * callback.
     */
    private Session session;


    /**
     * Registered in onResume and unregistered in onPause, so it delivers banner changes only while
     * the screen is visible.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    /**
     * Looks up the banner whose id arrives in the "banner" extra in the local BannerDao and lets
     * Picasso load its image into bannerImage; an id with no stored banner leaves the current
     * image as it was.
     */
    private void updateUI(Intent intent) {
        String counter = intent.getStringExtra("eventId");
        String value = intent.getStringExtra("banner");
        Banner b= BannerDao.getInstance(MeetingDetailActivity.this).getBannerById(value);
        if(b!=null){
            Picasso.with(getApplicationContext()).load(b.getImagePath()).into(bannerImage);
        }
    }

    @Override
    public void onBackPressed
            () {
        // The main menu is opened before the default back handling finishes this activity, so
        // going back lands on the main menu.
        StartupRouter.getInstance().openMainMenuActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activityMeetingDetail);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.session = (Session) bundle.getSerializable("client");
            this.eventId = bundle.getString("eventId");
            // The speaker request is queued only when both the event id and the session id are
            // non-null and non-empty, for example an id of "" skips it; the request reports back
            // to this activity as its listener.
            if (!(this.session.getEventId() == null || this.session.getEventId().equals("") || this.session.getId() == null || this.session.getId().equals(""))) {
                if (AppUtils.isOnline(this)) {
                    RequestManager.getInstance(getApplicationContext()).getRequestQueue().add(SpeakerRequests.getPonentsOfSession(getApplicationContext(), this, this.session.getEventId(), this.session.getId()));
                }
            }
            if (bundle.get("fromfavs") != null) {
                ((Boolean) bundle.get("fromfavs")).booleanValue();
            }
        }

        setFirebaseAnalitycs(this.session.getEventId(), this.session.getId());
        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).agendaGeneralDetail, this.session.getEventId(), this.session.getId());
        // Views are bound here and filled in onResume, which Android calls after onCreate, so they
        // are set before any text is written to them.
        this.bannerImage = findViewById(ViewIds2.bannerImage);
        this.bannerContainer = findViewById(ViewIds2.bannerContainer);
        this.bannerLayout = findViewById(ViewIds2.bannerLayout);
        this.titleView = findViewById(ViewIds2.meetingTitle);
        this.dateView = findViewById(ViewIds2.meetingDate);
        this.roomView = findViewById(ViewIds2.meetingRoom);
        this.photoView = findViewById(ViewIds2.memberPhoto);
        this.nameView = findViewById(ViewIds2.memberName);
        this.companyView = findViewById(ViewIds2.memberCompany);
        this.roleView = findViewById(ViewIds2.memberRole);
        setActionBarStyle(this.session.getEventId(), this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuResIds.menuId, menu);
        MenuItem itemToShow = menu.findItem(ViewIds2.menuItemShow);
        MenuItem registrationButton = menu.findItem(ViewIds2.menuItemRegistration);

        // Both menu items are hidden on this screen; only the menu icon is kept, styled for the
        // current event.
        itemToShow.setVisible(false);
        registrationButton.setVisible(false);
        setMenuIcon(getSupportActionBar(),this,this.eventId);
        return true;
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onMenuClicked() {
        StartupRouter.getInstance().openMainMenuActivity(this);
    }

    @Override
    protected void onPause() {
        // Undoes what onResume registered and started, keeping the receiver and the banner service
        // paired with the visible lifetime.
        unregisterReceiver(this.bannerReceiver);
        BannerController.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    protected void onResume() {
        TextView roomText;
        String str;
        String isoLang = AppUtils.getISOLanguage(this);
        // The date row is hidden only when both the formatted date and the opening-close time are
        // empty; otherwise they are joined with a space, for example a date followed by a time
        // range.
        if (this.session.getFormattedOpeningCLose(isoLang).equals("") && this.session.getFormattedDate().equals(""))
            this.dateView.setVisibility(View.GONE);
        else
            this.dateView.setText(this.session.getFormattedDate() + " " + this.session.getFormattedOpeningCLose(isoLang));
        TextView labelContainer = findViewById(ViewIds2.meetingLabel);
        View labelColorView = findViewById(ViewIds2.meetingLabelColor);
        setTitle(this.session.getTitle());
        labelContainer.setVisibility(View.GONE);
        // The whole room value must be digits to get a "#" prefix: "12" becomes "#12", while "Hall
        // A" and an empty string are shown as they are.
        if (this.session.getRoom().matches("[0-9]+")) {
            roomText = this.roomView;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("#");
            stringBuilder.append(this.session.getRoom());
            str = stringBuilder.toString();
        } else {
            roomText = this.roomView;
            str = this.session.getRoom();
        }
        roomText.setText(str);
        SessionDao dao = SessionDao.getInstance(getBaseContext());
        // The member is read from the local database by the session's id, not by a member id.
        MeetingMember getScheduleById = dao.getMemberMeetingById(this.session.getId());
        DrawableTypeRequest load = Glide.with(getApplicationContext()).load(getScheduleById.getPhoto() + "");
        ColorManager instance = ColorManager.getInstance();
        Context context2 = getApplicationContext();
        // The placeholder is tinted with the event's color before Glide shows it during loading;
        // the loaded photo is cropped to a circle.
        Drawable placeholder = context2.getResources().getDrawable(DrawableIds.memberPlaceholder);
        instance.getDrawableColorEvent(placeholder, this.eventId);
        load.placeholder(placeholder);
        load.bitmapTransform(new CropCircleTransformation(getApplicationContext()));
        load.into(this.photoView);
        this.nameView.setText(getScheduleById.getFullName());
        this.roleView.setText(getScheduleById.getRole());
        this.companyView.setText(getScheduleById.getCompany());
        RelativeLayout r= (RelativeLayout) this.bannerContainer;
        // The banner service starts only after the views are filled, and the receiver is
        // registered right after it, matching the teardown order in onPause.
        BannerController.getInstance(this).startService(r,this.bannerLayout,null);
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        super.onResume();
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Request code 24 opens the survey screen, passing the response cast to String along with
        // the session's event id.
        if (requestCode == 24) {
            StartupRouter.getInstance().openSurveyActivity(getApplicationContext(), this.session.getEventId(), (String) response, 0);
        }
    }

    @Override
    public void onResponse(Object response, int requestCode, String id) {
        // Code 1 removes the session from favorites and code 0 adds it with the value "0"; any
        // other code is ignored.
        if (requestCode == 1) {
            getFavoriteManager().removeSessionFromFavorites(id);
        } else if (requestCode == 0) {
            getFavoriteManager().addSessionToFavorites(id, String.valueOf(0));
        }
    }


    @Override
    public void onRefreshRequest() {
    }

    @Override
    public void onUserRegistrationRequest(Context from) {
        StartupRouter.getInstance().openMainActivityAndLogin(this);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context from, String id) {
    }

    /**
     * A String argument selects this overload, so setTitle(session.getTitle()) in onResume writes
     * into the layout's title view.
     */
    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}

/*
 * Runs the splash screen's startup sequence and routes the user onward. onCreate prepares the view
 * and its palette-based background and starts background requests; onResume then waits one second
 * and either opens a chat from a chat push or asks MainApplication to manage the token, with this
 * activity as listener. Token and registration replies land in onResponse and onError, which lead
 * to openNextStepEntrance; that step chains terms, event registration and the banner preview
 * through navigationCallback, each branch ending in a StartupRouter call. onActivityResult resumes
 * the chain after the terms screen.
 */
package com.jalnono.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.callbacks.AskListener;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ChatLoginListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.TermsListener;
import com.jalnono.eccore.chatfactory.ChatConversationFactory;
import com.jalnono.eccore.DTO.ChatOrganizerDTO;
import com.jalnono.eccore.DTO.ChatUserDTO;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.ChatStore;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventRegistrationDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.AttendeeRequestHandler;
import com.jalnono.eccore.requests.BannerRequestHandler;
import com.jalnono.eccore.requests.EventRequestHandler;
import com.jalnono.eccore.requests.TokenRequestHandler;
import com.jalnono.eccore.tasks.event.EventConfigurationFetcher;
import com.jalnono.main.navigation.StartupRouter;
import terms.flow.TermsManager;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Acts as the listener for the token, registration-list and token-refresh requests, so all their
 * replies meet in onResponse and onError.
 */
public class SplashActivity extends BaseActivity implements BaseResponseListener, ChatLoginListener {

    /**
     * Set to this in onCreate; the helper methods and anonymous listeners use it as their activity
     * and context.
     */
    public SplashActivity activity9;
    public ImageView bannerView;
    private Context appContext;
    /**
     * Chat target chosen from a chat push in onResume; receiver is only set for the organizer
     * room.
     */
    String roomId;
    String recipientId;
    ChatUserDTO receiver;
    /**
     * Set to this in onCreate and handed to manageToken, so token replies come back to onResponse
     * and onError.
     */
    private BaseResponseListener tokenCallback;
    private ImageView colorView;
    /**
     * Passed to manageToken; onResponse clears it on request code 42 before calling manageToken
     * again.
     */
    public boolean tokenRequested = false;
    private String eventId;
    /**
     * Keeps the terms screen from opening more than once for this activity instance.
     */
    private boolean termsShown = false;
    /**
     * Built at the end of onCreate; askFormTerms, askforEventRegistration and onActivityResult all
     * use it, so none of them may run before onCreate finishes.
     */
    private AskListener navigationCallback;
    /**
     * Carries onResume's one-second start delay; onPause clears it so a paused splash does not
     * begin routing.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Set once the delayed start runs and never cleared, so a later onResume that reposts the
     * delay finds it true and does nothing more.
     */
    private boolean startupStarted = false;

    /**
     * Asks TermsManager for the terms state of eventActual and reacts in its listener: 49 opens
     * the terms screen (continued in onActivityResult), 50 moves to the event registration check
     * through callback, and any other status leads to no further step from here.
     */
    private void askFormTerms(final Context c, final String eventActual, User user, final AskListener callback) {
        TermsManager tm = new TermsManager();
        tm.RefreshTermsAndConditions(activity9, user, eventActual, new TermsListener() {
            @Override
            public void OnTermsRequstDone(Object result, int status) {

                if (status == 49) //terms not accepted
                {

                    if (!termsShown) {
                        termsShown = true;
                        StartupRouter.getInstance().openTermAndConditionActivityForResult(activity9, eventActual);
                    }

                } else if (status == 50) //REGISTRATION REQUIRED
                {
                    // Leaves specialStatus at 21; the registration check that follows then
                    // overwrites it with 18 or -1 unless the fetch fails.
                    PreferencesUtils.put("specialStatus", -1, c);
                    PreferencesUtils.put("specialStatus", 21, c);

                    callback.onAskForEventRegister();

                }


            }
        });
    }

    /**
     * Final startup step. If any full banner is stored for eventId and the banner view exists,
     * shows a random one and waits its preview time before routing; otherwise routes by status at
     * once.
     */
    private void askforBanner(Context c) {

        if (BannerDao.getInstance(this).getCountBannerWithType(eventId, "full") > 0 && bannerView != null) {

            Banner b = BannerDao.getInstance(this).getRandomBanner(eventId, "full");

            AppUtils.uploadColoredbanner(this, bannerView, b.getImagePath());

            // A preview time of 0 falls back to 1000 ms; e.g. a stored 3000 keeps the banner on
            // screen for 3 s before BannerRouteRunnable routes.
            Long delay = b.getTimePreviewLong();

            if (delay == 0)
                delay = 1000l;

            // BannerDelayRunnable creates its Handler inside run, so running it on the UI thread
            // binds that Handler to the main Looper.
            activity9.runOnUiThread(new BannerDelayRunnable(this, c, delay));


        } else {
            // An exception from routing is only printed; no other step follows it.
            try {
                StartupRouter.getInstance().RouteByStatus(c, new BaseResponseListener() {
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onResponse(Object object, int requestCode) {
                    }
                });
            } catch (Exception ex) {

                ex.printStackTrace();
            }

        }


    }

    /**
     * Fetches the event's registration configuration. Matchmaking on with the form known to be
     * incomplete stores specialStatus 18 and opens the registration screen; any other result
     * clears specialStatus to -1 and moves to the banner step.
     */
    private void askforEventRegistration(final Context c, final String evenId, final AskListener callback) {

        EventRegistrationDao erDao = new EventRegistrationDao(c);
        EventConfigurationFetcher task = new EventConfigurationFetcher(evenId, erDao);

        task.execute(new ResponseCallback() {
            @Override
            public void onResponse(Object object, int requestCode) {
                EventRegistrationConfiguration erConfig = (EventRegistrationConfiguration) object;

                // Both flags are Boolean objects checked for null first, so an unset flag counts
                // as no; e.g. matchmaking true with form-completed null goes to the banner.
                if (erConfig.getMatchmaking() != null && erConfig.getMatchmaking().booleanValue() == true
                        && erConfig.getRegistration_form_completed() != null && erConfig.getRegistration_form_completed() == false) {
                    PreferencesUtils.put("specialStatus", 18, c);
                    StartupRouter.getInstance().openRegistrationActivity(c, evenId);
                } else {
                    PreferencesUtils.put("specialStatus", -1, c);
                    callback.onAskForBanner();
                }
            }

            @Override
            public void onError(String error) {
                // A failed fetch does not block startup; it goes straight to the banner step
                // without touching specialStatus.
                callback.onAskForBanner();
            }
        });

    }

    /**
     * Picks the next step once user status is known: outside a login process, a stored user, a
     * connection and a stored event id lead to the terms check; outside a login process otherwise,
     * straight to the banner; during a login process, to the registration check for the current
     * eventId.
     */
    private void openNextStepEntrance(Context c) {


        User currentUser = UserDao.getInstance(activity9).getUser();
        String preferenceEventID = PreferencesUtils.getString("eventId", "", activity9);

        boolean onLoginProcess = PreferencesUtils.getBoolean("onLoginProcess", false, c);

        if (!onLoginProcess && currentUser != null && AppUtils.isOnline(activity9) && preferenceEventID != null) {

            askFormTerms(c, preferenceEventID, currentUser, navigationCallback);

        } else if (!onLoginProcess) {
            askforBanner(c);


        } else {
            askforEventRegistration(activity9, eventId, navigationCallback);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1122 (the terms screen) continues to the banner step whatever resultCode holds.
        if (requestCode == 1122) {
            navigationCallback.onAskForBanner();

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Prepares the splash and starts background requests; routing itself begins only in onResume's
     * delayed task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(Layouts.firstLayout);
        bannerView = findViewById(Views.fullBanner);

        this.activity9 = this;


        colorView = findViewById(Views.firstLayout);
        colorView.setImageDrawable(getDrawable(DrawableIds.colorView));


        this.appContext = this;
        tokenCallback = this;


        try {

            // Decodes the same drawable as a bitmap so Palette can pick colorView's background;
            // any failure is printed and leaves the background unset.
            Bitmap b = BitmapFactory.decodeResource(getResources(), DrawableIds.colorView);
            b.extractAlpha();


            Palette.Builder builder = Palette.from(b);
            // Generation runs in the background and calls back later; with no dominant swatch the
            // background falls back to white.
            builder.generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Palette.Swatch s = palette.getDominantSwatch();

                    if (s == null)
                        colorView.setBackgroundColor(Color.WHITE);
                    else
                        colorView.setBackgroundColor(s.getRgb());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseManager.getInstance().signToFirebaseIfNeeded(this);


        User userCurrent = StaticResources.getCurrentUser();
        // The current event as stored at creation; onResponse reloads it after a status reply, and
        // a chat push overwrites it.
        eventId = EventActualDao.getInstance(this).getEventActual();
        if (userCurrent != null) {
            // Only a known user triggers the registration-list request; its reply reaches this
            // activity's onResponse or onError.
            EventRequestHandler.handleRequestEventRegistrationList(this, userCurrent.getId(), this);
        }

        // Requested with no listener; askforBanner later reads banners from BannerDao, not from
        // this reply.
        BannerRequestHandler.getRequestBanner(this, eventId, null);


        // Reads width through the application context, defaulting to 250, and writes it through
        // this activity's context.
        PreferencesUtils.put("width", PreferencesUtils.getInt("width", 250, MainApplication.getCurrent().getApplicationContext()), this);


        // Both steps use activity9 and the current eventId; onAskForEventRegister passes this same
        // callback on, so the registration check can continue to the banner step.
        navigationCallback = new AskListener() {

            @Override
            public void onAskForBanner() {
                askforBanner(activity9);
            }

            @Override
            public void onAskForEventRegister() {
                askforEventRegistration(activity9, eventId, navigationCallback);
            }
        };
    }

    /**
     * Dispatches on the error text: an exit alert for "EXIT" or an unknown-host failure, a token
     * refresh whose reply returns here for "Invalid token", the normal next step for "event not
     * found", and program exit for anything else.
     */
    @Override
    public void onError(String error) {
        if (error.equals("EXIT") | error.contains("java.net.UnknownHostException")) {
            showUserAlert(getString(StringIds.exitProgramMessage), activity9);
        } else if (error.equals("Invalid token")) {
            TokenRequestHandler.handleRequestRefreshToken(this, this);
        } else if (error.equals("event not found")) {
            openNextStepEntrance(this);
        } else {
            StartupRouter.getInstance().exit(this);
        }
    }

    /**
     * Code 42 clears tokenRequested and, when an event id is stored, goes straight to the banner
     * step, otherwise calls manageToken again; codes 4 and 31 refresh user status and pick the
     * next step; other codes are ignored.
     */
    @Override
    public void onResponse(Object object, int requestCode) {

        if (requestCode == 42) {
            tokenRequested = false;
            if (eventId != null && !eventId.equals("")) {
                askforBanner(this);
            } else
                MainApplication.getCurrent().manageToken(this, tokenRequested, this);
        } else if (requestCode == 4 || requestCode == 31) {
            AppUtils.setUserStatus(this);
            // Reloaded so openNextStepEntrance and later steps use the event stored now, not the
            // one read in onCreate.
            eventId = EventActualDao.getInstance(this).getEventActual();
            openNextStepEntrance(this);
        }
    }

    @Override
    protected void onResume() {

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SpinKitView spin = findViewById(Views.progressFirstLayout);
        spin.setColor(Color.parseColor("#FFFFFF"));
        // Read now and captured by the delayed task below.
        final Bundle extras = getIntent().getExtras();

        getSupportActionBar().hide();
        Handler wait = splashHandler;
        wait.removeCallbacksAndMessages(null);

        wait.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startupStarted)
                    return;
                startupStarted = true;

                // A chat push (EVENTID with action=chat) opens the chat; with no stored user
                // nothing further runs from here. Any other start runs the token flow.
                if (extras != null) {
                    String from_chat = extras.getString("EVENTID");
                    if (from_chat != null && "chat".equals(extras.getString("action"))) {
                        final String currentEventId = from_chat;
                        eventId = currentEventId;

                        roomId = extras.getString("id");

                        String action = extras.getString("action");

                        if (action != null && action.equals("chat") && currentEventId != null) {
                            final User user = getDatabaseHandler(appContext).getUser();

                            if (user != null) {
                                // A locally known attendee opens the chat at once; otherwise the
                                // attendee list is fetched first and checked again.
                                if (AttendeeDao.getInstance(appContext).isUserAttendee(user.getId(), currentEventId)) {
                                    // Makes the push's event the current event before any chat
                                    // screen opens.
                                    EventActualDao.getInstance(appContext).inserEventActual(currentEventId);

                                    recipientId = null;

                                    // An "organizer" room maps to the fixed room id and opens on the
                                    // organizer, as the chat list's organizer row does.
                                    // Any other id is used as the recipient.
                                    if (!roomId.equals("organizer")) {
                                        recipientId = roomId;
                                    } else {
                                        recipientId = "organizer";
                                        roomId = "00000000";
                                        receiver = ChatConversationFactory.getChatConversation(appContext, new ChatOrganizerDTO()).getOther();
                                    }

                                    // Opens the chat only if that room is already stored locally;
                                    // otherwise the chat list opens instead.
                                    if (ChatStore.getInstance(appContext).getRoomById(roomId) != null) {
                                        StartupRouter.getInstance().openChatActivity(appContext, roomId, recipientId, eventId, 12, receiver);
                                    } else {
                                        StartupRouter.getInstance().openListChatActivity(appContext);
                                    }
                                } else {

                                    // A fetch error opens the main menu; after a successful fetch,
                                    // a user who is still not an attendee gets no screen from this
                                    // path.
                                    AttendeeRequestHandler.handleRequestAttendeeList(appContext, currentEventId, new BaseResponseListener() {
                                        @Override
                                        public void onError(String error) {
                                            StartupRouter.getInstance().openMainMenuActivity(getApplicationContext());
                                        }

                                        @Override
                                        public void onResponse(Object object, int requestCode) {

                                            // Same room and recipient choice as above, applied
                                            // once the attendee list has been refreshed.
                                            if (AttendeeDao.getInstance(getApplicationContext()).isUserAttendee(user.getId(), currentEventId)) {
                                                EventActualDao.getInstance(getApplicationContext()).inserEventActual(currentEventId);

                                                recipientId = null;

                                                if (!roomId.equals("organizer")) {
                                                    recipientId = roomId;
                                                } else {
                                                    recipientId = "organizer";
                                                    roomId = "00000000";
                                                    receiver = ChatConversationFactory.getChatConversation(getApplicationContext(), new ChatOrganizerDTO()).getOther();
                                                }

                                                if (ChatStore.getInstance(getApplicationContext()).getRoomById(roomId) != null) {
                                                    StartupRouter.getInstance().openChatActivity(getApplicationContext(), roomId, recipientId, currentEventId, 12, receiver);
                                                } else {
                                                    StartupRouter.getInstance().openListChatActivity(getBaseContext());
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        MainApplication.getCurrent().manageToken(tokenCallback, tokenRequested, appContext);
                    }
                } else {
                    MainApplication.getCurrent().manageToken(tokenCallback, tokenRequested, appContext);
                }
            }
        }, 1000);


        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancels a pending delayed start; since startupStarted is then still false, the next
        // onResume posts it again and it can run.
        splashHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Empty: a chat login result leads to no step here.
     */
    @Override
    public void onChatLoggedOK(Context c) {
    }

}

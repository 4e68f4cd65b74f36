/*
 * Application object that starts app-wide services and, for each caller of manageToken, decides
 * between fetching an API token, reporting offline state and requesting client data. onCreate
 * publishes the instance for getCurrent, then sets up Twitter, Firebase, the event DAO, the
 * request queue and lifecycle tracking. The foreground and background callbacks mark the user
 * online or offline through command objects. getEventId and saveEvent read and write the current
 * event id through EventActualDao and PreferencesUtils.
 */
package com.jalnono.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.activities.UserOnlineStatusResources;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.AuthManager;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.network.tasks.SaveUserOnlineCommand;
import com.jalnono.eccore.network.tasks.UnregisterUserOnlineCommand;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.ClientRequestHandler;
import com.jalnono.eccore.requests.TokenRequestHandler;
import com.jalnono.main.navigation.StartupRouter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetui.TweetUi;

public class MainApplication extends MultiDexApplication implements BaseResponseListener, AppLifecycleTracker.Listener, ResponseCallback {

    private static MainApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MainApplication getCurrent() { return  instance; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files can load before onCreate touches
        // any class in them.
        MultiDex.install(this);
    }

    public void clearEvent(){
        SharedPreferences settings = getSharedPreferences("", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("eventId", "");
        editor.commit();
    }

    public String getEventId(){

        // The value from EventActualDao takes priority; the eventId preference is read only when
        // that value is null or empty.
        String eventId = EventActualDao.getInstance(this).getEventActual();

        if(eventId == null || eventId.equals("")){
            eventId = PreferencesUtils.getString("eventId","",this);
        }

        return eventId;

    }

    public boolean isMultievent(){
        return PreferencesUtils.getBoolean("ismultievent",false,getApplicationContext());
    }


    /**
     * Has four outcomes. With no token and no connection, it shows an alert whose button exits
     * through StartupRouter; with no token but a connection, it requests a token and returns. With
     * a token but no connection, it updates user status, then answers baseResponse with call type
     * 31 if the app is set up or routes by status if not. Only a token with a connection clears
     * the request cache and reaches the client request at the end.
     */
    public void manageToken(BaseResponseListener baseResponse, boolean onlyToken, final Context handler) {

        boolean online = AppUtils.isOnline(this);

        if(!EventConfigRepository.getInstance(handler).isToken()){

            String title = "";
            if(!online) {
                AppUtils.showAlertDialogWithMessage(title,handler.getString(StringIds.no_internet_connection),"OK",new UserRegistrationListener() {
                    @Override
                    public void onUserRegistrationRequest(Context context) {
                        StartupRouter.getInstance().exit((Activity)context);
                    }

                    @Override
                    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {
                        StartupRouter.getInstance().exit((Activity)context);
                    }

                }, handler);
                return;
            }

            TokenRequestHandler.handleRequestToken(getApplicationContext(), baseResponse);
            return;

        }else{
            if(!online) {
                AppUtils.setUserStatus(getBaseContext());
                if (AuthManager.getInstance(handler).isAppSetUp()) {
                    baseResponse.onResponse(null, 31);
                }else{
                    StartupRouter.getInstance().RouteByStatus(handler,this);
                }
                return;
            }else{
                // The cache is cleared only on this path, so the client request below gets no
                // cached reply.
                RequestManager.getInstance(this).getRequestQueue().getCache().clear();
            }
        }

        ClientRequestHandler.HandleRequestClient(this, baseResponse);

    }

    @Override
    public void onAppBackground() {
        // In the background, the user's online status is unregistered and a client request is sent
        // with a null listener.
        UserOnlineStatusResources userOnlineStatus = new UserOnlineStatusResources(this);
        UnregisterUserOnlineCommand command = new UnregisterUserOnlineCommand(userOnlineStatus);
        command.execute(this, this);

        ClientRequestHandler.HandleRequestClient(this,null);
    }


    @Override
    public void onAppForeground() {
        // A failure while marking the user online is logged and does not stop the analytics update
        // that follows.
        try {
            UserOnlineStatusResources userOnlineStatus = new UserOnlineStatusResources(this);
            SaveUserOnlineCommand command = new SaveUserOnlineCommand(userOnlineStatus);
            command.execute(this, this);

        }catch (Exception ex){
            ex.printStackTrace();
        }

        AnalyticsManager.getInstance(getApplicationContext()).updateFirebaseOpenOrInstall(true);


    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getCurrent works for any code called later in this method.
        instance = this;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        TwitterAuthConfig authConfig = new TwitterAuthConfig(StaticResources.twitterKey(), StaticResources.twitterSecret());


        TwitterConfig twitterConfig =
                new TwitterConfig.Builder(this)
                        .twitterAuthConfig(authConfig)
                        .debug(true)
                        .build();
        // Twitter must be initialized before TweetUi.getInstance, which runs on its own thread so
        // startup does not wait for it.
        Twitter.initialize(twitterConfig);

        new Thread(() -> {
            // do background stuff here
            TweetUi.getInstance();
        })
                .start();

        FirebaseApp.initializeApp(this);
        try {


            // setPersistenceEnabled throws if the database has already been used; that case is
            // only logged.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }catch(Exception e){
            e.printStackTrace();
        }

        try{
            // The instance is discarded and only its construction matters; any exception is logged
            // without stopping startup.
            new EventDao(getApplicationContext());

        }catch(Exception e){
            e.printStackTrace();
        }


        // Create the shared request queue up front
        RequestManager.getInstance(getApplicationContext()).getRequestQueue();


        // Reads the eventId preference directly, not through getEventId, so EventActualDao is not
        // consulted here.
        UserDao.getInstance(this).statusOfUserForThisEvent(PreferencesUtils.getString("eventId","",this),this);


        // One tracker is registered for both activity lifecycle and component callbacks, with this
        // application as its listener.
        AppLifecycleTracker listener = new AppLifecycleTracker(this);
        registerActivityLifecycleCallbacks(listener);
        registerComponentCallbacks(listener);

        androidx.emoji.text.EmojiCompat.init(new androidx.emoji.bundled.BundledEmojiCompatConfig(this));

        com.vanniktech.emoji.EmojiManager.install(new com.vanniktech.emoji.google.GoogleEmojiProvider());

    }

    public void saveEvent(String eventId){
        // eventId must be non-null. An empty value is not stored, but the lookup below still runs
        // and stores the event only if one is found.
        if(!eventId.equals("")){
            PreferencesUtils.put("eventId",eventId,this);
        }

        Event item = EventDatabase.getInstance(this).getEventById(eventId);
        if(item != null){
            PreferencesUtils.putEvent(item,this);
        }

    }

    @Override
    public void onError(String Error) {

    }

    @Override
    public void onResponse(Object response, int callType) {

    }

}

/*
 * Drives the detail screen for a single session. The constructor caches the session's ids. When
 * online, it queues a network request for the session's speakers. For status 2, it looks up the
 * attendee id that the register and unregister calls use later. The view calls back into it for
 * lifecycle steps, button clicks, rating changes and speaker taps. It answers by updating the
 * SessionView, the favourites store or the session table, or by routing to another activity. The
 * session object is shared with the registration callbacks, which flip its registered flag and
 * save it, so the copy in memory and the database row change together.
 */
package com.jalnono.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.DialogHelper;
import com.jalnono.eccore.callbacks.ApiCallback;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.SimpleRefreshListener;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.AttendeeDao;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.CalendarHelper;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.model.JsonAPIError;
import com.jalnono.eccore.model.JsonAPIErrorDetail;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.requests.RateRequests;
import com.jalnono.eccore.requests.SpeakerRequests;
import com.jalnono.eccore.tasks.session.SessionRegistrar;
import com.jalnono.eccore.tasks.session.SessionUnregistrar;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds2;
import com.jalnono.main.navigation.StartupRouter;

import java.util.ArrayList;

public class SessionPresenter {

    /**
     * Receives every UI update, including those made from asynchronous network callbacks.
     */
    private SessionView view;
    /**
     * Status given by the caller. A value of 2 unlocks the logged-in paths: favourites, rating and
     * the attendee lookup. ratingBarClick treats 0 apart from the other non-2 values.
     */
    private int userStatus;
    /**
     * Base context of the activity, used for DAOs, toasts, the request queue and online checks.
     * Permission requests and preferences go through activity instead.
     */
    private Context context;
    private Activity activity;
    private String sessionId;
    private String eventId;
    /**
     * Set only in the constructor when status is 2. Otherwise it stays null and is handed as null
     * to the registrar and unregistrar.
     */
    private String attendeeId;
    /**
     * The same object is changed by the register and unregister callbacks, so later clicks see the
     * updated registered flag.
     */
    private Session session;
    /**
     * Injected tasks that run the register and unregister calls behind the registration button.
     */
    SessionRegistrar registerRequest;
    SessionUnregistrar unregisterRequest;
    private UserRegistrationListener listener;


    /**
     * Reads getId and getEventId from the session at once, so session must not be null. Handlers
     * then use the cached ids instead of asking the session again.
     */
    public SessionPresenter(int userStatus, SessionView view, Activity activity, Session session, SimpleRefreshListener refreshListener, UserRegistrationListener userRegistrationListener, SessionRegistrar registrar, SessionUnregistrar unregistrar) {
        this.userStatus = userStatus;
        this.view = view;
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.sessionId = session.getId();
        this.eventId = session.getEventId();
        this.session = session;
        this.listener = userRegistrationListener;
        this.registerRequest = registrar;
        this.unregisterRequest = unregistrar;

        // Speakers are fetched from the network only when online. The onError branch is empty, so
        // a failed fetch leaves the list from onViewCreated, which comes from the local database,
        // on screen.
        if (AppUtils.isOnline(context)) {
            ResponseCallback speakersResponse = new ResponseCallback() {
                @Override
                public void onResponse(Object response, int code) {
                    // The response is cast to a speaker list and replaces whatever list the view
                    // currently shows.
                    ArrayList<Speaker> ponents = (ArrayList<Speaker>) response;
                    view.refreshSpeakerList(ponents);
                }

                @Override
                public void onError(String error) {

                }
            };
            RequestManager.getInstance(context).getRequestQueue().add(SpeakerRequests.getPonentsOfSession(context, speakersResponse, eventId, sessionId));
        }

        // The attendee lookup needs the stored user, so it runs only for status 2. The id it
        // returns ties that user to this event for registration.
        if (userStatus == 2) {
            attendeeId = AttendeeDao.getInstance(context).getAttendeeId(UserDao.getInstance(context).getUser().getId(), eventId);
        }

    }


    /**
     * Collects permissions not yet granted and, on API 23 or later, requests the whole array
     * passed in with request code 0. Below API 23 nothing is requested. The answer reaches the
     * activity's permission result callback, not this method, so callers cannot wait on it.
     */
    private void ensurePermissions(String ...permission){
        boolean ask = false;

        for(String s: permission){
            if ((ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED))
                ask = true;
        }

        if (ask && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ){
            activity.requestPermissions(permission, 0);
        }

    }

    /**
     * Status 2 gets the logged-in layout; every other value gets the logged-out one.
     */
    public void initUXDependingOnStatus() {
        if (userStatus == 2) {
            view.initUXWithUserLogged();
        } else {
            view.initUXWithNoUserLogged();
        }
    }


    /**
     * Dispatches a clicked view id. An id of -1 shows an error toast, and an id that matches no
     * branch is ignored.
     */
    public void onButtonClicked(long id) {
        if (id == -1) {
            Toast.makeText(context, "ERROR", Toast.LENGTH_SHORT).show();

        } else if (id == ViewIds2.S) {
            // Write access is checked first. If it is missing, it is requested with code 1 and
            // this click ends, so the user has to press again after granting.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_CALENDAR},
                        1);
            }else {
                // With write access but no read access, the result depends on the grantedCalendar
                // preference. When it is false, read access is requested and the method returns
                // without adding the event. When it is true, both checks are skipped and the event
                // is added.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED){
                    SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
                    if (!prefs.getBoolean("grantedCalendar", false)) {
                        ensurePermissions(Manifest.permission.READ_CALENDAR);
                    }
                    // Permission has not yet been granted
                    if (!prefs.getBoolean("grantedCalendar", false)) {
                        // Permission was never granted
                        return;
                    }
                }

                // Reached when both permissions are held, or when read access is missing but
                // grantedCalendar is true.
                CalendarHelper.addToCalendar(activity, session, eventId, listener, context);

            }
        } else if (id == ViewIds2.V) {
            // The stored favourite state, not the button, decides which way the toggle goes. Store
            // and button are updated together, then the bottom adapter is redrawn.
            if (userStatus == 2) {
                if (FavouritesManager.getInstance(context).isFavouriteSession(sessionId)) {
                    FavouritesManager.getInstance(context).removeSessionFromFavorites(sessionId, "2");
                    view.setButtonFavsAsSelected(false);
                } else {
                    view.setButtonFavsAsSelected(true);
                    FavouritesManager.getInstance(context).addSessionToFavorites(sessionId, "1");
                }
                view.refreshBottonAdapter();
            }
            else {
                // Any status other than 2 gets the login prompt instead.
                view.showUserAlertForLogin();
            }

        } else if (id == ViewIds2.c0) {
                // Uses the per-event status from UserDao rather than the userStatus field. A value
                // of 0 shows the login alert, 1 the not-attendee dialog and 2 opens the note
                // fragment. Any other value only refreshes the bottom adapter.
                int dialogType = com.jalnono.eccore.database.UserDao.getInstance(context).statusOfUserForThisEvent(eventId, context);
                if(dialogType == 2) {
                    view.openNoteFragment();
                }else if(dialogType == 0){
                    view.showUserAlertForLogin();
                }else if(dialogType == 1){
                    DialogHelper.showAlertNotAttendee(context);
                }
                view.refreshBottonAdapter();
        } else if (id == ViewIds2.f0) {
            // Shares only when a share record exists for this session and its URL is non-empty;
            // otherwise the click does nothing.
            Share share = ShareDao.getInstance(context).getShare(sessionId, "session");
            if (share != null && !share.getUrl().equals("")) {
                StartupRouter.getInstance().shareIntent(context, share.getUrl(), "");
            }
        } else if (id == ViewIds2.d0) {
            // When offline, shows the same string as the offline branch of registration.
            if (AppUtils.isOnline(context)) {
                StartupRouter.getInstance().openWebctivity(context, eventId, session.getVideoUrl(), 1);
            } else {
                view.showUserAlert(context.getString(StringIds.P));
            }
        } else if (id==ViewIds2.g0){
            // Requires a stored user. The survey URL is built by inserting the event id and then
            // the session id into the format string.
            if (UserDao.getInstance(context).getUser()!=null) {
                String url = String.format("https://www.survey-host.example/api/v2/events/%s/sessions/%s/webview_session_survey", eventId, sessionId);
                StartupRouter.getInstance().openSurveyActivity(activity, eventId, url, 0);
            } else {
                view.showUserAlertForLogin();
            }
        } else if (id == ViewIds2.e0) {
            // The session's registered flag chooses unregister or register. When offline, the
            // alert is shown and no request is sent.
            if (AppUtils.isOnline(context)) {

                if (session.isUserRegister()) {
                    unregisterRequest.execute(session, attendeeId, new ApiCallback() {
                        @Override
                        public void onResponse(Object response, int statusCode) {
                            // On success, the session is also removed from favourites. Its flag is
                            // then cleared and saved, so the list screen and the detail screen
                            // agree.
                            FavouritesManager.getInstance(context).removeSessionFromFavorites(sessionId, "2");
                            view.setButtonFavsAsSelected(false);
                            view.refreshRegister(false);
                            view.refreshBottonAdapter();
                            session.setUserRegister(false);
                            view.refreshSession(session);
                            SessionDao.getInstance(context).update(session);
                        }

                        @Override
                        public void onError(JsonAPIError error) {
                            // Only the first error detail is shown. A null or empty error list
                            // produces no alert at all.
                            if (error.getError() == null) return;
                            if (error.getError().size() == 0) return;
                            view.showUserAlert(((JsonAPIErrorDetail) error.getError().get(0)).getDetail());
                        }

                        @Override
                        public void onError(String error) {
                            view.showUserAlert(error);
                        }
                    });
                } else {
                    registerRequest.execute(session, attendeeId, new ApiCallback() {
                        @Override
                        public void onResponse(Object response, int statusCode) {
                            // The reverse of the unregister path: the flag is set and saved first,
                            // then the session is added to favourites and the buttons are redrawn.
                            session.setUserRegister(true);
                            SessionDao.getInstance(context).update(session);
                            view.refreshSession(session);
                            FavouritesManager.getInstance(context).addSessionToFavorites(sessionId, "1");
                            view.setButtonFavsAsSelected(true);
                            view.refreshRegister(true);
                            view.refreshBottonAdapter();
                        }

                        @Override
                        public void onError(JsonAPIError error) {
                            if (error.getError() == null) return;
                            if (error.getError().size() == 0) return;
                            view.showUserAlert(((JsonAPIErrorDetail) error.getError().get(0)).getDetail());
                        }

                        @Override
                        public void onError(String error) {
                            view.showUserAlert(error);
                        }
                    });
                }
            } else {
                view.showUserAlert(context.getString(StringIds.P));
            }

        }
    }


    public void onSpeakerClicked(Speaker speaker) {
        StartupRouter.getInstance().openSpeakerDetailActivity(activity, speaker, false);
    }

    /**
     * The banner is set up before it is registered. The local speaker list is shown right away,
     * and the constructor's network fetch may replace it if that fetch returns later.
     */
    public void onViewCreated() {
        view.setUpActionBar();
        view.setUpBanner();
        ArrayList<Speaker> speakers = new EventDao(context).getSpeakerSessionList(sessionId);
        view.refreshSpeakerList(speakers);
        view.registerBanner();
    }

    /**
     * Unregisters the banner and hands favourite changes made on this screen to
     * FavouritesManager.sincro when the screen pauses.
     */
    public void onViewPaused(){
        view.unregisterBanner();
        FavouritesManager.getInstance(context).sincro(context);
    }

    /**
     * The rating is sent in its float string form, for example 3.5f becomes "3.5", together with
     * the session id and user id. Statuses other than 2 send nothing.
     */
    public void ratingBarChanged(float rating){
        if(userStatus == 2) {
            String ratingString = String.valueOf(rating);
            RequestManager.getInstance(context).getRequestQueue().add(
                    RateRequests.getPutUpdateSessionRateRequest(context, ratingString,
                    sessionId, UserDao.getInstance(context).getUserId(context)
                    ));
        }

    }

    /**
     * Only explains why rating is blocked. Status 0 gets the login prompt and any other non-2
     * status gets the ResourceIds.X message. Status 2 does nothing here; ratingBarChanged handles
     * it.
     */
    public void ratingBarClick(){
        if(userStatus == 0 ){
            view.showUserAlertForLogin();
        }else if(userStatus != 2){
            view.showUserAlert(context.getString(ResourceIds.X));
        }
    }

    /**
     * Logs two events with the same title and event id: the first under this class's name, the
     * second under the title itself. The eventId parameter hides the field of the same name.
     */
    public void setUpFirebaseAnalitics(String titleSpeaker, String eventId) {
        //EVENT PRINCIPAL
        AnalyticsManager.getInstance(context).logEvent(SessionPresenter.class.getName(), titleSpeaker, eventId);
        //CONCRET EVENT
        AnalyticsManager.getInstance(context).logEvent(titleSpeaker, titleSpeaker, eventId);
    }

}

/*
 * Central navigation for the app. RouteByStatus reads the stored global status, the special status
 * and the current event id, then picks the first screen; on some paths it first stores the first
 * configured event as current and queues menu, banner or category requests. Most of the other
 * methods each build one Intent with extras, or one fragment transaction into
 * ViewIds.APP_CONTAINER, for a single screen. Shared state is the static instance handed out by
 * getInstance and the static overrides hook, which several fragment and detail openers ask first.
 * openNextLoginStep fetches the event's registration configuration and then either writes
 * specialStatus 18 and opens registration, opens the menu, or clears onLoginProcess and calls
 * RouteByStatus again.
 */
package com.jalnono.main.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.google.zxing.integration.android.IntentIntegrator;

import app.attendees.EventTabsFragment;

import com.jalnono.attendees.MainAttendeeTabActivity;
import com.jalnono.attendees.fragments.AttendeesTabsFragment;
import com.jalnono.banner.FullBannerActivity;
import com.jalnono.chat.roomlist.MainListRoomActivity;
import com.jalnono.chat.roommain.MainMessagesChatActivity;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.DTO.ChatUserDTO;
import com.jalnono.eccore.StyleIds;
import com.jalnono.eccore.base.AnyOrientationCaptureActivity;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.ChatRequestListener;
import com.jalnono.eccore.callbacks.NavigationHandler;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.callbacks.UserRegistrationListener;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.EventConfigRepository;
import com.jalnono.eccore.database.EventRegistrationDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventRegistrationConfiguration;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestManager;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.BannerRequestHandler;
import com.jalnono.eccore.requests.EventCategoryRequestHandler;
import com.jalnono.eccore.requests.MenuRequestHandler;
import com.jalnono.eccore.tasks.event.EventConfigurationFetcher;
import com.jalnono.ecstaticresources.BooleanFlags;
import com.jalnono.ecstaticresources.StaticStringIds;
import com.jalnono.events.fragment.EventsFilterActivity;
import com.jalnono.events.fragment.EventsFragment;
import com.jalnono.events.fragment.EventListFragment;
import com.jalnono.exhibitors.ExhibitorDetailActivity;
import com.jalnono.exhibitors.MainExhibitorsTabActivity;
import com.jalnono.exhibitors.fragments.ExhibitorTabsFragment;
import com.jalnono.exhibitorsVisited.ExhibitorVisitedContainerActivity;
import com.jalnono.feed.activity.MainFeedActivity;
import com.jalnono.leaderboard.LeaderBoardContainerActivity;
import com.jalnono.linkedin.LinkedinActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StringIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.menu.MenuActivity;
import com.jalnono.main.platform.LoadContentActivity;
import com.jalnono.main.registration.platform.RegistrationActivity;
import com.jalnono.meet.homescreen.MeetHomeScreenActivity;
import com.jalnono.meet.mainscreen.MeetMainScreenActivity;
import com.jalnono.myleads.LeadsDetail;
import com.jalnono.myleads.platform.LeadsMainActivity;
import com.jalnono.schedule.ScheduleFilterActivity;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.speakers.MainSpeakerTabActivity;
import com.jalnono.speakers.SpeakerDetailActivity;
import com.jalnono.speakers.fragments.SpeakersTabsFragment;
import com.jalnono.sponsors.MainSponsorTabActivity;
import com.jalnono.sponsors.SponsorsDetailActivity;
import com.jalnono.sponsors.fragments.SponsorsTabsFragment;
import com.jalnono.survey.SurveyActivity;
import com.jalnono.terms.platform.TermsMainActivity;
import com.jalnono.twitter.TwitterActivity;
import com.jalnono.web.WebActivity;
import com.jalnono.web.WebFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The router keeps no instance fields, so any object of it behaves the same. The code reaches it
 * through getInstance() and passes it as the "s" extra to the chat and feed screens.
 */
public class StartupRouter extends Object implements UserRegistrationListener,ChatRequestListener {

    /**
     * Set by the constructor and by getInstance(), so it holds whichever router was created last;
     * getInstance() only creates one while this is still null.
     */
    public static StartupRouter instance; //instance is beeing assigned at constructor
    /**
     * Optional hook, null unless assigned from elsewhere. The attendee, category, events, speaker,
     * speaker-detail and my-profile openers call it first. A true return means it handled the
     * request and the built-in screen is skipped; false falls through to the default.
     */
    public static NavigationHandler overrides;

    /**
     * Lazy accessor: the first call builds the router, and later calls return the same object
     * unless another constructor call has replaced it.
     */
    public static StartupRouter getInstance(){
        if (null==instance){
            instance= new StartupRouter();
        }
        return instance;
    }

    /**
     * Each new router registers itself as the shared instance, so code that builds one directly
     * and code that calls getInstance() use the same object from then on.
     */
    public StartupRouter(){
        instance=this;
    }

    /**
     * Opens the start screen chosen by the stored "globalstatus";
     * a "specialStatus" of 17 or 18 opens the terms or the registration screen instead.
     */
    public void RouteByStatus(Context context, BaseResponseListener responseListener) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Both status reads default to -1 when nothing is stored. With globalstatus -1 and no
        // special status, none of the status branches below match, so only the offline dialog can
        // appear.
        int statvalue = prefs.getInt("globalstatus", -1);
        // Read through PreferencesUtils rather than the prefs object above. openNextLoginStep
        // writes 18 or -1 here, and openNextEntranceStep writes 18.
        int statvalueLogic = PreferencesUtils.getInt("specialStatus", -1, context);
        // Read once. The branches below treat an empty id as no current event and open the event
        // list instead of the menu.
        String EVENTID = EventActualDao.getInstance(context).getEventActual();
        // Checked once and reused by the no-status dialog and by statuses 5, 6 and 9.
        boolean online = AppUtils.isOnline(context);

        // With no stored status and no network, a non-cancelable dialog is shown. show() returns
        // at once, so routing continues below while the dialog is up.
        if (statvalue == -1) {
            if (!online) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, StyleIds.AlertDialogTheme);
                dialog.setTitle(context.getResources().getString(StaticStringIds.app_name));
                dialog.setMessage(context.getString(StringIds.noconection));
                dialog.setCancelable(false);
                dialog.setIcon(android.R.drawable.ic_dialog_alert);


                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The context passed to RouteByStatus must be an Activity on this path,
                        // because the OK button casts it to one; exit() then sends the user to the
                        // home screen and finishes it.
                        Activity acti=(Activity)context;
                        StartupRouter.getInstance().exit(acti);
                    }
                });

                AlertDialog al = dialog.create();
                al.show();
            }
        }

        // The special status is checked before the global one and wins over it. For example, with
        // specialStatus 18 and globalstatus 8 the registration screen opens and the status-8
        // branch never runs.
        if (statvalueLogic == 17) {
            StartupRouter.getInstance().openTermAndConditionActivity(context, EVENTID);
        } else if (statvalueLogic == 18){
             StartupRouter.getInstance(). openRegistrationActivity(context, EVENTID);

        }else {

            // Status 0 opens the login fragment in LoadContentActivity.
            if (statvalue == 0) {
                    StartupRouter.getInstance().openMainActivityAndLogin(context);
            } else if (statvalue == 1) {
                // Whether or not a user is stored, an empty event id leads to the event list and
                // any other id leads to the main menu.
                if (null!=UserDao.getInstance(context).getUser()){
                    if(EVENTID.equals("")){
                        StartupRouter.getInstance().openMainActivityAndEvents(context);
                    }else {
                        StartupRouter.getInstance().openMainMenuActivity(context);
                    }

                }else {
                    if(EVENTID.equals("")){
                        StartupRouter.getInstance().openMainActivityAndEvents(context);
                    }else {
                        StartupRouter.getInstance().openMainMenuActivity(context);
                    }
                }
            } else if (statvalue == 3){
                StartupRouter.getInstance().openMainActivityAndEvents(context);
            } else if (statvalue == 16){
                // 14 and 16 both load the event categories first. The next step runs from
                // onResponse, or from onError with whatever categories are already stored.
                RequestQueue queue =RequestManager.getInstance(context).getRequestQueue();
                BaseResponseListener responseListener1 = new BaseResponseListener(){
                    @Override
                    public void onError(String errorResponse) {
                        StartupRouter.getInstance().openMainActivityAndCAtegoryEvents(context);
                    }

                    @Override
                    public void onResponse(Object response, int requestCode) {
                        StartupRouter.getInstance().openMainActivityAndCAtegoryEvents(context);
                    }
                };
                queue.add(EventCategoryRequestHandler.getEventCategoryListRequest(context, responseListener1));
            } else if (statvalue == 14){
                RequestQueue queue =RequestManager.getInstance(context).getRequestQueue();
                BaseResponseListener responseListener1 = new BaseResponseListener(){
                    @Override
                    public void onError(String errorResponse) {
                        StartupRouter.getInstance().openMainActivityAndCAtegoryEvents(context);
                    }

                    @Override
                    public void onResponse(Object response, int requestCode) {
                        StartupRouter.getInstance().openMainActivityAndCAtegoryEvents(context);
                    }
                };
                queue.add(EventCategoryRequestHandler.getEventCategoryListRequest(context, responseListener1));
            } else if (statvalue == 15){
                StartupRouter.getInstance().openMainActivityAndCAtegoryEvents(context);
            } else if (statvalue == 4){
                StartupRouter.getInstance().openNextLoginStep(context,EVENTID);
             } else if (statvalue == 5) {
                 ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                 if (null!=eventList && eventList.size()>0) {
                     EventActualDao.getInstance(context).inserEventActual(eventList.get(0).getEventId());
                     MainApplication.getCurrent().saveEvent(eventList.get(0).getEventId());

                     if (!online) {
                         // Offline, a stored menu for the event is needed. Without one the user is
                         // warned, but the login screen still opens below.
                         if (null==MenuRepository.getInstance(context).getMenu(eventList.get(0).getEventId())){
                             StartupRouter.showAlertOffline(context.getString(StringIds.offline_no_menu), context);
                         }

                     } else {
                         BannerRequestHandler.getRequestBanner(context, eventList.get(0).getEventId(), responseListener);
                         MenuRequestHandler.handleRequestMenu(context, eventList.get(0).getEventId(), responseListener);
                     }
                 }
                 StartupRouter.getInstance().openMainActivityAndLogin(context);
             } else if (statvalue == 10) {

                 // Status 10 is status 5 without the online check and without the banner. When a
                 // configuration exists it requests the first event's menu, then opens the login
                 // screen.
                 ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                 if (null!=eventList && eventList.size()>0) {
                     EventActualDao.getInstance(context).inserEventActual(eventList.get(0).getEventId());
                     String eventId = eventList.get(0).getEventId();
                     MainApplication.getCurrent().saveEvent(eventList.get(0).getEventId());
                     MenuRequestHandler.handleRequestMenu(context, eventList.get(0).getEventId(), responseListener);
                 }
                 StartupRouter.getInstance().openMainActivityAndLogin(context);
             } else if (statvalue == 6) {
                 // Status 6 leaves the current event unchanged and uses the first configuration
                 // only for its id. Online, it requests the menu with the caller's listener and
                 // the banner with no listener, then resumes login for that id; offline, it opens
                 // the menu. With no configuration stored, no screen opens.
                 ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                 if (null!=eventList && eventList.size()>0) {
                     if (online) {
                         MenuRequestHandler.handleRequestMenu(context, eventList.get(0).getEventId(), responseListener);
                         BannerRequestHandler.getRequestBanner(context, eventList.get(0).getEventId(), null);
                         StartupRouter.getInstance().openNextLoginStep(context,eventList.get(0).getEventId());
                     } else {
                         StartupRouter.getInstance().openMainMenuActivity(context);
                     }
                 }
             } else if (statvalue == 11) {
                 // Status 11 makes the first configuration current, requests its menu and banner,
                 // and opens the menu. Without any configuration it opens the menu at once, with
                 // no requests.
                 ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                 if (null!=eventList && eventList.size()>0) {
                     EventActualDao.getInstance(context).inserEventActual(eventList.get(0).getEventId());
                     MainApplication.getCurrent().saveEvent(eventList.get(0).getEventId());

                     MenuRequestHandler.handleRequestMenu(context, eventList.get(0).getEventId(), responseListener);
                     BannerRequestHandler.getRequestBanner(context, eventList.get(0).getEventId(), null);
                     StartupRouter.getInstance().openMainMenuActivity(context);
                 }else {
                     StartupRouter.getInstance().openMainMenuActivity(context);
                     return;
                 }

             } else if (statvalue == 9) {
                 // Status 9 makes the first configuration current and opens the menu, requesting
                 // the menu data first only when online. With no configuration stored it returns
                 // without opening any screen.
                 ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                 if (null!=eventList && eventList.size()>0) {
                     String eventId = eventList.get(0).getEventId();
                     EventActualDao.getInstance(context).inserEventActual(eventId);
                     MainApplication.getCurrent().saveEvent(eventList.get(0).getEventId());
                     if (!online) {
                         StartupRouter.getInstance().openMainMenuActivity(context);
                         return;
                     }else {
                         MenuRequestHandler.handleRequestMenu(context, eventList.get(0).getEventId(), responseListener);
                     }
                 } else {
                     return;
                 }
                 StartupRouter.getInstance().openMainMenuActivity(context);
                 return;
             } else if (statvalue == 13) {
                 // Same steps as status 11: the first configuration is made current, its menu and
                 // banner are requested and the menu opens; the menu also opens when no
                 // configuration exists.
                 ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                 if (null!=eventList && eventList.size()>0) {
                     EventActualDao.getInstance(context).inserEventActual(eventList.get(0).getEventId());
                     MainApplication.getCurrent().saveEvent(eventList.get(0).getEventId());

                     MenuRequestHandler.handleRequestMenu(context, eventList.get(0).getEventId(), responseListener);
                     BannerRequestHandler.getRequestBanner(context, eventList.get(0).getEventId(), null);
                     StartupRouter.getInstance().openMainMenuActivity(context);
                 }else {
                     StartupRouter.getInstance().openMainMenuActivity(context);
                     return;
                 }

             } else if (statvalue == 8) {
                 // PreferencesUtils returns a Boolean here, so it is null-checked before the
                 // comparison. Outside the login process status 8 opens the menu; inside it,
                 // control passes to openNextLoginStep.
                 Boolean onLoginProcess = PreferencesUtils.getBoolean("onLoginProcess", false, context);
                 if (null!=onLoginProcess && onLoginProcess.equals(false)) {
                     ArrayList<EventConfig> eventList= EventConfigRepository.getInstance(context).getConfigList();
                     // An existing current event is kept; only an empty one is filled from the
                     // first configuration. Example: EVENTID "" with configurations [A] makes A
                     // current and requests A's menu, while EVENTID B with the same list keeps B.
                     if ("".equals(EVENTID) && null!=eventList && eventList.size()>0){
                         EVENTID = eventList.get(0).getEventId();
                         EventActualDao.getInstance(context).inserEventActual(EVENTID);
                     }
                     MenuRequestHandler.handleRequestMenu(context, EVENTID, responseListener);
                     StartupRouter.getInstance().openMainMenuActivity(context);
                 } else {
                     StartupRouter.getInstance().openNextLoginStep(context, EVENTID);
                 }
             }
       }
    }

    /**
     * Uses the application context, so it can be called without a screen at hand, and routes to
     * the same menu as openMainMenuActivity.
     */
    public void openDefaultActivty(){
        openMainMenuActivity(MainApplication.getCurrent().getApplicationContext());

    }

    /**
     * Both meet openers send the caller's camera and audio choices under the "camara" and "audio"
     * keys; they differ only in the target screen.
     */
    public void openActivityAndMeetActivity(Context context, boolean camara, boolean audio){
        Intent intent = new Intent(context, MeetMainScreenActivity.class);
        intent.putExtra("audio",audio);
        intent.putExtra("camara", camara);
        context.startActivity(intent);

    }

    public void openActivityAndHomeActivity(Context context, boolean camara, boolean audio){
        Intent intent = new Intent(context, MeetHomeScreenActivity.class);
        intent.putExtra("audio",audio);
        intent.putExtra("camara", camara);
        context.startActivity(intent);

    }

    /**
     * If starting the first intent throws, a second intent to the same menu with CLEAR_TOP and
     * NEW_TASK is started and the exception is printed. A failure here therefore gets one more try
     * before an exception leaves the method.
     */
    public void openMainMenuActivity(Context context){
        try {
            Intent intent = new Intent(context, MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent(context, MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            e.printStackTrace();
        }

    }

    public void openSpeakersTabActivity(Activity context, String eventId, boolean fromFavs){
        Intent intent = new Intent(context, MainSpeakerTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", eventId);
        intent.putExtra("fragmenttype", 7);

        context.startActivity(intent);

    }

    /**
     * NO_HISTORY keeps the tab screen out of the back stack once the user leaves it. The filter
     * map is not put on the intent directly: it is wrapped as a Serializable in a Bundle under
     * "bundle", so the receiver reads it from that bundle's "map" entry.
     * openActivityAndExhibitorsVisitedActivity uses the same layout.
     */
    public void openExhibitorsTabActivity(Activity context, String eventId, String result, HashMap<String, ArrayList<String>> map, boolean flagHasRaid){
        Intent intent = new Intent(context, MainExhibitorsTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("eventId", eventId);
        intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
        intent.putExtra("isgame", flagHasRaid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtra("bundle", bundle);

        context.startActivity(intent);

    }

    /**
     * This router travels as the "s" extra, the same key that openChatActivity and
     * openMainFeedActivity use.
     */
    public void openListChatActivity(Context context){
        Intent intent = new Intent(context, MainListRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("s", this);

        context.startActivity(intent);

    }

    /**
     * No NEW_TASK flag is added, so the caller has to pass an Activity context. CLEAR_TOP drops
     * screens above an existing splash screen in the task.
     */
    public void openSplashActivity(Context context){
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Without a DTO, the "uid" and "dto" extras are put as null.
     */
    public void openChatActivity(Context context, String othersKey, String roomKey, String eventId, int from){
        openChatActivity(context, othersKey, roomKey, eventId, from, null);
    }

    /** With the other user's DTO (the organizer's), the room opens on it and its uid. */
    public void openChatActivity(Context context, String othersKey, String roomKey, String eventId, int from, ChatUserDTO other){

        Intent intent = new Intent(context, MainMessagesChatActivity.class);
        intent.putExtra("ROOMKEY",othersKey);
        intent.putExtra("USERKEY",roomKey);
        intent.putExtra("uid", other == null ? null : other.getUid());
        intent.putExtra("dto", other);
        intent.putExtra("FROM",from);
        intent.putExtra("eventId", eventId);
        intent.putExtra("s", this);
        // CLEAR_TOP closes screens above an existing chat screen, and NO_HISTORY keeps this one
        // out of the back stack once left.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    public void openScheduleFilter(Context context, String streamIdToOpen, boolean fromFavs){
        // The event id comes from the stored current event at call time, not from the caller.
        String eventId= EventActualDao.getInstance(context).getEventId();


        Intent intent = new Intent(context, ScheduleFilterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StaticResources.FRAGMENT_STREAMFILTER_PARAM_STREAMSELECTEDID, streamIdToOpen);

        intent.putExtra(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID, eventId);
        intent.putExtra(StaticResources.FRAGMENT_STREAMFILTER_PARAM_FROMFAVS, fromFavs);

        context.startActivity(intent);
    }




    /**
     * Each LoadContentActivity opener below sends a "fragmenttype" code together with optional
     * "filter", "object" or "e" extras. The agenda sends code 6 and its filter.
     */
    public void openEmptyActivityAndAgendafragment(Context context, String filter){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("filter", filter);
        intent.putExtra("fragmenttype", 6);
        context.startActivity(intent);
    }

    /**
     * My schedule sends code 27 with the same "filter" key as the agenda.
     */
    public void openEmptyActivityAndMySchedulefragment(Context context, String filter){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("fragmenttype", 27);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }

    /**
     * Sends code 31 with a String under "object".
     */
    public void openEmptyActivityAnd121fragment(Context context, String object){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 31);
        intent.putExtra("object", object);
        context.startActivity(intent);
    }

    /**
     * Code 26 puts an int under "object", where the other openers put a String, so the receiving
     * side has to read that key by type for this code.
     */
    public void openEmptyActivityAndQRfragment(Context context, int object){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 26);
        intent.putExtra("object", object);
        context.startActivity(intent);
    }

    /**
     * Code 13 with no extras; openMyProfileFragment passes the same 13 to EventTabsFragment.
     */
    public void openEmptyActivityAndMyprofileFragment(Context context){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 13);
        context.startActivity(intent);
    }

    /**
     * Code 4 is also what openMainActivityAndEvents sends; here both object and filter come from
     * the caller.
     */
    public void openEmptyActivityAndEventfragment(Context context, String object, String filter){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("fragmenttype", 4);
        intent.putExtra("object", object);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }

    /**
     * Code 19 with no extras; onChatRequestBack opens it for the from code 123.
     */
    public void openEmptyActivityAndAttendeeChatfragment(Context context){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 19);
        context.startActivity(intent);
    }

    /**
     * Code 32 with no extras.
     */
    public void openEmptyActivityAndMapsfragment(Context context){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 32);

        context.startActivity(intent);
    }

    /**
     * Login screen, code 1, with NO_HISTORY so it leaves the back stack when the user moves on.
     * Only this overload sends the "e" extra.
     */
    public void openEmptyActivityAndLoginFragment(Context context, String e){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("e", e);
        intent.putExtra("fragmenttype", 1);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, without the "e" extra.
     */
    public void openEmptyActivityAndLoginFragment(Context context){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("fragmenttype", 1);
        context.startActivity(intent);
    }

    /**
     * Login screen like the two above but without NO_HISTORY, so it stays in the back stack.
     * RouteByStatus and onUserRegistrationRequest use this one.
     */
    public void openMainActivityAndLogin(Context context){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 1);
        context.startActivity(intent);

    }

    /**
     * Event list: fragment code 4 with the fixed filter "-2" and no object.
     */
    public void openMainActivityAndEvents(Context context){
        Intent intent = new Intent(context, LoadContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmenttype", 4);
        intent.putExtra("filter", "-2");
        context.startActivity(intent);
    }

    /**
     * Used by statuses 14, 15 and 16 and by both category-request callbacks. It calls
     * AppUtils.exportDatabase before opening the same event list as openMainActivityAndEvents.
     */
    public void openMainActivityAndCAtegoryEvents(Context context){
        AppUtils.exportDatabase(context);
        openMainActivityAndEvents(context);


    }

    /**
     * message must not be null, since equals is called on it. An empty message leaves out the
     * subject, so only the link is sent as text. The chooser lets the user pick the sharing app,
     * titled with the share_title string.
     */
    public void shareIntent(Context context, String link, String message){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (!message.equals("")){
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(StringIds.share_title)));
    }

    public void openAttendeesTabActivityFragment(Context context, String eventId, boolean fromFavs, int type){

        // Only the event id reaches the attendee tab screen.
        Intent intent = new Intent(context, MainAttendeeTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", eventId);
        context.startActivity(intent);
    }

    public void openAttendeesFragment(FragmentManager fragmentManager, String eventId, boolean fromFavs, int type){
        // An override that returns true has handled the request. Otherwise, or with no override,
        // AttendeesTabsFragment replaces whatever is in APP_CONTAINER under the tag
        // "attendeesFragment.TAG". commit() applies the change later on the main thread and throws
        // if the activity's state has already been saved.
        if (null!=overrides) {
            if (overrides.openAttendeesFragment(fragmentManager,eventId,fromFavs,type)){
                // the override has opened its own screen
            } else {
                AttendeesTabsFragment fragment = AttendeesTabsFragment.newInstance(eventId, type);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(ViewIds.APP_CONTAINER, fragment, "attendeesFragment.TAG");
                transaction.commit();
            }
        } else {
            AttendeesTabsFragment fragment = AttendeesTabsFragment.newInstance(eventId, type);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.APP_CONTAINER, fragment, "attendeesFragment.TAG");
            transaction.commit();
        }
    }

    public void openEventsFilter(Context fragment, int result){
        String eventId= EventActualDao.getInstance(fragment).getEventId();
        String strValues;
        // Maps the result code to the filter string: 0 gives "1,2", -1 gives "", and any other
        // number gives its decimal form, e.g. 7 gives "7". The event id is read from the stored
        // current event.
        if (result==0) {
            strValues = "1,2";
        } else if (result==-1) {
            strValues = "";
        } else {
            strValues = String.valueOf(result);
        }

        Intent intent = new Intent(fragment, EventsFilterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("result", strValues);
        intent.putExtra(StaticResources.FRAGMENT_STREAMFILTER_PARAM_EVENTID, eventId);
        fragment.startActivity(intent);

   }

    public void openCategoryEventsFragment(FragmentManager fragmentManager, Activity context) {
        // The override is asked first. When relaunchOnEvents is true, the app goes home, finishes
        // the given activity and starts its launcher activity again; Boolean.TRUE.equals sends a
        // null flag down the fragment path. Otherwise EventsFragment replaces APP_CONTAINER.
        if (null!=overrides && overrides.openCategoryEventsFragment(fragmentManager)) {
            // the override has opened its own screen
        } else if(Boolean.TRUE.equals(BooleanFlags.relaunchOnEvents)) {
            StartupRouter.getInstance().exit(context);
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher activity, so
            // the addFlags call below needs one to exist.
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            EventsFragment fragment = EventsFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.APP_CONTAINER, fragment, "eventsFragment.TAG");
            transaction.commit();
        }

    }

    public void initScanFromActivity(Activity activity) {
        // Scans only QR codes, with no beep, without saving the image and in any orientation
        // through AnyOrientationCaptureActivity. The scan result comes back to the given
        // activity's onActivityResult, where IntentIntegrator.parseActivityResult can read it.
        IntentIntegrator scannner = new IntentIntegrator(activity);
        Collection<String> formats = new ArrayList<String>();
        formats.add("QR_CODE");

        scannner.setBeepEnabled(false);
        scannner.setBarcodeImageEnabled(false);
        scannner.setOrientationLocked(false);
        scannner.setCaptureActivity(AnyOrientationCaptureActivity.class);
        scannner.initiateScan(formats);
    }

    public void openScheduleDetailActivity(Context context, Session session, boolean fromFavs, String result){
        // The Session goes under "client", and setFlags leaves CLEAR_TOP as the only flag.
        Intent intentSession = new Intent(context, SessionDetailActivity.class);
        intentSession.putExtra("client", session);
        intentSession.putExtra("fromfavs", fromFavs);
        intentSession.putExtra("result", result);

        intentSession.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intentSession);
    }

    public void openSpeakersFragment(FragmentManager fragmentManager, String eventId, boolean fromFavs){
        // The override method for this screen is openPonentsFragment and the fragment tag is
        // "ponentsFragment.TAG"; otherwise it follows openAttendeesFragment.
        if (null!=overrides) {
            if(overrides.openPonentsFragment(fragmentManager,eventId,fromFavs)){
                // the override has opened its own screen
            } else {
                SpeakersTabsFragment fragment = SpeakersTabsFragment.newInstance(eventId);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(ViewIds.APP_CONTAINER, fragment, "ponentsFragment.TAG");
                transaction.commit();
            }
        } else {
            SpeakersTabsFragment fragment = SpeakersTabsFragment.newInstance(eventId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.APP_CONTAINER, fragment, "ponentsFragment.TAG");
            transaction.commit();
        }

    }

    public void openSpeakerDetailActivity(Context context, Speaker speaker, boolean fromFavs){
        // The Speaker goes under the key "attendee", not "speaker". The override can take over, as
        // in the fragment openers.
        if (null!=overrides) {
            if(overrides.openSpeakerDetailActivity(context, speaker, fromFavs)){
                // the override has opened its own screen
            } else {
                Intent intent = new Intent(context, SpeakerDetailActivity.class);
                intent.putExtra("attendee", speaker);
                intent.putExtra("fromfavs", fromFavs);

                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, SpeakerDetailActivity.class);
            intent.putExtra("attendee", speaker);
            intent.putExtra("fromfavs", fromFavs);

            context.startActivity(intent);
        }
    }

    /**
     * Sends the result, the event id and fragment type 9. Without NEW_TASK, the screen opens in
     * the caller's task.
     */
    public void openSponsorsTabActivity(Activity context, String eventId, String result){
        Intent intent = new Intent(context, MainSponsorTabActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("eventId", eventId);
        intent.putExtra("fragmenttype", 9);

        context.startActivity(intent);

    }

    public void openExhibitorsTabFragment(FragmentManager fragmentManager, String eventId, String result, HashMap<String, ArrayList<String>> resultHM){
        // Unlike the other fragment openers, this one adds rather than replaces, so the tab
        // fragment stacks on top of what APP_CONTAINER already shows. commitNow() applies it
        // before returning, so it can be found by "exhibitorsFragment.TAG" right away.
        ExhibitorTabsFragment fragment = ExhibitorTabsFragment.newInstance(eventId, result, resultHM);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(ViewIds.APP_CONTAINER, fragment, "exhibitorsFragment.TAG");
        transaction.commitNow();

    }

    public void openSponsorFragment(FragmentManager fragmentManager, String eventId, String result){
        // Adds on top of the container like openExhibitorsTabFragment, but commits later, so the
        // fragment cannot yet be found by its tag when this returns.
        SponsorsTabsFragment fragment = SponsorsTabsFragment.newInstance(eventId, result);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(ViewIds.APP_CONTAINER, fragment, "sponsorFragment.TAG");
        transaction.commit();

    }

    public void openPasswordForgottedFragment(FragmentManager fragmentManager, String eventId, String url){
        // Shows the given url in a WebFragment that replaces the container content.
        WebFragment fragment = WebFragment.newInstance(eventId, url );
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.APP_CONTAINER, fragment, "PasswordForgottenFragment.TAG");
        transaction.commit();

    }

    public void openWebctivity(Context context, String eventId, String link, int from){
        // Online state is checked before opening. Offline, a non-cancelable dialog appears whose
        // OK only dismisses it, so no screen opens; this differs from the startup dialog, whose OK
        // leaves the app.
        if(AppUtils.isOnline(context)){
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("eventId", eventId);
            intent.putExtra(StaticResources.FRAGMENT_WEB_PARAM_WEB, link);
            intent.putExtra(StaticResources.WEB_FROM, from);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, StyleIds.AlertDialogTheme);
            dialog.setTitle(context.getResources().getString(StaticStringIds.app_name));
            dialog.setMessage(context.getString(StringIds.noconection));
            dialog.setCancelable(false);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog al = dialog.create();
            al.show();
        }

    }
    public void openSurveyActivity(Context context, String eventId, String link, int from){

        // The link and origin go under the plain keys "web" and "from", while openWebctivity uses
        // StaticResources keys for the same data. No online check is made here.
        Intent intent = new Intent(context, SurveyActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("web", link);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    public void openLinkedInActivity(Context context, String eventId){
        // A null context makes this a no-op. The fixed "status" value "4" is passed as a String.
        if(null!=context) {
            Intent intent = new Intent(context, LinkedinActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("eventId", eventId);
            intent.putExtra("status", "4");
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        }

    }

    public void openTwitterActivity(Activity context, String eventId, String twitterConfiguration){
        // The Twitter configuration string is passed on as given under "object".
        Intent intent = new Intent(context, TwitterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("eventId", eventId);
        intent.putExtra("object", twitterConfiguration);

        context.startActivity(intent);

    }

    public void openExternalLink(Activity context, String link){
            // Uri.parse does not check the link. If no installed app handles ACTION_VIEW for it,
            // startActivity throws ActivityNotFoundException.
            Uri uri = Uri.parse(link);
            Intent intent= new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);


    }

    public void openActivityAndLeaderboardActivity(Context context, String eventId){
        // Only the event id is passed and no flags are added, so the caller's context should be an
        // Activity.
        Intent i = new Intent(context, LeaderBoardContainerActivity.class);
        i.putExtra("eventId", eventId);
        context.startActivity(i);

    }

    public void openFullBanner(FragmentActivity context, String eventId, int eventType){
        // Picks a random stored banner of type "full" for the event; one must exist, since its id
        // is read directly. Only the id travels to the banner screen. It is started for a result
        // with request code 12358, so the calling activity's onActivityResult must match that
        // code.
        Banner banner = BannerDao.getInstance(context).getRandomBanner(eventId,"full");

        Intent intent = new Intent(context, FullBannerActivity.class);
        intent.putExtra("banner", banner.getId());
        intent.putExtra("eventType", eventType);
        intent.putExtra("eventId", eventId);
        context.startActivityForResult(intent,12358);

    }

    public void openLeadsDetailActivity(Activity context, Attendee attendee, String eventId){
        // The event id goes under "eventID", with a capital D unlike the "eventId" key used
        // elsewhere, and "hide" is always false from here.
        Intent intentLead = new Intent(context, LeadsDetail.class);
        intentLead.putExtra("hide", false);
        intentLead.putExtra("attendee", attendee);
        intentLead.putExtra("eventID", eventId);
        context.startActivity(intentLead);

    }

    /**
     * Static so RouteByStatus can call it without the instance; the alert itself is built by
     * AppUtils.showAlert.
     */
    public static void showAlertOffline(String message, Context context) {
        AppUtils.showAlert(message, context);
    }

    public void openTermAndConditionActivity(Context context, String EVENTID){

        // getRunningTasks(1) yields at most the top task, and get(0) needs at least one task in
        // that list.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ComponentName cn =  am.getRunningTasks(1).get(0).topActivity;

        // the result of this check is not used; the terms screen is always opened
        Boolean.FALSE.equals(cn.toString().toLowerCase().contains("terms"));

        // NEW_TASK lets this start from any context, such as the one RouteByStatus receives.
        // CLEAR_TOP removes screens above an existing terms screen in its task.
        Intent intent = new Intent(context, TermsMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("eventId", EVENTID);
        context.startActivity(intent);

    }

    public void openNextEntranceStep(Context context, String EVENTID){
        // Follows openNextLoginStep, except that nothing here resets onLoginProcess or clears
        // specialStatus. A null configuration opens the menu, an error does nothing, and without a
        // stored user no screen opens. Example: matchmaking TRUE with registration_form_completed
        // FALSE stores specialStatus 18 and opens registration, while a completed form, or a null
        // completed value, opens the menu.
        Boolean onLoginProcess =PreferencesUtils.getBoolean("onLoginProcess", false, context);
        if (Boolean.TRUE.equals(onLoginProcess)){
            if (EVENTID.equals("")) {
                StartupRouter.getInstance().openMainActivityAndEvents(context);
            }else if(AppUtils.isNeededUserTobeRedirectecToLinkedin(context)){
                StartupRouter.getInstance().openLinkedInActivity(context, EVENTID);
            }else {
                if (null != UserDao.getInstance(context).getUser()) {
                    EventRegistrationDao dao = new EventRegistrationDao(context);
                    EventConfigurationFetcher fetcher = new EventConfigurationFetcher(EVENTID, dao);
                    fetcher.execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int requestCode) {
                            EventRegistrationConfiguration eventRegistrationConfiguration = (EventRegistrationConfiguration) response;
                            if(null != eventRegistrationConfiguration && Boolean.TRUE.equals(eventRegistrationConfiguration.getMatchmaking()) && Boolean.FALSE.equals(eventRegistrationConfiguration.getRegistration_form_completed())){
                                PreferencesUtils.put("specialStatus",18,context);
                                StartupRouter.getInstance().openRegistrationActivity(context,EVENTID);
                            } else {
                                StartupRouter.getInstance().openMainMenuActivity(context);
                            }
                        }

                        @Override
                        public void onError(String errorResponse) {

                        }
                    });
                }
            }
        }else {
            StartupRouter.getInstance().openMainMenuActivity(context);
        }

    }

    public void openNextLoginStep(Context context, String EVENTID){
        // Acts only while onLoginProcess is true; otherwise it opens the menu directly. During
        // login the order is: an empty event id goes to the event list, then a required LinkedIn
        // step comes next, then, with a stored user, an asynchronous fetch of the event's
        // registration configuration decides the next screen. Without a stored user nothing opens.
        Boolean onLoginProcess =PreferencesUtils.getBoolean("onLoginProcess", false, context);
        if (Boolean.TRUE.equals(onLoginProcess)){
            if (EVENTID.equals("")) {
                StartupRouter.getInstance().openMainActivityAndEvents(context);
            }else if(AppUtils.isNeededUserTobeRedirectecToLinkedin(context)){
                StartupRouter.getInstance().openLinkedInActivity(context, EVENTID);
            }else {
                if (null != UserDao.getInstance(context).getUser()) {
                    EventRegistrationDao dao = new EventRegistrationDao(context);
                    EventConfigurationFetcher fetcher = new EventConfigurationFetcher(EVENTID, dao);
                    fetcher.execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int requestCode) {
                            EventRegistrationConfiguration eventRegistrationConfiguration = (EventRegistrationConfiguration) response;
                            // A missing configuration ends the login process and reruns
                            // RouteByStatus with no listener. Because onLoginProcess is now false,
                            // a global status of 4 or 8 with no special status set reaches the
                            // menu on the rerun instead of fetching again.
                            if (null == eventRegistrationConfiguration) {
                                PreferencesUtils.put("onLoginProcess", Boolean.FALSE, context);
                                StartupRouter.getInstance().RouteByStatus(context, null);
                            } else if(Boolean.TRUE.equals(eventRegistrationConfiguration.getMatchmaking()) && Boolean.FALSE.equals(eventRegistrationConfiguration.getRegistration_form_completed())){
                                PreferencesUtils.put("specialStatus",18,context);
                                StartupRouter.getInstance().openRegistrationActivity(context,EVENTID);
                            } else {
                                // Any other configuration clears the special status, opens the
                                // menu and then ends the login process.
                                PreferencesUtils.put("specialStatus",-1,context);
                                StartupRouter.getInstance().openMainMenuActivity(context);
                                PreferencesUtils.put("onLoginProcess", Boolean.FALSE, context);
                            }
                        }

                        @Override
                        public void onError(String errorResponse) {
                            // A failed fetch only ends the login process; no screen is opened, so
                            // the current screen stays until the next routing.
                            PreferencesUtils.put("onLoginProcess", Boolean.FALSE, context);
                        }
                    });
                }
            }
        }else {
            StartupRouter.getInstance().openMainMenuActivity(context);
        }

    }


    /**
     * Variant for callers that need the terms result. It is started from the given Activity for
     * request code 1122, with "fromBg" true and without NEW_TASK, since a result cannot come back
     * across a new task.
     */
    public void openTermAndConditionActivityForResult(Activity context, String EVENTID){

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ComponentName cn =  am.getRunningTasks(1).get(0).topActivity;

        // the result of this check is not used; the terms screen is always opened
        Boolean.FALSE.equals(cn.toString().toLowerCase().contains("terms"));

        Intent intent = new Intent(context, TermsMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("fromBg", true);
        intent.putExtra("eventId", EVENTID);
        context.startActivityForResult(intent, 1122);

    }

    /**
     * REORDER_TO_FRONT brings an existing registration screen in the task forward instead of
     * creating another. RouteByStatus reaches this for specialStatus 18.
     */
    public void openRegistrationActivity(Context context, String EVENTID) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra("eventId", EVENTID);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * A registration request from elsewhere sends the user to the login screen.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
            openMainActivityAndLogin(context);

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context, String eventId) {

    }

    /**
     * Maps the screen a chat was opened from back to that screen: 3 to the feed, 11 to the
     * attendee tabs, 13 to my leads, 123 to the attendee chat fragment, and any other code, such
     * as 0, to the main menu.
     */
    @Override
    public void onChatRequestBack(int from, Context context, String eventId) {
        if(from==3){
            StartupRouter.getInstance().openMainFeedActivity(context, eventId);
        }else if(from==11){
            StartupRouter.getInstance().openAttendeesTabActivityFragment(context, eventId, false, 0);
        }else if(from==13){
            StartupRouter.getInstance().openMainMyLeadsActivity(context, eventId);
        }else if(from==123){
            StartupRouter.getInstance().openEmptyActivityAndAttendeeChatfragment(context);
        }else {
            StartupRouter.getInstance().openMainMenuActivity(context);
        }

    }

    /**
     * Like the chat screens, the feed receives this router as "s". NO_HISTORY keeps it out of the
     * back stack, and CLEAR_TOP closes screens above an existing feed.
     */
    public void openMainFeedActivity(Context context, String eventId){

        Intent intent = new Intent(context, MainFeedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("eventId", eventId);
        intent.putExtra("s", this);
        context.startActivity(intent);
    }

    /**
     * Same three-way choice as openCategoryEventsFragment, but the fragment path shows
     * EventListFragment for the given event under the same "eventsFragment.TAG" tag.
     */
    public void openEventsFragment(FragmentManager fragmentManager, String eventId, Activity context) {
        if (null!=overrides) {
            if(overrides.openEventsFragment(fragmentManager)){
                // the override has opened its own screen
            } else {
                if(Boolean.TRUE.equals(BooleanFlags.relaunchOnEvents)) {
                    StartupRouter.getInstance().exit(context);
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    EventListFragment fragment = EventListFragment.newInstance(eventId, "");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(ViewIds.APP_CONTAINER, fragment, "eventsFragment.TAG");
                    transaction.commit();
                }
            }
        } else {
            if(Boolean.TRUE.equals(BooleanFlags.relaunchOnEvents)) {
                StartupRouter.getInstance().exit(context);
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                EventListFragment fragment = EventListFragment.newInstance(eventId, "");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(ViewIds.APP_CONTAINER, fragment, "eventsFragment.TAG");
                transaction.commit();
            }
        }

    }

    /**
     * Sends the user to the home screen and finishes only the given activity; other activities and
     * the process keep running. A null activity makes it a no-op.
     */
    public void exit(Activity acti) {
        Intent refresh = new Intent(Intent.ACTION_MAIN);
        refresh.addCategory(Intent.CATEGORY_HOME);
        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (null!=acti){
            acti.startActivity(refresh);
            acti.finish();
        }
    }
    /**
     * The exhibitor travels under the key "exhibiotr", spelled so, which the detail screen has to
     * match. The filter map is only put when present, and it goes directly as a Serializable extra
     * rather than in a Bundle as the tab openers do.
     */
    public void openExhibitorsDetail(Exhibitor selectedExhibitor, Context context,String eventId, int from, HashMap<String, ArrayList<String>> resultHM, boolean flagHasRaid) {
        Intent intentExhibitor = new Intent(context, ExhibitorDetailActivity.class);
        intentExhibitor.putExtra("exhibiotr", selectedExhibitor);
        intentExhibitor.putExtra("eventId", eventId);
        intentExhibitor.putExtra("from", from);
        intentExhibitor.putExtra("isgame", flagHasRaid);
        if (resultHM != null) {
            intentExhibitor.putExtra("resultHM", resultHM);
        }
        context.startActivity(intentExhibitor);
    }

    /**
     * Opens my leads with the event id; onChatRequestBack uses it for the from code 13.
     */
    public void openMainMyLeadsActivity(Context context, String eventId){

        Intent intentSession = new Intent(context, LeadsMainActivity.class);
        intentSession.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentSession.putExtra("eventId", eventId);

        context.startActivity(intentSession);
    }

    /**
     * The sponsor is passed as a String under "sponsor", together with the favorites flag.
     */
    public void openSponsorDetailActivity(Context context, String sponsor, boolean fromFavs){

        Intent intentSession = new Intent(context, SponsorsDetailActivity.class);
        intentSession.putExtra("sponsor", sponsor);
        intentSession.putExtra("fromfavs", fromFavs);

        context.startActivity(intentSession);
    }

    /**
     * Falls back to EventTabsFragment with code 13, the same code
     * openEmptyActivityAndMyprofileFragment gives LoadContentActivity, replacing the container
     * under "myprofileFragment.TAG".
     */
    public void openMyProfileFragment(FragmentManager fragmentManager, String eventId){
        if (null!=overrides) {
            if(overrides.openMyProfileFragment(fragmentManager,eventId)){
                // the override has opened its own screen
            } else {
                EventTabsFragment fragment = EventTabsFragment.newInstance(eventId, 13);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(ViewIds.APP_CONTAINER, fragment, "myprofileFragment.TAG");
                transaction.commit();
            }
        } else {
            EventTabsFragment fragment = EventTabsFragment.newInstance(eventId, 13);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.APP_CONTAINER, fragment, "myprofileFragment.TAG");
            transaction.commit();
        }


    }

    /**
     * Fragment type 28, with the map wrapped in a Bundle as in openExhibitorsTabActivity. "isgame"
     * is fixed to true here, and "flag_from" carries the caller's cursor origin.
     */
    public void openActivityAndExhibitorsVisitedActivity(Context context, String eventId, String condition, HashMap<String, ArrayList<String>> result, int flagCursorFrom){

        Intent myIntent = new Intent(context, ExhibitorVisitedContainerActivity.class);
        myIntent.putExtra("eventId", eventId);
        myIntent.putExtra("fragmenttype", 28);
        Bundle args = new Bundle();
        args.putSerializable("map", result);
        myIntent.putExtra("bundle", args);
        myIntent.putExtra("flag_from", flagCursorFrom);
        myIntent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, condition);
        myIntent.putExtra("isgame", true);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);

    }
}

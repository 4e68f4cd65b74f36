/*
 * Saves a client's event configurations and app version, reads configuration rows back, and
 * handles the client download. getInstance overwrites the static helper, context, operation
 * requests and event id on one shared instance, so it must run before insert or the listener use
 * them. The listener stores client-level flags in preferences and calls insert, which writes
 * configTable and then appVersionTable. For a client with a single event not yet stored locally,
 * it also starts the event list request before reporting code 4. getEntity turns one configTable
 * row back into an EventConfig.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.callbacks.AppVersionDataSource;
import com.jalnono.eccore.callbacks.BaseResponseListener;
import com.jalnono.eccore.callbacks.CursorEntityMapper;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.model.AppVersion;
import com.jalnono.eccore.model.Client;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.EventStyle;
import com.jalnono.eccore.model.EventSurveys;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.VersionRequiredInfo;
import com.jalnono.eccore.preferences.PreferencesUtils;
import com.jalnono.eccore.requests.EventRequestHandler;

import com.android.volley.Response;

import java.util.ArrayList;

public class ClientDao extends BaseDao implements EntityDao, CursorEntityMapper, AppVersionDataSource {

    /**
     * Created eagerly and shared; every getInstance call returns this same object after
     * overwriting the static fields below, so all callers see the latest context, helper and event
     * id.
     */
    private static ClientDao ourInstance = new ClientDao ();
    private static EventDao.DatabaseHelper dbHelper;
    private static DatabaseOperationRequest <Client.ListEventConfigDTO> databaseOperationEventConfig;
    private static DatabaseOperationRequest<AppVersion> databaseOperationAppVersion;
    private static DatabaseOperationRequest <Client> databaseOperation;
    private static SQLiteDatabase writableDb;
    /**
     * Loaded from preferences in getInstance, with the empty string when nothing is stored, and
     * not reloaded until getInstance runs again.
     */
    private static String eventId;


    private static Context mContext;

    private ClientDao() {
    }

    /**
     * Each call builds a new EventDao only to take its database helper, and replaces all three
     * operation requests with new ones, so nothing held by earlier requests carries over.
     */
    public static ClientDao getInstance(Context context) {

        EventDao dao = new EventDao ( context );
        dbHelper = dao.getHelper ();
        mContext= context;
        databaseOperation = new DatabaseOperationRequest<Client> ();
        databaseOperationEventConfig = new DatabaseOperationRequest<Client.ListEventConfigDTO> ();
        databaseOperationAppVersion = new DatabaseOperationRequest<AppVersion>();

        dbHelper = dao.getHelper ();
        eventId = PreferencesUtils.getString ( "eventId","",context );

        return ourInstance;
    }

    @Override
    public void printErrorLog(String balanceDao) {

    }

    @Override
    public Integer countByEventByField(String eventId, String field) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {

    }

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public void getList(String token, ResponseCallback callback) {

    }

    public void getListBySearchword(String categoryId, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String balanceId, String eventId, ResponseCallback callback) {

    }

    public void getObjectById(String id, ResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList entities, ResponseCallback callback) {

    }
    @Override
    public Object getById(String searchword) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        Client client = (Client) entity;
        return new ContentValues();
    }

    /**
     * Builds the configuration from one row by column name. The privilege and survey flags are
     * stored as text and become true only when the text equals "true" ignoring case, so null or
     * any other value gives false. The privileges object always gets an empty string as its last
     * argument.
     */
    @Override
    public Object getEntity(Cursor cur) {
        EventConfig config = new EventConfig(

                cur.getString(cur.getColumnIndex("co_private")),
                new EventStyle(cur.getString(cur.getColumnIndex("co_main_color")),
                        cur.getString(cur.getColumnIndex("co_secondary_color")),
                        cur.getString (cur.getColumnIndex ( "co_backgorund_color" ))
                        ,cur.getString (cur.getColumnIndex ( "co_bartint_color" ))
                        ,cur.getString (cur.getColumnIndex ( "co_barcolor_color" ))),
                cur.getString (cur.getColumnIndex ( StaticResources.B_CONFIG_EVENT_ID ))
                ,cur.getString (cur.getColumnIndex ( "co_urlmenu" ))
                ,cur.getString (cur.getColumnIndex ( "co_jsonmenu" ))
                ,cur.getString (cur.getColumnIndex ( "co_hasbanners" ))
                ,cur.getString (cur.getColumnIndex ( "co_jsonmenu_string" ))

                ,new EventPrivileges(
                Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_privi_favs"))),
                Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_privi_rate"))),
                Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_privi_notes"))),
                Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_privi_linkedin"))),
                ""),
                cur.getString (cur.getColumnIndex ( "co_wl" )),
                new EventSurveys(
                        Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_survey_speacker"))),
                        Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_survey_session"))),
                        Boolean.parseBoolean(cur.getString(cur.getColumnIndex("co_survey_post")))));

        VersionRequiredInfo info = new VersionRequiredInfo(cur.getString(cur.getColumnIndex("co_version_required")),
                cur.getString(cur.getColumnIndex("co_version_required_message")),
                cur.getString(cur.getColumnIndex("co_version_link")));
        new AppVersion(info);

        return config;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String rawQuery) {
        return null;
    }

    @Override
    public Object[] getValuesAsArray(Object entity) {
        return null;
    }

    /**
     * Adds a default configuration with event id "-1" carrying the client-wide style, so a row
     * with that style is written even when the client has no event configurations. The list then
     * goes to ColorManager and configTable, followed by the app version in appVersionTable.
     */
    @Override
    public boolean insert(Object object) {

        Client client = (Client) object;

        EventConfig e = new EventConfig ("",client.getStyle (),"-1","","","","", null,"", null);

        ArrayList<EventConfig> listEventConfig = client.getEventsConfig ();

        writableDb =  dbHelper.getWritableDatabase();
        EventConfigMapper mapper = new EventConfigMapper ();

        // Appended at the end, so index 0 still holds the client's first configuration.
        listEventConfig.add ( e );

        // Colours are set from the full list, default entry included, before anything is written.
        ColorManager.getInstance ().setcolors ( listEventConfig );

        // Written through EventConfigMapper with "-1" as the last argument, the same id given to
        // the default entry.
        databaseOperationEventConfig.insertlist (listEventConfig, Client.ListEventConfigDTO.class,writableDb,"configTable",mapper,"-1");

        writableDb =  dbHelper.getWritableDatabase();
        AppVersion appVersion = client.getAppVersion();
        databaseOperationAppVersion.insert(appVersion,AppVersion.class,writableDb,"appVersionTable",AppVersionDao.getInstance(context));

        return false;
    }

    public void insertClient(Client client, User user) {

        insert ( client );
    }

    /**
     * The returned listener ignores a null response without notifying baseResponseListener;
     * otherwise it stores flags, saves the client and, when a listener was given, reports code 4.
     */
    public Response.Listener <Client> insertClientSuccessListener(final BaseResponseListener baseResponseListener){

        return new Response.Listener <Client>  () {

            @Override
            public void onResponse(Client response) {

                if(response == null){
                    return;
                }
                // Counted before insert runs, because insert appends the default "-1"
                // configuration; a client with one event configuration gives false here.
                Boolean thereIsMoreThanOneEvent = response.getEventsConfig ().size () > 1;
                PreferencesUtils.put("ISPRIVATE",response.isPrivateApp(),context);
                PreferencesUtils.put("ismultievent",thereIsMoreThanOneEvent,context);
                PreferencesUtils.put ( "hasCategories",response.isHasCategories (),context);
                // The client UUID is stored once. An existing non-empty stored value is kept, and
                // a null or empty value in the response is ignored.
                if(PreferencesUtils.getString("clientUuid","",context).equals("")
                  && response.getClientUuid () != null && !response.getClientUuid ().isEmpty ()){
                    PreferencesUtils.put("clientUuid",response.getClientUuid (),context);
                }

                // Read before insert from index 0, so an empty configuration list throws
                // IndexOutOfBoundsException here.
                String eventConfigId = response.getEventsConfig ().get ( 0 ).getEventId ();

                insert(response);
                // The installled flag makes the analytics install call run only on the first
                // successful client download.
                if (!PreferencesUtils.getBoolean ( "installled", false, context )) {
                    AnalyticsManager.getInstance ( mContext ).updateFirebaseOpenOrInstall ( false );
                    PreferencesUtils.put ( "installled", true, context );
                }

                // With a single event that is not yet in the local event table, that event becomes
                // the eventId preference and its event list is requested with the same listener;
                // multi-event clients skip this.
                if(!thereIsMoreThanOneEvent && EventDatabase.getInstance ( context ).getEventById ( eventConfigId) == null){

                    PreferencesUtils.put ( "eventId",eventConfigId,context );
                    PreferencesUtils.getString ( "eventId","",context );

                    EventRequestHandler.handleRequestEventList(context,response.getEventsConfig().get(0).getEventId(),baseResponseListener);
                }

                // Reported after handleRequestEventList has returned, not after the event list
                // arrives.
                if(baseResponseListener!=null){
                    baseResponseListener.onResponse(response, 4);
                }
            }
        };
    }

    @Override
    public boolean insertList(Object object) {

        ArrayList<Client> list = (ArrayList<Client>) object;
        AppUtils.exportDatabase (context);

        return false;
    }

    @Override
    public boolean update(Object object) {
        return false;
    }

    @Override
    public AppVersion getAppVersion() {
        return null;
    }
}

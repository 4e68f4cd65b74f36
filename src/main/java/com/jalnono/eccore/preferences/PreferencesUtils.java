/*
 * Reads and writes app settings in the default SharedPreferences, and keeps some values in
 * StaticResources as a cache. getString and getUser look at the cached event id, authorization
 * value or user first and read preferences only when the cache holds its "-1" or empty marker.
 * Users and events are stored as Gson JSON and language lists as one comma-separated string. Both
 * overloads of getDefaultSharedPreferences return the same default preferences, so key routing
 * never picks a different store.
 */
package com.jalnono.eccore.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferencesUtils {

    /**
     * Key under which putUser writes the user's JSON and getUser reads it back.
     */
    public static String USER_KEY="u";
    /**
     * Prefix for event entries; putEvent stores each event under this prefix, an underscore and
     * the event id.
     */
    public static String EVENT_KEY="e";

    /**
     * With 0, put writes with the asynchronous apply and returns at once; any other value makes it
     * use commit, which writes synchronously.
     */
    private static  int commitMode=0;//0-apply 1-commit

    public static boolean getBoolean(String key, boolean value, Context context) {
        return getDefaultSharedPreferences(context).getBoolean(key, value);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        return sp;
    }

    /**
     * The flag is not read; the result is the same store as the one-argument overload.
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context,boolean encrypted) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(String key, int value, Context context) {
        return getDefaultSharedPreferences(context,false).getInt(key, value);
    }

    /**
     * Splits on a comma plus optional whitespace, so a stored "en, es" gives [en, es]. With
     * nothing stored, the split yields a list holding one empty string.
     */
    public static ArrayList<String> getLanguages(String key, Context context) {
        String languages = getString("L_" + key, "", context);
        return new ArrayList<>(Arrays.asList(languages.split(",\\s*")));

    }

    public static long getLong(String key, long value, Context context) {
        return getDefaultSharedPreferences(context,false).getLong(key, value);
    }

    /**
     * For "eventId" the cached value wins unless it is "-1" or empty; then preferences are read
     * and the result is cached. "aut" follows the same pattern. Every other key is read from
     * preferences directly.
     */
    public static String getString(String key, String value, Context context) {
       if (key.equals("eventId")){
            if (StaticResources.getEventChoosed().equals("-1") || StaticResources.getEventChoosed().equals("") ) {

                value = getDefaultSharedPreferences(context,false).getString(key, value);
                AppUtils.printMessage("PR eventId pref");
                StaticResources.setEventChoosed(value);
            }
            else{
                value=StaticResources.getEventChoosed();
                AppUtils.printMessage("PR eventId stat "+context);
            }
        }
        else if (key.equals("aut")){
            // Unlike eventId, a value read here is not written back to StaticResources, so each
            // call reads preferences again while the cache holds "-1".
            if (StaticResources.getAuthorization().equals("-1")) {
                value = getDefaultSharedPreferences(context,true).getString(key, value);
                AppUtils.printMessage("PR ENC getAuthorization pref");
            }
            else{
                value=StaticResources.getAuthorization();
                AppUtils.printMessage("PR ENC  getAuthorization STAT");
            }

        } else if(key.equals("token")||key.equals("signatureCodified")||key.equals("refresh")||key.equals("firebaseToken")){
            value = getDefaultSharedPreferences(context,true).getString(key, value);
        }
       else {
            value = getDefaultSharedPreferences(context).getString(key, value);
        }
        return value;
    }

    /**
     * Returns the cached user unless it is null or has id "-1". Otherwise it parses the stored
     * JSON and caches the result, and returns null when an empty string is stored.
     */
    public static User getUser(Context context) {
        User user=null;
        if(StaticResources.getCurrentUser()!=null&&!StaticResources.getCurrentUser().getId().equals("-1")){
            user=StaticResources.getCurrentUser();
        }
        else {
            SharedPreferences sharedPref = getDefaultSharedPreferences(context);
            Gson gson = (new GsonBuilder()).create();
            String json=sharedPref.getString(USER_KEY,"");
            AppUtils.printMessage("PR getCurrentUser pref");
            if(!json.equals("")) {
                user = gson.fromJson(json, User.class);
                StaticResources.setCurrentUser(user);
                AppUtils.printMessage("PR getCurrentUser stat");
            }
        }
        return user;
    }



    @SuppressLint("CommitPrefEdits")
    public static void put(String key, Object value, Context context) {
        SharedPreferences prefs = getDefaultSharedPreferences(context);
        if(key.equals("token")||key.equals("signatureCodified")||key.equals("refresh")||key.equals("aut")||key.equals("firebaseToken")){
            prefs = getDefaultSharedPreferences(context,true);
        }
        else if(key.equals("eventId")){
            prefs = getDefaultSharedPreferences(context,false);
        }
        if (value instanceof String) {
            // The apply branch returns here; the commit branch falls through to the end of the
            // method, which has the same effect.
            if(commitMode==0) {
                prefs.edit().putString(key, (String) value).apply();
                return;
            }
            else{
                prefs.edit().putString(key, (String) value).commit();
            }
        } else if (value instanceof Integer) {
            if(commitMode==0) {
                prefs.edit().putInt(key, (Integer) value).apply();
                return;
            }
            else{
                prefs.edit().putInt(key, (Integer) value).commit();
            }
        } else if (value instanceof Boolean) {
            if(commitMode==0) {
                prefs.edit().putBoolean(key, (Boolean) value).apply();
                return;
            }
            else{
                prefs.edit().putBoolean(key, (Boolean) value).commit();
            }
        } else if (value instanceof Float) {
            if(commitMode==0) {
                prefs.edit().putFloat(key, (Float) value).apply();
                return;
            }
            else{
                prefs.edit().putFloat(key, (Float) value).commit();
            }
        } else if (value instanceof Long) {
            if(commitMode==0) {
                prefs.edit().putLong(key, (Long) value).apply();
                return;
            }
            else{
                prefs.edit().putLong(key, (Long) value).commit();
            }
        } else {
            AppUtils.printMessage("UNKNOWN TYPE OF VALUE");
        }
    }

    /**
     * A null event is ignored. The chosen event id is cached, so getString("eventId") returns it
     * from then on without reading preferences; the "eventId" preference itself is not written
     * here.
     */
    public static void putEvent(Event event, Context context) {
        if (event != null) {
            StaticResources.setEventChoosed(event.getId());
            SharedPreferences sharedPref = getDefaultSharedPreferences(context);
            Gson gson = (new GsonBuilder()).create();
            String json = gson.toJson(event);
            sharedPref.edit().putString(EVENT_KEY+"_"+event.getId(), json).apply();
        }
    }

    public static void putLanguages(ArrayList<String> languages, String key, Context context) {
        // ArrayList.toString gives "[en, es]"; removing the brackets leaves "en, es", and
        // getLanguages drops the space that follows each comma when it splits.
        String mLanguages = languages
                .toString()
                .replaceAll("\\[", "")
                .trim()
                .replaceAll("]", "")
                .trim();
        put("L_" + key, mLanguages, context);
    }

    /**
     * The cache is set first, even to null. A null user is stored as an empty string, which
     * getUser treats as no user.
     */
    public static void putUser(User user, Context context) {
        StaticResources.setCurrentUser(user);

        SharedPreferences sharedPref = getDefaultSharedPreferences(context);

        Gson gson = (new GsonBuilder()).create();
        if(user==null ){
            gson.toJson(user);
            sharedPref.edit().putString(USER_KEY, "").apply();
        }
        else {
            String json = gson.toJson(user);
            sharedPref.edit().putString(USER_KEY, json).apply();
        }

    }

}

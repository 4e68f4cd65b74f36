/*
 * Picks the app locale and applies it. setLanguage reads the saved language, the multi-event flag
 * and the event id from SharedPreferences. It compares the device language with the event's
 * language list from LanguagesDao and falls back to the event's default language from
 * EventDatabase. A saved non-empty language overrides both, and the result is written into the
 * Resources configuration. The menu-string helpers return the given label, except that "events" in
 * any case is swapped for a localized string.
 */
package com.jalnono.eccore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.database.EventDatabase;
import com.jalnono.eccore.database.LanguagesDao;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageUtils {


    public static void setLanguage(Context mContext) {

        SharedPreferences session = mContext.getSharedPreferences("", 0);
        SharedPreferences.Editor editor = session.edit();
        String toUse = session.getString("language", "");
        boolean ismultievent = session.getBoolean("ismultievent", false);
        String eventid = session.getString("eventId", "");
        boolean defaultLangWorks = false;

        String defaultappLang = Locale.getDefault().getLanguage().toLowerCase();
        String toSet = defaultappLang;
        LanguagesDao languagesDao = LanguagesDao.getInstance(mContext);

        // Entries may carry square brackets, which are stripped below before comparing.
        ArrayList<String> list = languagesDao.getLanguagesFromEvent(eventid);
        final Event event = EventDatabase.getInstance(mContext).getEventById(eventid);
        // Keep the device language if the event offers it, otherwise fall back to the event's default language
        for (int i = 0; Boolean.FALSE.equals(defaultLangWorks) && i < list.size(); i++) {

            // defaultLangWorks in the loop condition ends the scan at the first match. With device
            // "es" and list ["[en", "es]"], "en" sets toSet to the event default, then "es" resets
            // it to "es" and stops the loop. With no match and a null event, toSet stays the
            // device language.
            String eventLang = list.get(i);
            eventLang = eventLang.replace("[", "").trim();
            eventLang = eventLang.replace("]", "").trim();
            if (!eventLang.equals("")) {
                // In multi-event mode with no event id, any non-empty entry counts as a match and
                // keeps the device language.
                if ( eventLang.toLowerCase().equals(defaultappLang) || (ismultievent && eventid.equals(""))) {
                    defaultLangWorks = true;
                    toSet = defaultappLang;
                } else if (event != null) {
                    toSet = event.getDefault_languaje();
                }
            }
        }
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The saved "language" value wins when it is non-empty; otherwise the chosen language is
        // lowercased.
        String language = toUse.equals("") ? toSet.toLowerCase() : toUse;
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The code "cn" is mapped to Locale "zh"; any other code is used as given.
            locale = language.toLowerCase().equals("cn") ? new Locale("zh") : new Locale(language);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);
        } else {
            // Older API levels copy the configuration and set its locale field directly, because
            // setLocale is not available there.
            Configuration config = new Configuration(conf);
            config.locale = new Locale(language);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

    }

    public static String getMenuStringFromAction(final Context c, String defaultLang) {
        Resources resources = c.getResources();

        // Case-insensitive match with "events"; any other label is returned unchanged.
        if (defaultLang.toUpperCase().equals("events".toUpperCase()))
            defaultLang = resources.getString(

                    StringIds.eventsTitle

            );

        return defaultLang;

    }

    public static String getMenuString(String token, Context c, String defaultLang) {

        return defaultLang;


    }
}

/*
 * Converts a Session's date and its open and close times into epoch seconds with the device's
 * default Calendar. It also checks whether a millisecond instant falls within a given period
 * before now.
 */
package com.jalnono.eccore.preferences;

import com.jalnono.eccore.model.Session;

import java.util.Calendar;

public class SessionTimeUtils {
    public static long ONE_DAY_MILLIS = 86400000L;

    public static long getBeginTimeSession(Session session){
        Calendar calendar=Calendar.getInstance();
        // set() changes only the fields passed in, so the result keeps the seconds of the current
        // minute. Months are zero-based, hence the month minus one.
        calendar.set(    session.getSessionYear(),
                session.getSessionMonthMinusOne(),
                session.getSessionDay(),
                session.getSessionOpenHour(),
                session.getSessionOpenMinutes());
        return calendar.getTimeInMillis()/1000;
    }

    public static long getEndTimeSession(Session session){
        Calendar calendar=Calendar.getInstance();
        calendar.set(session.getSessionYear(),
                session.getSessionMonthMinusOne(),
                session.getSessionDay(),
                session.getSessionCloseHour(),
                session.getSessionCloseMinutes());
        return calendar.getTimeInMillis()/1000;
    }

    public static long getNowInSeconds(){
        return Calendar.getInstance().getTimeInMillis()/1000;
    }

    /**
     * True when fewer than periodMillis have passed since the instant. With ONE_DAY_MILLIS, an
     * instant 23 hours ago gives true. A future instant gives a negative difference and also true,
     * and a null argument throws on unboxing.
     */
    public static boolean isInstantInsideLastPeriod(Long milliseconds, Long periodMillis){
        Long now=System.currentTimeMillis();
        if(now-milliseconds<periodMillis){
            return true;

        }
        return false;
    }
}

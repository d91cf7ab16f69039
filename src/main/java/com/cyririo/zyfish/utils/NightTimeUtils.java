package com.cyririo.zyfish.utils;

import android.content.Context;

import java.util.Calendar;

/**
 * Night hours for the push sound: from 22:00 until 08:00 local time.
 */
public class NightTimeUtils {

    private static final int NIGHT_BEGIN_HOUR = 22;
    private static final int NIGHT_END_HOUR = 8;

    public static boolean nightTimeJudge(Context context) {
        // Uses the device's current time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The range wraps past midnight, so the test is OR: 22:00–23:59 and 00:00–07:59 are night,
        // and 08:00 is day.
        return hour >= NIGHT_BEGIN_HOUR || hour < NIGHT_END_HOUR;
    }
}

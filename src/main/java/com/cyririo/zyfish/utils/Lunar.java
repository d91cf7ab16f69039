package com.cyririo.zyfish.utils;

/**
 * A date in the Chinese lunar calendar; isleap marks a day of a leap month, which repeats the
 * number of the month before it.
 */
public class Lunar {
    public boolean isleap;
    /**
     * From 1 to 30.
     */
    public int lunarDay;
    /**
     * From 1 to 12, the same for a leap month as for the month it repeats.
     */
    public int lunarMonth;
    public int lunarYear;
}

package com.cyririo.zyfish.utils;

/**
 * Decimal degrees to degrees, minutes and seconds; the sign is dropped because the callers put
 * N/S or E/W in front.
 */
public class ConvertLatLng {

    /**
     * Example: 30.5 gives "30°30′0″"; -30.5 gives the same.
     */
    public static String convertToSexagesimal(double num) {
        // Rounds to whole seconds before splitting, so 59.6″ carries into the next minute: 1.99999
        // gives 7200 s, which is 2°0′0″.
        long totalSeconds = Math.round(Math.abs(num) * 3600);
        long degree = totalSeconds / 3600;
        long minute = (totalSeconds % 3600) / 60;
        long second = totalSeconds % 60;
        return degree + "°" + minute + "′" + second + "″";
    }
}

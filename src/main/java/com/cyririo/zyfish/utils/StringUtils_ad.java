/*
 * Turns a byte count into a readable size. It picks the largest binary unit, in steps of 1024,
 * that the value reaches, then prints the quotient with at most two decimals.
 */
package com.cyririo.zyfish.utils;

import java.text.DecimalFormat;

public class StringUtils_ad {

    private static final long KILOBYTE = 1024;
    private static final long MEGABYTE = KILOBYTE * 1024;
    private static final long GIGABYTE = MEGABYTE * 1024;
    private static final long TERABYTE = GIGABYTE * 1024;

    public static String bytesToHuman(long size) {
        // Dividers and units are in matching order, largest first. The last divider is 1, so any
        // size of at least 1 finds a match and result is never left null.
        long[] dividers = new long[] { TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1 };
        String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        if (size < 1) {
            return "0 " + units[units.length - 1];
        }
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    //取得保留小数点后两位的值
    private static String format(long value, long dividers, String unit) {
        // For example, 1536 with divider 1024 gives 1.5, printed as "1.5 KB". The #.## pattern
        // drops trailing zeros, so 1048576 prints as "1 MB".
        double result =
                dividers > 1 ? (double) value / (double) dividers : (double) value;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}

package com.cyririo.zyfish.thirdparty.klog;

import android.util.Log;

/*
 * Splits long messages into chunks of 4000 characters before logging them.
 */
public class BaseLog {

    /**
     * Prints a message at the given level, split into chunks of 4000 characters.
     *
     * @param level 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
     * @param tag
     * @param msg
     */
    public static void printDefault(int level, String tag, String msg) {
        // msg must not be null, since length() is called on it.
        int index = 0;

        int length = msg.length();

        // Number of full 4000-character chunks. For example, 9500 characters gives 2 full chunks
        // plus a 1500-character tail.
        int countOfSub = length / 4000;

        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + 4000);
                printSub(level, tag, sub);
                index += 4000;
            }
            // Logs the tail after the full chunks. When the length is an exact multiple of 4000,
            // this logs an empty string.
            printSub(level, tag, msg.substring(index, length));
        } else {
            printSub(level, tag, msg);
        }
    }

    private static void printSub(int level, String tag, String sub) {
        // Levels outside 1 to 6 log nothing.
        switch (level) {
            case 1:
                Log.v(tag, sub);
                break;
            case 2:
                Log.d(tag, sub);
                break;
            case 3:
                Log.i(tag, sub);
                break;
            case 4:
                Log.w(tag, sub);
                break;
            case 5:
                Log.e(tag, sub);
                break;
            case 6:
                Log.wtf(tag, sub);
                break;
        }
    }

}

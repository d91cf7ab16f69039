package com.cyririo.zyfish.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Adds a screen's fragment into its container view.
 */
public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        if (fragmentManager == null || fragment == null) {
            throw new NullPointerException("fragmentManager and fragment must not be null");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit runs later on the main thread, and it throws if called after the activity has
        // saved its state.
        transaction.commit();
    }
}

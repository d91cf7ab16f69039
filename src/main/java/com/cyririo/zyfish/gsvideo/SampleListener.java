package com.cyririo.zyfish.gsvideo;

import android.util.Log;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * A player callback that only logs each playback event; screens override the events they act on.
 */
public class SampleListener implements StandardVideoAllCallBack {

    /**
     * Log tag shared by every event below.
     */
    private static final String TAG = "SampleListener";

    /**
     * Each event is only logged at debug level, and the extra objects are ignored. Subclasses
     * override the events they need.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        Log.d(TAG, "onPrepared " + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.d(TAG, "onAutoComplete " + url);
    }

    /**
     * Errors get the same debug log as other events, so nothing reaches the user from here.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        Log.d(TAG, "onPlayError " + url);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.d(TAG, "onEnterFullscreen " + url);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        Log.d(TAG, "onQuitFullscreen " + url);
    }
}

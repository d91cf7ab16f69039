package com.cyririo.zyfish.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its receiver weakly, so a pending message does not keep a
 * finished activity alive; messages that arrive after the receiver is gone are dropped.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        // Bound to the main looper, so handleMsg always runs on the UI thread, whichever thread
        // created this handler.
        super(Looper.getMainLooper());
        mRef = new WeakReference<IHandler>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // This is null once the receiver has been collected, and the message is then dropped.
        IHandler handler = mRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }
}

// Stand-in for the Easemob chat SDK's com.easemob.chat.EMChat (not served): keeps the application
// context that the chat stand-in works in.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private Context mAppContext;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /**
     * Starting again in another application (a new run of the app in the same process) starts the
     * chat store afresh; the listeners stay registered.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mAppContext != null && mAppContext != app) {
            EMChatManager.getInstance().reset();
        }
        mAppContext = app;
    }

    /**
     * The app tells the SDK that its screens are ready for chat events. The stand-in hands events
     * on as they come, so nothing waits for this.
     */
    public void setAppInited() {
    }

    public Context getAppContext() {
        return mAppContext;
    }
}

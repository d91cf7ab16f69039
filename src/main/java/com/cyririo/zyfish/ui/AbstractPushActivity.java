/*
 * Base screen that listens for push broadcasts for as long as it exists. onCreate registers a
 * receiver for three push actions and onDestroy unregisters it. Each action is routed to one
 * abstract hook that subclasses implement: new push, unread count changed, or sync finished.
 * Subclasses can change the receiver's priority by overriding priorityForBroadcast.
 */
package com.cyririo.zyfish.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.cyririo.zyfish.db.model.push.FishPushModel;

public abstract class AbstractPushActivity extends CustomTitleBarActivity {

    protected static final String TAG = "AbstractPushActivity";

    private PushBroadcastReceiver pushBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushBroadcastReceiver = new PushBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FishPushModel.ACTION_RECEIVE_PUSH);
        intentFilter.addAction(FishPushModel.ACTION_PUSH_UNREADCOUNT_CHANGED);
        intentFilter.addAction(FishPushModel.ACTION_PUSH_SYNC_FINISHED);
        // Priority only orders delivery of ordered broadcasts, and higher values receive first.
        intentFilter.setPriority(priorityForBroadcast());
        registerReceiver(pushBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pushBroadcastReceiver);
    }

    /**
     * Default priority. Override it to receive ordered push broadcasts ahead of or after other
     * receivers.
     */
    protected int priorityForBroadcast() {
        return 0;
    }

    protected abstract void receivedPush(FishPushModel pushModel);

    protected abstract void unreadPushCountChanged();

    protected abstract void pushSyncFinished();

    private class PushBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //未读消息数变化
            if (FishPushModel.ACTION_PUSH_UNREADCOUNT_CHANGED.equals(action)) {
                Log.e(TAG, "未读消息数变化了");
                unreadPushCountChanged();
            } else if (FishPushModel.ACTION_RECEIVE_PUSH.equals(action)) {
                Log.d(TAG, "收到push 消息了");
                // The model arrives as a Serializable extra. If the extra is missing, null is
                // passed to receivedPush.
                FishPushModel fishPushModel = (FishPushModel) intent.getSerializableExtra(FishPushModel.KEY_RECEIVED_PUSH_MODEL);
                receivedPush(fishPushModel);
            } else if (FishPushModel.ACTION_PUSH_SYNC_FINISHED.equals(action)) {
                Log.d(TAG, "push 同步完成了");
                pushSyncFinished();
            }
        }
    }
}

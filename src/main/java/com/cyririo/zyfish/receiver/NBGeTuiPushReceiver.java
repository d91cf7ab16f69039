/*
 * Handles push SDK broadcasts by switching on the command action stored in the intent extras. A
 * message payload is decoded, logged, appended to the KLog file and passed to
 * NBPushService.receivedPushMessage. A client id is passed to NBPushService.receivedClientId, the
 * same hand-off that NBGeTuiIntentService makes.
 */
package com.cyririo.zyfish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushConsts;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.service.NBPushService;
import com.cyririo.zyfish.thirdparty.klog.KLog;

public class NBGeTuiPushReceiver extends BroadcastReceiver {

    private static final String TAG = "GeTuiPushReceiver";
    private static String clientId = null;

    private static boolean isReadMessageStatus = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast must carry extras, because the switch reads the action from the bundle
        // without a null check.
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt(PushConsts.CMD_ACTION))
        {
            case PushConsts.GET_MSG_DATA:
                byte[] payload = bundle.getByteArray("payload");
                // A missing payload is dropped with no log and no forwarding.
                if (payload != null)
                {
                    String data = new String(payload);
                    Log.e(TAG, "收到推送信息" + data + "clientId" + clientId);

                    SingleObject singleObject = SingleObject.getInstance();
                    KLog.file(TAG, singleObject.getKLogFilePublishDirPath(), singleObject.generateKlogGetuiFileName(), data);

                    NBPushService.receivedPushMessage(context, data);
                }
                break;
            case PushConsts.GET_CLIENTID:
                String cid = bundle.getString("clientid");
                Log.i(TAG,"get client id: " + cid);
                NBPushService.receivedClientId(context, cid);
                break;
            default:
                break;
        }
    }
}

/*
 * Receives callbacks from the GeTui push SDK's intent service and routes them into the app. A new
 * client id goes to NBPushService.receivedClientId. Each transmitted message is first acknowledged
 * to the SDK with a feedback call. Its payload is then decoded, appended to a KLog file whose
 * directory and name come from SingleObject, and passed to NBPushService.receivedPushMessage.
 * Command results are dispatched on their action to the tag-setting result or the
 * upstream-feedback result, and both of these only log. The static cnt counter is the only state
 * kept between calls.
 */
package com.cyririo.zyfish.receiver;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.service.NBPushService;
import com.cyririo.zyfish.thirdparty.klog.KLog;

public class NBGeTuiIntentService extends GTIntentService {

    private static final String TAG = "GeTuiPushReceiver";

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.d(TAG, "onReceiveServicePid -> " + i);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.i(TAG,"get client id: " + clientId);
        NBPushService.receivedClientId(context, clientId);
    }

    /**
     * Counts arrivals of the fixed test payload across all callbacks in the process. Being static,
     * it persists between service callbacks and starts again at 0 in a new process.
     */
    private static int cnt = 0;
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        // Acknowledges receipt to the SDK with the task id, the message id and the fixed code
        // 90001 before the payload is checked, so a message with a null payload is still
        // acknowledged. The boolean result is only logged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> " + "appid = " +appid+"\ntaskid = "+taskid+"\nmessageid = "+messageid+"\npkg = "+ pkg+"\ncid = "+cid);

        if (payload == null)
        {
            Log.e(TAG,"receiver payload = null");
        }
        else
        {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            // Only the exact test text gets a counter suffix, which keeps repeated test messages
            // apart: the first becomes the text followed by -0, the next by -1, and so on.
            if (data.equals("收到一条透传测试消息")) {
                data = data + "-" + cnt;
                cnt++;
            }

            SingleObject singleObject = SingleObject.getInstance();
            // The text is written to the log file before it is forwarded, so the file record
            // exists even if NBPushService.receivedPushMessage throws.
            KLog.file(TAG, singleObject.getKLogFilePublishDirPath(), singleObject.generateKlogGetuiFileName(), data);

            NBPushService.receivedPushMessage(context, data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.d(TAG, "onReceiveOnlineState -> " + (b ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + gtCmdMessage);

        //设置标签结果或上行消息反馈
        int action = gtCmdMessage.getAction();
        // Each cast relies on the SDK delivering the subclass that matches the action. Any other
        // action is only logged above.
        if(action == PushConsts.SET_TAG_RESULT){
            setTagResult((SetTagCmdMessage)gtCmdMessage);
        }else if(action == PushConsts.THIRDPART_FEEDBACK){
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    /**
     * 标签设置结果: sn 是标签的序列号, code 是返回的代码。
     *
     * @param tCmdMessage
     */

    private void setTagResult(SetTagCmdMessage tCmdMessage){
        String sn = tCmdMessage.getSn();
        String code = tCmdMessage.getCode();
        String text = "设置标签失败, 未知异常";
        // The code string is parsed as an int, so a null or non-numeric code throws
        // NumberFormatException here. A code of 0 means success, and any numeric code not listed
        // keeps the default unknown-error text.
        switch(Integer.valueOf(code)){
            case 0 :
                text = "设置标签成功";
                break;
            case 20001 :
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002 :
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003 :
                text = "设置标签失败, 标签重复";
                break;
            case 20004 :
                text = "设置标签失败, 服务未初始化成功" ;
                break;
            case 20006 :
                text = "设置标签失败, tag 为空";
                break;
            case 20008 :
                text = "还未登陆成功";
                break;
            case 20009 :
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010 :
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * 发送上行消息结果反馈
     *
     * @param feedbackCmdMsg
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}

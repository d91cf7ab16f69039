/*
 * Builds and shows the notification for an incoming push, or only plays its sound while the app is
 * in the foreground. sendPushNotification picks one of two paths by whether a deep-link URL is
 * present: one opens MainFragmentActivity, and the other opens the link through BridgeActivity's
 * task stack. Both paths choose the notification id from foreground state. Both set sound and
 * vibration the same way from isShouldVoiceToggle, the order flag and RingType. Both post only
 * when the app is in the background; in the foreground they call ring instead, and the
 * notification they built goes unused.
 */
package com.cyririo.zyfish.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.easemob.util.EasyUtils;
import com.cyririo.zyfish.BridgeActivity;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.NightTimeUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import java.io.IOException;

public class NBPushNotifier {

    /**
     * Selects the raw sound for order pushes: REWARD uses reward_ring and ORDER uses
     * order_push_ring. It is ignored when the push is not an order push.
     */
    public enum RingType {
        REWARD,
        ORDER
    };
    //普通的notify id;
    protected static int pushNotifyId = 321;
    //应用在前台时使用的notify id
    protected static int foregroundNotifyID = 322;


    //接收到推送后，由服务调用，有链接时打开链接，否则打开主界面
    public static void sendPushNotification(String messageString,  Context context, RingType ringType, boolean isOrderPush, String deepLinkURLString) {

        // TextUtils.isEmpty treats null and an empty string alike, so either one sends the push
        // down the default path that opens the main screen.
        if(!TextUtils.isEmpty(deepLinkURLString)){
            newLanchApp(context, ringType, isOrderPush, messageString, deepLinkURLString);
        }else{
            defaultLachApp(messageString, context, ringType, isOrderPush);
        }

    }

    private static void defaultLachApp(String messageString, Context context, RingType ringType, boolean isOrderPush) {
        int notifyID = pushNotifyId;

        // Background pushes from both paths post under pushNotifyId. Because notify replaces a
        // shown notification with the same id, each new background push replaces the previous one
        // instead of stacking.
        if (EasyUtils.isAppRunningForeground(context)) {
            notifyID = foregroundNotifyID;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int icon = AppUtils.currentVersionGreateLollipop() ? R.mipmap.push_logo : R.drawable.ic_launcher;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageString));

        Intent mIntent = new Intent(context, MainFragmentActivity.class);

        String sender = context.getResources().getString(context.getApplicationInfo().labelRes);
        // The notification id also serves as the request code. With FLAG_UPDATE_CURRENT, a later
        // push updates the existing PendingIntent for that code instead of creating a second one.
        PendingIntent pending = PendingIntent.getActivity(context, notifyID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentTitle(sender);
        mBuilder.setTicker(messageString);
        mBuilder.setContentText(messageString);
        mBuilder.setContentIntent(pending);

        Notification notification = mBuilder.build();

        // Sound is set only when isShouldVoiceToggle allows it. An order push adds vibration to
        // the defaults and takes its sound from ringType; with a null ringType it vibrates but
        // gets no custom sound. Any other push uses push_ring whatever ringType is.
        if (isShouldVoiceToggle(context)) {
            if (isOrderPush) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                if (ringType == RingType.REWARD){
                    notification.sound = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.reward_ring);
                } else if (ringType == RingType.ORDER) {
                    notification.sound = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.order_push_ring);
                }
            } else {
                notification.sound = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.push_ring);
            }
        }

        // In the foreground nothing is posted. Only ring plays the sound, under the same voice
        // check.
        if (EasyUtils.isAppRunningForeground(context)) {
            if (isShouldVoiceToggle(context)) {
                ring(context, ringType, isOrderPush);
            }
        } else {
            notificationManager.notify(notifyID, notification);
        }
    }

    private static void newLanchApp(Context context, RingType ringType, boolean isOrderPush, String messageString, String deeplinkURLSteing) {
        int notifyID = pushNotifyId;
        if (EasyUtils.isAppRunningForeground(context)) {
            notifyID = foregroundNotifyID;
        }

        int icon ;

        if(AppUtils.currentVersionGreateLollipop()){
            icon = R.mipmap.push_logo;
        }else{
            icon = R.drawable.ic_launcher;
        }

        String sender = context.getResources().getString(context.getApplicationInfo().labelRes);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);


        // The large icon is decoded from the same resource id that was chosen for the small icon.
        mBuilder.setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),icon))
                .setContentTitle(sender)
        .        setContentText(messageString)

                .setTicker(messageString)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageString));

        Uri myData = Uri.parse(deeplinkURLSteing);

        // The intent is addressed by an action string rather than a class and carries the deep
        // link as its data. addParentStack puts BridgeActivity's declared parent activities
        // beneath it, so Back leads through them.
        Intent intent = new Intent("android.ziyafish.schemeurl.bridgeactivity");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(BridgeActivity.class);
        stackBuilder.addNextIntent(intent);
        intent.setData(myData);
        // Request code 0 is fixed for every deep-link notification.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        if (isShouldVoiceToggle(context)) {
            if (isOrderPush) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                if (ringType == RingType.REWARD){
                    notification.sound = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.reward_ring);
                } else if (ringType == RingType.ORDER) {
                    notification.sound = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.order_push_ring);
                }
            } else {
                notification.sound = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.push_ring);
            }
        }
        if (EasyUtils.isAppRunningForeground(context)) {
            if (isShouldVoiceToggle(context)) {
                ring(context, ringType, isOrderPush);
            }
        } else {
            // Before posting, the deep link is offered to a PromotionURLHandler set with the exec
            // prefix. When shouldOverrideUrlLoading accepts the URL, the handler's action is
            // stored through saveBradgeAction, so it is already saved by the time the notification
            // appears.
            PromotionURLHandler handler = new PromotionURLHandler();
            handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (handler.shouldOverrideUrlLoading(deeplinkURLSteing)){
                SharedPreferencesUtils.saveBradgeAction(context, handler.getAction());
            }
            notificationManager.notify(notifyID, notification);
        }

    }

    /**
     * Returns the message voice setting, but when the night setting is on it also requires that it
     * is not night time. Example: voice on, night setting on and nightTimeJudge true gives false;
     * with the night setting off, the voice setting is returned as is.
     */
    private static boolean isShouldVoiceToggle(Context context) {
        boolean isShouldVoiceToggle = SharedPreferencesUtils.getMessageVoiceStatus(context);
        boolean isNigntVoice = SharedPreferencesUtils.getMessageNightStatus(context);
        if (isNigntVoice) {
            return !NightTimeUtils.nightTimeJudge(context) && isShouldVoiceToggle;
        } else {
            return isShouldVoiceToggle;
        }
    }

    /**
     * Plays the matching raw sound once on the notification stream, choosing the resource exactly
     * as the notification paths do. If no sound matches, as for an order push with a null
     * ringType, it returns null without creating a player. If the notification volume is 0, it
     * returns a player that was never prepared or started.
     */
    private static MediaPlayer ring(Context context, RingType ringType, boolean isOrderPush) {
        Uri notificationUri = null;
        if (isOrderPush) {
            if (ringType == RingType.REWARD){
                notificationUri = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.reward_ring);
            } else if (ringType == RingType.ORDER) {
                notificationUri = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.order_push_ring);
            }
        } else {
            notificationUri = Uri.parse("android.resource://com.cyririo.zyfish/" + R.raw.push_ring);
        }

        MediaPlayer mediaPlayer = null;

        if (notificationUri != null){
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(context, notificationUri);
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    mediaPlayer.setLooping(false);
                    // prepare runs synchronously on the caller's thread. An IOException while
                    // loading or preparing is only printed.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mediaPlayer;

    }
}

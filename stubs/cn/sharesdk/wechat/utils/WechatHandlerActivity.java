// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not served): the screen
// that WeChat opens in the app (WXEntryActivity, WXPayEntryActivity). It reads WeChat's request from
// the intent as WeChat's SDK writes it (command type 3 = get a message from the app, 4 = show a
// message; an app extend object's extInfo), hands it to the callbacks and then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    static final String KEY_EXT_INFO = "_wxappextendobject_extInfo";
    static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            WXMediaMessage message = new WXMediaMessage();
            if (extras.containsKey(KEY_EXT_INFO)) {
                WXAppExtendObject object = new WXAppExtendObject();
                object.extInfo = extras.getString(KEY_EXT_INFO);
                message.mediaObject = object;
            }
            int command = extras.getInt(KEY_COMMAND_TYPE, 0);
            if (command == COMMAND_GETMESSAGE_FROM_WX) {
                onGetMessageFromWXReq(message);
                finish();
            } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
                onShowMessageFromWXReq(message);
                finish();
            }
        }
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message that the app shared. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

/*
 * Receives WeChat callbacks through the ShareSDK handler activity base class. A request sent back
 * from WeChat starts the app's own launcher intent. A shown app-extend message has its extInfo
 * string toasted.
 */
package com.cyririo.zyfish.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //从微信主动跳转回应用时回调
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The launch intent comes from the package manager for this package, so the app's entry
        // screen opens.
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        //微信好友分享至应用后回调
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            // Other media types and null messages are ignored.
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Receives WeChat SDK results, mainly payment responses, and forwards them to the listener
 * registered on PayOperationSingle. onCreate builds the IWXAPI and hands it the launching intent,
 * and handleIntent then calls onReq or onResp on this activity. onNewIntent repeats this for
 * intents delivered to an existing instance.
 */
package com.cyririo.zyfish.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.cyririo.zyfish.PayOperationSingle;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created in onCreate, which onNewIntent relies on having run.
     */
    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests are only logged; nothing else is done with them.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Log.e("wechat","COMMAND_GETMESSAGE_FROM_WX");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			Log.e("wechat","COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
        // Maps the SDK code to 0 for success, -2 for a user cancel, and -1 for auth denied or any
        // other code, because -1 is also the starting value.
        int result = -1;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = 0;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = -2;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = -1;
                break;
        }


        PayOperationSingle.PayOperationListner payOperationListner = PayOperationSingle.getInstance().getPayOperationListner();
        // With no listener registered the result is dropped.
        if(payOperationListner != null) {
            payOperationListner.onPayCallBack("weixin",result);
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

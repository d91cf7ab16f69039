/*
 * Sends a PayReq through the WeChat SDK API from a plain activity, takes the intent that activity
 * starts, and runs WXPayEntryActivity with it. The listener set on PayOperationSingle records the
 * pay type and result code, and the test expects the WeChat type and RESULT_CANCLE.
 */
package com.cyririo.zyfish.wxapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.cyririo.zyfish.PayOperationSingle;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * A WeChat payment the shop page asks for (PayReq sent the way the web view sends it) comes back
 * through WXPayEntryActivity to the pay listener as not paid (-2), because the WeChat stand-in never pays.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityMarketTest {

    private String payType;
    /**
     * Starts at 99 instead of 0, so a listener that never runs cannot leave a value equal to the
     * expected -2.
     */
    private int payResult = 99;

    @Test
    public void aWeChatPaymentAnswersUnpaid() {
        PayOperationSingle.getInstance().setPayOperationListner(new PayOperationSingle.PayOperationListner() {
            @Override
            public void onPayCallBack(String type, int resultCode) {
                payType = type;
                payResult = resultCode;
            }
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        IWXAPI api = WXAPIFactory.createWXAPI(page, "wx-appid", false);
        PayReq req = new PayReq();
        req.appId = "wx-appid";
        req.prepayId = "prepay-1";
        api.sendReq(req);

        // getNextStartedActivity returns the intent recorded on the page activity by the send; if
        // no activity was started it is null and getComponent throws.
        Intent answer = shadowOf(page).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building and setting up the entry activity with that intent is what delivers the result
        // to the listener, so the assertions must come after this line.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals(PayOperationSingle.WEIXIN_TYPE, payType);
        assertEquals(PayOperationSingle.RESULT_CANCLE, payResult);
    }
}

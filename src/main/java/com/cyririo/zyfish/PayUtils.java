/*
 * Starts payments through two client SDKs after PayViewModel fetches the order data from the
 * server. On the WXAPI path, the server's response fields are copied into a PayReq and sent; no
 * result for that path comes back through this class. On the PayTask path, the blocking pay call
 * runs on a new thread. Its result string is posted to a static Handler, which parses it with
 * AliPayResult and forwards a code, tagged ALIPAY_TYPE, to the listener held by
 * PayOperationSingle.
 */
package com.cyririo.zyfish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.AliPayResponseJSONModel;
import com.cyririo.zyfish.domain.PayResponseJSONModel;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.PayViewModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayUtils {

    /**
     * Marks the Message that carries a PayTask result string.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message tempMsg){
            switch (tempMsg.what) {
                case SDK_PAY_FLAG: {
                    String result = (String)tempMsg.obj;

                    AliPayResult payResult = new AliPayResult(result);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    boolean resultState = TextUtils.equals(resultStatus, "9000");
                    // "9000" reports 1; every other status, including "8000" (pending), reports 2
                    int resultCode = 2;

                    if (resultState) {
                        resultCode = 1;
                    }

                    // The listener is looked up when the message arrives; if none is registered,
                    // the result is dropped.
                    PayOperationSingle.PayOperationListner operationListner = PayOperationSingle.getInstance().getPayOperationListner();
                    if(operationListner != null){
                        operationListner.onPayCallBack(PayOperationSingle.ALIPAY_TYPE, resultCode);
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Asks the server for an order. On success, it builds a PayReq from the response and sends it
     * through a WXAPI created with the server's appid; on a network error, it shows a toast.
     */
    public static void payWxClient(Context context, PromotionURLHandler promotionURLHandler){
        PayViewModel payViewModel = new PayViewModel(context);

        payViewModel.pay(new BaseViewModel.BaseRequestCallBack<PayResponseJSONModel>() {
            @Override
            public void onResponse(PayResponseJSONModel response) {
                String appID = response.appid;

                String noncestr = response.noncestr;
                String packageValue = response.packages;
                String partnerid = response.partnerid;
                String prepayid = response.prepayid;
                String sign = response.sign;
                String timestamp = response.timestamp;

                // The third argument turns off signature checking of the client app.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appID, false);

                PayReq req = new PayReq();
                req.appId = appID;
                req.partnerId = partnerid;
                req.prepayId = prepayid;
                req.packageValue = packageValue;
                req.nonceStr = noncestr;
                req.timeStamp = timestamp;
                req.sign = sign;

                // Hands the request to the client app; this method does not wait for or receive
                // the payment outcome.
                msgApi.sendReq(req);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The Context is cast to an Activity for PayTask, so it must be one.
     */
    public static void payAlipayClient(Context context,PromotionURLHandler promotionURLHandler){
        final Context mContext = context;
        PayViewModel payViewModel = new PayViewModel(context);

        payViewModel.aliPay(new BaseViewModel.BaseRequestCallBack<AliPayResponseJSONModel>() {
            @Override
            public void onResponse(final AliPayResponseJSONModel object) {
                // PayTask.pay blocks until the payment flow ends, so it runs on a new thread
                // rather than in the response callback.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        String payInfo = object.payUrl;

                        PayTask alipay = new PayTask((Activity)mContext);
                        // The second argument asks the SDK to show its loading indicator.
                        String result = alipay.pay(payInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // Moves the result to mHandler's thread, where the listener is called.
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(runnable);
                payThread.start();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
            }
        });

    }

}

// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served): there is no Alipay here,
// so every payment ends unpaid, answered as Alipay answers a payment the user left:
// resultStatus 6001. Only a test may set another answer (setResultForTest).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the raw result string later payments answer; null restores the unpaid answer. */
    public static void setResultForTest(String result) {
        answer = result == null ? UNPAID : result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }
}

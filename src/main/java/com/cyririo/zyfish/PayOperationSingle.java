/*
 * Holds one process-wide payment listener, plus the type strings and result-code constants that go
 * with a payment callback, so a payment result can reach whichever screen registered last.
 */
package com.cyririo.zyfish;

public class PayOperationSingle {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILE = -1;
    public static final int RESULT_CANCLE = -2;

    public static final String WEIXIN_TYPE = "weixin";
    public static final String ALIPAY_TYPE = "alipay";

    public interface PayOperationListner{
        void onPayCallBack(String type, int resultCode);
    }

    private static PayOperationSingle single = null;

    private PayOperationSingle(){
    }

    /**
     * Creates the instance lazily on the first call; there is no locking.
     */
    public static PayOperationSingle getInstance(){
        if(single == null){
            single = new PayOperationSingle();
        }
        return single;
    }

    /**
     * A single slot: setting a listener replaces the previous one, and after
     * cleanUserOperationListner any payment result delivered through this slot is dropped.
     */
    private PayOperationListner payOperationListner;

    public PayOperationListner getPayOperationListner() {
        return payOperationListner;
    }

    public void setPayOperationListner(PayOperationListner payOperationListner) {
        this.payOperationListner = payOperationListner;
    }

    public void cleanUserOperationListner(){
        payOperationListner = null;
    }

}

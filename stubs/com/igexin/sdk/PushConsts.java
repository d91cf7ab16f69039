// Stand-in for the Getui push SDK's com.igexin.sdk.PushConsts (not served): the command codes.
package com.igexin.sdk;

public class PushConsts {

    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
    public static final int THIRDPART_FEEDBACK = 10006;
    public static final int SET_TAG_RESULT = 10009;
}

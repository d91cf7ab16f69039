// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI (not served): command types.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}

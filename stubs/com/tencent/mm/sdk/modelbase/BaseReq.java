// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (not served): a request to
// or from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}

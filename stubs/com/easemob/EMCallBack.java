// Stand-in for the Easemob chat SDK's com.easemob.EMCallBack (not served): result of login and
// sendMessage.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

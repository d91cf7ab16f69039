// Stand-in for the RD video SDK's com.rd.veuisdk.ISdkCallBack (not served): where the SDK hands the
// app a finished (exported) video; given to SdkEntry.initialize.
package com.rd.veuisdk;

import android.content.Context;

public interface ISdkCallBack {

    void onGetVideo(Context context, int exportType, String videoPath);
}

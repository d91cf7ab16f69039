// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.AlibcTrade (not served):
// there is no Taobao here, so every page is not available: the callback's onFailure is called on the
// main thread and no trade ever succeeds.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static final int NOT_AVAILABLE = -1;

    /** Returns NOT_AVAILABLE; the callback hears the same. */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                           Map<String, String> exParams, final AlibcTradeCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(NOT_AVAILABLE, "Taobao is not available");
                }
            });
        }
        return NOT_AVAILABLE;
    }
}

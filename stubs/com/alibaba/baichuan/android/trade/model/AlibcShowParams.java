// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.model.AlibcShowParams
// (not served): how a Taobao page would be opened.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private final OpenType openType;
    private final boolean showTitleBar;

    public AlibcShowParams(OpenType openType, boolean showTitleBar) {
        this.openType = openType;
        this.showTitleBar = showTitleBar;
    }
}

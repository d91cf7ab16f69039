// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.page.AlibcBasePage (not
// served): a Taobao page that AlibcTrade.show would open.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}

// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.page.AlibcAddCartPage
// (not served): adding an item to the Taobao cart.
package com.alibaba.baichuan.android.trade.page;

public class AlibcAddCartPage extends AlibcBasePage {

    private final String itemId;

    public AlibcAddCartPage(String itemId) {
        this.itemId = itemId;
    }
}

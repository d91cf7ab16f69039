// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.page.AlibcShopPage (not
// served): a Taobao shop page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {

    private final String shopId;

    public AlibcShopPage(String shopId) {
        this.shopId = shopId;
    }
}

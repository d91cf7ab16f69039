// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage
// (not served): the Taobao order list.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    private final int status;
    private final boolean allOrders;

    public AlibcMyOrdersPage(int status, boolean allOrders) {
        this.status = status;
        this.allOrders = allOrders;
    }
}

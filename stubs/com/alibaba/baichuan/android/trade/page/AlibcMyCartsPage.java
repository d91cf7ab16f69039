// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage
// (not served): the Taobao cart.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
}

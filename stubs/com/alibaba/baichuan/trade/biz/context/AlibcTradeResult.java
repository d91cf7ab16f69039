// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
// (not served): the result of a finished trade (never produced here).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

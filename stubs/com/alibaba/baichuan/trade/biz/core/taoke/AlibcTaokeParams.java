// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
// (not served): the affiliate id of a trade.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}

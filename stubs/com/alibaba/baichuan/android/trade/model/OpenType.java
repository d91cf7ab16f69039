// Stand-in for the Alibaba Baichuan SDK's com.alibaba.baichuan.android.trade.model.OpenType (not served).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}

/*
 * A row model whose type is always LOADMORE, marking a load-more row.
 */
package com.cyririo.zyfish.ui.widget.recycler.model;

public class LoadMoreModel extends BaseRcvModel {

    @Override
    public RcvModelType getRcvModelType() {
        return RcvModelType.LOADMORE;
    }
}

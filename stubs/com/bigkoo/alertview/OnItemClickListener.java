// Stand-in for the AlertView library's com.bigkoo.alertview.OnItemClickListener (not served): o is the
// AlertView, position the item's index or AlertView.CANCELPOSITION.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}

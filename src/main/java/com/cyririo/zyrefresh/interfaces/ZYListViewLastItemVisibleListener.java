/*
 * Callback run when a list stops scrolling with its end in view.
 */
package com.cyririo.zyrefresh.interfaces;

public interface ZYListViewLastItemVisibleListener {
   public void onLastItemVisible();
}

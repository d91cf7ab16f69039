/*
 * Binds ZYWeatherAssistantFragment's refresh layout field to its view by id, failing with the
 * field name if the view is missing or of another type. unbind nulls the field and throws if it is
 * called again after clearing.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class ZYWeatherAssistantFragment_ViewBinding implements Unbinder {
  private ZYWeatherAssistantFragment target;

  @UiThread
  public ZYWeatherAssistantFragment_ViewBinding(ZYWeatherAssistantFragment target, View source) {
    this.target = target;

    target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYWeatherAssistantFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecyclerViewRefreshLayout = null;
  }
}

/*
 * Wires ZYSameCityBaseFragment's three bound views to its fields and routes debounced clicks on
 * the back-to-top image to onQuickTopTvClick. unbind later clears those fields and the listener,
 * and a second unbind throws.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class ZYSameCityBaseFragment_ViewBinding implements Unbinder {
  private ZYSameCityBaseFragment target;

  private View quickTopIvView;

  @UiThread
  public ZYSameCityBaseFragment_ViewBinding(final ZYSameCityBaseFragment target, View source) {
    this.target = target;

    View view;
    target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewRefreshLayout.class);
    target.genearlExpandGridView = Utils.findRequiredViewAsType(source, R.id.dynamic_grid, "field 'genearlExpandGridView'", ExpandGridView.class);
    view = Utils.findRequiredView(source, R.id.quick_top_iv, "field 'quickTopIv' and method 'onQuickTopTvClick'");
    target.quickTopIv = Utils.castView(view, R.id.quick_top_iv, "field 'quickTopIv'", ImageView.class);
    quickTopIvView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickTopTvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYSameCityBaseFragment target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecyclerViewRefreshLayout = null;
    target.genearlExpandGridView = null;
    target.quickTopIv = null;

    // Removes the listener so the view no longer points back at the fragment.
    quickTopIvView.setOnClickListener(null);
    quickTopIvView = null;
  }
}

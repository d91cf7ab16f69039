/*
 * Puts views from a fragment's layout into the fragment's fields and wires a click handler, then
 * releases them. The constructor looks up each view by id in source and assigns it to the target.
 * The quick-top image also gets a click listener that calls the target's onQuickTopTvClick. unbind
 * works once per instance: it clears the target fields and detaches that listener.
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
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class ZYHarvestBaseFragment_ViewBinding implements Unbinder {
  private ZYHarvestBaseFragment target;

  /**
   * Holds the quick-top view so unbind can still reach it after the target's field is nulled.
   */
  private View quickTopIvView;

  @UiThread
  public ZYHarvestBaseFragment_ViewBinding(final ZYHarvestBaseFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing or of another
    // type.
    target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewRefreshLayout.class);
    target.generalFollowNoLoginIv = Utils.findRequiredViewAsType(source, R.id.general_follow_no_login_iv, "field 'generalFollowNoLoginIv'", ImageView.class);
    target.mMapIv = Utils.findRequiredViewAsType(source, R.id.map_iv, "field 'mMapIv'", ImageView.class);
    target.mMapCircleIv = Utils.findRequiredViewAsType(source, R.id.map_circle_iv, "field 'mMapCircleIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.quick_top_iv, "field 'quickTopIv' and method 'onQuickTopTvClick'");
    target.quickTopIv = Utils.castView(view, R.id.quick_top_iv, "field 'quickTopIv'", ImageView.class);
    quickTopIvView = view;
    // The debouncing listener drops repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickTopTvClick();
      }
    });
    target.mZYHarvestHorzeScollView = Utils.findRequiredViewAsType(source, R.id.zy_harvest_horze_scrollview, "field 'mZYHarvestHorzeScollView'", ZYHarvestHorzeScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYHarvestBaseFragment target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecyclerViewRefreshLayout = null;
    target.generalFollowNoLoginIv = null;
    target.mMapIv = null;
    target.mMapCircleIv = null;
    target.quickTopIv = null;
    target.mZYHarvestHorzeScollView = null;

    quickTopIvView.setOnClickListener(null);
    quickTopIvView = null;
  }
}

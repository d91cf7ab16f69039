/*
 * Connects a ControllerHarvestFragment to its inflated layout by looking up six views by id and
 * storing them in the fragment's public fields. The release row gets a debouncing click listener
 * that calls onReleaseLinearLayout. unbind reverses all of this: it nulls the fields and detaches
 * the listener.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.CustomViewPager;
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;

public class ControllerHarvestFragment_ViewBinding implements Unbinder {
  private ControllerHarvestFragment target;

  private View releaseLinearLayoutView;

  @UiThread
  public ControllerHarvestFragment_ViewBinding(final ControllerHarvestFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.controller_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.controller_pagerslingtabstrip, "field 'mPagerSlidingTabStrip'", IconTvPagerSlidingTabStrip.class);
    View view;
    view = Utils.findRequiredView(source, R.id.release_linearlayout, "field 'releaseLinearLayout' and method 'onReleaseLinearLayout'");
    target.releaseLinearLayout = Utils.castView(view, R.id.release_linearlayout, "field 'releaseLinearLayout'", LinearLayout.class);
    // Kept separately so that unbind can remove the click listener after the fragment's field has
    // been cleared.
    releaseLinearLayoutView = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so a double tap
    // opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseLinearLayout(p0);
      }
    });
    target.controllerHarvestLinearLayout = Utils.findRequiredViewAsType(source, R.id.controller_harvest_linearlayout, "field 'controllerHarvestLinearLayout'", LinearLayout.class);
    target.tsSJIv = Utils.findRequiredViewAsType(source, R.id.ts_sj_iv, "field 'tsSJIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllerHarvestFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.releaseLinearLayout = null;
    target.controllerHarvestLinearLayout = null;
    target.tsSJIv = null;
    target.avatarIv = null;

    releaseLinearLayoutView.setOnClickListener(null);
    releaseLinearLayoutView = null;
  }
}

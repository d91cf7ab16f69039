/*
 * Connects a BaoXiangActivity to its layout. The constructor looks up each required view by id,
 * stores seven of them in the activity's fields and attaches debounced click listeners to eight
 * layouts, each calling the matching activity method. The eight clicked views are also kept in
 * this object so that unbind can later clear the activity's fields and detach every listener. The
 * constructor must run after the activity's content is in place, and unbind works only once per
 * instance.
 */
package com.cyririo.zyfish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.CustomViewPager;
import com.cyririo.zyfish.mvp.view.widget.ViewPagerGride;
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;

public class BaoXiangActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there is what makes a second unbind throw.
   */
  private BaoXiangActivity target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can remove that
   * listener; of these, only bx_tt_layout is also stored on the activity.
   */
  private View bxTtLayoutClickView;

  private View bxXcLayoutClickView;

  private View bxScLayoutClickView;

  private View bxDjLayoutClickView;

  private View bxGxLayoutClickView;

  private View bxHdLayoutClickView;

  private View bxDiaoJiLayoutClickView;

  private View bxEsLayoutClickView;

  @UiThread
  public BaoXiangActivity_ViewBinding(BaoXiangActivity target) {
    // Searches the whole window's decor view, so every required id must already be inflated into
    // the window, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaoXiangActivity_ViewBinding(final BaoXiangActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.controller_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.controller_pagerslingtabstrip, "field 'mPagerSlidingTabStrip'", IconTvPagerSlidingTabStrip.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.stick_scrollview, "field 'scrollableLayout'", ScrollableLayout.class);
    target.baoxiangShopLayout = Utils.findRequiredViewAsType(source, R.id.baoxiang_shop_layout, "field 'baoxiangShopLayout'", LinearLayout.class);
    target.baoxiangActivityLayout = Utils.findRequiredViewAsType(source, R.id.baoxiang_activity_layout, "field 'baoxiangActivityLayout'", LinearLayout.class);
    // bx_tt_layout is looked up once and used twice, as a field and as a click target, hence the
    // combined description.
    view = Utils.findRequiredView(source, R.id.bx_tt_layout, "field 'bx_tt_layout' and method 'baoXiangTTClick'");
    target.bx_tt_layout = Utils.castView(view, R.id.bx_tt_layout, "field 'bx_tt_layout'", LinearLayout.class);
    bxTtLayoutClickView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it after the
    // previous click, so a fast double tap calls baoXiangTTClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangTTClick();
      }
    });
    target.weather_huodong_vp = Utils.findRequiredViewAsType(source, R.id.weather_huodong_vp, "field 'weather_huodong_vp'", ViewPagerGride.class);
    // From here on the views are bound only for clicks; the activity has no field for them, so
    // this object holds the only reference needed to unbind them.
    view = Utils.findRequiredView(source, R.id.bx_xc_layout, "method 'baoXiangXCClick'");
    bxXcLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangXCClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_sc_layout, "method 'baoXiangSCClick'");
    bxScLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangSCClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_dj_layout, "method 'baoXiangDengJiClick'");
    bxDjLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangDengJiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_gx_layout, "method 'baoXiangGXClick'");
    bxGxLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangGXClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_hd_layout, "method 'baoXiangHDClick'");
    bxHdLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangHDClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_diaoji_layout, "method 'baoXiangDiaoJiClick'");
    bxDiaoJiLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangDiaoJiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_es_layout, "method 'baoXiangErShouClick'");
    bxEsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoXiangErShouClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local and clear the field first, so a second call sees null and throws.
    BaoXiangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to views of its old layout.
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.scrollableLayout = null;
    target.baoxiangShopLayout = null;
    target.baoxiangActivityLayout = null;
    target.bx_tt_layout = null;
    target.weather_huodong_vp = null;

    // Each listener captures the activity, so leaving it on the view would keep the activity
    // reachable from that view.
    bxTtLayoutClickView.setOnClickListener(null);
    bxTtLayoutClickView = null;
    bxXcLayoutClickView.setOnClickListener(null);
    bxXcLayoutClickView = null;
    bxScLayoutClickView.setOnClickListener(null);
    bxScLayoutClickView = null;
    bxDjLayoutClickView.setOnClickListener(null);
    bxDjLayoutClickView = null;
    bxGxLayoutClickView.setOnClickListener(null);
    bxGxLayoutClickView = null;
    bxHdLayoutClickView.setOnClickListener(null);
    bxHdLayoutClickView = null;
    bxDiaoJiLayoutClickView.setOnClickListener(null);
    bxDiaoJiLayoutClickView = null;
    bxEsLayoutClickView.setOnClickListener(null);
    bxEsLayoutClickView = null;
  }
}

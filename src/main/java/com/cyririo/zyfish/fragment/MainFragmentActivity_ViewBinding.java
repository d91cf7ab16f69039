/*
 * Binds the views and click handlers of MainFragmentActivity by resource id, and later clears them
 * again. The constructors look up each id in the source view, cast it to the field's type and
 * assign it to the activity. Debounced click listeners on three of these views call the activity's
 * click methods, and those views are also kept here so unbind can detach them. unbind may run once
 * after construction, because it nulls the activity reference and throws if that reference is
 * already null.
 */
package com.cyririo.zyfish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.DrawerMenuLayout;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.widget.ActMessageLayout;

public class MainFragmentActivity_ViewBinding implements Unbinder {
  private MainFragmentActivity target;

  private View tabBarZdmClickView;
  private View showGuideClickView;
  private View showGuide2ClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups fail.
   */
  @UiThread
  public MainFragmentActivity_ViewBinding(MainFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainFragmentActivity_ViewBinding(final MainFragmentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception that is thrown when the id is missing or
    // the view has another type.
    target.navigateTabBar = Utils.findRequiredViewAsType(source, R.id.navigateTabBar, "field 'navigateTabBar'", MainNavigateTabBar.class);
    target.uploadVideoProgressLayout = Utils.findRequiredViewAsType(source, R.id.upload_video_progree_layout, "field 'uploadVideoProgressLayout'", RelativeLayout.class);
    target.uploadIv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
    // For clickable views, lookup and cast are separate steps so the uncast view can be stored in
    // a field and have its listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.tab_bar_zdm, "field 'tab_bar_zdm' and method 'onClickZDM'");
    target.tab_bar_zdm = Utils.castView(view, R.id.tab_bar_zdm, "field 'tab_bar_zdm'", ImageView.class);
    tabBarZdmClickView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so onClickZDM
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZDM();
      }
    });
    target.uploadTipTv = Utils.findRequiredViewAsType(source, R.id.upload_tip_tv, "field 'uploadTipTv'", TextView.class);
    target.progressTipTv = Utils.findRequiredViewAsType(source, R.id.progress_tip_tv, "field 'progressTipTv'", TextView.class);
    target.bottomProgress = Utils.findRequiredViewAsType(source, R.id.bottom_progress, "field 'bottomProgress'", ProgressBar.class);
    target.movieCloseIv = Utils.findRequiredViewAsType(source, R.id.movie_close_iv, "field 'movieCloseIv'", ImageView.class);
    target.ziyaActLayout = Utils.findRequiredViewAsType(source, R.id.ziya_act_layout, "field 'ziyaActLayout'", ActMessageLayout.class);
    // No type is given here, so this field is bound as a plain View without a cast.
    target.backgroudColorView = Utils.findRequiredView(source, R.id.backgroundcolor_view, "field 'backgroudColorView'");
    view = Utils.findRequiredView(source, R.id.show_guide_view, "field 'showGuideView' and method 'onClickShowGuide'");
    target.showGuideView = Utils.castView(view, R.id.show_guide_view, "field 'showGuideView'", RelativeLayout.class);
    showGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_guide2_view, "field 'showGuide2View' and method 'onClickShowGuide2'");
    target.showGuide2View = Utils.castView(view, R.id.show_guide2_view, "field 'showGuide2View'", RelativeLayout.class);
    showGuide2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowGuide2();
      }
    });
    target.showGuide3View = Utils.findRequiredViewAsType(source, R.id.m_guide_view, "field 'showGuide3View'", RelativeLayout.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.slidingmenulayout, "field 'drawerlayout'", DrawerLayout.class);
    target.drawerLeftMenuLayout = Utils.findRequiredViewAsType(source, R.id.drawaer_left_menu_layout, "field 'drawerLeftMenuLayout'", DrawerMenuLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
    target.drawaer_left_ll = Utils.findRequiredViewAsType(source, R.id.drawaer_left_ll, "field 'drawaer_left_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call hits the check above and
    // throws instead of clearing again.
    this.target = null;

    target.navigateTabBar = null;
    target.uploadVideoProgressLayout = null;
    target.uploadIv = null;
    target.tab_bar_zdm = null;
    target.uploadTipTv = null;
    target.progressTipTv = null;
    target.bottomProgress = null;
    target.movieCloseIv = null;
    target.ziyaActLayout = null;
    target.backgroudColorView = null;
    target.showGuideView = null;
    target.showGuide2View = null;
    target.showGuide3View = null;
    target.drawerlayout = null;
    target.drawerLeftMenuLayout = null;
    target.contentLayout = null;
    target.drawaer_left_ll = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target,
    // from views that may outlive this binding.
    tabBarZdmClickView.setOnClickListener(null);
    tabBarZdmClickView = null;
    showGuideClickView.setOnClickListener(null);
    showGuideClickView = null;
    showGuide2ClickView.setOnClickListener(null);
    showGuide2ClickView = null;
  }
}

/*
 * ButterKnife view binding for ZYWeatherBaseFragment. The constructor finds the refresh layout,
 * the progress overlay and the message TextView in the source view and stores them in the target's
 * fields. It routes overlay clicks to appProgressClick through a debouncing click listener. unbind
 * nulls those fields and detaches the click listener.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class ZYWeatherBaseFragment_ViewBinding implements Unbinder {
  private ZYWeatherBaseFragment target;

  private View appProgressFrameLayoutView;

  @UiThread
  public ZYWeatherBaseFragment_ViewBinding(final ZYWeatherBaseFragment target, View source) {
    this.target = target;

    View view;
    target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewRefreshLayout.class);
    // Fetched once and used both for the field and for the click listener, so a missing view fails
    // here with a message naming both.
    view = Utils.findRequiredView(source, R.id.app_progress_framelayout, "field 'appProgressFrameLayout' and method 'appProgressClick'");
    target.appProgressFrameLayout = Utils.castView(view, R.id.app_progress_framelayout, "field 'appProgressFrameLayout'", FrameLayout.class);
    // Kept separately because unbind nulls the target's field, yet it still has to remove this
    // view's click listener.
    appProgressFrameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appProgressClick();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYWeatherBaseFragment target = this.target;
    // A second unbind throws; the fragment avoids this because its onDestroy calls unbind only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecyclerViewRefreshLayout = null;
    target.appProgressFrameLayout = null;
    target.message = null;

    appProgressFrameLayoutView.setOnClickListener(null);
    appProgressFrameLayoutView = null;
  }
}

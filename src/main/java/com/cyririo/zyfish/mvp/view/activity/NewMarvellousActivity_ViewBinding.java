/*
 * Assigns NewMarvellousActivity's refresh-layout field from the layout and routes title_back_iv
 * clicks to onTitleBackIvClick through a debouncing listener; unbind reverses both.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class NewMarvellousActivity_ViewBinding implements Unbinder {
  private NewMarvellousActivity target;

  private View titleBackView;

  @UiThread
  public NewMarvellousActivity_ViewBinding(NewMarvellousActivity target) {
    // With no root given, searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMarvellousActivity_ViewBinding(final NewMarvellousActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a ZYFishRecyclerViewRefreshLayout; the string
    // describes the field in that error.
    target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewRefreshLayout.class);
    // The back icon is only a click target and is kept in titleBackView, not on the activity.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onTitleBackIvClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBackIvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's field can still be cleared after this.target is nulled;
    // a null target means the bindings were already released.
    NewMarvellousActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecyclerViewRefreshLayout = null;

    // Removing the listener drops its reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}

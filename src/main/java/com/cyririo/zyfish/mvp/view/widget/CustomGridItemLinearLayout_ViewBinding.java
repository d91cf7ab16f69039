/*
 * Connects CustomGridItemLinearLayout to its views by id. The constructor looks up the image and
 * both text views and sends clicks on the grid_item_layout view to onClick, and unbind reverses
 * all of this.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class CustomGridItemLinearLayout_ViewBinding implements Unbinder {
  private CustomGridItemLinearLayout target;

  private View gridItemLayout;

  @UiThread
  public CustomGridItemLinearLayout_ViewBinding(CustomGridItemLinearLayout target) {
    // With no separate source view, the target itself is searched for the child views.
    this(target, target);
  }

  @UiThread
  public CustomGridItemLinearLayout_ViewBinding(final CustomGridItemLinearLayout target, View source) {
    this.target = target;

    View view;
    target.gridItemIv = Utils.findRequiredViewAsType(source, R.id.grid_item_iv, "field 'gridItemIv'", ImageView.class);
    target.gridItemTopTv = Utils.findRequiredViewAsType(source, R.id.grid_item_top_tv, "field 'gridItemTopTv'", TextView.class);
    target.gridItemBottomTv = Utils.findRequiredViewAsType(source, R.id.grid_item_bottom_tv, "field 'gridItemBottomTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grid_item_layout, "method 'onClick'");
    gridItemLayout = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomGridItemLinearLayout target = this.target;
    // The last step below nulls target, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridItemIv = null;
    target.gridItemTopTv = null;
    target.gridItemBottomTv = null;

    // The listener is removed so that the view no longer holds a reference to the layout.
    gridItemLayout.setOnClickListener(null);
    gridItemLayout = null;

    this.target = null;
  }
}

/*
 * Connects the error item's ViewHolder to its layout. It stores the required weep image in the
 * holder. It also gives two separate layouts debouncing listeners that both call
 * onCommonErrorClick, so a tap on either has the same effect. unbind clears the image field and
 * both listeners, and throws if it is called twice.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralCommonErrorItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralCommonErrorItem.ViewHolder target;

  /**
   * Kept, like refreshErrorLayout below, so unbind can remove the listener from the exact view it
   * was set on.
   */
  private View refreshErrorBoxLayout;

  private View refreshErrorLayout;

  @UiThread
  public GeneralCommonErrorItem$ViewHolder_ViewBinding(final GeneralCommonErrorItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.weepIv = Utils.findRequiredViewAsType(source, R.id.weep_iv, "field 'weepIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refresh_error_box_layout, "method 'onCommonErrorClick'");
    refreshErrorBoxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonErrorClick();
      }
    });
    // The local variable is reused here; the first view is already stored in
    // refreshErrorBoxLayout, so unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.refresh_error_layout, "method 'onCommonErrorClick'");
    refreshErrorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonErrorClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralCommonErrorItem.ViewHolder target = this.target;
    // A second call throws, since both listeners and the field were already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weepIv = null;

    refreshErrorBoxLayout.setOnClickListener(null);
    refreshErrorBoxLayout = null;
    refreshErrorLayout.setOnClickListener(null);
    refreshErrorLayout = null;
  }
}

/*
 * Wires GeneraHarvestEmptyFootItem.ViewHolder for ButterKnife. The constructor fills the
 * empty-state layout and image fields, and it sends clicks on the box layout to boxLayoutClick,
 * which takes no view. unbind nulls both fields and detaches the listener. It throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneraHarvestEmptyFootItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraHarvestEmptyFootItem.ViewHolder target;

  /**
   * Held so unbind can remove the listener, since the holder has no field for this view.
   */
  private View generalEmptyBoxLayout;

  @UiThread
  public GeneraHarvestEmptyFootItem$ViewHolder_ViewBinding(
      final GeneraHarvestEmptyFootItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.generalHarvestEmptyLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_empty_layout, "field 'generalHarvestEmptyLayout'", LinearLayout.class);
    target.generalEmptyIv = Utils.findRequiredViewAsType(source, R.id.general_empty_iv, "field 'generalEmptyIv'", ImageView.class);
    // findRequiredView throws if the id is absent from source; the string only names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.general_empty_box_layout, "method 'boxLayoutClick'");
    generalEmptyBoxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boxLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraHarvestEmptyFootItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind stops at the check above.
    this.target = null;

    target.generalHarvestEmptyLayout = null;
    target.generalEmptyIv = null;

    generalEmptyBoxLayout.setOnClickListener(null);
    generalEmptyBoxLayout = null;
  }
}

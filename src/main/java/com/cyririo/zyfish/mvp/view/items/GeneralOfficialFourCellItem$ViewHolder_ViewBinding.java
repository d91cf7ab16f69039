/*
 * Connects a GeneralOfficialFourCellItem.ViewHolder to its inflated row. The constructor finds
 * four image views and four text views by id and stores them in the holder's public fields. It
 * then gives each of the four click layouts a debounced listener that calls the holder's
 * onOfficialClick. unbind clears those fields, removes the listeners, and throws if it is called a
 * second time.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralOfficialFourCellItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A later unbind call checks for that null and throws.
   */
  private GeneralOfficialFourCellItem.ViewHolder target;

  /**
   * Kept only so unbind can remove this layout's listener. The other three click layout fields
   * exist for the same reason.
   */
  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  private View officialThreeClickLayout;

  private View officialFourClickLayout;

  @UiThread
  public GeneralOfficialFourCellItem$ViewHolder_ViewBinding(final GeneralOfficialFourCellItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has a different type. The quoted
    // description appears in that error message.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialThreeImage = Utils.findRequiredViewAsType(source, R.id.official_three_image, "field 'officialThreeImage'", ImageView.class);
    target.officialFourImage = Utils.findRequiredViewAsType(source, R.id.official_four_image, "field 'officialFourImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    target.officialThreeTv = Utils.findRequiredViewAsType(source, R.id.official_three_tv, "field 'officialThreeTv'", TextView.class);
    target.officialFourTv = Utils.findRequiredViewAsType(source, R.id.official_four_tv, "field 'officialFourTv'", TextView.class);
    // All four layouts share one handler, and the clicked view's id decides which link opens.
    view = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    officialOneClickLayout = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread runs,
    // so a double tap results in a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_two_click_layout, "method 'onOfficialClick'");
    officialTwoClickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_three_click_layout, "method 'onOfficialClick'");
    officialThreeClickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_four_click_layout, "method 'onOfficialClick'");
    officialFourClickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralOfficialFourCellItem.ViewHolder target = this.target;
    // target is read and checked before this.target is cleared, so the second of two unbind calls
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialThreeImage = null;
    target.officialFourImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;
    target.officialThreeTv = null;
    target.officialFourTv = null;

    // Removing each listener drops the captured holder reference from the view before the field is
    // cleared.
    officialOneClickLayout.setOnClickListener(null);
    officialOneClickLayout = null;
    officialTwoClickLayout.setOnClickListener(null);
    officialTwoClickLayout = null;
    officialThreeClickLayout.setOnClickListener(null);
    officialThreeClickLayout = null;
    officialFourClickLayout.setOnClickListener(null);
    officialFourClickLayout = null;
  }
}

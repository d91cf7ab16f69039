/*
 * Connects a GeneralOfficialFiveCellItem.ViewHolder to its inflated row. The constructor finds
 * five image views and five text views by id and writes them into the holder's public fields. It
 * then attaches a debounced click listener to each of the five click layouts, and each listener
 * forwards to the holder's onOfficialClick. The click layouts are also kept in this object so
 * unbind can detach their listeners later. unbind works only once per binding, and only after the
 * constructor has finished.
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

public class GeneralOfficialFiveCellItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. unbind sets it to null, and that null is also how a second unbind
   * call is detected.
   */
  private GeneralOfficialFiveCellItem.ViewHolder target;

  /**
   * Kept only so unbind can remove this layout's listener. The other four click layout fields
   * exist for the same reason.
   */
  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  private View officialThreeClickLayout;

  private View officialFourClickLayout;

  private View officialFiveClickLayout;

  @UiThread
  public GeneralOfficialFiveCellItem$ViewHolder_ViewBinding(final GeneralOfficialFiveCellItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with that id or the view is not of the requested
    // type. The quoted text names the field in that error message.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialThreeImage = Utils.findRequiredViewAsType(source, R.id.official_three_image, "field 'officialThreeImage'", ImageView.class);
    target.officialFourImage = Utils.findRequiredViewAsType(source, R.id.official_four_image, "field 'officialFourImage'", ImageView.class);
    target.officialFiveImage = Utils.findRequiredViewAsType(source, R.id.official_five_image, "field 'officialFiveImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    target.officialThreeTv = Utils.findRequiredViewAsType(source, R.id.official_three_tv, "field 'officialThreeTv'", TextView.class);
    target.officialFourTv = Utils.findRequiredViewAsType(source, R.id.official_four_tv, "field 'officialFourTv'", TextView.class);
    target.officialFiveTv = Utils.findRequiredViewAsType(source, R.id.official_five_tv, "field 'officialFiveTv'", TextView.class);
    // All five layouts use the same handler method. onOfficialClick tells them apart by the id of
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    officialOneClickLayout = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run. A quick double tap therefore calls onOfficialClick once.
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
    view = Utils.findRequiredView(source, R.id.official_five_click_layout, "method 'onOfficialClick'");
    officialFiveClickLayout = view;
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
    GeneralOfficialFiveCellItem.ViewHolder target = this.target;
    // This check must come before this.target is cleared. A repeated unbind then fails here,
    // rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's view fields stops the holder from keeping the row's views reachable
    // after unbinding.
    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialThreeImage = null;
    target.officialFourImage = null;
    target.officialFiveImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;
    target.officialThreeTv = null;
    target.officialFourTv = null;
    target.officialFiveTv = null;

    // Each listener is removed before the layout reference is dropped. The anonymous listeners
    // capture target, so a listener left attached would keep the holder reachable from the view.
    officialOneClickLayout.setOnClickListener(null);
    officialOneClickLayout = null;
    officialTwoClickLayout.setOnClickListener(null);
    officialTwoClickLayout = null;
    officialThreeClickLayout.setOnClickListener(null);
    officialThreeClickLayout = null;
    officialFourClickLayout.setOnClickListener(null);
    officialFourClickLayout = null;
    officialFiveClickLayout.setOnClickListener(null);
    officialFiveClickLayout = null;
  }
}

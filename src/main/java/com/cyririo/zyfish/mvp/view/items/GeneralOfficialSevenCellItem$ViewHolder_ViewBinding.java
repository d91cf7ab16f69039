/*
 * Wires a GeneralOfficialSevenCellItem.ViewHolder to its item layout. The constructor looks up
 * seven images, seven titles and seven click layouts in the source view. It stores the images and
 * titles directly in the holder's public fields and gives each layout a listener that forwards
 * taps to the holder's onOfficialClick. ButterKnife.bind in the holder's constructor triggers this
 * setup, and unbind reverses it. The click layouts live in this object's own fields because the
 * holder has none for them and unbind needs them.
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

public class GeneralOfficialSevenCellItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; unbind sets it to null and uses that null as its already-cleared
   * marker.
   */
  private GeneralOfficialSevenCellItem.ViewHolder target;

  /**
   * Each click layout is kept only so unbind can remove its listener; the seven fields pair in
   * order with official_one through official_seven_click_layout.
   */
  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  private View officialThreeClickLayout;

  private View officialFourClickLayout;

  private View officialFiveClickLayout;

  private View officialSixClickLayout;

  private View officialSevenClickLayout;

  @UiThread
  public GeneralOfficialSevenCellItem$ViewHolder_ViewBinding(
      final GeneralOfficialSevenCellItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class, quoting the field description in the message, so a layout lacking any of
    // these ids fails here at construction.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialThreeImage = Utils.findRequiredViewAsType(source, R.id.official_three_image, "field 'officialThreeImage'", ImageView.class);
    target.officialFourImage = Utils.findRequiredViewAsType(source, R.id.official_four_image, "field 'officialFourImage'", ImageView.class);
    target.officialFiveImage = Utils.findRequiredViewAsType(source, R.id.official_five_image, "field 'officialFiveImage'", ImageView.class);
    target.officialSixImage = Utils.findRequiredViewAsType(source, R.id.official_six_image, "field 'officialSixImage'", ImageView.class);
    target.officialSevenImage = Utils.findRequiredViewAsType(source, R.id.official_seven_image, "field 'officialSevenImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    target.officialThreeTv = Utils.findRequiredViewAsType(source, R.id.official_three_tv, "field 'officialThreeTv'", TextView.class);
    target.officialFourTv = Utils.findRequiredViewAsType(source, R.id.official_four_tv, "field 'officialFourTv'", TextView.class);
    target.officialFiveTv = Utils.findRequiredViewAsType(source, R.id.official_five_tv, "field 'officialFiveTv'", TextView.class);
    target.officialSixTv = Utils.findRequiredViewAsType(source, R.id.official_six_tv, "field 'officialSixTv'", TextView.class);
    target.officialSevenTv = Utils.findRequiredViewAsType(source, R.id.official_seven_tv, "field 'officialSevenTv'", TextView.class);
    // The single local view is reused for all seven layouts; storing each one in its field before
    // the next lookup is what lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    officialOneClickLayout = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which tells the layouts apart by the clicked
        // view's id. This uses the captured constructor parameter rather than this.target, so
        // unbind removes the listener instead of relying on the null.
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
    view = Utils.findRequiredView(source, R.id.official_six_click_layout, "method 'onOfficialClick'");
    officialSixClickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    // Last of the seven; the holder's switch maps this layout to redirectUrl6.
    view = Utils.findRequiredView(source, R.id.official_seven_click_layout, "method 'onOfficialClick'");
    officialSevenClickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
  }

  /**
   * Any call after the first throws IllegalStateException, because the first call clears target
   * before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    GeneralOfficialSevenCellItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeat call stops at the check above instead of
    // dereferencing fields that are already null.
    this.target = null;

    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialThreeImage = null;
    target.officialFourImage = null;
    target.officialFiveImage = null;
    target.officialSixImage = null;
    target.officialSevenImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;
    target.officialThreeTv = null;
    target.officialFourTv = null;
    target.officialFiveTv = null;
    target.officialSixTv = null;
    target.officialSevenTv = null;

    // Removing each listener drops the anonymous class that captured the holder, so the layout no
    // longer keeps the holder reachable; the field is then nulled.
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
    officialSixClickLayout.setOnClickListener(null);
    officialSixClickLayout = null;
    officialSevenClickLayout.setOnClickListener(null);
    officialSevenClickLayout = null;
  }
}

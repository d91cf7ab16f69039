/*
 * Wires a six-cell holder to its inflated row. The constructor looks up six images and six titles
 * by id and writes them straight into the holder's public fields. It then finds six tappable
 * layouts and sends each one's clicks to the holder's single onOfficialClick handler. Those
 * layouts are kept in this class because the holder has no field for them and unbind must detach
 * their listeners. unbind undoes all of this once: it nulls the holder's views, removes the
 * listeners and drops the layout references, and it throws if called again.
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

public class GeneralOfficialSixCellItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the looked-up views; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private GeneralOfficialSixCellItem.ViewHolder target;

  /**
   * Kept only so unbind can remove this layout's click listener; the other five layout fields
   * serve the same purpose.
   */
  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  private View officialThreeClickLayout;

  private View officialFourClickLayout;

  private View officialFiveClickLayout;

  private View officialSixClickLayout;

  /**
   * Must run on the main thread because it reads the view tree and attaches listeners; source is
   * the row root that contains every id looked up below.
   */
  @UiThread
  public GeneralOfficialSixCellItem$ViewHolder_ViewBinding(final GeneralOfficialSixCellItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field in the message, when the id
    // is missing or the view is not of the requested class. A layout lacking any of these twelve
    // views therefore fails when the holder is built, not later at bind time.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialThreeImage = Utils.findRequiredViewAsType(source, R.id.official_three_image, "field 'officialThreeImage'", ImageView.class);
    target.officialFourImage = Utils.findRequiredViewAsType(source, R.id.official_four_image, "field 'officialFourImage'", ImageView.class);
    target.officialFiveImage = Utils.findRequiredViewAsType(source, R.id.official_five_image, "field 'officialFiveImage'", ImageView.class);
    target.officialSixImage = Utils.findRequiredViewAsType(source, R.id.official_six_image, "field 'officialSixImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    target.officialThreeTv = Utils.findRequiredViewAsType(source, R.id.official_three_tv, "field 'officialThreeTv'", TextView.class);
    target.officialFourTv = Utils.findRequiredViewAsType(source, R.id.official_four_tv, "field 'officialFourTv'", TextView.class);
    target.officialFiveTv = Utils.findRequiredViewAsType(source, R.id.official_five_tv, "field 'officialFiveTv'", TextView.class);
    target.officialSixTv = Utils.findRequiredViewAsType(source, R.id.official_six_tv, "field 'officialSixTv'", TextView.class);
    // The quoted text names the handler and appears only in the error message if this layout id is
    // absent.
    officialOneClickLayout = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    // The debouncing listener filters rapid repeat taps before calling doClick. Each of the six
    // layouts passes the tapped view through, so onOfficialClick can tell them apart by id.
    officialOneClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialTwoClickLayout = Utils.findRequiredView(source, R.id.official_two_click_layout, "method 'onOfficialClick'");
    officialTwoClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialThreeClickLayout = Utils.findRequiredView(source, R.id.official_three_click_layout, "method 'onOfficialClick'");
    officialThreeClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialFourClickLayout = Utils.findRequiredView(source, R.id.official_four_click_layout, "method 'onOfficialClick'");
    officialFourClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialFiveClickLayout = Utils.findRequiredView(source, R.id.official_five_click_layout, "method 'onOfficialClick'");
    officialFiveClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialSixClickLayout = Utils.findRequiredView(source, R.id.official_six_click_layout, "method 'onOfficialClick'");
    officialSixClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the bindings are actually cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    GeneralOfficialSixCellItem.ViewHolder target = this.target;
    // Guards against a double unbind; target is cleared before anything else, so a second call
    // always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialThreeImage = null;
    target.officialFourImage = null;
    target.officialFiveImage = null;
    target.officialSixImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;
    target.officialThreeTv = null;
    target.officialFourTv = null;
    target.officialFiveTv = null;
    target.officialSixTv = null;

    // The listener is removed before the reference is dropped, because the anonymous listeners
    // capture target and would keep the holder reachable from the view.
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
  }
}

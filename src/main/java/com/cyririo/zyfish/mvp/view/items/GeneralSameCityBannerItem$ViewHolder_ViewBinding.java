/*
 * Connects a GeneralSameCityBannerItem.ViewHolder to its inflated row. The constructor fills the
 * holder's two row layouts, seven banner image views and bottom divider view. It sends clicks on
 * each of the seven images to the holder's single onClick method. The seven clickable views are
 * also kept here, so unbind can detach their listeners after clearing the holder's fields. unbind
 * may run only once, and a second call throws.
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

public class GeneralSameCityBannerItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralSameCityBannerItem.ViewHolder target;

  /**
   * One reference per clickable image, held only so unbind can remove its listener.
   */
  private View generalBannerFirst;

  private View generalBannerSecond;

  private View generalBannerThress;

  private View generalBannerFour;

  private View generalBannerFive;

  private View generalBannerSix;

  private View generalBannerSeven;

  /**
   * Must run on the main thread, because it sets click listeners on views.
   */
  @UiThread
  public GeneralSameCityBannerItem$ViewHolder_ViewBinding(
      final GeneralSameCityBannerItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and it
    // puts the quoted field name in the message.
    target.generalBannerTopLayout = Utils.findRequiredViewAsType(source, R.id.general_banner_top_layout, "field 'generalBannerTopLayout'", LinearLayout.class);
    target.generalBannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.general_banner_bottom_layout, "field 'generalBannerBottomLayout'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast to ImageView for the
    // holder field, and then given the listener. If its id is missing, the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.general_banner_first, "field 'generalBannerFirstIv' and method 'onClick'");
    target.generalBannerFirstIv = Utils.castView(view, R.id.general_banner_first, "field 'generalBannerFirstIv'", ImageView.class);
    generalBannerFirst = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has processed
    // the previous debounced click, so rapid taps do not open several targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_banner_second, "field 'generalBannerSecondIv' and method 'onClick'");
    target.generalBannerSecondIv = Utils.castView(view, R.id.general_banner_second, "field 'generalBannerSecondIv'", ImageView.class);
    generalBannerSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_banner_thress, "field 'generalBannerThressIv' and method 'onClick'");
    target.generalBannerThressIv = Utils.castView(view, R.id.general_banner_thress, "field 'generalBannerThressIv'", ImageView.class);
    generalBannerThress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_banner_four, "field 'generalBannerFourIv' and method 'onClick'");
    target.generalBannerFourIv = Utils.castView(view, R.id.general_banner_four, "field 'generalBannerFourIv'", ImageView.class);
    generalBannerFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_banner_five, "field 'generalBannerFiveIv' and method 'onClick'");
    target.generalBannerFiveIv = Utils.castView(view, R.id.general_banner_five, "field 'generalBannerFiveIv'", ImageView.class);
    generalBannerFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_banner_six, "field 'generalBannerSixIv' and method 'onClick'");
    target.generalBannerSixIv = Utils.castView(view, R.id.general_banner_six, "field 'generalBannerSixIv'", ImageView.class);
    generalBannerSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_banner_seven, "field 'generalBannerSevenIv' and method 'onClick'");
    target.generalBannerSevenIv = Utils.castView(view, R.id.general_banner_seven, "field 'generalBannerSevenIv'", ImageView.class);
    generalBannerSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is only a field and has no click listener, so unbind just nulls it.
    target.generalBottomDiviView = Utils.findRequiredView(source, R.id.general_bottom_divi_view, "field 'generalBottomDiviView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityBannerItem.ViewHolder target = this.target;
    // this.target is cleared before the fields, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalBannerTopLayout = null;
    target.generalBannerBottomLayout = null;
    target.generalBannerFirstIv = null;
    target.generalBannerSecondIv = null;
    target.generalBannerThressIv = null;
    target.generalBannerFourIv = null;
    target.generalBannerFiveIv = null;
    target.generalBannerSixIv = null;
    target.generalBannerSevenIv = null;
    target.generalBottomDiviView = null;

    // Listeners are removed through the views stored here, because the holder fields were already
    // nulled above.
    generalBannerFirst.setOnClickListener(null);
    generalBannerFirst = null;
    generalBannerSecond.setOnClickListener(null);
    generalBannerSecond = null;
    generalBannerThress.setOnClickListener(null);
    generalBannerThress = null;
    generalBannerFour.setOnClickListener(null);
    generalBannerFour = null;
    generalBannerFive.setOnClickListener(null);
    generalBannerFive = null;
    generalBannerSix.setOnClickListener(null);
    generalBannerSix = null;
    generalBannerSeven.setOnClickListener(null);
    generalBannerSeven = null;
  }
}

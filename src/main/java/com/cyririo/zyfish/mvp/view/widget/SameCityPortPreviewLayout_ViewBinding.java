/*
 * Links SameCityPortPreviewLayout's public view fields to the views inside a source view and sends
 * clicks on the port row to onWeatherClick. The constructor fills the fields and installs the
 * click listener; unbind clears the fields, removes the listener and can be called only once. The
 * one-argument constructor uses the layout itself as the place to look for the views.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class SameCityPortPreviewLayout_ViewBinding implements Unbinder {
  private SameCityPortPreviewLayout target;

  /**
   * Kept separately so unbind can remove the click listener after the target reference has been
   * cleared.
   */
  private View generalCityPortLayoutView;

  @UiThread
  public SameCityPortPreviewLayout_ViewBinding(SameCityPortPreviewLayout target) {
    this(target, target);
  }

  @UiThread
  public SameCityPortPreviewLayout_ViewBinding(final SameCityPortPreviewLayout target,
                                               View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the source or
    // the view is not of the expected type.
    target.generalSameCityNameTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_name_tv, "field 'generalSameCityNameTv'", TextView.class);
    target.generalSameCitySunDescTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_sun_desc_tv, "field 'generalSameCitySunDescTv'", TextView.class);
    target.generalSameCityTempTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_temp_tv, "field 'generalSameCityTempTv'", TextView.class);
    target.generalSameCityDistanceTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_distance_tv, "field 'generalSameCityDistanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.general_city_port_layout, "field 'generalCityPortLayout' and method 'onWeatherClick'");
    target.generalCityPortLayout = Utils.castView(view, R.id.general_city_port_layout, "field 'generalCityPortLayout'", LinearLayout.class);
    generalCityPortLayoutView = view;
    // DebouncingOnClickListener ignores further clicks that arrive immediately after one has been
    // handled, so a rapid double tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SameCityPortPreviewLayout target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalSameCityNameTv = null;
    target.generalSameCitySunDescTv = null;
    target.generalSameCityTempTv = null;
    target.generalSameCityDistanceTv = null;
    target.generalCityPortLayout = null;

    generalCityPortLayoutView.setOnClickListener(null);
    generalCityPortLayoutView = null;
  }
}

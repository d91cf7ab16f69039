/*
 * Assigns WeatherStatusLayout's annotated view fields from the views found by id under a source
 * view, and sets them back to null on unbind. The single-argument constructor uses the layout
 * itself as the source, which is the form ButterKnife.bind(this) relies on after the layout is
 * inflated. Each lookup is required, so a missing id or a view of the wrong type throws during
 * construction instead of leaving a field null.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class WeatherStatusLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second unbind.
   */
  private WeatherStatusLayout target;

  @UiThread
  public WeatherStatusLayout_ViewBinding(WeatherStatusLayout target) {
    this(target, target);
  }

  @UiThread
  public WeatherStatusLayout_ViewBinding(WeatherStatusLayout target, View source) {
    this.target = target;

    // Field names in the description strings appear in the exception message if the lookup fails.
    target.weatherStatusTemperTv = Utils.findRequiredViewAsType(source, R.id.weather_status_temper_tv, "field 'weatherStatusTemperTv'", TextView.class);
    target.weatherStatusFishLevelIv = Utils.findRequiredViewAsType(source, R.id.weather_status_fishlevel_iv, "field 'weatherStatusFishLevelIv'", ImageView.class);
    target.weatherStatusSunIv = Utils.findRequiredViewAsType(source, R.id.weather_status_sun_iv, "field 'weatherStatusSunIv'", ImageView.class);
    target.weatherStatusSunTv = Utils.findRequiredViewAsType(source, R.id.weather_status_sun_tv, "field 'weatherStatusSunTv'", TextView.class);
    target.weatherStatusNJDTv = Utils.findRequiredViewAsType(source, R.id.weather_status_njd_tv, "field 'weatherStatusNJDTv'", TextView.class);
    target.weather_status_fishlevel_tv = Utils.findRequiredViewAsType(source, R.id.weather_status_fishlevel_tv, "field 'weather_status_fishlevel_tv'", TextView.class);
    target.weatherStatusFishLevelLayout = Utils.findRequiredViewAsType(source, R.id.weather_status_fishlevel_layout, "field 'weatherStatusFishLevelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherStatusLayout target = this.target;
    // A second unbind throws instead of clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls hit the check above.
    this.target = null;

    target.weatherStatusTemperTv = null;
    target.weatherStatusFishLevelIv = null;
    target.weatherStatusSunIv = null;
    target.weatherStatusSunTv = null;
    target.weatherStatusNJDTv = null;
    target.weather_status_fishlevel_tv = null;
    target.weatherStatusFishLevelLayout = null;
  }
}

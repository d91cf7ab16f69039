/*
 * Connects WeatherDetailChatTopLayout's public view fields to the views of its inflated layout,
 * and later clears them. ButterKnife.bind on the layout creates this binding, whose constructor
 * looks up each id under the source view and assigns the result. unbind nulls the same fields and
 * can run only once.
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

public class WeatherDetailChatTopLayout_ViewBinding implements Unbinder {
  private WeatherDetailChatTopLayout target;

  @UiThread
  public WeatherDetailChatTopLayout_ViewBinding(WeatherDetailChatTopLayout target) {
    // The one-argument form searches the layout itself, which fits a view that inflated its
    // content into itself.
    this(target, target);
  }

  @UiThread
  public WeatherDetailChatTopLayout_ViewBinding(WeatherDetailChatTopLayout target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type; the quoted field name
    // appears in the error ButterKnife raises when it does not.
    target.weatherChartTopRlTv = Utils.findRequiredViewAsType(source, R.id.weather_chart_top_rl_tv, "field 'weatherChartTopRlTv'", TextView.class);
    target.weatherChartTopNlTv = Utils.findRequiredViewAsType(source, R.id.weather_chart_top_nl_tv, "field 'weatherChartTopNlTv'", TextView.class);
    target.weatherDetailChartTopEmyTv = Utils.findRequiredViewAsType(source, R.id.weather_detail_chart_top_emy_tv, "field 'weatherDetailChartTopEmyTv'", TextView.class);
    target.weatherDetailChartCXTv = Utils.findRequiredViewAsType(source, R.id.weather_detail_chart_cx_tv, "field 'weatherDetailChartCXTv'", TextView.class);
    target.weatherDetailChartMoonUpTv = Utils.findRequiredViewAsType(source, R.id.weather_detail_chart_moon_up_tv, "field 'weatherDetailChartMoonUpTv'", TextView.class);
    target.weatherDetailChartMoonDownTv = Utils.findRequiredViewAsType(source, R.id.weather_detail_chart_moon_down_tv, "field 'weatherDetailChartMoonDownTv'", TextView.class);
    target.weather_detail_chart_moon_up_iv = Utils.findRequiredViewAsType(source, R.id.weather_detail_chart_moon_up_iv, "field 'weather_detail_chart_moon_up_iv'", ImageView.class);
    target.weather_detail_chart_moon_down_iv = Utils.findRequiredViewAsType(source, R.id.weather_detail_chart_moon_down_iv, "field 'weather_detail_chart_moon_down_iv'", ImageView.class);
    target.weather_chart_top_rl_ll = Utils.findRequiredViewAsType(source, R.id.weather_chart_top_rl_ll, "field 'weather_chart_top_rl_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherDetailChatTopLayout target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherChartTopRlTv = null;
    target.weatherChartTopNlTv = null;
    target.weatherDetailChartTopEmyTv = null;
    target.weatherDetailChartCXTv = null;
    target.weatherDetailChartMoonUpTv = null;
    target.weatherDetailChartMoonDownTv = null;
    target.weather_detail_chart_moon_up_iv = null;
    target.weather_detail_chart_moon_down_iv = null;
    target.weather_chart_top_rl_ll = null;
  }
}

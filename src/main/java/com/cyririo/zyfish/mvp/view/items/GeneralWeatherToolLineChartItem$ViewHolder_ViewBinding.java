/*
 * Wires the line-chart row's holder to its seven views and routes taps on three icons and one
 * layout to onWeatherCalendarClick, each through a debounced listener. The four clickable views
 * are also kept in fields of this class, so unbind can detach their listeners after it clears the
 * holder's view fields.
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
import com.cyririo.zyfish.mvp.view.widget.WeatherLineChartPreviewLayout;

public class GeneralWeatherToolLineChartItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherToolLineChartItem.ViewHolder target;

  /**
   * Each of these four fields holds a clickable view, so unbind can later detach its listener.
   */
  private View generalWeatherZFIvView;

  private View generalWeatherYFIvView;

  private View generalWeatherRLIvView;

  /**
   * The rl layout has no holder field, so this is the only reference to it.
   */
  private View generalWeatherRLLayoutView;

  @UiThread
  public GeneralWeatherToolLineChartItem$ViewHolder_ViewBinding(
      GeneralWeatherToolLineChartItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.generalWeatherLineChartLayout = Utils.findRequiredViewAsType(source, R.id.general_weather_line_chart_layout, "field 'generalWeatherLineChartLayout'", WeatherLineChartPreviewLayout.class);
    target.generalWeatherNLIv = Utils.findRequiredViewAsType(source, R.id.general_weather_nl_iv, "field 'generalWeatherNLIv'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the listener and the field share the same view.
    view = Utils.findRequiredView(source, R.id.general_weather_zf_iv, "field 'generalWeatherZFIv' and method 'onWeatherCalendarClick'");
    target.generalWeatherZFIv = Utils.castView(view, R.id.general_weather_zf_iv, "field 'generalWeatherZFIv'", ImageView.class);
    generalWeatherZFIvView = view;
    // Passing the clicked view lets onWeatherCalendarClick tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherCalendarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_weather_yf_iv, "field 'generalWeatherYFIv' and method 'onWeatherCalendarClick'");
    target.generalWeatherYFIv = Utils.castView(view, R.id.general_weather_yf_iv, "field 'generalWeatherYFIv'", ImageView.class);
    generalWeatherYFIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherCalendarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_weather_rl_iv, "field 'generalWeatherRLIv' and method 'onWeatherCalendarClick'");
    target.generalWeatherRLIv = Utils.castView(view, R.id.general_weather_rl_iv, "field 'generalWeatherRLIv'", ImageView.class);
    generalWeatherRLIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherCalendarClick(p0);
      }
    });
    // These two text views get no click listener.
    target.generalWeatherCXIv = Utils.findRequiredViewAsType(source, R.id.general_weather_cx_iv, "field 'generalWeatherCXIv'", TextView.class);
    target.generalWeatherDayTv = Utils.findRequiredViewAsType(source, R.id.general_weather_day_tv, "field 'generalWeatherDayTv'", TextView.class);
    // This view is only a click target; its taps reach the rl_layout case of the handler.
    view = Utils.findRequiredView(source, R.id.general_weather_rl_layout, "method 'onWeatherCalendarClick'");
    generalWeatherRLLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherCalendarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is nulled before the holder's fields are cleared
    // through it.
    GeneralWeatherToolLineChartItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalWeatherLineChartLayout = null;
    target.generalWeatherNLIv = null;
    target.generalWeatherZFIv = null;
    target.generalWeatherYFIv = null;
    target.generalWeatherRLIv = null;
    target.generalWeatherCXIv = null;
    target.generalWeatherDayTv = null;

    // The listeners captured the constructor's target, so detaching them is what stops later taps
    // from reaching the cleared holder.
    generalWeatherZFIvView.setOnClickListener(null);
    generalWeatherZFIvView = null;
    generalWeatherYFIvView.setOnClickListener(null);
    generalWeatherYFIvView = null;
    generalWeatherRLIvView.setOnClickListener(null);
    generalWeatherRLIvView = null;
    generalWeatherRLLayoutView.setOnClickListener(null);
    generalWeatherRLLayoutView = null;
  }
}

/*
 * Binds the views of a ZYWeatherDetailBaseFragment layout to that fragment's fields, and later
 * releases them, through ButterKnife's Unbinder contract. The constructor looks up each view by id
 * in the given root view, casts it to the field's declared type, and stores it straight into the
 * fragment's fields. The progress frame layout also gets a click listener that forwards to the
 * fragment's appProgressClick. The binding object is stateful: the constructor must run first, and
 * unbind then reverses it exactly once.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.CustomViewPager;
import com.cyririo.zyfish.mvp.view.widget.ViewPagerGride;
import com.cyririo.zyfish.mvp.view.widget.WeatherLineChartPreviewLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherCalendLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourTemperatureStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourTideStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourWaveStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherHourWindStatusLayout;
import com.cyririo.zyfish.mvp.view.widget.weather.WeatherStatusLayout;
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;

public class ZYWeatherDetailBaseFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; it becomes null in unbind, and that null is the only marker that the bindings
   * were already cleared.
   */
  private ZYWeatherDetailBaseFragment target;

  /**
   * Kept here as well as in the fragment's field because unbind nulls the fragment's field first,
   * yet still needs this view to detach its click listener.
   */
  private View appProgressFramelayout;

  /**
   * Every id must exist under source, and each view must have the expected class: ButterKnife's
   * Utils throws an IllegalStateException naming the field if a view is missing or of another
   * type, so a layout change that drops or retypes any of these ids fails here.
   */
  @UiThread
  public ZYWeatherDetailBaseFragment_ViewBinding(final ZYWeatherDetailBaseFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both members that rely on it.
    view = Utils.findRequiredView(source, R.id.app_progress_framelayout, "field 'appProgressFrameLayout' and method 'appProgressClick'");
    target.appProgressFrameLayout = Utils.castView(view, R.id.app_progress_framelayout, "field 'appProgressFrameLayout'", FrameLayout.class);
    appProgressFramelayout = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap calls appProgressClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why the constructor parameter is final
        // and why unbind must remove this listener.
        target.appProgressClick();
      }
    });
    // The remaining views get no listeners, so their lookup order does not matter; each one needs
    // only its id present and its type correct.
    target.weather_adhub_stt_layout = Utils.findRequiredViewAsType(source, R.id.weather_adhub_stt_layout, "field 'weather_adhub_stt_layout'", RelativeLayout.class);
    target.weather_adhub_stt_iv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_stt_iv, "field 'weather_adhub_stt_iv'", ImageView.class);
    target.catche_tg_btn = Utils.findRequiredViewAsType(source, R.id.catche_tg_btn, "field 'catche_tg_btn'", ImageView.class);
    target.stickyScrollView = Utils.findRequiredViewAsType(source, R.id.stick_scrollview, "field 'stickyScrollView'", ScrollableLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.at_horizontal_scrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.weatherLineChartPreviewLayout = Utils.findRequiredViewAsType(source, R.id.weather_line_char_preview_layout, "field 'weatherLineChartPreviewLayout'", WeatherLineChartPreviewLayout.class);
    target.weatherCalendLayout = Utils.findRequiredViewAsType(source, R.id.weather_calend_layout, "field 'weatherCalendLayout'", WeatherCalendLayout.class);
    target.weatherStatusLayout = Utils.findRequiredViewAsType(source, R.id.weather_status_layout, "field 'weatherStatusLayout'", WeatherStatusLayout.class);
    target.weatherHourLayout = Utils.findRequiredViewAsType(source, R.id.weather_hour_layout, "field 'weatherHourLayout'", WeatherHourLayout.class);
    target.weatherHourTemperatureStatusLayout = Utils.findRequiredViewAsType(source, R.id.weather_temperature_layout, "field 'weatherHourTemperatureStatusLayout'", WeatherHourTemperatureStatusLayout.class);
    target.weatherHourWindStatusLayout = Utils.findRequiredViewAsType(source, R.id.weather_hour_wind_layout, "field 'weatherHourWindStatusLayout'", WeatherHourWindStatusLayout.class);
    target.weatherHourWaveStatusLayout = Utils.findRequiredViewAsType(source, R.id.weather_wave_layout, "field 'weatherHourWaveStatusLayout'", WeatherHourWaveStatusLayout.class);
    target.weatherHourTideStatusLayout = Utils.findRequiredViewAsType(source, R.id.weather_tide_layout, "field 'weatherHourTideStatusLayout'", WeatherHourTideStatusLayout.class);
    target.weather_huodong_vp = Utils.findRequiredViewAsType(source, R.id.weather_huodong_vp, "field 'weather_huodong_vp'", ViewPagerGride.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.controller_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.controller_pagerslingtabstrip, "field 'mPagerSlidingTabStrip'", IconTvPagerSlidingTabStrip.class);
    target.weatherDetailShopBoxLayout = Utils.findRequiredViewAsType(source, R.id.weather_detail_shop_box_layout, "field 'weatherDetailShopBoxLayout'", LinearLayout.class);
    target.weatherDetailOtherLayout = Utils.findRequiredViewAsType(source, R.id.weather_detail_other_layout, "field 'weatherDetailOtherLayout'", LinearLayout.class);
    target.weatherAdhubTwoIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_two_iv, "field 'weatherAdhubTwoIv'", ImageView.class);
    target.weatherAdhubOneIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_one_iv, "field 'weatherAdhubOneIv'", ImageView.class);
    target.weatherAdhubLayout = Utils.findRequiredViewAsType(source, R.id.weather_adhub_layout, "field 'weatherAdhubLayout'", LinearLayout.class);
    target.weatherAdHubLogoTwoIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_logo_two_iv, "field 'weatherAdHubLogoTwoIv'", ImageView.class);
    target.weatherAdHubLogoIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_logo_iv, "field 'weatherAdHubLogoIv'", ImageView.class);
    target.weatherAdHubOneLayout = Utils.findRequiredViewAsType(source, R.id.weather_adhub_one_layout, "field 'weatherAdHubOneLayout'", FrameLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.weather_hour_tv = Utils.findRequiredViewAsType(source, R.id.weather_hour_tv, "field 'weather_hour_tv'", TextView.class);
    target.weather_temperature_tv = Utils.findRequiredViewAsType(source, R.id.weather_temperature_tv, "field 'weather_temperature_tv'", TextView.class);
    target.weather_wave_tv = Utils.findRequiredViewAsType(source, R.id.weather_wave_tv, "field 'weather_wave_tv'", TextView.class);
    target.weather_tide_tv = Utils.findRequiredViewAsType(source, R.id.weather_tide_tv, "field 'weather_tide_tv'", TextView.class);
    target.weather_hour_wind_tv = Utils.findRequiredViewAsType(source, R.id.weather_hour_wind_tv, "field 'weather_hour_wind_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYWeatherDetailBaseFragment target = this.target;
    // A second call throws instead of silently doing nothing, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, even if a later step throws, this binding is already
    // counted as spent.
    this.target = null;

    // Nulling every bound field stops the fragment from holding the old view tree after it has
    // been released.
    target.appProgressFrameLayout = null;
    target.weather_adhub_stt_layout = null;
    target.weather_adhub_stt_iv = null;
    target.catche_tg_btn = null;
    target.stickyScrollView = null;
    target.horizontalScrollView = null;
    target.weatherLineChartPreviewLayout = null;
    target.weatherCalendLayout = null;
    target.weatherStatusLayout = null;
    target.weatherHourLayout = null;
    target.weatherHourTemperatureStatusLayout = null;
    target.weatherHourWindStatusLayout = null;
    target.weatherHourWaveStatusLayout = null;
    target.weatherHourTideStatusLayout = null;
    target.weather_huodong_vp = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.weatherDetailShopBoxLayout = null;
    target.weatherDetailOtherLayout = null;
    target.weatherAdhubTwoIv = null;
    target.weatherAdhubOneIv = null;
    target.weatherAdhubLayout = null;
    target.weatherAdHubLogoTwoIv = null;
    target.weatherAdHubLogoIv = null;
    target.weatherAdHubOneLayout = null;
    target.message = null;
    target.weather_hour_tv = null;
    target.weather_temperature_tv = null;
    target.weather_wave_tv = null;
    target.weather_tide_tv = null;
    target.weather_hour_wind_tv = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // the reference to the fragment.
    appProgressFramelayout.setOnClickListener(null);
    appProgressFramelayout = null;
  }
}

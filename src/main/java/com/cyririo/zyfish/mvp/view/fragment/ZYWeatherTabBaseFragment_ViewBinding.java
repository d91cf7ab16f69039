/*
 * Binds the weather fragment's layout views to its fields and wires three click handlers, using
 * ButterKnife's Unbinder contract. The constructor looks up each required id in the source view,
 * casts it to the field's type and stores it on the target; three of those views also get
 * debounced listeners that call back into the fragment. The binding keeps its own references to
 * those three views so unbind can detach their listeners after the fragment's fields are cleared.
 * The constructor must run before the fragment uses any bound field, and unbind may be called
 * once, after which every bound field on the fragment is null.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

/**
 * One instance serves one fragment and one inflated view tree; the constructor fills the
 * fragment's fields and unbind undoes the fields and the three listeners.
 */
public class ZYWeatherTabBaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it as the guard against
   * being called twice.
   */
  private ZYWeatherTabBaseFragment target;

  /**
   * Held separately from the fragment's field so its listener can still be removed in unbind after
   * that field is set to null.
   */
  private View appProgressFramelayout;

  /**
   * Kept for the same reason as appProgressFramelayout: unbind detaches this view's listener after
   * nulling the fragment's field.
   */
  private View weatherCityBoxLayout;

  /**
   * Same role for the port view, whose fragment field is named weatherPortLayout rather than
   * portLayout.
   */
  private View portLayout;

  /**
   * Runs on the UI thread; every id below must exist in source, or ButterKnife's lookup fails with
   * an exception whose message includes the description string passed with that id.
   */
  @UiThread
  public ZYWeatherTabBaseFragment_ViewBinding(final ZYWeatherTabBaseFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler so a missing id is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.app_progress_framelayout, "field 'appProgressFrameLayout' and method 'appProgressClick'");
    // castView checks the found view against FrameLayout; a layout that uses a different class for
    // this id fails here rather than at first use.
    target.appProgressFrameLayout = Utils.castView(view, R.id.app_progress_framelayout, "field 'appProgressFrameLayout'", FrameLayout.class);
    // Saved on the binding so unbind can reach this view even after the fragment field is null.
    appProgressFramelayout = view;
    // The debouncing listener drops a second click that arrives before it re-arms, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.appProgressClick();
      }
    });
    // Views with no handler are found and cast in one call, and the binding keeps no reference to
    // them because unbind only needs to null the fragment's field.
    target.weather_adhub_stt_layout = Utils.findRequiredViewAsType(source, R.id.weather_adhub_stt_layout, "field 'weather_adhub_stt_layout'", RelativeLayout.class);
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
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.weatherToolsMenuIv = Utils.findRequiredViewAsType(source, R.id.weather_tools_menu_iv, "field 'weatherToolsMenuIv'", ImageView.class);
    target.weatherCityTv = Utils.findRequiredViewAsType(source, R.id.weather_city_tv, "field 'weatherCityTv'", TextView.class);
    // The local view variable is reused; each listener captures only target, so reassigning view
    // does not change which handler runs.
    view = Utils.findRequiredView(source, R.id.weather_city_box_layout, "field 'weatherCityBoxLayout' and method 'onWeatherCityBoxLayoutClick'");
    target.weatherCityBoxLayout = Utils.castView(view, R.id.weather_city_box_layout, "field 'weatherCityBoxLayout'", LinearLayout.class);
    weatherCityBoxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the progress handler, this one receives the clicked view.
        target.onWeatherCityBoxLayoutClick(v);
      }
    });
    // The description names field weatherPortLayout while the binding field is portLayout; both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.port_layout, "field 'weatherPortLayout' and method 'onPortLayoutClick'");
    target.weatherPortLayout = Utils.castView(view, R.id.port_layout, "field 'weatherPortLayout'", FrameLayout.class);
    portLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Receives the clicked view, which is the port FrameLayout itself.
        target.onPortLayoutClick(v);
      }
    });
    // The remaining lookups are independent of each other; their order only matters in that the
    // first missing id stops the constructor there.
    target.newSjIv = Utils.findRequiredViewAsType(source, R.id.new_sj_iv, "field 'newSjIv'", ImageView.class);
    target.weather_button_share_ll = Utils.findRequiredViewAsType(source, R.id.weather_button_share_ll, "field 'weather_button_share_ll'", LinearLayout.class);
    target.weather_button_fankui_ll = Utils.findRequiredViewAsType(source, R.id.weather_button_fankui_ll, "field 'weather_button_fankui_ll'", LinearLayout.class);
    target.weatherPortListView = Utils.findRequiredViewAsType(source, R.id.port_listview, "field 'weatherPortListView'", ListView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.weatherAdhubTwoIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_two_iv, "field 'weatherAdhubTwoIv'", ImageView.class);
    target.weatherAdhubOneIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_one_iv, "field 'weatherAdhubOneIv'", ImageView.class);
    target.weather_adhub_stt_iv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_stt_iv, "field 'weather_adhub_stt_iv'", ImageView.class);
    target.weatherAdhubLayout = Utils.findRequiredViewAsType(source, R.id.weather_adhub_layout, "field 'weatherAdhubLayout'", LinearLayout.class);
    target.weatherAdHubLogoTwoIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_logo_two_iv, "field 'weatherAdHubLogoTwoIv'", ImageView.class);
    target.weatherAdHubLogoIv = Utils.findRequiredViewAsType(source, R.id.weather_adhub_logo_iv, "field 'weatherAdHubLogoIv'", ImageView.class);
    target.weather_help_menu_iv = Utils.findRequiredViewAsType(source, R.id.weather_help_menu_iv, "field 'weather_help_menu_iv'", ImageView.class);
    target.catche_tg_btn = Utils.findRequiredViewAsType(source, R.id.catche_tg_btn, "field 'catche_tg_btn'", ImageView.class);
    target.weatherAdHubOneLayout = Utils.findRequiredViewAsType(source, R.id.weather_adhub_one_layout, "field 'weatherAdHubOneLayout'", FrameLayout.class);
    target.weather_hour_tv = Utils.findRequiredViewAsType(source, R.id.weather_hour_tv, "field 'weather_hour_tv'", TextView.class);
    target.weather_temperature_tv = Utils.findRequiredViewAsType(source, R.id.weather_temperature_tv, "field 'weather_temperature_tv'", TextView.class);
    target.weather_wave_tv = Utils.findRequiredViewAsType(source, R.id.weather_wave_tv, "field 'weather_wave_tv'", TextView.class);
    target.weather_tide_tv = Utils.findRequiredViewAsType(source, R.id.weather_tide_tv, "field 'weather_tide_tv'", TextView.class);
    target.weather_hour_wind_tv = Utils.findRequiredViewAsType(source, R.id.weather_hour_wind_tv, "field 'weather_hour_wind_tv'", TextView.class);
  }

  /**
   * Marked CallSuper so any subclass that overrides unbind must still call this one, or the
   * listeners and fields here stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first so the field can be cleared before the fragment's fields are
    // nulled through the local.
    ZYWeatherTabBaseFragment target = this.target;
    // A second call finds target null and throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, a repeat call is still rejected.
    this.target = null;

    // Nulling every field releases the fragment's references to the view tree, so the fragment no
    // longer holds views after this call.
    target.appProgressFrameLayout = null;
    target.weather_adhub_stt_layout = null;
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
    target.avatarIv = null;
    target.weatherToolsMenuIv = null;
    target.weatherCityTv = null;
    target.weatherCityBoxLayout = null;
    target.weatherPortLayout = null;
    target.newSjIv = null;
    target.weather_button_share_ll = null;
    target.weather_button_fankui_ll = null;
    target.weatherPortListView = null;
    target.message = null;
    target.weatherAdhubTwoIv = null;
    target.weatherAdhubOneIv = null;
    target.weather_adhub_stt_iv = null;
    target.weatherAdhubLayout = null;
    target.weatherAdHubLogoTwoIv = null;
    target.weatherAdHubLogoIv = null;
    target.weather_help_menu_iv = null;
    target.catche_tg_btn = null;
    target.weatherAdHubOneLayout = null;
    target.weather_hour_tv = null;
    target.weather_temperature_tv = null;
    target.weather_wave_tv = null;
    target.weather_tide_tv = null;
    target.weather_hour_wind_tv = null;

    // Each listener captured the final target, so leaving it set would keep the fragment reachable
    // from the view; these use the binding's own view fields because the fragment's were nulled
    // above.
    appProgressFramelayout.setOnClickListener(null);
    appProgressFramelayout = null;
    weatherCityBoxLayout.setOnClickListener(null);
    weatherCityBoxLayout = null;
    portLayout.setOnClickListener(null);
    portLayout = null;
  }
}

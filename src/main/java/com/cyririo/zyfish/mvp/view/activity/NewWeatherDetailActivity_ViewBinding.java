/*
 * Connects NewWeatherDetailActivity to its layout by assigning eight view fields and giving seven
 * views debouncing click listeners that call the activity's handlers. Four views are both a field
 * and a click target, three are click targets only and four are fields only. unbind clears every
 * assigned field and removes every listener, and it can run only once.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.slidingmenu.lib.SlidingMenu;

public class NewWeatherDetailActivity_ViewBinding implements Unbinder {
  private NewWeatherDetailActivity target;

  /**
   * These are kept only so unbind can remove the listeners; where a view is also an activity
   * field, it is the same view object as that field.
   */
  private View weatherToolsMapView;
  private View weatherToolsMenuView;
  private View weatherCityBoxView;
  private View weatherPortView;
  private View harvestDetailBackView;
  private View fankuiWeatherView;
  private View tuijianWeatherView;

  @UiThread
  public NewWeatherDetailActivity_ViewBinding(NewWeatherDetailActivity target) {
    // With no root given, searches the activity window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWeatherDetailActivity_ViewBinding(final NewWeatherDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once and then cast to its
    // declared type. A missing view throws with the combined field-and-method description, and a
    // wrong type throws with the field description.
    view = Utils.findRequiredView(source, R.id.weather_tools_map_iv, "field 'weatherToolsMapIv' and method 'onWeatherToolMapClick'");
    target.weatherToolsMapIv = Utils.castView(view, R.id.weather_tools_map_iv, "field 'weatherToolsMapIv'", ImageView.class);
    weatherToolsMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherToolMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_tools_menu_iv, "field 'weatherToolsMenuIv' and method 'onWeatherToolMenuClick'");
    target.weatherToolsMenuIv = Utils.castView(view, R.id.weather_tools_menu_iv, "field 'weatherToolsMenuIv'", ImageView.class);
    weatherToolsMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherToolMenuClick();
      }
    });
    target.weatherCityTv = Utils.findRequiredViewAsType(source, R.id.weather_city_tv, "field 'weatherCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weather_city_box_layout, "field 'weatherCityBoxLayout' and method 'onWeatherCityBoxLayoutClick'");
    target.weatherCityBoxLayout = Utils.castView(view, R.id.weather_city_box_layout, "field 'weatherCityBoxLayout'", LinearLayout.class);
    weatherCityBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler and onPortLayoutClick receive the clicked view; the other five handlers
        // take no arguments.
        target.onWeatherCityBoxLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.port_layout, "field 'weatherPortLayout' and method 'onPortLayoutClick'");
    target.weatherPortLayout = Utils.castView(view, R.id.port_layout, "field 'weatherPortLayout'", FrameLayout.class);
    weatherPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPortLayoutClick(p0);
      }
    });
    // Field-only views are found and type-checked in one step and get no listener.
    target.newSjIv = Utils.findRequiredViewAsType(source, R.id.new_sj_iv, "field 'newSjIv'", ImageView.class);
    target.weatherPortListView = Utils.findRequiredViewAsType(source, R.id.port_listview, "field 'weatherPortListView'", ListView.class);
    target.mSlidingMenuLayout = Utils.findRequiredViewAsType(source, R.id.slidingmenulayout, "field 'mSlidingMenuLayout'", SlidingMenu.class);
    // Click-only views are stored only in this binding, not on the activity.
    view = Utils.findRequiredView(source, R.id.harvest_detail_back_iv, "method 'onDetailBackClick'");
    harvestDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fankui_weather_layout, "method 'onFankuiLayoutClick'");
    fankuiWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFankuiLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuijian_weather_layout, "method 'onTuiJianLayoutClick'");
    tuijianWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTuiJianLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because this.target is nulled right away, which makes a second
    // unbind throw.
    NewWeatherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are set back to null, so the activity holds no bound views after unbinding.
    target.weatherToolsMapIv = null;
    target.weatherToolsMenuIv = null;
    target.weatherCityTv = null;
    target.weatherCityBoxLayout = null;
    target.weatherPortLayout = null;
    target.newSjIv = null;
    target.weatherPortListView = null;
    target.mSlidingMenuLayout = null;

    // Each listener is removed before the view reference is dropped, so these views no longer call
    // into the activity.
    weatherToolsMapView.setOnClickListener(null);
    weatherToolsMapView = null;
    weatherToolsMenuView.setOnClickListener(null);
    weatherToolsMenuView = null;
    weatherCityBoxView.setOnClickListener(null);
    weatherCityBoxView = null;
    weatherPortView.setOnClickListener(null);
    weatherPortView = null;
    harvestDetailBackView.setOnClickListener(null);
    harvestDetailBackView = null;
    fankuiWeatherView.setOnClickListener(null);
    fankuiWeatherView = null;
    tuijianWeatherView.setOnClickListener(null);
    tuijianWeatherView = null;
  }
}

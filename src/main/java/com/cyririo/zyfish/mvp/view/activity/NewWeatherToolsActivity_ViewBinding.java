package com.cyririo.zyfish.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.slidingmenu.lib.SlidingMenu;

/**
 * Binds the view fields and click handlers of NewWeatherToolsActivity (the weather screen with the
 * month grid); every id must be in the layout, or construction throws.
 */
public class NewWeatherToolsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind throws.
   */
  private NewWeatherToolsActivity target;

  /**
   * Views that get a click listener are kept so unbind can remove the listener again.
   */
  private View weatherToolsMapView;
  private View weatherToolsMenuView;
  private View weatherCityBoxView;
  private View weatherPortView;
  private View calendarView;
  private View harvestDetailBackView;
  private View fankuiView;
  private View tuijianView;

  @UiThread
  public NewWeatherToolsActivity_ViewBinding(NewWeatherToolsActivity target) {
    // Ids are looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWeatherToolsActivity_ViewBinding(final NewWeatherToolsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and castView throws if the view is
    // not of the given type. The description string ends up in that exception's message.
    view = Utils.findRequiredView(source, R.id.harvest_detail_back_iv, "field 'harvestDetailBackIv' and method 'onDetailBackClick'");
    target.harvestDetailBackIv = Utils.castView(view, R.id.harvest_detail_back_iv, "field 'harvestDetailBackIv'", ImageView.class);
    harvestDetailBackView = view;
    // The debouncing listener ignores a further click until its reset has run on the main thread,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailBackClick();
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
    view = Utils.findRequiredView(source, R.id.weather_tools_map_iv, "field 'weatherToolsMapIv' and method 'onWeatherToolMapClick'");
    target.weatherToolsMapIv = Utils.castView(view, R.id.weather_tools_map_iv, "field 'weatherToolsMapIv'", ImageView.class);
    weatherToolsMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherToolMapClick();
      }
    });
    // Fields without a click handler are found and cast in one call.
    target.weatherCityTv = Utils.findRequiredViewAsType(source, R.id.weather_city_tv, "field 'weatherCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weather_city_box_layout, "field 'weatherCityBoxLayout' and method 'onWeatherCityBoxLayoutClick'");
    target.weatherCityBoxLayout = Utils.castView(view, R.id.weather_city_box_layout, "field 'weatherCityBoxLayout'", LinearLayout.class);
    weatherCityBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The city box and port handlers receive the clicked view; the other handlers take no
        // argument.
        target.onWeatherCityBoxLayoutClick(p0);
      }
    });
    target.newSjIv = Utils.findRequiredViewAsType(source, R.id.new_sj_iv, "field 'newSjIv'", ImageView.class);
    target.weatherPortListView = Utils.findRequiredViewAsType(source, R.id.port_listview, "field 'weatherPortListView'", ListView.class);
    target.recordGridView = Utils.findRequiredViewAsType(source, R.id.record_gridView, "field 'recordGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.calendar_layout, "field 'calendarLayout' and method 'onCalendarLayout'");
    target.calendarLayout = Utils.castView(view, R.id.calendar_layout, "field 'calendarLayout'", LinearLayout.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarLayout();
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
    target.calendarRiqiTv = Utils.findRequiredViewAsType(source, R.id.calendar_riqi_tv, "field 'calendarRiqiTv'", TextView.class);
    target.mSlidingMenuLayout = Utils.findRequiredViewAsType(source, R.id.slidingmenulayout, "field 'mSlidingMenuLayout'", SlidingMenu.class);
    // fankui and tuijian are only click targets. The activity has no field for them, so unbind has
    // nothing of theirs to null on the target.
    view = Utils.findRequiredView(source, R.id.fankui_layout, "method 'onFankuiLayoutClick'");
    fankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFankuiLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuijian_layout, "method 'onTuiJianLayoutClick'");
    tuijianView = view;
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
    NewWeatherToolsActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity keeps no references to the views after unbind.
    target.harvestDetailBackIv = null;
    target.weatherToolsMenuIv = null;
    target.weatherToolsMapIv = null;
    target.weatherCityTv = null;
    target.weatherCityBoxLayout = null;
    target.newSjIv = null;
    target.weatherPortListView = null;
    target.recordGridView = null;
    target.calendarLayout = null;
    target.weatherPortLayout = null;
    target.calendarRiqiTv = null;
    target.mSlidingMenuLayout = null;

    // The listeners are removed because each one holds the target. Without this, a view that
    // outlives the binding would keep the activity reachable.
    harvestDetailBackView.setOnClickListener(null);
    harvestDetailBackView = null;
    weatherToolsMenuView.setOnClickListener(null);
    weatherToolsMenuView = null;
    weatherToolsMapView.setOnClickListener(null);
    weatherToolsMapView = null;
    weatherCityBoxView.setOnClickListener(null);
    weatherCityBoxView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    weatherPortView.setOnClickListener(null);
    weatherPortView = null;
    fankuiView.setOnClickListener(null);
    fankuiView = null;
    tuijianView.setOnClickListener(null);
    tuijianView = null;
  }
}

/*
 * Connects a GeneralSameCityWeatherItem.ViewHolder to its row. Four display views are looked up by
 * id into the holder's fields, and three clickable views get listeners. Both weather box
 * containers route to the same onWeatherClick, passing the tapped view, while the tqzs_iv image
 * routes to onWeatherTQZSClick. The clickable views are held here so that unbind, which may run
 * only once, can detach their listeners and drop every reference.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralSameCityWeatherItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralSameCityWeatherItem.ViewHolder target;

  /**
   * Held only so unbind can remove the listener attached in the constructor.
   */
  private View generalWeatherBox1Layout;

  private View generalWeatherBox3Layout;

  private View tqzsIv;

  @UiThread
  public GeneralSameCityWeatherItem$ViewHolder_ViewBinding(
      final GeneralSameCityWeatherItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.generalSameCityNameTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_name_tv, "field 'generalSameCityNameTv'", TextView.class);
    target.generalSameCityWeatherDescTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_weather_desc_tv, "field 'generalSameCityWeatherDescTv'", TextView.class);
    target.generalSameCityTempTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_temp_tv, "field 'generalSameCityTempTv'", TextView.class);
    // Can assign the package-private holder field because this class sits in the holder's package;
    // the lookup throws if the view is missing or not a LinearLayout.
    target.generalWeatherBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_weather_box_layout, "field 'generalWeatherBoxLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.general_weather_box1_layout, "method 'onWeatherClick'");
    generalWeatherBox1Layout = view;
    // The debouncing base class drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap reaches onWeatherClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClick(p0);
      }
    });
    // A second container bound to the same handler; the handler receives whichever view was
    // tapped.
    view = Utils.findRequiredView(source, R.id.general_weather_box3_layout, "method 'onWeatherClick'");
    generalWeatherBox3Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tqzs_iv, "method 'onWeatherTQZSClick'");
    tqzsIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherTQZSClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityWeatherItem.ViewHolder target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalSameCityNameTv = null;
    target.generalSameCityWeatherDescTv = null;
    target.generalSameCityTempTv = null;
    target.generalWeatherBoxLayout = null;

    generalWeatherBox1Layout.setOnClickListener(null);
    generalWeatherBox1Layout = null;
    generalWeatherBox3Layout.setOnClickListener(null);
    generalWeatherBox3Layout = null;
    tqzsIv.setOnClickListener(null);
    tqzsIv = null;
  }
}

/*
 * Binds WeatherShopPreviewLayout's single image field by id and forwards debounced taps on that
 * image to onWeatherClick; unbind clears the field, removes the listener and throws if called a
 * second time.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class WeatherShopPreviewLayout_ViewBinding implements Unbinder {
  private WeatherShopPreviewLayout target;

  private View weatherShopIv;

  @UiThread
  public WeatherShopPreviewLayout_ViewBinding(WeatherShopPreviewLayout target) {
    // The layout is its own source because initUI inflates the banner into it.
    this(target, target);
  }

  @UiThread
  public WeatherShopPreviewLayout_ViewBinding(final WeatherShopPreviewLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.weather_shop_iv, "field 'weatherShopIv' and method 'onWeatherClick'");
    target.weatherShopIv = Utils.castView(view, R.id.weather_shop_iv, "field 'weatherShopIv'", ImageView.class);
    // Held here so unbind can still reach the view after nulling the target's field.
    weatherShopIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherShopPreviewLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherShopIv = null;

    weatherShopIv.setOnClickListener(null);
    weatherShopIv = null;
  }
}

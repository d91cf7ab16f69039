/*
 * Connects WeatherNearbyActivityPreviewLayout's annotated fields to views found by id under a
 * source view, and routes taps on the card layout to onWeatherClick. unbind undoes all of it once:
 * it nulls those fields, detaches the click listener and refuses a second call.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class WeatherNearbyActivityPreviewLayout_ViewBinding implements Unbinder {
  private WeatherNearbyActivityPreviewLayout target;

  private View weatherNearbyByLayout;

  @UiThread
  public WeatherNearbyActivityPreviewLayout_ViewBinding(WeatherNearbyActivityPreviewLayout target) {
    // The layout inflates its children into itself, so it serves as its own source view.
    this(target, target);
  }

  @UiThread
  public WeatherNearbyActivityPreviewLayout_ViewBinding(final WeatherNearbyActivityPreviewLayout target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent, so a
    // layout without this view stops binding here.
    view = Utils.findRequiredView(source, R.id.weather_nearby_by_layout, "field 'weatherNearbyLayout' and method 'onWeatherClick'");
    target.weatherNearbyLayout = Utils.castView(view, R.id.weather_nearby_by_layout, "field 'weatherNearbyLayout'", LinearLayout.class);
    // Kept separately so unbind can remove the listener after the target's field has been cleared.
    weatherNearbyByLayout = view;
    // DebouncingOnClickListener suppresses further clicks arriving in quick succession before
    // passing one on to onWeatherClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClick(p0);
      }
    });
    target.weatherNearbyContentTv = Utils.findRequiredViewAsType(source, R.id.weather_nearby_by_content_tv, "field 'weatherNearbyContentTv'", TextView.class);
    target.weatherNearByIv = Utils.findRequiredViewAsType(source, R.id.weather_nearby_by_iv, "field 'weatherNearByIv'", ImageView.class);
    target.weatherNearByMonneryTv = Utils.findRequiredViewAsType(source, R.id.weather_nearby_by_money_tv, "field 'weatherNearByMonneryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherNearbyActivityPreviewLayout target = this.target;
    // Clearing target first makes any later call fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherNearbyLayout = null;
    target.weatherNearbyContentTv = null;
    target.weatherNearByIv = null;
    target.weatherNearByMonneryTv = null;

    weatherNearbyByLayout.setOnClickListener(null);
    weatherNearbyByLayout = null;
  }
}

/*
 * Connects the expand layout of a GeneralWeatherExpandFourSubItem row to the holder's
 * onGeneralWeatherExpandLayout through a debouncing click listener, and removes that listener on
 * unbind. unbind may run only once.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherExpandFourSubItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherExpandFourSubItem.ViewHolder target;

  private View generalWeatherExpandLayoutView;

  @UiThread
  public GeneralWeatherExpandFourSubItem$ViewHolder_ViewBinding(
      final GeneralWeatherExpandFourSubItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the handler, if the row has no view with this id.
    view = Utils.findRequiredView(source, R.id.general_weather_expand_layout, "method 'onGeneralWeatherExpandLayout'");
    generalWeatherExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view p0 is not passed on.
        target.onGeneralWeatherExpandLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    generalWeatherExpandLayoutView.setOnClickListener(null);
    generalWeatherExpandLayoutView = null;
  }
}

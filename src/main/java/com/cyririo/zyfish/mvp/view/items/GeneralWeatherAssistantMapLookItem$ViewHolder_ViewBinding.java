/*
 * Connects both map layouts of a GeneralWeatherAssistantMapLookItem row to
 * onWeatherAssistantMapClick through debouncing click listeners, and keeps each view in a field.
 * unbind uses those fields to detach the listeners, and it may run only once.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherAssistantMapLookItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherAssistantMapLookItem.ViewHolder target;

  private View layout2View;

  private View layout1View;

  @UiThread
  public GeneralWeatherAssistantMapLookItem$ViewHolder_ViewBinding(
      final GeneralWeatherAssistantMapLookItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is missing from the row, and the string names the handler
    // in the error.
    view = Utils.findRequiredView(source, R.id.weather_assistant_map_layout2, "method 'onWeatherAssistantMapClick'");
    layout2View = view;
    // The debouncing listener drops a second click that arrives before its posted re-enable, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherAssistantMapClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_assistant_map_layout1, "method 'onWeatherAssistantMapClick'");
    layout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherAssistantMapClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the listeners are removed, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layout2View.setOnClickListener(null);
    layout2View = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
  }
}

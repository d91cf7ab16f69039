/*
 * Attaches a debounced click listener to the tool-box layout of the login row's holder, so that a
 * tap calls onGeneralWeatherToolBoxClick, and removes that listener on unbind.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherLoginItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherLoginItem.ViewHolder target;

  private View generalWeatherToolBoxLayoutView;

  @UiThread
  public GeneralWeatherLoginItem$ViewHolder_ViewBinding(GeneralWeatherLoginItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.general_weather_tool_box_layout, "method 'onGeneralWeatherToolBoxClick'");
    generalWeatherToolBoxLayoutView = view;
    // The listener captures the constructor parameter, not the field, so it would keep calling the
    // holder after unbind unless it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralWeatherToolBoxClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    generalWeatherToolBoxLayoutView.setOnClickListener(null);
    generalWeatherToolBoxLayoutView = null;
  }
}

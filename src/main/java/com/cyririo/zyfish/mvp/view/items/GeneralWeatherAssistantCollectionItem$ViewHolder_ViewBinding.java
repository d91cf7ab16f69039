/*
 * Connects both collection layouts of a GeneralWeatherAssistantCollectionItem row to the holder's
 * click handler, and later removes those connections. The constructor finds each layout in the
 * row, keeps it in a field and gives it a listener that forwards to
 * onWeatherAssistantCollectionClick. unbind may run only once.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherAssistantCollectionItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherAssistantCollectionItem.ViewHolder target;

  private View layout1View;

  private View layout2View;

  @UiThread
  public GeneralWeatherAssistantCollectionItem$ViewHolder_ViewBinding(
      final GeneralWeatherAssistantCollectionItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row has no view with this id, and the string names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.weather_assistant_collection_layout1, "method 'onWeatherAssistantCollectionClick'");
    layout1View = view;
    // DebouncingOnClickListener ignores a repeat click that comes before its posted re-enable
    // runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherAssistantCollectionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_assistant_collection_layout2, "method 'onWeatherAssistantCollectionClick'");
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherAssistantCollectionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
  }
}

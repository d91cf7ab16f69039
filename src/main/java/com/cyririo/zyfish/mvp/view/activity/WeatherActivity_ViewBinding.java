/*
 * Extends the base explore binding with one click target: the collect icon, whose debounced clicks
 * call onTanSuoCollectionClick. The superclass constructor runs first and binds the shared views.
 * unbind throws if called twice, detaches this listener and then delegates to the superclass to
 * release the rest.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class WeatherActivity_ViewBinding extends TanSuoBaseActivity_ViewBinding {
  private WeatherActivity target;

  private View view7f090a79;

  @UiThread
  public WeatherActivity_ViewBinding(WeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tan_suo_collection_iv, "method 'onTanSuoCollectionClick'");
    view7f090a79 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTanSuoCollectionClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090a79.setOnClickListener(null);
    view7f090a79 = null;

    super.unbind();
  }
}

/*
 * Binds the fragment's scrollCalendar field to the ScrollCalendar with that id in the given view
 * and clears it on unbind, following the same one-time Unbinder contract.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

import pl.rafman.scrollcalendar.ScrollCalendar;

public class ZYWeatherMoonAgeFragment_ViewBinding implements Unbinder {
  private ZYWeatherMoonAgeFragment target;

  @UiThread
  public ZYWeatherMoonAgeFragment_ViewBinding(ZYWeatherMoonAgeFragment target, View source) {
    this.target = target;

    target.scrollCalendar = Utils.findRequiredViewAsType(source, R.id.scrollCalendar, "field 'scrollCalendar'", ScrollCalendar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYWeatherMoonAgeFragment target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollCalendar = null;
  }
}

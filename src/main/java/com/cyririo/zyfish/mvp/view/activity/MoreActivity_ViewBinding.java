/*
 * Connects tan_suo_tv in MoreActivity's layout to tanSuoClick through a debouncing click listener,
 * and unbind undoes that link.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View tanSuoTv;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // With no root given, searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tan_suo_tv; the string names the method in that error.
    view = Utils.findRequiredView(source, R.id.tan_suo_tv, "method 'tanSuoClick'");
    tanSuoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tanSuoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops its reference back to the activity.
    tanSuoTv.setOnClickListener(null);
    tanSuoTv = null;
  }
}

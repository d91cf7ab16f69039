/*
 * Wires a GeneraExploreFishmenFootItem.ViewHolder to its inflated footer. It binds the box layout
 * field and attaches debounced listeners so that both the city text and the whole footer layout
 * call onExploreClick. The two clickable views are kept here for unbind, which clears the field
 * and listeners and throws if called a second time.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneraExploreFishmenFootItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraExploreFishmenFootItem.ViewHolder target;

  private View generalExploreCityTvView;

  private View generalFootLayoutView;

  @UiThread
  public GeneraExploreFishmenFootItem$ViewHolder_ViewBinding(
      final GeneraExploreFishmenFootItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.generalBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_box_layout, "field 'generalBoxLayout'", LinearLayout.class);
    // The city text has no holder field, so this class keeps the only reference, used to detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.general_explore_city_tv, "method 'onExploreClick'");
    generalExploreCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_foot_layout, "method 'onExploreClick'");
    generalFootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraExploreFishmenFootItem.ViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind throws before touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalBoxLayout = null;

    generalExploreCityTvView.setOnClickListener(null);
    generalExploreCityTvView = null;
    generalFootLayoutView.setOnClickListener(null);
    generalFootLayoutView = null;
  }
}

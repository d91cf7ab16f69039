/*
 * Wires the views of a GeneraExploreHarvestFootItem.ViewHolder for ButterKnife. The constructor
 * looks up the box layout and stores it on the holder. It also hooks both the city text view and
 * the foot layout to the holder's onExploreClick. unbind undoes all of this and may run only once.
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

public class GeneraExploreHarvestFootItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraExploreHarvestFootItem.ViewHolder target;

  /**
   * Kept here rather than on the holder so unbind can detach the click listener it installed.
   */
  private View generalExploreCityTv;

  private View generalFootLayout;

  @UiThread
  public GeneraExploreHarvestFootItem$ViewHolder_ViewBinding(final GeneraExploreHarvestFootItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.generalBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_box_layout, "field 'generalBoxLayout'", LinearLayout.class);
    // findRequiredView throws if the id is missing from source; the string only names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.general_explore_city_tv, "method 'onExploreClick'");
    generalExploreCityTv = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_foot_layout, "method 'onExploreClick'");
    generalFootLayout = view;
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
    GeneraExploreHarvestFootItem.ViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalBoxLayout = null;

    generalExploreCityTv.setOnClickListener(null);
    generalExploreCityTv = null;
    generalFootLayout.setOnClickListener(null);
    generalFootLayout = null;
  }
}

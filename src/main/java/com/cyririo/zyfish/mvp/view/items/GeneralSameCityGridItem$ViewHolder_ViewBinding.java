/*
 * Binds a GeneralSameCityGridItem.ViewHolder to its layout. It looks up five required views into
 * the holder's fields and attaches a debounced listener to the navigation layout, which calls the
 * holder's onClick with the tapped view. unbind nulls those fields, removes the listener and
 * throws if called a second time.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralSameCityGridItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what rejects a repeated unbind.
   */
  private GeneralSameCityGridItem.ViewHolder target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View generalGridNavigationLayout;

  @UiThread
  public GeneralSameCityGridItem$ViewHolder_ViewBinding(final GeneralSameCityGridItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.generalGridLayout = Utils.findRequiredViewAsType(source, R.id.general_grid_layout, "field 'generalGridLayout'", LinearLayout.class);
    // These two fields are declared as plain View, so the untyped lookup needs no class check.
    target.gridSpaceView = Utils.findRequiredView(source, R.id.grid_space_view, "field 'gridSpaceView'");
    target.generalBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_box_layout, "field 'generalBoxLayout'", LinearLayout.class);
    target.signView = Utils.findRequiredView(source, R.id.sign_view, "field 'signView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.general_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.general_grid_navigation_layout, "method 'onClick'");
    generalGridNavigationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the navigation layout itself, passed through unchanged.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityGridItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalGridLayout = null;
    target.gridSpaceView = null;
    target.generalBoxLayout = null;
    target.signView = null;
    target.titleTv = null;

    // Removing the listener first stops the view from keeping the captured holder reachable after
    // unbind.
    generalGridNavigationLayout.setOnClickListener(null);
    generalGridNavigationLayout = null;
  }
}

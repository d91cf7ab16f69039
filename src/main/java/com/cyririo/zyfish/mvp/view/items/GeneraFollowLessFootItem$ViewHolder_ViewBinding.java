/*
 * Wires GeneraFollowLessFootItem.ViewHolder for ButterKnife. It fills the holder's box layout and
 * hold-view fields, and it routes clicks on the follow layout to onExploreClick. unbind clears
 * those fields and the listener, and throws if called a second time.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneraFollowLessFootItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraFollowLessFootItem.ViewHolder target;

  private View generalFollowLayout;

  @UiThread
  public GeneraFollowLessFootItem$ViewHolder_ViewBinding(final GeneraFollowLessFootItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The typed lookup casts to FrameLayout and throws if the view is missing or of another type.
    target.generalFollowBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_follow_box_layout, "field 'generalFollowBoxLayout'", FrameLayout.class);
    target.generalFollowHoldView = Utils.findRequiredView(source, R.id.general_follow_hold_view, "field 'generalFollowHoldView'");
    view = Utils.findRequiredView(source, R.id.general_follow_layout, "method 'onExploreClick'");
    generalFollowLayout = view;
    // DebouncingOnClickListener drops repeated clicks until it re-enables itself after the current
    // one is handled.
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
    GeneraFollowLessFootItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalFollowBoxLayout = null;
    target.generalFollowHoldView = null;

    generalFollowLayout.setOnClickListener(null);
    generalFollowLayout = null;
  }
}

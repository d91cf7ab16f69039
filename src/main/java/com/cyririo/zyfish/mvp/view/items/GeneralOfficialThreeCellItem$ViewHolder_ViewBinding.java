/*
 * Wires a three-cell holder to its row: three images and three titles go into the holder's public
 * fields, and three tap layouts forward clicks to onOfficialClick. The layouts are kept here so
 * unbind can detach their listeners. unbind clears everything once and throws on a repeat call.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralOfficialThreeCellItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private GeneralOfficialThreeCellItem.ViewHolder target;

  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  private View officialThreeClickLayout;

  /**
   * Main-thread only; source must contain all six view ids plus the three click layout ids.
   */
  @UiThread
  public GeneralOfficialThreeCellItem$ViewHolder_ViewBinding(final GeneralOfficialThreeCellItem.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException at construction if any id is missing or has the wrong view
    // class.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialThreeImage = Utils.findRequiredViewAsType(source, R.id.official_three_image, "field 'officialThreeImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    target.officialThreeTv = Utils.findRequiredViewAsType(source, R.id.official_three_tv, "field 'officialThreeTv'", TextView.class);
    officialOneClickLayout = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    // The debouncing listener filters rapid repeat taps, and all three layouts call the same
    // handler with the tapped view.
    officialOneClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialTwoClickLayout = Utils.findRequiredView(source, R.id.official_two_click_layout, "method 'onOfficialClick'");
    officialTwoClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    officialThreeClickLayout = Utils.findRequiredView(source, R.id.official_three_click_layout, "method 'onOfficialClick'");
    officialThreeClickLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralOfficialThreeCellItem.ViewHolder target = this.target;
    // Clearing target first means any second call lands on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialThreeImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;
    target.officialThreeTv = null;

    // Listeners are detached because they capture the holder; leaving them attached would keep it
    // reachable from the row's views.
    officialOneClickLayout.setOnClickListener(null);
    officialOneClickLayout = null;
    officialTwoClickLayout.setOnClickListener(null);
    officialTwoClickLayout = null;
    officialThreeClickLayout.setOnClickListener(null);
    officialThreeClickLayout = null;
  }
}

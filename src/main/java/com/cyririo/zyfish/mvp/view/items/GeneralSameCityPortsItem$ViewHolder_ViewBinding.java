/*
 * Connects the ports item's ViewHolder to its row. Three views are looked up by id into holder
 * fields. Clicks on both the expand arrow and the expand header go to the same onPortExpandIvClick
 * toggle. unbind clears those fields and both listeners, and it throws if called a second time.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralSameCityPortsItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralSameCityPortsItem.ViewHolder target;

  /**
   * Holds the arrow view so that unbind can detach its listener.
   */
  private View portExpandIvView;

  /**
   * The header has no field on the holder; this reference exists only so that unbind can clear its
   * listener.
   */
  private View generalPortExpandLayoutView;

  @UiThread
  public GeneralSameCityPortsItem$ViewHolder_ViewBinding(final GeneralSameCityPortsItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.portListLayout = Utils.findRequiredViewAsType(source, R.id.port_list_layout, "field 'portListLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.port_expand_iv, "field 'portExpandIv' and method 'onPortExpandIvClick'");
    target.portExpandIv = Utils.castView(view, R.id.port_expand_iv, "field 'portExpandIv'", ImageView.class);
    portExpandIvView = view;
    // Debounced, so a quick double tap toggles the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPortExpandIvClick();
      }
    });
    target.generalSameCityPortCountTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_port_count_tv, "field 'generalSameCityPortCountTv'", TextView.class);
    // A second view that triggers the same toggle as the arrow, giving the whole header a tap
    // target.
    view = Utils.findRequiredView(source, R.id.general_port_expand_layout, "method 'onPortExpandIvClick'");
    generalPortExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPortExpandIvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityPortsItem.ViewHolder target = this.target;
    // Stops a second unbind from working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portListLayout = null;
    target.portExpandIv = null;
    target.generalSameCityPortCountTv = null;

    portExpandIvView.setOnClickListener(null);
    portExpandIvView = null;
    generalPortExpandLayoutView.setOnClickListener(null);
    generalPortExpandLayoutView = null;
  }
}

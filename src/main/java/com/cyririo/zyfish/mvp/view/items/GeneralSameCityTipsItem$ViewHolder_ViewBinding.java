/*
 * Connects a GeneralSameCityTipsItem.ViewHolder to its inflated row. The constructor looks up six
 * display views by id and stores them in the holder's public fields. It then attaches click
 * listeners to three container views, each calling the matching tab handler on the holder. The
 * containers are kept here only so that unbind can detach their listeners. unbind may run once; it
 * clears the holder fields, the listeners and its own references, so the row views no longer point
 * at the holder.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralSameCityTipsItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind uses this to reject a second
   * call.
   */
  private GeneralSameCityTipsItem.ViewHolder target;

  private View hotLayout;

  private View nearbyLayout;

  private View haiwaiLayout;

  @UiThread
  public GeneralSameCityTipsItem$ViewHolder_ViewBinding(
      final GeneralSameCityTipsItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type;
    // the quoted text names the field in that error message.
    target.hotTv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hotTv'", TextView.class);
    target.hotView = Utils.findRequiredView(source, R.id.hot_view, "field 'hotView'");
    target.nearByTv = Utils.findRequiredViewAsType(source, R.id.nearby_tv, "field 'nearByTv'", TextView.class);
    target.nearByView = Utils.findRequiredView(source, R.id.nearby_view, "field 'nearByView'");
    target.haiWaiTv = Utils.findRequiredViewAsType(source, R.id.haiwai_tv, "field 'haiWaiTv'", TextView.class);
    target.haiWaiView = Utils.findRequiredView(source, R.id.haiwai_view, "field 'haiWaiView'");
    view = Utils.findRequiredView(source, R.id.hot_layout, "method 'onHotClick'");
    hotLayout = view;
    // The debouncing base class drops repeat taps that arrive before it re-enables itself, so a
    // fast double tap reaches onHotClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_layout, "method 'onNearByClick'");
    nearbyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearByClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.haiwai_layout, "method 'onHaiWaiClick'");
    haiwaiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHaiWaiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityTipsItem.ViewHolder target = this.target;
    // Throwing here stops a second call from calling setOnClickListener on container fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotTv = null;
    target.hotView = null;
    target.nearByTv = null;
    target.nearByView = null;
    target.haiWaiTv = null;
    target.haiWaiView = null;

    hotLayout.setOnClickListener(null);
    hotLayout = null;
    nearbyLayout.setOnClickListener(null);
    nearbyLayout = null;
    haiwaiLayout.setOnClickListener(null);
    haiwaiLayout = null;
  }
}

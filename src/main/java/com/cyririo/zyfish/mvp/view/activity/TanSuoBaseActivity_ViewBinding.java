/*
 * Binds TanSuoBaseActivity's views: the constructor looks up each required view by id and stores
 * it in the activity's public fields. It also wires the close icon and the hold view to the
 * activity's finish handlers. unbind clears those fields and listeners and may run only once.
 */
package com.cyririo.zyfish.mvp.view.activity;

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

public class TanSuoBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TanSuoBaseActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tansuoCloseIcon;

  private View tansuoHoldView;

  @UiThread
  public TanSuoBaseActivity_ViewBinding(TanSuoBaseActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TanSuoBaseActivity_ViewBinding(final TanSuoBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the view is missing or has the wrong type; the field or method
    // name passed in goes into that error message.
    target.tansuoTitleTv = Utils.findRequiredViewAsType(source, R.id.tansuo_title, "field 'tansuoTitleTv'", TextView.class);
    target.tansuoSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tansuo_sub_title, "field 'tansuoSubTitleTv'", TextView.class);
    target.tanSuoLocationLayout = Utils.findRequiredViewAsType(source, R.id.tan_suo_location_layout, "field 'tanSuoLocationLayout'", LinearLayout.class);
    target.tanSuoAddress = Utils.findRequiredViewAsType(source, R.id.tan_suo_address, "field 'tanSuoAddress'", TextView.class);
    target.tanSuoWXAddress = Utils.findRequiredViewAsType(source, R.id.tan_suo_wxaddress, "field 'tanSuoWXAddress'", TextView.class);
    target.tanSuoCollectionIv = Utils.findRequiredViewAsType(source, R.id.tan_suo_collection_iv, "field 'tanSuoCollectionIv'", ImageView.class);
    target.tanSuoTwoLocationLayout = Utils.findRequiredViewAsType(source, R.id.tan_suo_two_location_layout, "field 'tanSuoTwoLocationLayout'", LinearLayout.class);
    target.viewHold = Utils.findRequiredView(source, R.id.view_hold, "field 'viewHold'");
    target.tanSuoTv = Utils.findRequiredViewAsType(source, R.id.tan_suo_tv, "field 'tanSuoTv'", TextView.class);
    target.weather_button_ll = Utils.findRequiredViewAsType(source, R.id.weather_button_ll, "field 'weather_button_ll'", LinearLayout.class);
    target.weather_button_share_ll = Utils.findRequiredViewAsType(source, R.id.weather_button_share_ll, "field 'weather_button_share_ll'", LinearLayout.class);
    target.weather_button_fankui_ll = Utils.findRequiredViewAsType(source, R.id.weather_button_fankui_ll, "field 'weather_button_fankui_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tansuo_close_icon, "method 'tanSuoCloseFinishClick'");
    tansuoCloseIcon = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap doesn't call finish and
    // the transition twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tanSuoCloseFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tansuo_hold_view, "method 'tanSuoHoldeFinishClick'");
    tansuoHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tanSuoHoldeFinishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TanSuoBaseActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tansuoTitleTv = null;
    target.tansuoSubTitleTv = null;
    target.tanSuoLocationLayout = null;
    target.tanSuoAddress = null;
    target.tanSuoWXAddress = null;
    target.tanSuoCollectionIv = null;
    target.tanSuoTwoLocationLayout = null;
    target.viewHold = null;
    target.tanSuoTv = null;
    target.weather_button_ll = null;
    target.weather_button_share_ll = null;
    target.weather_button_fankui_ll = null;

    // Removing the listeners releases the anonymous classes that hold the activity, then the
    // stored views are dropped.
    tansuoCloseIcon.setOnClickListener(null);
    tansuoCloseIcon = null;
    tansuoHoldView.setOnClickListener(null);
    tansuoHoldView = null;
  }
}

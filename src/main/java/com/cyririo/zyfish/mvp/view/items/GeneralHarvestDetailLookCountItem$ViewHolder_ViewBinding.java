/*
 * Binds the look-count item's holder to its two text views, the view count and the time, storing
 * each in the holder's fields. unbind clears both fields, and a second call throws because target
 * is already null.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralHarvestDetailLookCountItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralHarvestDetailLookCountItem.ViewHolder target;

  @UiThread
  public GeneralHarvestDetailLookCountItem$ViewHolder_ViewBinding(
      GeneralHarvestDetailLookCountItem.ViewHolder target, View source) {
    this.target = target;

    target.generalHarvestLookCountTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_look_count_tv, "field 'generalHarvestLookCountTv'", TextView.class);
    target.generalHarvestTimeTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_time_tv, "field 'generalHarvestTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestDetailLookCountItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalHarvestLookCountTv = null;
    target.generalHarvestTimeTv = null;
  }
}

/*
 * Connects the holder of a sunrise/sunset sub-item row to the four views it shows, and later drops
 * them. ButterKnife.bind in the holder's constructor finds this class by the holder's name and
 * runs its constructor, and unbind undoes the field assignments.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherExpandTwoSubItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherExpandTwoSubItem.ViewHolder target;

  @UiThread
  public GeneralWeatherExpandTwoSubItem$ViewHolder_ViewBinding(
      GeneralWeatherExpandTwoSubItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or if the view is not of the
    // requested type.
    target.generalTwoSubTimeTv = Utils.findRequiredViewAsType(source, R.id.general_two_sub_time_tv, "field 'generalTwoSubTimeTv'", TextView.class);
    target.generalTwoSubRlIv = Utils.findRequiredViewAsType(source, R.id.general_two_sub_rl_iv, "field 'generalTwoSubRlIv'", ImageView.class);
    target.generalTwoSubRlTv = Utils.findRequiredViewAsType(source, R.id.general_two_sub_rl_tv, "field 'generalTwoSubRlTv'", TextView.class);
    target.generalTwoSubNextTimeTv = Utils.findRequiredViewAsType(source, R.id.general_two_sub_next_time_tv, "field 'generalTwoSubNextTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralWeatherExpandTwoSubItem.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.generalTwoSubTimeTv = null;
    target.generalTwoSubRlIv = null;
    target.generalTwoSubRlTv = null;
    target.generalTwoSubNextTimeTv = null;
  }
}

/*
 * Binds the three view fields of the sub-item's ViewHolder by id from the row view and nulls them
 * again on unbind. Unbind may be called only once per binding.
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

public class GeneralWeatherExpandOneSubItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherExpandOneSubItem.ViewHolder target;

  @UiThread
  public GeneralWeatherExpandOneSubItem$ViewHolder_ViewBinding(
      GeneralWeatherExpandOneSubItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has a
    // different class.
    target.generalOneSubYunIv = Utils.findRequiredViewAsType(source, R.id.general_one_sub_yun_iv, "field 'generalOneSubYunIv'", ImageView.class);
    target.generalOneSubYunTv = Utils.findRequiredViewAsType(source, R.id.general_one_sub_yun_tv, "field 'generalOneSubYunTv'", TextView.class);
    target.generalOneSubNlTv = Utils.findRequiredViewAsType(source, R.id.general_one_sub_nl_tv, "field 'generalOneSubNlTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeat call throw instead of running twice.
    GeneralWeatherExpandOneSubItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalOneSubYunIv = null;
    target.generalOneSubYunTv = null;
    target.generalOneSubNlTv = null;
  }
}

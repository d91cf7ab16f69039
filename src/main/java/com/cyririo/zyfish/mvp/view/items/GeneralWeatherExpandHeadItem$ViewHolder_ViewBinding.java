/*
 * Wires each view field of the head item's ViewHolder to the view with the matching id inside the
 * row's source view, and clears the same fields again on unbind. The constructor fills all twenty
 * fields in one pass. Unbind may run only once per binding, because it nulls the stored target and
 * throws if it is already null.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherExpandHeadItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is set to null by unbind, and that null is what marks
   * the binding as spent.
   */
  private GeneralWeatherExpandHeadItem.ViewHolder target;

  /**
   * Looks up each id under source. Butterknife's findRequiredViewAsType throws an exception naming
   * the quoted field when a view is absent or is not of the requested class, so the row layout
   * must contain every one of these ids with a matching view type.
   */
  @UiThread
  public GeneralWeatherExpandHeadItem$ViewHolder_ViewBinding(
      GeneralWeatherExpandHeadItem.ViewHolder target, View source) {
    this.target = target;

    target.generalHeadDayTv = Utils.findRequiredViewAsType(source, R.id.general_head_day_tv, "field 'generalHeadDayTv'", TextView.class);
    target.generalWeatherSQIv = Utils.findRequiredViewAsType(source, R.id.general_weather_sq_iv, "field 'generalWeatherSQIv'", ImageView.class);
    target.generalWeatherSQTwoIv = Utils.findRequiredViewAsType(source, R.id.general_weather_sq_two_iv, "field 'generalWeatherSQTwoIv'", ImageView.class);
    target.generalHeadTimeTv = Utils.findRequiredViewAsType(source, R.id.general_head_time_tv, "field 'generalHeadTimeTv'", TextView.class);
    target.generalHeadZsIv = Utils.findRequiredViewAsType(source, R.id.general_head_zs_iv, "field 'generalHeadZsIv'", ImageView.class);
    target.generalHeadStarIv = Utils.findRequiredViewAsType(source, R.id.general_head_star_iv, "field 'generalHeadStarIv'", ImageView.class);
    target.generalHeadZSTv = Utils.findRequiredViewAsType(source, R.id.general_head_zs_tv, "field 'generalHeadZSTv'", TextView.class);
    target.generalHeadRcTv = Utils.findRequiredViewAsType(source, R.id.general_head_rc_tv, "field 'generalHeadRcTv'", TextView.class);
    target.generalHeadRlTv = Utils.findRequiredViewAsType(source, R.id.general_head_rl_tv, "field 'generalHeadRlTv'", TextView.class);
    target.generalHeadYcTv = Utils.findRequiredViewAsType(source, R.id.general_head_yc_tv, "field 'generalHeadYcTv'", TextView.class);
    target.generalHeadYlTv = Utils.findRequiredViewAsType(source, R.id.general_head_yl_tv, "field 'generalHeadYlTv'", TextView.class);
    target.generalHeadYunIv = Utils.findRequiredViewAsType(source, R.id.general_head_yun_iv, "field 'generalHeadYunIv'", ImageView.class);
    target.generalHeadYunTv = Utils.findRequiredViewAsType(source, R.id.general_head_yun_tv, "field 'generalHeadYunTv'", TextView.class);
    target.generalHeadShiDuTv = Utils.findRequiredViewAsType(source, R.id.general_head_shidu_tv, "field 'generalHeadShiDuTv'", TextView.class);
    target.generalHeadQiYaTv = Utils.findRequiredViewAsType(source, R.id.general_head_qiya_tv, "field 'generalHeadQiYaTv'", TextView.class);
    target.generalHeadFengTv = Utils.findRequiredViewAsType(source, R.id.general_head_feng_tv, "field 'generalHeadFengTv'", TextView.class);
    target.generalHeadNJDTv = Utils.findRequiredViewAsType(source, R.id.general_head_njd_tv, "field 'generalHeadNJDTv'", TextView.class);
    // These two RelativeLayouts and the LinearLayout below are the containers whose visibility and
    // margins the item's bindView changes for the fishing-index case.
    target.generalHeadZSLayout = Utils.findRequiredViewAsType(source, R.id.general_head_zs_layout, "field 'generalHeadZSLayout'", RelativeLayout.class);
    target.generalWeatherYunLayout = Utils.findRequiredViewAsType(source, R.id.general_weather_yun_layout, "field 'generalWeatherYunLayout'", RelativeLayout.class);
    target.generalWeatherDayLayout = Utils.findRequiredViewAsType(source, R.id.general_weather_day_layout, "field 'generalWeatherDayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released. A
    // second call then sees null and throws instead of clearing again.
    GeneralWeatherExpandHeadItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be collected while the holder object
    // itself may still be referenced elsewhere.
    target.generalHeadDayTv = null;
    target.generalWeatherSQIv = null;
    target.generalWeatherSQTwoIv = null;
    target.generalHeadTimeTv = null;
    target.generalHeadZsIv = null;
    target.generalHeadStarIv = null;
    target.generalHeadZSTv = null;
    target.generalHeadRcTv = null;
    target.generalHeadRlTv = null;
    target.generalHeadYcTv = null;
    target.generalHeadYlTv = null;
    target.generalHeadYunIv = null;
    target.generalHeadYunTv = null;
    target.generalHeadShiDuTv = null;
    target.generalHeadQiYaTv = null;
    target.generalHeadFengTv = null;
    target.generalHeadNJDTv = null;
    target.generalHeadZSLayout = null;
    target.generalWeatherYunLayout = null;
    target.generalWeatherDayLayout = null;
  }
}

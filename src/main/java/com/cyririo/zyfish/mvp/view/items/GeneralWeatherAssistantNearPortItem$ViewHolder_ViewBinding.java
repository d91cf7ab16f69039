/*
 * Fills the holder's port list container and port count text by finding each id in the row and
 * casting it to the declared widget type, and nulls those fields on unbind. It writes into public
 * fields of the target and does not set listeners.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralWeatherAssistantNearPortItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralWeatherAssistantNearPortItem.ViewHolder target;

  @UiThread
  public GeneralWeatherAssistantNearPortItem$ViewHolder_ViewBinding(
      GeneralWeatherAssistantNearPortItem.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.portListLayout = Utils.findRequiredViewAsType(source, R.id.port_list_layout, "field 'portListLayout'", LinearLayout.class);
    target.generalSameCityPortCountTv = Utils.findRequiredViewAsType(source, R.id.general_same_city_port_count_tv, "field 'generalSameCityPortCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralWeatherAssistantNearPortItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A local copy keeps the fields reachable after this.target is cleared, and a second unbind
    // throws.
    this.target = null;

    target.portListLayout = null;
    target.generalSameCityPortCountTv = null;
  }
}

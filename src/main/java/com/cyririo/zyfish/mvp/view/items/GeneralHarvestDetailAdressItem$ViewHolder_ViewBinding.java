/*
 * Binds the address item's ViewHolder by storing the location text, the laizi text and the country
 * image, all looked up by required id, in its public fields. No click handlers are attached.
 * unbind sets the three fields to null and throws if it is called a second time.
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

public class GeneralHarvestDetailAdressItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralHarvestDetailAdressItem.ViewHolder target;

  @UiThread
  public GeneralHarvestDetailAdressItem$ViewHolder_ViewBinding(GeneralHarvestDetailAdressItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing, or if the view is not of
    // the requested class.
    target.generalHarvestDetailLocationTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_location_tv, "field 'generalHarvestDetailLocationTv'", TextView.class);
    target.acccout_laizi = Utils.findRequiredViewAsType(source, R.id.acccout_laizi, "field 'acccout_laizi'", TextView.class);
    target.account_country_lag = Utils.findRequiredViewAsType(source, R.id.account_country_lag, "field 'account_country_lag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestDetailAdressItem.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalHarvestDetailLocationTv = null;
    target.acccout_laizi = null;
    target.account_country_lag = null;
  }
}

/*
 * Fills the four view fields of a HarvestPhotoPreviewLayout by finding each view by id under a
 * source view and casting it to the field's type, and sets those fields back to null on unbind.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class HarvestPhotoPreviewLayout_ViewBinding implements Unbinder {
  private HarvestPhotoPreviewLayout target;

  @UiThread
  public HarvestPhotoPreviewLayout_ViewBinding(HarvestPhotoPreviewLayout target) {
    // Uses the layout itself as the view to search, which is how the bind call in initUI reaches
    // this class.
    this(target, target);
  }

  @UiThread
  public HarvestPhotoPreviewLayout_ViewBinding(HarvestPhotoPreviewLayout target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", HarvestPhotoImageView.class);
    target.harvestDetailCenterXinIv = Utils.findRequiredViewAsType(source, R.id.harvest_detail_center_xin_iv, "field 'harvestDetailCenterXinIv'", ImageView.class);
    target.generalHarvestDetailCountIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_count_iv, "field 'generalHarvestDetailCountIv'", TextView.class);
    target.generalHarvestDetailLocationTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_location_tv, "field 'generalHarvestDetailLocationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HarvestPhotoPreviewLayout target = this.target;
    // A second unbind fails here because the first one set target to null, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.harvestDetailCenterXinIv = null;
    target.generalHarvestDetailCountIv = null;
    target.generalHarvestDetailLocationTv = null;
  }
}

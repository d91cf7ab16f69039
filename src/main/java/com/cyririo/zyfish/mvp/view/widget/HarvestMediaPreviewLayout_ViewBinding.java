/*
 * Looks up the five views that HarvestMediaPreviewLayout marks with @BindView, stores them in its
 * public fields, and clears them again on unbind. ButterKnife.bind(this) in the layout reaches
 * this class by its name and passes the layout as both target and source view.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;

public class HarvestMediaPreviewLayout_ViewBinding implements Unbinder {
  private HarvestMediaPreviewLayout target;

  @UiThread
  public HarvestMediaPreviewLayout_ViewBinding(HarvestMediaPreviewLayout target) {
    // The layout is its own view root, so it also serves as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public HarvestMediaPreviewLayout_ViewBinding(HarvestMediaPreviewLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, so the
    // inflated layout must contain all five ids with these classes.
    target.sampleCoverVideo = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'sampleCoverVideo'", EmptyCoverControlVideo.class);
    target.harvestDetailCenterXinIv = Utils.findRequiredViewAsType(source, R.id.harvest_detail_center_xin_iv, "field 'harvestDetailCenterXinIv'", ImageView.class);
    target.generalHarvestDetailCountIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_count_iv, "field 'generalHarvestDetailCountIv'", TextView.class);
    target.generalHarvestDetailLocationTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_location_tv, "field 'generalHarvestDetailLocationTv'", TextView.class);
    target.generalLocationLayout = Utils.findRequiredViewAsType(source, R.id.general_location_layout, "field 'generalLocationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HarvestMediaPreviewLayout target = this.target;
    // A second unbind fails here because the first call set target to null. Clearing it before the
    // fields also drops this binder's reference to the layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sampleCoverVideo = null;
    target.harvestDetailCenterXinIv = null;
    target.generalHarvestDetailCountIv = null;
    target.generalHarvestDetailLocationTv = null;
    target.generalLocationLayout = null;
  }
}

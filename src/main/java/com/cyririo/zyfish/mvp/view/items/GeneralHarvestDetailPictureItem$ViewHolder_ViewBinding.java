/*
 * Binds a GeneralHarvestDetailPictureItem.ViewHolder's pager, location label and count label to
 * their views in the row layout, and clears them on unbind.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralHarvestDetailPictureItem$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null after unbind.
     */
    private GeneralHarvestDetailPictureItem.ViewHolder target;

    @UiThread
    public GeneralHarvestDetailPictureItem$ViewHolder_ViewBinding(GeneralHarvestDetailPictureItem.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or its view has another type;
        // generalHarvestDetailCountIv is looked up as a TextView.
        target.generalHarvestDetailViewPager = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_viewpager, "field 'generalHarvestDetailViewPager'", ViewPager.class);
        target.generalHarvestDetailLocationTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_location_tv, "field 'generalHarvestDetailLocationTv'", TextView.class);
        target.generalHarvestDetailCountIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_count_iv, "field 'generalHarvestDetailCountIv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeneralHarvestDetailPictureItem.ViewHolder target = this.target;
        // Clearing target before the fields makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.generalHarvestDetailViewPager = null;
        target.generalHarvestDetailLocationTv = null;
        target.generalHarvestDetailCountIv = null;
    }
}

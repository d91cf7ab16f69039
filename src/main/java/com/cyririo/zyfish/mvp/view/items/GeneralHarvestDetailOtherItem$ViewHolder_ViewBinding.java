/*
 * Binds the eight views of a GeneralHarvestDetailOtherItem.ViewHolder by id from the row layout:
 * four count labels and the four layouts that wrap them. It clears them all again on unbind. The
 * constructor is marked for the UI thread, and unbind may be called only once per binding.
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

public class GeneralHarvestDetailOtherItem$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private GeneralHarvestDetailOtherItem.ViewHolder target;

    @UiThread
    public GeneralHarvestDetailOtherItem$ViewHolder_ViewBinding(GeneralHarvestDetailOtherItem.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type,
        // and the quoted field name appears in that error. A layout that lacks one of these ids
        // therefore fails when the holder is built, before bindView ever runs.
        target.generalHarvestOtherLikeTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_like_tv, "field 'generalHarvestOtherLikeTv'", TextView.class);
        target.generalHarvestOtherRewardTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_reward_tv, "field 'generalHarvestOtherRewardTv'", TextView.class);
        target.generalHarvestOtherCommentTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_commnet_tv, "field 'generalHarvestOtherCommentTv'", TextView.class);
        target.general_harvest_other_share_tv = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_share_tv, "field 'general_harvest_other_share_tv'", TextView.class);

        target.generalHarvestOtherRewardLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_reward_layout, "field 'generalHarvestOtherRewardLayout'", LinearLayout.class);
        target.generalHarvestOtherLikeLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_like_layout, "field 'generalHarvestOtherLikeLayout'", LinearLayout.class);
        target.generalHarvestOtherCommentLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_comment_layout, "field 'generalHarvestOtherCommentLayout'", LinearLayout.class);
        target.general_harvest_other_share_layout = Utils.findRequiredViewAsType(source, R.id.general_harvest_other_share_layout, "field 'general_harvest_other_share_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeneralHarvestDetailOtherItem.ViewHolder target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder no longer references any of its eight views.
        target.generalHarvestOtherLikeTv = null;
        target.generalHarvestOtherRewardTv = null;
        target.generalHarvestOtherCommentTv = null;
        target.general_harvest_other_share_tv = null;

        target.generalHarvestOtherRewardLayout = null;
        target.generalHarvestOtherLikeLayout = null;
        target.generalHarvestOtherCommentLayout = null;

        target.general_harvest_other_share_layout = null;
    }
}

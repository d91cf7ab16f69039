/*
 * Connects a GeneralHarvestDetailMediaItem.ViewHolder to its row layout by finding the
 * R.id.videoplayer view and storing it in sampleCoverVideo, then clears that field again on
 * unbind.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;

public class GeneralHarvestDetailMediaItem$ViewHolder_ViewBinding implements Unbinder {
    private GeneralHarvestDetailMediaItem.ViewHolder target;

    @UiThread
    public GeneralHarvestDetailMediaItem$ViewHolder_ViewBinding(GeneralHarvestDetailMediaItem.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or its view is not an
        // EmptyCoverControlVideo, and the quoted field name appears in that error.
        target.sampleCoverVideo = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'sampleCoverVideo'", EmptyCoverControlVideo.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeneralHarvestDetailMediaItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the field makes any second unbind call fail with the exception
        // above.
        this.target = null;

        target.sampleCoverVideo = null;
    }
}

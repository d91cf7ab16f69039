/*
 * Looks up the harvest-follow fragment's views by id under the given root and stores them in the
 * fragment's fields. It also makes taps on the quick-top image call the fragment's
 * onQuickTopTvClick. unbind reverses this: it clears the fields, then detaches the click listener.
 * unbind may run only once per binding, because a second call throws.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyrefresh.ZYFishRecyclerViewAvatarRefreshLayout;

public class ZYHarvestFollowBaseFragment_ViewBinding implements Unbinder {
    private ZYHarvestFollowBaseFragment target;

    /**
     * The quick-top view is kept here as well as in the fragment, because unbind nulls the
     * fragment's field before it removes the click listener.
     */
    private View quickTopIv;

    @UiThread
    public ZYHarvestFollowBaseFragment_ViewBinding(final ZYHarvestFollowBaseFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails here with an exception, and the quoted text
        // names the field in that message.
        target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_follow_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewAvatarRefreshLayout.class);
        target.generalFollowNoLoginIv = Utils.findRequiredViewAsType(source, R.id.general_follow_no_login_iv, "field 'generalFollowNoLoginIv'", RelativeLayout.class);
        target.harvestFollowTipTv = Utils.findRequiredViewAsType(source, R.id.harvest_follow_tip_tv, "field 'harvestFollowTipTv'", TextView.class);
        target.mMapIv = Utils.findRequiredViewAsType(source, R.id.map_iv, "field 'mMapIv'", ImageView.class);
        target.harvestYGIv = Utils.findRequiredViewAsType(source, R.id.harvest_yg_iv, "field 'harvestYGIv'", ImageView.class);
        target.mMapCircleIv = Utils.findRequiredViewAsType(source, R.id.map_circle_iv, "field 'mMapCircleIv'", ImageView.class);
        // The lookup and the cast are split for this view because the same View is needed three
        // times: as the typed field, as the saved reference and as the click source.
        view = Utils.findRequiredView(source, R.id.quick_top_iv, "field 'quickTopIv' and method 'onQuickTopTvClick'");
        target.quickTopIv = Utils.castView(view, R.id.quick_top_iv, "field 'quickTopIv'", ImageView.class);
        quickTopIv = view;
        // The debouncing listener ignores rapid repeated taps, so one burst of taps calls
        // onQuickTopTvClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuickTopTvClick();
            }
        });
        target.followTipTv = Utils.findRequiredViewAsType(source, R.id.follow_tip_tv, "field 'followTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYHarvestFollowBaseFragment target = this.target;
        // A null target means unbind already ran, so a second call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZYFishRecyclerViewRefreshLayout = null;
        target.generalFollowNoLoginIv = null;
        target.harvestFollowTipTv = null;
        target.mMapIv = null;
        target.harvestYGIv = null;
        target.mMapCircleIv = null;
        target.quickTopIv = null;
        target.followTipTv = null;

        // This step needs the view saved in this class, since the fragment's quickTopIv is already
        // null at this point.
        quickTopIv.setOnClickListener(null);
        quickTopIv = null;
    }
}

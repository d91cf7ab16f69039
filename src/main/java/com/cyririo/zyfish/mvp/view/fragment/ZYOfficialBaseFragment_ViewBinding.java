/*
 * Looks up the official fragment's refresh layout and empty-text view by id under the given root
 * and stores them in the fragment. unbind clears both fields and may run only once, because a
 * repeated call throws. A missing or wrongly typed view makes binding fail with an exception
 * naming the field.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class ZYOfficialBaseFragment_ViewBinding implements Unbinder {
    private ZYOfficialBaseFragment target;

    @UiThread
    public ZYOfficialBaseFragment_ViewBinding(ZYOfficialBaseFragment target, View source) {
        this.target = target;

        target.mZYFishRecyclerViewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'", ZYFishRecyclerViewRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYOfficialBaseFragment target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZYFishRecyclerViewRefreshLayout = null;
        target.emptyView = null;
    }
}

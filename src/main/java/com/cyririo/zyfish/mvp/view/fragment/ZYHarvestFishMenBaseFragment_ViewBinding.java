/*
 * Finds the refresh layout, quick-top image and keneng_tv views of a ZYHarvestFishMenBaseFragment
 * by id. Each is cast to its field's type, and the ButterKnife helpers fail if a view is missing
 * or of the wrong type. unbind nulls those three fields and the held target.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;

public class ZYHarvestFishMenBaseFragment_ViewBinding implements Unbinder {
  private ZYHarvestFishMenBaseFragment target;

  @UiThread
  public ZYHarvestFishMenBaseFragment_ViewBinding(ZYHarvestFishMenBaseFragment target,
                                                  View source) {
    this.target = target;

    target.mZYFishRecyclerViewRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecyclerViewRefreshLayout'",
            ZYFishRecyclerViewRefreshLayout.class);
    target.quickTopIv =
        Utils.findRequiredViewAsType(source, R.id.quick_top_iv, "field 'quickTopIv'", ImageView.class);
    target.keneng_tv =
            Utils.findRequiredViewAsType(source, R.id.keneng_tv, "field 'keneng_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYHarvestFishMenBaseFragment target = this.target;
    // The first call nulls target, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecyclerViewRefreshLayout = null;
    target.quickTopIv = null;
    target.keneng_tv=null;
  }
}

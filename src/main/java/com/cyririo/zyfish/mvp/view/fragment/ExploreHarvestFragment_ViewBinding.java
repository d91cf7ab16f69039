/*
 * Binds the explore fragment's views with ButterKnife. The constructor looks up the tip TextView
 * and the map icon in the source view, fails if either is missing, and connects a debounced click
 * on the icon to onMapIv. unbind clears the same references and may run only once.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class ExploreHarvestFragment_ViewBinding extends ZYHarvestBaseFragment_ViewBinding {
  private ExploreHarvestFragment target;

  private View mapIv;

  @UiThread
  public ExploreHarvestFragment_ViewBinding(final ExploreHarvestFragment target, View source) {
    super(target, source);

    this.target = target;

    target.doubleKillTipIv = Utils.findRequiredViewAsType(source, R.id.double_kill_tip_tv, "field 'doubleKillTipIv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.map_iv, "method 'onMapIv'");
    mapIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapIv();
      }
    });
  }

  @Override
  public void unbind() {
    ExploreHarvestFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doubleKillTipIv = null;

    // Removing the listener drops the anonymous listener's hold on the fragment before the view
    // reference is released.
    mapIv.setOnClickListener(null);
    mapIv = null;

    super.unbind();
  }
}

/*
 * Binds the follow fragment's no-login image with ButterKnife after the parent binding runs. A
 * debounced click passes the tapped view to onFollowNoLoingIv. unbind detaches the listener and
 * throws if it runs a second time.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class FollowHarvestFragment_ViewBinding extends ZYHarvestFollowBaseFragment_ViewBinding {
  private FollowHarvestFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's own field of the same name
   * is not assigned by this class.
   */
  private View generalFollowNoLoginIv;

  @UiThread
  public FollowHarvestFragment_ViewBinding(final FollowHarvestFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.general_follow_no_login_iv, "method 'onFollowNoLoingIv'");
    generalFollowNoLoginIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowNoLoingIv(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    generalFollowNoLoginIv.setOnClickListener(null);
    generalFollowNoLoginIv = null;

    super.unbind();
  }
}

/*
 * Binds the views and click handlers of a TanSuoDiaoYouBaseActivity with ButterKnife. The
 * constructor finds four required text views under the given root and stores them in the
 * activity's fields. It then attaches debounced click listeners to the close icon and the hold
 * view, which forward to the activity's two finish handlers. unbind may be called once: it nulls
 * the target and the text views and detaches both listeners.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class TanSuoDiaoYouBaseActivity_ViewBinding implements Unbinder {
  private TanSuoDiaoYouBaseActivity target;

  /**
   * Kept so that unbind can detach the close icon's listener; the field below does the same for
   * the hold view.
   */
  private View view7f090a84;

  private View view7f090a89;

  @UiThread
  public TanSuoDiaoYouBaseActivity_ViewBinding(TanSuoDiaoYouBaseActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TanSuoDiaoYouBaseActivity_ViewBinding(final TanSuoDiaoYouBaseActivity target, View source) {
    this.target = target;

    target.tansuoTitleTv = Utils.findRequiredViewAsType(source, R.id.tansuo_title, "field 'tansuoTitleTv'", TextView.class);
    target.tansuoSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tansuo_sub_title, "field 'tansuoSubTitleTv'", TextView.class);
    target.tansuoFJTv = Utils.findRequiredViewAsType(source, R.id.tansuo_fj_tv, "field 'tansuoFJTv'", TextView.class);
    target.tansuoBDTv = Utils.findRequiredViewAsType(source, R.id.tansuo_bd_tv, "field 'tansuoBDTv'", TextView.class);
    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tansuo_close_icon, "method 'tanSuoCloseFinishClick'");
    view7f090a84 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tanSuoCloseFinishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tansuo_hold_view, "method 'tanSuoHoldeFinishClick'");
    view7f090a89 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tanSuoHoldeFinishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TanSuoDiaoYouBaseActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than detach listeners from
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tansuoTitleTv = null;
    target.tansuoSubTitleTv = null;
    target.tansuoFJTv = null;
    target.tansuoBDTv = null;

    view7f090a84.setOnClickListener(null);
    view7f090a84 = null;
    view7f090a89.setOnClickListener(null);
    view7f090a89 = null;
  }
}

/*
 * Binds BangDanActivity's three tab TextViews and routes their clicks to its click methods, in the
 * shape ButterKnife uses for its binders. The constructor finds each view in the source and stores
 * it in the activity's field and in a field of its own. It then attaches a debouncing listener.
 * unbind reverses all of this, using the stored views to detach the listeners.
 */
package com.cyririo.zyfish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class BangDanActivity_ViewBinding implements Unbinder {
  private BangDanActivity target;

  private View bdGXBView;
  private View bdTHBView;
  private View bdXJBView;

  @UiThread
  public BangDanActivity_ViewBinding(BangDanActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangDanActivity_ViewBinding(final BangDanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of the three buttons fails at bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.bd_gxb_tv, "field 'bdGXBTv' and method 'bdGXBClick'");
    target.bdGXBTv = Utils.castView(view, R.id.bd_gxb_tv, "field 'bdGXBTv'", TextView.class);
    bdGXBView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, which
    // forwards to the matching click method on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bdGXBClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bd_thb_tv, "field 'bdTHBTv' and method 'bdTHBClick'");
    target.bdTHBTv = Utils.castView(view, R.id.bd_thb_tv, "field 'bdTHBTv'", TextView.class);
    bdTHBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bdTHBClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bd_xjb_tv, "field 'bdXJBTv' and method 'bdXJBClick'");
    target.bdXJBTv = Utils.castView(view, R.id.bd_xjb_tv, "field 'bdXJBTv'", TextView.class);
    bdXJBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bdXJBClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BangDanActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bdGXBTv = null;
    target.bdTHBTv = null;
    target.bdXJBTv = null;

    // Listeners are detached through this binder's own view fields, because the activity's fields
    // were set to null just above.
    bdGXBView.setOnClickListener(null);
    bdGXBView = null;
    bdTHBView.setOnClickListener(null);
    bdTHBView = null;
    bdXJBView.setOnClickListener(null);
    bdXJBView = null;
  }
}

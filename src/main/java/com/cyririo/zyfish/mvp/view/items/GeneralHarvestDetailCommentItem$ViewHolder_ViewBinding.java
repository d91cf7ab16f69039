/*
 * Connects a GeneralHarvestDetailCommentItem.ViewHolder to its row. The constructor looks up each
 * required child view by id and stores it in the holder's public fields. It also wires two
 * debounced click listeners, which call the holder's onCommentItemClick and onActorClick. unbind
 * reverses this once, nulling the holder's fields and detaching both listeners.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralHarvestDetailCommentItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralHarvestDetailCommentItem.ViewHolder target;

  /**
   * Kept next to target so unbind can detach the click listener from the same view it was set on.
   */
  private View commentVisibleLayout;

  /**
   * The actor frame is only a click target and the holder has no field for it, so this reference
   * is the only handle unbind has to clear its listener.
   */
  private View actorFramlayout;

  @UiThread
  public GeneralHarvestDetailCommentItem$ViewHolder_ViewBinding(
      final GeneralHarvestDetailCommentItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.commentItemLayout = Utils.findRequiredViewAsType(source, R.id.comment_item_layout, "field 'commentItemLayout'", RelativeLayout.class);
    // One lookup serves both as the holder's field, after the cast to LinearLayout, and as the
    // click source; findRequiredView throws at bind time if the id is absent.
    view = Utils.findRequiredView(source, R.id.comment_visible_layout, "field 'commentVisibleLayout' and method 'onCommentItemClick'");
    target.commentVisibleLayout = Utils.castView(view, R.id.comment_visible_layout, "field 'commentVisibleLayout'", LinearLayout.class);
    commentVisibleLayout = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommentItemClick();
      }
    });
    target.mActorAvator = Utils.findRequiredViewAsType(source, R.id.actor_avator, "field 'mActorAvator'", ImageView.class);
    target.actorRoleImage = Utils.findRequiredViewAsType(source, R.id.actor_role_image, "field 'actorRoleImage'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mActorName = Utils.findRequiredViewAsType(source, R.id.actor_name, "field 'mActorName'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.actor_framlayout, "method 'onActorClick'");
    actorFramlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActorClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestDetailCommentItem.ViewHolder target = this.target;
    // Clearing target right after this check makes a second call throw instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentItemLayout = null;
    target.commentVisibleLayout = null;
    target.mActorAvator = null;
    target.actorRoleImage = null;
    target.mContent = null;
    target.mTime = null;
    target.mActorName = null;
    target.line = null;

    commentVisibleLayout.setOnClickListener(null);
    commentVisibleLayout = null;
    actorFramlayout.setOnClickListener(null);
    actorFramlayout = null;
  }
}

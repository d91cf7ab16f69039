/*
 * Binds a reply row holder's text view and divider to their ids in the row view and clears them on
 * unbind. A missing id or a reply view that is not a TextView fails at construction, and a second
 * unbind throws.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralHarvestDetailReplyItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralHarvestDetailReplyItem.ViewHolder target;

  @UiThread
  public GeneralHarvestDetailReplyItem$ViewHolder_ViewBinding(
      GeneralHarvestDetailReplyItem.ViewHolder target, View source) {
    this.target = target;

    target.broadcastdetailReply = Utils.findRequiredViewAsType(source, R.id.broadcastdetail_reply, "field 'broadcastdetailReply'", TextView.class);
    // line is kept as a plain View, so only its presence is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestDetailReplyItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.broadcastdetailReply = null;
    target.line = null;
  }
}

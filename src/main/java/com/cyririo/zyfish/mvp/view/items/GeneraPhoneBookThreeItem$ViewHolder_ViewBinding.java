/*
 * Connects a GeneraPhoneBookThreeItem.ViewHolder to its row layout. The constructor fills the
 * holder's three text view fields and routes taps on attention_right_layout to attetionRightClick
 * through a debouncing listener. unbind detaches that listener and clears each reference.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneraPhoneBookThreeItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraPhoneBookThreeItem.ViewHolder target;

  /**
   * Held only so unbind can remove the click listener, as the holder keeps no field for this view.
   */
  private View attentionRightLayout;

  @UiThread
  public GeneraPhoneBookThreeItem$ViewHolder_ViewBinding(final GeneraPhoneBookThreeItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.fishmenNick = Utils.findRequiredViewAsType(source, R.id.fishmen_nick, "field 'fishmenNick'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.fishmen_avatar_tv = Utils.findRequiredViewAsType(source, R.id.fishmen_avatar_tv, "field 'fishmen_avatar_tv'", TextView.class);
    // Throws if the layout lacks this id; the message names the method that needs the view.
    view = Utils.findRequiredView(source, R.id.attention_right_layout, "method 'attetionRightClick'");
    attentionRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attetionRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraPhoneBookThreeItem.ViewHolder target = this.target;
    // A repeated unbind fails here with an exception instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fishmenNick = null;
    target.phoneNumberTv = null;
    target.fishmen_avatar_tv = null;

    attentionRightLayout.setOnClickListener(null);
    attentionRightLayout = null;
  }
}

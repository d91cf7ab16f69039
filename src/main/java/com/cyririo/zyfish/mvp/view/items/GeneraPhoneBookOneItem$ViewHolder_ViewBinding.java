/*
 * Connects a GeneraPhoneBookOneItem.ViewHolder to its row layout by looking up five required views
 * into the holder's public fields, and clears them again on unbind. No listeners are attached
 * here; the holder sets its own in bindView.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class GeneraPhoneBookOneItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraPhoneBookOneItem.ViewHolder target;

  @UiThread
  public GeneraPhoneBookOneItem$ViewHolder_ViewBinding(GeneraPhoneBookOneItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // is of a different type.
    target.fishmenNick = Utils.findRequiredViewAsType(source, R.id.fishmen_nick, "field 'fishmenNick'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.fishmen_avatar, "field 'circleImageView'", CircleImageView.class);
    target.catchesAttenttion = Utils.findRequiredViewAsType(source, R.id.catche_attention_btn, "field 'catchesAttenttion'", TextView.class);
    target.fishmen_phonbook_ll = Utils.findRequiredViewAsType(source, R.id.fishmen_phonbook_ll, "field 'fishmen_phonbook_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraPhoneBookOneItem.ViewHolder target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fishmenNick = null;
    target.realName = null;
    target.circleImageView = null;
    target.catchesAttenttion = null;
    target.fishmen_phonbook_ll = null;
  }
}

/*
 * Wires a GeneraBeInterestedFishMenTitleItem.ViewHolder to its inflated row. It finds the tip
 * text, nickname, avatar and follow button by id and stores them in the holder's fields. It then
 * attaches debounced click listeners: the avatar and the whole title layout both call
 * onAvatarClick, and the follow button calls onAttetionClick. The three clickable views are also
 * kept here so unbind can detach their listeners. unbind works once; a second call throws because
 * target is already null.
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
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class GeneraBeInterestedFishMenTitleItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private GeneraBeInterestedFishMenTitleItem.ViewHolder target;

  private View generalFishMenTitleAvatarView;

  private View generalFishMenAttentionBtnView;

  private View generalFishMenTitleLayoutView;

  @UiThread
  public GeneraBeInterestedFishMenTitleItem$ViewHolder_ViewBinding(
      final GeneraBeInterestedFishMenTitleItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.generalFishMenTipTv = Utils.findRequiredViewAsType(source, R.id.general_fishmen_tip_tv, "field 'generalFishMenTipTv'", TextView.class);
    target.generalFishMenActorNick = Utils.findRequiredViewAsType(source, R.id.general_fishmen_actor_nick, "field 'generalFishMenActorNick'", TextView.class);
    // findRequiredView fails with the quoted description, naming both the field and the click
    // method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.general_fishmen_title_avatar, "field 'generalFishMenTitleAvatar' and method 'onAvatarClick'");
    target.generalFishMenTitleAvatar = Utils.castView(view, R.id.general_fishmen_title_avatar, "field 'generalFishMenTitleAvatar'", CircleImageView.class);
    generalFishMenTitleAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_fishmen_attention_btn, "field 'generalFishMenAttentionBtn' and method 'onAttetionClick'");
    target.generalFishMenAttentionBtn = Utils.castView(view, R.id.general_fishmen_attention_btn, "field 'generalFishMenAttentionBtn'", TextView.class);
    generalFishMenAttentionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttetionClick(p0);
      }
    });
    // The title layout has no field on the holder and only gets a listener, so this field is the
    // only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.general_fishmen_title_layout, "method 'onAvatarClick'");
    generalFishMenTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraBeInterestedFishMenTitleItem.ViewHolder target = this.target;
    // The target is read and nulled before anything else, so a repeated unbind stops here instead
    // of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalFishMenTipTv = null;
    target.generalFishMenActorNick = null;
    target.generalFishMenTitleAvatar = null;
    target.generalFishMenAttentionBtn = null;

    // Clearing each listener drops the anonymous listener that captured the holder, so the views
    // no longer keep it reachable.
    generalFishMenTitleAvatarView.setOnClickListener(null);
    generalFishMenTitleAvatarView = null;
    generalFishMenAttentionBtnView.setOnClickListener(null);
    generalFishMenAttentionBtnView = null;
    generalFishMenTitleLayoutView.setOnClickListener(null);
    generalFishMenTitleLayoutView = null;
  }
}

/*
 * Connects the title item's view holder to its layout. The constructor looks up five required
 * views by id and stores them in the holder's fields. It gives the avatar and the follow button
 * debounced click listeners that call the holder's onAvatarClick and onAttetionClick. Those two
 * clickable views are also kept in this object's own fields so that unbind can still detach their
 * listeners after the holder's fields are cleared.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;

public class GeneraMarvellousFishMenTitleItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private GeneraMarvellousFishMenTitleItem.ViewHolder target;

  private View generalFishmenTitleAvatar;

  private View generalFishmenAttentionBtn;

  @UiThread
  public GeneraMarvellousFishMenTitleItem$ViewHolder_ViewBinding(
      final GeneraMarvellousFishMenTitleItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or the view has a different type,
    // so a layout change fails when the holder is created rather than later as a null field.
    target.generalFishMenTagGroupView = Utils.findRequiredViewAsType(source, R.id.general_fishmen_tag_group_view, "field 'generalFishMenTagGroupView'", TagTextGroupView.class);
    target.generalFishMenActorNick = Utils.findRequiredViewAsType(source, R.id.general_fishmen_actor_nick, "field 'generalFishMenActorNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.general_fishmen_title_avatar, "field 'generalFishMenTitleAvatar' and method 'onAvatarClick'");
    target.generalFishMenTitleAvatar = Utils.castView(view, R.id.general_fishmen_title_avatar, "field 'generalFishMenTitleAvatar'", CircleImageView.class);
    generalFishmenTitleAvatar = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so a rapid double tap on the avatar reaches onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.general_fishmen_attention_btn, "field 'generalFishMenAttentionBtn' and method 'onAttetionClick'");
    target.generalFishMenAttentionBtn = Utils.castView(view, R.id.general_fishmen_attention_btn, "field 'generalFishMenAttentionBtn'", TextView.class);
    generalFishmenAttentionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttetionClick(p0);
      }
    });
    target.generalFishMenTitleBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_fishmen_title_box_layout, "field 'generalFishMenTitleBoxLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraMarvellousFishMenTitleItem.ViewHolder target = this.target;
    // Guards against a second unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalFishMenTagGroupView = null;
    target.generalFishMenActorNick = null;
    target.generalFishMenTitleAvatar = null;
    target.generalFishMenAttentionBtn = null;
    target.generalFishMenTitleBoxLayout = null;

    // Listeners are removed through the stored view references, because the holder's matching
    // fields were just set to null above.
    generalFishmenTitleAvatar.setOnClickListener(null);
    generalFishmenTitleAvatar = null;
    generalFishmenAttentionBtn.setOnClickListener(null);
    generalFishmenAttentionBtn = null;
  }
}

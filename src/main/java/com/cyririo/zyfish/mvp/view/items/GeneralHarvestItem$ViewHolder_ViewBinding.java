/*
 * Connects each view field of a GeneralHarvestItem.ViewHolder to the view with the matching
 * resource id under a given root, and later detaches them again. The constructor looks up every
 * field through Butter Knife's Utils and checks each view's type. The binding keeps the holder in
 * its only field until unbind runs. Calls must come in this order: construct once, then unbind at
 * most once.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class GeneralHarvestItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. The constructor sets it and unbind nulls it, so a
   * null value marks the binding as already released.
   */
  private GeneralHarvestItem.ViewHolder target;

  @UiThread
  public GeneralHarvestItem$ViewHolder_ViewBinding(GeneralHarvestItem.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType finds the id under source and casts the view to the given
    // class. If the view is absent or has another type, it fails with an error that quotes the
    // field description passed as the third argument.
    target.generalHarvestIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_iv, "field 'generalHarvestIv'", ImageView.class);
    target.generalHarvestAvatarCiv = Utils.findRequiredViewAsType(source, R.id.general_harvest_avatar_civ, "field 'generalHarvestAvatarCiv'", CircleImageView.class);
    target.generalHarvestContentTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_content_tv, "field 'generalHarvestContentTv'", TextView.class);
    target.generalHarvestLocationTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_location_tv, "field 'generalHarvestLocationTv'", TextView.class);
    target.generalHarvestNickTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_nick_tv, "field 'generalHarvestNickTv'", TextView.class);
    target.generalHarvestLikeCountTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_like_count_tv, "field 'generalHarvestLikeCountTv'", TextView.class);
    target.generalHarvestLikeIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_like_iv, "field 'generalHarvestLikeIv'", ImageView.class);
    // The field name and the id name differ here (the id is general_tg_icon_iv), so renaming one
    // does not rename the other.
    target.generalHarvestTgIconIv = Utils.findRequiredViewAsType(source, R.id.general_tg_icon_iv, "field 'generalHarvestTgIconIv'", ImageView.class);
    target.generalHarvestLikeLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_like_layout, "field 'generalHarvestLikeLayout'", LinearLayout.class);
    target.generalHarvestLinearLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_linear_layout, "field 'generalHarvestLinearLayout'", LinearLayout.class);
    target.generalHarvestBottomLayout = Utils.findRequiredViewAsType(source, R.id.general_harvest_bottom_layout, "field 'generalHarvestBottomLayout'", LinearLayout.class);
    target.generalHarvestTopConstaint = Utils.findRequiredViewAsType(source, R.id.general_harvest_top_constaint, "field 'generalHarvestTopConstaint'", FrameLayout.class);
    target.generalHarvestTypeIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_type_iv, "field 'generalHarvestTypeIv'", ImageView.class);
    target.generalHarvestAdHubIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_ad_hub_iv, "field 'generalHarvestAdHubIv'", ImageView.class);
    target.generalHarvestTypeIconIv = Utils.findRequiredViewAsType(source, R.id.general_harvest_type_icon_iv, "field 'generalHarvestTypeIconIv'", ImageView.class);
    // These views belong to the solid-colour card and the ad label. Like every other field, each
    // must exist in the layout, or binding the holder fails.
    target.colorLayout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'colorLayout'", LinearLayout.class);
    target.diaokuang_ll = Utils.findRequiredViewAsType(source, R.id.diaokuang_ll, "field 'diaokuang_ll'", LinearLayout.class);
    target.colorTitleTv = Utils.findRequiredViewAsType(source, R.id.color_title_tv, "field 'colorTitleTv'", TextView.class);
    target.colorSubTitleTv = Utils.findRequiredViewAsType(source, R.id.color_subtitle_tv, "field 'colorSubTitleTv'", TextView.class);
    target.angling_adhub_logo_tv = Utils.findRequiredViewAsType(source, R.id.angling_adhub_logo_tv, "field 'angling_adhub_logo_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestItem.ViewHolder target = this.target;
    // Reading and checking the field first makes a second unbind call throw, because the first
    // call has already nulled it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means this binding no longer points at the
    // holder once unbind returns.
    this.target = null;

    // After this point every view field of the holder is null, so any code that touches them
    // before binding again throws NullPointerException.
    target.generalHarvestIv = null;
    target.generalHarvestAvatarCiv = null;
    target.generalHarvestContentTv = null;
    target.generalHarvestLocationTv = null;
    target.generalHarvestNickTv = null;
    target.generalHarvestLikeCountTv = null;
    target.generalHarvestLikeIv = null;
    target.generalHarvestTgIconIv = null;
    target.generalHarvestLikeLayout = null;
    target.generalHarvestLinearLayout = null;
    target.generalHarvestBottomLayout = null;
    target.generalHarvestTopConstaint = null;
    target.generalHarvestTypeIv = null;
    target.generalHarvestAdHubIv = null;
    target.generalHarvestTypeIconIv = null;
    target.colorLayout = null;
    target.diaokuang_ll = null;
    target.colorTitleTv = null;
    target.colorSubTitleTv = null;
    target.angling_adhub_logo_tv = null;
  }
}

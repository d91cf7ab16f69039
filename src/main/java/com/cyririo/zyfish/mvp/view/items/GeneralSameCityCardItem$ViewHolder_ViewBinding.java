/*
 * Wires a GeneralSameCityCardItem.ViewHolder to its inflated layout. The constructor looks up each
 * required child view by id, stores it in the holder's public fields, then attaches debounced
 * click listeners to two container views that both forward to the holder's onCardClick. It keeps
 * the holder and those two views so unbind can later null every field and detach both listeners.
 * An instance can be unbound only once, because a second unbind finds the target already cleared
 * and throws.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.widget.HalfSquareImageView;

public class GeneralSameCityCardItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is the check that rejects a second
   * unbind.
   */
  private GeneralSameCityCardItem.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View generalHarvestCardLayout;

  private View generalCardBoxLayout;

  @UiThread
  public GeneralSameCityCardItem$ViewHolder_ViewBinding(final GeneralSameCityCardItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class; the quoted text names the field in that error message.
    target.halfSquareImageView = Utils.findRequiredViewAsType(source, R.id.half_imageView, "field 'halfSquareImageView'", HalfSquareImageView.class);
    target.campaignTitle = Utils.findRequiredViewAsType(source, R.id.campaign_title, "field 'campaignTitle'", TextView.class);
    target.campaignTargerName = Utils.findRequiredViewAsType(source, R.id.target_name, "field 'campaignTargerName'", TextView.class);
    target.campaignUnit = Utils.findRequiredViewAsType(source, R.id.campaign_unit, "field 'campaignUnit'", TextView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'rewardTv'", TextView.class);
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.reward_layout, "field 'rewardLayout'", LinearLayout.class);
    target.campaignTime = Utils.findRequiredViewAsType(source, R.id.campaign_time, "field 'campaignTime'", TextView.class);
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'joinTv'", TextView.class);
    target.campaignTuijian = Utils.findRequiredViewAsType(source, R.id.campaign_tuijian, "field 'campaignTuijian'", TextView.class);
    target.campaignType = Utils.findRequiredViewAsType(source, R.id.campaign_type, "field 'campaignType'", TextView.class);
    target.campaignPrice = Utils.findRequiredViewAsType(source, R.id.campaign_price, "field 'campaignPrice'", TextView.class);
    target.campaignOther = Utils.findRequiredViewAsType(source, R.id.campaign_other, "field 'campaignOther'", TextView.class);
    target.joinLayout = Utils.findRequiredViewAsType(source, R.id.join_layout, "field 'joinLayout'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.lookCountTv = Utils.findRequiredViewAsType(source, R.id.look_count_tv, "field 'lookCountTv'", TextView.class);
    target.joinFlag = Utils.findRequiredViewAsType(source, R.id.join_flag, "field 'joinFlag'", ImageView.class);
    // Plain findRequiredView is enough here because only a click listener is attached, and the
    // quoted text names the target method for the error message.
    view = Utils.findRequiredView(source, R.id.general_harvest_card_layout, "method 'onCardClick'");
    generalHarvestCardLayout = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled, so a fast double tap runs onCardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick();
      }
    });
    // The second container routes to the same onCardClick, so tapping either area opens the same
    // redirect URL.
    view = Utils.findRequiredView(source, R.id.general_card_box_layout, "method 'onCardClick'");
    generalCardBoxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityCardItem.ViewHolder target = this.target;
    // A repeated unbind fails loudly instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so this instance counts as unbound from
    // here on.
    this.target = null;

    target.halfSquareImageView = null;
    target.campaignTitle = null;
    target.campaignTargerName = null;
    target.campaignUnit = null;
    target.rewardTv = null;
    target.rewardLayout = null;
    target.campaignTime = null;
    target.joinTv = null;
    target.campaignTuijian = null;
    target.campaignType = null;
    target.campaignPrice = null;
    target.campaignOther = null;
    target.joinLayout = null;
    target.priceLayout = null;
    target.lookCountTv = null;
    target.joinFlag = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures target and would otherwise stay reachable from the view.
    generalHarvestCardLayout.setOnClickListener(null);
    generalHarvestCardLayout = null;
    generalCardBoxLayout.setOnClickListener(null);
    generalCardBoxLayout = null;
  }
}

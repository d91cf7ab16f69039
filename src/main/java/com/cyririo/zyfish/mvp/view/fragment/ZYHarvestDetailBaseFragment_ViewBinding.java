/*
 * Finds each required view of a ZYHarvestDetailBaseFragment in the source view, casts it to its
 * field's type and assigns it to that field on the target. It then wires a debounced click on the
 * send button to the target's sendCommentOrReply. The binding keeps the target and the send-button
 * view, so that unbind can later null every bound field, detach the click listener and drop both
 * references. If a view is missing for its id, or is of the wrong type, the ButterKnife helpers
 * fail, and the description string names the field in the error.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.CustomEmojiconLayout;
import com.cyririo.zyfish.mvp.view.widget.exp.ExpandableHeader;
import com.cyririo.zyfish.mvp.view.widget.exp.ExpandableLayout;
import com.cyririo.zyfish.ui.widget.emojicon.EmojiconEditText;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;

public class ZYHarvestDetailBaseFragment_ViewBinding implements Unbinder {
  private ZYHarvestDetailBaseFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on the send button. It is null
   * again after unbind.
   */
  private View view7f110alf;

  /**
   * Must run on the UI thread, since it reads views from the hierarchy under source.
   */
  @UiThread
  public ZYHarvestDetailBaseFragment_ViewBinding(final ZYHarvestDetailBaseFragment target,
                                                 View source) {
    this.target = target;

    target.mZYFishRecycleView =
        Utils.findRequiredViewAsType(source, R.id.zyfish_recycleview_layout, "field 'mZYFishRecycleView'",
            ZYFishRecyclerView.class);
    target.mExpandableHeader =
        Utils.findRequiredViewAsType(source, R.id.exp_header, "field 'mExpandableHeader'",
            ExpandableHeader.class);
    target.mExpandableLayout =
        Utils.findRequiredViewAsType(source, R.id.exp_layout, "field 'mExpandableLayout'",
            ExpandableLayout.class);
    target.mViewPager =
        Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.harvestDetailLocationLayout =
        Utils.findRequiredViewAsType(source, R.id.harvest_detail_location_layout,
            "field 'harvestDetailLocationLayout'", LinearLayout.class);
    target.generalHarvestDetailCountIv =
        Utils.findRequiredViewAsType(source, R.id.general_harvest_detail_count_iv,
            "field 'generalHarvestDetailCountIv'", TextView.class);
    target.detailEmptyLayout =
        Utils.findRequiredViewAsType(source, R.id.detail_empty_layout, "field 'detailEmptyLayout'",
            FrameLayout.class);
    target.mPanelRoot =
        Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'",
            KPSwitchPanelLinearLayout.class);
    target.mLLFaceContainer =
        Utils.findRequiredViewAsType(source, R.id.ll_face_container, "field 'mLLFaceContainer'",
            CustomEmojiconLayout.class);
    target.kpSwitchRootFrameLayout =
        Utils.findRequiredViewAsType(source, R.id.rootView, "field 'kpSwitchRootFrameLayout'",
            KPSwitchRootFrameLayout.class);
    target.etComment =
        Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EmojiconEditText.class);
    target.mEmojiButton =
        Utils.findRequiredViewAsType(source, R.id.emojiButton, "field 'mEmojiButton'", ToggleButton.class);
    // The send button is both a field and a click target. So it is found once as a plain View,
    // cast for the field, and kept in view7f110alf for unbind.
    View view = Utils.findRequiredView(source, R.id.send_comment_or_reply, "field 'mBtnSendComment' and method 'sendCommentOrReply'");
    target.mBtnSendComment = Utils.castView(view, R.id.send_comment_or_reply, "field 'mBtnSendComment'", Button.class);
    view7f110alf = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one. A fast double tap therefore calls sendCommentOrReply only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the final constructor parameter, so the listener keeps calling the same
        // fragment even after this.target is nulled. Removing the listener in unbind is what ends
        // that.
        target.sendCommentOrReply(v);
      }
    });
    target.barBottom =
        Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'barBottom'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.messageLayoutView =
        Utils.findRequiredView(source, R.id.message_layout_view, "field 'messageLayoutView'");
      target.account_province =
              Utils.findRequiredViewAsType(source, R.id.account_province, "field 'account_province'", TextView.class);

    target.acccout_laizi =
            Utils.findRequiredViewAsType(source, R.id.acccout_laizi, "field 'acccout_laizi'", TextView.class);

      target.account_country_lag =
              Utils.findRequiredViewAsType(source, R.id.account_country_lag, "field 'account_country_lag'", ImageView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ZYHarvestDetailBaseFragment target = this.target;
    // The first call nulls this.target, so a second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZYFishRecycleView = null;
    target.mExpandableHeader = null;
    target.mExpandableLayout = null;
    target.mViewPager = null;
    target.harvestDetailLocationLayout = null;
    target.generalHarvestDetailCountIv = null;
    target.detailEmptyLayout = null;
    target.mPanelRoot = null;
    target.mLLFaceContainer = null;
    target.kpSwitchRootFrameLayout = null;
    target.etComment = null;
    target.mEmojiButton = null;
    target.mBtnSendComment = null;
    target.barBottom = null;
    target.messageLayoutView = null;
    target.account_province=null;
    target.acccout_laizi=null;
    target.account_country_lag=null;


    // The anonymous listener still holds the fragment, so it must be detached here. view7f110alf
    // is then dropped so the binding keeps no view.
    view7f110alf.setOnClickListener(null);
    view7f110alf = null;
  }
}

/*
 * Connects a DrawerMenuLayout to the views of its drawer layout and later detaches them. The
 * constructor looks up each required view by id. It stores fourteen display views straight into
 * the target's fields and wires nineteen clickable rows so that a click calls the matching method
 * on the target. unbind reverses this: it nulls the target's view fields, removes every click
 * listener and drops the stored row references. Binding happens on the UI thread, and unbind may
 * run only once per binding because a second call throws.
 */
package com.cyririo.zyfish.mvp.view.widget;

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
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

/**
 * As a ButterKnife Unbinder, this object is what the caller keeps after binding and later calls
 * unbind on.
 */
public class DrawerMenuLayout_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where a null value means the bindings were
   * already released.
   */
  private DrawerMenuLayout target;

  /**
   * The clickable rows are kept here, unlike the display views, because unbind must reach them
   * again to remove their listeners.
   */
  private View activityLayout;

  private View zbLayout;

  private View qbLayout;

  private View xcLayout;

  private View scLayout;

  private View meActivityLayout;

  private View glLayout;

  private View bbLayout;

  private View settingLayout;

  private View telLayout;

  private View shareLayout;

  private View catcheLayout;

  private View attentionLayout;

  private View fansLayout;

  private View accountLayout;

  private View titleInfoLayout;

  private View gxLayout;

  private View bxLayout;

  private View czLayout;

  /**
   * Uses the layout itself as the root to search, so DrawerMenuLayout must be a View whose
   * children already include the ids below.
   */
  @UiThread
  public DrawerMenuLayout_ViewBinding(DrawerMenuLayout target) {
    this(target, target);
  }

  /**
   * source is the root searched for every id, and target receives both the views and the click
   * calls. target is final because each anonymous listener below captures it.
   */
  @UiThread
  public DrawerMenuLayout_ViewBinding(final DrawerMenuLayout target, View source) {
    this.target = target;

    // Reused for each clickable row; it holds the row only long enough to store it in its field
    // and attach its listener.
    View view;
    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails here at bind time rather than later.
    target.accountAvatarImage = Utils.findRequiredViewAsType(source, R.id.account_avatar_image, "field 'accountAvatarImage'", CircleImageView.class);
    target.accountNickName = Utils.findRequiredViewAsType(source, R.id.account_nickName, "field 'accountNickName'", TextView.class);
    target.accountLevelIv = Utils.findRequiredViewAsType(source, R.id.account_level_iv, "field 'accountLevelIv'", ImageView.class);
    target.yuexiang_iv = Utils.findRequiredViewAsType(source, R.id.yuexiang_iv, "field 'yuexiang_iv'", ImageView.class);
    target.zyCodeView = Utils.findRequiredViewAsType(source, R.id.zycode_view, "field 'zyCodeView'", TextView.class);
    target.catcheTv = Utils.findRequiredViewAsType(source, R.id.catche_tv, "field 'catcheTv'", TextView.class);
    target.attetionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attetionTv'", TextView.class);
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
    target.accountScore = Utils.findRequiredViewAsType(source, R.id.account_score, "field 'accountScore'", TextView.class);
    target.yuexiang_tv = Utils.findRequiredViewAsType(source, R.id.yuexiang_tv, "field 'yuexiang_tv'", TextView.class);
    target.yuexiang_tv2 = Utils.findRequiredViewAsType(source, R.id.yuexiang_tv2, "field 'yuexiang_tv2'", TextView.class);
    target.yuexiang_tv3 = Utils.findRequiredViewAsType(source, R.id.yuexiang_tv3, "field 'yuexiang_tv3'", TextView.class);
    target.yuexiang_ll = Utils.findRequiredViewAsType(source, R.id.yuexiang_ll, "field 'yuexiang_ll'", LinearLayout.class);
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", ADImageView.class);
    // Rows bound only for clicks are found without a type check, since any View accepts a click
    // listener; the quoted text names the handler for the error message.
    view = Utils.findRequiredView(source, R.id.activity_layout, "method 'onActivityLayout'");
    activityLayout = view;
    // ButterKnife's debouncing drops a click that arrives before the previous debounced click has
    // been handled on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, so each row needs its own listener to decide which
        // handler runs.
        target.onActivityLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.zb_layout, "method 'onZbLayout'");
    zbLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZbLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.qb_layout, "method 'onQbLayout'");
    qbLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQbLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.xc_layout, "method 'onXcLayout'");
    xcLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXcLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_layout, "method 'onScLayout'");
    scLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_activity_layout, "method 'onMeActivityLayout'");
    meActivityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeActivityLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.gl_layout, "method 'onGlLayout'");
    glLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGlLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.bb_layout, "method 'onBBLayout'");
    bbLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBBLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onSettingLayout'");
    settingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_layout, "method 'onTelLayout'");
    telLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onShareLayout'");
    shareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.catche_layout, "method 'onCatcheLayout'");
    catcheLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCatcheLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_layout, "method 'onAttetionLayout'");
    attentionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttetionLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_layout, "method 'onFansLayout'");
    fansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_layout, "method 'onAccountLayout'");
    accountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_info_layout, "method 'onTitleInfoLayout'");
    titleInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleInfoLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.gx_layout, "method 'onGXLayout'");
    gxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGXLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.bx_layout, "method 'onBXLayout'");
    bxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBXLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_layout, "method 'onCZLayout'");
    czLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCZLayout();
      }
    });
  }

  /**
   * CallSuper requires an overriding subclass to call this method, so the listener removal and
   * field clearing still happen.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field before any clearing makes a second unbind
    // fail at the check instead of touching the views again.
    DrawerMenuLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the DrawerMenuLayout object no longer holds these views if it
    // outlives them.
    target.accountAvatarImage = null;
    target.accountNickName = null;
    target.accountLevelIv = null;
    target.yuexiang_iv = null;
    target.zyCodeView = null;
    target.catcheTv = null;
    target.attetionTv = null;
    target.fansTv = null;
    target.accountScore = null;
    target.yuexiang_tv = null;
    target.yuexiang_tv2 = null;
    target.yuexiang_tv3 = null;
    target.yuexiang_ll = null;
    target.ad_layout = null;

    // Removing each listener cuts the link from the row view back to target that the anonymous
    // listener holds, and nulling the row field means this binding holds no views either. Every
    // row field was assigned in the constructor, and unbind runs only once, so none of these calls
    // sees a null row.
    activityLayout.setOnClickListener(null);
    activityLayout = null;
    zbLayout.setOnClickListener(null);
    zbLayout = null;
    qbLayout.setOnClickListener(null);
    qbLayout = null;
    xcLayout.setOnClickListener(null);
    xcLayout = null;
    scLayout.setOnClickListener(null);
    scLayout = null;
    meActivityLayout.setOnClickListener(null);
    meActivityLayout = null;
    glLayout.setOnClickListener(null);
    glLayout = null;
    bbLayout.setOnClickListener(null);
    bbLayout = null;
    settingLayout.setOnClickListener(null);
    settingLayout = null;
    telLayout.setOnClickListener(null);
    telLayout = null;
    shareLayout.setOnClickListener(null);
    shareLayout = null;
    catcheLayout.setOnClickListener(null);
    catcheLayout = null;
    attentionLayout.setOnClickListener(null);
    attentionLayout = null;
    fansLayout.setOnClickListener(null);
    fansLayout = null;
    accountLayout.setOnClickListener(null);
    accountLayout = null;
    titleInfoLayout.setOnClickListener(null);
    titleInfoLayout = null;
    gxLayout.setOnClickListener(null);
    gxLayout = null;
    bxLayout.setOnClickListener(null);
    bxLayout = null;
    czLayout.setOnClickListener(null);
    czLayout = null;
  }
}

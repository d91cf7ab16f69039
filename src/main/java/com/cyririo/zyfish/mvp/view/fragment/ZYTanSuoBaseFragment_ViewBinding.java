/*
 * Connects a ZYTanSuoBaseFragment to the views of an already inflated layout, and later undoes
 * that link. The constructor looks up each view by id in the source view and assigns the typed
 * ones to the fragment's fields. For clickable views it attaches a debounced listener that calls
 * the matching fragment method, and it keeps every clickable view in a field here. unbind() may
 * run only once; afterwards the fragment's view fields are null and no bound view calls back into
 * the fragment. The constructor is marked for the main thread.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class ZYTanSuoBaseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and that is how a second unbind() call is
   * detected.
   */
  private ZYTanSuoBaseFragment target;

  /**
   * These views are kept only so unbind() can remove their listeners. The constructor fills each
   * one before attaching its listener, so none is null between construction and unbind().
   */
  private View fishmenSearchView;

  private View backIvView;

  private View tanSuoMbClickView;

  private View tansuoGfIvView;

  private View tsScIvView;

  private View tsJiahaoIvView;

  private View tsJianhaoIvView;

  /**
   * From here on, the views have no field in the fragment. They are held only here, and only so
   * their click listeners can be cleared.
   */
  private View tsZsIvView;

  private View tsMsIvView;

  private View tsTjIvView;

  private View tsSbIvView;

  private View locationBtnView;

  private View tsDkLayoutView;

  private View tsTqLayoutView;

  private View tsDcLayoutView;

  private View tsYjdLayoutView;

  private View tsDyLayoutView;

  private View tsEsLayoutView;

  private View tanSuoSsTvView;

  /**
   * Binds in the order shown. If an id is missing from source, findRequiredView throws an
   * IllegalStateException that names the field or method in the quoted description. The cast calls
   * throw when a view is not of the requested class. In either case the fields assigned before the
   * failure stay set, so the fragment is left partly bound.
   */
  @UiThread
  public ZYTanSuoBaseFragment_ViewBinding(final ZYTanSuoBaseFragment target, View source) {
    this.target = target;

    // Views without a click handler are found and cast in a single call.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.titleAvatarIv = Utils.findRequiredViewAsType(source, R.id.title_avatar_iv, "field 'titleAvatarIv'", CircleImageView.class);
    // Reused for every view that needs both a field and a listener. Each view is found once, cast
    // for the fragment field, and kept as the same object in a field here.
    View view;
    view = Utils.findRequiredView(source, R.id.fishmen_search_tv, "field 'fisheMenSearchTv' and method 'onMapSearchClick'");
    target.fisheMenSearchTv = Utils.castView(view, R.id.fishmen_search_tv, "field 'fisheMenSearchTv'", TextView.class);
    fishmenSearchView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread, so a quick double tap calls onMapSearchClick once. The
    // listener captures target, which is why unbind() must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapSearchClick();
      }
    });
    target.tanSuoTvLayout = Utils.findRequiredViewAsType(source, R.id.tan_suo_tv_layout, "field 'tanSuoTvLayout'", RelativeLayout.class);
    target.tanSuoEtLayout = Utils.findRequiredViewAsType(source, R.id.tan_suo_et_layout, "field 'tanSuoEtLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onMapBackClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapBackClick();
      }
    });
    target.fishmenSearchEt = Utils.findRequiredViewAsType(source, R.id.fishmen_search_et, "field 'fishmenSearchEt'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.ts_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ts_bottom_layout, "field 'ts_bottom_layout'", LinearLayout.class);
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.searche_listview, "field 'searchListView'", ListView.class);
    target.locationPin = Utils.findRequiredViewAsType(source, R.id.location_pin, "field 'locationPin'", LinearLayout.class);
    // tan_suo_mb_view is stored as a plain View with no cast, so a view of any type with this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.tan_suo_mb_view, "field 'tanSuoMbView' and method 'tanSuoMBViewClick'");
    target.tanSuoMbView = view;
    tanSuoMbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tanSuoMBViewClick();
      }
    });
    // Tapping tansuo_gf_iv calls onTansuoZSClick, while ts_zs_iv further down calls onTansuoClick.
    view = Utils.findRequiredView(source, R.id.tansuo_gf_iv, "field 'tansuoGFIv' and method 'onTansuoZSClick'");
    target.tansuoGFIv = Utils.castView(view, R.id.tansuo_gf_iv, "field 'tansuoGFIv'", ImageView.class);
    tansuoGfIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTansuoZSClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_sc_iv, "field 'ts_sc_iv' and method 'onTansuoSCClick'");
    target.ts_sc_iv = Utils.castView(view, R.id.ts_sc_iv, "field 'ts_sc_iv'", ImageView.class);
    tsScIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTansuoSCClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_jiahao_iv, "field 'ts_jiahao_iv' and method 'onJiaHaoClick'");
    target.ts_jiahao_iv = Utils.castView(view, R.id.ts_jiahao_iv, "field 'ts_jiahao_iv'", ImageView.class);
    tsJiahaoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJiaHaoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_jianhao_iv, "field 'ts_jianhao_iv' and method 'onJianHaoClick'");
    target.ts_jianhao_iv = Utils.castView(view, R.id.ts_jianhao_iv, "field 'ts_jianhao_iv'", ImageView.class);
    tsJianhaoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJianHaoClick();
      }
    });
    // ts_ad_iv gets a field but no listener, so unbind() only nulls the field and keeps no
    // reference to detach here.
    target.ts_ad_iv = Utils.findRequiredViewAsType(source, R.id.ts_ad_iv, "field 'ts_ad_iv'", ImageView.class);
    // The description names only a method, so the fragment gets no field for ts_zs_iv. The view is
    // held solely in tsZsIvView.
    view = Utils.findRequiredView(source, R.id.ts_zs_iv, "method 'onTansuoClick'");
    tsZsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTansuoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_ms_iv, "method 'onMoshiClick'");
    tsMsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoshiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_tj_iv, "method 'onTianjiaClick'");
    tsTjIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTianjiaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_sb_iv, "method 'onShangbaoClick'");
    tsSbIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShangbaoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_btn, "method 'onDingWeiClick'");
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDingWeiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_dk_layout, "method 'onDiaoKuangLayoutClick'");
    tsDkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiaoKuangLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_tq_layout, "method 'onTianQiLayoutClick'");
    tsTqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTianQiLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_dc_layout, "method 'onDiaoChangLayoutClick'");
    tsDcLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiaoChangLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_yjd_layout, "method 'onYuJuDianLayoutClick'");
    tsYjdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYuJuDianLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_dy_layout, "method 'onDiaoYouLayoutClick'");
    tsDyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiaoYouLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ts_es_layout, "method 'onErShouLayoutClick'");
    tsEsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErShouLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tan_suo_ss_tv, "method 'onTanSuoSouSouClick'");
    tanSuoSsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTanSuoSouSouClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the field can be nulled at once; the rest of the method
    // works through the local.
    ZYTanSuoBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that reads these fields gets null, so it must not use them
    // once unbinding has happened.
    target.mapView = null;
    target.titleAvatarIv = null;
    target.fisheMenSearchTv = null;
    target.tanSuoTvLayout = null;
    target.tanSuoEtLayout = null;
    target.backIv = null;
    target.fishmenSearchEt = null;
    target.searchLayout = null;
    target.ts_bottom_layout = null;
    target.searchListView = null;
    target.locationPin = null;
    target.tanSuoMbView = null;
    target.tansuoGFIv = null;
    target.ts_sc_iv = null;
    target.ts_jiahao_iv = null;
    target.ts_jianhao_iv = null;
    target.ts_ad_iv = null;

    // Removing each listener drops the anonymous class that holds target. A view that outlives the
    // fragment then no longer keeps it reachable or calls into it.
    fishmenSearchView.setOnClickListener(null);
    fishmenSearchView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    tanSuoMbClickView.setOnClickListener(null);
    tanSuoMbClickView = null;
    tansuoGfIvView.setOnClickListener(null);
    tansuoGfIvView = null;
    tsScIvView.setOnClickListener(null);
    tsScIvView = null;
    tsJiahaoIvView.setOnClickListener(null);
    tsJiahaoIvView = null;
    tsJianhaoIvView.setOnClickListener(null);
    tsJianhaoIvView = null;
    tsZsIvView.setOnClickListener(null);
    tsZsIvView = null;
    tsMsIvView.setOnClickListener(null);
    tsMsIvView = null;
    tsTjIvView.setOnClickListener(null);
    tsTjIvView = null;
    tsSbIvView.setOnClickListener(null);
    tsSbIvView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
    tsDkLayoutView.setOnClickListener(null);
    tsDkLayoutView = null;
    tsTqLayoutView.setOnClickListener(null);
    tsTqLayoutView = null;
    tsDcLayoutView.setOnClickListener(null);
    tsDcLayoutView = null;
    tsYjdLayoutView.setOnClickListener(null);
    tsYjdLayoutView = null;
    tsDyLayoutView.setOnClickListener(null);
    tsDyLayoutView = null;
    tsEsLayoutView.setOnClickListener(null);
    tsEsLayoutView = null;
    tanSuoSsTvView.setOnClickListener(null);
    tanSuoSsTvView = null;
  }
}

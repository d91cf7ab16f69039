/*
 * Wires the views of one product-item row holder to their ids in the row view. Each holder field
 * is looked up in the root view, and the three product rows plus the first close icon get click
 * listeners that forward to the holder's single click method. The binding keeps its own references
 * to those four clickable views so that unbind can detach their listeners later. Construction is
 * marked for the UI thread, unbind may run only once, and afterwards the holder's view fields are
 * null.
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

/**
 * Holds the target until unbind clears it; a null target marks the binding as already spent.
 */
public class GeneralHarvestDetailProductItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralHarvestDetailProductItem.ViewHolder target;

  /**
   * Kept apart from target.productLayout1 so unbind can still remove the listener after the
   * target's field has been nulled.
   */
  private View productLayout1View;

  private View productLayout2View;

  private View productLayout3View;

  /**
   * Raw view for close_iv; the target's closeIv field holds the ImageView cast of this same view.
   */
  private View closeIvView;

  @UiThread
  public GeneralHarvestDetailProductItem$ViewHolder_ViewBinding(
      final GeneralHarvestDetailProductItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the description, if the id is missing from source or
    // the view is not of the given class, so a layout lacking any of these ids fails here instead
    // of at bind time.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImageView'", ImageView.class);
    target.productImageView2 = Utils.findRequiredViewAsType(source, R.id.product_image_2, "field 'productImageView2'", ImageView.class);
    target.productImageView3 = Utils.findRequiredViewAsType(source, R.id.product_image_3, "field 'productImageView3'", ImageView.class);
    // The untyped lookup suits a field declared as View; the description names both the field and
    // the method, so an error for a missing view points at both uses.
    view = Utils.findRequiredView(source, R.id.product_layout_1, "field 'productLayout1' and method 'onGeneralHarvestProductClick'");
    target.productLayout1 = view;
    productLayout1View = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens a
    // product only once; p0 is the clicked view, and the handler switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralHarvestProductClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_layout_2, "field 'productLayout2' and method 'onGeneralHarvestProductClick'");
    target.productLayout2 = view;
    productLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralHarvestProductClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_layout_3, "field 'productLayout3' and method 'onGeneralHarvestProductClick'");
    target.productLayout3 = view;
    productLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralHarvestProductClick(p0);
      }
    });
    target.productNumLayout = Utils.findRequiredViewAsType(source, R.id.product_num_layout, "field 'productNumLayout'", LinearLayout.class);
    target.productNumLayout2 = Utils.findRequiredViewAsType(source, R.id.product_num_layout_2, "field 'productNumLayout2'", LinearLayout.class);
    target.productNumLayout3 = Utils.findRequiredViewAsType(source, R.id.product_num_layout_3, "field 'productNumLayout3'", LinearLayout.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'linkTitle'", TextView.class);
    target.linkTitle2 = Utils.findRequiredViewAsType(source, R.id.link_title_2, "field 'linkTitle2'", TextView.class);
    target.linkTitle3 = Utils.findRequiredViewAsType(source, R.id.link_title_3, "field 'linkTitle3'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productPrice2 = Utils.findRequiredViewAsType(source, R.id.product_price_2, "field 'productPrice2'", TextView.class);
    target.productPrice3 = Utils.findRequiredViewAsType(source, R.id.product_price_3, "field 'productPrice3'", TextView.class);
    target.productNum = Utils.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
    target.productNum2 = Utils.findRequiredViewAsType(source, R.id.product_num_2, "field 'productNum2'", TextView.class);
    target.productNum3 = Utils.findRequiredViewAsType(source, R.id.product_num_3, "field 'productNum3'", TextView.class);
    // close_iv is fetched untyped first so the same view can take a listener; castView then checks
    // that it is an ImageView before assigning the field.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onGeneralHarvestProductClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralHarvestProductClick(p0);
      }
    });
    // closeIv2 and closeIv3 are bound as fields only and get no click listener.
    target.closeIv2 = Utils.findRequiredViewAsType(source, R.id.close_iv_2, "field 'closeIv2'", ImageView.class);
    target.closeIv3 = Utils.findRequiredViewAsType(source, R.id.close_iv_3, "field 'closeIv3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestDetailProductItem.ViewHolder target = this.target;
    // A second unbind fails fast instead of quietly nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields lets the check above catch any later call.
    this.target = null;

    target.productImageView = null;
    target.productImageView2 = null;
    target.productImageView3 = null;
    target.productLayout1 = null;
    target.productLayout2 = null;
    target.productLayout3 = null;
    target.productNumLayout = null;
    target.productNumLayout2 = null;
    target.productNumLayout3 = null;
    target.linkTitle = null;
    target.linkTitle2 = null;
    target.linkTitle3 = null;
    target.productPrice = null;
    target.productPrice2 = null;
    target.productPrice3 = null;
    target.productNum = null;
    target.productNum2 = null;
    target.productNum3 = null;
    target.closeIv = null;
    target.closeIv2 = null;
    target.closeIv3 = null;

    // Listeners are removed through the saved views because the target's fields were nulled above,
    // which drops each listener's reference to the target.
    productLayout1View.setOnClickListener(null);
    productLayout1View = null;
    productLayout2View.setOnClickListener(null);
    productLayout2View = null;
    productLayout3View.setOnClickListener(null);
    productLayout3View = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}

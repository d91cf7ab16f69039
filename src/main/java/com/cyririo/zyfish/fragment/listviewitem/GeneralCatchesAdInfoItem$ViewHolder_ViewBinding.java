/*
 * Binds and unbinds the view fields of GeneralCatchesAdInfoItem.ViewHolder. The constructor looks
 * up each view by id in the source view and assigns it to the holder, and unbind clears the same
 * five fields.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralCatchesAdInfoItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralCatchesAdInfoItem.ViewHolder target;

  @UiThread
  public GeneralCatchesAdInfoItem$ViewHolder_ViewBinding(GeneralCatchesAdInfoItem.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.mainTitleTv = Utils.findRequiredViewAsType(source, R.id.maintitle_tv, "field 'mainTitleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subTitleTv'", TextView.class);
    target.typeIconIv = Utils.findRequiredViewAsType(source, R.id.type_icon_iv, "field 'typeIconIv'", ImageView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.product_ll = Utils.findRequiredViewAsType(source, R.id.product_ll, "field 'product_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralCatchesAdInfoItem.ViewHolder target = this.target;
    // Unbinding works once: the target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitleTv = null;
    target.subTitleTv = null;
    target.typeIconIv = null;
    target.productImage = null;
    target.product_ll = null;
  }
}

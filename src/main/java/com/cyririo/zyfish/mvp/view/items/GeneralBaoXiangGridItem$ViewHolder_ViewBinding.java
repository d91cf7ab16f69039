/*
 * Wires the grid item's ViewHolder to its inflated layout. The constructor looks up five required
 * child views by id and stores them in the holder's public fields. It also sends taps on the grid
 * layout to the holder's onClick through a debouncing listener. unbind reverses this by clearing
 * those fields and the click listener, and it may run only once per binding.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralBaoXiangGridItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind call is detected and rejected.
   */
  private GeneralBaoXiangGridItem.ViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View generalGridLayout;

  @UiThread
  public GeneralBaoXiangGridItem$ViewHolder_ViewBinding(final GeneralBaoXiangGridItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field name in its message when the id is absent from
    // the layout, so every listed id must exist in it.
    target.gridSpaceView = Utils.findRequiredView(source, R.id.grid_space_view, "field 'gridSpaceView'");
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsNameTv'", TextView.class);
    target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.sale_price_tv, "field 'salePriceTv'", TextView.class);
    target.marktPriceTv = Utils.findRequiredViewAsType(source, R.id.markt_price_tv, "field 'marktPriceTv'", TextView.class);
    target.generalBxIv = Utils.findRequiredViewAsType(source, R.id.general_bx_iv, "field 'generalBxIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.general_grid_layout, "method 'onClick'");
    generalGridLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralBaoXiangGridItem.ViewHolder target = this.target;
    // A repeated call throws rather than quietly doing nothing, because the fields and listener
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridSpaceView = null;
    target.goodsNameTv = null;
    target.salePriceTv = null;
    target.marktPriceTv = null;
    target.generalBxIv = null;

    generalGridLayout.setOnClickListener(null);
    generalGridLayout = null;
  }
}

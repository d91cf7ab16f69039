/*
 * Connects a GeneralOfficialOneCellItem.ViewHolder to its layout. The constructor fills the
 * holder's three view fields and sends taps on both the card area and the box area to the same
 * onCardClick. The two clicked views are kept here so that unbind can remove their listeners; a
 * second unbind throws.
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

public class GeneralOfficialOneCellItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralOfficialOneCellItem.ViewHolder target;

  private View officialCardLayout;

  private View officialBoxLayout;

  @UiThread
  public GeneralOfficialOneCellItem$ViewHolder_ViewBinding(
      final GeneralOfficialOneCellItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view has another class.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTimeTv = Utils.findRequiredViewAsType(source, R.id.official_time_tv, "field 'officialTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.official_card_layout, "method 'onCardClick'");
    officialCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because onCardClick takes no argument, so both areas behave
        // the same.
        target.onCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.official_box_layout, "method 'onCardClick'");
    officialBoxLayout = view;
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
    GeneralOfficialOneCellItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.officialOneImage = null;
    target.officialOneTv = null;
    target.officialTimeTv = null;

    officialCardLayout.setOnClickListener(null);
    officialCardLayout = null;
    officialBoxLayout.setOnClickListener(null);
    officialBoxLayout = null;
  }
}

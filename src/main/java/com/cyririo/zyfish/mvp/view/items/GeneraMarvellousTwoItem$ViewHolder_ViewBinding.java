/*
 * Connects a GeneraMarvellousTwoItem.ViewHolder to its inflated layout. The constructor looks up
 * the background image and city text view, stores them in the holder's public fields, and routes
 * taps on general_marvellous_iv to the holder's click method. unbind reverses all of this.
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

public class GeneraMarvellousTwoItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraMarvellousTwoItem.ViewHolder target;

  /**
   * Kept here because the holder has no field for this view, and unbind needs it to detach the
   * click listener.
   */
  private View generalMarvellousIv;

  @UiThread
  public GeneraMarvellousTwoItem$ViewHolder_ViewBinding(final GeneraMarvellousTwoItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the layout lacks this id or the view has
    // a different type.
    target.generalMarvellousCSBGIv = Utils.findRequiredViewAsType(source, R.id.general_marvellous_cs_bg_iv, "field 'generalMarvellousCSBGIv'", ImageView.class);
    target.generalMarvellousCSCityIv = Utils.findRequiredViewAsType(source, R.id.general_marvellous_cs_city_iv, "field 'generalMarvellousCSCityIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.general_marvellous_iv, "method 'onGeneralMarvellousClick'");
    generalMarvellousIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralMarvellousClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraMarvellousTwoItem.ViewHolder target = this.target;
    // A second unbind call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalMarvellousCSBGIv = null;
    target.generalMarvellousCSCityIv = null;

    generalMarvellousIv.setOnClickListener(null);
    generalMarvellousIv = null;
  }
}

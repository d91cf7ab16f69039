/*
 * Connects the one-item holder to its layout. The text view is looked up, stored and given a
 * debounced listener that calls onGeneralMarvellousClick, while the check image is only stored.
 * The text view is also kept here because it is the one view whose listener unbind must clear.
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

public class GeneraMarvellousOneItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneraMarvellousOneItem.ViewHolder target;

  private View generalMarvellousTv;

  @UiThread
  public GeneraMarvellousOneItem$ViewHolder_ViewBinding(
      final GeneraMarvellousOneItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.general_marvellous_tv, "field 'generalMarvellousTv' and method 'onGeneralMarvellousClick'");
    target.generalMarvellousTv = Utils.castView(view, R.id.general_marvellous_tv, "field 'generalMarvellousTv'", TextView.class);
    generalMarvellousTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralMarvellousClick();
      }
    });
    target.generalMarvellousIv = Utils.findRequiredViewAsType(source, R.id.general_marvellous_iv, "field 'generalMarvellousIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneraMarvellousOneItem.ViewHolder target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalMarvellousTv = null;
    target.generalMarvellousIv = null;

    // The listener is cleared through the stored reference, because the holder's field was already
    // nulled.
    generalMarvellousTv.setOnClickListener(null);
    generalMarvellousTv = null;
  }
}

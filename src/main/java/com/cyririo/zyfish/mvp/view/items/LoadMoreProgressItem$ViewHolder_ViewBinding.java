/*
 * Wires a LoadMoreProgressItem.ViewHolder to its item view. The constructor puts the refresh image
 * into the holder's refreshIv and attaches a debounced click listener to the load-more box that
 * calls loadMoreClick. Calling unbind reverses both steps so the holder and its view can be
 * released.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class LoadMoreProgressItem$ViewHolder_ViewBinding implements Unbinder {
  private LoadMoreProgressItem.ViewHolder target;

  private View loadMoreBoxLayoutView;

  @UiThread
  public LoadMoreProgressItem$ViewHolder_ViewBinding(final LoadMoreProgressItem.ViewHolder target,
      View source) {
    this.target = target;

    target.refreshIv = Utils.findRequiredViewAsType(source, R.id.refresh_item_iv, "field 'refreshIv'", ImageView.class);
    View view;
    // findRequiredView throws when the id is not in the layout, so a layout without this box fails
    // here at bind time instead of on a click.
    view = Utils.findRequiredView(source, R.id.general_load_more_box_layout, "method 'loadMoreClick'");
    // Kept so unbind can detach the click listener later.
    loadMoreBoxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreProgressItem.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshIv = null;

    loadMoreBoxLayoutView.setOnClickListener(null);
    loadMoreBoxLayoutView = null;
  }
}

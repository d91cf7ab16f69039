/*
 * Connects the menu item's ViewHolder to its inflated row. The constructor looks up four views by
 * id and stores them in the holder's fields. It also sends clicks on both menu_layout and
 * view_layout to the holder's single onClick. unbind undoes this by clearing the fields and
 * detaching both listeners, and each instance can be unbound only once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyririo.zyfish.R;

public class GeneralSameCityMenuItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralSameCityMenuItem.ViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener from menu_layout.
   */
  private View menuLayoutView;

  /**
   * view_layout has no field on the holder, so this is the only reference that unbind can use to
   * detach its listener.
   */
  private View viewLayoutView;

  @UiThread
  public GeneralSameCityMenuItem$ViewHolder_ViewBinding(final GeneralSameCityMenuItem.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onClick'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    menuLayoutView = view;
    // The listener is debounced, so a second tap that arrives right after the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomText'", TextView.class);
    target.hotImage = Utils.findRequiredViewAsType(source, R.id.top_right_iv, "field 'hotImage'", SimpleDraweeView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'iconImage'", ImageView.class);
    // Only the click is bound here: the description names no field, and a missing view_layout
    // makes the lookup fail.
    view = Utils.findRequiredView(source, R.id.view_layout, "method 'onClick'");
    viewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSameCityMenuItem.ViewHolder target = this.target;
    // A second unbind throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;
    target.bottomText = null;
    target.hotImage = null;
    target.iconImage = null;

    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    viewLayoutView.setOnClickListener(null);
    viewLayoutView = null;
  }
}

/*
 * Assigns DrawerMenuRightLayout's two bound fields, the list and the add button, by looking up
 * their ids in a source view, and clears them in unbind. A lookup throws an exception naming the
 * field when its view is missing or of the wrong class.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;

public class DrawerMenuRightLayout_ViewBinding implements Unbinder {
  private DrawerMenuRightLayout target;

  @UiThread
  public DrawerMenuRightLayout_ViewBinding(DrawerMenuRightLayout target) {
    this(target, target);
  }

  @UiThread
  public DrawerMenuRightLayout_ViewBinding(DrawerMenuRightLayout target, View source) {
    this.target = target;

    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.menu_listview, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.addCityBtn = Utils.findRequiredViewAsType(source, R.id.add_city_btn, "field 'addCityBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // again.
    DrawerMenuRightLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuListView = null;
    target.addCityBtn = null;
  }
}

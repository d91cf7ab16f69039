package com.cyririo.zyfish.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

/**
 * Binds and clears the two view fields of PhoneBookActivity.
 */
public class PhoneBookActivity_ViewBinding implements Unbinder {
  private PhoneBookActivity target;

  @UiThread
  public PhoneBookActivity_ViewBinding(PhoneBookActivity target) {
    // Views are looked up from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBookActivity_ViewBinding(PhoneBookActivity target, View source) {
    this.target = target;

    target.phoneBookRecyclerView = Utils.findRequiredViewAsType(source, R.id.phone_book_recyclerview, "field 'phoneBookRecyclerView'", RecyclerView.class);
        target.phone_book_iv = Utils.findRequiredViewAsType(source,
                R.id.phone_book_iv, "field 'phone_book_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBookActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneBookRecyclerView = null;
      target.phone_book_iv=null;
  }
}

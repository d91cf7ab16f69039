/*
 * Links CustomOfficialItemLinearLayout to its image and title views by id and sends debounced
 * clicks on official_click_layout to onCardClick. unbind clears the fields and the listener again.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class CustomOfficialItemLinearLayout_ViewBinding implements Unbinder {
  private CustomOfficialItemLinearLayout target;

  private View officialClickLayout;

  @UiThread
  public CustomOfficialItemLinearLayout_ViewBinding(CustomOfficialItemLinearLayout target) {
    this(target, target);
  }

  @UiThread
  public CustomOfficialItemLinearLayout_ViewBinding(final CustomOfficialItemLinearLayout target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the layout lacks the id or the view has another
    // type, instead of leaving a null field.
    target.officialImage = Utils.findRequiredViewAsType(source, R.id.official_image, "field 'officialImage'", ImageView.class);
    target.officialTv = Utils.findRequiredViewAsType(source, R.id.official_tv, "field 'officialTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.official_click_layout, "method 'onCardClick'");
    officialClickLayout = view;
    // The clicked view is not passed on, since onCardClick takes no arguments.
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
    CustomOfficialItemLinearLayout target = this.target;
    // Calling unbind twice fails here, because the last step nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.officialImage = null;
    target.officialTv = null;

    officialClickLayout.setOnClickListener(null);
    officialClickLayout = null;

    this.target = null;
  }
}

/*
 * Connects a GeneralOfficialMultipleCellItem.ViewHolder to its layout. The constructor looks up
 * five required views and stores them in the holder's public fields, then sends taps on two click
 * areas to the holder's onOfficialClick. It keeps its own references to those two areas so that
 * unbind can detach their listeners. unbind runs once per binding: it clears the holder's fields
 * and the listeners, and a second call throws.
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

import com.cyririo.zyfish.R;

public class GeneralOfficialMultipleCellItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralOfficialMultipleCellItem.ViewHolder target;

  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  @UiThread
  public GeneralOfficialMultipleCellItem$ViewHolder_ViewBinding(
      final GeneralOfficialMultipleCellItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the named
    // class; the quoted text names the field in that error.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    target.generalOfficialBoxLayout = Utils.findRequiredViewAsType(source, R.id.general_official_box_layout, "field 'generalOfficialBoxLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    officialOneClickLayout = view;
    // Both listeners capture the final target, so they keep the holder reachable until unbind
    // removes them. The debouncing base class drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_two_click_layout, "method 'onOfficialClick'");
    officialTwoClickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfficialClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralOfficialMultipleCellItem.ViewHolder target = this.target;
    // Nulling target before the work makes a repeated unbind fail here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;
    target.generalOfficialBoxLayout = null;

    officialOneClickLayout.setOnClickListener(null);
    officialOneClickLayout = null;
    officialTwoClickLayout.setOnClickListener(null);
    officialTwoClickLayout = null;
  }
}

/*
 * Wires a GeneralOfficialTwoCellItem.ViewHolder to its inflated row. The constructor looks up two
 * image views and two text views by id and stores them in the holder's public fields. It then
 * finds the two click layouts and routes their clicks to the holder's onOfficialClick. unbind
 * reverses this by nulling the holder fields and detaching both listeners, and it may run only
 * once per binding.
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

public class GeneralOfficialTwoCellItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralOfficialTwoCellItem.ViewHolder target;

  private View officialOneClickLayout;

  private View officialTwoClickLayout;

  @UiThread
  public GeneralOfficialTwoCellItem$ViewHolder_ViewBinding(
      final GeneralOfficialTwoCellItem.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not the requested type,
    // and the quoted string names the field in that error.
    target.officialOneImage = Utils.findRequiredViewAsType(source, R.id.official_one_image, "field 'officialOneImage'", ImageView.class);
    target.officialTwoImage = Utils.findRequiredViewAsType(source, R.id.official_two_image, "field 'officialTwoImage'", ImageView.class);
    target.officialOneTv = Utils.findRequiredViewAsType(source, R.id.official_one_tv, "field 'officialOneTv'", TextView.class);
    target.officialTwoTv = Utils.findRequiredViewAsType(source, R.id.official_two_tv, "field 'officialTwoTv'", TextView.class);
    // The click layouts are kept in this class rather than in the holder, so unbind can remove
    // their listeners later.
    view = Utils.findRequiredView(source, R.id.official_one_click_layout, "method 'onOfficialClick'");
    officialOneClickLayout = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has processed
    // the previous debounced click, so rapid taps do not fire onOfficialClick several times.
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
    GeneralOfficialTwoCellItem.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialOneImage = null;
    target.officialTwoImage = null;
    target.officialOneTv = null;
    target.officialTwoTv = null;

    officialOneClickLayout.setOnClickListener(null);
    officialOneClickLayout = null;
    officialTwoClickLayout.setOnClickListener(null);
    officialTwoClickLayout = null;
  }
}

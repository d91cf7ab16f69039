/*
 * Binds the content item's holder to its single text view. The constructor looks up the required
 * general_harvest_content_tv and stores it in the holder. unbind clears that field and throws if
 * called a second time.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralHarvestDetailContentItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralHarvestDetailContentItem.ViewHolder target;

  @UiThread
  public GeneralHarvestDetailContentItem$ViewHolder_ViewBinding(
      GeneralHarvestDetailContentItem.ViewHolder target, View source) {
    this.target = target;

    target.generalHarvestContentTv = Utils.findRequiredViewAsType(source, R.id.general_harvest_content_tv, "field 'generalHarvestContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralHarvestDetailContentItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalHarvestContentTv = null;
  }
}

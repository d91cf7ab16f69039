/*
 * Looks up the single time TextView by id at construction and stores it in the holder. unbind
 * nulls it and throws if called twice; no click handling is wired.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralOfficialTimeCellItem$ViewHolder_ViewBinding implements Unbinder {
  private GeneralOfficialTimeCellItem.ViewHolder target;

  @UiThread
  public GeneralOfficialTimeCellItem$ViewHolder_ViewBinding(GeneralOfficialTimeCellItem.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // TextView.
    target.generalOfficialTimeTv = Utils.findRequiredViewAsType(source, R.id.general_official_time_tv, "field 'generalOfficialTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralOfficialTimeCellItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.generalOfficialTimeTv = null;
  }
}

/*
 * Wires the five icon views of a catch row's ViewHolder from the inflated row view, and clears
 * them again later. The constructor looks up each view by resource id and stores it in the
 * holder's public fields. unbind drops the holder reference before nulling those fields, so a
 * second unbind call finds no target and throws.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class GeneralCatchesNewOtherItem$ViewHolder_ViewBinding implements Unbinder {
    private GeneralCatchesNewOtherItem.ViewHolder target;

    @UiThread
    public GeneralCatchesNewOtherItem$ViewHolder_ViewBinding(GeneralCatchesNewOtherItem.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view is not an
        // ImageView; the quoted field name appears in that error message.
        target.catche_like_iv = Utils.findRequiredViewAsType(source, R.id.catche_like_iv, "field 'catche_like_iv'", ImageView.class);
        target.catche_comment_iv = Utils.findRequiredViewAsType(source, R.id.catche_comment_iv, "field 'catche_comment_iv'", ImageView.class);
        target.catche_fish_iv = Utils.findRequiredViewAsType(source, R.id.catche_fish_iv, "field 'catche_fish_iv'", ImageView.class);
        target.catche_share_iv = Utils.findRequiredViewAsType(source, R.id.catche_share_iv, "field 'catche_share_iv'", ImageView.class);
        target.catche_gk_iv = Utils.findRequiredViewAsType(source, R.id.catche_gk_iv, "field 'catche_gk_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeneralCatchesNewOtherItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.catche_like_iv = null;
        target.catche_comment_iv = null;
        target.catche_fish_iv = null;
        target.catche_share_iv = null;
        target.catche_gk_iv = null;
    }
}

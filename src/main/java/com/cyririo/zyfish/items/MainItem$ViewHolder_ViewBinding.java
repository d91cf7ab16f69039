/*
 * Connects a MainItem.ViewHolder to the views of its row. The constructor looks up tv and iv in
 * the inflated view and sends debounced clicks on iv to onImageViewClick. unbind undoes both steps
 * and can run only once per binding.
 */
package com.cyririo.zyfish.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyririo.zyfish.R;

public class MainItem$ViewHolder_ViewBinding implements Unbinder {
    private MainItem.ViewHolder target;

    /**
     * Kept so unbind can detach the click listener after the holder's fields are cleared.
     */
    private View ivView;

    @UiThread
    public MainItem$ViewHolder_ViewBinding(final MainItem.ViewHolder target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        View view;
        // Throws if the row has no view with this id; the description names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onImageViewClick'");
        target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
        ivView = view;
        // Repeated rapid clicks are filtered before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onImageViewClick(Utils.castParam(clicked, "doClick", 0, "onImageViewClick", 0, ImageView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainItem.ViewHolder target = this.target;
        // A null target marks bindings as already cleared, so a second unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.iv = null;

        ivView.setOnClickListener(null);
        ivView = null;


    }
}

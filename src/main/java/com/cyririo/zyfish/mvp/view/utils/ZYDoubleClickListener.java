/*
 * Callbacks ZYDoubleClick invokes once its double-tap timeout window ends.
 */
package com.cyririo.zyfish.mvp.view.utils;

import android.view.View;

public interface ZYDoubleClickListener {

    void onSingleClick(View v);

    void onDoubleClick(View v);
}

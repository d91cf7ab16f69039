/*
 * Concrete adapter that adds nothing beyond passing its context to the shared catches adapter
 * base.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

public class CatchesLikeAdapter extends CatchesCommonAdapter {

    public CatchesLikeAdapter(Context context) {
        super(context);
    }
}

/*
 * Concrete adapter that adds nothing beyond passing its context to the shared catches adapter
 * base.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

public class CatchesShareAdapter extends CatchesCommonAdapter  {

    public CatchesShareAdapter(Context context) {
        super(context);
    }
}

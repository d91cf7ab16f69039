/*
 * Concrete adapter that adds nothing beyond passing its context to the shared catches adapter
 * base.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

public class CatchesCommentAdapter extends CatchesCommonAdapter{
    public CatchesCommentAdapter(Context context) {
        super(context);
    }
}

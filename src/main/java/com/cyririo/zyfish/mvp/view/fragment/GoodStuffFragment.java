/*
 * Hosts a page built from activity_promotion_web_view. When it is created, it switches the host
 * activity's window to a translucent pixel format, and initialize does no further setup.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyririo.zyfish.R;

public class GoodStuffFragment extends AbsFragment{

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promotion_web_view;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {

    }
}

package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyririo.zyfish.R;

/**
 * A page of the picture pager at the top of the login screen.
 */
public class LoginFirstFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page is built in code rather than inflated from a layout. CENTER_CROP scales the
        // banner to fill the whole page and crops whatever overflows, so there are no empty bars.
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.defaul_banner_icon);
        return imageView;
    }
}

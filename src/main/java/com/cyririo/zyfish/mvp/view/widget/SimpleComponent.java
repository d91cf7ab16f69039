/*
 * Gives the guide view library a view inflated from layer_frends, together with fixed placement
 * values: anchor 2, fit position 32, x offset 0 and y offset 10.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.thirdparty.guideview.Component;

public class SimpleComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, the layout's root layout_ attributes are not applied and the view is
        // not attached. The cast requires the root of the layout to be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_frends, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}

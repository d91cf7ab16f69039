package com.cyririo.zyfish.thirdparty.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown beside the highlighted target of a Guide: getAnchor says on which side of the
 * target (ANCHOR_*), getFitPosition how it lines up along that side (FIT_*), the offsets are dp.
 */
public interface Component {

    /**
     * ANCHOR_OVER puts the view on the target's top-left corner and ignores the fit position.
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /**
     * Any value other than FIT_END or FIT_CENTER lines up at the start.
     */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}

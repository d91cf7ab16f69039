package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture of the catch detail's header pager.
 */
public class HarvestPhotoImageView extends ImageView {

    /**
     * Adds nothing to ImageView; the header pager's pictures get a type of their own.
     */
    public HarvestPhotoImageView(Context context) {
        super(context);
    }

    public HarvestPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestPhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

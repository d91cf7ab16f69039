package com.cyririo.zyfish.thirdparty.circleimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar that carries a tag of its own (the user it stands for, e.g. in the @friends row).
 */
public class CircleTagImageView extends CircleImageView {

    /**
     * Kept apart from View's own tag; null until setCustomTag is called.
     */
    private String customTag;

    public CircleTagImageView(Context context) {
        super(context);
    }

    public CircleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }
}

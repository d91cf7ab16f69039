package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fills the view with the image like centre-crop, but keeps the image's edge on the chosen side
 * (its right or bottom part stays in view) instead of its centre.
 */
public class AlignedImageView extends ImageView {

    public enum AlignType {
        RIGHT,
        BOTTOM
    }

    private AlignType mAlignType;

    public AlignedImageView(Context context) {
        super(context);
    }

    public AlignedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAlignType(AlignType alignType) {
        mAlignType = alignType;
        // Only the MATRIX scale type makes ImageView draw with the matrix set in updateMatrix;
        // other scale types replace it.
        setScaleType(ScaleType.MATRIX);
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The offsets depend on the padded view size, so every frame change recomputes them.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        if (mAlignType == null || d == null) {
            return;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Before layout the size is 0, and colour drawables report -1 as intrinsic size; either
        // way the previous matrix stays.
        if (vw <= 0 || vh <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes the image cover both sides. Example: view 100x200 and image 50x50
        // give scale 4 and a 200x200 image, so RIGHT sets dx = 100 - 200 = -100 and the right half
        // shows.
        float scale = Math.max((float) vw / dw, (float) vh / dh);
        float dx = (vw - dw * scale) / 2f;
        float dy = (vh - dh * scale) / 2f;
        if (mAlignType == AlignType.RIGHT) {
            dx = vw - dw * scale;
        } else if (mAlignType == AlignType.BOTTOM) {
            dy = vh - dh * scale;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        setImageMatrix(matrix);
    }
}

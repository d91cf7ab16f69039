package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture of the crop screens: one finger moves it, two fingers zoom it, and it always
 * covers the barrier (the crop window), so the crop never takes empty space.
 */
public class ZoomImageView extends ImageView {

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private Rect mBarrier;
    private float mLastX;
    private float mLastY;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, then keepBarrierCovered undoes any
                // zoom-out or shift that would uncover the barrier.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepBarrierCovered();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        fit();
    }

    public Bitmap getBitpmap() {
        return mBitmap;
    }

    /** The matrix from the bitmap's pixels to this view. */
    public Matrix getCurrentMatrix() {
        // A copy, so callers cannot move the picture through it.
        return new Matrix(mMatrix);
    }

    public void setBarrier(Rect barrier) {
        // The barrier is in this view's coordinates; setting it throws away the current zoom and
        // pan.
        mBarrier = barrier;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change also refits the picture, which drops the user's zoom and pan.
        fit();
    }

    private RectF area() {
        // With no barrier, or an empty one, the whole view must stay covered.
        if (mBarrier != null && !mBarrier.isEmpty()) {
            return new RectF(mBarrier);
        }
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /* the picture centred over the barrier, just covering it */
    private void fit() {
        // Before layout there is no size to fit against; onSizeChanged calls fit again once there
        // is one.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF area = area();
        // Example: area 300x300 at the origin and bitmap 600x400 give scale 0.75, a 450x300
        // picture, shifted 150 - 225 = -75 on x.
        float scale = Math.max(area.width() / mBitmap.getWidth(), area.height() / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(area.centerX() - mBitmap.getWidth() * scale / 2f, area.centerY() - mBitmap.getHeight() * scale / 2f);
        setImageMatrix(mMatrix);
    }

    private void keepBarrierCovered() {
        if (mBitmap == null) {
            return;
        }
        RectF area = area();
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        // Zoomed out too far: scale back up about the area's centre, then map the bounds again for
        // the pan check below.
        if (image.width() < area.width() || image.height() < area.height()) {
            float scale = Math.max(area.width() / image.width(), area.height() / image.height());
            mMatrix.postScale(scale, scale, area.centerX(), area.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // Once the image is at least as large as the area, only one side per axis can fall short,
        // so one correction per axis is enough.
        if (image.left > area.left) {
            dx = area.left - image.left;
        } else if (image.right < area.right) {
            dx = area.right - image.right;
        }
        if (image.top > area.top) {
            dy = area.top - image.top;
        } else if (image.bottom < area.bottom) {
            dy = area.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event to track the second finger.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs exactly one finger and no pinch under way, so drag and zoom never
                // both move the picture.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepBarrierCovered();
                }
                // Updated even when not panning, so the next one-finger move does not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the remaining finger goes on from where it is
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
        }
        // Returning true keeps the later events of the gesture coming here.
        return true;
    }
}

package com.cyririo.zyfish.camera.photo.polites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture in the view and lets the user zoom it (pinch or double tap,
 * up to MAX_ZOOM times the fitted size), drag it and fling it. A single tap is a click. The fling
 * runs as a FlingAnimation on an Animator thread, which redraws the view frame by frame.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Object drawLock = new Object();
    /**
     * drawn is only read or written under drawLock. redraw() clears it, and onDraw sets it and
     * wakes any thread waiting in waitForDraw.
     */
    private boolean drawn = false;

    private Matrix imageMatrix = new Matrix();
    /**
     * This scale fits the whole picture. The matrix's total scale is fitScale * zoom.
     */
    private float fitScale = 1f;
    /* zoom relative to the fitted size: 1 = fitted */
    private float zoom = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private Animator animator;
    private FlingAnimation flingAnimation;
    private GestureImageViewListener gestureImageViewListener;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes the view draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: back to the fit when zoomed in, otherwise zoom 1 -> 2
                // around the tap.
                if (zoom > 1f) {
                    resetToFit();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    moveBy(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // At the fitted size, keepInBounds holds the picture centred on both axes, so a
                // fling would have nothing to move.
                if (zoom > 1f) {
                    fling(velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setGestureImageViewListener(GestureImageViewListener listener) {
        this.gestureImageViewListener = listener;
    }

    /**
     * True while the picture is shown larger than its fitted size.
     */
    public boolean isZoomed() {
        return zoom > 1f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetToFit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetToFit();
    }

    /**
     * Centres the picture at the largest size that shows all of it.
     */
    private void resetToFit() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Does nothing before layout or for a drawable with no intrinsic size. onSizeChanged runs
        // this again once the view has a size.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // For example, 2000x1000 in a 1000x1000 view gives min(0.5, 1.0) = 0.5. The picture shows
        // at 1000x500 and moves down (1000 - 500) / 2 = 250.
        fitScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        zoom = 1f;
        imageMatrix.reset();
        imageMatrix.postScale(fitScale, fitScale);
        imageMatrix.postTranslate((viewWidth - dw * fitScale) / 2f, (viewHeight - dh * fitScale) / 2f);
        setImageMatrix(imageMatrix);
        if (gestureImageViewListener != null) {
            gestureImageViewListener.onScale(fitScale);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the total zoom to 1..MAX_ZOOM and shrinks the step to match. At zoom 3, a factor
        // of 2 becomes 4/3, giving 4.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(imageMatrix);
        if (gestureImageViewListener != null) {
            gestureImageViewListener.onScale(fitScale * zoom);
        }
    }

    private void moveBy(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        keepInBounds();
        setImageMatrix(imageMatrix);
        if (gestureImageViewListener != null) {
            float[] values = new float[9];
            imageMatrix.getValues(values);
            gestureImageViewListener.onPosition(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        }
    }

    /**
     * A picture smaller than the view stays centred on that axis; a larger one may not leave a gap
     * at either edge.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // For example, a view 1000 wide with a picture 600 wide at left 100: dx = 200 - 100 = 100,
        // which centres it.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    private void fling(float velocityX, float velocityY) {
        // The animator and the animation are made on the first fling and reused. After a detach,
        // the next fling makes them again.
        if (animator == null) {
            flingAnimation = new FlingAnimation();
            flingAnimation.setListener(new FlingAnimationListener() {
                @Override
                public void onMove(final float moveX, final float moveY) {
                    // onMove comes from the animator thread, so the move is posted and the matrix
                    // only changes on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            moveBy(moveX, moveY);
                        }
                    });
                }

                @Override
                public void onComplete() {
                }
            });
            animator = new Animator(this, "GestureImageViewAnimator");
            animator.start();
        }
        flingAnimation.setVelocityX(velocityX);
        flingAnimation.setVelocityY(velocityY);
        animator.play(flingAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reported before the detectors run, so the listener can act on the first touch of every
        // gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && gestureImageViewListener != null) {
            gestureImageViewListener.onTouch(event.getX(), event.getY());
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (drawLock) {
            drawn = true;
            drawLock.notifyAll();
        }
    }

    /**
     * Asks for a new frame from any thread.
     */
    public void redraw() {
        synchronized (drawLock) {
            drawn = false;
        }
        postInvalidate();
    }

    /**
     * Waits up to timeout ms for the frame asked for by redraw() to be drawn; true once it is.
     */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        synchronized (drawLock) {
            // A timeout of 0 waits without limit. This waits only once: if woken before a frame is
            // drawn, it returns false.
            if (!drawn) {
                drawLock.wait(timeout);
            }
            return drawn;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.finish();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}

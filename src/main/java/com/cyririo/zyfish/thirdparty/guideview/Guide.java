/*
 * Draws a dimmed overlay over the activity's content view, with a hole cut out around one target
 * view, and places hint views around that hole. A GuideBuilder supplies the target, the
 * components, colours, shape, touch rules and listener. show() measures where the target sits
 * relative to the content view and lays a MaskView over it. Tapping the mask calls dismiss(),
 * which removes the mask and reports to the listener. mMaskView is the only state: it is non-null
 * exactly while the guide is on screen.
 */
package com.cyririo.zyfish.thirdparty.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run hint: darkens the screen except the target view and shows the components beside
 * it. A tap takes it away.
 */
public class Guide {

    private final GuideBuilder mBuilder;
    private MaskView mMaskView;
    /**
     * Read only in show(), so it has to be set before showing.
     */
    private boolean mShouldCheckLocInWindow = true;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /**
     * true: the target is placed by its position in the window (the usual case under a status
     * bar); false: by its position on the screen.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        // A second show() while the mask is up does nothing, so there is never more than one mask
        // per Guide.
        if (mMaskView != null || mBuilder.targetView == null || activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int[] target = new int[2];
        int[] parent = new int[2];
        if (mShouldCheckLocInWindow) {
            mBuilder.targetView.getLocationInWindow(target);
            content.getLocationInWindow(parent);
        } else {
            mBuilder.targetView.getLocationOnScreen(target);
            content.getLocationOnScreen(parent);
        }
        // Both positions come from the same coordinate space, so the difference places the target
        // inside the content view. For example, a target at (40, 300) with the content at (0, 75)
        // gives a rect from (40, 225) to (40 + width, 225 + height).
        RectF rect = new RectF(target[0] - parent[0], target[1] - parent[1],
                target[0] - parent[0] + mBuilder.targetView.getWidth(),
                target[1] - parent[1] + mBuilder.targetView.getHeight());
        mMaskView = new MaskView(activity, rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Component offsets are given in dp and are scaled by this value in addComponent.
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : mBuilder.components) {
            mMaskView.addComponent(component.getView(inflater), component, density);
        }
        // The mask is added last, so it covers the whole content view and takes its touches.
        content.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.listener != null) {
            mBuilder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        // Clearing the field lets show() run again later.
        mMaskView = null;
        if (mBuilder.listener != null) {
            mBuilder.listener.onDismiss();
        }
    }

    /**
     * An inner class, so it reads the outer mBuilder and calls the outer dismiss().
     */
    private class MaskView extends FrameLayout {
        private final RectF mTarget;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context, RectF target) {
            super(context);
            mTarget = target;
            // FrameLayout skips onDraw by default; without this line the dim layer and the hole
            // would never be painted.
            setWillNotDraw(false);
            // Alpha sits in the top byte and RGB stays zero, so the fill is black at that opacity;
            // alpha 150 gives 0x96000000.
            mPaint.setColor(mBuilder.alpha << 24);
        }

        void addComponent(View view, Component component, float density) {
            // Measured with no limits so the hint's natural size is known before it is placed
            // against the target.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            float x;
            float y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = mTarget.left - w;
                    y = alignAlong(component.getFitPosition(), mTarget.top, mTarget.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = mTarget.right;
                    y = alignAlong(component.getFitPosition(), mTarget.top, mTarget.bottom, h);
                    break;
                case Component.ANCHOR_BOTTOM:
                    y = mTarget.bottom;
                    x = alignAlong(component.getFitPosition(), mTarget.left, mTarget.right, w);
                    break;
                case Component.ANCHOR_OVER:
                    x = mTarget.left;
                    y = mTarget.top;
                    break;
                case Component.ANCHOR_TOP:
                default:
                    y = mTarget.top - h;
                    x = alignAlong(component.getFitPosition(), mTarget.left, mTarget.right, w);
                    break;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Negative positions are clamped to 0. A top-anchored hint 60 px tall above a target
            // whose top is at 20 would land at -40, so it is pinned to the edge instead.
            lp.leftMargin = Math.max(0, (int) (x + component.getXOffset() * density));
            lp.topMargin = Math.max(0, (int) (y + component.getYOffset() * density));
            addView(view, lp);
        }

        /**
         * Places a span of the given size along one edge of the target. For start 100, end 300 and
         * size 80: FIT_END gives 220, FIT_CENTER gives 160, and anything else gives 100.
         */
        private float alignAlong(int fit, float start, float end, int size) {
            if (fit == Component.FIT_END) {
                return end - size;
            }
            if (fit == Component.FIT_CENTER) {
                return (start + end - size) / 2f;
            }
            return start;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // With even-odd filling, the target shape inside the full-screen rect is an area
            // covered twice, so it stays unpainted and the target shows through.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!mBuilder.overlayTarget) {
                if (mBuilder.graphStyle == 1) {
                    // The circle's radius is half the longer side, so a 200×80 target gets a
                    // circle of radius 100 that covers the whole target.
                    mPath.addCircle(mTarget.centerX(), mTarget.centerY(),
                            Math.max(mTarget.width(), mTarget.height()) / 2f, Path.Direction.CW);
                } else {
                    // corner is in dp; at density 3, a corner of 4 draws 12 px rounded corners.
                    float r = mBuilder.corner * getResources().getDisplayMetrics().density;
                    mPath.addRoundRect(mTarget, r, r, Path.Direction.CW);
                }
            }
            canvas.drawPath(mPath, mPaint);
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Normally a tap dismisses when the finger lifts; an outside-touchable guide goes away
            // at the first touch down.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || (mBuilder.outsideTouchable && event.getAction() == MotionEvent.ACTION_DOWN)) {
                dismiss();
            }
            // an outside-touchable guide lets the touch through to the screen
            return !mBuilder.outsideTouchable;
        }
    }
}

package com.cyririo.zyfish.thirdparty.highlight;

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

import java.util.ArrayList;
import java.util.List;

/**
 * A first-run hint over a screen: darkens the anchor view except the highlighted views and shows
 * a tip layout beside each one, placed by its OnPosCallback. A tap removes it.
 */
public class HighLight {

    public enum ViewInfoPosition {
        LEFTTOP,
        REIAHGTTOP
    }

    /** Where a tip goes, in px from the anchor's left/top (LEFTTOP) or right/top (REIAHGTTOP). */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface OnPosCallback {
        /**
         * bottomMargin and rightMargin: the target's distance from the anchor's bottom and right
         * edges; rectWidth its width; rectF its bounds in the anchor.
         */
        void getPos(float bottomMargin, float rightMargin, float rectWidth, RectF rectF, MarginInfo marginInfo);
    }

    private static class ViewPosInfo {
        int viewId;
        int layoutId;
        ViewInfoPosition position;
        boolean round;
        OnPosCallback callback;
        RectF rect;
    }

    private final Context mContext;
    private View mAnchor;
    private final List<ViewPosInfo> mViewRects = new ArrayList<>();
    private HighLightView mHighLightView;

    public HighLight(Context context) {
        mContext = context;
    }

    public HighLight anchor(View anchor) {
        mAnchor = anchor;
        return this;
    }

    /**
     * Highlights the view viewId of the anchor (round when round is true) and shows the layout
     * decorLayoutId beside it.
     */
    public HighLight addHighLight(int viewId, int decorLayoutId, ViewInfoPosition position, boolean round, OnPosCallback callback) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        info.layoutId = decorLayoutId;
        info.position = position;
        info.round = round;
        info.callback = callback;
        mViewRects.add(info);
        return this;
    }

    public void show() {
        // A second show() while the cover is up does nothing. So does an anchor that is null or
        // not a ViewGroup. Call remove() before showing again.
        if (mHighLightView != null || !(mAnchor instanceof ViewGroup)) {
            return;
        }
        ViewGroup anchor = (ViewGroup) mAnchor;
        int[] anchorLoc = new int[2];
        // Target rects are kept relative to the anchor. For example, a target at window (120, 300)
        // under an anchor at (0, 80) gets a rect whose top-left is (120, 220).
        anchor.getLocationInWindow(anchorLoc);
        mHighLightView = new HighLightView(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ViewPosInfo info : mViewRects) {
            View target = anchor.findViewById(info.viewId);
            // An id not found under the anchor gets no tip. On a first show its rect stays null,
            // so onDraw cuts no hole for it.
            if (target == null) {
                continue;
            }
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            info.rect = new RectF(loc[0] - anchorLoc[0], loc[1] - anchorLoc[1],
                    loc[0] - anchorLoc[0] + target.getWidth(), loc[1] - anchorLoc[1] + target.getHeight());
            // Without a callback all margins stay 0, so the tip sits at the anchor's top-left or
            // top-right corner.
            MarginInfo margin = new MarginInfo();
            if (info.callback != null) {
                // The callback gets the space below and to the right of the target. With an anchor
                // 1080x1920 and a rect ending at (600, 400), it gets bottomMargin 1520 and
                // rightMargin 480.
                info.callback.getPos(anchor.getHeight() - info.rect.bottom, anchor.getWidth() - info.rect.right,
                        info.rect.width(), info.rect, margin);
            }
            // The tip is inflated against the cover but not attached, because it is added below
            // with its own layout params.
            View tip = inflater.inflate(info.layoutId, mHighLightView, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only topMargin, and leftMargin or rightMargin depending on the side, reach the tip;
            // bottomMargin is never applied.
            lp.topMargin = (int) margin.topMargin;
            if (info.position == ViewInfoPosition.REIAHGTTOP) {
                lp.gravity = android.view.Gravity.RIGHT | android.view.Gravity.TOP;
                lp.rightMargin = (int) margin.rightMargin;
            } else {
                lp.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
                lp.leftMargin = (int) margin.leftMargin;
            }
            mHighLightView.addView(tip, lp);
        }
        // Added as the anchor's last child, the cover draws over the anchor's other children and
        // gets their touches first.
        anchor.addView(mHighLightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (mHighLightView == null) {
            return;
        }
        // The cover may already be detached. Clearing the field afterwards lets show() run again.
        ViewGroup parent = (ViewGroup) mHighLightView.getParent();
        if (parent != null) {
            parent.removeView(mHighLightView);
        }
        mHighLightView = null;
    }

    private class HighLightView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HighLightView(Context context) {
            super(context);
            // FrameLayout skips onDraw unless this flag is cleared, and the cover is painted in
            // onDraw.
            setWillNotDraw(false);
            // The alpha byte 0xcc is 204 of 255, about 80% black.
            mPaint.setColor(0xcc000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // With EVEN_ODD, points inside the full rect and one target shape are left unfilled,
            // which makes the holes. Where two targets overlap, the point is inside three shapes,
            // so it is darkened again.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (ViewPosInfo info : mViewRects) {
                if (info.rect == null) {
                    continue;
                }
                if (info.round) {
                    // The radius is half the longer side: a 200x100 target gets a circle of radius
                    // 100.
                    mPath.addCircle(info.rect.centerX(), info.rect.centerY(),
                            Math.max(info.rect.width(), info.rect.height()) / 2f, Path.Direction.CW);
                } else {
                    mPath.addRect(info.rect, Path.Direction.CW);
                }
            }
            // Children (the tips) are drawn after onDraw, so they appear above the darkened cover.
            canvas.drawPath(mPath, mPaint);
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any tap removes the hint. Returning true for every event keeps all touches from the
            // views below.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                remove();
            }
            return true;
        }
    }
}

/*
 * Wraps a screen's content in a two-layer frame. mBehind holds the menu and mAbove holds the
 * content. Opening the menu moves mAbove sideways by the menu's width. All movement goes through
 * setPercentOpen, which translates both layers, fades the menu and hides it when fully closed.
 * toggle() flips mMenuOpen at once and animates mPercentOpen toward 0 or 1. Layout, the optional
 * canvas transform and the shadow all read the same width and percentage. While the menu is open,
 * mAbove swallows touches and closes it on a tap.
 */
package com.cyririo.zyfish.thirdparty.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu behind the screen's content: toggle() slides the content aside to show the menu
 * (on the right in RIGHT mode, else on the left) and back. While the menu shows, a tap on the
 * content closes it. Finger drags do not open it (the screens use TOUCHMODE_NONE).
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mMode = LEFT;
    /**
     * A value of -1 means unset; behindWidth then falls back to the offset or to the full width.
     */
    private int mBehindWidth = -1;
    private int mBehindOffset = -1;
    private float mFadeDegree = 0f;
    private float mBehindScrollScale = 0f;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private Drawable mShadowDrawable;
    private int mShadowWidth;
    private CanvasTransformer mTransformer;
    /**
     * Ranges from 0 (closed) to 1 (open); during an animation it holds the in-between values.
     */
    private float mPercentOpen = 0f;
    /**
     * The target state rather than the drawn one: it flips as soon as toggle() starts, before the
     * animation ends.
     */
    private boolean mMenuOpen = false;
    private ValueAnimator mAnimator;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Intercepting every event while the menu is open keeps the content's own views
                // from reacting. The events go to onTouchEvent below instead.
                return isMenuShowing() || super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (isMenuShowing()) {
                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                        toggle();
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
            }
        };
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Kept invisible until setPercentOpen first moves past 0, so a closed menu neither draws
        // nor takes touches.
        mBehind.setVisibility(View.INVISIBLE);
        setWillNotDraw(false);
    }

    /**
     * Puts this menu around the activity's content (SLIDING_CONTENT) or its whole window
     * (SLIDING_WINDOW, title bar included). Call after setContentView.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // Only the first child is moved. Under the decor view that is the whole window tree; under
        // android.R.id.content it is the layout set by setContentView.
        View content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            mAbove.addView(content);
        }
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        mBehind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, mBehind, true);
    }

    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
    }

    /** How much of the content stays in view while the menu shows. */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        requestLayout();
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    /** How far the menu moves along with the content (0: it stays still). */
    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidth(int width) {
        mShadowWidth = width;
        invalidate();
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        mTransformer = transformer;
    }

    public boolean isMenuShowing() {
        return mMenuOpen;
    }

    public void toggle() {
        toggle(true);
    }

    /** Opens the menu when it is closed and closes it when it is open; animate=false jumps. */
    public void toggle(boolean animate) {
        // Flipped before animating, so a toggle during a running animation reverses from the
        // current mPercentOpen instead of jumping to an end.
        mMenuOpen = !mMenuOpen;
        if (!animate) {
            // A running animation is cancelled first; otherwise its later updates would overwrite
            // the value set here.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setPercentOpen(mMenuOpen ? 1f : 0f);
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPercentOpen, mMenuOpen ? 1f : 0f);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercentOpen((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * An explicit width wins, then the screen width minus the offset, then the full width. With a
     * measured width of 1080 and an offset of 200, the menu is 880 wide.
     */
    private int behindWidth() {
        if (mBehindWidth > 0) {
            return mBehindWidth;
        }
        if (mBehindOffset >= 0) {
            return Math.max(0, getMeasuredWidth() - mBehindOffset);
        }
        return getWidth();
    }

    private void setPercentOpen(float percent) {
        mPercentOpen = percent;
        int width = behindWidth();
        int direction = mMode == RIGHT ? -1 : 1;
        // In RIGHT mode the direction is -1, so the content moves left and uncovers a menu laid
        // out on the right edge.
        mAbove.setTranslationX(direction * width * percent);
        mBehind.setVisibility(percent > 0f ? View.VISIBLE : View.INVISIBLE);
        // The menu starts shifted by scale times the width and reaches 0 when fully open. With
        // width 880 and scale 0.25 in LEFT mode, it goes from -220 to 0.
        mBehind.setTranslationX(-direction * width * (1f - percent) * mBehindScrollScale);
        // With a fade degree of 0.35, the menu's alpha goes from 0.65 when closed to 1 when fully
        // open.
        mBehind.setAlpha(1f - mFadeDegree * (1f - percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout first measures mBehind to the full width, so it is measured again at the
        // menu width whenever the two differ.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = behindWidth();
        if (width > 0 && width != mBehind.getMeasuredWidth()) {
            mBehind.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int behind = mBehind.getMeasuredWidth();
        if (mMode == RIGHT) {
            // In RIGHT mode the menu hugs the right edge; mAbove always fills the whole frame and
            // moves only by translation.
            mBehind.layout(width - behind, 0, width, bottom - top);
        } else {
            mBehind.layout(0, 0, behind, bottom - top);
        }
        mAbove.layout(0, 0, width, bottom - top);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == mBehind && mTransformer != null) {
            // The transform is wrapped in save and restore so it applies only to the menu layer,
            // not to the content drawn after it.
            int save = canvas.save();
            mTransformer.transformCanvas(canvas, mPercentOpen);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(save);
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is drawn after the children so it appears on top of both layers.
        super.dispatchDraw(canvas);
        if (mShadowDrawable != null && mShadowWidth > 0 && mPercentOpen > 0f) {
            // The content's visible edge includes its current translation. In LEFT mode the shadow
            // ends at that edge; in RIGHT mode it starts there.
            int edge = (int) (mMode == RIGHT ? mAbove.getRight() + mAbove.getTranslationX() : mAbove.getLeft() + mAbove.getTranslationX());
            if (mMode == RIGHT) {
                mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
            } else {
                mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
            }
            mShadowDrawable.draw(canvas);
        }
    }
}

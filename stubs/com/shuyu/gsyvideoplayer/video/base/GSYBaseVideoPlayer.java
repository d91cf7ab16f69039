// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (not served):
// fullscreen and touch handling. startWindowFullscreen puts a new player of the same class (its
// (Context, Boolean) constructor) with this one's source and state over the activity's content;
// backFromWindowFull takes it away again and hands the state back. A single tap calls
// onClickUiToggle, a double tap touchDoubleUp, a drag in fullscreen (or with touch widgets on)
// touchSurfaceMoveFullLogic.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    private static final int FULLSCREEN_ID = View.generateViewId();

    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget;

    private GSYBaseVideoPlayer mOriginalPlayer;
    private GestureDetector mGestureDetector;
    private float mDownX;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * actionBar and statusBar are ignored here, and the screen is neither rotated nor animated;
     * GSYVideoPlayer's own startWindowFullscreen hides the bars it is asked to and can rotate to
     * landscape.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = contentOf(context);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (Exception e) {
            throw new IllegalStateException(getClass() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        full.mOriginalPlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mCachePath = mCachePath;
        full.mLooping = mLooping;
        full.mPlayTag = mPlayTag;
        full.mVideoWidth = mVideoWidth;
        full.mVideoHeight = mVideoHeight;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mLockLand = mLockLand;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mNeedLockFull = mNeedLockFull;
        full.mIsTouchWiget = mIsTouchWiget;
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setListener(full);
        }
        full.setStateAndUi(mCurrentState);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves fullscreen if this activity shows a fullscreen player; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = contentOf(context);
        View view = content.findViewById(FULLSCREEN_ID);
        if (!(view instanceof GSYBaseVideoPlayer)) {
            return false;
        }
        GSYBaseVideoPlayer full = (GSYBaseVideoPlayer) view;
        content.removeView(full);
        GSYBaseVideoPlayer original = full.mOriginalPlayer;
        GSYVideoManager manager = GSYVideoManager.instance();
        if (original != null) {
            if (manager.listener() == full) {
                manager.setListener(original);
            }
            original.setStateAndUi(full.mCurrentState);
        } else if (manager.listener() == full) {
            manager.setListener(null);
        }
        if (full.mVideoAllCallBack != null) {
            full.mVideoAllCallBack.onQuitFullscreen(full.mUrl, full.mTitle, original);
        }
        return true;
    }

    private static ViewGroup contentOf(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (ViewGroup) ((Activity) c).findViewById(android.R.id.content);
    }

    protected void onClickUiToggle() {
    }

    /** A double tap pauses or resumes, as the start button does. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    /** Decides what a drag changes: across, the position; up or down, brightness (left half) or volume (right half). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = 80;
        if (absDeltaX > threshold || absDeltaY > threshold) {
            if (absDeltaX >= threshold) {
                mChangePosition = true;
            } else if (mDownX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    mDownX = e.getX();
                    mChangePosition = false;
                    mChangeVolume = false;
                    mBrightness = false;
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onClickUiToggle();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if ((mIfCurrentIsFullscreen || mIsTouchWiget) && e1 != null
                            && !mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(e2.getX() - e1.getX()), Math.abs(e2.getY() - e1.getY()));
                    }
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}

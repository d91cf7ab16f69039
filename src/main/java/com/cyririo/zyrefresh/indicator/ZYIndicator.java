package com.cyririo.zyrefresh.indicator;

/**
 * Keeps the header's offset (in pixels, 0 = hidden) during a pull, the previous offset, and the
 * finger's last position.
 */
public class ZYIndicator {

    /* finger moves count this much less than they travel */
    private static final float RESISTANCE = 1.7f;
    /* the pull has to pass this share of the header's height to refresh */
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;

    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mHeaderHeight;
    private float mLastMoveY;
    private float mLastMoveX;
    private boolean mIsUnderTouch = false;

    public void onPressDown(float x, float y) {
        mIsUnderTouch = true;
        mLastMoveX = x;
        mLastMoveY = y;
    }

    /**
     * Returns the header offset change that the finger's move from the last point asks for.
     */
    public float onMove(float x, float y) {
        // e.g. a 17 px finger move gives 10 px of header movement. Positive means downward.
        float offsetY = (y - mLastMoveY) / RESISTANCE;
        // Each call measures only the step since the previous one, so the last point moves on
        // every call.
        mLastMoveX = x;
        mLastMoveY = y;
        return offsetY;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    public void setCurrentPos(int current) {
        // The old value becomes the last position. Two calls with the same value make both equal.
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public int getOffsetToRefresh() {
        // e.g. a 100 px header needs a 120 px pull. The offset stays 0 until the header is
        // measured.
        return (int) (mHeaderHeight * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    public boolean isOverOffsetToRefresh() {
        // With no header height yet the offset is 0, so this is true even at rest.
        return mCurrentPos >= getOffsetToRefresh();
    }
}

package com.cyririo.zyfish.mvp.view.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A pendulum swing: from the middle angle to the left angle, over to the right angle and back to
 * the middle, turning around the given pivot.
 */
public class SwingAnimation extends Animation {

    private float mMiddleDegrees;
    private float mLeftDegrees;
    private float mRightDegrees;
    private int mPivotXType;
    private float mPivotXValue;
    private int mPivotYType;
    private float mPivotYValue;
    private float mPivotX;
    private float mPivotY;

    public SwingAnimation(float middleDegrees, float leftDegrees, float rightDegrees,
                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        mMiddleDegrees = middleDegrees;
        mLeftDegrees = leftDegrees;
        mRightDegrees = rightDegrees;
        mPivotXType = pivotXType;
        mPivotXValue = pivotXValue;
        mPivotYType = pivotYType;
        mPivotYValue = pivotYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot is resolved here because the view and parent sizes are only known once the
        // animation is initialized.
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees;
        // The swing uses a quarter of the time to reach the left angle, half to cross to the right
        // and a quarter to return. Example: middle 0, left -10, right 10 gives -10 at 0.25, 0 at
        // 0.5, 10 at 0.75 and 0 at 1.
        if (interpolatedTime <= 0.25f) {
            degrees = mMiddleDegrees + (mLeftDegrees - mMiddleDegrees) * interpolatedTime * 4;
        } else if (interpolatedTime <= 0.75f) {
            degrees = mLeftDegrees + (mRightDegrees - mLeftDegrees) * (interpolatedTime - 0.25f) * 2;
        } else {
            degrees = mRightDegrees + (mMiddleDegrees - mRightDegrees) * (interpolatedTime - 0.75f) * 4;
        }
        // The pivot is scaled like the one in RotateAnimation, so it stays on the same spot of the
        // view when the animation runs scaled.
        float scale = getScaleFactor();
        t.getMatrix().setRotate(degrees, mPivotX * scale, mPivotY * scale);
    }
}

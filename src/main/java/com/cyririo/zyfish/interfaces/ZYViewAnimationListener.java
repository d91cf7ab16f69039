package com.cyririo.zyfish.interfaces;

import android.view.View;

/**
 * view 动画控制接口回调
 */

public interface ZYViewAnimationListener {

    //从左向底部飞行动画
    void startLeftToBottomFlyAnimation(View orginView);

    //从右向顶部飞行动画
    void startRightToTopFlyAnimation(View orginView);

    //从右向底部飞行动画
    void startRightToBottomFlyAnimation(View orginView);

    //从左向顶部飞行动画
    void startLeftToTopFlyAnimation(View orginView);

    //由小放大动画
    void startLowLevelScaleToBigAnimation(View orginView);

}

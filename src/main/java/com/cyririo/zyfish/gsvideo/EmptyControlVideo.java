/*
 * A StandardGSYVideoPlayer built from its own layout, in which dragging over the surface does not
 * seek, change volume or change brightness, and a double tap does nothing. It also holds a video
 * path string that callers set and read through its accessors.
 */
package com.cyririo.zyfish.gsvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.cyririo.zyfish.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 不带自定义ui的实现
 */

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void touchDoubleUp() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }


    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base call decides which effect the drag started; clearing all three flags afterwards
        // leaves the drag with none of them.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;

    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
    }


}

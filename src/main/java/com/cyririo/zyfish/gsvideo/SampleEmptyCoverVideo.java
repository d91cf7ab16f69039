/*
 * A StandardGSYVideoPlayer that shows a default cover image from its own layout and repeats that
 * cover on the fullscreen player the base creates. The cover is remembered as a url plus a
 * resource in loadCoverImage, and startWindowFullscreen replays them on the new instance. Each tap
 * that toggles the controls is also passed to an optional listener.
 */
package com.cyririo.zyfish.gsvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 继承至StandardGSYVideoPlayer，带有UI处理
 */

public class SampleEmptyCoverVideo extends StandardGSYVideoPlayer {

    private OnSampleClickUiToggle onSampleClickUiToggle;

    public void setOnSampleClickUiToggle(OnSampleClickUiToggle onSampleClickUiToggle) {
        this.onSampleClickUiToggle = onSampleClickUiToggle;
    }

    ImageView mCoverImage;
    String mUrl;
    int mDefaultRes;

    public SampleEmptyCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleEmptyCoverVideo(Context context) {
        super(context);
    }

    public SampleEmptyCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Found only after super.init has built the views from getLayoutId; loadCoverImage relies
        // on it being set.
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_sample_cover;
    }

    public void loadCoverImage(String url, int defaultRes) {
        mUrl = url;
        mDefaultRes = defaultRes;
        // Only the resource is shown; url and defaultRes are kept so startWindowFullscreen can
        // pass them on.
        mCoverImage.setImageResource(defaultRes);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast requires the base to create the fullscreen player from this class; that copy
        // then gets the same cover as this one.
        SampleEmptyCoverVideo sampleCoverVideo = (SampleEmptyCoverVideo) gsyBaseVideoPlayer;//full
        sampleCoverVideo.loadCoverImage(mUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }

    public ImageView getmCoverImage() {
        return mCoverImage;
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // The listener runs after the base has toggled the controls; when none is set, only the
        // base behavior happens.
        if (onSampleClickUiToggle != null)
            onSampleClickUiToggle.onSampleClickUiToggle();
    }

    public interface OnSampleClickUiToggle {
        void onSampleClickUiToggle();
    }
}

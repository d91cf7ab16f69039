/*
 * A StandardGSYVideoPlayer with a cover image and a bottom bar taken from its layout, both exposed
 * so callers can adjust them. The cover is remembered as a url plus a default resource, so
 * startWindowFullscreen can repeat it on the fullscreen player the base creates. Each tap that
 * toggles the controls is also reported to an optional OnSampleClickUiToggle listener.
 */
package com.cyririo.zyfish.gsvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 继承至StandardGSYVideoPlayer，带有UI处理
 */

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private OnSampleClickUiToggle onSampleClickUiToggle;

    public void setOnSampleClickUiToggle(OnSampleClickUiToggle onSampleClickUiToggle) {
        this.onSampleClickUiToggle = onSampleClickUiToggle;
    }

    ImageView mCoverImage;
    String mUrl;
    int mDefaultRes;
    private LinearLayout mLayoutBottom;


    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    public void loadCoverImage(String url, int defaultRes) {
        mUrl = url;
        mDefaultRes = defaultRes;
        mCoverImage.setImageResource(defaultRes);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast requires the base to build the fullscreen player from this class; that new
        // instance has its own cover view, so the remembered values are applied to it.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;//full
        // For example, after loadCoverImage(url, r) on the inline player, the fullscreen copy
        // shows resource r as well.
        sampleCoverVideo.loadCoverImage(mUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }

    public ImageView getmCoverImage() {
        return mCoverImage;
    }

    public LinearLayout getmLayoutBottom() {
        return mLayoutBottom;
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // Runs after the base toggle, so the listener sees the controls already shown or hidden; a
        // null listener is skipped.
        if (onSampleClickUiToggle != null)
            onSampleClickUiToggle.onSampleClickUiToggle();
    }

    public interface OnSampleClickUiToggle {
        void onSampleClickUiToggle();
    }
}

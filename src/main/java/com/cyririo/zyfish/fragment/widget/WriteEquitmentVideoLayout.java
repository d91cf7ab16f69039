/*
 * A compound view that shows one video entry with a delete button and sets up a SampleCoverVideo
 * player from a WriteEquitmentContent. initVideoPlayer hands the content's video URL, cover URL,
 * size, duration and dimensions to inherited setters and loads the cover image. It then sizes the
 * player to the display width and a scaled, capped height and installs the player callbacks. Sound
 * is muted while the player is inline and unmuted in fullscreen, through the shared
 * GSYVideoManager instance. The only event reported outward is a tap on delete, which goes to
 * OnVideoLayoutClickListener.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.WriteEquitmentContent;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.gsvideo.SampleListener;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class WriteEquitmentVideoLayout extends WriteEquitmentLayout implements View.OnClickListener {
    private SampleCoverVideo writeVideoPlayer;
    private TextView writedeleteVideoIv;
    private OnVideoLayoutClickListener onVideoLayoutClickListener;
    private String imageUrl;
    /**
     * Passed to the player through setPlayTag.
     */
    private static final String TAG = WriteEquitmentVideoLayout.class.getName();

    public OnVideoLayoutClickListener getOnVideoLayoutClickListener() {
        return onVideoLayoutClickListener;
    }

    public void setOnVideoLayoutClickListener(OnVideoLayoutClickListener onVideoLayoutClickListener) {
        this.onVideoLayoutClickListener = onVideoLayoutClickListener;
    }


    public WriteEquitmentVideoLayout(@NonNull Context context) {
        super(context);
        initSectionLayout();
    }

    public WriteEquitmentVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSectionLayout();
    }

    public WriteEquitmentVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSectionLayout();
    }

    /**
     * Besides inflating the item and wiring delete, this sets displayWidth and displayHeight.
     * forHieghtValue relies on both, so they are already fixed before initVideoPlayer can be
     * called.
     */
    private void initSectionLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.equitment_video_item, this, true);
        writeVideoPlayer = (SampleCoverVideo) findViewById(R.id.write_video_player);
        writedeleteVideoIv = (TextView) findViewById(R.id.write_delete_video);
        writedeleteVideoIv.setOnClickListener(this);
        displayWidth = DisplayUtils.getDisplayWidth(getContext());
        displayHeight = DisplayUtils.dip2px(getContext(),200);
    }

    public void initVideoPlayer(WriteEquitmentContent writeEquitmentContent) {
        // Null content leaves the player and the stored values untouched.
        if(writeEquitmentContent == null) {
            return;
        }
        String videoUrl = writeEquitmentContent.getVideoUrl();
        int videoHeight = writeEquitmentContent.getVideoHeight();
        int videoWidth = writeEquitmentContent.getVideoWidth();
        String sightUrl = writeEquitmentContent.getSightUrl();
        int duration = writeEquitmentContent.getDuration();
        long size = writeEquitmentContent.getFileSize();

        // The height follows the video's aspect ratio at full display width and is capped. The
        // width is always the full display width.
        float hiehgt1 = forHieghtValue(videoHeight,videoWidth);
        int HIEGHT = (int) hiehgt1;
        int WIDTH = displayWidth;
        setSightUrl(sightUrl);
        // The video dimensions are stored as strings through the image-size setters.
        setImageWidth("" + videoWidth);
        setImageHeight("" + videoHeight);
        setVideoUrl(videoUrl);
        setDuration(duration);
        setFileSize(size);
        writeVideoPlayer.getmCoverImage().setScaleType(ImageView.ScaleType.CENTER_CROP);

        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(getContext(),sightUrl,writeVideoPlayer.getmCoverImage());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WIDTH, HIEGHT);
        writeVideoPlayer.setLayoutParams(lp);
        writeVideoPlayer.mVideoHeight = videoHeight;
        writeVideoPlayer.mVideoWidth = videoWidth;
        writeVideoPlayer.setUp(videoUrl, true, null, "");
        writeVideoPlayer.setRotateViewAuto(false);
        writeVideoPlayer.setLockLand(true);
        writeVideoPlayer.setPlayTag(TAG);
        writeVideoPlayer.getBackButton().setVisibility(GONE);

        // The fullscreen button and the player's UI-toggle callback both open fullscreen through
        // resolveFullBtn.
        writeVideoPlayer.getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(writeVideoPlayer);
            }
        });
        writeVideoPlayer.setOnSampleClickUiToggle(new SampleCoverVideo.OnSampleClickUiToggle() {
            @Override
            public void onSampleClickUiToggle() {
                if (writeVideoPlayer == null) {
                    return;
                }
                resolveFullBtn(writeVideoPlayer);
            }
        });

        writeVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Playback prepared inline starts muted; if it is prepared while in fullscreen,
                // sound is left as it is.
                if(!writeVideoPlayer.isIfCurrentIsFullscreen()){
                    GSYVideoManager.instance().setNeedMute(true);
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // On leaving fullscreen, the show type is reset and applied to the texture view,
                // and sound is muted again to match inline playback.
                GSYVideoType.setShowType(4);
                writeVideoPlayer.changeTextureViewShowType();
                GSYVideoManager.instance().setNeedMute(true);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // Fullscreen unmutes the sound and switches to the default screen type before
                // applying it to the texture view.
                GSYVideoManager.instance().setNeedMute(false);
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
                writeVideoPlayer.changeTextureViewShowType();
            }
        });


        writeVideoPlayer.setRotateViewAuto(false);
        writeVideoPlayer.setShowFullAnimation(true);
        writeVideoPlayer.setIsTouchWiget(false);
        writeVideoPlayer.setLooping(false);
        writeVideoPlayer.setNeedLockFull(true);
    }


    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        if (standardGSYVideoPlayer == null) {
            return;
        }
        standardGSYVideoPlayer.startWindowFullscreen(getContext(), false, true);
    }


    /**
     * Pixel sizes set in initSectionLayout: the full display width, and 200 dp converted to
     * pixels, which is the cap on player height.
     */
    private int displayWidth;
    private int displayHeight;


    // Player height scaled to the display width, capped at displayHeight
    public float forHieghtValue(int hiehgt, int width) {
        // For example, a video 1920 px wide and 1080 px tall on a 1080 px display gives 1080/1920
        // × 1080 = 607.5. If 200 dp is 600 px, min returns 600, and the caller truncates that to
        // an int. A width of 0 with a nonzero height makes the ratio infinite, so the cap wins. A
        // 0 by 0 video gives NaN, which the int cast turns into 0.
        float heightValue = ((float) hiehgt / width) * (float) displayWidth;
        return Math.min(heightValue, (float) displayHeight);
    }


    public interface OnVideoLayoutClickListener {
        void onDeleteClickListener(WriteEquitmentVideoLayout videoLayout);
    }

    @Override
    public void onClick(View v) {
        final OnVideoLayoutClickListener onLayoutClickListener = getOnVideoLayoutClickListener();
        // Without a listener the tap is dropped before the id is checked.
        if(onLayoutClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.write_delete_video:
                onLayoutClickListener.onDeleteClickListener(this);
                break;
        }
    }


}

/*
 * Shows one catch record's video inside a frame. Inflating the item layout binds the player and
 * its overlay views. loadImageView then sizes the player from the screen width and the video's
 * aspect ratio, uses the first page image as the cover, and sets up looping landscape playback.
 * The player reports double taps back to this layout, which passes them to an optional outside
 * listener and, for a logged-in user, plays an overlay animation. The isPerformAnimation flag
 * blocks a new animation until the current one ends.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo.HarvestMediaPreviewDoubleClickListener;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.video.entity.VideoEntity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the player's double-tap listener, so every double tap the player reports
 * passes through harvestMediaPreViewDoubleClick before any outside listener hears of it.
 */
public class HarvestMediaPreviewLayout extends FrameLayout implements HarvestMediaPreviewDoubleClickListener {


    @BindView(R.id.videoplayer)
    public EmptyCoverControlVideo sampleCoverVideo;
    @BindView(R.id.harvest_detail_center_xin_iv)
    public ImageView harvestDetailCenterXinIv;
    @BindView(R.id.general_harvest_detail_count_iv)
    public TextView generalHarvestDetailCountIv;
    @BindView(R.id.general_harvest_detail_location_tv)
    public TextView generalHarvestDetailLocationTv;
    @BindView(R.id.general_location_layout)
    public LinearLayout generalLocationLayout;
    private Context mContent;
    private int displayWidth;
    private int displayHeight;
    /**
     * True while no overlay animation is running. A double tap clears it, and it is set back when
     * the animation ends, or at once when no user is logged in.
     */
    public boolean isPerformAnimation = true;

    public HarvestMediaPreviewLayout(Context context,  @Nullable AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public HarvestMediaPreviewLayout(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * Only this constructor stores an outside double-tap listener. Layouts built from XML leave it
     * null, so doubleScaleAnimation skips the forwarding.
     */
    public HarvestMediaPreviewLayout(Context context,HarvestMediaPreviewDoubleClickListener mHarvestMediaPreviewDoubleClickListener) {
        super(context);
        this.mHarvestMediaPreviewDoubleClickListener = mHarvestMediaPreviewDoubleClickListener;
        initUI(context);
    }

    private HarvestMediaPreviewDoubleClickListener mHarvestMediaPreviewDoubleClickListener;

    /**
     * Inflating with attachToRoot true puts the views directly under this frame, which
     * ButterKnife.bind needs in order to find them by id. The player listener is registered only
     * after binding, because sampleCoverVideo is null until then.
     */
    private void initUI(Context context) {
        mContent = context ;
        LayoutInflater.from(context).inflate(R.layout.zyfish_general_harvest_detail_media_item_layout,this,true);
        ButterKnife.bind(this);
        sampleCoverVideo.setHarvestMediaPreviewDoubleClickListener(this);
        // The cached screen width becomes the player width in loadImageView. The stored height is
        // 200 dp converted to pixels.
        displayWidth = DisplayUtils.getDisplayWidth(mContent);
        displayHeight = DisplayUtils.dip2px(mContent,200f);
    }

    @Override
    public void harvestMediaPreViewDoubleClick() {
        // A double tap that arrives while the animation runs is dropped entirely, including the
        // forward to the outside listener.
        if(isPerformAnimation) {
            isPerformAnimation = false;
            doubleScaleAnimation();
        }
    }

    /**
     * Does nothing when the entity or its video is null. The cover image is set only when the page
     * list has at least one entry.
     */
    public void loadImageView(CatchesEntity catchesEntity , boolean isSelectFrist){

        if(catchesEntity != null && catchesEntity.getVideo() != null) {
            VideoEntity videoEntity = catchesEntity.getVideo();
            String path = videoEntity.getVideoUrl();
            int videoWidth = displayWidth;
            int videoHeight = (int) forHieghtValue(videoEntity);

            // 用第一张图片作为视频封面
            List<CatchesPageEntity> list = catchesEntity.getPage();
            if(list != null && list.size() > 0) {
                String path2 = list.get(0).getImageUrl();
                sampleCoverVideo.getmCoverImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                SingleObject.getInstance().getDefaultGlideBigBlackColorPictureOptionsBuilder(mContent, path2,sampleCoverVideo.getmCoverImage());
            }

            // The player gets the full screen width and the ratio-derived height. For example, a
            // 1920x1080 video on a 1080-pixel-wide screen gets a 1080x607 player.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
            sampleCoverVideo.setLayoutParams(layoutParams);
            sampleCoverVideo.mVideoHeight = videoWidth;
            sampleCoverVideo.mVideoWidth = videoHeight;
            sampleCoverVideo.setUp(path,true,null,"");
            // 不自动旋转
            sampleCoverVideo.setRotateViewAuto(false);
            // 设置横屏播放
            sampleCoverVideo.setLockLand(true);
            // The play tag is the same URL string that was passed to setUp.
            sampleCoverVideo.setPlayTag(path);
            sampleCoverVideo.setShowFullAnimation(true);
            sampleCoverVideo.setIsTouchWiget(false);
            // 设置是否循环播放
            sampleCoverVideo.setLooping(true);
            sampleCoverVideo.setNeedLockFull(true);
            // 标记为 false 时立即开始播放
            if (!isSelectFrist) {
                sampleCoverVideo.startPlayLogic();
            }
        }
    }

    /**
     * 根据视频的宽高比和屏幕宽度计算高度, 不超过屏幕高度
     * */
    private float forHieghtValue(VideoEntity videoEntity) {
        // Example: a 1080-pixel screen and a 1920x1080 video give 1080 / 1920 * 1080 = 607.5,
        // which loadImageView truncates to 607. A very tall video is capped at the screen height.
        // With a zero video width and a positive height, the float division gives infinity, so the
        // cap returns the screen height.
        float vHeight = videoEntity.getVideoHeight();
        float vWidth = videoEntity.getVideoWidth();
        float hieghtValue = DisplayUtils.getDisplayWidth(mContent) / vWidth * vHeight;
        return Math.min(hieghtValue, DisplayUtils.getDisplayHeight(mContent));
    }

    private void doubleScaleAnimation(){
        // The outside listener is told of the double tap whether or not a user is logged in.
        if(mHarvestMediaPreviewDoubleClickListener != null) {
            mHarvestMediaPreviewDoubleClickListener.harvestMediaPreViewDoubleClick();
        }
        // 只有已登录用户才显示点赞动画
        if(!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            // All four animators run together on the overlay image for 1000 ms. It grows from
            // scale 0 to 1.5 on both axes while the two alpha animators drive its opacity.
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animatorArray = new ArrayList<Animator>();
            // The overlay is made visible only for the animation and is hidden again in
            // onAnimationEnd.
            harvestDetailCenterXinIv.setVisibility(View.VISIBLE);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "alpha", 0, 0.4f, 0.8f, 1.0f);
            ObjectAnimator transFormationAnimatorX = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "scaleX", 0, 0.5f, 1f, 1.2f, 1.5f);
            ObjectAnimator transFormationAnimatorY = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "scaleY", 0, 0.5f, 1f, 1.2f, 1.5f);
            ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(harvestDetailCenterXinIv, "alpha", 1.0f, 0.8f, 0.4f, 0);
            animatorArray.add(alphaAnimator);
            animatorArray.add(transFormationAnimatorX);
            animatorArray.add(transFormationAnimatorY);
            animatorArray.add(alphaAnimator2);
            animatorSet.playTogether(animatorArray);
            animatorSet.setDuration(1000);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    harvestDetailCenterXinIv.setVisibility(View.GONE);
                    // Re-enabling the flag here means the next double tap can start a new
                    // animation only after this one has finished.
                    isPerformAnimation = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        } else {
            // With no logged-in user no animation runs, so the flag is restored at once and later
            // double taps still reach the outside listener.
            isPerformAnimation = true;
        }
    }
}

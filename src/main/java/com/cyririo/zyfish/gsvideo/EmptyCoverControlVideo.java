/*
 * A StandardGSYVideoPlayer that shows a cover image over the surface and hands double taps to an
 * optional listener instead of acting on them. init finds the cover view in the layout named by
 * getLayoutId and registers it as the player's thumbnail. After that, loadCoverImage sets its
 * picture. Dragging over the surface is kept from seeking or changing volume or brightness.
 */
package com.cyririo.zyfish.gsvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的实现
 */
public class EmptyCoverControlVideo extends StandardGSYVideoPlayer {

    ImageView mCoverImage;
    String mUrl;
    int mDefaultRes;

    public void setHarvestMediaPreviewDoubleClickListener(HarvestMediaPreviewDoubleClickListener harvestMediaPreviewDoubleClickListener) {
        this.harvestMediaPreviewDoubleClickListener = harvestMediaPreviewDoubleClickListener;
    }

    /**
     * Optional; when it is null, a double tap does nothing.
     */
    HarvestMediaPreviewDoubleClickListener harvestMediaPreviewDoubleClickListener;

    public EmptyCoverControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public EmptyCoverControlVideo(Context context) {
        super(context);
    }

    public EmptyCoverControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Looked up only after super.init has built the views from getLayoutId.
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);

        // Hands the image to the player as its thumbnail view.
        setThumbImageView(mCoverImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_empty_sample_cover;
    }

    public void loadCoverImage(String url, int defaultRes) {
        mUrl = url;
        mDefaultRes = defaultRes;
        // Shows only the resource at once; url and defaultRes are kept in fields.
        mCoverImage.setImageResource(defaultRes);
    }

    public ImageView getmCoverImage() {
        return mCoverImage;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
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

    @Override
    protected void touchDoubleUp() {
        // Replaces the base double-tap handling entirely: the listener is the only action, and
        // nothing happens without one.
        if (harvestMediaPreviewDoubleClickListener != null) {
            harvestMediaPreviewDoubleClickListener.harvestMediaPreViewDoubleClick();
        }
    }

    public interface HarvestMediaPreviewDoubleClickListener {
        void harvestMediaPreViewDoubleClick();
    }

}

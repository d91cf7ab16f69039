/*
 * Shows a catch's video as one FastAdapter list row, as wide as the screen. The item only carries
 * the CatchesEntity given through setmCatchesEntity. The ViewHolder reads that entity in bindView,
 * loads the first page image as the player cover, sizes the player with forHieghtValue, configures
 * it and starts playback. The holder measures the screen once in its constructor and reuses those
 * sizes on every bind.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.video.entity.VideoEntity;

import java.util.List;

public class GeneralHarvestDetailMediaItem extends AbstractItem<GeneralHarvestDetailMediaItem, GeneralHarvestDetailMediaItem.ViewHolder> {


    /**
     * Source of the video and cover image; while it is null or has no video, bindView does nothing
     * to the player.
     */
    private CatchesEntity mCatchesEntity;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public GeneralHarvestDetailMediaItem setmCatchesEntity(CatchesEntity catchesEntity) {
        mCatchesEntity = catchesEntity;
        return this;
    }

    public GeneralHarvestDetailMediaItem() {
        super();
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_media_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_media_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailMediaItem> {

        public GeneralHarvestDetailMediaItem mGeneralHarvestDetailMediaItem;

        @BindView(R.id.videoplayer)
        public EmptyCoverControlVideo sampleCoverVideo;
        /**
         * Screen width in pixels, taken once per holder; every video row is laid out this wide.
         */
        private final int displayWidth;
        /**
         * Pixel value DisplayUtils.dip2px gives for 200; it caps landscape videos and is the
         * fallback height when the video size is unknown.
         */
        private final int displayHeight;
        private Context mContext;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();

            displayWidth = DisplayUtils.getDisplayWidth(mContext);
            displayHeight = DisplayUtils.dip2px(mContext, 200);

        }

        @Override
        public void attachToWindow(GeneralHarvestDetailMediaItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(GeneralHarvestDetailMediaItem item, List<Object> payloads) {
            mGeneralHarvestDetailMediaItem = item;

            CatchesEntity catchesEntity = item.mCatchesEntity;


            // Rows without a video leave the player exactly as a previous bind set it.
            if (catchesEntity != null && catchesEntity.getVideo() != null){//视频

                VideoEntity videoEntity = catchesEntity.getVideo();

                String videoUrl = videoEntity.getVideoUrl();
                float hieghtValue = forHieghtValue(videoEntity);

                // The cast truncates toward zero, so a computed 450.9 becomes 450 pixels.
                int mMinHeight = (int) hieghtValue;
                int mMinWidth = displayWidth;

                List<CatchesPageEntity> page = catchesEntity.getPage();

                // Only the first page's image becomes the cover, cropped to fill; a null or empty
                // page list leaves the cover image as it was.
                if(page != null && page.size() > 0){

                    String imageUrl = page.get(0).getImageUrl();

                    sampleCoverVideo.getmCoverImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext,imageUrl,sampleCoverVideo.getmCoverImage());
                }

                // The player always spans the full screen width and takes the height
                // forHieghtValue allows.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mMinWidth,mMinHeight);
                sampleCoverVideo.setLayoutParams(layoutParams);

                sampleCoverVideo.mVideoHeight = mMinWidth;
                sampleCoverVideo.mVideoWidth = mMinHeight;

                sampleCoverVideo.setUp(videoUrl, true, null, "");

                sampleCoverVideo.setRotateViewAuto(false);
                sampleCoverVideo.setLockLand(true);

                // 设置播放开始的 tag
                sampleCoverVideo.setPlayTag(videoUrl);

                sampleCoverVideo.setShowFullAnimation(true);

                sampleCoverVideo.setIsTouchWiget(false);

                sampleCoverVideo.setLooping(true);
                sampleCoverVideo.setNeedLockFull(true);
                // Called after all the options above, so they are already in place when playback
                // starts.
                sampleCoverVideo.startPlayLogic();
            }

        }

        /**
         * Returns the player height in pixels: the height the video would have when scaled to the
         * screen width, limited by a cap that depends on orientation.
         */
        private float forHieghtValue(VideoEntity videoEntity) {

            // A zero width or height means the size is unknown, so the landscape cap is used
            // instead of the ratio.
            float videoHeight = videoEntity.getVideoHeight();
            float videoWidth = videoEntity.getVideoWidth();

            int mMaxWidth = DisplayUtils.getDisplayWidth(mContext);

            // Screen height minus the same 200 offset; all three return paths are bounded by this
            // value.
            int heightWithoutSceenHeight = DisplayUtils.getDisplayHeight(mContext) - DisplayUtils.dip2px(mContext, 200);

            if (videoWidth == 0 || videoHeight == 0) {
                return Math.min(displayHeight, heightWithoutSceenHeight);
            }

            if (videoHeight > videoWidth){  // 竖屏视频
                // Example on a 1080x1920 screen where dip2px gives 600: a 720x1280 video scales to
                // 1080/720*1280 = 1920, the 4:3 cap is 1080*4/3 = 1440 in integer math, and the
                // screen bound is 1920-600 = 1320, so 1320 is returned.
                float mMaxHeight = mMaxWidth / videoWidth * videoHeight;

                return (Math.min(Math.min(mMaxHeight, mMaxWidth * 4 / 3), heightWithoutSceenHeight));
            }else { //横屏视频

                // Example on the same screen: a 1920x800 video gives 800/1920*1080 = 450, under
                // both 600 and 1320, so 450 is returned; a 1920x1080 video gives 607.5 and is
                // capped at 600. Square videos also take this branch.
                float scale = videoHeight / videoWidth;
                float mMaxHeight = mMaxWidth * scale;

                return (Math.min(Math.min(mMaxHeight, displayHeight),heightWithoutSceenHeight));
            }
        }


        @Override
        public void unbindView(GeneralHarvestDetailMediaItem item) {

        }
    }
}

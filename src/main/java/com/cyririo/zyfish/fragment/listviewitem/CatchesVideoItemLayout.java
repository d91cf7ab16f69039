/*
 * Row view for a video catch post. init inflates the layout, looks up the cover ImageView and
 * records two size limits. shouldUpdateViewWithItem relies on those fields: it takes the first
 * page entry of the item's CatchesEntity and hands its dynamicUrl to the shared SingleObject image
 * helper as the cover. forHieghtValue uses the stored width and cap to size a player from a
 * video's aspect ratio. The two nested interfaces are the callback types that CatchesVideoItem
 * stores for this row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.video.entity.VideoEntity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CatchesVideoItemLayout extends ZYListViewItemLinearLayout {

    private static final String TAG = "CatchesVideoItemLayout";
    //网络视频封面URL
    String imageUrl = "";

    //网络视频封面ImageView
    private ImageView yuhuo_video_iv;
    /**
     * Both values are in pixels: the screen width, and a 200dp height cap used by forHieghtValue.
     */
    private int displayWidth, displayHeight;

    public CatchesVideoItemLayout(Context context) {
        super(context);
    }

    public CatchesVideoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesVideoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        displayWidth = DisplayUtils.getDisplayWidth(mContext);
        // The cap is the same for every video, so even tall videos never get a player taller than
        // 200dp.
        displayHeight = DisplayUtils.dip2px(mContext, 200);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById can then find the cover view.
        LayoutInflater.from(mContext).inflate(R.layout.catches_video_layout, this, true);
        yuhuo_video_iv = (ImageView) findViewById(R.id.yuhuo_video_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes the list only pairs CatchesVideoItem with this layout; any other item
        // type throws ClassCastException.
        final CatchesVideoItem videoItem = (CatchesVideoItem) item;
        CatchesEntity catchesEntity = videoItem.getCatchesEntity();
        final CatchesVideoItemLayout.OnFullScreenClickListener onFullScreenClickListener =
                videoItem.getOnFullScreenClickListener();

        //获取网络图片并显示
        if (catchesEntity != null && catchesEntity.getPage().size() > 0) {
            // Only the first page entry supplies the cover, and a null URL leaves both imageUrl
            // and the ImageView as they were.
            if (catchesEntity.getPage().get(0).getdynamicUrl() != null) {
                imageUrl = catchesEntity.getPage().get(0).getdynamicUrl();
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, imageUrl, yuhuo_video_iv);
            }
        }

        // Whether the row counts as updated is left to the base class; the cover load above has no
        // effect on it.
        return super.shouldUpdateViewWithItem(item);

    }


    /**
     * Height is the screen width minus 10dp on each side, scaled by height/width and capped.
     * Example: displayWidth 1080, dip2px(10) returning 30 and a 1920x1080 video give (1080 - 60) *
     * (1080 / 1920) = 573.75, kept if below displayHeight. A zero width with a nonzero height
     * makes the ratio infinite, so the cap is returned; 0/0 gives NaN.
     */
    public float forHieghtValue(VideoEntity videoEntity) {

        float videoHeight = videoEntity.getVideoHeight();
        float videoWidth = videoEntity.getVideoWidth();
        //显示方式，屏幕宽度 - 两边10dp，等比
        float calHeight = (displayWidth - DisplayUtils.dip2px(mContext, 10) * 2) * (videoHeight / videoWidth);
        // Math.min keeps the player within the 200dp cap whatever the video's shape.
        float destineHeight = Math.min(calHeight, displayHeight);

        return destineHeight;
    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        if (standardGSYVideoPlayer == null) {
            return;
        }
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
    }

    //播放窗口的初始化监听
    public interface OnVideoFrameLayoutClickListner {
        /**
         * Receives the whole item, so the handler can reach its entity and listeners.
         */
        public void onVideoFrameLayoutClick(CatchesVideoItem catchesVideoItem);
    }


    //用于接口回调
    public interface OnFullScreenClickListener {

        /**
         * Receives a URL string rather than a player.
         */
        public void onVideoSampleClickUiToggle(String url);

        /**
         * This and the next two callbacks pass the player instance, one for each stage of going to
         * or leaving full screen.
         */
        public void onVideoPrePareFullscreen(StandardGSYVideoPlayer standardGSYVideoPlayer);

        public void onVideoPlayEnterFullscreen(StandardGSYVideoPlayer standardGSYVideoPlayer);

        public void onVideoPlayQuitFullscreen(StandardGSYVideoPlayer standardGSYVideoPlayer);
    }


}

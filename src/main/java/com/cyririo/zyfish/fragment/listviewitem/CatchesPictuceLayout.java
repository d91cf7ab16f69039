/*
 * Renders one list row of catch media in one of three shapes: a screen-wide 16:9 video cover, a
 * single picture scaled to a height cap and the screen width, or up to three square thumbnails
 * with a total-count label. init inflates the row and computes the square thumbnail size once.
 * shouldUpdateViewWithItem resets every optional view, picks the shape from the bound
 * CatchesPictuceItem and loads images through SingleObject. The isVideo flag saved while binding
 * is read again by onClick, so taps follow the video or picture path of the item last bound. Both
 * paths end in the item's image click listener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.fragment.widget.CatchesPictureImageView;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class CatchesPictuceLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    /**
     * Callback held by the item and fired for taps on any of the three images; isVideo carries the
     * bound item's flag so one handler can serve both pictures and video covers.
     */
    public interface onCatchesImageClickListener {
        void onCatchesImageClick(CatchesPageEntity pageEntity, CatchesPictuceItem item, boolean isVideo);
    }

    public interface onCatchesVideoClickListener {
        void onCatchesVideoClick(CatchesPageEntity pageEntity, CatchesPictuceItem item);
    }

    private CatchesPictureImageView catcheImageOne;
    private CatchesPictureImageView catcheImageTwo;
    private CatchesPictureImageView catcheImageThree;
    private TextView catcheSizeTv;
    private LinearLayout catches_picture_layout;
    private TextView catche_videotime_tv;
    /**
     * Set on each bind and read by onClick, so it must match the item currently shown.
     */
    private boolean isVideo;

    /**
     * Side of each square thumbnail in pixels, computed once in init from the display width.
     */
    private int multiImageWidth;
    private int multiImageSpace;

    public CatchesPictuceLayout(Context context) {
        super(context);
    }

    public CatchesPictuceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesPictuceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_pictuce_layout, this, true);
        catcheImageOne = (CatchesPictureImageView) findViewById(R.id.catche_image_one);
        catcheImageTwo = (CatchesPictureImageView) findViewById(R.id.catche_image_two);
        catcheImageThree = (CatchesPictureImageView) findViewById(R.id.catche_image_three);
        catcheImageOne.setOnClickListener(this);
        catcheImageTwo.setOnClickListener(this);
        catcheImageThree.setOnClickListener(this);
        catches_picture_layout = (LinearLayout) findViewById(R.id.catches_picture_layout);
        catcheSizeTv = (TextView) findViewById(R.id.catche_size_tv);
        catche_videotime_tv = (TextView) findViewById(R.id.catche_videotime_tv);

        multiImageSpace = getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
        // Three squares share the display width minus two gaps and a 10 dip margin: with a 1080 px
        // display, a 12 px gap and 30 px for the margin, (1080 - 24 - 30) / 3 = 342 px.
        multiImageWidth = (DisplayUtils.getDisplayWidth(mContext) - multiImageSpace * 2 - DisplayUtils.dip2px(mContext, 10)) / 3;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Rows are rebound to other items, so every optional view is hidden first and each branch
        // below shows only what the new item needs.
        catcheImageOne.setVisibility(View.GONE);
        catcheImageTwo.setVisibility(View.GONE);
        catcheImageThree.setVisibility(View.GONE);
        catcheSizeTv.setVisibility(View.GONE);
        catche_videotime_tv.setVisibility(GONE);

        CatchesPictuceItem pictuceItem = (CatchesPictuceItem) item;
        boolean isSinglePicture = pictuceItem.isSinglePicture();
        List<CatchesPageEntity> pageEntities = pictuceItem.getPageEntities();
        int totalCount = pictuceItem.getPicCount();
        int imgSize = pageEntities.size();
        isVideo = pictuceItem.getisVideo();
        // Video takes precedence over picture count: a video row shows only the first entity as
        // its cover, so the list must hold at least one entity.
        if (isVideo){
            catche_videotime_tv.setVisibility(VISIBLE);
            CatchesPageEntity pageEntity = pageEntities.get(0);

            // The length text is set only when the length is non-zero, and it is shown with a
            // double-prime mark after the number.
            if (pictuceItem.getVideoLong() != 0){
                catche_videotime_tv.setText(pictuceItem.getVideoLong() + "″");
            }

            // The dynamic URL is preferred, falling back to the plain image URL only when it is
            // null; this full URL, not a sized thumbnail, is what gets loaded below.
            String avatarUrl = pageEntity.getdynamicUrl();
            //这里的获取原图地址与非动图不同
            if (avatarUrl == null){
                avatarUrl = pageEntity.getImageUrl();
            }
            float singleImageHeight = singleImageHeight(pageEntity);
            int yHeight = pageEntity.getHeight();
            int xWidth = pageEntity.getWidth();

            //按屏幕宽度以16:9显示视频封面
            DisplayMetrics metrics = catches_picture_layout.getResources().getDisplayMetrics();
            float i = metrics.widthPixels;
            int xxWidth = (int) i;
            // Height is width / 16 * 9 in float math, then truncated: a 1080 px wide screen gives
            // 607.5, stored as 607.
            int yyHeight = (int) (i / 16 * 9);

            String singleThumbnailImgUrl = pageEntity.getSingleThumbnailImgUrl(avatarUrl,xxWidth,yyHeight);

            int multiImageSpace = getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
            FrameLayout.LayoutParams viewGroup = new FrameLayout.LayoutParams(xxWidth, yyHeight);
            viewGroup.setMargins(0, 0, 0, multiImageSpace);
            catcheImageOne.setPageEntity(pageEntities.get(0));
            catcheImageOne.setLayoutParams(viewGroup);
            // CENTER_CROP fills the fixed box, cropping the cover rather than letterboxing it.
            catcheImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            catcheImageOne.setVisibility(View.VISIBLE);

            SingleObject.getInstance().getDefaultSingleGlideHarverstPictureOptionsBuilder(mContext, avatarUrl, catcheImageOne);
        }else if (imgSize == 1 && isSinglePicture) {
            CatchesPageEntity pageEntity = pageEntities.get(0);
            String avatarUrl = pageEntity.getImageUrl();
            float singleImageHeight = singleImageHeight(pageEntity);
            int yHeight = pageEntity.getHeight();
            int xWidth = pageEntity.getWidth();
            // Width keeps the source aspect ratio at the capped height, then is capped by the
            // screen: an 800 x 1200 source with a 600 px height cap gives 600 / 1200 * 800 = 400
            // px. A zero source height makes this NaN, which the int cast turns into 0.
            int xxWidth = (int) singleImageWitdh((singleImageHeight / yHeight) * xWidth);
            int yyHeight = (int) singleImageHeight;
            String singleThumbnailImgUrl = pageEntity.getSingleThumbnailImgUrl(avatarUrl, xxWidth, yyHeight);
            int multiImageSpace = getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
            FrameLayout.LayoutParams viewGroup = new FrameLayout.LayoutParams(xxWidth, yyHeight);
            viewGroup.setMargins(0, 0, 0, multiImageSpace);
            catcheImageOne.setPageEntity(pageEntities.get(0));
            catcheImageOne.setLayoutParams(viewGroup);
            catcheImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            catcheImageOne.setVisibility(View.VISIBLE);

            // Unlike the video branch, this loads the thumbnail URL built for the computed width
            // and height.
            SingleObject.getInstance().getDefaultSingleGlideHarverstPictureOptionsBuilder(mContext, singleThumbnailImgUrl, catcheImageOne);
        }else {
            // Each view gets its own params object: the first square has no margins, while the
            // second and third are pushed right by the gap and get the gap as a bottom margin.
            LinearLayout.LayoutParams viewGroup = new LinearLayout.LayoutParams(multiImageWidth, multiImageWidth);
            viewGroup.setMargins(multiImageSpace, 0, 0, multiImageSpace);

            FrameLayout.LayoutParams viewGroup2 = new FrameLayout.LayoutParams(multiImageWidth, multiImageWidth);
            FrameLayout.LayoutParams viewGroup3 = new FrameLayout.LayoutParams(multiImageWidth, multiImageWidth);
            viewGroup2.setMargins(multiImageSpace, 0, 0, multiImageSpace);

            catcheImageOne.setLayoutParams(viewGroup3);
            catcheImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);

            catcheImageTwo.setLayoutParams(viewGroup);
            catcheImageThree.setLayoutParams(viewGroup2);
            // Slots fill in list order; with an empty list all three stay hidden, and entities
            // past the third are not drawn.
            if (imgSize >= 1) {
                catcheImageOne.setVisibility(VISIBLE);
                catcheImageOne.setPageEntity(pageEntities.get(0));
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, pageEntities.get(0)
                        .getThumbnailAvatorUrl(), catcheImageOne);
            }
            if (imgSize >= 2) {
                catcheImageTwo.setVisibility(VISIBLE);
                catcheImageTwo.setPageEntity(pageEntities.get(1));
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, pageEntities.get(1)
                        .getThumbnailAvatorUrl(), catcheImageTwo);
            }
            if (imgSize >= 3) {
                catcheImageThree.setVisibility(VISIBLE);
                catcheImageThree.setPageEntity(pageEntities.get(2));
                // The label shows the item's total picture count, which can exceed the three
                // drawn, and appears only when the third slot is filled.
                catcheSizeTv.setText(totalCount + " 图");
                catcheSizeTv.setVisibility(View.VISIBLE);
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext, pageEntities.get(2)
                        .getThumbnailAvatorUrl(), catcheImageThree);
            }

        }

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

        // All three image ids share one path; the isVideo flag from the last bind, not the view,
        // decides which handler runs.
        switch (v.getId()) {
            case R.id.catche_image_one:
            case R.id.catche_image_two:
            case R.id.catche_image_three:
                if (isVideo){
                    imageVideoViewClicked((CatchesPictureImageView) v);
                }else {
                    imageViewClicked((CatchesPictureImageView) v);
                }
                break;
        }
    }

    /**
     * Forwards the tapped view's own page entity, so the receiver knows which of the three images
     * was tapped; with no listener on the item the tap does nothing.
     */
    private void imageViewClicked(CatchesPictureImageView clickedView) {
        CatchesPictuceItem pictuceItem = (CatchesPictuceItem) item;
        onCatchesImageClickListener listener = pictuceItem.getmOnCatchesImageClickListener();
        if (listener != null) {
            listener.onCatchesImageClick(clickedView.getPageEntity(), pictuceItem,isVideo);
        }
    }
    /**
     * Video path: sends the same callback as a picture tap, with isVideo true so the listener can
     * tell the two apart.
     */
    private void imageVideoViewClicked(CatchesPictureImageView clickedView){
        final CatchesPictuceItem pictuceItem = (CatchesPictuceItem) item;
        onCatchesImageClickListener listener = pictuceItem.getmOnCatchesImageClickListener();

        if (listener != null) {
            listener.onCatchesImageClick(clickedView.getPageEntity(), pictuceItem,isVideo);
        }
    }

    /**
     * Returns the entity's pixel height capped at the catches_single_image_height dimension, so
     * tall pictures shrink while short ones keep their size.
     */
    public float singleImageHeight(CatchesPageEntity pageEntity) {
        int yPx = pageEntity.getHeight();

        return Math.min(yPx, getResources().getDimensionPixelOffset(R.dimen.catches_single_image_height));
    }

    /**
     * Caps a candidate width at the display width less 20 dip, so a wide picture stays inside the
     * row.
     */
    public float singleImageWitdh(float height) {
        float xPx = height;
        int maxWidth = DisplayUtils.getDisplayWidth(mContext) - DisplayUtils.dip2px(mContext, 20);
        return Math.min(xPx, maxWidth);
    }

}

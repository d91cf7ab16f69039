/*
 * Lays out up to three picture thumbnails for one comment and reports taps on them. init inflates
 * the layout, registers this view as the click listener of the three image views, and computes the
 * grid cell size once. shouldUpdateViewWithItem hides every child, then either sizes one image to
 * its own aspect ratio or fills up to three square cells plus a count label. Each image view keeps
 * the CatchesPageEntity it shows, so onClick can pass that entity and the current item to the
 * listener the item carries.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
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

public class AnglingDetailCommentPictureItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private CatchesPictureImageView catcheImageOne;
    private CatchesPictureImageView catcheImageTwo;
    private CatchesPictureImageView catcheImageThree;
    private TextView catcheSizeTv;

    /**
     * Gap in pixels between grid cells, read from a dimension resource; it is also the left and
     * bottom margin of every cell.
     */
    private int multiImageSpace;
    /**
     * Side of one square cell: the display width minus two gaps and 10 dp, divided by three with
     * integer truncation. For example, with a 1080 px display, a 15 px gap and 10 dp equal to 30
     * px, the result is (1080 - 30 - 30) / 3 = 340 px.
     */
    private int multiImageWidth;

    public AnglingDetailCommentPictureItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailCommentPictureItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailCommentPictureItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_pictuce_layout, this, true);
        catcheImageOne = (CatchesPictureImageView) findViewById(R.id.catche_image_one);
        catcheImageTwo = (CatchesPictureImageView) findViewById(R.id.catche_image_two);
        catcheImageThree = (CatchesPictureImageView) findViewById(R.id.catche_image_three);
        catcheSizeTv = (TextView) findViewById(R.id.catche_size_tv);

        // All three image views share this single listener, and onClick tells them apart by view
        // id.
        catcheImageOne.setOnClickListener(this);
        catcheImageTwo.setOnClickListener(this);
        catcheImageThree.setOnClickListener(this);

        multiImageSpace = getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
        multiImageWidth = (DisplayUtils.getDisplayWidth(mContext) - 2 * multiImageSpace - DisplayUtils.dip2px(mContext, 10)) / 3;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Every child is hidden first so that a reused view shows only the cells this item fills.
        catcheImageOne.setVisibility(GONE);
        catcheImageTwo.setVisibility(GONE);
        catcheImageThree.setVisibility(GONE);
        catcheSizeTv.setVisibility(GONE);

        AnglingDetailCommentPictureItem imageItem = (AnglingDetailCommentPictureItem) item;
        boolean isSingleImage = imageItem.isSinglePicture();
        List<CatchesPageEntity> catchesPageEntities = imageItem.getPageEntities();
        int picCount = imageItem.getPicCount();
        int count = catchesPageEntities.size();
        // Single mode needs both the flag and exactly one entity. Anything else, including one
        // entity without the flag, goes to the grid branch, which draws up to three cells.
        if (count == 1 && isSingleImage) {
            CatchesPageEntity pageEntity = catchesPageEntities.get(0);
            String imageUrl = pageEntity.getImageUrl();
            // The height is the picture's own height capped by a dimension resource, and the width
            // is scaled by the same ratio and then capped. For example, an 800x1200 picture with a
            // 600 px cap gives height 600 and width 600 / 1200 * 800 = 400.
            float imgHeight = singleImageHeight(pageEntity);
            int imgWidth = (int) singleImageWitdh(imgHeight / pageEntity.getHeight() * pageEntity.getWidth());

            // The thumbnail URL is requested at exactly the pixel size the image will be drawn.
            String imageUrlLoad = pageEntity.getSingleThumbnailImgUrl(imageUrl, imgWidth, (int)imgHeight);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, (int) imgHeight);
            int margin = getResources().getDimensionPixelOffset(R.dimen.catches_multi_image_space);
            layoutParams.setMargins(margin,0,0, margin);
            catcheImageOne.setPageEntity(catchesPageEntities.get(0));
            catcheImageOne.setLayoutParams(layoutParams);
            catcheImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            catcheImageOne.setVisibility(VISIBLE);
            SingleObject.getInstance().getDefaultSingleGlideHarverstPictureOptionsBuilder(mContext,imageUrlLoad,catcheImageOne);
        } else {

            // Image two gets LinearLayout params while images one and three get FrameLayout
            // params, because the params type has to match each view's parent container in the
            // inflated layout.
            int picSize = multiImageWidth;
            LinearLayout.LayoutParams multiAndTwoParams = new LinearLayout.LayoutParams(picSize, picSize);
            multiAndTwoParams.setMargins(multiImageSpace, 0, 0, multiImageSpace);

            FrameLayout.LayoutParams firstAndThreeParams = new FrameLayout.LayoutParams(picSize,picSize);
            firstAndThreeParams.setMargins(multiImageSpace, 0, 0, multiImageSpace);

            // Params are set even on cells that stay hidden, so a view reused after a single
            // picture loses that picture's custom size.
            catcheImageOne.setLayoutParams(firstAndThreeParams);
            catcheImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            catcheImageTwo.setLayoutParams(multiAndTwoParams);
            catcheImageThree.setLayoutParams(firstAndThreeParams);

            // Cells are filled in list order; entities beyond the third are not drawn.
            if (count>= 1){
                catcheImageOne.setVisibility(VISIBLE);
                catcheImageOne.setPageEntity(catchesPageEntities.get(0));
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,catchesPageEntities.get(0).getThumbnailAvatorUrl(),catcheImageOne);
            }

            if (count >= 2){
                catcheImageTwo.setVisibility(VISIBLE);
                catcheImageTwo.setPageEntity(catchesPageEntities.get(1));
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,catchesPageEntities.get(1).getThumbnailAvatorUrl(),catcheImageTwo);
            }

            if (count >= 3){
                catcheImageThree.setVisibility(VISIBLE);
                catcheImageThree.setPageEntity(catchesPageEntities.get(2));
                // The label shows picCount, the item's separate total, rather than count, and
                // appears only when a third cell is drawn; for example, picCount 7 with three
                // entries shows 7 followed by the suffix.
                catcheSizeTv.setText(picCount + " 图");
                catcheSizeTv.setVisibility(VISIBLE);
                SingleObject.getInstance().getDefaultGlideHarverstPictureOptionsBuilder(mContext,catchesPageEntities.get(2).getThumbnailAvatorUrl(),catcheImageThree);

            }
        }


        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.catche_image_one:
            case R.id.catche_image_two:
            case R.id.catche_image_three:
                imageViewClicked((CatchesPictureImageView) view);
                break;
        }
    }

    private void imageViewClicked(CatchesPictureImageView imageView) {
        AnglingDetailCommentPictureItem item = (AnglingDetailCommentPictureItem) this.item;
        // The listener comes from the item rather than from this view, so each row reports to its
        // own handler; if the item has no listener, the tap is ignored.
        AnglingDetailCommentPictureItemLayout.onCatchesImageClickListener clickListener = item.getmOnCatchesImageClickListener();
        if (clickListener != null) {
            clickListener.onCatchesImageClick(imageView.getPageEntity(), item);
        }
    }

    /**
     * Callback for picture taps; it receives the entity held by the tapped image view and the
     * row's item.
     */
    public interface onCatchesImageClickListener {
        void onCatchesImageClick(CatchesPageEntity pageEntity, AnglingDetailCommentPictureItem item);
    }

    /**
     * 获取单张图的显示高度
     */
    public float singleImageHeight(CatchesPageEntity pageEntity) {
        // The result never exceeds the resource height, and smaller pictures keep their natural
        // height, so a picture is never enlarged here.
        int maxHeight = getResources().getDimensionPixelOffset(R.dimen.catches_single_image_height);
        float result = (float) Math.min(pageEntity.getHeight(), maxHeight);
        return result;
    }

    /**
     * 获取单张图的显示宽度
     */
    public float singleImageWitdh(float witdh) {
        // The width is capped at the display width minus 20 dp; the caller then narrows this float
        // to int, which truncates it.
        return Math.min(witdh, DisplayUtils.getDisplayWidth(mContext) - DisplayUtils.dip2px(mContext, 20));
    }
}

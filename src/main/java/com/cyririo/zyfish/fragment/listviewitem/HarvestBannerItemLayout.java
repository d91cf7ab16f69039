/*
 * Row view that shows a campaign banner picture sized to the screen width. On bind it takes the
 * first page entry of the item's catches entity and can add 10 dp side margins and a divider line.
 * It then sets the image view's width and height from the page's pixel size through
 * setImageWidthAndHeight and loads the thumbnail. Tapping the image passes the bound item to the
 * item's OnHarvestBannerClickListener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

/**
 * item banner
 **/
public class HarvestBannerItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {
    private ImageView harvestBannerImageView;
    private LinearLayout layoutView;
    private View lineBanner;

    /**
     * 10 dp converted to pixels in init; it serves as the side margin and also narrows the image
     * width by twice its value.
     */
    private int marginSize;

    public HarvestBannerItemLayout(Context context) {
        super(context);
    }

    public HarvestBannerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HarvestBannerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        marginSize = DisplayUtils.dip2px(mContext,10);
        LayoutInflater.from(mContext).inflate(R.layout.harvest_banner_item, this, true);
        harvestBannerImageView = (ImageView) findViewById(R.id.half_imageView);
        layoutView = (LinearLayout)findViewById(R.id.layout_view);
        lineBanner = findViewById(R.id.line_banner);
        // Only the image is made clickable here, and onClick checks for this same id.
        harvestBannerImageView.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        HarvestBannerItem harvestBannerItem = (HarvestBannerItem) item;
        CatchesEntity catchesEntity = harvestBannerItem.getCatchesEntity();
        boolean shouldShowPadding = harvestBannerItem.isShouldShowPadding();
        // The divider is hidden on every bind and shown again only for padded banners.
        lineBanner.setVisibility(GONE);
        if (catchesEntity != null) {
            List<CatchesPageEntity> pageEntity = catchesEntity.getPage();
            // With no entity or no pages, nothing is resized or loaded.
            if (pageEntity != null && pageEntity.size() > 0) {
                CatchesPageEntity catchesPageEntity = pageEntity.get(0);
                int height = catchesPageEntity.getHeight();
                int width = catchesPageEntity.getWidth();

                if(shouldShowPadding){
                    // The margins go on the wrapper layoutView. setImageWidthAndHeight reduces the
                    // image width by the same total, so the image fits between the margins.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(marginSize, 0, marginSize, 0);
                    layoutView.setLayoutParams(layoutParams);
                    lineBanner.setVisibility(VISIBLE);
                }
                // Width and height here are the picture's own pixel size from the page entry, not
                // the view's.
                setImageWidthAndHeight(harvestBannerImageView, width, height,shouldShowPadding);
                String thumbnailActivityPostUrl = catchesPageEntity.getThumbnailActivityPostUrl();
                SingleObject.getInstance().getDefaultGlideCampaintTranslatePictureOptionsBuilder(mContext, thumbnailActivityPostUrl, harvestBannerImageView);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // item is the base class's field for the bound entry; the cast requires it to be a
        // HarvestBannerItem.
        HarvestBannerItem harvestBannerItem = (HarvestBannerItem) item;
        if (v.getId() == R.id.half_imageView) {
            OnHarvestBannerClickListener onHarvestBannerClickListener = harvestBannerItem.getOnHarvestBannerClickListener();
            if (onHarvestBannerClickListener != null) {
                onHarvestBannerClickListener.onHarvestBannerClick(harvestBannerItem);
            }
        }
    }

    //获取当前手机的宽度，图片的目的高度，最后设置图片宽和高。
    public void setImageWidthAndHeight(View view, int width, int height,boolean shouldShowPadding) {
        int w = 0;
        if(shouldShowPadding){
            // Subtracts both side margins; on a 1080 px screen with a 30 px margin, w is 1020.
            w = DisplayUtils.getDisplayWidth(getContext())-(marginSize*2);
        }else {
            w = DisplayUtils.getDisplayWidth(getContext());
        }
        // Keeps the source aspect ratio; for example, a 1080 px wide screen with a 750x300 image
        // gives h = 1080*300/750 = 432. A width of 0 leaves the height to wrap the content.
        int h = width != 0 ? w * height / width : ViewGroup.LayoutParams.WRAP_CONTENT;
        // LinearLayout params are set, so the view passed in is expected to sit in a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        view.setLayoutParams(params);
    }

    /**
     * Receives the tapped banner's item and is supplied through
     * HarvestBannerItem.setOnHarvestBannerClickListener.
     */
    public interface OnHarvestBannerClickListener {
        void onHarvestBannerClick(HarvestBannerItem harvestBannerItem);
    }
}

package com.cyririo.zyfish.thirdparty.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyririo.zyfish.domain.news.NewsContinentFilterJSONModel;
import com.cyririo.zyfish.ui.widget.MuiltipleImageView;

import java.util.List;

/**
 * Makes the pages of a CycleViewPager.
 */
public class ViewFactory {

    /**
     * A page that shows the image at url, filling the page.
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a null url the page stays an empty view and no load is started.
        if (url != null) {
            Glide.with(context).load(url).into(imageView);
        }
        return imageView;
    }

    /** Images side by side on one page of a multiple-picture banner. */
    private static final int MULTIPLE_IMAGE_COUNT = 3;

    /**
     * A page with up to three images side by side, each as wide as a third of the page. Each image
     * is a MuiltipleImageView that carries its entry and the banner type for the page's click
     * handler.
     */
    public static View getMultipleImageView(final Context context, List<NewsContinentFilterJSONModel> models, String bannerType) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MULTIPLE_IMAGE_COUNT; i++) {
            // Zero width with weight 1 gives each of the three slots an equal share of the row,
            // filled or not.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // A null list gives a page of three empty slots.
            if (models == null || i >= models.size()) {
                // A short last page keeps its images at a third of the width.
                page.addView(new View(context), params);
                continue;
            }
            MuiltipleImageView imageView = new MuiltipleImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setNewsContinentFilterJSONModel(models.get(i));
            imageView.setBannerType(bannerType);
            // An entry without an image url still takes its slot, which stays empty.
            if (models.get(i).getImageUrl() != null) {
                Glide.with(context).load(models.get(i).getImageUrl()).into(imageView);
            }
            page.addView(imageView, params);
        }
        return page;
    }
}

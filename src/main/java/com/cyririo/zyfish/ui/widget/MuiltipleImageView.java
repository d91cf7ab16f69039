/*
 * Extends ImageView with two values that callers set and read back: a NewsContinentFilterJSONModel
 * and a banner type string. The constructors only forward to ImageView, so both fields stay null
 * until their setters run, and code that later gets hold of the view can read from it what the
 * image stands for.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.domain.news.NewsContinentFilterJSONModel;

public class MuiltipleImageView extends ImageView {
    private NewsContinentFilterJSONModel newsContinentFilterJSONModel;
    private String bannerType;

    public MuiltipleImageView(Context context) {
        super(context);
    }

    public MuiltipleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MuiltipleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsContinentFilterJSONModel getNewsContinentFilterJSONModel() {
        return newsContinentFilterJSONModel;
    }

    public void setNewsContinentFilterJSONModel(NewsContinentFilterJSONModel newsContinentFilterJSONModel) {
        this.newsContinentFilterJSONModel = newsContinentFilterJSONModel;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }
}

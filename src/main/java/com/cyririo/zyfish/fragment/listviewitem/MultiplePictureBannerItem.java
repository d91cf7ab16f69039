/*
 * Item for a picture banner row, carrying a list of NewsContinentFilterJSONModel entries and a
 * banner type string. layoutClass pairs it with MultiplePictureBannerItemLayout, which renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsContinentFilterJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class MultiplePictureBannerItem extends ZYListViewBaseItem {

    /**
     * The list is stored as given, with no copy; changes made by the caller afterwards show up
     * through the getter.
     */
    private List<NewsContinentFilterJSONModel> newsContinentFilterJSONModels;
    private String bannerType;


    public List<NewsContinentFilterJSONModel> getNewsContinentFilterJSONModels() {
        return newsContinentFilterJSONModels;
    }

    public void setNewsContinentFilterJSONModels(List<NewsContinentFilterJSONModel> newsContinentFilterJSONModels) {
        this.newsContinentFilterJSONModels = newsContinentFilterJSONModels;
    }

    @Override
    public Class layoutClass() {
        return MultiplePictureBannerItemLayout.class;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }
}

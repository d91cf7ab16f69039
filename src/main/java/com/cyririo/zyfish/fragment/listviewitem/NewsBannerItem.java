/*
 * Holds the data for one banner row: the list of banner models and the click listener, which
 * NewsBannerItemLayout reads. layoutClass names that layout as the view to build. The layout takes
 * the image size from the first model and cycles only when the list holds more than one entry.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class NewsBannerItem extends ZYListViewBaseItem {

    private NewsBannerItemLayout.OnNewsBannerItemClickListener onNewsBannerItemClickListener;

    private List<NewsBannerJSONModle> newsBannerJSONModleList;

    public NewsBannerItemLayout.OnNewsBannerItemClickListener getOnNewsBannerItemClickListener() {
        return onNewsBannerItemClickListener;
    }

    public void setOnNewsBannerItemClickListener(NewsBannerItemLayout.OnNewsBannerItemClickListener onNewsBannerItemClickListener) {
        this.onNewsBannerItemClickListener = onNewsBannerItemClickListener;
    }

    public List<NewsBannerJSONModle> getNewsBannerJSONModleList() {
        return newsBannerJSONModleList;
    }

    public void setNewsBannerJSONModleList(List<NewsBannerJSONModle> newsBannerJSONModleList) {
        this.newsBannerJSONModleList = newsBannerJSONModleList;
    }

    @Override
    public Class layoutClass() {
        return NewsBannerItemLayout.class;
    }
}

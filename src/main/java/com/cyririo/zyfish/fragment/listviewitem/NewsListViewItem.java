/*
 * Base data item for news rows, carrying a NewsJSONModel and two flags.
 * NoPictureNewsItemMenuLayout reads the flags to decide whether its edit and delete buttons are
 * visible, and the subclasses shown here override layoutClass to pick their view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class NewsListViewItem extends ZYListViewBaseItem {
    private NewsJSONModel newsJSONModel;

    private boolean shouldShowEdit;

    private boolean shouldShowDelete;

    public NewsJSONModel getNewsJSONModel() {
        return newsJSONModel;
    }

    public void setNewsJSONModel(NewsJSONModel newsJSONModel) {
        this.newsJSONModel = newsJSONModel;
    }

    public boolean isShouldShowEdit() {
        return shouldShowEdit;
    }

    public void setShouldShowEdit(boolean shouldShowEdit) {
        this.shouldShowEdit = shouldShowEdit;
    }

    public boolean isShouldShowDelete() {
        return shouldShowDelete;
    }

    public void setShouldShowDelete(boolean shouldShowDelete) {
        this.shouldShowDelete = shouldShowDelete;
    }
}

/*
 * Item that holds a NewsJSONModel and a visibility flag and is displayed as a
 * Skill_Detail_item_Layout row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class Skill_Detail_Item extends ZYListViewBaseItem {
    /**
     * The getter and setter, though named differently, both read and write this one field.
     */
    private NewsJSONModel NewsHarvestCategaryJSONModle;
    /**
     * False until setIsVisibel is called.
     */
    private boolean visible;
    @Override
    public Class layoutClass() {
        return Skill_Detail_item_Layout.class;
    }

    public NewsJSONModel getNewsDetailitemCategaryJSONModle() {
        return NewsHarvestCategaryJSONModle;
    }

    public void setNewsDetailitemCategaryJSONModle(NewsJSONModel newsHarvestCategaryJSONModle) {
        this.NewsHarvestCategaryJSONModle = newsHarvestCategaryJSONModle;
    }
    public void setIsVisibel(boolean visible){
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

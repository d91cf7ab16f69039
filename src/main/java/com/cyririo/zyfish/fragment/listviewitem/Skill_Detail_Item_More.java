/*
 * Holds the data for one list row drawn by Skill_Detail_item_More_Layout: a news model whose title
 * may be shown, a tag string the layout compares with "more" and "shouqi", and a list of other
 * list items. Each setter stores the value it is given, without copying it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;

import java.util.List;

public class Skill_Detail_Item_More extends ZYListViewBaseItem {

    private NewsJSONModel NewsHarvestCategaryJSONModle;
    private String tag;
	/**
	 * Skill_Detail_item_More_Layout never reads this list; it uses only the model and the tag.
	 */
	private List<ZYListViewItem> listItems;

    @Override
    public Class layoutClass() {
        // Skill_Detail_item_More_Layout casts the bound item back to this class, so the two must
        // stay paired.
        return Skill_Detail_item_More_Layout.class;
    }

    public NewsJSONModel getNewsDetailitemCategaryJSONModle() {
        return NewsHarvestCategaryJSONModle;
    }

    public void setNewsDetailitemCategaryJSONModle(NewsJSONModel newsHarvestCategaryJSONModle) {
        NewsHarvestCategaryJSONModle = newsHarvestCategaryJSONModle;
    }
    
    public void setTag(String tag) {
    	this.tag = tag;
    }
    
    public  String getTag(){
    	return tag;
    }
    
    public void setListItems(List<ZYListViewItem> listItems) {
    	this.listItems = listItems;
    }
    
    public List<ZYListViewItem> getListItems() {
    	return listItems;
    }
    
}

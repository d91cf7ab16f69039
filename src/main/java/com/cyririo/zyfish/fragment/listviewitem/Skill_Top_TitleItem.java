/*
 * Holds the NewsHarvestCategaryJSONModle for a heading row drawn by Skill_Top_TitleItemLayout,
 * which shows the model's name in bold. The model is stored and returned as given.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsHarvestCategaryJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class Skill_Top_TitleItem extends ZYListViewBaseItem {

	private NewsHarvestCategaryJSONModle NewsHarvestCategaryJSONModle;

	@Override
	public Class layoutClass() {
		// Skill_Top_TitleItemLayout casts the bound item back to this type, so the pairing must
		// stay in step.
		return Skill_Top_TitleItemLayout.class;
	}

	public NewsHarvestCategaryJSONModle getNewsHarvestCategaryJSONModle() {
		return NewsHarvestCategaryJSONModle;
	}

	public void setNewsHarvestCategaryJSONModle(
			NewsHarvestCategaryJSONModle newsHarvestCategaryJSONModle) {
		NewsHarvestCategaryJSONModle = newsHarvestCategaryJSONModle;
	}

}

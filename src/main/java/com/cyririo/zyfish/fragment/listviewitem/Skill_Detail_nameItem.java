/*
 * Carries one NewsMoreSkillCategaryJSONModle for a list row drawn by Skill_Detail_nameItemLayout,
 * which shows the model's name. The accessors store and return the model as given.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsMoreSkillCategaryJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class Skill_Detail_nameItem extends ZYListViewBaseItem {

	private NewsMoreSkillCategaryJSONModle NewsHarvestCategaryJSONModle;

	@Override
	public Class layoutClass() {
		// Skill_Detail_nameItemLayout casts the bound item back to this class.
		return Skill_Detail_nameItemLayout.class;
	}

	public NewsMoreSkillCategaryJSONModle getNewsDetailCategaryJSONModle() {
		return NewsHarvestCategaryJSONModle;
	}

	public void setNewsDetailCategaryJSONModle(
			NewsMoreSkillCategaryJSONModle newsHarvestCategaryJSONModle) {
		NewsHarvestCategaryJSONModle = newsHarvestCategaryJSONModle;
	}

}

/*
 * Renders a Skill_Top_TitleItem heading row. init inflates skill_top_title_item_layout and caches
 * its title view. shouldUpdateViewWithItem then writes the model's name into that view in bold.
 * Binding relies on the view cached by init.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsHarvestCategaryJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class Skill_Top_TitleItemLayout extends ZYListViewItemRelativeLayout
		implements View.OnClickListener {

	private TextView skill_toptitle_tv;
	private Skill_Top_TitleItem skilltoptitleItem;

	public Skill_Top_TitleItemLayout(Context context) {
		super(context);
	}

	public Skill_Top_TitleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Skill_Top_TitleItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(
				R.layout.skill_top_title_item_layout, this, true);
		skill_toptitle_tv = (TextView) findViewById(R.id.skill_toptitle_tv);
	}

	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		// Throws ClassCastException if the item is not a Skill_Top_TitleItem.
		skilltoptitleItem = (Skill_Top_TitleItem) item;
		NewsHarvestCategaryJSONModle newsHarvestCategaryJSONModle = skilltoptitleItem
				.getNewsHarvestCategaryJSONModle();

		if (newsHarvestCategaryJSONModle != null) {
			String name = newsHarvestCategaryJSONModle.getName();
			skill_toptitle_tv.setText(name);
			// Bold is set on every bind that has a model, so the style never depends on earlier
			// state; with a null model neither the text nor the typeface changes.
			skill_toptitle_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		}
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {

	}
}

/*
 * Renders a Skill_Detail_nameItem row with the same skill_top_title_item_layout resource that
 * Skill_Top_TitleItemLayout uses. Unlike that class, it hides the second image view at init and
 * sets no bold typeface. init inflates the resource and caches the views. shouldUpdateViewWithItem
 * then puts the model's name into the title when the item has a model.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsMoreSkillCategaryJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class Skill_Detail_nameItemLayout extends ZYListViewItemRelativeLayout
		implements View.OnClickListener {

	private TextView skill_toptitle_tv;
	private Skill_Detail_nameItem skilltoptitleItem;
	private ImageView skill_toptitle_iv2;

	public Skill_Detail_nameItemLayout(Context context) {
		super(context);
	}

	public Skill_Detail_nameItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Skill_Detail_nameItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(
				R.layout.skill_top_title_item_layout, this, true);
		skill_toptitle_tv = (TextView) findViewById(R.id.skill_toptitle_tv);

		skill_toptitle_iv2 = (ImageView) findViewById(R.id.skill_toptitle_iv2);
		// Hidden once at inflation; binding never touches it, so it stays GONE for every item this
		// view shows.
		skill_toptitle_iv2.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		// Throws ClassCastException if the item is not a Skill_Detail_nameItem.
		skilltoptitleItem = (Skill_Detail_nameItem) item;
		NewsMoreSkillCategaryJSONModle newsHarvestCategaryJSONModle = skilltoptitleItem
				.getNewsDetailCategaryJSONModle();

		// A null model leaves the previously shown name in place.
		if (newsHarvestCategaryJSONModle != null) {
			String name = newsHarvestCategaryJSONModle.getName();
			skill_toptitle_tv.setText(name);

		}
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {

	}

}

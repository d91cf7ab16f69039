/*
 * Renders a Skill_Detail_Item_More row as an expand/collapse control. init inflates the row and
 * caches a title view and two icon views. shouldUpdateViewWithItem chooses what to show from the
 * item's tag: with "more", the first icon and the model's title show, and with "shouqi", the
 * second icon shows and the title is cleared. Binding uses the cached views, so it depends on init
 * having run.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class Skill_Detail_item_More_Layout extends
		ZYListViewItemRelativeLayout implements View.OnClickListener {

	private TextView skill_toptitle_tv;
	private ImageView skill_detail_more_iv;
	private ImageView skill_detail_more_iv2;
	private Skill_Detail_Item_More skilltoptitleItem;

	public Skill_Detail_item_More_Layout(Context context) {
		super(context);
	}

	public Skill_Detail_item_More_Layout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Skill_Detail_item_More_Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(R.layout.haidiao_third__item,
				this, true);
		skill_toptitle_tv = (TextView) findViewById(R.id.skill_detail_item_tv);
		skill_detail_more_iv = (ImageView) findViewById(R.id.skill_detail_more_iv);
		skill_detail_more_iv2 = (ImageView) findViewById(R.id.skill_detail_more_iv2);
	}

	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		// Throws ClassCastException if the item is not a Skill_Detail_Item_More.
		skilltoptitleItem = (Skill_Detail_Item_More) item;
		NewsJSONModel newsHarvestCategaryJSONModle = skilltoptitleItem
				.getNewsDetailitemCategaryJSONModle();
		String tag = skilltoptitleItem.getTag();

		// When the model is null nothing changes, even if the tag is set, so the view keeps its
		// earlier state.
		if (newsHarvestCategaryJSONModle != null) {
			String title = newsHarvestCategaryJSONModle.getTitle();
		
			// "more" shows the expand state, "shouqi" the collapse state
			if (tag != null && tag.equals("more")) {
				skill_detail_more_iv.setVisibility(View.VISIBLE);
				skill_detail_more_iv2.setVisibility(View.GONE);
				skill_toptitle_tv.setText(title);
			} else if(tag != null && tag.equals("shouqi")){
				skill_detail_more_iv.setVisibility(View.GONE);
				skill_detail_more_iv2.setVisibility(View.VISIBLE);
				// The title text is emptied, but its visibility is left unchanged.
				skill_toptitle_tv.setText("");
			}
		}
		
		return super.shouldUpdateViewWithItem(item);		
	}

	@Override
	public void onClick(View v) {

	}

}

/*
 * Renders a Skill_Detail_Item row. init inflates the row, caches its title, tip and container
 * views, and builds two reusable layout-param objects. shouldUpdateViewWithItem then binds an
 * item: it sets the title, shows or hides the tip, and gives the inner container full or zero
 * height from the item's visible flag. The cached fields stay null until init has run, so binding
 * depends on init being called first.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class Skill_Detail_item_Layout extends ZYListViewItemRelativeLayout
		implements View.OnClickListener {

	private TextView skill_toptitle_tv;
	private TextView skill_detail_item_tip;
	private Skill_Detail_Item skilltoptitleItem;
	private LinearLayout skill_item_ll;
	/**
	 * Built once in init and reapplied on each bind, so no params object is created per row.
	 */
	private RelativeLayout.LayoutParams visibleParams;
	private RelativeLayout.LayoutParams collapsedParams;

	public Skill_Detail_item_Layout(Context context) {
		super(context);
	}

	public Skill_Detail_item_Layout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Skill_Detail_item_Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(R.layout.haidiao_second__item,
				this, true);
		skill_toptitle_tv = (TextView) findViewById(R.id.skill_detail_item_tv);
		skill_item_ll = (LinearLayout) findViewById(R.id.skill_item_ll);
		skill_detail_item_tip = (TextView) findViewById(R.id.skill_detail_item_tip);
		visibleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// zero height collapses the item without removing it from the list
		collapsedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
	}

	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		// Throws ClassCastException if this layout is given any item that is not a
		// Skill_Detail_Item.
		skilltoptitleItem = (Skill_Detail_Item) item;
		NewsJSONModel newsHarvestCategaryJSONModle = skilltoptitleItem
				.getNewsDetailitemCategaryJSONModle();
		boolean visible = skilltoptitleItem.isVisible();

		// With a null model, the title and tip keep whatever the view showed before, and only the
		// height below is updated.
		if (newsHarvestCategaryJSONModle != null) {
			String title = newsHarvestCategaryJSONModle.getTitle();
			skill_toptitle_tv.setText(title);

			// A null or empty tip sets GONE, so the tip takes no space; any other text makes it
			// visible and shows that text.
			if(newsHarvestCategaryJSONModle.getTip() == null || newsHarvestCategaryJSONModle.getTip().equals("")){
				skill_detail_item_tip.setVisibility(View.GONE);
			}else{
				skill_detail_item_tip.setVisibility(View.VISIBLE);
				skill_detail_item_tip.setText(newsHarvestCategaryJSONModle.getTip());
			}

		}
		// Runs even when the model is null, so the container height always follows the item's
		// visible flag.
		if(visible){
			skill_item_ll.setLayoutParams(visibleParams);
		}else{
			skill_item_ll.setLayoutParams(collapsedParams);
		}
		
		// The return value comes from the base class; this method only adds the view updates
		// above.
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {

	}

}

/*
 * Binds a list of items to grid cells a quarter of the display width wide, for choosing a catch
 * filter value. getView inflates select_harvest_item_layout only for a fresh cell, stores the
 * looked-up child views in a ViewHolde tag, and on recycling takes them back from that tag. Items
 * that are HarvestFilterEntity get their value as the label, blue text plus a visible divider when
 * checked, and a tag image only when their icon URL is non-empty; other items leave the cell's
 * text as it was.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class SelectHarvestGridViewAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	private int DiplayWidth;
	private int itemWidth = 0;
	/**
	 * The list reference is kept as given, so getCount and getItem read its current contents on
	 * each call.
	 */
	public SelectHarvestGridViewAdapter(Context context,List<T> environmentModels){
		super();
		this.list = environmentModels;
		this.mContext = context;
		DiplayWidth = DisplayUtils.getDisplayWidth(context);
		// Each cell gets a quarter of the width, rounded down: 720 becomes 180 and 722 becomes 180
		// too.
		itemWidth = DiplayWidth / 4;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde holde = null;

		if (convertView == null) {
			holde = new ViewHolde();
			// Inflating with a null parent drops the root's XML layout parameters, which is why
			// explicit parameters are set two lines below.
			convertView = View.inflate(mContext, R.layout.select_harvest_item_layout, null);
			holde.textView = (TextView) convertView.findViewById(R.id.reward_count_tv);
			holde.hotTagImg = (ImageView) convertView.findViewById(R.id.hot_tag_img);
			holde.rewardLayout = (LinearLayout) convertView.findViewById(R.id.reward_layout);
			holde.lineBlueView = convertView.findViewById(R.id.line_blue_view);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setTag(holde);
		} else {
			holde = (ViewHolde) convertView.getTag();
		}
		
		Object object = getItem(position);
		int selectColor = mContext.getResources().getColor(R.color.blue);
		int unSelectColor = mContext.getResources().getColor(R.color.userinfo_invo_tv_color);

		// Reset before binding so a reused cell cannot carry the previous item's divider into a
		// non-matching item.
		holde.lineBlueView.setVisibility(View.INVISIBLE);
		if (object instanceof HarvestFilterEntity){
			HarvestFilterEntity campaignAreaEntity = (HarvestFilterEntity) object;
			String area = campaignAreaEntity.getValue();
			boolean isCheck = campaignAreaEntity.isCheck();
			String iconUrl = campaignAreaEntity.getIconUrl();
			if (isCheck){
				holde.textView.setTextColor(selectColor);
				holde.lineBlueView.setVisibility(View.VISIBLE);
			}else {
				holde.lineBlueView.setVisibility(View.INVISIBLE);
				holde.textView.setTextColor(unSelectColor);
			}

			// Concatenating with an empty string always hands setText a String; a null value is
			// shown as the text null.
			holde.textView.setText(""+area);
			// Cleared first since the cell may be recycled; a null or empty URL leaves the image
			// hidden.
			holde.hotTagImg.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(iconUrl)) {
				holde.hotTagImg.setVisibility(View.VISIBLE);
				// Passes the context, URL and image view to the SingleObject helper only for a
				// non-empty URL.
				SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, iconUrl, holde.hotTagImg);
			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// The inherited value makes every cell one view type, keeping the ViewHolde cast in
		// getView consistent.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	
	public class ViewHolde {
		TextView textView;
		ImageView hotTagImg;
		LinearLayout rewardLayout;
		View lineBlueView;
	}

}

/*
 * Binds a list of items to grid cells, each a quarter of the display width, for picking an area.
 * getView inflates select_address_grid_view_item only when no recycled cell is given, caches its
 * child views in a ViewHolde stored as the cell's tag, and otherwise just rebinds that holder.
 * Only CampaignAreaEntity items are bound: the check flag picks the text colour and divider
 * visibility, the area becomes the label, and a non-empty icon URL shows the tag image.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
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
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class SelectAddressGridViewAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	private int DiplayWidth;
	private int itemWidth = 0;

	/**
	 * Keeps the caller's list reference rather than a copy, so getCount and getItem see later
	 * changes to it once the adapter is told to refresh.
	 */
	public SelectAddressGridViewAdapter(Context context, List<T> list) {
		super();
		this.list = list;
		this.mContext = context;
		DiplayWidth = DisplayUtils.getDisplayWidth(context);
		// Integer division: a width of 1080 gives 270 per cell, and 1082 also gives 270, leaving
		// the remainder of the row unfilled.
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
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde holde = null;

		if (convertView == null) {
			holde = new ViewHolde();
			convertView = View
					.inflate(mContext, R.layout.select_address_grid_view_item,
							null);
			holde.hotTagImg = (ImageView) convertView
					.findViewById(R.id.hot_tag_img);
			holde.textView = (TextView) convertView
					.findViewById(R.id.reward_count_tv);
			holde.rewardLayout = (LinearLayout) convertView
					.findViewById(R.id.reward_layout);
			holde.lineBlueView = convertView.findViewById(R.id.line_blue_view);
			// The cell is inflated without a parent, so its XML layout parameters are not applied;
			// these fix its width to itemWidth with wrap-content height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
					AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setTag(holde);
		} else {
			holde = (ViewHolde) convertView.getTag();
		}

		Object object = getItem(position);
		int selectColor = mContext.getResources().getColor(R.color.blue);
		int unSelectColor = mContext.getResources().getColor(
				R.color.userinfo_invo_tv_color);
		// Hidden before the type check so a recycled cell does not keep a visible divider when the
		// item is not a CampaignAreaEntity.
		holde.lineBlueView.setVisibility(View.INVISIBLE);
		if (object instanceof CampaignAreaEntity) {
			CampaignAreaEntity campaignAreaEntity = (CampaignAreaEntity) object;
			String area = campaignAreaEntity.getArea();
			boolean isCheck = campaignAreaEntity.isCheck();
			String iconUrl = campaignAreaEntity.getIconUrl();
			if (isCheck) {
				holde.textView.setTextColor(selectColor);
				holde.lineBlueView.setVisibility(View.VISIBLE);
			} else {
				holde.lineBlueView.setVisibility(View.INVISIBLE);
				holde.textView.setTextColor(unSelectColor);
			}

			holde.textView.setText("" + area);
			// Hidden first because a recycled cell may still show the previous item's icon; an
			// area with a null or empty URL must show none.
			holde.hotTagImg.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(iconUrl)) {
				holde.hotTagImg.setVisibility(View.VISIBLE);
				SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, iconUrl, holde.hotTagImg);
			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// BaseAdapter returns a single view type, so every recycled cell comes from the same
		// layout and its tag is always a ViewHolde.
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

/*
 * Binds a list of items to full-width list cells for choosing skills. getView inflates
 * select_skill_grid_view_item only when no recycled cell is given, keeps the label and check image
 * in a ViewHolde tag, and rebinds from it on reuse. For SkillFilterEntity items the name becomes
 * the label, and the checked flag switches the text between the two colours and shows or hides the
 * check image.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.SkillFilterEntity;

import java.util.List;

public class SkillGridViewAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	private RequestBuilder<Drawable> fullRequest;
	/**
	 * Stores the caller's list without copying it and builds one request builder from the context,
	 * kept in fullRequest.
	 */
	public SkillGridViewAdapter(Context context,List<T> environmentModels){
		super();
		this.list = environmentModels;
		this.mContext = context;
		fullRequest = SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext);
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
		// Positions double as ids, so an id changes whenever the item's index does.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde holde = null;

		if (convertView == null) {
			holde = new ViewHolde();
			convertView = View.inflate(mContext, R.layout.select_skill_grid_view_item, null);
			holde.areenTv = (ImageView) convertView.findViewById(R.id.agreen_iv);
			holde.textView = (TextView) convertView.findViewById(R.id.tip_tv);
			// Unlike the quarter-width adapters, the cell spans the full width of its parent, with
			// wrap-content height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setTag(holde);
		} else {
			holde = (ViewHolde) convertView.getTag();
		}

		Object object = getItem(position);
		// Both colours are read from resources on every bind, whether or not the item is a
		// SkillFilterEntity.
		int selectColor = mContext.getResources().getColor(R.color.blue);
		int unSelectColor = mContext.getResources().getColor(R.color.userinfo_invo_tv_color);
		if (object instanceof SkillFilterEntity){
			SkillFilterEntity campaignAreaEntity = (SkillFilterEntity) object;
			String area = campaignAreaEntity.getName();
			boolean isCheck = campaignAreaEntity.isChecked();
			if (isCheck){
				holde.textView.setTextColor(selectColor);
				holde.areenTv.setVisibility(View.VISIBLE);
			}else {
				// Hidden as well as coloured on the unchecked branch, since a recycled cell may
				// come from a checked item.
				holde.areenTv.setVisibility(View.INVISIBLE);
				holde.textView.setTextColor(unSelectColor);
			}

			// Prefixing an empty string makes a null name display as the text null rather than
			// passing null to setText.
			holde.textView.setText(""+area);

		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// The default single view type means any recycled cell came from this same layout and
		// carries a ViewHolde.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	
	public class ViewHolde {
		TextView textView;
		ImageView areenTv;
	}

}

/*
 * Grid adapter that draws each item as a tick icon next to a text label. Only HarvestFilterEntity
 * items are bound: the entity's value becomes the label, and its check flag decides whether the
 * tick shows and which colour the text takes. The adapter reads the check flags live on every
 * bind, so callers change the flags and then call notifyDataSetChanged to redraw.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;

import java.util.List;

public class EquitmentGridViewAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	
	public EquitmentGridViewAdapter(Context context,List<T> list) {
		this.list = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since the count is read straight from it.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}
	
	/**
	 * The holder is stored in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolde{
		 ImageView areenTv;
		 TextView textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolde holde = null;
		if(convertView==null){
			holde  = new ViewHolde();
			convertView = View.inflate(mContext, R.layout.select_skill_grid_view_item, null);
			holde.areenTv = (ImageView) convertView.findViewById(R.id.agreen_iv);
			holde.textView = (TextView) convertView.findViewById(R.id.tip_tv);
			// The row is inflated without a parent, so it has no layout params yet; the grid needs
			// AbsListView params to size it full cell width and content height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setTag(holde);
		}else{
			holde = (ViewHolde) convertView.getTag();
		}
		Object object = getItem(position);
		String str = "";
		int color1 = mContext.getResources().getColor(R.color.blue);
		int color2 = mContext.getResources().getColor(R.color.userinfo_invo_tv_color);
		// Items of any other type return the recycled row unchanged, keeping whatever it showed
		// before.
		if(object instanceof HarvestFilterEntity){
			HarvestFilterEntity hentity = (HarvestFilterEntity) object;
			str = hentity.getValue();
			if(hentity.isCheck()){
				holde.textView.setTextColor(color1);
				holde.areenTv.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the icon's space, so labels do not shift
				// between checked and unchecked rows.
				holde.areenTv.setVisibility(View.INVISIBLE);
				holde.textView.setTextColor(color2);
			}
			holde.textView.setText(""+str);
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	
	
}

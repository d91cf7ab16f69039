/*
 * Adapter that fills a grid with square cells sized for four per row, each showing a share
 * platform's icon and title from the list it wraps. The constructor works out the cell size once
 * from the display width. getView reuses recycled cells through a holder kept in the view's tag.
 * Although the class is generic, getView casts every item to NBSharePlatform, so the list must
 * hold only that type.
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
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class CatcheDetailGridViewAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;
	private int itemWidth = 0;
	private int DiplayWidth;

	public CatcheDetailGridViewAdapter(Context context,List<T> list){
		this.list = list;
		this.mContext = context;
		DiplayWidth = DisplayUtils.getDisplayWidth(context);
		// Takes 20dp of outer spacing and four 5dp gaps off the display width, then splits the
		// rest by four. For example, a 1080 display with dip2px giving 60 and 15 yields (1080 - 60
		// - 4*15) / 4 = 240.
		itemWidth = (DiplayWidth - DisplayUtils.dip2px(
				context, 20) - DisplayUtils.dip2px(
						context, 5) * 4)
				/ 4;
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
		ViewHolde holde;
		View view;
		// With no recycled cell, inflate one, force it to an itemWidth square, and store the
		// holder in its tag so that later reuse skips findViewById.
		if (convertView == null) {
			holde = new ViewHolde();
			view = View.inflate(mContext, R.layout.promotion_grid_view_item, null);
			holde.imageView = (ImageView) view.findViewById(R.id.promotion_image_view);
			holde.textView = (TextView) view.findViewById(R.id.promotion_tv);
			view.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
					itemWidth));
			view.setTag(holde);
		} else {
			view = convertView;
			holde = (ViewHolde) view.getTag();
		}
		
		// Throws ClassCastException if the list holds anything other than NBSharePlatform.
		NBSharePlatform nbShareObject = (NBSharePlatform)getItem(position);
		holde.imageView.setImageResource(nbShareObject.getPlatformImage());
		holde.textView.setText(nbShareObject.getPlatformTitle());
		
		return view;
	}
	
	public class ViewHolde{
		ImageView imageView;
		TextView textView;
	}
	
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
}

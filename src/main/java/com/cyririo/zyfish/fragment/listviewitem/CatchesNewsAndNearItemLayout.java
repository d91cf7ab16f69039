/*
 * Header row with three tappable frames for newest, nearby and suggested. init inflates the layout
 * and registers this as the click listener on each frame. onClick reads the listener from the
 * bound CatchesNewsAndNearItem on every tap, so a listener set after binding still receives
 * clicks. The row shows no item data, so binding only defers to the base class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesNewsAndNearItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
	
	private FrameLayout onNewestLayout;
	private FrameLayout onNearByLayout;
	private FrameLayout onsuggestByLayout;
	
	public CatchesNewsAndNearItemLayout(Context context) {
		super(context);
	}
	
	public CatchesNewsAndNearItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CatchesNewsAndNearItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init() {
		super.init();
		
		// attachToRoot true places the inflated frames inside this view, and that must happen
		// before the findViewById calls below.
		LayoutInflater.from(mContext).inflate(R.layout.catches_news_and_near_layout, this, true);
		onNewestLayout = (FrameLayout)findViewById(R.id.onnewest_framelayout);
		onNearByLayout = (FrameLayout)findViewById(R.id.onnearby_framelayout);
		onsuggestByLayout = (FrameLayout)findViewById(R.id.onsuggest_framelayout);
		onNearByLayout.setOnClickListener(this);
		onNewestLayout.setOnClickListener(this);
		onsuggestByLayout.setOnClickListener(this);
		
	}
	
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {
		// Assumes the bound item is a CatchesNewsAndNearItem; a different item type would fail
		// this cast.
		CatchesNewsAndNearItem catchesNewsAndNearItem = (CatchesNewsAndNearItem)item;
		OnNewestAndNearByClickListner mOnNewestAndNearByClickListner = catchesNewsAndNearItem.getOnNewestAndNearByClickListner();
		
		switch (v.getId()) {
		case R.id.onnewest_framelayout:
			// A null listener makes the tap a no-op in each branch.
			if (mOnNewestAndNearByClickListner != null) {
				mOnNewestAndNearByClickListner.onNewestClick();
			}
			break;
		case R.id.onnearby_framelayout:
			if (mOnNewestAndNearByClickListner != null) {
				mOnNewestAndNearByClickListner.onNearByClick();
			}
			break;
		case R.id.onsuggest_framelayout:
			if (mOnNewestAndNearByClickListner != null) {
				mOnNewestAndNearByClickListner.onSuggestByClick();
			}
			break;
		default:
			break;
		}
	}
	
	public interface OnNewestAndNearByClickListner {
		public void onSuggestByClick();
		public void onNearByClick();
		public void onNewestClick();
	}

}

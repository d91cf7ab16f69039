/*
 * Renders the nearby-harvest row, whose only interactive part is a "more" text view. init inflates
 * the layout and registers this view as that text's click listener. onClick then forwards the tap
 * to the callback stored on the bound AnglingDetailNearByHarvestItem, so the row itself keeps no
 * callback state.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * 点钓页附近丰收的ListItem
 */
public class AnglingDetailNearByHarvestItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private TextView anglingDetailMoreTv;

    public AnglingDetailNearByHarvestItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailNearByHarvestItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailNearByHarvestItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.angling_detail_nearby_harvest_item,this,true);
        anglingDetailMoreTv = (TextView) findViewById(R.id.angling_detail_more_tv);
        anglingDetailMoreTv.setOnClickListener(this);
    }


    /**
     * Nothing in this row depends on item data, so binding only defers to the base class.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
      // Reads the callback from the inherited item field at click time, so the tap goes to the
      // bound item's current callback; a null callback makes the tap a no-op.
      OnAnglingDetailNearyByHarestClickListener onAnglingDetailNearyByHarestClickListener = ((AnglingDetailNearByHarvestItem)item).getOnAnglingDetailNearyByHarestClickListener();
        if(onAnglingDetailNearyByHarestClickListener == null){
            return;
        }
        onAnglingDetailNearyByHarestClickListener.onAnglingDeatailNearyByHarestClick();

    }

    public interface OnAnglingDetailNearyByHarestClickListener{
        public void onAnglingDeatailNearyByHarestClick();
    }
}

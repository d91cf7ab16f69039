/*
 * Shows a row of three tappable frames and turns each tap into one of three callbacks on the
 * listener held by the bound item. init inflates the row, finds the frames and registers this
 * layout as their click handler. Binding changes nothing in the view, since
 * shouldUpdateViewWithItem only defers to the superclass.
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

public class CampaignHotAndDeepAndLongItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
    public CampaignHotAndDeepAndLongItemLayout(Context context) {
        super(context);
    }

    public CampaignHotAndDeepAndLongItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignHotAndDeepAndLongItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private FrameLayout onHotLayout;
    private FrameLayout onDeepLayout;
    private FrameLayout onAwayLayout;
    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.campaign_hot_deep_long_layout, this, true);

        onHotLayout = (FrameLayout)findViewById(R.id.onhot_framelayout);
        onDeepLayout = (FrameLayout)findViewById(R.id.ondeep_framelayout);
        onAwayLayout = (FrameLayout)findViewById(R.id.onaway_framlayout);

        onHotLayout.setOnClickListener(this);
        onDeepLayout.setOnClickListener(this);
        onAwayLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {
        return super.shouldUpdateViewWithItem(zyListViewItem);
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the bound item on every tap, so a listener set on the item
        // after binding still takes effect.
        CampaignHotAndDeepAndLongItem item = (CampaignHotAndDeepAndLongItem)this.item;
        OnCampaingByClickListner onCampaingByClickListner = item.getOnCampaingByClickListner();
        // Each frame id maps to exactly one callback: hot to onHotClick, deep to onDeepByClick and
        // away to onLongByClick. A null listener makes the tap do nothing.
        switch (v.getId()){
            case R.id.onhot_framelayout:
                if (onCampaingByClickListner!=null){
                    onCampaingByClickListner.onHotClick();
                }
                break;
            case R.id.ondeep_framelayout:
                if (onCampaingByClickListner!=null){
                    onCampaingByClickListner.onDeepByClick();
                }
                break;
            case R.id.onaway_framlayout:
                if (onCampaingByClickListner!=null){
                    onCampaingByClickListner.onLongByClick();
                }
                break;
        }

    }

    /**
     * The methods take no parameters, so the receiver learns only which of the three frames was
     * tapped.
     */
    public interface OnCampaingByClickListner{
        public void onHotClick();
        public void onDeepByClick();
        public void onLongByClick();
    }
}

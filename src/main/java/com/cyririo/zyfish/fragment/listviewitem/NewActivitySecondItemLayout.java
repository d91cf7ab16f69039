/*
 * A row of three tabs (hot, new, nearby). Binding highlights the tab named by the item's
 * currentCheck. Tapping a tab highlights it at once, then calls the matching listener method with
 * the item. A highlight shows the tab's underline view with blue text and hides the other two,
 * whose text turns black. onClick does not change the item's currentCheck, so a later bind applies
 * whatever value the item holds at that time.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.CampaignFragment;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class NewActivitySecondItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private RelativeLayout hotLayout;
    private RelativeLayout newLayout;
    private RelativeLayout nearyLayout;
    private TextView hotTv;
    private TextView newTv;
    private TextView nearyByTv;
    private View hotView;
    private View newView;
    private View nearByView;
    public NewActivitySecondItemLayout(Context context) {
        super(context);
    }

    public NewActivitySecondItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewActivitySecondItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater=LayoutInflater.from(mContext);
        inflater.inflate(R.layout.new_activity_second_item,this,true);
        hotLayout = (RelativeLayout) findViewById(R.id.hot_layout);
        newLayout = (RelativeLayout) findViewById(R.id.new_layout);
        nearyLayout = (RelativeLayout) findViewById(R.id.nearby_layout);
        hotTv = (TextView) findViewById(R.id.hot_tv);
        hotView = findViewById(R.id.hot_view);
        newTv = (TextView) findViewById(R.id.new_tv);
        newView = findViewById(R.id.new_view);
        nearyByTv = (TextView) findViewById(R.id.nearby_tv);
        nearByView = findViewById(R.id.nearby_view);
        // The row itself handles clicks for all three areas, and onClick tells them apart by view
        // id.
        hotLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        nearyLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem _item) {
        NewActivitySecondItem item = (NewActivitySecondItem) _item;
        CampaignFragment.CurrentCheck currentCheck = item.getCurrentCheck();
        // With a null or unmatched value none of the three methods runs, and a reused row keeps
        // its previous highlight.
        if (currentCheck == CampaignFragment.CurrentCheck.HOTCHECK){
            onHotChecked();
        }else if (currentCheck == CampaignFragment.CurrentCheck.NEWSCHECK){
            onNewChecked();
        }else if (currentCheck == CampaignFragment.CurrentCheck.NEARBYCHECK){
            onNearChecked();
        }
        return super.shouldUpdateViewWithItem(_item);
    }

    @Override
    public void onClick(View v) {
        // Reads the item from the inherited field set by the last bind, so a click relies on the
        // row having been bound.
        NewActivitySecondItem item = (NewActivitySecondItem) this.item;
        OnNewActivitySecondClickListener onNewActivitySecondClickListener = item.getOnNewActivitySecondClickListener();

        switch (v.getId()){
            case R.id.hot_layout:
                // The highlight changes before the listener is notified. With a null listener,
                // only the highlight changes.
                onHotChecked();
                if (onNewActivitySecondClickListener != null){
                    onNewActivitySecondClickListener.onNewActivityHotItemClickListner(item);
                }
                break;
            case R.id.new_layout:
                onNewChecked();
                if (onNewActivitySecondClickListener != null){
                    onNewActivitySecondClickListener.onNewActivityNewItemClickListner(item);
                }
                break;
            case R.id.nearby_layout:
                onNearChecked();
                if (onNewActivitySecondClickListener != null){
                    onNewActivitySecondClickListener.onNewActivityNearByItemClickListner(item);
                }
                break;
        }
    }

    /**
     * Each of the three highlight methods sets all six views, so exactly one tab ends up
     * highlighted whatever the previous state was.
     */
    private void onHotChecked(){
        newView.setVisibility(View.INVISIBLE);
        hotView.setVisibility(View.VISIBLE);
        newTv.setTextColor(getResources().getColor(R.color.black));
        hotTv.setTextColor(getResources().getColor(R.color.blue));
        nearyByTv.setTextColor(getResources().getColor(R.color.black));
        nearByView.setVisibility(View.INVISIBLE);
    }

    private void onNewChecked(){
        newView.setVisibility(View.VISIBLE);
        hotView.setVisibility(View.INVISIBLE);
        nearByView.setVisibility(View.INVISIBLE);
        newTv.setTextColor(getResources().getColor(R.color.blue));
        hotTv.setTextColor(getResources().getColor(R.color.black));
        nearyByTv.setTextColor(getResources().getColor(R.color.black));
    }

    private void onNearChecked(){
        newView.setVisibility(View.INVISIBLE);
        hotView.setVisibility(View.INVISIBLE);
        nearByView.setVisibility(View.VISIBLE);
        newTv.setTextColor(getResources().getColor(R.color.black));
        hotTv.setTextColor(getResources().getColor(R.color.black));
        nearyByTv.setTextColor(getResources().getColor(R.color.blue));
    }
    /**
     * One callback per tab, each given the bound item that was clicked.
     */
    public interface OnNewActivitySecondClickListener{
        public void onNewActivityHotItemClickListner(NewActivitySecondItem item );
        public void onNewActivityNewItemClickListner(NewActivitySecondItem item );
        public void onNewActivityNearByItemClickListner(NewActivitySecondItem item );
    }
}

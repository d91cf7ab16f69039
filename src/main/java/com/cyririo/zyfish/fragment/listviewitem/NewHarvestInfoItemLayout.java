/*
 * Builds a list row that shows one TimerSingleView for each harvest notice in a
 * NewHarvestInfoItem. init inflates the row and caches the LinearLayout container. Each
 * shouldUpdateViewWithItem call empties that container and rebuilds its children from the item's
 * notice list. It hands the item's click listener to every child, so taps reach
 * OnNewHarvestInfoItemClickListener through TimerSingleView and not through this class's empty
 * onClick.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.HarvestLatestNotice;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.TimerSingleView;

import java.util.List;

public class NewHarvestInfoItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private LinearLayout newHarvestInfoLinearLayout;


    public NewHarvestInfoItemLayout(Context context) {
        super(context);
    }

    public NewHarvestInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHarvestInfoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        // Passing true attaches the inflated views to this layout, which is why findViewById on
        // this can find the container.
        LayoutInflater.from(mContext).inflate(R.layout.new_harvest_info_item, this, true);
        newHarvestInfoLinearLayout = (LinearLayout) findViewById(R.id.new_harvest_info_linearlayout);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes the framework binds only NewHarvestInfoItem here; any other item type
        // throws ClassCastException.
        NewHarvestInfoItem harvestInfoItem = (NewHarvestInfoItem) item;
        NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener onNewHarvestInfoItemClickListener = harvestInfoItem.getOnNewHarvestInfoItemClickListener();
        // Clearing first stops a reused row from piling the previous item's views under the new
        // ones; a null or empty list leaves the container empty.
        newHarvestInfoLinearLayout.removeAllViews();
        List<HarvestLatestNotice> harvestLatestNotice = harvestInfoItem.getHarvestLatestNotice();
        if (harvestLatestNotice != null && harvestLatestNotice.size() > 0) {
            for (HarvestLatestNotice notice : harvestLatestNotice) {
                TimerSingleView timerSingleView = new TimerSingleView(mContext);
                timerSingleView.setOnNewHarvestInfoItemClickLisetener(onNewHarvestInfoItemClickListener);
                timerSingleView.updateUIWithLastestNotice(notice);
                newHarvestInfoLinearLayout.addView(timerSingleView);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The receiver gets the specific notice behind the tapped child view.
     */
    public interface OnNewHarvestInfoItemClickListener {
        public void onNewHarvestInfoItemClick(HarvestLatestNotice harvestLatestNotice);
    }
}

/*
 * Renders a NewHarvestHorzeScrollItem as a horizontal scroll view and keeps it scrolled in step
 * with a second scroll view that the item supplies. On bind it hands the item's list and click
 * listener to its own view, restores the saved offset, and registers itself as scroll listener on
 * both views. Each scroll then saves the new offset in the item and moves both views to it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeScrollView;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeSingleLayout;

import java.util.List;

public class NewHarvestHorzeScrollItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener,NewHarvestHorzeScrollView.OnNewHorzeScrollViewListener{

    private NewHarvestHorzeScrollView newHarvestHorzeScrollView;

    /**
     * Item of the latest bind. onScrollChange writes the offset into it, and the listener is only
     * registered after this is assigned.
     */
    private NewHarvestHorzeScrollItem newHarvestHorzeScrollItem;

    /**
     * Partner view taken from the item and kept at the same x offset as this one.
     */
    private NewHarvestHorzeScrollView otherNewHarvestHorzeScrollView;

    public NewHarvestHorzeScrollItemLayout(Context context) {
        super(context);
    }

    public NewHarvestHorzeScrollItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHarvestHorzeScrollItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();

        LayoutInflater.from(mContext).inflate(R.layout.new_harvest_horze_item, this, true);

        newHarvestHorzeScrollView = (NewHarvestHorzeScrollView) findViewById(R.id.new_harvest_horze_scrooll_layout);
        newHarvestHorzeScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        newHarvestHorzeScrollItem = (NewHarvestHorzeScrollItem) item;
        otherNewHarvestHorzeScrollView = newHarvestHorzeScrollItem.getNewHarvestHorzeScrollView();
        // Throws if the item's scroll view was never set.
        otherNewHarvestHorzeScrollView.setOnNewHorzeScrollViewListener(this);
        List<?> harvestFilterEntityList = newHarvestHorzeScrollItem.getHarvestFilterEntity();
        // Declared final so the Runnable below can capture it.
        final int lastScroolX = newHarvestHorzeScrollItem.getLastScroolX();
        NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListener = newHarvestHorzeScrollItem.getOnHarvestHorzeSingleClickListener();
        newHarvestHorzeScrollView.setHarvestFilterEntity(harvestFilterEntityList);
        newHarvestHorzeScrollView.requestUpdateUI();
        // The scrollTo is posted rather than called directly, so it runs after this binding code
        // returns and the list update requested above has been handed over.
        newHarvestHorzeScrollView.post(new Runnable() {
            @Override
            public void run() {
                newHarvestHorzeScrollView.scrollTo(lastScroolX, 0);
            }
        });
        newHarvestHorzeScrollView.setOnHarvestHorzeSingleClickListner(onHarvestHorzeSingleClickListener);
        newHarvestHorzeScrollView.setOnNewHorzeScrollViewListener(this);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScrollChange(NewHarvestHorzeScrollView newHarvestHorzeScrollView, int l, int t, int oldl, int oldt) {
        // Example: a drag to x = 120 on either view stores 120 in the item and scrolls both views
        // to (120, 0). View.scrollTo only acts when the position changes, so the view that is
        // already at 120 does not start another round.
        newHarvestHorzeScrollItem.setLastScroolX(l);
        this.newHarvestHorzeScrollView.scrollTo(l, 0);
        otherNewHarvestHorzeScrollView.scrollTo(l, 0);
    }
}

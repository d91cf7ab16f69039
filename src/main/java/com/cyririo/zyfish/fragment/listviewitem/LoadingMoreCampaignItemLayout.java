/*
 * Renders a load-more row for a campaign list and passes a click on to a callback held by the
 * bound item. init inflates the row into this view. onClick reads the inherited item, casts it to
 * LoadingMoreCampaighItem, and calls its OnLoadMoreCampaignClickListener if one is set.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class LoadingMoreCampaignItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
    public LoadingMoreCampaignItemLayout(Context context) {
        super(context);
    }

    public LoadingMoreCampaignItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingMoreCampaignItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated views become children of this layout instead of
        // being returned for the caller to add.
        LayoutInflater.from(mContext).inflate(R.layout.load_more_campaign_item_layout, this, true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the bound item is any other type.
        LoadingMoreCampaighItem loadingMoreCampaighItem = (LoadingMoreCampaighItem) item;
        OnLoadMoreCampaignClickListener onLoadMoreCampaignClickListener = loadingMoreCampaighItem.getOnLoadMoreCampaignClickListener();
        // With no listener set, the click does nothing.
        if (onLoadMoreCampaignClickListener != null) {
            onLoadMoreCampaignClickListener.onLoadMoreCampaignClick();
        }
    }

    public interface OnLoadMoreCampaignClickListener {
        public void onLoadMoreCampaignClick();
    }
}

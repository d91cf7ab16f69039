/*
 * Renders a single line of text from a CampaignTipsItem. init inflates pinned_setion_tips_item and
 * caches its text view. Each bind writes the item's tips content into that view and then defers to
 * the base class for the return value.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CampaignTipsItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    private TextView pinnedTpisTv;

    public CampaignTipsItemLayout(Context context) {
        super(context);
    }

    public CampaignTipsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignTipsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the tips text view becomes a descendant of this layout and
        // findViewById can find it.
        LayoutInflater.from(mContext).inflate(R.layout.pinned_setion_tips_item, this, true);
        pinnedTpisTv = (TextView) findViewById(R.id.pinned_tips_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CampaignTipsItem campaignTipsItem = (CampaignTipsItem)item;
        String tipsContent = campaignTipsItem.getTipsContent();
        pinnedTpisTv.setText(""+tipsContent);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {

    }
}

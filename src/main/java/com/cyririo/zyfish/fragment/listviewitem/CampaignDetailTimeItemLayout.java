/*
 * Time and place row of a campaign detail list. init inflates the layout and finds the text views.
 * shouldUpdateViewWithItem then writes the begin and end dates, the fishing address and the target
 * fish from the bound CampaignDetailTimeItem's entity.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class CampaignDetailTimeItemLayout extends ZYListViewItemLinearLayout {
    private TextView beginEndTimeTV;
    private TextView fishAddressTV;
    private TextView fishPrice;


    private TextView fishTargerName;

    public CampaignDetailTimeItemLayout(Context context) {
        super(context);
    }

    public CampaignDetailTimeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignDetailTimeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflating with attachToRoot true puts the children inside this view, so findViewById
        // locates them.
        LayoutInflater.from(mContext).inflate(R.layout.item_layout_campaign_detail_time,this,true);
        beginEndTimeTV = (TextView) findViewById(R.id.campaign_begin_end);
        fishAddressTV = (TextView) findViewById(R.id.campaign_fish_address);

        fishTargerName = (TextView) findViewById(R.id.campaign_target_fish);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        CampaignDetailTimeItem timeItem = (CampaignDetailTimeItem) item;
        CampaignEntity entity = timeItem.getCampaignEntity();

        // A null entity skips binding and leaves the previous text in place.
        if(entity != null) {
            // Both dates are formatted by TimesUtils.getCampaignTime, unlike the list row's
            // getCampaignTime2, and are joined as "begin - end".
            String beginTime = TimesUtils.getCampaignTime(entity.getBeginDate());
            String endTime = TimesUtils.getCampaignTime(entity.getEndDate());
            String targerName = entity.getTargetFish();
            String address  = entity.getFishAddress();

            beginEndTimeTV.setText(beginTime + " - " + endTime);
            fishAddressTV.setText(address + "");

            fishTargerName.setText(targerName +"");
        }


        // The base class supplies the return value after the text is set.
        return super.shouldUpdateViewWithItem(item);
    }

}

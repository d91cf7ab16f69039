/*
 * Summary row of a campaign detail list. init inflates the layout and hooks the want button.
 * shouldUpdateViewWithItem fills the currency, price, want button and first page image from the
 * bound CampaignDetailItem's entity. onClick passes want-button taps to that item's listener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.ui.widget.HalfSquareImageView;

import java.util.List;

public class CampaignDetailItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener  {

    private TextView campaignUnit;
    private TextView campaignPrice;
    private TextView campaignIwant;

    private HalfSquareImageView halfSquareImageView;

    public CampaignDetailItemLayout(Context context) {
        super(context);
    }

    public CampaignDetailItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CampaignDetailItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        // Inflating with attachToRoot true adds the children to this view, so the following
        // lookups find them.
        LayoutInflater.from(mContext).inflate(R.layout.item_listview_campaign_details_taotai,this,true);
        halfSquareImageView = (HalfSquareImageView) findViewById(R.id.campaign_availableThumbnail);


        campaignUnit = (TextView) findViewById(R.id.campaign_unit);
        campaignPrice = (TextView) findViewById(R.id.campaign_price);
        campaignIwant = (TextView) findViewById(R.id.campaign_iwant);

        // The want button is the single click target registered, so onClick only needs to handle
        // its id.
        campaignIwant.setOnClickListener(this);

    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        CampaignDetailItem contactItem = (CampaignDetailItem) item;
        // The entity is used without a null check, so every item bound here must carry a campaign.
        CampaignEntity campaignEntity = contactItem.getCampaignEntity();

        int wantCount = campaignEntity.getWantCount();
        int lookCount = campaignEntity.getLookCount();
        final boolean isWant = campaignEntity.isWant();
        String currency = campaignEntity.getCurrency();
        String price = campaignEntity.getPrice();

        campaignUnit.setText(currency +"");
        // The price gets one leading space; for example, "35" is shown as " 35".
        campaignPrice.setText(" " + price);

        List<CatchesPageEntity> pageEnittes = campaignEntity.getPage();

        // The want button uses the primary color when isWant is true and the muted color
        // otherwise, matching the list row in PinnedSectionAdapter.
        if(isWant) {
            campaignIwant.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
            campaignIwant.setTextColor(getResources().getColor(R.color.color_6b6b0c0c));
        }
        // The button label shows wantCount, while the color follows isWant.
        campaignIwant.setText("有兴趣\n" + wantCount);


        // Only the first page's image URL is used. With no pages, the image view is not touched.
        if(pageEnittes != null && pageEnittes.size() >0) {
            CatchesPageEntity pageEnitte = pageEnittes.get(0);
            String url = pageEnitte.getImageUrl();

            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, url, halfSquareImageView);

        }




        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {
        // The item is read at tap time from the inherited field, so a reused view reports the item
        // it currently shows.
        CampaignDetailItem item = (CampaignDetailItem) this.item;
        CampaignDetailItemLayout.OnCampaignClickListener onCampaignClickListener = item.getOnCampaignClickListener();
        switch (view.getId()) {
            case R.id.campaign_iwant:
                if(onCampaignClickListener != null) {
                    onCampaignClickListener.onCampaignIwantClick( item);
                }
                break;

        }
    }
    /**
     * Set per CampaignDetailItem, and receives the item whose want button was tapped.
     */
    public interface OnCampaignClickListener {
        public void onCampaignIwantClick(CampaignDetailItem item);
    }

}

/*
 * Binds a campaign's description into an expandable text view and keeps a caption in step with
 * whether that text is open. init inflates the layout, finds the text view and caption, and
 * registers this layout as the expand listener. shouldUpdateViewWithItem passes the campaign
 * content and the item itself to ExpandableTextView.setText. onExpandStateChanged rewrites the
 * caption whenever the text opens or closes.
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
import com.cyririo.zyfish.thirdparty.expandable.ExpandableTextView;

public class CampaignDetailAboutItemLayout extends ZYListViewItemLinearLayout implements ExpandableTextView.OnExpandStateChangeListener {

    public CampaignDetailAboutItemLayout(Context context) {
        super(context);
    }

    public CampaignDetailAboutItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignDetailAboutItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ExpandableTextView expandableTextView;

    private TextView lookTv;


    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.campaign_detail_about_item, this, true);
        expandableTextView = (ExpandableTextView)findViewById(R.id.expand_text_view);

        lookTv = (TextView)findViewById(R.id.look_tv);

        expandableTextView.setOnExpandStateChangeListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {
        CampaignDetailAboutItem item = (CampaignDetailAboutItem)zyListViewItem;

        CampaignEntity entity = item.getCampaignEntity();

        // A null campaign entity shows an empty description rather than failing on the lookup
        // below.
        String content = "";

        if (entity!=null){
            content = entity.getContent();
        }

        expandableTextView.setText(content, item);

        return super.shouldUpdateViewWithItem(zyListViewItem);
    }


    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        // Expanded text gets a prompt to collapse it; collapsed text gets a prompt to view the
        // details.
        if (isExpanded){
            lookTv.setText("点击收起");
        }else {
            lookTv.setText("查看详情");
        }
    }
}

/*
 * Renders one campaign card from a CampaignItem. init inflates the card layout and caches its
 * child views. shouldUpdateViewWithItem copies the entity's join text, badge icon, title prefix,
 * price block, time, reward, target, title, poster and view count into those views. Because rows
 * are reused, most views are first reset to blank or hidden and then filled, so a previous
 * campaign's values do not show through. Taps on the one registered button go to the listener
 * stored on the bound item, and init must run before any bind, since binding uses the cached
 * views.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignPriceEntity;
import com.cyririo.zyfish.domain.campaign.CampaignTitlePrefix;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.ui.widget.HalfSquareImageView;
import com.cyririo.zyfish.utils.AppUtils;

import java.util.List;

public class CampaignItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    /**
     * Its layout params are replaced with zero margins when the item asks for padding.
     */
    private RelativeLayout campaignTimeLayout;

    private TextView campaignTitle;
    private TextView campaignTime;
    private HalfSquareImageView halfSquareImageView;
    private TextView campaignTargerName;
    private TextView campaignUnit;
    private TextView campaignPrice;
    private TextView campaignType;
    private TextView campaignOther;
    private TextView campaignTuijian;

    /**
     * Outer card frame; for padded items it gets a top margin of campaignMargin.
     */
    private FrameLayout campaingLayout;

    public CampaignItemLayout(Context context) {
        super(context);
    }

    public CampaignItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView lookCountTv;
    private LinearLayout joinLayout;
    private TextView joinTv;
    private TextView rewardTv;
    private ImageView joinFlag;


    private  LinearLayout rewardLayout;
    private LinearLayout priceLayout;
    /**
     * Pixel size of R.dimen.campaign_margin, read once in init and used as the top margin of
     * padded cards.
     */
    private int campaignMargin;
    /**
     * Inflates the card and caches each child by id. Only campaign_iwant_tv gets this view as its
     * click listener, so that is the only view onClick ever sees.
     */
    @Override
    public void init() {
        super.init();

        // getDimensionPixelOffset truncates the dimension to whole pixels.
        campaignMargin = getResources().getDimensionPixelOffset(R.dimen.campaign_margin);


        // attachToRoot is true, so the inflated children go directly under this layout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.campaign_item, this, true);

        campaingLayout = (FrameLayout)findViewById(R.id.campaign_layout);
        campaignTimeLayout = (RelativeLayout)findViewById(R.id.campaign_time_layout);
        halfSquareImageView = (HalfSquareImageView)findViewById(R.id.half_imageView);
        campaignTitle = (TextView)findViewById(R.id.campaign_title);
        campaignTime = (TextView)findViewById(R.id.campaign_time);
        campaignTuijian = (TextView)findViewById(R.id.campaign_tuijian);



        joinLayout = (LinearLayout)findViewById(R.id.join_layout);
        campaignTargerName = (TextView)findViewById(R.id.target_name);
        campaignUnit = (TextView)findViewById(R.id.campaign_unit);
        campaignType = (TextView)findViewById(R.id.campaign_type);
        campaignPrice = (TextView)findViewById(R.id.campaign_price);
        priceLayout = (LinearLayout)findViewById(R.id.price_layout);
        campaignOther = (TextView)findViewById(R.id.campaign_other);
        lookCountTv = (TextView)findViewById(R.id.look_count_tv);
        joinTv = (TextView)findViewById(R.id.join_tv);
        rewardTv = (TextView)findViewById(R.id.reward_tv);
        joinFlag = (ImageView)findViewById(R.id.join_flag);

        rewardLayout = (LinearLayout)findViewById(R.id.reward_layout);
        // The one view wired to onClick, and the single case its switch handles.
        findViewById(R.id.campaign_iwant_tv).setOnClickListener(this);
    }

    /**
     * Binds the item's CampaignEntity to the cached views and then returns the base class's
     * result. A null entity skips all binding, so the views keep whatever they showed last. The
     * cast requires the item to be a CampaignItem.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CampaignItem campaignItem  = (CampaignItem)item;
        CampaignEntity campaignEntity = campaignItem.getCampaignEntity();
        boolean needPadding = campaignItem.isNeedPadding();
        if(campaignEntity!=null){
            // With padding on, the card gets a top margin of campaignMargin and the time row gets
            // all-zero margins. For example, if campaign_margin resolves to 10px, the card starts
            // 10px below the row above it.
            if(needPadding){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,campaignMargin,0,0);
                campaingLayout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                campaignTimeLayout.setLayoutParams(params);


            }

            String targetFish = campaignEntity.getTargetFish();
            String title = campaignEntity.getTitle();
            String reward = campaignEntity.getReward();
            String joinText = campaignEntity.getJoinText();
            int displayCount = campaignEntity.getDisplayCount();
            // Shown first and hidden again only when the join text is empty, so a reused row lands
            // in the right state either way.
            joinLayout.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(joinText)){
                joinTv.setText(""+joinText);
            }else{
                joinLayout.setVisibility(GONE);
            }
            // INVISIBLE rather than GONE keeps the badge's space reserved. The badge is shown only
            // when the entity has a sanke_baochuan_icon URL, which is loaded through the shared
            // SingleObject no-placeholder helper.
            joinFlag.setVisibility(INVISIBLE);
            String sanke_baochuan_icon = campaignEntity.getSanke_baochuan_icon();
            if(!TextUtils.isEmpty(sanke_baochuan_icon)){
                joinFlag.setVisibility(VISIBLE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(
                        mContext,sanke_baochuan_icon,joinFlag);
            }

            CampaignTitlePrefix campaignTitlePrefix = campaignEntity.getCampaignTitlePrefix();
            // Hidden unless the prefix has content. The text color changes only when a color
            // string is given, and Color.parseColor throws IllegalArgumentException for a string
            // it cannot parse.
            campaignTuijian.setVisibility(GONE);
            if(campaignTitlePrefix!=null){
                String content = campaignTitlePrefix.getContent();
                String fontColor = campaignTitlePrefix.getFontColor();
                if(!TextUtils.isEmpty(content)){
                    campaignTuijian.setVisibility(VISIBLE);
                    campaignTuijian.setText(""+content);
                }else {
                    campaignTuijian.setText("");
                }
                if (!TextUtils.isEmpty(fontColor)){
                    campaignTuijian.setTextColor(Color.parseColor(fontColor));
                }
            }

            CampaignPriceEntity campaignPriceEntity = campaignEntity.getCampaignPriceEntity();
            // Visible whenever a price entity exists, and each of its four texts falls back to an
            // empty string when blank, so no text from a reused row remains. Without a price
            // entity the whole block is GONE.
            priceLayout.setVisibility(VISIBLE);
            if(campaignPriceEntity!=null){
                String flg = campaignPriceEntity.getFlg();
                String payMent = campaignPriceEntity.getPayMent();
                String otherText = campaignPriceEntity.getOtherText();
                String price = campaignPriceEntity.getPrice();
                if(!TextUtils.isEmpty(payMent)){
                    campaignType.setText(""+payMent);
                }else {
                    campaignType.setText("");
                }
                if (!TextUtils.isEmpty(flg)){
                    campaignUnit.setText(""+flg);
                }else {
                    campaignUnit.setText("");
                }
                if(!TextUtils.isEmpty(price)){
                    campaignPrice.setText(""+price);
                }else {
                    campaignPrice.setText("");
                }
                if(!TextUtils.isEmpty(otherText)){
                    campaignOther.setText(""+otherText);
                }else {
                    campaignOther.setText("");
                }

            }else{
                priceLayout.setVisibility(GONE);
            }

            // activityData fills the time text; when it is empty the text is cleared.
            String activityData = campaignEntity.getActivityData();
            if(!TextUtils.isEmpty(activityData)){
                campaignTime.setText(""+activityData);
            }else{
                campaignTime.setText("");
            }
            List<CatchesPageEntity> page = campaignEntity.getPage();
            // The reward row shows only when the reward string is not empty.
            rewardLayout.setVisibility(GONE);
            if(!TextUtils.isEmpty(reward)){
                rewardLayout.setVisibility(VISIBLE);
                rewardTv.setText(""+reward);
            }else{
                rewardTv.setText("");
            }
            if(!TextUtils.isEmpty(targetFish)){
                campaignTargerName.setText(""+targetFish);
            }else{
                campaignTargerName.setText("");
            }
            campaignTitle.setText(""+title);

            // Only the first page entry supplies the poster thumbnail. With no pages the image is
            // cleared, so a recycled view does not keep the previous poster.
            if(page!=null&&page.size()>0){
                String thumbnailActivityPostUrl = page.get(0).getThumbnailActivityPostUrl();
                SingleObject.getInstance().getDefaultGlideCampaintPictureOptionsBuilder(
                        mContext,thumbnailActivityPostUrl,halfSquareImageView
                );
            }else{
                halfSquareImageView.setImageDrawable(null);
            }

            // INVISIBLE keeps the label's space. It is shown only for a positive count, formatted
            // by AppUtils.getFormattedNumber inside the fixed label text, so a count of 0 or less
            // leaves it hidden.
            lookCountTv.setVisibility(INVISIBLE);
            if (displayCount>0){
                lookCountTv.setText("查看 "+ AppUtils.getFormattedNumber(displayCount)+" 次");
                lookCountTv.setVisibility(VISIBLE);
            }




        }

        // The base class decides the return value; this override only adds the binding above.
        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * Reads the listener from the bound item at tap time, so a listener set on the item after
     * binding is still used. A null listener makes the tap a no-op. The cast requires the
     * inherited item field to hold a CampaignItem.
     */
    @Override
    public void onClick(View view) {
        CampaignItem item = (CampaignItem)this.item;
        OnCampaignClickListener onCampaignClickListener = item.getOnCampaignClickListener();

        switch (view.getId()){
            case R.id.campaign_iwant_tv:
                if(onCampaignClickListener!=null){
                    onCampaignClickListener.onCampaignIwantClick(item);
                }
                break;
        }
    }

    /**
     * Callback set on each CampaignItem. onClick calls it with that item, which gives the handler
     * access to the item's CampaignEntity.
     */
    public interface OnCampaignClickListener{
        void onCampaignIwantClick(CampaignItem campaignItem);
    }
}

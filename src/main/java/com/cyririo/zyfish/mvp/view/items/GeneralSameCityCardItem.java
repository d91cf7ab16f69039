/*
 * A FastAdapter list item that renders one campaign card. Callers set an index string and a
 * CampaignEntity through chained setters. When the adapter binds, the ViewHolder copies the
 * entity's fields into the card's text and image views and hides sections whose data is absent.
 * bindView also saves the entity's redirect URL, and onCardClick, attached to two container views
 * by the binding class, hands that URL to SingleObject.deepLinkClick. Because holders are reused
 * across items, most views are reset before being filled.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignPriceEntity;
import com.cyririo.zyfish.domain.campaign.CampaignTitlePrefix;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.ui.widget.HalfSquareImageView;
import com.cyririo.zyfish.utils.AppUtils;

import java.util.List;

public class GeneralSameCityCardItem extends AbstractItem<GeneralSameCityCardItem, GeneralSameCityCardItem.ViewHolder> {

    /**
     * Text shown in joinTv; it stays visible only when there is no entity, or when the entity's
     * joinText is empty.
     */
    private String index;
    private CampaignEntity campaignEntity;

    /**
     * Both setters return this, so an item can be built in one chained expression before being
     * added to the adapter.
     */
    public GeneralSameCityCardItem setIndex(String index) {
        this.index = index;
        return this;
    }

    public GeneralSameCityCardItem setCampaignEntity(CampaignEntity campaignEntity) {
        this.campaignEntity = campaignEntity;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_card_item_layout;
    }

    @Override
    public int getType() {
        // The id resource acts as this item's view type, so the adapter reuses these holders only
        // for items of this class.
        return R.id.zyfish_general_same_city_card_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityCardItem> {
        @BindView(R.id.half_imageView)
        public HalfSquareImageView halfSquareImageView;
        @BindView(R.id.campaign_title)
        public TextView campaignTitle;
        @BindView(R.id.target_name)
        public TextView campaignTargerName;
        @BindView(R.id.campaign_unit)
        public TextView campaignUnit;
        @BindView(R.id.reward_tv)
        public TextView rewardTv;
        @BindView(R.id.reward_layout)
        public LinearLayout rewardLayout;
        @BindView(R.id.campaign_time)
        public TextView campaignTime;
        @BindView(R.id.join_tv)
        public TextView joinTv;
        @BindView(R.id.campaign_tuijian)
        public TextView campaignTuijian;
        @BindView(R.id.campaign_type)
        public TextView campaignType;
        @BindView(R.id.campaign_price)
        public TextView campaignPrice;
        @BindView(R.id.campaign_other)
        public TextView campaignOther;
        @BindView(R.id.join_layout)
        public LinearLayout joinLayout;
        @BindView(R.id.price_layout)
        public LinearLayout priceLayout;

        @BindView(R.id.look_count_tv)
        public TextView lookCountTv;

        @BindView(R.id.join_flag)
        public ImageView joinFlag;

        /**
         * Recomputed on every bindView; it is null when the item has no entity, and onCardClick
         * then passes null to deepLinkClick.
         */
        private String redirectUrl;

        private Context mContext;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void bindView(GeneralSameCityCardItem item, List<Object> payloads) {
            CampaignEntity campaignEntity = item.campaignEntity;
            String index = item.index;

            // With a null entity, only joinTv and redirectUrl change, and every other view keeps
            // what a previous bind left in it.
            joinTv.setText("" + index);
            redirectUrl = null;
            if (campaignEntity != null) {
                redirectUrl = campaignEntity.getRedirectUrl();
                String targetFish = campaignEntity.getTargetFish();
                String title = campaignEntity.getTitle();
                String reward = campaignEntity.getReward();
                String joinText = campaignEntity.getJoinText();
                int displayCount = campaignEntity.getDisplayCount();

                // The layout is shown first and hidden only on empty joinText. For example, a
                // holder reused from an item with empty joinText (GONE) becomes visible again for
                // one with text.
                joinLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(joinText)) {
                    joinTv.setText("" + joinText);
                } else {
                    joinLayout.setVisibility(View.GONE);
                }
                // INVISIBLE keeps the flag's space in the layout; the icon is shown and loaded
                // through SingleObject only when its URL string is non-empty.
                joinFlag.setVisibility(View.INVISIBLE);
                String sanke_baochuan_icon = campaignEntity.getSanke_baochuan_icon();
                if (!TextUtils.isEmpty(sanke_baochuan_icon)) {
                    joinFlag.setVisibility(View.VISIBLE);
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, sanke_baochuan_icon, joinFlag);
                }
                CampaignTitlePrefix campaignTitlePrefix = campaignEntity.getCampaignTitlePrefix();
                // The prefix view stays hidden unless the prefix exists and has non-empty content;
                // fontColor is applied even when the content is empty.
                campaignTuijian.setVisibility(View.GONE);
                if (campaignTitlePrefix != null) {
                    String content = campaignTitlePrefix.getContent();
                    String fontColor = campaignTitlePrefix.getFontColor();
                    if (!TextUtils.isEmpty(content)) {
                        campaignTuijian.setVisibility(View.VISIBLE);
                        campaignTuijian.setText("" + content);
                    } else {
                        campaignTuijian.setText("");
                    }

                    if (!TextUtils.isEmpty(fontColor)) {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException on a string it cannot parse.
                        campaignTuijian.setTextColor(Color.parseColor(fontColor));
                    }
                }

                CampaignPriceEntity campaignPriceEntity = campaignEntity.getCampaignPriceEntity();
                // The price row is hidden only when there is no price entity; each of its four
                // texts is cleared to "" when empty, so no stale text survives reuse.
                priceLayout.setVisibility(View.VISIBLE);
                if (campaignPriceEntity != null) {
                    String flg = campaignPriceEntity.getFlg();
                    String payMent = campaignPriceEntity.getPayMent();
                    String otherText = campaignPriceEntity.getOtherText();
                    String price = campaignPriceEntity.getPrice();

                    if (!TextUtils.isEmpty(payMent)) {
                        campaignType.setText("" + payMent);
                    } else {
                        campaignType.setText("");
                    }
                    if (!TextUtils.isEmpty(flg)) {
                        campaignUnit.setText("" + flg);
                    } else {
                        campaignUnit.setText("");
                    }
                    if (!TextUtils.isEmpty(price)) {
                        campaignPrice.setText("" + price);
                    } else {
                        campaignPrice.setText("");
                    }
                    if (!TextUtils.isEmpty(otherText)) {
                        campaignOther.setText("" + otherText);
                    } else {
                        campaignOther.setText("");
                    }
                } else {
                    priceLayout.setVisibility(View.GONE);
                }

                String activityData = campaignEntity.getActivityData();
                if (!TextUtils.isEmpty(activityData)) {
                    campaignTime.setText("" + activityData);
                } else {
                    campaignTime.setText("");
                }

                List<CatchesPageEntity> page = campaignEntity.getPage();

                // The reward row is hidden unless reward is non-empty.
                rewardLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(reward)) {
                    rewardLayout.setVisibility(View.VISIBLE);
                    rewardTv.setText("" + reward);
                } else {
                    rewardTv.setText("");
                }
                if (!TextUtils.isEmpty(targetFish)) {
                    campaignTargerName.setText("" + targetFish);
                } else {
                    campaignTargerName.setText("");
                }

                // title is not checked, so a null title is shown as the text "null" through string
                // concatenation.
                campaignTitle.setText("" + title);

                // Only the first page entry's thumbnail is loaded; when page is null or empty, the
                // image view keeps whatever image it last had.
                if (page != null && page.size() > 0) {
                    String defaultHeadImageUrl = page.get(0).getThumbnailActivityPostUrl();
                    SingleObject.getInstance().getDefaultGlideCampaintPictureOptionsBuilder(mContext, defaultHeadImageUrl, halfSquareImageView);
                }

                // The count label is shown only for a positive displayCount, with the number
                // formatted by AppUtils.getFormattedNumber; for example, 0 leaves the label
                // INVISIBLE.
                lookCountTv.setVisibility(View.INVISIBLE);
                if (displayCount > 0) {
                    lookCountTv.setText("查看 " + AppUtils.getFormattedNumber(displayCount) + " 次");
                    lookCountTv.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Nothing is cleared on recycle; bindView does the resetting for the next item.
         */
        @Override
        public void unbindView(GeneralSameCityCardItem item) {

        }

        /**
         * The binding class gives each of the two ids its own debounced listener that calls this
         * method.
         */
        @OnClick({R.id.general_harvest_card_layout, R.id.general_card_box_layout})
        public void onCardClick() {
            SingleObject.getInstance().deepLinkClick(mContext, redirectUrl);
        }
    }
}

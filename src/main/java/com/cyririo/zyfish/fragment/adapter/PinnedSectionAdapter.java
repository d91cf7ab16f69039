/*
 * Feeds a ListView that pins section headers. Each row is a PinnedSectionItem: either a campaign
 * row (ITEM) or a header text row (SECTION). getItemViewType reads the row's type,
 * getViewTypeCount declares two layouts, and isItemViewTypePinned marks SECTION rows for
 * PinnedSectionListView to pin. getView inflates or reuses a row by type, caches its child views
 * in a holder kept as the view tag, then fills them from the row's CampaignEntity or section text.
 * A tap on a campaign row's want button goes through onIwantClick to the listener stored on that
 * row.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;
import com.cyririo.zyfish.ui.widget.HalfSquareImageView;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

public class PinnedSectionAdapter<T> extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context mContext = null;


    /**
     * Backing list. The constructor keeps the caller's list itself rather than a copy, so rows the
     * caller adds or removes appear once the adapter is notified.
     */
    protected ArrayList<T> mDatas;



    public PinnedSectionAdapter(Context context, ArrayList<T> datas) {
        this.mContext = context;

        // A null list becomes an empty one, so getCount returns 0 and getItem always has a list to
        // read.
        if (datas == null) {
            mDatas = new ArrayList<T>();
        } else {
            this.mDatas = datas;
        }
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id shifts when rows before it are inserted or
        // removed.
        return i;
    }



    /**
     * Holder for the campaign row's child views, stored as the row's tag so a recycled row skips
     * the findViewById lookups.
     */
    public class ViewHodleCampaignItem {
        TextView campaignTitle;
        HalfSquareImageView halfSquareImageView;
        TextView campaignIwant;
        TextView campaignUnit;
        TextView campaignPrice;
        TextView campaignTargerName;
        TextView campaignTime;
    }

    /**
     * Holder for the single text view of a section header row.
     */
    public class ViewHodleTips {
        TextView textViewTips;
    }

    @Override
    public View getView(int i, View view,final ViewGroup viewGroup) {
        ViewHodleCampaignItem viewHolderCampaignItem = null;
        ViewHodleTips viewHolderTip = null;
        // Elements must be PinnedSectionItem instances, because both this method and
        // getItemViewType cast them that way.
        PinnedSectionItem item = (PinnedSectionItem) getItem(i);

        int type = getItemViewType(i);

        // ListView hands back a recycled view only from the same view type, so the tag cast in the
        // else branch matches the holder created here for that type.
        if(view == null) {
            switch (type) {
                case PinnedSectionItem.ITEM:
                    view = View.inflate(mContext, R.layout.item_listview_campaign_item,null);
                    viewHolderCampaignItem = new ViewHodleCampaignItem();
                    viewHolderCampaignItem.campaignTitle = (TextView) view.findViewById(R.id.campaign_itemTitle);
                    viewHolderCampaignItem.halfSquareImageView = (HalfSquareImageView) view.findViewById(R.id.campaign_availableThumbnail);
                    viewHolderCampaignItem.campaignIwant = (TextView) view.findViewById(R.id.campaign_iwant);
                    viewHolderCampaignItem.campaignUnit = (TextView) view.findViewById(R.id.campaign_unit);
                    viewHolderCampaignItem.campaignPrice = (TextView) view.findViewById(R.id.campaign_price);
                    viewHolderCampaignItem.campaignTargerName  = (TextView) view.findViewById(R.id.campaign_target_fish_name);
                    viewHolderCampaignItem.campaignTime= (TextView) view.findViewById(R.id.campaign_time);

                    view.setTag(viewHolderCampaignItem);
                    break;
                case PinnedSectionItem.SECTION:
                    view = View.inflate(mContext, R.layout.item_listview_tips,null);

                    viewHolderTip = new ViewHodleTips();
                    viewHolderTip.textViewTips = (TextView) view.findViewById(R.id.item_listview_tips);

                    view.setTag(viewHolderTip);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case PinnedSectionItem.ITEM:
                    viewHolderCampaignItem = (ViewHodleCampaignItem) view.getTag();
                    break;
                case PinnedSectionItem.SECTION:
                    viewHolderTip = (ViewHodleTips) view.getTag();
                    break;
                default:
                    break;
            }

        }

        // Binding runs for both fresh and recycled rows and overwrites every view in the holder,
        // so no value from a previous row remains.
        switch (type) {
            case PinnedSectionItem.ITEM:
                List<CatchesPageEntity> pageEnittes = item.entitie.getPage();
                final boolean isWant = item.entitie.isWant();

                int wantCount = item.entitie.getWantCount();
                String targetFish = item.entitie.getTargetFish();
                String fishAddress = item.entitie.getFishAddress();
                // Begin and end dates are formatted by TimesUtils.getCampaignTime2 and joined
                // below as "begin / end".
                String beginTime = TimesUtils.getCampaignTime2(item.entitie.getBeginDate());
                String endTime = TimesUtils.getCampaignTime2(item.entitie.getEndDate());
                String currency = item.entitie.getCurrency();
                String price = item.entitie.getPrice();

                // With no pages the image load is skipped and the image is cleared, so a recycled
                // row does not keep the previous row's picture.
                if(pageEnittes != null && pageEnittes.size() >0) {
                    CatchesPageEntity pageEnitte = pageEnittes.get(0);
                    String url = pageEnitte.getImageUrl();

                    SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, url, viewHolderCampaignItem.halfSquareImageView);
                } else {
                    viewHolderCampaignItem.halfSquareImageView.setImageDrawable(null);
                }


                // The want button uses the primary color when isWant is true and the muted color
                // otherwise.
                if(isWant) {
                    viewHolderCampaignItem.campaignIwant.setTextColor(mContext.getResources().getColor(R.color.color_primary));
                } else {
                    viewHolderCampaignItem.campaignIwant.setTextColor(mContext.getResources().getColor(R.color.color_6b6b0c0c));
                }
                // A new listener is made on each bind so it carries the row's current item;
                // reusing the old one would report the item that first filled the recycled view.
                viewHolderCampaignItem.campaignIwant.setOnClickListener(new onIwantClick(item));
                viewHolderCampaignItem.campaignTime.setText(beginTime + " / " + endTime);
                viewHolderCampaignItem.campaignTargerName.setText(targetFish + "");

                // The label is a fixed prefix, a line break, then the count; for example,
                // wantCount 12 puts "12" on the line under the prefix.
                viewHolderCampaignItem.campaignIwant.setText("想去\n" + wantCount);
                viewHolderCampaignItem.campaignTitle.setText(fishAddress + "");
                viewHolderCampaignItem.campaignUnit.setText(currency + "");

                viewHolderCampaignItem.campaignPrice.setText(price +"");
                break;
            case PinnedSectionItem.SECTION:
                viewHolderTip.textViewTips.setText(item.sectionText + "");
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Only view type 1, which is PinnedSectionItem.SECTION, is pinned, so section headers stick at
     * the top while campaign rows scroll under them.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    /**
     * The row's own type field picks the layout, so it must be ITEM (0) or SECTION (1) to fall
     * within the two types reported by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        PinnedSectionItem item = (PinnedSectionItem) getItem(position);
        return item.type;
    }

    /**
     * ListView keeps one recycle pool per type, so this count must cover every value
     * getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Callback for the want button. It is set per row on PinnedSectionItem, so rows can have
     * different listeners or none.
     */
    public interface OnPinnedSectionIwantClickListener {
        public void onPinnedSectionIwantClick(PinnedSectionItem item);

    }

    /**
     * 想去
     */
    public class onIwantClick implements View.OnClickListener {
        /**
         * The row this listener was made for. The callback is read from the item at click time, so
         * a listener assigned after binding is still used.
         */
        private PinnedSectionItem mItem;

        public onIwantClick(PinnedSectionItem item) {
            mItem = item;

        }

        @Override
        public void onClick(View v) {
            OnPinnedSectionIwantClickListener onPinnedSectionIwantClickListener =  mItem.onPinnedSectionIwantClickListener;
            // If the item carries no listener, the tap does nothing.
            if(onPinnedSectionIwantClickListener != null) {
                onPinnedSectionIwantClickListener.onPinnedSectionIwantClick(mItem);
            }


        }
    }



}

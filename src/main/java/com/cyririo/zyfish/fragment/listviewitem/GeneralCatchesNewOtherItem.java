/*
 * A FastAdapter list item for one catch entry's action row, with like, comment, share, spot and
 * catch-details icons. The item holds the catch entity, two counters and a click listener set by
 * the host. getViewHolder, getType and getLayoutRes let the adapter inflate the row and create the
 * ButterKnife-bound ViewHolder. bindView stores the item, hands the like icon to the listener,
 * sets icons and visibility from the entity, and caches the spot and details values. onClick later
 * reads those cached values and routes each icon tap to the matching listener method. The listener
 * must be set before binding, because bindView calls it without checking for null.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchDetailsResponse;
import com.cyririo.zyfish.domain.catches.CatchesEntity;

import java.util.List;

public class GeneralCatchesNewOtherItem extends AbstractItem<GeneralCatchesNewOtherItem,GeneralCatchesNewOtherItem.ViewHolder > {


    /**
     * The ViewHolder reads this from the item on every bind and every tap, so a replacement
     * listener takes effect on the next tap without rebinding.
     */
    private OnCatcheNewOtherClickListener onCatcheNewOtherClickListener;


    public OnCatcheNewOtherClickListener getOnCatcheNewOtherClickListener() {
        return onCatcheNewOtherClickListener;
    }

    public void setOnCatcheNewOtherClickListener(OnCatcheNewOtherClickListener onCatcheNewOtherClickListener) {
        this.onCatcheNewOtherClickListener = onCatcheNewOtherClickListener;
    }



    private CatchesEntity mCatchesEntity;


    /**
     * Returns this so that creating the item and setting its entity can be chained.
     */
    public GeneralCatchesNewOtherItem setmCatchesEntity(CatchesEntity mCatchesEntity) {
        this.mCatchesEntity = mCatchesEntity;
        return this;
    }

    public CatchesEntity getmCatchesEntity() {
        return mCatchesEntity;
    }


    /**
     * lookCount and likeCount are only stored for callers; the ViewHolder here reads neither of
     * them.
     */
    private int lookCount;

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Each tap callback receives the item so the host can tell which catch was tapped.
     * setLikeImage is called during binding, not on a tap, and gives the host the like icon to
     * update.
     */
    public interface OnCatcheNewOtherClickListener{
        void setLikeImage(ImageView likeImage);
        void onLikeClick(GeneralCatchesNewOtherItem item,View view);
        void onCommentClick(GeneralCatchesNewOtherItem item);
        void onShareClick(GeneralCatchesNewOtherItem item);
        void onCollectionClick(GeneralCatchesNewOtherItem item, View view);
        /**
         * The coordinates, display type, user name and water passed here are the values the holder
         * cached during the last bind.
         */
        void onDiaoDianClick(GeneralCatchesNewOtherItem item, double lon, double lat, int displaytype, String userName, String water);
        void onYuHuoClick(GeneralCatchesNewOtherItem item,CatchDetailsResponse catchDetails,String placeholder);
    }



    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the row's view type, so recycled views are reused only
        // between items of this type.
        return R.id.zyfish_general_detail_newother_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.catches_new_other_layout;
    }



    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralCatchesNewOtherItem> implements  View.OnClickListener{

        /**
         * The item last bound to this holder. onClick reaches the listener and the cached data
         * through it, so it relies on a bind having happened before the first tap.
         */
        public GeneralCatchesNewOtherItem mGeneralHarvestDetailLookCountItem;

        @BindView(R.id.catche_like_iv)
        public ImageView catche_like_iv;//喜欢
        @BindView(R.id.catche_comment_iv)
        public ImageView catche_comment_iv;//评论
        @BindView(R.id.catche_share_iv)
        public ImageView catche_share_iv;//分享
        @BindView(R.id.catche_gk_iv)
        public ImageView catche_gk_iv;//钓点
        @BindView(R.id.catche_fish_iv)
        public ImageView catche_fish_iv;//鱼获
        private Context mContext;
        /**
         * Boxed so that "no coordinates" stays distinct from a real value of 0 until the click.
         */
        private Double lon;
        private Double lat;

        /**
         * Spot display mode from the catch details. A value of 1 or 2 shows the spot icon with a
         * different background; any other value, including 0 when there are no details, hides it.
         */
        private int displaytype;
        private String userName;
        private String water;
        private String placeholder;
        private CatchDetailsResponse catchDetails;



        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through
            // GeneralCatchesNewOtherItem$ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();

        }

        @Override
        public void attachToWindow(GeneralCatchesNewOtherItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(GeneralCatchesNewOtherItem item, List<Object> payloads) {
            // Kept for onClick, which runs later and needs the item this recycled holder shows
            // now.
            mGeneralHarvestDetailLookCountItem = item;
            OnCatcheNewOtherClickListener onCatcheNewOtherClickListener = item.getOnCatcheNewOtherClickListener();
            // Called on every bind, so the host ends up holding the like icon of the row bound
            // most recently.
            onCatcheNewOtherClickListener.setLikeImage(catche_like_iv);

            CatchesEntity catches = item.mCatchesEntity;

            // The holder is the single click listener for all five icons; onClick tells them apart
            // by view id.
            catche_like_iv.setOnClickListener(this);
            catche_comment_iv.setOnClickListener(this);
            catche_share_iv.setOnClickListener(this);
            catche_gk_iv.setOnClickListener(this);
            catche_fish_iv.setOnClickListener(this);

            // The spot fields are cleared before the branches below, so a catch without details or
            // coordinates does not keep the values from the row's previous item.
            if (catches!=null){
                userName = catches.getActor().getUsername();
                catches.getType();
                boolean liked = catches.isLiked();
                // catchDetails and placeholder are cached here to be passed to onYuHuoClick when
                // the catch icon is tapped.
                catchDetails = catches.getCatchDetails();
                placeholder = catches.getPlaceholder();


                // An isHot value of exactly 1 selects the hot catch icon; any other value selects
                // the plain one.
                if (catches.getIsHot() == 1){
                    catche_fish_iv.setImageResource(R.drawable.yhxx_hot);
                }else {
                    catche_fish_iv.setImageResource(R.drawable.yhxx);
                }


                displaytype = 0;
                water = null;
                lat = null;
                lon = null;
                if (catches.getCatchDetails() != null){
                    displaytype = catches.getCatchDetails().getDisplaytype();
                    water = catches.getCatchDetails().getWater();
                    // The size check guards get(1). Index 0 is read as longitude and index 1 as
                    // latitude; for example, [120.1, 30.2] gives lon 120.1 and lat 30.2.
                    if (catches.getCatchDetails().getLocationEntity()!=null && catches.getCatchDetails().getLocationEntity().getCoordinates()!=null && catches.getCatchDetails().getLocationEntity().getCoordinates().size() > 1){
                        lat = catches.getCatchDetails().getLocationEntity().getCoordinates().get(1);
                        lon = catches.getCatchDetails().getLocationEntity().getCoordinates().get(0);
                    }
                }


                // For example, displaytype 2 shows the smdd background. A catch with no details
                // keeps displaytype 0, so the icon is set to GONE and takes no space.
                if (displaytype == 1){
                    catche_gk_iv.setVisibility(View.VISIBLE);
                    catche_gk_iv.setBackgroundResource(R.drawable.gkdd);
                }else if (displaytype == 2){
                    catche_gk_iv.setVisibility(View.VISIBLE);
                    catche_gk_iv.setBackgroundResource(R.drawable.smdd);
                }else {
                    catche_gk_iv.setVisibility(View.GONE);
                }

                // Set on every bind, so the icon follows the entity's liked flag rather than
                // whatever the previous item left in this recycled view.
                if (liked){
                    catche_like_iv.setImageResource(R.drawable.harvest_s_like_item_icon);
                }else {
                    catche_like_iv.setImageResource(R.drawable.harvest_like_item_icon);
                }

            }


        }

        /**
         * Nothing is released here; the click listeners and the stored item remain until the next
         * bindView replaces them.
         */
        @Override
        public void unbindView(GeneralCatchesNewOtherItem item) {

        }


        @Override
        public void onClick(View v) {
            GeneralCatchesNewOtherItem item = mGeneralHarvestDetailLookCountItem;
            OnCatcheNewOtherClickListener onCatcheNewOtherClickListener = item.getOnCatcheNewOtherClickListener();
            // If the item has no listener, every tap is ignored.
            if (onCatcheNewOtherClickListener!=null){
                switch (v.getId()){
                    case R.id.catche_like_iv:
                        onCatcheNewOtherClickListener.onLikeClick(item,catche_like_iv);
                        break;
                    case R.id.catche_comment_iv:
                        onCatcheNewOtherClickListener.onCommentClick(item);
                        break;
                    case R.id.catche_share_iv:
                        onCatcheNewOtherClickListener.onShareClick(item);
                        break;
                    case R.id.catche_collection_iv:

                        break;
                    case R.id.catche_gk_iv:
                        // lon and lat are unboxed into the listener's double parameters; a missing
                        // one is passed as 0, which the listener takes as an unknown spot position.
                        onCatcheNewOtherClickListener.onDiaoDianClick(item,lon != null ? lon : 0,lat != null ? lat : 0,displaytype,userName,water);
                        break;
                    case R.id.catche_fish_iv:
                        // Passes the details and placeholder cached by the last bindView.
                        onCatcheNewOtherClickListener.onYuHuoClick(item,catchDetails,placeholder);
                        break;
                }
            }
        }
    }
}

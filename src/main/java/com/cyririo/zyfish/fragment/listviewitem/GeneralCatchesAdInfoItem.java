/*
 * A FastAdapter item that shows the first promotional entry attached to a CatchesEntity. The item
 * holds only the entity. The ViewHolder binds its views through ButterKnife when it is created.
 * bindView fills the titles and images from the first ad info entry and makes the product area
 * open that entry's redirect URL. Links the promotion handler claims are handled in the app, and
 * others open in PromotionWebViewActivity. setmCatchesEntity must be called before the item is
 * bound, because bindView reads the entity directly.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchDetailsResponse;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostAdInfoEntity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;

import java.util.List;

public  class GeneralCatchesAdInfoItem extends AbstractItem<GeneralCatchesAdInfoItem,GeneralCatchesAdInfoItem.ViewHolder> {

    private CatchesEntity mCatchesEntity;


    /**
     * Returns this so the call can be chained when building the item.
     */
    public GeneralCatchesAdInfoItem setmCatchesEntity(CatchesEntity entity) {
        this.mCatchesEntity = entity;
        return this;
    }

    public CatchesEntity getmCatchesEntity() {
        return mCatchesEntity;
    }

    @NonNull
    @Override
    public GeneralCatchesAdInfoItem.ViewHolder getViewHolder(@NonNull View v) {
        return new GeneralCatchesAdInfoItem.ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.catches_adinfo_layout;
    }

    /**
     * The id returned here is the view type FastAdapter uses to tell this item apart from other
     * item kinds in the same list.
     */
    @Override
    public int getType() {
        return R.id.zyfish_general_detail_adinfo_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralCatchesAdInfoItem> implements View.OnClickListener{
        private Context mContext;
        private int displaytype;
        private Double lon;
        private Double lat;
        private String water;
        private String userName;
        private String placeholder;
        private CatchDetailsResponse catchDetails;

        @BindView(R.id.maintitle_tv)
        public TextView mainTitleTv;

        @BindView(R.id.subtitle_tv)
        public TextView subTitleTv;

        @BindView(R.id.type_icon_iv)
        public ImageView typeIconIv;

        @BindView(R.id.product_image)
        public ImageView productImage;

        @BindView(R.id.product_ll)
        public LinearLayout product_ll;

        /**
         * Views are bound once per holder. mContext comes from the item view and is the context
         * passed on when a link is opened.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();


        }

        @Override
        public void attachToWindow(GeneralCatchesAdInfoItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(final GeneralCatchesAdInfoItem item, List<Object> payloads) {

            // Only the first entry is shown; any further entries are ignored.
            List<CatchesPostAdInfoEntity> list = item.mCatchesEntity.getPostAdInfoEntities();



            // With no ads the views are cleared so nothing from the holder's previous bind remains.
            if (null != list && list.size() > 0) {
                CatchesPostAdInfoEntity entity = list.get(0);
                String picUrl = entity.getPicUrl();
                String typeIconUrl = entity.getTypeIconUrl();
                String mainTitle = entity.getMainTitle();
                String subTitle = entity.getSubTitle();
                final String redirectUrl = entity.getRedirectUrl();

                mainTitleTv.setText(""+mainTitle);
                subTitleTv.setText(""+subTitle);
                // Images load with the application context rather than mContext. The empty-list
                // branch below clears both image views.
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), picUrl, productImage);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), typeIconUrl, typeIconIv);

                // The URL is captured as a final local, so each bind installs a new listener tied
                // to that entry and replaces any listener from an earlier bind.
                product_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PromotionURLHandler handler = new PromotionURLHandler();
                        // The handler gets the exec prefix before the check.
                        // shouldOverrideUrlLoading then decides whether the URL goes to
                        // HandleOpenUrlUtils or to the web view activity.
                        handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                        if (handler.shouldOverrideUrlLoading(redirectUrl)) {
                            HandleOpenUrlUtils.handleOpenUrl(mContext, handler);
                        } else {
                            PromotionWebViewActivity.launchActivity(mContext, redirectUrl);
                        }

                    }
                });

            } else {
                mainTitleTv.setText("");
                subTitleTv.setText("");
                productImage.setImageDrawable(null);
                typeIconIv.setImageDrawable(null);
                product_ll.setOnClickListener(null);
            }


        }

        @Override
        public void unbindView(GeneralCatchesAdInfoItem item) {
            }

        @Override
        public void onClick(View v) {
        }


    }
}

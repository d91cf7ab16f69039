/*
 * Shows one catch's linked products as up to three rows in a FastAdapter list, with a toggle icon
 * that expands or collapses rows two and three. The item carries the catch entity and an expanded
 * flag. In bindView the holder reads both, hides the sale-count layouts and toggle icons, then
 * reveals and fills only as many rows as the product list supports. A click on a row opens the
 * link of the product at that row's index, either through the URL handler or a web view activity,
 * while a click on the toggle flips the item's flag and the row visibility in place. Because the
 * flag lives on the item rather than the holder, a recycled holder restores the expanded state on
 * its next bind.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;

import java.util.List;

/**
 * Setters return this so they can be chained when building the item; bindView leaves the row
 * untouched while the entity is null.
 */
public class GeneralHarvestDetailProductItem
        extends AbstractItem<GeneralHarvestDetailProductItem,
        GeneralHarvestDetailProductItem.ViewHolder> {


    /**
     * Source of the product list read in bindView and in the click handler.
     */
    private CatchesEntity mCatchesEntity;
    /**
     * Expanded state of rows two and three; bindView reads it and the toggle click rewrites it.
     */
    private boolean shouldShowExpandMoreProduct;

    public boolean isShouldShowExpandMoreProduct() {
        return shouldShowExpandMoreProduct;
    }

    public GeneralHarvestDetailProductItem setShouldShowExpandMoreProduct(boolean shouldShowExpandMoreProduct) {
        this.shouldShowExpandMoreProduct = shouldShowExpandMoreProduct;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    public GeneralHarvestDetailProductItem setmCatchesEntity(CatchesEntity mCatchesEntity) {
        this.mCatchesEntity = mCatchesEntity;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_product_item_layout;
    }

    /**
     * Returns an id resource as the view type, so FastAdapter keeps these holders apart from other
     * item types.
     */
    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_product_item_id;
    }

    /**
     * Holds three parallel view sets: names without a suffix belong to row one, and names ending
     * in 2 or 3 belong to the other rows. Each productWithDataN writes only its own set.
     */
    public static class ViewHolder
            extends FastAdapter.ViewHolder<GeneralHarvestDetailProductItem> {
        @BindView(R.id.product_image)
        public ImageView productImageView;
        @BindView(R.id.product_image_2)
        public ImageView productImageView2;
        @BindView(R.id.product_image_3)
        public ImageView productImageView3;

        @BindView(R.id.product_layout_1)
        public View productLayout1;
        @BindView(R.id.product_layout_2)
        public View productLayout2;
        @BindView(R.id.product_layout_3)
        public View productLayout3;

        @BindView(R.id.product_num_layout)
        public LinearLayout productNumLayout;
        @BindView(R.id.product_num_layout_2)
        public LinearLayout productNumLayout2;
        @BindView(R.id.product_num_layout_3)
        public LinearLayout productNumLayout3;

        @BindView(R.id.link_title)
        public TextView linkTitle;
        @BindView(R.id.link_title_2)
        public TextView linkTitle2;
        @BindView(R.id.link_title_3)
        public TextView linkTitle3;

        @BindView(R.id.product_price)
        public TextView productPrice;
        @BindView(R.id.product_price_2)
        public TextView productPrice2;
        @BindView(R.id.product_price_3)
        public TextView productPrice3;

        @BindView(R.id.product_num)
        public TextView productNum;
        @BindView(R.id.product_num_2)
        public TextView productNum2;
        @BindView(R.id.product_num_3)
        public TextView productNum3;


        @BindView(R.id.close_iv)
        public ImageView closeIv;
        @BindView(R.id.close_iv_2)
        public ImageView closeIv2;
        @BindView(R.id.close_iv_3)
        public ImageView closeIv3;

        /**
         * Context of the row's view, used to load images and to start the link handlers.
         */
        private Context mContext;
        /**
         * Set on every bind; the click handler reads the entity and flag from it, so it tracks the
         * item currently shown.
         */
        public GeneralHarvestDetailProductItem mGeneralHarvestDetailProductItem;

        public ViewHolder(View view) {
            super(view);
            // Binding once per holder lets every later bindView reuse the fields; this also
            // registers the click handler for the three rows and close_iv.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void attachToWindow(GeneralHarvestDetailProductItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(GeneralHarvestDetailProductItem generalHarvestDetailProductItem, List<Object> payloads) {
            // Stored before the null check so clicks always refer to the item now shown.
            mGeneralHarvestDetailProductItem = generalHarvestDetailProductItem;
            CatchesEntity catchesEntity = generalHarvestDetailProductItem.mCatchesEntity;
            boolean isShowMoreProduct = generalHarvestDetailProductItem.isShouldShowExpandMoreProduct();

            if (catchesEntity != null) {
                // Reset first, so that a recycled holder does not keep toggle icons or sale counts
                // from a previous item.
                closeIv.setVisibility(View.GONE);
                closeIv2.setVisibility(View.GONE);
                closeIv3.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the row's layout space whether or not a count
                // is shown; productWithDataN reveals a count only for non-zero sales.
                productNumLayout.setVisibility(View.INVISIBLE);
                productNumLayout2.setVisibility(View.INVISIBLE);
                productNumLayout3.setVisibility(View.INVISIBLE);

                List<ProductEntityJSOMModel> productEntityJSOMModel = catchesEntity.getProductEntityJSOMModel();
                if (productEntityJSOMModel != null && productEntityJSOMModel.size() > 0) {


                    // Example: with five products and the item expanded, the toggle shows the
                    // collapse image, rows two and three are visible, products 0 to 2 are bound,
                    // and products 3 and 4 never appear.
                    int productsSize = productEntityJSOMModel.size();

                    // The toggle appears only with a second product; with one product it stays
                    // GONE. It starts with the collapsed image and is swapped below when the item
                    // is expanded.
                    if (productsSize > 1) {
                        closeIv.setVisibility(View.VISIBLE);
                        closeIv.setImageResource(R.drawable.more_link);
                    }

                    // 展开
                    if (isShowMoreProduct) {
                        productLayout2.setVisibility(View.VISIBLE);
                        closeIv.setImageResource(R.drawable.shouqi_link);
                        // Row 3 is only shown when at least three products exist; lists longer
                        // than three show only the first three.
                        if (productsSize >= 3) {
                            productLayout3.setVisibility(View.VISIBLE);
                        } else {
                            productLayout3.setVisibility(View.GONE);
                        }
                    } else {
                        // Collapsed: rows two and three are removed from layout whatever the list
                        // size.
                        productLayout2.setVisibility(View.GONE);
                        productLayout3.setVisibility(View.GONE);
                    }

                    // Each size binds that many rows; a size above three binds the first three.
                    if (productsSize == 1) {
                        productWithData1(productEntityJSOMModel);
                    }
                    if (productsSize == 2) {
                        productWithData1(productEntityJSOMModel);
                        productWithData2(productEntityJSOMModel);
                    }

                    if (productsSize >= 3) {
                        productWithData1(productEntityJSOMModel);
                        productWithData2(productEntityJSOMModel);
                        productWithData3(productEntityJSOMModel);
                    }
                }

            }
        }

        /**
         * Fills row three from the product at index 2, so callers invoke it only with at least
         * three entries. Only the first image URL is loaded, and the name and sale count are
         * written only when present, so an empty name or zero sales leaves those views unchanged.
         */
        private void productWithData3(List<ProductEntityJSOMModel> productEntityJSOMModel) {
            ProductEntityJSOMModel productEntityJSOMModel1 = productEntityJSOMModel.get(2);
            List<String> images = productEntityJSOMModel1.getImages();
            String name = productEntityJSOMModel1.getName();
            String price = productEntityJSOMModel1.getPrice();
            int saleNum = productEntityJSOMModel1.getSaleNum();

            if (images != null && images.size() > 0) {
                String imageUrl = images.get(0);
                // Image loading goes through the shared SingleObject helper, which is given the
                // context, URL and target view.
                SingleObject.getInstance().
                        getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl, productImageView3);
            }

            if (!TextUtils.isEmpty(name)) {
                linkTitle3.setText(name + "");
            }

            // Zero sales keep the count layout INVISIBLE as bindView set it; any other value
            // reveals it with the number.
            if (saleNum != 0) {
                productNumLayout3.setVisibility(View.VISIBLE);
                productNum3.setText(saleNum + "");
            }

            // The price is written on every call, prefixed with a space.
            productPrice3.setText(" " + price);
        }


        /**
         * Same as productWithData3, but for row two and the product at index 1.
         */
        private void productWithData2(List<ProductEntityJSOMModel> productEntityJSOMModel) {
            ProductEntityJSOMModel productEntityJSOMModel1 = productEntityJSOMModel.get(1);
            List<String> images = productEntityJSOMModel1.getImages();
            String name = productEntityJSOMModel1.getName();
            String price = productEntityJSOMModel1.getPrice();
            int saleNum = productEntityJSOMModel1.getSaleNum();

            if (images != null && images.size() > 0) {
                String imageUrl = images.get(0);
                SingleObject.getInstance().
                        getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl, productImageView2);
            }

            if (!TextUtils.isEmpty(name)) {
                linkTitle2.setText(name + "");
            }

            if (saleNum != 0) {
                productNumLayout2.setVisibility(View.VISIBLE);
                productNum2.setText(saleNum + "");
            }

            productPrice2.setText(" " + price);
        }

        /**
         * Same as productWithData3, but for row one and index 0; bindView calls it only after
         * checking that the list is non-empty.
         */
        private void productWithData1(List<ProductEntityJSOMModel> productEntityJSOMModel) {
            ProductEntityJSOMModel productEntityJSOMModel1 = productEntityJSOMModel.get(0);
            List<String> images = productEntityJSOMModel1.getImages();
            String name = productEntityJSOMModel1.getName();
            String price = productEntityJSOMModel1.getPrice();
            int saleNum = productEntityJSOMModel1.getSaleNum();

            if (images != null && images.size() > 0) {
                String imageUrl = images.get(0);
                SingleObject.getInstance().
                        getDefaultGlideBigPictureOptionsBuilder(mContext, imageUrl, productImageView);
            }
            if (!TextUtils.isEmpty(name)) {
                linkTitle.setText(name + "");
            }
            if (saleNum != 0) {
                productNumLayout.setVisibility(View.VISIBLE);
                productNum.setText(saleNum + "");
            }

            productPrice.setText(" " + price);
        }


        /**
         * Reached from the three product rows and close_iv only; closeIv2 and closeIv3 never
         * trigger it.
         */
        @OnClick({R.id.product_layout_1, R.id.product_layout_2, R.id.product_layout_3, R.id.close_iv})
        public void onGeneralHarvestProductClick(View view) {
            boolean isShowMoreProduct = mGeneralHarvestDetailProductItem.isShouldShowExpandMoreProduct();
            CatchesEntity mCatchesEntity = mGeneralHarvestDetailProductItem.mCatchesEntity;
            List<ProductEntityJSOMModel> productEntityJSOMModel = mCatchesEntity.getProductEntityJSOMModel();
            // Throws if the entity is null; clicks on an item without products are ignored.
            if (productEntityJSOMModel == null || productEntityJSOMModel.isEmpty()) {
                return;
            }
            int productSize = productEntityJSOMModel.size();

            int clickedViewId = view.getId();
            // Row n maps to list index n minus 1.
            switch (clickedViewId) {
                case R.id.product_layout_1:
                    ProductEntityJSOMModel productEntityJSOMModel1 = productEntityJSOMModel.get(0);
                    String ziyaUrl1 = productEntityJSOMModel1.getZiyaUrl();

                    PromotionURLHandler promotionURLHandler1 = new PromotionURLHandler();
                    // Each click builds a fresh handler with this prefix. If it reports that it
                    // can override the product's URL, HandleOpenUrlUtils handles the URL through
                    // that handler; otherwise the URL opens in PromotionWebViewActivity.
                    promotionURLHandler1.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    boolean canOverrideUrl1 = promotionURLHandler1.shouldOverrideUrlLoading(ziyaUrl1);
                    if (canOverrideUrl1) {
                        HandleOpenUrlUtils.handleOpenUrl(mContext, promotionURLHandler1);
                    } else {
                        PromotionWebViewActivity.launchActivity(mContext, ziyaUrl1);
                    }
                    break;

                case R.id.product_layout_2:
                    ProductEntityJSOMModel productEntityJSOMModel2 = productEntityJSOMModel.get(1);
                    String ziyaUrl2 = productEntityJSOMModel2.getZiyaUrl();

                    PromotionURLHandler promotionURLHandler2 = new PromotionURLHandler();
                    promotionURLHandler2.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    boolean canOverrideUrl2 = promotionURLHandler2.shouldOverrideUrlLoading(ziyaUrl2);
                    if (canOverrideUrl2) {
                        HandleOpenUrlUtils.handleOpenUrl(mContext, promotionURLHandler2);
                    } else {
                        PromotionWebViewActivity.launchActivity(mContext, ziyaUrl2);
                    }

                    break;

                case R.id.product_layout_3:
                    // Index 2 needs three products; row 3 is only shown when productSize is at least 3.
                    ProductEntityJSOMModel productEntityJSOMModel3 = productEntityJSOMModel.get(2);
                    String ziyaUrl3 = productEntityJSOMModel3.getZiyaUrl();

                    PromotionURLHandler promotionURLHandler3 = new PromotionURLHandler();
                    promotionURLHandler3.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    boolean canOverrideUrl3 = promotionURLHandler3.shouldOverrideUrlLoading(ziyaUrl3);
                    if (canOverrideUrl3) {
                        HandleOpenUrlUtils.handleOpenUrl(mContext, promotionURLHandler3);
                    } else {
                        PromotionWebViewActivity.launchActivity(mContext, ziyaUrl3);
                    }

                    break;

                case R.id.close_iv:

                    // The toggle flips the item's flag and updates the views directly instead of
                    // rebinding, so product data written earlier stays in place.
                    if (isShowMoreProduct) {
                        // 收起
                        mGeneralHarvestDetailProductItem.setShouldShowExpandMoreProduct(false);

                        closeIv.setImageResource(R.drawable.more_link);

                        productLayout2.setVisibility(View.GONE);
                        // Row three is touched only with three or more products. Example: with two
                        // products collapsed, a click shows row two and row three stays GONE as
                        // bindView left it.
                        if (productSize >= 3) {
                            productLayout3.setVisibility(View.GONE);
                        }
                    } else {
                        // 展开
                        closeIv.setImageResource(R.drawable.shouqi_link);

                        mGeneralHarvestDetailProductItem.setShouldShowExpandMoreProduct(true);
                        productLayout2.setVisibility(View.VISIBLE);
                        if (productSize >= 3) {
                            productLayout3.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void unbindView(GeneralHarvestDetailProductItem generalHarvestDetailProductItem) {

        }
    }
}

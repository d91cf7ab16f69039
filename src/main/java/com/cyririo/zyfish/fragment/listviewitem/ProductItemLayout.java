/*
 * Binds one list row that shows up to three products from a catch entry, each row with an image,
 * title, price and sales count. init inflates the layout once and caches every child view.
 * shouldUpdateViewWithItem first resets the optional views, then picks the expand button state and
 * the visible rows from the product count and the item's expand flag, and fills row N from the
 * product at index N-1. onClick either flips that flag and the row visibility together, or stores
 * which row was tapped on the item and hands the item to its listener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

import java.util.List;

public class ProductItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    /**
     * The numbered view sets map to product indexes 0, 1 and 2, filled by productWithData1,
     * productWithData2 and productWithData3.
     */
    private ImageView productImageView;
    private ImageView productImageView2;
    private ImageView productImageView3;
    private View productLayout1;
    private View productLayout2;
    private View productLayout3;
    private LinearLayout productNumLayout;
    private LinearLayout productNumLayout2;
    private LinearLayout productNumLayout3;
    private TextView linkTitle;
    private TextView linkTitle2;
    private TextView linkTitle3;
    private TextView productPrice;
    private TextView productPrice2;
    private TextView productPrice3;
    private TextView productNum;
    private TextView productNum2;
    private TextView productNum3;
    /**
     * closeIv acts as the expand/collapse button for the whole group; closeIv2 and closeIv3 are
     * only ever set to GONE here.
     */
    private ImageView closeIv;
    private ImageView closeIv2;
    private ImageView closeIv3;

    public ProductItemLayout(Context context) {
        super(context);
    }

    public ProductItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Attaches the inflated views to this layout, so the findViewById calls below must come
        // after this line.
        LayoutInflater.from(mContext).inflate(R.layout.product_item, this, true);
        productImageView = (ImageView) findViewById(R.id.product_image);
        productImageView2 = (ImageView) findViewById(R.id.product_image_2);
        productImageView3 = (ImageView) findViewById(R.id.product_image_3);
        productLayout1 = findViewById(R.id.product_layout_1);
        // Clicks go to the row containers, not the images, and onClick tells the rows apart by
        // view id.
        productLayout1.setOnClickListener(this);
        productLayout2 = findViewById(R.id.product_layout_2);
        productLayout2.setOnClickListener(this);
        productLayout3 = findViewById(R.id.product_layout_3);
        productLayout3.setOnClickListener(this);

        productNumLayout = (LinearLayout) findViewById(R.id.product_num_layout);
        productNumLayout2 = (LinearLayout) findViewById(R.id.product_num_layout_2);
        productNumLayout3 = (LinearLayout) findViewById(R.id.product_num_layout_3);

        linkTitle = (TextView) findViewById(R.id.link_title);
        linkTitle2 = (TextView) findViewById(R.id.link_title_2);
        linkTitle3 = (TextView) findViewById(R.id.link_title_3);
        productPrice = (TextView) findViewById(R.id.product_price);
        productPrice2 = (TextView) findViewById(R.id.product_price_2);
        productPrice3 = (TextView) findViewById(R.id.product_price_3);
        productNum = (TextView) findViewById(R.id.product_num);
        productNum2 = (TextView) findViewById(R.id.product_num_2);
        productNum3 = (TextView) findViewById(R.id.product_num_3);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        closeIv2 = (ImageView) findViewById(R.id.close_iv_2);
        closeIv3 = (ImageView) findViewById(R.id.close_iv_3);
        // Only the first close button gets a listener, and it is the only one that reaches the
        // expand toggle in onClick.
        closeIv.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Assumes the bound item is a ProductItem; any other type throws ClassCastException here.
        ProductItem productItem = (ProductItem) item;
        CatchesEntity catchesEntity = productItem.getCatchesEntity();
        boolean shouldShowExpandMoreProduct = productItem.isShouldShowExpandMoreProduct();

        // Resets everything optional before binding, so state set for an earlier item does not
        // carry over; count layouts use INVISIBLE, which keeps their space in the row.
        closeIv.setVisibility(GONE);
        closeIv2.setVisibility(GONE);
        closeIv3.setVisibility(GONE);
        productLayout2.setVisibility(GONE);
        productLayout3.setVisibility(GONE);
        productNumLayout.setVisibility(INVISIBLE);
        productNumLayout2.setVisibility(INVISIBLE);
        productNumLayout3.setVisibility(INVISIBLE);

        List<ProductEntityJSOMModel> productEntities = catchesEntity.getProductEntityJSOMModel();
        // A null or empty list skips all binding: only row one stays visible, the button stays
        // hidden and no text or image is rewritten.
        if (productEntities != null && productEntities.size() > 0) {
            int size = productEntities.size();
            //购物多于一个，则显示下拉按钮
            if (size > 1) {
                closeIv.setVisibility(VISIBLE);
                closeIv.setImageResource(R.drawable.more_link);
            }
            //展开按钮处理
            if (shouldShowExpandMoreProduct) {
                // The icon switches to shouqi_link while expanded; the flag lives on the item, so
                // a later rebind restores the same state.
                productLayout2.setVisibility(VISIBLE);
                closeIv.setImageResource(R.drawable.shouqi_link);
                // The third row is shown only when there are at least three products; otherwise it
                // stays hidden as reset above.
                if (size >= 3) {
                    productLayout3.setVisibility(VISIBLE);
                }
            } else {
                productLayout2.setVisibility(GONE);
                if (size == 3) {
                    productLayout3.setVisibility(GONE);
                }
            }

            // Lists longer than three bind the first three; rows beyond the list size keep text
            // and images from an earlier recycled item.
            if (size == 1) {
                productWithData1(productEntities);
            } else if (size == 2) {
                productWithData1(productEntities);
                productWithData2(productEntities);
            } else if (size >= 3) {
                productWithData1(productEntities);
                productWithData2(productEntities);
                productWithData3(productEntities);
            }

        }

        // The return value comes from the base class; this override only updates the views.
        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * Reads index 2, so callers must pass a list of at least three entries. Only the first image
     * URL is loaded. An empty name leaves the previous title in place. A sales count of 0 leaves
     * the count layout INVISIBLE, as set by the reset.
     */
    private void productWithData3(List<ProductEntityJSOMModel> productEntities) {
        ProductEntityJSOMModel productEntityJSOMModel = productEntities.get(2);
        List<String> images = productEntityJSOMModel.getImages();
        String name = productEntityJSOMModel.getName();
        String price = productEntityJSOMModel.getPrice();
        int saleNum = productEntityJSOMModel.getSaleNum();
        if (images != null && images.size() > 0) {
            String s = images.get(0);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, s, productImageView3);

        }
        if (!TextUtils.isEmpty(name)) {
            linkTitle3.setText(name + "");
        }
        if (saleNum != 0) {
            productNumLayout3.setVisibility(VISIBLE);
            productNum3.setText(saleNum + "");
        }
        productPrice3.setText(" " + price);
    }

    /**
     * Same steps as productWithData3, for index 1 and the second row's views; needs at least two
     * entries.
     */
    private void productWithData2(List<ProductEntityJSOMModel> productEntities) {
        ProductEntityJSOMModel productEntityJSOMModel = productEntities.get(1);
        List<String> images = productEntityJSOMModel.getImages();
        String name = productEntityJSOMModel.getName();
        String price = productEntityJSOMModel.getPrice();
        int saleNum = productEntityJSOMModel.getSaleNum();
        if (images != null && images.size() > 0) {
            String s = images.get(0);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, s, productImageView2);
        }
        if (!TextUtils.isEmpty(name)) {
            linkTitle2.setText(name + "");
        }
        if (saleNum != 0) {
            productNumLayout2.setVisibility(VISIBLE);
            productNum2.setText(saleNum + "");
        }
        productPrice2.setText(" " + price);
    }

    /**
     * Same steps as productWithData3, for index 0 and the first row's views; needs a non-empty
     * list.
     */
    private void productWithData1(List<ProductEntityJSOMModel> productEntities) {
        ProductEntityJSOMModel productEntityJSOMModel = productEntities.get(0);
        List<String> images = productEntityJSOMModel.getImages();
        String name = productEntityJSOMModel.getName();
        String price = productEntityJSOMModel.getPrice();
        int saleNum = productEntityJSOMModel.getSaleNum();
        if (images != null && images.size() > 0) {
            String s = images.get(0);
            SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContext, s, productImageView);

        }
        if (!TextUtils.isEmpty(name)) {
            linkTitle.setText(name + "");
        }
        if (saleNum != 0) {
            productNumLayout.setVisibility(VISIBLE);
            productNum.setText(saleNum + "");
        }
        productPrice.setText(" " + price);
    }

    @Override
    public void onClick(View v) {
        // Uses the item field inherited from the base layout, cast like in
        // shouldUpdateViewWithItem.
        ProductItem item = (ProductItem) this.item;
        OnProductItemClickListner onProductItemClickListner = item.getOnProductItemClickListner();
        boolean shouldShowExpandMoreProduct = item.isShouldShowExpandMoreProduct();
        List<ProductEntityJSOMModel> productEntities = item.getCatchesEntity().getProductEntityJSOMModel();
        int size = productEntities == null ? 0 : productEntities.size();
        // Returns before the switch when the item has no listener, so the expand button does
        // nothing in that case either.
        if (onProductItemClickListner == null) return;
        switch (v.getId()) {
            case R.id.close_iv:
                // Updates both the flag on the item and the views directly. A rebind through
                // shouldUpdateViewWithItem then shows the same expanded or collapsed state.
                if (shouldShowExpandMoreProduct) {
                    //收起
                    item.setShouldShowExpandMoreProduct(false);
                    closeIv.setImageResource(R.drawable.more_link);
                    productLayout2.setVisibility(GONE);
                    if (size >= 3) {
                        productLayout3.setVisibility(GONE);
                    }
                } else {
                    //展开
                    closeIv.setImageResource(R.drawable.shouqi_link);
                    item.setShouldShowExpandMoreProduct(true);
                    productLayout2.setVisibility(VISIBLE);
                    if (size >= 3) {
                        productLayout3.setVisibility(VISIBLE);
                    }
                }

                break;
            case R.id.product_layout_1:
                // The index matches the product's position in the list, and it travels on the item
                // passed to the listener.
                item.setClickIndex(0);
                onProductItemClickListner.onProductItemClick(item);
                break;
            case R.id.product_layout_2:
                item.setClickIndex(1);
                onProductItemClickListner.onProductItemClick(item);
                break;
            case R.id.product_layout_3:
                item.setClickIndex(2);
                onProductItemClickListner.onProductItemClick(item);
                break;
        }
    }

    /**
     * Set on each ProductItem and called with that item after its click index has been stored.
     */
    public interface OnProductItemClickListner {
        void onProductItemClick(ProductItem productItem);
    }
}

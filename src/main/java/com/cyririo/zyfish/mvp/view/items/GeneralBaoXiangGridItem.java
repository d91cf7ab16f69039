/*
 * Shows one shop product as a grid cell for the list adapter. The item holds the product model, a
 * parity flag and a weather flag; the first two are set through chained setters before the item is
 * added. Its ViewHolder copies these onto the views in bindView and remembers the goods id and
 * weather flag from the last bind. On a tap, it logs an analytics event chosen by that flag and
 * opens the goods page link built from the id.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.ShopNewCategareGoodsJSONModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 宝箱主页面商品
 */

public class GeneralBaoXiangGridItem extends AbstractItem<GeneralBaoXiangGridItem,GeneralBaoXiangGridItem.ViewHolder> {

    /**
     * May be null, in which case bindView leaves the name, prices and image as they were from any
     * earlier bind.
     */
    private ShopNewCategareGoodsJSONModel shopNewCategareGoodsJSONModel;
    /**
     * Defaults to false, and false makes bindView show the spacer view, so items never given
     * setOddNumber(true) get the spacer.
     */
    private  boolean isOddNumber;
    /**
     * Unlike the other setters, setIsWeather returns void, so it cannot be chained; the holder
     * reads the flag through isWeather() on each bind.
     */
    private boolean isWeather = false;

    public GeneralBaoXiangGridItem setShopNewCategareGoodsJSONModel(ShopNewCategareGoodsJSONModel shopNewCategareGoodsJSONModel) {
        this.shopNewCategareGoodsJSONModel = shopNewCategareGoodsJSONModel;
        return this;
    }

    public GeneralBaoXiangGridItem setOddNumber(boolean isOddNumber) {
        this.isOddNumber = isOddNumber;
        return this;
    }
    @Override
    public GeneralBaoXiangGridItem.ViewHolder getViewHolder(@NonNull View v) {
        return new GeneralBaoXiangGridItem.ViewHolder(v);
    }

    public boolean isWeather() {
        return isWeather;
    }

    public void setIsWeather(boolean isWeather) {
        this.isWeather = isWeather;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_baoxiang_grid_item_layout;
    }

    @Override
    public int getType() {
        // Used by the adapter as the view type, so every item of this class shares and reuses
        // holders of this class.
        return R.id.zyfish_general_baoxiang_grid_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralBaoXiangGridItem>{

        @BindView(R.id.general_bx_iv)
        public ImageView generalBxIv;
        @BindView(R.id.goods_name)
        public TextView goodsNameTv;
        @BindView(R.id.sale_price_tv)
        public TextView salePriceTv;
        @BindView(R.id.markt_price_tv)
        public TextView marktPriceTv;
        @BindView(R.id.grid_space_view)
        public View gridSpaceView;
        private Context  mContext;
        /**
         * Starts empty, so a tap before any bind with a model builds a link ending in "id=" with
         * no value.
         */
        private String goodsId = "";
        private boolean isWeather = false;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext = itemView.getContext();
        }

        @OnClick(R.id.general_grid_layout)
        public void onClick(View v){
            // The two branches differ only in the event reported; the link opened afterwards is
            // the same.
            if (isWeather) {
                MobclickAgent.onEvent(mContext,"new_weather_h","底部商品点击");
            }else {
                MobclickAgent.onEvent(mContext,"new_mine_h_t","商品");
            }
            // For example, goodsId "42" gives SERVER_SHOP_URL followed by "/goods.php?id=42".
            String link = Consts.SERVER_SHOP_URL + "/goods.php?id=" + goodsId;
            SingleObject.getInstance().deepLinkClick(mContext,link);
        }

        @Override
        public void bindView(GeneralBaoXiangGridItem item, List<Object> payloads) {
            ShopNewCategareGoodsJSONModel model = item.shopNewCategareGoodsJSONModel;
            // Copied on every bind because holders are recycled, which replaces any flag left from
            // an earlier item.
            isWeather = item.isWeather();
            if (model != null) {
                String goodsName = model.getGoodsName();
                String imgUrl = model.getImage();
                String marketPriceStr = model.getMarketPrice();
                String showPriceStr = model.getShowtPrice();
                // goodsId changes only inside this null check, so with a null model the holder
                // keeps the previous item's id.
                goodsId = model.getGoodsId();
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(), imgUrl, generalBxIv);
                goodsNameTv.setText("" + goodsName);
                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is switched back on in the next line.
                marktPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                marktPriceTv.getPaint().setAntiAlias(true);
                marktPriceTv.setText(""+marketPriceStr);
                salePriceTv.setText(showPriceStr + " ");
            }
            // Reset to GONE first so a recycled holder does not keep VISIBLE from an earlier item;
            // it is then shown only when isOddNumber is false.
            gridSpaceView.setVisibility(View.GONE);
            if (!item.isOddNumber) {// 偶数
                gridSpaceView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void unbindView(GeneralBaoXiangGridItem item) {
            // Only the name text is cleared; the prices, image and spacer keep their content until
            // the next bind overwrites them.
            goodsNameTv.setText("");
        }
    }
}

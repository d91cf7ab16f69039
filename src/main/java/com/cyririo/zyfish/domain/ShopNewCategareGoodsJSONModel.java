/*
 * Holds one goods item of a shop category listing, copied field by field from an org.json object.
 * Every value, prices included, is kept as the string the JSON carries and is never parsed to a
 * number. There is no no-argument constructor, so instances come only from the JSON constructor,
 * and the setters can change fields afterwards.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class ShopNewCategareGoodsJSONModel implements Serializable {

    private String goodsName;
    private String goodsId;
    private String onlyAloneSale;
    private String image;
    private String shopPrice;
    private String teamPrice;
    private String marketPrice;
    private String fShopPrice;
    private String fTeamPrice;
    private String fMarketPrice;
    /**
     * Holds the value of the show_price key and is reached through getShowtPrice and
     * setShowtPrice.
     */
    private String ShowtPrice;

    public String getShowtPrice() {
        return ShowtPrice;
    }

    public void setShowtPrice(String showtPrice) {
        ShowtPrice = showtPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOnlyAloneSale() {
        return onlyAloneSale;
    }

    public void setOnlyAloneSale(String onlyAloneSale) {
        this.onlyAloneSale = onlyAloneSale;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public void setTeamPrice(String teamPrice) {
        this.teamPrice = teamPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getfShopPrice() {
        return fShopPrice;
    }

    public void setfShopPrice(String fShopPrice) {
        this.fShopPrice = fShopPrice;
    }

    public String getfTeamPrice() {
        return fTeamPrice;
    }

    public void setfTeamPrice(String fTeamPrice) {
        this.fTeamPrice = fTeamPrice;
    }

    public String getfMarketPrice() {
        return fMarketPrice;
    }

    public void setfMarketPrice(String fMarketPrice) {
        this.fMarketPrice = fMarketPrice;
    }

    public ShopNewCategareGoodsJSONModel(JSONObject json){

        // With a null object every field stays null. With a non-null one, optString turns each
        // missing key into an empty string.
        if (json != null){

            // Price keys come in pairs, shop_price, team_price and market_price plus their f_
            // prefixed counterparts, and each is stored unchanged in its own field.
            goodsName = json.optString("goods_name");
            goodsId = json.optString("goods_id");
            onlyAloneSale = json.optString("only_alone_sale");
            image = json.optString("image");
            shopPrice = json.optString("shop_price");
            teamPrice = json.optString("team_price");
            marketPrice = json.optString("market_price");
            fShopPrice = json.optString("f_shop_price");
            fTeamPrice = json.optString("f_team_price");
            // fMarketPrice comes from the key spelled f_markt_price, while marketPrice comes from
            // market_price. Both keys are matched exactly as written.
            fMarketPrice = json.optString("f_markt_price");
            ShowtPrice = json.optString("show_price");

        }

    }

}

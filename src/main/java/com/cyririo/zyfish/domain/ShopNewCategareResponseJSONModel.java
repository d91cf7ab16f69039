/*
 * Parses a paged category response from an org.json object into two lists and two page counters.
 * Category entries come from the entities array, each built by ShopNewCategareJSONModel, and goods
 * come from the catalog_goods array, each built by ShopNewCategareGoodsJSONModel.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopNewCategareResponseJSONModel implements Serializable{

    /**
     * Both counters start at 1. Those defaults survive only when the object passed in is null or
     * the no-argument constructor is used.
     */
    private int pageCount = 1;
    private int page = 1;
    private List<ShopNewCategareJSONModel> entities;
    private List<ShopNewCategareGoodsJSONModel> catalogGoods;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ShopNewCategareJSONModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ShopNewCategareJSONModel> entities) {
        this.entities = entities;
    }

    public List<ShopNewCategareGoodsJSONModel> getCatalogGoods() {
        return catalogGoods;
    }

    public void setCatalogGoods(List<ShopNewCategareGoodsJSONModel> catalogGoods) {
        this.catalogGoods = catalogGoods;
    }

    public ShopNewCategareResponseJSONModel() {

    }

    public ShopNewCategareResponseJSONModel(JSONObject jsonObject) {

        if (jsonObject != null) {
            // 分页处理
            pageCount = jsonObject.optInt("page_count");
            page = jsonObject.optInt("page",1);
            // 分类
            JSONArray array = jsonObject.optJSONArray("entities");
            // Each list stays null, not empty, when its array is missing or has length 0. The two
            // arrays are parsed independently, so one list can be null while the other is filled.
            if (array != null && array.length() > 0) {
                entities = new ArrayList<ShopNewCategareJSONModel>();
                for (int i = 0;i < array.length();i ++) {
                    JSONObject json = array.optJSONObject(i);
                    ShopNewCategareJSONModel model = new ShopNewCategareJSONModel(json);
                    entities.add(model);
                }
            }
            // 商品
            JSONArray array1 = jsonObject.optJSONArray("catalog_goods");
            if (array1 != null && array1.length() > 0) {
                catalogGoods = new ArrayList<ShopNewCategareGoodsJSONModel>();
                for (int i = 0;i < array1.length();i ++) {
                    JSONObject json = array1.optJSONObject(i);
                    ShopNewCategareGoodsJSONModel model = new ShopNewCategareGoodsJSONModel(json);
                    catalogGoods.add(model);
                }
            }

        }
    }
}

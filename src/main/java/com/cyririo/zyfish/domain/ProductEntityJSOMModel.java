package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product (goods link) shown with a post: name, price, sales, pictures and its links.
 */
public class ProductEntityJSOMModel implements Serializable {
    private String id;
    private String name;
    private String price;
    private int saleNum;
    private List<String> images;
    private String url;
    private String ziyaUrl;

    /**
     * fastjson deserialization needs this no-arg constructor; it then fills the object through the
     * annotated setters.
     */
    public ProductEntityJSOMModel() {
    }

    public ProductEntityJSOMModel(JSONObject object) {
        if (null != object) {
            // The key is "_id", with the underscore, matching the fastjson name on getId and
            // setId.
            id = object.optString("_id");
            name = object.optString("name");
            price = object.optString("price");
            saleNum = object.optInt("sale_num");
            url = object.optString("url");
            ziyaUrl = object.optString("ziya_url");
            // images stays null when the key is missing or is not an array. An empty array gives
            // an empty list, so callers must handle both.
            JSONArray array = object.optJSONArray("images");
            if (null != array) {
                images = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    images.add(array.optString(i));
                }
            }
        }
    }

    /**
     * Keep each getter's and setter's names equal to the constructor's keys, or fastjson and
     * org.json will disagree.
     */
    @JSONField(name = "_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "_id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "price")
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }

    @JSONField(name = "sale_num")
    public int getSaleNum() {
        return saleNum;
    }

    @JSONField(name = "sale_num")
    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    @JSONField(name = "images")
    public List<String> getImages() {
        return images;
    }

    @JSONField(name = "images")
    public void setImages(List<String> images) {
        this.images = images;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "ziya_url")
    public String getZiyaUrl() {
        return ziyaUrl;
    }

    @JSONField(name = "ziya_url")
    public void setZiyaUrl(String ziyaUrl) {
        this.ziyaUrl = ziyaUrl;
    }
}

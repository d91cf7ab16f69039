/*
 * Saves products from ProductEntityJSOMModel objects as rows of the product table.
 * insertWithEntity always builds a new model and fills and saves it through updateWithEntity, so
 * each call adds a row; nothing here looks up an existing product.
 */
package com.cyririo.zyfish.db.model.product;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;

import java.io.Serializable;
import java.util.List;

@Table(name = "product")
public class ProductModel extends Model implements Serializable {
    public static final String COLUMN_PRODUCT_NAME = "product_name";
    public static final String COLUMN_IMAGE = "images";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_SALE_NUM = "sale_num";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_ZIYA_URL = "ziya_url";

    @Column(name = "product_name")
    public String productName;


    @Column(name = "images")
    public String images;

    @Column(name = "price")
    public String price;

    @Column(name = "sale_num")
    public int saleNum;

    @Column(name = "url")
    public String url;

    @Column(name = "ziya_url")
    public String ziyaUrl;


    /**
     * A null entity returns null and writes nothing.
     */
    public static ProductModel insertWithEntity(ProductEntityJSOMModel entity) {
        ProductModel model = null;
        if(entity != null){
            model = new ProductModel();

            model.updateWithEntity(entity);

        }
        return model;
    }


    /**
     * The entity must not be null, since its getters are called on it directly.
     */
    public void updateWithEntity(ProductEntityJSOMModel entity) {


            List<String> images = entity.getImages();

            // Only the first image URL is kept, so a list [a, b] stores a. With a null or empty
            // list the column holds an empty string.
            this.images = "";
            if (images != null && images.size() > 0)
            {
                this.images = images.get(0).toString();
            }
            this.productName = entity.getName();
            this.price = entity.getPrice();
            this.saleNum = entity.getSaleNum();
            this.url = entity.getUrl();
            this.ziyaUrl = entity.getZiyaUrl();
            this.save();

    }
}

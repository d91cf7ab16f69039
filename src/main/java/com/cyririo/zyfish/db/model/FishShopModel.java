/*
 * Stores fishing-tackle shop names with their creation time, keeping one row per trimmed name when
 * shops are added through insertWithEntity. Lookups and deletes also trim the name first, so " A "
 * and "A" address the same row, and a null name throws at trim.
 */
package com.cyririo.zyfish.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 钓具店model
 */
@Table(name = "fishShopModel")
public class FishShopModel extends Model implements Serializable {


    //钓具店的名称
    @Column(name = "shopName")
    public String shopName;

    @Column(name = "shopCreate")
    public long shopCreate; //创建时间

    public static final String SHOP_NAME = "shopName";
    public static final String SHOP_CREATE = "shopCreate";


    /**
     * 插入数据
     */
    public static FishShopModel insertWithEntity (String shopName){


        shopName = shopName.trim();
        FishShopModel fishShopModel = FishShopModel.fishShopModels(shopName);

        // An existing row is returned unchanged, so shopCreate keeps the time of the first insert.
        if (fishShopModel == null){
            fishShopModel = new FishShopModel();
            fishShopModel.shopName = shopName;
            fishShopModel.shopCreate = (new Date()).getTime();
            fishShopModel.save();
        }

        return  fishShopModel;

    }

    /**
     * 通过钓具店名查询钓具店model
     */
    public static FishShopModel fishShopModels(String shopName){

        shopName = shopName.trim();
        // executeSingle yields the first matching row, or null when the name is absent.
        return new Select().from(FishShopModel.class).where("shopName = ?", shopName).executeSingle();
    }

    //按创建时间倒序查询所有钓具店
    public static List<FishShopModel> fishShopAllModels(){

        // Newest shop first, ordered by the creation time in milliseconds.
        List<FishShopModel> fishShopModels = new Select()
                .from(FishShopModel.class)
                .orderBy("shopCreate desc")
                .execute();

        return fishShopModels;
    }

    /**
     * 通过钓具店名删除钓具店model
     */
    public static void deleteFromFishName(String shopName){

        shopName = shopName.trim();
        new Delete().from(FishShopModel.class).where("shopName = ? ",shopName).execute();
    }

    public static void deleteFromAllFishName(){
        // Removes every shop row, not just one name.
        new Delete().from(FishShopModel.class).execute();
    }

}

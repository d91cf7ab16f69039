/*
 * Keeps the map layer switches in a single settings row identified by indexMap = 1.
 * getMapSettingModel looks that row up and returns null until the first save.
 * insertOrUpdateWithEntity loads or creates the row, overwrites all six flags and saves it.
 */
package com.cyririo.zyfish.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

/**
 * 地图相关设置model
 */
@Table(name = "map_setting")
public class MapSettingModel extends Model implements Serializable{

    @Column(name = "indexMap")
    public int indexMap; //设置记录的下标，固定为1

    @Column(name = "bzMap")
    public Boolean bzMap;

    @Column(name = "wxMap")
    public Boolean wxMap;

    @Column(name = "threeDMap")
    public Boolean threeDMap;

    @Column(name = "dcMap")
    public Boolean dcMap;

    @Column(name = "yjdMap")
    public Boolean yjdMap;

    @Column(name = "gkMap")
    public Boolean gkMap;

    public static final String COLUMN_INDEX_MAP = "indexMap";
    public static final String COLUMN_BZ_MAP = "bzMap";
    public static final String COLUMN_WX_MAP = "wxMap";
    public static final String COLUMN_3D_MAP = "threeDMap";
    public static final String COLUMN_DC_MAP = "dcMap";
    public static final String COLUMN_YJD_MAP = "yjdMap";
    public static final String COLUMN_GK_MAP = "gkMap";

    /**
     * A new instance starts with the bz, dc and gk layers on and the wx, threeD and yjd layers
     * off. Setting indexMap to 1 is what lets getMapSettingModel find the row after it is saved.
     */
    public MapSettingModel() {
        super();
        this.indexMap = 1;
        this.bzMap = true;
        this.wxMap = false;
        this.threeDMap = false;
        this.dcMap = true;
        this.yjdMap = false;
        this.gkMap = true;

    }


    /**
     * 插入或者更新数据
     * @return
     */
    public static MapSettingModel insertOrUpdateWithEntity(boolean bzMap,boolean wxMap,boolean threeDMap,
                                                           boolean dcMap,boolean yjdMap,boolean gkMap){

        MapSettingModel model = getMapSettingModel();

        if (model == null){
            model = new MapSettingModel();
        }

        // Every flag is replaced by its argument, so the constructor defaults never survive this
        // method.
        model.bzMap = bzMap;
        model.wxMap = wxMap;
        model.threeDMap = threeDMap;
        model.dcMap = dcMap;
        model.yjdMap = yjdMap;
        model.gkMap = gkMap;
        model.save();
        return model;

    }

    public static MapSettingModel getMapSettingModel(){
        // The fixed value 1 matches the constructor, so a row with any other indexMap would never
        // be read.
        return new Select().from(MapSettingModel.class).where("indexMap = ?",1).executeSingle();
    }

}

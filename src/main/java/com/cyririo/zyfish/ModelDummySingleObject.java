/*
 * Supplies fixed in-memory sample lists and test data read from bundled asset files for other
 * parts of the app. A single instance is created lazily through a nested holder class and returned
 * by getInstance, and readResolve makes Java deserialization hand back that same instance. Each
 * list field is filled once, when the instance is built, by an anonymous ArrayList subclass whose
 * initializer block calls add, and each getter returns the field itself, so a change made through
 * one caller's list is seen by every other caller. The three asset methods open a named file
 * through the given Context, read it into a string, and then return it raw or parse it, with null
 * returned when reading or checked parsing fails.
 */
package com.cyririo.zyfish;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.domain.MultipleBannerJSONModel;
import com.cyririo.zyfish.domain.MultipleListBannerJSONModel;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.mvp.model.SameCityDataArrayJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityDataArraySubJSONModel;
import com.cyririo.zyfish.utils.InputStreamUtils;
import com.cyririo.zyfish.video.entity.VideoEntity;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable singleton that supplies placeholder data and asset-based test data.
 */
public class ModelDummySingleObject implements Serializable {

    /**
     * Version id that Java serialization compares against the stream when reading an instance
     * back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Private so that outside code cannot build new instances; readResolve redirects deserialized
     * copies to the shared one.
     */
    private ModelDummySingleObject() {}

    /**
     * The JVM initializes the holder class only when sInstance is first read, so the object is
     * built on the first call. Class initialization runs once under the JVM's own locking, so
     * concurrent first calls still get one instance.
     */
    public static ModelDummySingleObject getInstance() {
        return SingleObjectHodler.sInstance;
    }

    /**
     * Java serialization calls this after reading an object and uses the returned value in place
     * of the freshly read copy. Without it, every deserialization would yield a second instance
     * with its own separate lists.
     */
    private Object readResolve() {
        return getInstance();
    }

    /**
     * Holder whose static field is created during class initialization, which is what makes
     * getInstance lazy.
     */
    private static class SingleObjectHodler {
        static final ModelDummySingleObject sInstance = new ModelDummySingleObject();
    }


    private List<ShortcutCommonEntity> shortcutCommonEntityList = new ArrayList<ShortcutCommonEntity>() {
        private static final long serialVersionUID = 1L;

        {

            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","钓鱼活动",
                    "ziya://exec/?action=fishingactivities"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","1块9特卖",
                    "ziya://exec/?action=specialsale"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","神折扣",
                    "ziya://exec/?action=goddiscount"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","赶大集",
                    "ziya://exec/?action=bigcollection"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","曝光台",
                    "ziya://exec/?action=lighthouse"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","钓鱼必看",
                    "ziya://exec/?action=gofishing"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","精彩节目",
                    "ziya://exec/?action=highlight"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","大咖专栏",
                    "ziya://exec/?action=specialcolumn"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","新手课堂",
                    "ziya://exec/?action=noviceclassroom"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","天下钓友",
                    "ziya://exec/?action=worldfishing"));
        }
    };

    /**
     * Five entries. The gofishing action also appears in the common list.
     */
    private List<ShortcutCommonEntity> shortcutActivityEntityList = new ArrayList<ShortcutCommonEntity>() {
        private static final long serialVersionUID = 1L;

        {

            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","大鱼专线",
                    "ziya://exec/?action=bigfish"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","商务团建",
                    "ziya://exec/?action=businessfish"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","私人定制",
                    "ziya://exec/?action=personalfish"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","钓鱼补给站",
                    "ziya://exec/?action=depotfish"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","钓鱼必看",
                    "ziya://exec/?action=gofishing"));
        }
    };


    /**
     * Five entries. Three of them (fishingactivities, specialcolumn, noviceclassroom) repeat
     * actions from the common list, and depotfish repeats one from the activity list.
     */
    private List<ShortcutCommonEntity> shortcutSkillEntityList = new ArrayList<ShortcutCommonEntity>() {
        private static final long serialVersionUID = 1L;

        {

            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","钓鱼活动",
                    "ziya://exec/?action=fishingactivities"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","环球钓记",
                    "ziya://exec/?action=aroundworld"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","大咖专栏",
                    "ziya://exec/?action=specialcolumn"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","新手课堂",
                    "ziya://exec/?action=noviceclassroom"));
            add(new ShortcutCommonEntity("http://static.example/new_right.png",
                    "http://static.example/harvest_yd@2x.png","钓鱼补给站",
                    "ziya://exec/?action=depotfish"));
        }
    };

    /**
     * Thirteen points, each passed as latitude then longitude, which is the order the map
     * library's LatLng constructor takes. Latitudes fall between 40.027 and 40.068 and longitudes
     * between 116.284 and 116.389.
     */
    private List<LatLng> markerLatLngList = new ArrayList<LatLng>() {
        private static final long serialVersionUID = 1L;

        {
            add(new LatLng(40.047508,116.293351));
            add(new LatLng(40.049874,116.333520));
            add(new LatLng(40.027400,116.287343));
            add(new LatLng(40.028451,116.312062));
            add(new LatLng(40.062356,116.284425));
            add(new LatLng(40.067085,116.346909));
            add(new LatLng(40.048165,116.388623));
            add(new LatLng(40.038835,116.384675));
            add(new LatLng(40.035746,116.303908));
            add(new LatLng(40.051122,116.313865));
            add(new LatLng(40.043500,116.319186));
            add(new LatLng(40.040412,116.320044));
            add(new LatLng(40.032263,116.331632));

        }
    };

    /**
     * Seven entries but only four distinct image URLs. The first URL is used at positions 0, 4, 5
     * and 6 with the numeric pair 970, 720, while the other three use 720, 960. The boolean and
     * empty-string arguments are the same in every entry.
     */
    private List<CatchesPageEntity> catchesPageEntityList  = new ArrayList<CatchesPageEntity>(){
        private static final long serialVersionUID = 1L;

        {
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720261_2017.jpg",970,720,"","",true));
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720429_988.jpg",720,960,"","",true));
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720513_136.jpg",720,960,"","",true));
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720613_4996.jpg",720,960,"","",true));
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720261_2017.jpg",970,720,"","",true));
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720261_2017.jpg",970,720,"","",true));
            add(new CatchesPageEntity(false,"http://images.example/HUAWEIMLA-TL10_post_1505968720261_2017.jpg",970,720,"","",true));

        }
    };

    /**
     * Four banners that differ only in their image URL. The numeric pair 240, 640 and the trailing
     * empty string and two false flags are the same for all.
     */
    private List<CatcheBannerEntity> catcheBannerEntities = new ArrayList<CatcheBannerEntity>(){
        private static final long serialVersionUID = 1L;

        {
            add(new CatcheBannerEntity(240,640,"http://banners.example/afc8d91a988011e7a39200163e000cb8.jpg","",false,false));
            add(new CatcheBannerEntity(240,640,"http://banners.example/82820f7899d711e7a39200163e000cb8.jpg","",false,false));
            add(new CatcheBannerEntity(240,640,"http://banners.example/7c32c56a988111e7929100163e000cb8.jpg","",false,false));
            add(new CatcheBannerEntity(240,640,"http://banners.example/e469dd8a988111e7929100163e000cb8.jpg","",false,false));
        }
    };

    private List<MultipleListBannerJSONModel> multipleListBannerJSONModels = new ArrayList<MultipleListBannerJSONModel>(){
        private static final long serialVersionUID = 1L;

        {
            // Each group gets its own local list (arr, arr1, arr2), so the three outer entries do
            // not share an inner list object.
            List<MultipleBannerJSONModel> arr = new ArrayList<MultipleBannerJSONModel>();
            arr.add(new MultipleBannerJSONModel("https://gss0.bdstatic.com/70cFfyinKgQIm2_p8IuM_a/daf/pic/item/203fb80e7bec54e742c42e27b2389b504fc26ada.jpg"));
            arr.add(new MultipleBannerJSONModel("https://gss0.bdstatic.com/70cFfyinKgQIm2_p8IuM_a/daf/pic/item/203fb80e7bec54e742c42e27b2389b504fc26ada.jpg"));
            arr.add(new MultipleBannerJSONModel("https://gss0.bdstatic.com/70cFfyinKgQIm2_p8IuM_a/daf/pic/item/203fb80e7bec54e742c42e27b2389b504fc26ada.jpg"));

            // First group: three models with the same image URL. The same pattern repeats for the
            // next two groups with different URLs.
            add(new MultipleListBannerJSONModel(arr));

            List<MultipleBannerJSONModel> arr1 = new ArrayList<MultipleBannerJSONModel>();
            arr1.add(new MultipleBannerJSONModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506080547245&di=58ed66ac832c5a94d0430ef41a143067&imgtype=0&src=http%3A%2F%2Fpic31.nipic.com%2F20130704%2F10637072_113954353000_2.jpg"));
            arr1.add(new MultipleBannerJSONModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506080547245&di=58ed66ac832c5a94d0430ef41a143067&imgtype=0&src=http%3A%2F%2Fpic31.nipic.com%2F20130704%2F10637072_113954353000_2.jpg"));
            arr1.add(new MultipleBannerJSONModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506080547245&di=58ed66ac832c5a94d0430ef41a143067&imgtype=0&src=http%3A%2F%2Fpic31.nipic.com%2F20130704%2F10637072_113954353000_2.jpg"));

            add(new MultipleListBannerJSONModel(arr1));


            List<MultipleBannerJSONModel> arr2 = new ArrayList<MultipleBannerJSONModel>();
            arr2.add(new MultipleBannerJSONModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506080521618&di=7d52f9e838fb3e65d0364730fad55bcb&imgtype=0&src=http%3A%2F%2Fimg2.niutuku.com%2Fdesk%2F1207%2F1100%2Fbizhi-1100-7201.jpg"));
            arr2.add(new MultipleBannerJSONModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506080521618&di=7d52f9e838fb3e65d0364730fad55bcb&imgtype=0&src=http%3A%2F%2Fimg2.niutuku.com%2Fdesk%2F1207%2F1100%2Fbizhi-1100-7201.jpg"));
            arr2.add(new MultipleBannerJSONModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1506080521618&di=7d52f9e838fb3e65d0364730fad55bcb&imgtype=0&src=http%3A%2F%2Fimg2.niutuku.com%2Fdesk%2F1207%2F1100%2Fbizhi-1100-7201.jpg"));

            add(new MultipleListBannerJSONModel(arr2));

        }
    };

    /**
     * Six group entries, all given the very same arr object as their sub-list, so they are built
     * from one shared list of four identical sub-models.
     */
    private List<SameCityDataArrayJSONModel> sameCityGroupsModels = new ArrayList<SameCityDataArrayJSONModel>(){
        private static final long serialVersionUID = 1L;

        {
            List<SameCityDataArraySubJSONModel> arr = new ArrayList<SameCityDataArraySubJSONModel>();
            // The four sub-models are identical: the same image URL, label, text and action link.
            arr.add(new SameCityDataArraySubJSONModel("https://www.baidu.com/img/bd_logo1.png","大鱼专线","就是xxx","ziya://exec/?action=fishing_shop"));
            arr.add(new SameCityDataArraySubJSONModel("https://www.baidu.com/img/bd_logo1.png","大鱼专线","就是xxx","ziya://exec/?action=fishing_shop"));
            arr.add(new SameCityDataArraySubJSONModel("https://www.baidu.com/img/bd_logo1.png","大鱼专线","就是xxx","ziya://exec/?action=fishing_shop"));
            arr.add(new SameCityDataArraySubJSONModel("https://www.baidu.com/img/bd_logo1.png","大鱼专线","就是xxx","ziya://exec/?action=fishing_shop"));

            // Each group takes a label, a hex string, an action link and the shared sub-list.
            // Every group uses the fishing_shop action.
            add(new SameCityDataArrayJSONModel("活动","#FF9600","ziya://exec/?action=fishing_shop",arr));

            add(new SameCityDataArrayJSONModel("钓技","#A0BAF2","ziya://exec/?action=fishing_shop",arr));

            add(new SameCityDataArrayJSONModel("节目","#FF6969","ziya://exec/?action=fishing_shop",arr));

            add(new SameCityDataArrayJSONModel("钓友","#FBC602","ziya://exec/?action=fishing_shop",arr));
            // This entry and the next repeat the preceding one exactly, giving three identical
            // groups at the end of the list.
            add(new SameCityDataArrayJSONModel("钓友","#FBC602","ziya://exec/?action=fishing_shop",arr));
            add(new SameCityDataArrayJSONModel("钓友","#FBC602","ziya://exec/?action=fishing_shop",arr));

        }
    };


    /**
     * Returns the field itself, not a copy, so callers share and can alter the singleton's list.
     * The other list getters behave the same way.
     */
    public List<ShortcutCommonEntity> getShortcutCommonEntityList() {
        return shortcutCommonEntityList;
    }

    public List<ShortcutCommonEntity> getShortcutActivityEntityList() {
        return shortcutActivityEntityList;
    }

    public List<ShortcutCommonEntity> getShortcutSkillEntityList() {
        return shortcutSkillEntityList;
    }

    public List<LatLng> getMarkerLatLngList() {
        return markerLatLngList;
    }

    public List<CatchesPageEntity> getCatchesPageEntityList() {
        return catchesPageEntityList;
    }

    public List<CatcheBannerEntity> getCatcheBannerEntities() {
        return catcheBannerEntities;
    }

    public List<MultipleListBannerJSONModel> getMultipleListBannerJSONModels() {
        return multipleListBannerJSONModels;
    }

    /**
     * Unlike the list getters, this builds a new CatchesEntity on every call. Only its video is
     * set, with a fixed URL, height 640 and width 368; every other field keeps the default that
     * CatchesEntity gives it.
     */
    public CatchesEntity getSingleVideoCatcheEntity(){
        CatchesEntity catchesEntity = new CatchesEntity();
        VideoEntity videoEntity = new VideoEntity();
        videoEntity.setVideoUrl("http://video.example/003_1506138345576_94.mp4");
        videoEntity.setVideoHeight(640);
        videoEntity.setVideoWidth(368);
        catchesEntity.setVideo(videoEntity);
        return catchesEntity;
    }

    public List<SameCityDataArrayJSONModel> getSameCityGroupsModels() {
        return sameCityGroupsModels;
    }
    /**
     * Parses the test_harvest.json asset into a CatchesEntityResponse using fastjson. Only
     * IOException is caught, so a missing or unreadable asset gives null, while a fastjson parse
     * error, which is unchecked, propagates to the caller.
     */
    public CatchesEntityResponse testHarvestData(Context context){
        try {
            // AssetManager.open throws IOException when the named asset is not packaged, which
            // sends control to the catch below.
            String jsonStr = InputStreamUtils.toString(context.getAssets().open("test_harvest.json"));
            CatchesEntityResponse catchesEntityResponse = JSON.parseObject(jsonStr,CatchesEntityResponse.class);
            return catchesEntityResponse;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Builds a WeatherJSONModel from the w.json asset by first parsing the text into an org.json
     * JSONObject and then handing that object to the model's constructor.
     */
    public WeatherJSONModel weatherJSONModelData(Context context){
        try {
            String jsonString = InputStreamUtils.toString(context.getAssets().open("w.json"));
            JSONObject jsonObject = new JSONObject(jsonString);
            WeatherJSONModel weatherJSONModel = new WeatherJSONModel(jsonObject);
            return weatherJSONModel;
        } catch (IOException e) {
            // The IOException and JSONException handlers only log, so control falls through to the
            // shared return of null after the try.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns the raw text of the fish_push.json asset without parsing it, or null if the asset
     * cannot be opened or read.
     */
    public String fishPushStr(Context context){
        try {
            String jsonString = InputStreamUtils.toString(context.getAssets().open("fish_push.json"));
            return jsonString;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}

/*
 * Parses an advert response: interval, type, the an_ad_id string, a gather_sdk flag and the advs
 * array. Each advs element becomes an AdvertJSONModel that carries the parsed interval.
 * productRandomJSONModel then picks one of those adverts uniformly at random, or returns null when
 * there are none.
 */
package com.cyririo.zyfish.domain.advert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertResponseJSONModel implements Serializable{

    private int interval;
    private List<AdvertJSONModel> advertJSONModels;
    private String androidDdId;
    private String adType;
    private int gather_sdk;

    public int getGather_sdk() {
        return gather_sdk;
    }

    public void setGather_sdk(int gather_sdk) {
        this.gather_sdk = gather_sdk;
    }

    /**
     * Leaves every field at its default, so the advert list stays null until it is set.
     */
    public AdvertResponseJSONModel() {

    }

    public AdvertResponseJSONModel(JSONObject jsonObject)   {
        // A null jsonObject leaves all fields at their defaults: the list is null and interval is
        // 0, not 60.
        if(jsonObject!=null){
            // interval defaults to 60 and gather_sdk to 0 when their keys are absent. interval is
            // read before the array because each advert below copies it.
            interval= jsonObject.optInt("interval",60);
            adType= jsonObject.optString("type");
            androidDdId = jsonObject.optString("an_ad_id");
            gather_sdk=jsonObject.optInt("gather_sdk",0);

            JSONArray jsonArray=jsonObject.optJSONArray("advs");

            advertJSONModels=new ArrayList<>();
            if(jsonArray!=null&&jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.optJSONObject(i);
                    advertJSONModels.add(new AdvertJSONModel(jsonObject1,interval));
                }

            }
        }


    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<AdvertJSONModel> getAdvertJSONModels() {
        return advertJSONModels;
    }

    public void setAdvertJSONModels(List<AdvertJSONModel> advertJSONModels) {
        this.advertJSONModels = advertJSONModels;
    }

    public String getAndroidDdId() {
        return androidDdId;
    }

    public void setAndroidDdId(String androidDdId) {
        this.androidDdId = androidDdId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public AdvertJSONModel productRandomJSONModel(){
        if(advertJSONModels!=null&&advertJSONModels.size()>0){
            int size=advertJSONModels.size();    //长度
            Random random=new Random();
            // nextInt(size) returns a value from 0 to size-1. With three adverts, position is 0, 1
            // or 2, so the get stays in range.
            int position=random.nextInt(size);
            return advertJSONModels.get(position);
        }
        return null;
    }
}

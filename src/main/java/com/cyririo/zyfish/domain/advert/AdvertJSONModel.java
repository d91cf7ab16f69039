/*
 * Holds one advert parsed from an org.json object, plus a display interval that the caller
 * supplies instead of reading it from the JSON. isExpires compares the expires field with the
 * current clock time in milliseconds to decide whether the advert has expired.
 */
package com.cyririo.zyfish.domain.advert;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class AdvertJSONModel implements Serializable {

    private String imageurl;

    private long expires;  //消失时间

    private String uuid;


    private String detailurl;

    private boolean canTap;
    private int interval;

    /**
     * interval is passed in by the enclosing response, so every advert shares its parent's value.
     * Keys missing from jsonObject fall back to empty strings, 0 and false.
     */
    public AdvertJSONModel(JSONObject jsonObject,int interval)  {

        this.interval = interval;

        imageurl=jsonObject.optString("imageurl");
        expires=jsonObject.optLong("expires");
        uuid=jsonObject.optString("uuid");
        detailurl=jsonObject.optString("detailurl");
        canTap=jsonObject.optBoolean("canTap");

    }


    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public boolean isCanTap() {
        return canTap;
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isExpires() {


        long currentTime=new Date().getTime();
        // A value of 0 or less, including a missing key, counts as never expiring. For example,
        // expires 1000 with the clock at 2000 returns true, while expires 0 returns false at any
        // time.
        if(expires>0&&expires<currentTime ){
            return true;
        }else {
            return false;
        }

    }
}

/*
 * Splits a map response into three lists: fishing ports, fishing shops and fishing places, each
 * read from its own array under the nested "entities" object. Each element becomes a
 * TanSuoMapJSONModel with a category number passed in, so a model still knows which list it came
 * from. The setters can replace any list after parsing.
 */
package com.cyririo.zyfish.domain.tansuomap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TanSuoMapResponseJSONModle implements Serializable{
    private List<TanSuoMapJSONModel> portList;// 渔港
    private List<TanSuoMapJSONModel> shopList;// 钓具店
    private List<TanSuoMapJSONModel> placeList;//钓点
    /**
     * With this constructor all three lists stay null, unlike the JSON constructor.
     */
    public TanSuoMapResponseJSONModle(){}
    public TanSuoMapResponseJSONModle(JSONObject object){
        // The lists are created before the null checks, so after the JSON constructor they are
        // never null. A null object, a missing "entities" object or missing arrays just leave them
        // empty.
        portList = new ArrayList<TanSuoMapJSONModel>();
        shopList = new ArrayList<TanSuoMapJSONModel>();
        placeList = new ArrayList<TanSuoMapJSONModel>();
        if(null != object){
            // The three arrays are nested one level down, under "entities", not at the top of the
            // response.
            JSONObject entitiesObject = object.optJSONObject("entities");
            if(null != entitiesObject){
                JSONArray portArray = entitiesObject.optJSONArray("fishing_port");
                JSONArray shopArray = entitiesObject.optJSONArray("fishing_shop");
                JSONArray placeArray = entitiesObject.optJSONArray("fishing_place");
                // The length check only skips the loop; an empty array leaves an empty list, not
                // null.
                if(null != portArray && portArray.length() > 0){
                    for(int i = 0; i < portArray.length(); i++){
                        JSONObject portObject = portArray.optJSONObject(i);
                        // Ports are tagged 3, shops 2 and places 1. A change here must match
                        // whatever reads that number back from the model.
                        TanSuoMapJSONModel model = new TanSuoMapJSONModel(portObject, 3);
                        portList.add(model);
                    }
                }
                if(null != shopArray && shopArray.length() > 0){
                    for(int i = 0; i < shopArray.length(); i++){
                        JSONObject shopObject = shopArray.optJSONObject(i);
                        TanSuoMapJSONModel shopModel = new TanSuoMapJSONModel(shopObject, 2);
                        shopList.add(shopModel);
                    }
                }
                if(null != placeArray && placeArray.length() > 0){
                    for(int i = 0; i < placeArray.length(); i++){
                        JSONObject placeObject = placeArray.optJSONObject(i);
                        // A non-object element gives a null portObject, shopObject or placeObject,
                        // which is still passed to the constructor and added.
                        TanSuoMapJSONModel placeModel = new TanSuoMapJSONModel(placeObject, 1);
                        placeList.add(placeModel);
                    }
                }
            }
        }
    }

    public List<TanSuoMapJSONModel> getPortList() {
        return portList;
    }

    public void setPortList(List<TanSuoMapJSONModel> portList) {
        this.portList = portList;
    }

    public List<TanSuoMapJSONModel> getShopList() {
        return shopList;
    }

    public void setShopList(List<TanSuoMapJSONModel> shopList) {
        this.shopList = shopList;
    }

    public List<TanSuoMapJSONModel> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<TanSuoMapJSONModel> placeList) {
        this.placeList = placeList;
    }
}

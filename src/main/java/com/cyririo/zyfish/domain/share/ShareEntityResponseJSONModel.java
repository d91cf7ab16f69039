/*
 * Wraps the "entities" array of a share response as a list of ShareEntityJSOMModel, each built
 * from one array element.
 */
package com.cyririo.zyfish.domain.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareEntityResponseJSONModel implements Serializable{
    private List<ShareEntityJSOMModel> entities;
    /**
     * Leaves entities null until setEntities is called.
     */
    public ShareEntityResponseJSONModel(){}
    public ShareEntityResponseJSONModel(JSONObject object){
        if(null != object){
            JSONArray entitiesArray = object.optJSONArray("entities");
            // entities stays null when the array is missing or empty, so a response with zero
            // entities and one without the key look the same to callers.
            if(null != entitiesArray && entitiesArray.length() > 0){
                entities = new ArrayList<ShareEntityJSOMModel>();
                for(int i = 0; i < entitiesArray.length(); i++){
                    JSONObject entityObject = entitiesArray.optJSONObject(i);
                    ShareEntityJSOMModel shareEntityJSOMModel = new ShareEntityJSOMModel(entityObject);
                    entities.add(shareEntityJSOMModel);
                }
            }
        }
    }
    public List<ShareEntityJSOMModel> getEntities() {
        return entities;
    }

    public void setEntities(List<ShareEntityJSOMModel> entities) {
        this.entities = entities;
    }
}

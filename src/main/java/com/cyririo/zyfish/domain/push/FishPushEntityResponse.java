/*
 * Parses a push list response: each object in its "entities" array becomes a FishPushEntity, kept
 * in array order in one list.
 */
package com.cyririo.zyfish.domain.push;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FishPushEntityResponse implements Serializable {

    private List<FishPushEntity> entities;

    public void setEntities(List<FishPushEntity> entities) {
        this.entities = entities;
    }

    public List<FishPushEntity> getEntities() {
        return entities;
    }

    public FishPushEntityResponse(JSONObject jsonObject) {

        JSONArray array = jsonObject.getJSONArray("entities");

        // Without an "entities" array the list stays null, while an empty array gives an empty
        // list. Each element must be an object, because the FishPushEntity constructor calls
        // toString on it.
        if (array != null) {
            List<FishPushEntity> fishPushEntities = new ArrayList<FishPushEntity>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject entityObject = array.getJSONObject(i);
                FishPushEntity fishPushEntity = new FishPushEntity(entityObject);
                fishPushEntities.add(fishPushEntity);
            }
            setEntities(fishPushEntities);
        }

    }

}

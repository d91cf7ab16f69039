/*
 * Wraps the "entities" array of a follow-recommendation response, which fastjson parses into
 * FishMenFollowRecommoneJSONModle items. The list is null when the key is absent.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FishMenFollowRecommendResponseJSONModel implements Serializable {

    private List<FishMenFollowRecommoneJSONModle> entities;

    @JSONField(name = "entities")
    public List<FishMenFollowRecommoneJSONModle> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<FishMenFollowRecommoneJSONModle> entities) {
        this.entities = entities;
    }

}

/*
 * Plain holder for a list of lists of NewsContinentFilterJSONModel, with no parsing of its own;
 * whoever builds it supplies the nested lists through setEntities.
 */
package com.cyririo.zyfish.domain;

import com.cyririo.zyfish.domain.news.NewsContinentFilterJSONModel;

import java.io.Serializable;
import java.util.List;

public class MultipleBannerResponseJSONModel implements Serializable{

    private List<List<NewsContinentFilterJSONModel>> entities;

    public List<List<NewsContinentFilterJSONModel>> getEntities() {
        return entities;
    }

    public void setEntities(List<List<NewsContinentFilterJSONModel>> entities) {
        this.entities = entities;
    }
}

/*
 * Parses one page of an article-list response: a paging cursor plus the "entities" array. Each
 * array element becomes a WriteEquitmentEntity through that class's JSON constructor.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WriteEquitmentJSONModle implements Serializable{

    private String cursor;
    private List<WriteEquitmentEntity> writeEquitmentEntities;


    public WriteEquitmentJSONModle(){

    }

    /**
     * cursor takes optString's default when the key is absent. The entity list stays null rather
     * than empty when "entities" is missing or empty. Element order is kept, and a non-object
     * element is passed on as null, which the entity constructor treats as leaving all fields
     * unset.
     */
    public WriteEquitmentJSONModle(JSONObject jsonObject){

        if(jsonObject != null){

            cursor = jsonObject.optString("cursor");
            JSONArray entititesJSONArray = jsonObject.optJSONArray("entities");
            if(entititesJSONArray!=null && entititesJSONArray.length() > 0){
                writeEquitmentEntities = new ArrayList<WriteEquitmentEntity>();
                for(int i=0;i<entititesJSONArray.length();i++){

                    JSONObject entitity = entititesJSONArray.optJSONObject(i);
                    writeEquitmentEntities.add(new WriteEquitmentEntity(entitity));
                }
            }


        }
    }


    public List<WriteEquitmentEntity> getWriteEquitmentEntities() {
        return writeEquitmentEntities;
    }

    public void setWriteEquitmentEntities(List<WriteEquitmentEntity> writeEquitmentEntities) {
        this.writeEquitmentEntities = writeEquitmentEntities;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}

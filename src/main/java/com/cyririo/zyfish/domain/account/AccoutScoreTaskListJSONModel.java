/*
 * Holds one score task read from an org.json object: type, name, score as text, and an int
 * completion flag. The second constructor stores given values directly.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;

import org.json.JSONObject;

public class AccoutScoreTaskListJSONModel implements Serializable {
    private String type;
    private String taskName;
    /**
     * Kept as a string, so a numeric task_score of 5 is stored as "5".
     */
    private String taskScore;
    private int isComplete;

    /**
     * A null object leaves the strings null and isComplete 0. With a non-null object, missing
     * string keys become "" and a missing or non-numeric is_complete becomes 0 through optInt.
     */
    public AccoutScoreTaskListJSONModel(JSONObject jsonObject){
        if (jsonObject != null){
            type = jsonObject.optString("type");
            taskName = jsonObject.optString("task_name");
            taskScore = jsonObject.optString("task_score");
            isComplete = jsonObject.optInt("is_complete");
        }
    }

    public AccoutScoreTaskListJSONModel(String type, String taskName, String taskScore, int isComplete) {
        this.type = type;
        this.taskName = taskName;
        this.taskScore = taskScore;
        this.isComplete = isComplete;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(String taskScore) {
        this.taskScore = taskScore;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}

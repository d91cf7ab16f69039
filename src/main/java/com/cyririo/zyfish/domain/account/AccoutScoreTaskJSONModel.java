package com.cyririo.zyfish.domain.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's level card and score tasks.
 */
public class AccoutScoreTaskJSONModel implements Serializable {

    private String avatarurl;
    private String nick;
    private int score;
    private int nextLevelScore;
    private String title;
    private String userLevel;
    private String levelRuleUrl;
    private List<AccoutScoreTaskListJSONModel> accoutScoreTaskListJSONModels;

    /**
     * A null object gives an empty card with an empty task list.
     */
    public AccoutScoreTaskJSONModel(JSONObject jsonObject) {
        // The list is created first, so the task list is never null, even for a null object.
        accoutScoreTaskListJSONModels = new ArrayList<AccoutScoreTaskListJSONModel>();
        if (jsonObject != null) {
            // The key "avatar_url" is stored in the field avatarurl, whose getter is getAvatarurl.
            avatarurl = jsonObject.optString("avatar_url");
            nick = jsonObject.optString("nick");
            score = jsonObject.optInt("score");
            // Both scores are 0 when missing. A progress ratio must guard against a zero
            // nextLevelScore; for example, 120 of 300 is 40%.
            nextLevelScore = jsonObject.optInt("next_level_score");
            title = jsonObject.optString("title");
            userLevel = jsonObject.optString("user_level");
            levelRuleUrl = jsonObject.optString("level_rule_url");
            JSONArray tasks = jsonObject.optJSONArray("tasks");
            if (tasks != null) {
                for (int i = 0; i < tasks.length(); i++) {
                    // Non-object tasks are not skipped. They pass null to
                    // AccoutScoreTaskListJSONModel.
                    accoutScoreTaskListJSONModels.add(new AccoutScoreTaskListJSONModel(tasks.optJSONObject(i)));
                }
            }
        }
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getNick() {
        return nick;
    }

    public int getScore() {
        return score;
    }

    public int getNextLevelScore() {
        return nextLevelScore;
    }

    public String getTitle() {
        return title;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getLevelRuleUrl() {
        return levelRuleUrl;
    }

    public List<AccoutScoreTaskListJSONModel> getAccoutScoreTaskListJSONModels() {
        return accoutScoreTaskListJSONModels;
    }
}

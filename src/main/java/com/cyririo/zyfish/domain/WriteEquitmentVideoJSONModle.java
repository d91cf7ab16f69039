/*
 * Holds two values read from a JSON object, a video time and an article title length, both kept as
 * strings.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class WriteEquitmentVideoJSONModle implements Serializable {
    private String videoTime;
    private String articleTitleLen;

    public WriteEquitmentVideoJSONModle() {

    }

    /**
     * Values stay exactly as optString returns them, so numbers are not parsed here. A null
     * argument leaves both fields null.
     */
    public WriteEquitmentVideoJSONModle(JSONObject jsonObject) {
        if (jsonObject != null) {
            videoTime = jsonObject.optString("video_time");
            articleTitleLen = jsonObject.optString("article_title_len");
        }
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getArticleTitleLen() {
        return articleTitleLen;
    }

    public void setArticleTitleLen(String articleTitleLen) {
        this.articleTitleLen = articleTitleLen;
    }
}

/*
 * Describes one post preview image: its URL, pixel size, image count, post id and a video flag,
 * read from JSON or set through setters after the no-argument constructor. getThumbnailImageUrl
 * derives a resized image URL from those fields. It scales to 40% when both dimensions are known
 * and falls back to a fixed 300 by 300 suffix otherwise.
 */
package com.cyririo.zyfish.mvp.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

public class TanSuoPostImageJSONModel implements Serializable {

    public static final String THUMBNAIL_POST_DYNAMIC_FUFIX="?imageView2/1/";

    public  static final String THUMBNAIL_POST_FIXED__FUFIX="?imageView2/1/w/300/h/300";
    private String imageUrl;
    private int width;
    private int height;
    private int imageCount;
    private String postId;

    private int isVideo;

    /**
     * Leaves every field at its default, so values come only from the setters.
     */
    public TanSuoPostImageJSONModel(){

    }

    public TanSuoPostImageJSONModel(JSONObject mJsonObjectPostImages) {
        if (mJsonObjectPostImages != null) {
            imageUrl = mJsonObjectPostImages.optString("image_url");
            width = mJsonObjectPostImages.optInt("width");
            height = mJsonObjectPostImages.optInt("height");
            imageCount = mJsonObjectPostImages.optInt("image_count");
            postId = mJsonObjectPostImages.optString("post_id");
            isVideo = mJsonObjectPostImages.optInt("is_video");

        }

    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * serialize = false keeps fastjson from writing this derived value out as a property when the
     * object is serialized.
     */
    @JSONField(serialize = false)
    public String getThumbnailImageUrl() {
        String allUrl="";
        // Both dimensions must be positive to scale. For example, width 333 and height 501 give
        // ceil(133.2)=134 and ceil(200.4)=201, producing imageUrl plus
        // "?imageView2/1/w/134/h/201".
        if (!TextUtils.isEmpty(imageUrl) && width > 0 && height > 0) {
            // thumbnail at 40% of the original size, rounded up
            int mWidth = (int) Math.ceil(width * 0.4);
            int mHeight = (int) Math.ceil(height * 0.4);
            allUrl=imageUrl+THUMBNAIL_POST_DYNAMIC_FUFIX+"w/" + mWidth + "/h/" + mHeight;

        }else if(!TextUtils.isEmpty(imageUrl)){
            // A URL with a zero or negative dimension, including one whose size keys were missing,
            // gets the fixed 300 by 300 suffix instead.
            allUrl=imageUrl+THUMBNAIL_POST_FIXED__FUFIX;
        }else{
            // A null or empty URL is returned as it is, so this method can return null.
            allUrl=imageUrl;
        }
        return allUrl;
    }
}

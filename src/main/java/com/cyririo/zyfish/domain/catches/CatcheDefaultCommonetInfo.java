/*
 * Default comment text and avatar, read from JSON or copied from a CatchesDefaultCommentModel. It
 * uses the same thumbnail rule as the comment actor class.
 */
package com.cyririo.zyfish.domain.catches;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.db.model.catches.CatchesDefaultCommentModel;

import java.io.Serializable;

public class CatcheDefaultCommonetInfo implements Serializable {

    private String commentContent;
    private String avatarUrl;

    @JSONField(name = "comment_content")
    public String getCommentContent() {
        return commentContent;
    }

    @JSONField(name = "comment_content")
    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    @JSONField(name = "avatar_url")
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @JSONField(name = "avatar_url")
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * A non-empty avatarUrl gets the fixed suffix appended; null or "" comes back as it is.
     */
    public String getThumbnailAvatorUrl(){
        if(!TextUtils.isEmpty(avatarUrl))
            return avatarUrl + "?imageView2/1/w/100/h/100";
        else
            return avatarUrl;
    }



    /**
     * Always returns a new instance, never null. A null model yields an instance with both fields
     * null; otherwise the model's avatarUrl and commentContent are assigned to the new instance.
     */
    public static CatcheDefaultCommonetInfo converToInfo(CatchesDefaultCommentModel model) {
        CatcheDefaultCommonetInfo info = new CatcheDefaultCommonetInfo();
        if (model != null) {
            info.setAvatarUrl(model.avatarUrl);
            info.setCommentContent(model.commentContent);
        }
        return info;
    }


}

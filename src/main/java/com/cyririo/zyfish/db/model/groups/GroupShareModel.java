/*
 * Stores a group's share info (title, share URL, image URL and content) as its own row, which
 * GroupsModel references through its share_info column.
 */
package com.cyririo.zyfish.db.model.groups;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.chat.model.GroupShareJSONModel;

import java.io.Serializable;

/**
 * 群分享信息。
 *
 * @See {@link GroupShareJSONModel}
 */
@Table(name = "GroupShare")
public class GroupShareModel extends Model implements Serializable {
    /**
     * These column names are public so that queries can use the same strings as the annotations.
     */
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SHARE_URL = "shareUrl";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_CONTENT  = "content";


    @Column(name = COLUMN_TITLE)
    public String title;
    @Column(name = COLUMN_SHARE_URL)
    public String shareUrl;
    @Column(name = COLUMN_IMAGE_URL)
    public String imageUrl;
    @Column(name = COLUMN_CONTENT)
    public String content;


    /**
     * Copies the four fields from the JSON model and inserts a new row on every call, without
     * looking for an existing one. GroupsModel.updateWithEntity calls this only when it has no
     * share row yet, and otherwise updates that row in place. A null argument throws
     * NullPointerException.
     */
    public static   GroupShareModel insertGroupShareModel(GroupShareJSONModel shareJSONModel) {
        GroupShareModel shareModel = new GroupShareModel();
        shareModel.content = shareJSONModel.getContent();
        shareModel.imageUrl = shareJSONModel.getImageUrl();
        shareModel.shareUrl = shareJSONModel.getShareUrl();
        shareModel.title = shareJSONModel.getTitle();
        shareModel.save();
        return shareModel;
    }

}

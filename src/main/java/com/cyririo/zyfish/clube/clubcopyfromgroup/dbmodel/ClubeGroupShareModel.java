/*
 * Stores a title, content, share URL and image URL copied from a ClubeGroupShareJSONModel in an
 * ActiveAndroid table.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupShareJSONModel;

import java.io.Serializable;

@Table(name = "clubeGroupShareModel")
public class ClubeGroupShareModel extends Model implements Serializable {

    /**
     * Each constant is the column name used in the annotation below it and can be reused in query
     * text.
     */
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_SHARE_URL = "shareUrl";
    public static final String COLUMN_IMAGE_URL = "imageUrl";

    @Column(name = COLUMN_TITLE)
    public String title;

    @Column(name = COLUMN_CONTENT)
    public String content;

    @Column(name = COLUMN_SHARE_URL)
    public String shareUrl;

    @Column(name = COLUMN_IMAGE_URL)
    public String imageUrl;

    public ClubeGroupShareModel() { }

    /**
     * Creates and saves a new row on every call, with no lookup of an existing one, so repeated
     * calls add further rows; the argument must be non-null because its getters are called
     * directly.
     */
    public static ClubeGroupShareModel insertGroupShareModel(ClubeGroupShareJSONModel shareJSONModel) {
        ClubeGroupShareModel groupShareModel = new ClubeGroupShareModel();
        groupShareModel.content = shareJSONModel.getContent();
        groupShareModel.imageUrl = shareJSONModel.getImageUrl();
        groupShareModel.shareUrl = shareJSONModel.getShareUrl();
        groupShareModel.title = shareJSONModel.getTitle();
        groupShareModel.save();
        return groupShareModel;
    }
}

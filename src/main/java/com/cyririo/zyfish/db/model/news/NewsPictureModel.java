/*
 * Holds one image URL of a news item in the newsPicture table, linked to its NewsModel through the
 * news column, which becomes null when that news row is deleted.
 */
package com.cyririo.zyfish.db.model.news;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "newsPicture")
public class NewsPictureModel extends Model implements Serializable {
    public static final String COLUMN_NEWS = "news";
    public static final String COLUMN_IMAGE_URL = "imageUrl";


    @Column(name = "imageUrl")
    public String imageUrl;


    @Column(name = "news", onDelete = Column.ForeignKeyAction.SET_NULL)
    public NewsModel newsModel;



    /**
     * Saves immediately, so newsModel must be set first to link the row.
     */
    public void updateWithEntity(String imageUrl) {
        this.imageUrl = imageUrl;
        save();
    }

}

/*
 * Stores a catch's default comment, its text and an avatar URL, as a separate row that CatchModel
 * links to through its defaultComment column.
 */
package com.cyririo.zyfish.db.model.catches;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.domain.catches.CatcheDefaultCommonetInfo;

import java.io.Serializable;

@Table(name = "CatchesDefaultCommentModel")
public class CatchesDefaultCommentModel extends Model implements Serializable {

    public static final String COLUMN_AVATAR_URL = "avatar_url";
    public static final String COLUMN_COMMENT_CONTENT = "comment_content";


    @Column(name = COLUMN_AVATAR_URL)
    public String avatarUrl;

    @Column(name = COLUMN_COMMENT_CONTENT)
    public String commentContent;


    /**
     * Every call creates and saves a new row. The caller has to keep the returned model to link
     * it.
     */
    public static CatchesDefaultCommentModel insertWithEntity(CatcheDefaultCommonetInfo entity) {
        CatchesDefaultCommentModel model = new CatchesDefaultCommentModel();
        model.updateWithEntity(entity);
        return model;
    }

    public void updateWithEntity(CatcheDefaultCommonetInfo entity) {
        this.commentContent = entity.getCommentContent();
        this.avatarUrl = entity.getAvatarUrl();
        // The first call inserts the row, and later calls on the same instance update that same
        // row.
        save();
    }
}

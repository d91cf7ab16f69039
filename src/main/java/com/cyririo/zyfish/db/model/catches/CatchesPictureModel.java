/*
 * Stores one picture page of a catch as a row tied to its CatchModel through the "catch" column,
 * which CatchModel.pages reads back. Each row holds the picture's width, height, cover flag, image
 * path, link and dynamic URL.
 */
package com.cyririo.zyfish.db.model.catches;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.io.Serializable;

@Table(name = "CatchesPicture")
public class CatchesPictureModel extends Model implements Serializable {

    public static final String COLUMN_LINK_URL = "linkUrl";
    public static final String COLUMN_IS_COVER = "isCover";
    /**
     * These two constants are crossed. The width field is stored in a column named "height" and
     * the height field in one named "width", so any raw query by column name must swap them.
     */
    public static final String COLUMN_WIDTH = "height";
    public static final String COLUMN_HEIGHT = "width";
    public static final String COLUMN_CATCH = "catch";
    public static final String COLUMN_IMAGE_PATH = "imagePath";
    public static final String COLUMN_DYNAMIC_URL = "dynamicUrl";

    @Column(name = COLUMN_LINK_URL)
    public String linkUrl;

    @Column(name = COLUMN_IS_COVER)
    public boolean isCover;

    @Column(name = COLUMN_WIDTH)
    public int width;

    @Column(name = COLUMN_HEIGHT)
    public int height;

    @Column(name = COLUMN_IMAGE_PATH)
    public String imagePath;

    @Column(name = COLUMN_DYNAMIC_URL)
    public String dynamicUrl;

    @Column(name = COLUMN_CATCH, onDelete = Column.ForeignKeyAction.SET_NULL)
    public CatchModel catchModel;

    /**
     * Does not set catchModel, so a row created here is saved without a catch link.
     */
    public static CatchesPictureModel insertWithEntity(CatchesPageEntity entity) {
        CatchesPictureModel model = new CatchesPictureModel();
        model.updateWithEntity(entity);
        return model;
    }

    public void updateWithEntity(CatchesPageEntity entity) {
        this.width = entity.getWidth();
        this.height = entity.getHeight();
        // The entity's image URL is stored in the imagePath field.
        this.imagePath = entity.getImageUrl();
        this.isCover = entity.isCover();
        this.linkUrl = entity.getLink_url();
        this.dynamicUrl = entity.getdynamicUrl();
        // Saves immediately, so catchModel must already be set by the caller for the picture to be
        // linked.
        save();
    }
}

/*
 * Describes one picture of a post: its URL, pixel size, cover flag, link and dynamic URLs, EXIF
 * data, and whether it came from the album. Fastjson exchanges the stored fields under snake_case
 * keys. The thumbnail getters are excluded from output and build resized URLs on demand by
 * appending an image-processing query to imageUrl. A static helper copies a database picture model
 * into a new instance.
 */
package com.cyririo.zyfish.domain.catches;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.db.model.catches.CatchesPictureModel;

import java.io.Serializable;

public class CatchesPageEntity implements Serializable {
    //七牛指定图片大小
    public static final String THUMBNAIL_POST_FIXED__FUFIX = "?imageView2/1/w/300/h/300";
    public static final String THUMBNAIL_POST_DYNAMIC_FUFIX = "?imageView2/1/";
    /**
     * Cover flag, exchanged under is_cover through isCover and setIsCover.
     */
    private boolean isCover;
    private String imageUrl;
    private int width;
    private int height;
    private String link_url;
    private String dynamicUrl;
    /**
     * EXIF data bound under exif; neither constructor nor entityWithDBModel sets it.
     */
    private MyExifInterface exif;
    private boolean album;
    @JSONField(name = "from_album")
    public boolean isAlbum() {
        return album;
    }
    @JSONField(name = "from_album")
    public void setAlbum(boolean album) {
        this.album = album;
    }
    public CatchesPageEntity() {

    }

    /**
     * Assigns every stored field except exif, which stays null until setExif is called.
     */
    public CatchesPageEntity(boolean isCover,String imageUrl ,int width,int height,String linkUrl, String dynamicUrl,boolean album) {
        this.isCover = isCover;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.link_url = linkUrl;
        this.dynamicUrl = dynamicUrl;
        this.album = album;
    }
    @JSONField(name = "is_cover")
    public boolean isCover() {
        return isCover;
    }
    @JSONField(name = "is_cover")
    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }
    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }
    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    @JSONField(name = "dynamic_url")
    public String getdynamicUrl() {
        return dynamicUrl;
    }
    @JSONField(name = "dynamic_url")
    public void setdynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }
    @JSONField(name = "width")
    public int getWidth() {
        return width;
    }
    @JSONField(name = "width")
    public void setWidth(int width) {
        this.width = width;
    }
    @JSONField(name = "height")
    public int getHeight() {
        return height;
    }
    @JSONField(name = "height")
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Scales both sides to 40% rounded up; for example, width 1001 and height 333 give
     * w/401/h/134. Without a positive width and height it falls back to the fixed 300 by 300
     * suffix. An empty or null URL is returned unchanged.
     */
    @JSONField(serialize = false)
    public String getThumbnailAvatorUrl() {
        String thumbnailUrl = this.imageUrl;
        if (!TextUtils.isEmpty(imageUrl) && width > 0 && height > 0) {
            double d_Wifth = width;
            int normWidth = (int) Math.ceil(d_Wifth * 0.4);
            double d_Height = height;
            int normHeight = (int) Math.ceil(d_Height * 0.4);
            thumbnailUrl = imageUrl + "?imageView2/1/w/" + normWidth + "/h/" + normHeight;
            return thumbnailUrl;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            thumbnailUrl = imageUrl + THUMBNAIL_POST_FIXED__FUFIX;
            return thumbnailUrl;
        }
        return thumbnailUrl;
    }

    /**
     * A URL that already contains ?watermark is returned unchanged, so no second query is
     * appended. Any other non-empty URL gets the fixed 300 by 300 suffix.
     */
    @JSONField(serialize = false)
    public String getThumbnailAnglingUrl() {
        String thumbnailUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("?watermark")) {
            thumbnailUrl = imageUrl + THUMBNAIL_POST_FIXED__FUFIX;
            return thumbnailUrl;
        }
        return thumbnailUrl;
    }

    /**
     *
     * @param limitedSingleImgUrl 原始地址
     * @param maxWith 最大宽度
     * @param maxHeight 最大高度
     * @return 缩放后地址
     */
    public String getSingleThumbnailImgUrl(String limitedSingleImgUrl, int maxWith, int maxHeight) {
        String thumbnailUrl = limitedSingleImgUrl;
        // Uses only its arguments, not this picture's fields. For example, maxWith 200 and
        // maxHeight 150 append ?imageView2/1/w/200/h/150 unless the URL contains ?watermark.
        if (!TextUtils.isEmpty(limitedSingleImgUrl) && limitedSingleImgUrl.contains("?watermark")) {
            return thumbnailUrl;
        }
        thumbnailUrl = limitedSingleImgUrl + "?imageView2/1/w/"+maxWith+"/h/"+maxHeight;
        return thumbnailUrl;
    }

    /**
     * Requests the picture at its full stored width and height instead of a scaled size; for
     * example, 640 by 480 gives w/640/h/480. Without both dimensions it returns the bare URL.
     */
    @JSONField(serialize = false)
    public String getThumbnailActivityPostUrl() {
        String thumbnailUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl) && width > 0 && height > 0) {
            int normWidth = width;
            int normHeight = height;
            thumbnailUrl = imageUrl + "?imageView2/1/w/" + normWidth + "/h/" + normHeight;
            return thumbnailUrl;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            thumbnailUrl = imageUrl;
            return thumbnailUrl;
        }
        return thumbnailUrl;
    }

    /**
     * The model must not be null, because its fields are read without a check. The model's
     * imagePath becomes imageUrl, while album and exif stay at false and null.
     */
    public static CatchesPageEntity entityWithDBModel(CatchesPictureModel catchesPictureModel) {
        CatchesPageEntity catchesPageEntity = new CatchesPageEntity();
        catchesPageEntity.height = catchesPictureModel.height;
        catchesPageEntity.width = catchesPictureModel.width;
        catchesPageEntity.isCover = catchesPictureModel.isCover;
        catchesPageEntity.imageUrl = catchesPictureModel.imagePath;
        catchesPageEntity.link_url = catchesPictureModel.linkUrl;
        catchesPageEntity.dynamicUrl = catchesPictureModel.dynamicUrl;
        return catchesPageEntity;
    }
    @JSONField(name = "link_url")
    public String getLink_url() {
        return link_url;
    }
    @JSONField(name = "link_url")
    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    @JSONField(name = "exif")
    public void setExif(MyExifInterface exif) {
        this.exif = exif;
    }

    @JSONField(name = "exif")
    public MyExifInterface getExif() {
        return exif;
    }
}

/*
 * Data for a row of up to three release pictures, read by CatchesReleasePictureItemLayout. The
 * layout shows one image per non-empty URL. On a tap it hands its click listener the slot index,
 * this item and the photo model list stored here. layoutClass names that layout as the view that
 * renders this item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.domain.catches.EntitiesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class CatchesReleasePictureItem extends ZYListViewBaseItem {
    /**
     * Each URL drives one fixed slot, and a null or empty URL hides that slot, so slots are
     * independent and a later one can show while an earlier one is hidden.
     */
    private String mutilOnePictureUrl;

    private String mutilTwoPictureUrl;

    private String mutilThreePictureUrl;

    private List<EntitiesEntity> entities;

    private List<PhotoModel> photoModelList;

    /**
     * May be null, in which case taps on the row's pictures do nothing.
     */
    private CatchesReleasePictureItemLayout.onReleasePictureItemClickListener onReleasePictureItemClickListener;

    public String getMutilOnePictureUrl() {
        return mutilOnePictureUrl;
    }

    public void setMutilOnePictureUrl(String mutilOnePictureUrl) {
        this.mutilOnePictureUrl = mutilOnePictureUrl;
    }

    public String getMutilTwoPictureUrl() {
        return mutilTwoPictureUrl;
    }

    public void setMutilTwoPictureUrl(String mutilTwoPictureUrl) {
        this.mutilTwoPictureUrl = mutilTwoPictureUrl;
    }

    public String getMutilThreePictureUrl() {
        return mutilThreePictureUrl;
    }

    public void setMutilThreePictureUrl(String mutilThreePictureUrl) {
        this.mutilThreePictureUrl = mutilThreePictureUrl;
    }

    public List<EntitiesEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesEntity> entities) {
        this.entities = entities;
    }

    public List<PhotoModel> getPhotoModelList() {
        return photoModelList;
    }

    public void setPhotoModelList(List<PhotoModel> photoModelList) {
        this.photoModelList = photoModelList;
    }

    public CatchesReleasePictureItemLayout.onReleasePictureItemClickListener getOnReleasePictureItemClickListener() {
        return onReleasePictureItemClickListener;
    }

    public void setOnReleasePictureItemClickListener(CatchesReleasePictureItemLayout.onReleasePictureItemClickListener onReleasePictureItemClickListener) {
        this.onReleasePictureItemClickListener = onReleasePictureItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return CatchesReleasePictureItemLayout.class;
    }
}

/*
 * Holds a comment's pictures for one row. setCatchesEntitys stores the list and sets the
 * single-picture flag when the list has exactly one entry. It also appends every entry to a
 * separate page-entity list, which the layout reads to choose between single and grid display. The
 * item also carries a total picture count, a post id, and a tap listener that the layout invokes
 * with the tapped picture.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.util.ArrayList;
import java.util.List;

public class AnglingDetailCommentPictureItem extends CatchesListViewItem {

    /**
     * Entries accumulate here: each setCatchesEntitys call appends its whole list after any
     * earlier entries, and nothing in this class clears the list.
     */
    private List<CatchesPageEntity> pageEntities = new ArrayList<>();

    public void addPageEntity(CatchesPageEntity pageEntity) {
        pageEntities.add(pageEntity);
    }

    public List<CatchesPageEntity> getPageEntities() {
        return pageEntities;
    }

    /**
     * This is the total shown in the layout's count label. It is set separately from the lists, so
     * it can differ from the number of entries, of which at most three are drawn.
     */
    private int picCount;

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    private boolean isSinglePicture;

    public boolean isSinglePicture() {
        return isSinglePicture;
    }

    public void setIsSinglePicture(boolean singlePicture) {
        isSinglePicture = singlePicture;
    }

    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }


    public AnglingDetailCommentPictureItemLayout.onCatchesImageClickListener getmOnCatchesImageClickListener() {
        return mOnCatchesImageClickListener;
    }

    public void setmOnCatchesImageClickListener(AnglingDetailCommentPictureItemLayout.onCatchesImageClickListener mOnCatchesImageClickListener) {
        this.mOnCatchesImageClickListener = mOnCatchesImageClickListener;
    }

    private AnglingDetailCommentPictureItemLayout.onCatchesImageClickListener mOnCatchesImageClickListener;

    @Override
    public Class layoutClass() {
        return AnglingDetailCommentPictureItemLayout.class;
    }

    public void setCatchesEntitys(List<CatchesPageEntity> catchesEntitys) {
        this.catchesEntitys = catchesEntitys;
        // A null list only stores null. An empty list leaves the single flag at its previous value
        // and appends nothing. A list of two or more clears the flag.
        if (catchesEntitys != null) {
            if (catchesEntitys.size() == 1) {
                setIsSinglePicture(true);
            } else if (catchesEntitys.size() > 1) {
                setIsSinglePicture(false);
            }
            if (catchesEntitys.size() > 0) {
                for (CatchesPageEntity entity: catchesEntitys) {
                    addPageEntity(entity);
                }
            }
        }
    }

    public List<CatchesPageEntity> getCatchesEntitys() {
        return catchesEntitys;
    }

    private List<CatchesPageEntity> catchesEntitys;

}

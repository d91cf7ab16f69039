/*
 * Item for the header row of a catch post. Along with the entity it inherits, it stores the avatar
 * and follow listeners that CatchesTitleLayout reads on taps, plus a follow flag. layoutClass
 * names CatchesTitleLayout as the view that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CatchesTitleItem extends CatchesListViewItem{

    public CatchesTitleLayout.OnCatchesAvatarClickListener getmOnCatchesAvatarClickListener() {
        return mOnCatchesAvatarClickListener;
    }

    public CatchesTitleLayout.OnCatchesAttenttionClickListener getmOnCatchesAttenttionClickListener() {
        return mOnCatchesAttenttionClickListener;
    }

    public void setmOnCatchesAvatarClickListener(CatchesTitleLayout.OnCatchesAvatarClickListener mOnCatchesAvatarClickListener) {
        this.mOnCatchesAvatarClickListener = mOnCatchesAvatarClickListener;
    }

    public void setmOnCatchesAttenttionClickListener(CatchesTitleLayout.OnCatchesAttenttionClickListener mOnCatchesAttenttionClickListener) {
        this.mOnCatchesAttenttionClickListener = mOnCatchesAttenttionClickListener;
    }

    private CatchesTitleLayout.OnCatchesAvatarClickListener mOnCatchesAvatarClickListener;
    /**
     * This listener also receives taps on the promotion button, through its second callback.
     */
    private CatchesTitleLayout.OnCatchesAttenttionClickListener mOnCatchesAttenttionClickListener;//关注

    /**
     * Only stored here; the title layout picks the follow label from the actor's follow value, not
     * from this flag.
     */
    private boolean isAttentionChecked;//是否已经被关注

    public boolean isAttentionChecked() {
        return isAttentionChecked;
    }

    public void setIsAttentionChecked(boolean isAttentionChecked) {
        this.isAttentionChecked = isAttentionChecked;
    }

    @Override
    public Class layoutClass() {
        return CatchesTitleLayout.class;
    }
}

/*
 * Data holder for one row of the follow and fan list. It carries the account to show, a flag that
 * hides the follow button, and two callbacks that AttentionAndFansItemLayout reads when the row or
 * the follow button is tapped. layoutClass ties the item to that layout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AttentionAndFansItem extends ZYListViewBaseItem {

    private AccountInfoEntity infoEntity;

    /**
     * Called with this item when the follow button is tapped; if it is null, the tap is ignored.
     */
    private AttentionAndFansItemLayout.onFishMenAttentionClickListener onFishMenAttentionClickListener;
    /**
     * Called with this item when the row body is tapped; if it is null, the tap is ignored.
     */
    private AttentionAndFansItemLayout.onFishMenItemClickListener onFishMenItemClickListener;

    /**
     * When true, the layout keeps the follow button hidden whatever the follow status or user.
     */
    private boolean shouldHideAttent;

    public boolean isShouldHideAttent() {
        return shouldHideAttent;
    }

    public void setShouldHideAttent(boolean shouldHideAttent) {
        this.shouldHideAttent = shouldHideAttent;
    }

    public AttentionAndFansItemLayout.onFishMenAttentionClickListener getOnFishMenAttentionClickListener() {
        return onFishMenAttentionClickListener;
    }

    public void setOnFishMenAttentionClickListener(AttentionAndFansItemLayout.onFishMenAttentionClickListener onFishMenAttentionClickListener) {
        this.onFishMenAttentionClickListener = onFishMenAttentionClickListener;
    }

    public AttentionAndFansItemLayout.onFishMenItemClickListener getOnFishMenItemClickListener() {
        return onFishMenItemClickListener;
    }

    public void setOnFishMenItemClickListener(AttentionAndFansItemLayout.onFishMenItemClickListener onFishMenItemClickListener) {
        this.onFishMenItemClickListener = onFishMenItemClickListener;
    }

    public AccountInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(AccountInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    @Override
    public Class layoutClass() {
        return AttentionAndFansItemLayout.class;
    }
}

/*
 * Holds one account, its ranking index and an optional click callback, the same fields as
 * RichItem. layoutClass names RookiedLayout as the view class paired with this item, and the
 * callback type is declared inside that class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class RookiedItem extends ZYListViewBaseItem  {

    private AccountInfoEntity infoEntity;
    /**
     * A plain int that stays 0 until setSortIndex is called.
     */
    private int sortIndex;//排名索引
    private RookiedLayout.onFishMenItemClickListener onFishMenItemClickListener;


    public RookiedLayout.onFishMenItemClickListener getOnFishMenItemClickListener() {
        return onFishMenItemClickListener;
    }

    public void setOnFishMenItemClickListener(RookiedLayout.onFishMenItemClickListener onFishMenItemClickListener) {
        this.onFishMenItemClickListener = onFishMenItemClickListener;
    }

    public AccountInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(AccountInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public Class layoutClass() {
        return RookiedLayout.class;
    }
}

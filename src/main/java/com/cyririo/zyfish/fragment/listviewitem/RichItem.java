/*
 * Holds one account, its ranking position and an optional row-click callback for a leaderboard
 * row. layoutClass pairs it with RichLayout, which reads these fields when it binds the row and
 * when the row is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class RichItem extends ZYListViewBaseItem  {

    private AccountInfoEntity infoEntity;
    /**
     * RichLayout gives values 1 to 3 special badges and prints any other value as a plain number.
     */
    private int sortIndex;//排名索引
    private RichLayout.onFishMenItemClickListener onFishMenItemClickListener;


    public RichLayout.onFishMenItemClickListener getOnFishMenItemClickListener() {
        return onFishMenItemClickListener;
    }

    public void setOnFishMenItemClickListener(RichLayout.onFishMenItemClickListener onFishMenItemClickListener) {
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
        return RichLayout.class;
    }
}

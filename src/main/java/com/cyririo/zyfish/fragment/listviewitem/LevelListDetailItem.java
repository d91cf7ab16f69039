/*
 * Holds an account, an int sortIndex and a rookType string for one list row, stored as given
 * without checks. layoutClass names LevelListDetailItemLayout as the view that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class LevelListDetailItem extends ZYListViewBaseItem {
    private AccountInfoEntity infoEntity;
    /**
     * Stays 0 until setSortIndex is called.
     */
    private int sortIndex;
    private String rookType;

    @Override
    public Class layoutClass() {
        return LevelListDetailItemLayout.class;
    }

    public void setInfoEntity(AccountInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public AccountInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }


    public String getRookType() {
        return rookType;
    }

    public void setRookType(String rookType) {
        this.rookType = rookType;
    }
}

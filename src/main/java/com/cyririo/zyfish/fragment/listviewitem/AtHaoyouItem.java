/*
 * List item that carries one at-user model, a position index, a checked flag and a click listener,
 * and names AtHaoyouItemLayout as its row view. Each field is a plain get/set pair with no checks.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.atuser.AtJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AtHaoyouItem  extends ZYListViewBaseItem{

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Position supplied by whoever builds the list; nothing here checks its range.
     */
    private int index;
     /**
      * Null until set; the item only stores it and never calls it.
      */
     private AtHaoyouItemLayout.AtHaoyouItemClickLisetner atHaoyouItemClickLisetner;

    public AtHaoyouItemLayout.AtHaoyouItemClickLisetner getAtHaoyouItemClickLisetner() {
        return atHaoyouItemClickLisetner;
    }

    public void setAtHaoyouItemClickLisetner(AtHaoyouItemLayout.AtHaoyouItemClickLisetner atHaoyouItemClickLisetner) {
        this.atHaoyouItemClickLisetner = atHaoyouItemClickLisetner;
    }

    @Override
    public Class layoutClass() {
        return AtHaoyouItemLayout.class;
    }


    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Selection state kept on the item, false until set.
     */
    private boolean checkStatus;

    public void setAtJSONModel(AtJSONModel atJSONModel) {
        this.atJSONModel = atJSONModel;
    }

    private AtJSONModel atJSONModel;

    public AtJSONModel getAtJSONModel() {
        return atJSONModel;
    }

    private AccountInfoEntity infoEntity;

}

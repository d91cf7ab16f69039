/*
 * Carries one account to show in an invitation list, plus whether it may be picked, whether it is
 * picked, and the listener that InvitationItemLayout calls when its row is tapped. layoutClass
 * names that layout as the view that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class InvitationItem extends ZYListViewBaseItem {
    /**
     * Both flags start false, so an item that is never configured shows as not allowed and
     * unchecked.
     */
    private boolean isAllowClick;
    private boolean checkStatus;
    private AccountInfoEntity infoEntity;
    private InvitationItemLayout.InvitationItemClickListener invitationItemClickListener;

    public InvitationItemLayout.InvitationItemClickListener getInvitationItemClickListener() {
        return invitationItemClickListener;
    }

    public void setInvitationItemClickListener(InvitationItemLayout.InvitationItemClickListener invitationItemClickListener) {
        this.invitationItemClickListener = invitationItemClickListener;
    }

    public AccountInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public void setInfoEntity(AccountInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    @Override
    public Class layoutClass() {
        return InvitationItemLayout.class;
    }

    public boolean isAllowClick() {
        return isAllowClick;
    }

    public void setIsAllowClick(boolean isAllowClick) {
        this.isAllowClick = isAllowClick;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

}

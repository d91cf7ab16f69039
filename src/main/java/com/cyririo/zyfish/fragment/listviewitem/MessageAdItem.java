/*
 * Holds the data for one static ad row: an AccountADInfoEntity and a click listener, both read by
 * MessageAdLayout, which layoutClass names as the view for this item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccountADInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class MessageAdItem extends ZYListViewBaseItem {

    private AccountADInfoEntity adentity;
    /**
     * Set by the list owner; MessageAdLayout fetches it at click time, so replacing it affects
     * later clicks.
     */
    private MessageAdLayout.OnMessageAdItemClickListener onMessageadItemClickListener;

    public MessageAdLayout.OnMessageAdItemClickListener getOnMessageadItemClickListener() {
        return onMessageadItemClickListener;
    }

    public void setOnMessageadItemClickListener(MessageAdLayout.OnMessageAdItemClickListener onMessageadItemClickListener) {
        this.onMessageadItemClickListener = onMessageadItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return MessageAdLayout.class;
    }

    public MessageAdItem(){

    }

    public void setAdentity(AccountADInfoEntity adentity) {
        this.adentity = adentity;
    }

    public AccountADInfoEntity getAdentity() {
        return adentity;
    }
}

/*
 * Item for the header row of the message list. It keeps the MessageFragment given at construction,
 * the click listener that MessageTopItemLayout fires, and the TextView the layout hands over on
 * each bind.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.widget.TextView;

import com.cyririo.zyfish.fragment.MessageFragment;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class MessageTopItem extends ZYListViewBaseItem {

    private MessageFragment messageFragment;
    private TextView tv;

    public MessageTopItem(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    /**
     * Every bind forwards the layout's TextView to the fragment, so the fragment always holds the
     * view of the row now showing this item. A null fragment throws here.
     */
    public void setTv(TextView tv) {
        this.tv = tv;
        messageFragment.setTv(tv);
    }

    /**
     * Read by the layout on every click, so it can be set or replaced after binding.
     */
    private MessageTopItemLayout.OnMessageTopItemClickListener onMessageTopItemClickListener;


    public MessageTopItemLayout.OnMessageTopItemClickListener getOnMessageTopItemClickListener() {
        return onMessageTopItemClickListener;
    }

    public void setOnMessageTopItemClickListener(MessageTopItemLayout.OnMessageTopItemClickListener onMessageTopItemClickListener) {
        this.onMessageTopItemClickListener = onMessageTopItemClickListener;
    }


    @Override
    public Class layoutClass() {
        return MessageTopItemLayout.class;
    }

    public TextView getTv() {
        return tv;
    }


}

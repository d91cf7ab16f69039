/*
 * Header row with six tappable sections and a text view. init inflates message_top_layout, finds
 * the views and registers this class as the click listener of all six sections. Each bind passes
 * the text view to the MessageTopItem, which forwards it to its fragment. Clicks go through the
 * bound item's listener to one of six callbacks, matched by the tapped section's id.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class MessageTopItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {


    private LinearLayout messageXDYLayout;
    private LinearLayout messageTJLayout;
    private LinearLayout messageTXLLayout;
    private LinearLayout messageFJLayout;
    private LinearLayout messageBDLayout;
    private LinearLayout messageBPLayout;
    /**
     * The view handed to the item on bind and also exposed through getTv.
     */
    private TextView top_bar_circle_tv;



    public MessageTopItemLayout(Context context) {
        super(context);
    }

    public MessageTopItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTopItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.message_top_layout, this, true);
        this.messageXDYLayout = (LinearLayout) findViewById(R.id.message_xdy_layout);
        this.messageTJLayout = (LinearLayout) findViewById(R.id.message_tj_layout);
        this.messageTXLLayout = (LinearLayout) findViewById(R.id.message_txl_layout);
        this.messageFJLayout = (LinearLayout) findViewById(R.id.message_fj_layout);
        this.messageBDLayout = (LinearLayout) findViewById(R.id.message_bd_layout);
        this.messageBPLayout = (LinearLayout) findViewById(R.id.message_bp_layout);
        this.top_bar_circle_tv = (TextView) findViewById(R.id.top_bar_circle_tv);

        // All six sections share this one listener; onClick tells them apart by view id.
        this.messageXDYLayout.setOnClickListener(this);
        this.messageTJLayout.setOnClickListener(this);
        this.messageTXLLayout.setOnClickListener(this);
        this.messageFJLayout.setOnClickListener(this);
        this.messageBDLayout.setOnClickListener(this);
        this.messageBPLayout.setOnClickListener(this);
    }

    public TextView getTv() {
        return top_bar_circle_tv;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Any other item type is skipped without error, though a later click would still cast the
        // item field.
        if (item instanceof MessageTopItem) {
            ((MessageTopItem) item).setTv(top_bar_circle_tv);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // Relies on the base class's item field, set by binding, which must hold a MessageTopItem.
        MessageTopItem topItem = (MessageTopItem) item;
        OnMessageTopItemClickListener onMessageTopItemClickListener = topItem.getOnMessageTopItemClickListener();
        // With no listener set, every tap is ignored.
        if (onMessageTopItemClickListener != null) {
            // Each of the six section ids maps to exactly one callback; any other id falls through
            // and nothing happens.
            if (v.getId() == R.id.message_xdy_layout) {
                onMessageTopItemClickListener.onMessageXDYClickListener();
            } else if (v.getId() == R.id.message_tj_layout) {
                onMessageTopItemClickListener.onMessageTJClickListener();
            } else if (v.getId() == R.id.message_txl_layout) {
                onMessageTopItemClickListener.onMessageTXLClickListener();
            } else if (v.getId() == R.id.message_fj_layout) {
                onMessageTopItemClickListener.onMessageFJClickListener();
            } else if (v.getId() == R.id.message_bd_layout) {
                onMessageTopItemClickListener.onMessageBDClickListener();
            } else if (v.getId() == R.id.message_bp_layout) {
                onMessageTopItemClickListener.onMessageBPClickListener();
            }
        }
    }


    /**
     * One callback per header section; the layout calls at most one of them per tap.
     */
    public interface OnMessageTopItemClickListener {
        void onMessageXDYClickListener();

        void onMessageTJClickListener();

        void onMessageTXLClickListener();

        void onMessageFJClickListener();

        void onMessageBDClickListener();

        void onMessageBPClickListener();

    }

}

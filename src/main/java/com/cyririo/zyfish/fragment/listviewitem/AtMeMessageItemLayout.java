/*
 * Row for an at-me message entry that shows a count badge. init inflates the layout and caches the
 * title, date and count text views. shouldUpdateViewWithItem reads the count from the
 * AtMeMessageItem to show or hide the badge. The title and date views are looked up but not
 * written by this class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class AtMeMessageItemLayout extends ZYListViewItemLinearLayout{

    private TextView messageTitleTextView;
    private TextView messageDateTextView;
    private TextView messageDyCountTv;


    public AtMeMessageItemLayout(Context context) {
        super(context);
    }

    public AtMeMessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtMeMessageItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.at_me_message_layout,this,true);
         messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        messageTitleTextView = (TextView) findViewById(R.id.message_title_textView);
         messageDateTextView = (TextView) findViewById(R.id.message_date_textView);
    }


    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // The cast expects an AtMeMessageItem; any other item type throws ClassCastException.
        AtMeMessageItem messageItem = (AtMeMessageItem)item;
        int messageCount = messageItem.getMessageCount();
        messageItem.getFishPushModel();

        // A count of 3 shows "3". Zero or a negative count clears the text and uses GONE, so the
        // badge takes no space and a recycled row shows no old number.
        if(messageCount>0)
        {
            messageDyCountTv.setText(""+messageCount);
            messageDyCountTv.setVisibility(View.VISIBLE);
        }
        else
        {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(View.GONE);
        }


        return super.shouldUpdateViewWithItem(item);
    }
}

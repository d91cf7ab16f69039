/*
 * Row view for a group-message entry with a badge for new messages. init inflates the layout and
 * finds the count text view. Each update reads the count from a GroupMessageItem and shows the
 * badge only when the count is positive.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class GroupMessageLayout extends ZYListViewItemLinearLayout{

    private TextView messageNewPersonTv;

    public GroupMessageLayout(Context context) {
        super(context);
    }

    public GroupMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(){
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_message_layout,this,true);
        messageNewPersonTv = (TextView) findViewById(R.id.message_new_person_count_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        GroupMessageItem messageItem = (GroupMessageItem) item;
        int messageNew = messageItem.getMessageCount();
        // For example, a count of 3 shows "3". A count of 0 or less hides the badge with GONE, so
        // it takes no space.
        if (messageNew > 0) {
            // Appending an empty string turns the int into its decimal text, so it is not read as
            // a string resource id.
            messageNewPersonTv.setText(messageNew+"");
            messageNewPersonTv.setVisibility(VISIBLE);
        }else {
            messageNewPersonTv.setVisibility(GONE);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}

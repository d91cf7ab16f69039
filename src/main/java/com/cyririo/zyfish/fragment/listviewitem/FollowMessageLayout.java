/*
 * Follow-message row view: init inflates its layout and caches the new-follower count label, and
 * each bind sets that label from a FollowMessageItem.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class FollowMessageLayout extends ZYListViewItemLinearLayout {

    private TextView messageNewPersonTv ;

    public FollowMessageLayout(Context context) {
        super(context);
    }

    public FollowMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FollowMessageLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context ,attrs ,defStyleAttr) ;
    }

    @Override
    public void init() {
        super.init();

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.corzinemessage_layout, this , true) ;
        messageNewPersonTv = (TextView)findViewById(R.id.message_new_person_count_tv) ;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Casts to FollowMessageItem; any other item type throws ClassCastException.
        FollowMessageItem followMessageItem = (FollowMessageItem)item;

        int messageCount = followMessageItem.getMessageCount();
        // A count of 4 shows "4"; zero or less hides the label with GONE but leaves its text as it
        // was.
        if(messageCount > 0){
            messageNewPersonTv.setText(""+messageCount);
            messageNewPersonTv.setVisibility(VISIBLE);
        }else {
            messageNewPersonTv.setVisibility(GONE);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}

/*
 * Binds one equipment-message row. init inflates the row layout and caches its three text views.
 * shouldUpdateViewWithItem then reads an EquitmentMessageItem and sets the unread badge, the
 * comment line and the time line from its count and FishPushModel before handing off to the base
 * class. Each of the three views is written or hidden on every bind, so nothing shown depends on
 * an earlier item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class EquitmentMessageItemLayout extends ZYListViewItemLinearLayout{

    private TextView messageDyCountTv ;
    private TextView messageTitleTextView ;
    private TextView messageDateTextView ;

    public EquitmentMessageItemLayout(Context context) {
        super(context);
    }

    public EquitmentMessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EquitmentMessageItemLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context ,attrs ,defStyleAttr) ;
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.equitment_message_layout, this , true) ;
        messageDyCountTv = (TextView)findViewById(R.id.message_dy_count_tv) ;
        messageTitleTextView = (TextView)findViewById(R.id.message_title_textView);
        messageDateTextView = (TextView)findViewById(R.id.message_date_textView) ;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The item must be an EquitmentMessageItem; any other ZYListViewItem throws
        // ClassCastException here.
        EquitmentMessageItem equitmentItem = (EquitmentMessageItem)item ;

        int equitmentCount = equitmentItem.getMessageCount();
        // A count of 3 shows "3"; zero or a negative count clears the badge and takes it out of
        // the layout with GONE.
        if (equitmentCount > 0) {
            messageDyCountTv.setText("" + equitmentCount);
            messageDyCountTv.setVisibility(View.VISIBLE);
        }else{
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(View.GONE);
        }

        FishPushModel pushModel = equitmentItem.getFishPushModel() ;
        if(pushModel != null) {
            String comment = pushModel.commentCcontent;
            if (!TextUtils.isEmpty(comment)) {
                messageTitleTextView.setVisibility(View.VISIBLE);
                messageTitleTextView.setText(""+comment);
            }else{
                messageTitleTextView.setVisibility(View.GONE);
            }
            long created = pushModel.created ;
            // A created time of 0 or less hides the date with INVISIBLE, which keeps its space in
            // the row, unlike the GONE title.
            if (created > 0){
                String timeDate = TimesUtils.getFormattedTime(created) ;
                messageDateTextView.setText(timeDate);
                messageDateTextView.setVisibility(View.VISIBLE);
            }else{
                messageDateTextView.setText("");
                messageDateTextView.setVisibility(View.INVISIBLE);
            }
        }else{
            messageTitleTextView.setVisibility(View.GONE);
            messageDateTextView.setVisibility(View.INVISIBLE);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}

/*
 * Binds a HotActivityMessageItem into a row that shows an unread-count badge, the push message
 * text and its formatted time. init inflates hot_activity_message_layout and finds the three text
 * views that shouldUpdateViewWithItem later fills, so init must run before any bind.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class HotActivityItemMessageLayout extends ZYListViewItemLinearLayout {
    private TextView messageTitleTextView;
    private TextView messageDateTextView;
    private TextView messageDyCountTv;

    public HotActivityItemMessageLayout(Context context) {
        super(context);
    }

    public HotActivityItemMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotActivityItemMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.hot_activity_message_layout,this,true);


        messageDyCountTv = (TextView)findViewById(R.id.message_dy_count_tv);
        messageTitleTextView = (TextView)findViewById(R.id.message_title_textView);
        messageDateTextView = (TextView)findViewById(R.id.message_date_textView);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        HotActivityMessageItem messageItem = (HotActivityMessageItem) item;
        int count = messageItem.getMessageCount();
        FishPushModel model = messageItem.getFishPushModel();
        // A count of 3 shows "3". A count of zero or less clears the badge and removes it from the
        // layout.
        if (count >0){
            // Concatenating with an empty string turns the int into its decimal text.
            messageDyCountTv.setText(count+"");
            messageDyCountTv.setVisibility(VISIBLE);
        }else {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(GONE);
        }

        // With a null model, the title and date keep whatever the previous bind set on them.
        if (model!=null){
            String message = model.inner_info;
            // An empty or null inner_info removes the title line from the layout.
            if (!TextUtils.isEmpty(message)){
                messageTitleTextView.setVisibility(VISIBLE);
                messageTitleTextView.setText(message+"");
            } else {
                messageTitleTextView.setVisibility(GONE);
            }

            // A created time of zero or less hides the date with INVISIBLE rather than GONE, so
            // the row keeps the date's space.
            if (model.created>0){
                messageDateTextView.setText(TimesUtils.getFormattedTime(model.created));
                messageDateTextView.setVisibility(VISIBLE);
            }else {
                messageDateTextView.setText("");
                messageDateTextView.setVisibility(INVISIBLE);
            }
        }

        return super.shouldUpdateViewWithItem(item);
    }
}

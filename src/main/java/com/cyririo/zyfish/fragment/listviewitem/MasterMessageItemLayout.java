/*
 * Renders a message summary row with a count badge, a title and a formatted time.
 * shouldUpdateViewWithItem reads the count and a FishPushModel from the bound MasterMessageItem,
 * then shows or hides each TextView depending on whether its value is present.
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

public class MasterMessageItemLayout extends ZYListViewItemLinearLayout {

    private TextView messageDyCountTv;
    private TextView messageTitleTextView;
    private TextView messageDateTextView;

    public MasterMessageItemLayout(Context context) {
        super(context);
    }

    public MasterMessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterMessageItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.master_message_layout,this,true);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        messageTitleTextView = (TextView) findViewById(R.id.message_title_textView);
        messageDateTextView = (TextView) findViewById(R.id.message_date_textView);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        MasterMessageItem masterMessageItem = (MasterMessageItem) item;
        int count = masterMessageItem.getMessageCount(); //动态消息数目
        FishPushModel fishPushModel = masterMessageItem.getFishPushModel();
        //设置消息记录数
        if (count > 0) {
            // Only positive counts show the badge; for example, 5 shows 5. A count of 0 or less
            // clears the text and uses GONE so the badge takes no space.
            messageDyCountTv.setText(""+count);
            messageDyCountTv.setVisibility(View.VISIBLE);
        }else{
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(View.GONE);
        }

        if (fishPushModel != null) {
            //设置消息标题信息
            String title = fishPushModel.commentCcontent;
            // A null or empty commentCcontent hides the title with GONE.
            if (!TextUtils.isEmpty(title)) {
                messageTitleTextView.setVisibility(View.VISIBLE);
                messageTitleTextView.setText(""+title);
            }else{
                messageTitleTextView.setVisibility(View.GONE);
            }

            //设置消息时间
            long created_time = fishPushModel.created;
            // created must be positive to be formatted by TimesUtils.getFormattedTime. A value of
            // 0 clears the date and hides it with INVISIBLE, which keeps its space in the layout,
            // unlike the title.
            if (created_time > 0) {
                String timeForIntro = TimesUtils.getFormattedTime(created_time);
                messageDateTextView.setText(timeForIntro);
                messageDateTextView.setVisibility(View.VISIBLE);
            }else{
                messageDateTextView.setText("");
                messageDateTextView.setVisibility(View.INVISIBLE);
            }

        }else{
            // Without a push model the title collapses and the date is hidden but keeps its space;
            // the count badge is still set from the item's count above.
            messageTitleTextView.setVisibility(View.GONE);
            messageDateTextView.setVisibility(View.INVISIBLE);
        }

        return super.shouldUpdateViewWithItem(item);
    }
}

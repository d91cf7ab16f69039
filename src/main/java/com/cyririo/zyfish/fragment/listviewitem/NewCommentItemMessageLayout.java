/*
 * Binds one comment-message row from a NewCommentMessageItem: an unread counter, a title, an
 * optional push icon and a timestamp. The counter comes from the item's message count and the rest
 * from its FishPushModel. init inflates the comment layout and caches the views.
 * shouldUpdateViewWithItem resets the icon, then shows or hides each view according to which model
 * fields are present.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class NewCommentItemMessageLayout extends ZYListViewItemLinearLayout {

    private TextView messageDyCountTv;

    private TextView messageTitleTextView;

    private TextView messageDateTextView;

    private ImageView pushIconIv;

    public NewCommentItemMessageLayout(Context context) {
        super(context);
    }

    public NewCommentItemMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCommentItemMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.new_comment_message_layout,
                this, true);

        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        messageTitleTextView = (TextView) findViewById(R.id.message_title_textView);
        messageDateTextView = (TextView) findViewById(R.id.message_date_textView);
        pushIconIv = (ImageView) findViewById(R.id.push_icon_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes this layout is only bound to a NewCommentMessageItem.
        NewCommentMessageItem newCommentMessageItem = (NewCommentMessageItem) item;
        int messageCount = newCommentMessageItem.getMessageCount();
        FishPushModel fishPushModel = newCommentMessageItem.getFishPushModel();

        String titleStr = "";
        String iconUrlStr = "";
        String messageDateStr = "";

        // Hiding the icon first means a reused row shows no icon unless this model has one. It is
        // made visible again below only for a non-empty icon URL.
        pushIconIv.setVisibility(GONE);

        if (messageCount > 0) {
            // The empty string makes this a String, since TextView.setText(int) would read the
            // count as a resource id; a count of zero or below hides the counter instead.
            messageDyCountTv.setText(messageCount + "");
            messageDyCountTv.setVisibility(VISIBLE);
        } else {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(GONE);
        }

        if (fishPushModel != null) {
            if (!TextUtils.isEmpty(fishPushModel.inner_info)) {
                titleStr = fishPushModel.inner_info;
            }

            // sTitle overrides inner_info when both are non-empty. If only inner_info is set, it
            // becomes the title; if neither is set, the title view is hidden.
            if (!TextUtils.isEmpty(fishPushModel.sTitle)) {
                titleStr = fishPushModel.sTitle;
            }

            if (!TextUtils.isEmpty(fishPushModel.icon)) {
                iconUrlStr = fishPushModel.icon;
            }

            if (!TextUtils.isEmpty(titleStr)) {
                messageTitleTextView.setVisibility(VISIBLE);
                messageTitleTextView.setText(titleStr + "");
            } else {
                messageTitleTextView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(iconUrlStr)) {
                pushIconIv.setVisibility(VISIBLE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, iconUrlStr, pushIconIv);
            }
        }

        // A null model leaves the title and date views unchanged, while the icon stays hidden from
        // the reset above.
        if (fishPushModel != null) {
            // A created value of zero or less blanks the date and makes it INVISIBLE, so the row
            // keeps its height and alignment.
            if (fishPushModel.created > 0) {
                messageDateStr = TimesUtils.getFormattedTime(fishPushModel.created);
                messageDateTextView.setText(messageDateStr);
                messageDateTextView.setVisibility(VISIBLE);
            } else {
                messageDateTextView.setText("");
                messageDateTextView.setVisibility(INVISIBLE);
            }
        }


        return super.shouldUpdateViewWithItem(item);
    }
}

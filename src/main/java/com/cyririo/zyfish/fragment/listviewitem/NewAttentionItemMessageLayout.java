/*
 * Binds one message-list row from a NewAttentionMessageItem: an unread counter, a title, an
 * optional push icon and a timestamp. The counter comes from the item's message count and the
 * other three from its FishPushModel. init inflates the row and caches the four views.
 * shouldUpdateViewWithItem then shows, hides or fills each view according to which model fields
 * are present.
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

public class NewAttentionItemMessageLayout extends ZYListViewItemLinearLayout {

    private TextView messageDyCountTv;

    private TextView messageTitleTextView;

    private TextView messageDateTextView;

    private ImageView pushIconIv;

    public NewAttentionItemMessageLayout(Context context) {
        super(context);
    }

    public NewAttentionItemMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewAttentionItemMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.new_attetion_message_layout,
                this, true);

        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        messageTitleTextView = (TextView) findViewById(R.id.message_title_textView);
        messageDateTextView = (TextView) findViewById(R.id.message_date_textView);
        pushIconIv = (ImageView) findViewById(R.id.push_icon_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes this layout is only bound to a NewAttentionMessageItem.
        NewAttentionMessageItem newAttentionMessageItem = (NewAttentionMessageItem) item;
        int messageCount = newAttentionMessageItem.getMessageCount();

        FishPushModel model = newAttentionMessageItem.getFishPushModel();

        String titleStr = "";
        String iconUrlStr = "";
        String messageDateStr = "";

        // A count of zero or below hides the counter with GONE, so it takes no space in the row.
        if (messageCount > 0) {
            // The empty string makes this a String; TextView.setText(int) would instead treat the
            // count as a string resource id.
            messageDyCountTv.setText(messageCount + "");
            messageDyCountTv.setVisibility(VISIBLE);
        } else {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(GONE);
        }

        if (model != null) {
            // sTitle is checked after inner_info, so it wins when both are non-empty. For example,
            // inner_info "a" with an empty sTitle shows "a"; with both set, sTitle is shown.
            if (!TextUtils.isEmpty(model.inner_info)) {
                titleStr = model.inner_info;
            }

            if (!TextUtils.isEmpty(model.sTitle)) {
                titleStr = model.sTitle;
            }

            if (!TextUtils.isEmpty(model.icon)) {
                iconUrlStr = model.icon;
            }

            if (!TextUtils.isEmpty(titleStr)) {
                messageTitleTextView.setVisibility(VISIBLE);
                messageTitleTextView.setText(titleStr + "");
            } else {
                messageTitleTextView.setVisibility(GONE);
            }

            // The icon view is made visible only when a URL exists, and then the URL and view are
            // handed to the SingleObject helper.
            if (!TextUtils.isEmpty(iconUrlStr)) {
                pushIconIv.setVisibility(VISIBLE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, iconUrlStr, pushIconIv);
            }
        }

        // A null model leaves the title, icon and date views as they were.
        if (model != null) {
            // A created value of zero or less blanks the date and uses INVISIBLE, which keeps the
            // view's space, unlike the GONE used for the counter.
            if (model.created > 0) {
                messageDateStr = TimesUtils.getFormattedTime(model.created);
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

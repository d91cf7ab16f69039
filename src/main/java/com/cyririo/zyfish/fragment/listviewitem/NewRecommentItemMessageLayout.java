/*
 * Binds a NewRecommentMessageItem to a message summary row that shows an unread-count badge plus
 * the title, icon and date of the item's FishPushModel. init inflates the row and caches its four
 * views. shouldUpdateViewWithItem then sets each view's text and visibility from the item. The
 * count is always applied, while the push fields are applied only when a push model is present.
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

public class NewRecommentItemMessageLayout extends ZYListViewItemLinearLayout {

    private TextView messageDyCountTv;
    private TextView messageTitleTextView;
    private TextView messageDateTextView;

    private ImageView pushIconIv;

    public NewRecommentItemMessageLayout(Context context) {
        super(context);
    }

    public NewRecommentItemMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecommentItemMessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        LayoutInflater.from(mContext).inflate(R.layout.new_recomment_message_layout, this, true);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        messageTitleTextView = (TextView) findViewById(R.id.message_title_textView);
        messageDateTextView = (TextView) findViewById(R.id.message_date_textView);
        pushIconIv = (ImageView) findViewById(R.id.push_icon_iv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        NewRecommentMessageItem newRecommentMessageItem = (NewRecommentMessageItem) item;
        int messageCount = newRecommentMessageItem.getMessageCount();
        FishPushModel fishPushModel = newRecommentMessageItem.getFishPushModel();
        // A positive count is shown as its digits, for example 3 gives "3". Zero or a negative
        // count clears the text and uses GONE, which removes the badge's space.
        if (messageCount > 0) {
            messageDyCountTv.setText("" + messageCount);
            messageDyCountTv.setVisibility(VISIBLE);
        }else {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(GONE);
        }

        // With a null push model, the title, icon and date keep their previous state.
        if (fishPushModel != null) {
            String innerInfo = fishPushModel.inner_info;
            String sTitle = fishPushModel.sTitle;
            String icon = fishPushModel.icon;
            // Title choice falls through in order: a non-empty sTitle wins, then a non-empty
            // inner_info, and if both are empty the title is hidden; for example an empty sTitle
            // with inner_info set shows inner_info.
            if (!TextUtils.isEmpty(sTitle)) {
                messageTitleTextView.setVisibility(VISIBLE);
                messageTitleTextView.setText("" + sTitle);
            }else if (!TextUtils.isEmpty(innerInfo)) {
                messageTitleTextView.setVisibility(VISIBLE);
                messageTitleTextView.setText("" + innerInfo);
            }else {
                messageTitleTextView.setVisibility(GONE);
            }
            // There is no else branch, so an empty icon leaves the icon view's visibility and
            // image as they were.
            if (!TextUtils.isEmpty(icon)) {
                pushIconIv.setVisibility(VISIBLE);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, icon, pushIconIv);
            }
            // A positive created value is formatted by TimesUtils. Otherwise the date uses
            // INVISIBLE, which keeps its space, unlike the count's GONE.
            if (fishPushModel.created > 0) {
                messageDateTextView.setText(TimesUtils.getFormattedTime(fishPushModel.created));
                messageDateTextView.setVisibility(VISIBLE);
            }else {
                messageDateTextView.setText("");
                messageDateTextView.setVisibility(INVISIBLE);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }
}

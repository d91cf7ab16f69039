/*
 * Binds a chat conversation row from a CommonMessageItem and its EMConversation. The title and
 * avatar come from the item when they are set, and otherwise from the "nickname" and "avatar"
 * attributes of the conversation's last message. The subtitle gets a nickname prefix when the item
 * has one. The date shows only for a positive created time, and the unread badge shows only for a
 * positive unread count. Each view is found once in init and reused on every bind.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.emojicon.EmojiconTextView;
import com.cyririo.zyfish.utils.TimesUtils;

public class CommonMessageLayout extends ZYListViewItemLinearLayout {

    /**
     * Package-private view references that init fills from commonmessage_layout.
     */
    TextView titleTextView;
    EmojiconTextView subTitleView;
    TextView dateTextView;
    TextView messageDyCountTv;
    CircleImageView avatarImageView;


    public CommonMessageLayout(Context context) {
        super(context);
    }

    public CommonMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.commonmessage_layout, this, true);
        titleTextView = (TextView) findViewById(R.id.message_title_textView);
        subTitleView = (EmojiconTextView) findViewById(R.id.message_subTitle_textView);
        avatarImageView = (CircleImageView) findViewById(R.id.message_avatar_image);
        dateTextView = (TextView) findViewById(R.id.message_date_textView);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CommonMessageItem commonMessageItem = (CommonMessageItem) item;
        // The conversation must be non-null. The last message is needed only in the fallback
        // branches, when the title or avatar URL is empty.
        EMConversation conversation = commonMessageItem.getConversation();
        EMMessage lastMessage = conversation.getLastMessage();
        String title = commonMessageItem.title;
        String nickName = commonMessageItem.getNickName();
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(commonMessageItem.title);
        } else {
            // Reads the sender's nickname stored on the last message, with null as the default
            // when the attribute is absent.
            String userName = lastMessage.getStringAttribute("nickname", null);
            titleTextView.setText(userName + "");
        }

        if (!TextUtils.isEmpty(nickName)) {
            // For example, nickName "fisher" and subTitle "hi" give "fisher:hi"; with no nickname
            // only "hi" is shown.
            subTitleView.setText(nickName + ":" + commonMessageItem.subTitle);
        } else {
            subTitleView.setText(commonMessageItem.subTitle);
        }

        // created is passed to TimesUtils.getFormattedTime only when positive. Otherwise INVISIBLE
        // is used rather than GONE, so the date still takes its space and the row layout does not
        // shift.
        if (commonMessageItem.created > 0) {
            dateTextView.setText(TimesUtils.getFormattedTime(commonMessageItem.created));
            dateTextView.setVisibility(VISIBLE);
        } else {
            dateTextView.setText("");
            dateTextView.setVisibility(INVISIBLE);
        }

        String avatarURL = commonMessageItem.getAvatarURL();
        if (!TextUtils.isEmpty(avatarURL)) {
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, avatarURL, avatarImageView);
        } else {
            // Same helper as above; only the URL source differs, here the last message's avatar
            // attribute.
            String userAvatar = lastMessage.getStringAttribute("avatar", null);
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, userAvatar, avatarImageView);
        }

        // The unread count comes from the conversation, not the item. For example, 5 shows "5",
        // while 0 hides the badge with GONE.
        int unreadCount = conversation.getUnreadMsgCount();

        if (unreadCount > 0) {
            messageDyCountTv.setText(unreadCount + "");
            messageDyCountTv.setVisibility(VISIBLE);
        } else {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }

}

package com.cyririo.zyfish.fragment.listviewitem;

import com.easemob.chat.EMConversation;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * Chat conversation row of the message tab: title, last-message preview, time, avatar and the
 * conversation it opens.
 */
public class CommonMessageItem extends ZYListViewBaseItem {

    /**
     * These three fields are public and also have setters, so a layout can read them directly.
     */
    public String title;
    public String subTitle;
    /**
     * This is the time shown on the row, as a long.
     */
    public long created;
    private String avatarURL;
    private String nickName;
    /**
     * This is the chat conversation the row opens. The title, preview and time are copies set
     * apart from it and are not read back from it.
     */
    private EMConversation conversation;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public Class layoutClass() {
        return CommonMessageLayout.class;
    }
}

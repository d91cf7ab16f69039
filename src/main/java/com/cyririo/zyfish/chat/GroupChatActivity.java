package com.cyririo.zyfish.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.model.CreateGroupAdReponseJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsAdModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.TimesUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen, single (1) or group (2): the conversation's messages, oldest first, with the
 * cards other screens send (harvest, activity, equipment, web page), and a text box to send.
 * A group chat's title button opens the group details; a single chat's opens the user's profile.
 * A group chat shows the group's banner on top; the owner's tap on it opens the banner list
 * (GroupAdActivity), anyone else's opens the banner's link.
 */
public class GroupChatActivity extends CustomTitleBarActivity implements EMEventListener, AdapterView.OnItemClickListener {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    private static final String EXTRA_CHAT_ENTITY = "chat_entity";
    private static final String EXTRA_CHAT_TYPE = "chat_type";

    private ChatEntity chatEntity;
    private int chatType;
    private String toChatUsername;
    private EMConversation conversation;
    private ListView chatListView;
    private EditText chatInputEt;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ChatAdapter chatAdapter;
    private TextView groupBannerTv;
    private GroupsViewModel groupsViewModel;

    public static void launchChatUI(Context context, ChatEntity chatEntity, int chatType) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra(EXTRA_CHAT_ENTITY, chatEntity);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_chat_activity);
        chatEntity = (ChatEntity) getIntent().getSerializableExtra(EXTRA_CHAT_ENTITY);
        if (chatEntity == null) {
            chatEntity = new ChatEntity();
        }
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
        if (TextUtils.isEmpty(chatType == CHATTYPE_GROUP ? chatEntity.getGroupId() : chatEntity.getUsername())) {
            // Nobody to talk to: the conversation store has no key for it.
            finish();
            return;
        }
        if (chatType == CHATTYPE_GROUP) {
            toChatUsername = chatEntity.getGroupId();
            conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.GroupChat);
            setHeaderTitle(TextUtils.isEmpty(chatEntity.getGroupName()) ? "帮派" : chatEntity.getGroupName());
            setRightTitleBarText("详情");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupChatDetailActivity.launchActivity(GroupChatActivity.this, toChatUsername);
                }
            });
        } else {
            toChatUsername = chatEntity.getUsername();
            conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.Chat);
            setHeaderTitle(TextUtils.isEmpty(chatEntity.getUserNick()) ? "聊天" : chatEntity.getUserNick());
            setRightTitleBarText("主页");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailCommonFragmentActivity.launchActivity(GroupChatActivity.this, toChatUsername);
                }
            });
        }
        chatListView = (ListView) findViewById(R.id.chat_listview);
        chatInputEt = (EditText) findViewById(R.id.chat_input_et);
        Button sendBtn = (Button) findViewById(R.id.chat_send_btn);
        chatAdapter = new ChatAdapter();
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemClickListener(this);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(chatInputEt.getText().toString());
            }
        });
        groupBannerTv = (TextView) findViewById(R.id.group_banner_tv);
        if (chatType == CHATTYPE_GROUP) {
            groupsViewModel = new GroupsViewModel(this);
            groupBannerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick();
                }
            });
        }
        refreshMessages();
    }

    /** Shows the newest stored banner of the group, or none. */
    private void showBanner() {
        List<GroupsAdModel> ads = GroupsAdModel.groupWithGroupId(toChatUsername);
        boolean own = isGroupOwner();
        if (ads != null && ads.size() > 0) {
            groupBannerTv.setText(ads.get(0).title);
            groupBannerTv.setVisibility(View.VISIBLE);
        } else if (own) {
            groupBannerTv.setText("添加帮派广告");
            groupBannerTv.setVisibility(View.VISIBLE);
        } else {
            groupBannerTv.setVisibility(View.GONE);
        }
    }

    private boolean isGroupOwner() {
        GroupsModel groupsModel = GroupsModel.queryWithUUIDIgnoreMembers(toChatUsername);
        return groupsModel != null && groupsModel.isOwner;
    }

    private void onBannerClick() {
        List<GroupsAdModel> ads = GroupsAdModel.groupWithGroupId(toChatUsername);
        if (isGroupOwner()) {
            GroupAdActivity.launchActivity(this, ads, toChatUsername);
        } else if (ads != null && ads.size() > 0 && !TextUtils.isEmpty(ads.get(0).url)) {
            PromotionWebViewActivity.launchActivity(this, ads.get(0).url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this);
        refreshMessages();
        if (chatType == CHATTYPE_GROUP) {
            showBanner();
            if (GroupAdCache.getDefaultCache().shouldUpdateAdOfGroup(toChatUsername)) {
                groupsViewModel.feachGroupAd(toChatUsername, new BaseViewModel.BaseRequestCallBack<CreateGroupAdReponseJSONModel>() {
                    @Override
                    public void onResponse(CreateGroupAdReponseJSONModel response) {
                        GroupAdCache.getDefaultCache().updateTimeForGroup(toChatUsername);
                        showBanner();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (groupsViewModel != null) {
            groupsViewModel.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Sends the text with the sender's nick and avatar (and the group's, in a group) as
     * attributes, as the message tab's rows read them. Blank text is not sent.
     */
    void sendText(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setReceipt(toChatUsername);
        message.addBody(new TextMessageBody(text));
        LoginUserModel loginUser = LoginUserModel.getLoginUserInfo();
        if (loginUser != null && loginUser.accountInfoEntity != null) {
            message.setAttribute("nickname", loginUser.accountInfoEntity.nick + "");
            message.setAttribute("avatar", loginUser.accountInfoEntity.avatar + "");
        }
        if (chatType == CHATTYPE_GROUP) {
            message.setAttribute("groupnick", chatEntity.getGroupName() + "");
            message.setAttribute("groupavatar", chatEntity.getGroupAvatar() + "");
        }
        chatInputEt.setText("");
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        refreshMessages();
    }

    private void refreshMessages() {
        if (conversation == null || chatAdapter == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        chatAdapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            chatListView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMMessage message = messages.get(position);
        if (message.getBooleanAttribute("isHarvest", false) || message.getBooleanAttribute("isEquipment", false)) {
            String uuid = message.getStringAttribute("harvestUUID", null);
            if (!TextUtils.isEmpty(uuid)) {
                HarvestDetailFragmentActivity.launchActivity(this, uuid);
            }
        } else if (message.getBooleanAttribute("isWebURL", false)) {
            String href = message.getStringAttribute("webChatHref", null);
            if (!TextUtils.isEmpty(href)) {
                PromotionWebViewActivity.launchActivity(this, href);
            }
        }
    }

    /** What a message row says: the card's kind and title, or the text. */
    static String messageText(EMMessage message) {
        if (message.getBooleanAttribute("isSticker", false)) {
            return "[表情]";
        } else if (message.getBooleanAttribute("isEquipment", false)) {
            return "[装备] " + message.getStringAttribute("harvestTitle", "");
        } else if (message.getBooleanAttribute("isHarvest", false)) {
            return "[渔获] " + message.getStringAttribute("harvestTitle", "");
        } else if (message.getBooleanAttribute("isActivity", false)) {
            return "[活动] " + message.getStringAttribute("activityTitle", "");
        } else if (message.getBooleanAttribute("isWebURL", false)) {
            return "[链接] " + message.getStringAttribute("webChatTitle", "");
        }
        switch (message.getType()) {
            case IMAGE:
                return message.getBooleanAttribute("isLocation", false) ? "[位置]" : "[图片]";
            case VOICE:
                return "[语音]";
            default:
                return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
        }
    }

    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GroupChatActivity.this).inflate(R.layout.chat_message_item, parent, false);
            }
            EMMessage message = messages.get(position);
            TextView nickTv = (TextView) convertView.findViewById(R.id.chat_item_nick_tv);
            TextView textTv = (TextView) convertView.findViewById(R.id.chat_item_text_tv);
            TextView timeTv = (TextView) convertView.findViewById(R.id.chat_item_time_tv);
            boolean mine = message.direct == EMMessage.Direct.SEND;
            nickTv.setText(mine ? "我" : message.getStringAttribute("nickname", message.getFrom() + ""));
            textTv.setText(messageText(message));
            timeTv.setText(TimesUtils.getFormattedTime(message.getMsgTime()));
            ((android.widget.LinearLayout) convertView).setGravity(mine ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
            return convertView;
        }
    }
}

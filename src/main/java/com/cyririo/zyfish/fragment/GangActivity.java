/*
 * Lists the current user's chat groups in a pinned-section list with three sections: groups they
 * own, groups they joined but don't own, and hot groups fetched from the server. Tapping a group
 * either opens its group chat or, in share mode, sends a share message to that group. onCreate
 * reads the launch extras, starts the hot-group request, loads groups from the local store and
 * starts a group sync whose status comes back by broadcast; each of these paths ends in
 * refreshAdapterItem, which rebuilds the whole list from groupsModels plus the cached
 * copyHotGroupReponse. EventBus events finish the screen, patch one group's name and avatar in
 * place, or rebuild the list. The broadcast receiver and EventBus registration made in onCreate
 * are undone in onDestroy.
 */
package com.cyririo.zyfish.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.chat.model.HotGroupResponseJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.event.GangActivityFinishEvent;
import com.cyririo.zyfish.event.OnExistGroupEvent;
import com.cyririo.zyfish.event.UpdateGroupInfoEvent;
import com.cyririo.zyfish.fragment.adapter.GangPinnedSectionAdapter;
import com.cyririo.zyfish.fragment.adapter.GangPinnedSectionItem;
import com.cyririo.zyfish.manager.GroupSyncManager;
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.SearchFishMenActivity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GangActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener {


    /**
     * Chooses between browse mode (header row, search button, tap opens chat) and share mode
     * (share title, no header, tap sends a message); the four string fields below carry the share
     * payload from the launch intent.
     */
    private boolean isShare = false;
    private String postId, imageUrl;
    private String content;
    private String title;

    /**
     * The share launcher writes the literal key "shareType", which has the same value as this
     * constant, and onCreate reads it back under that literal.
     */
    public static final String SHARE_TYPE = "shareType";
    /**
     * The three share-type values are compared case-insensitively in onItemClick to pick a send
     * method; any other value makes a tap in share mode do nothing.
     */
    public static final String CATCHE_SHARE_TYPE = "catche";
    public static final String ACTIVITY_SHARE_TYPE = "activity";
    public static final String CATCHE_EQUITMENT_TYPE = "equitment";

    /**
     * onCreate overwrites this with getStringExtra, which returns null when the extra is absent,
     * as with the no-argument launcher; it is only read in share mode.
     */
    private String shareType = "";
    private PinnedSectionListView mPinnedSectionListView;
    private GangPinnedSectionAdapter<GangPinnedSectionItem> mGangPinnedSectionAdapter;

    /**
     * Last successful hot-group response; while it is null the hot section is left out of the
     * list.
     */
    private HotGroupResponseJSONModel copyHotGroupReponse;

    private GroupsViewModel groupsViewModel;

    private FrameLayout progressLoadLayout;
    private TextView reloadText;
    private ProgressBar progressBar;


    /**
     * Latest snapshot from GroupsModel.allGroupsModel(); the sync receiver checks it to decide
     * whether a failed sync should cover the screen.
     */
    private List<GroupsModel> groupsModels;


    /**
     * Browse-mode launch: no extras are set, so isShare reads back as false.
     */
    public static void launchActivity(Context context) {
        Intent it = new Intent(context, GangActivity.class);
        context.startActivity(it);
    }

    /**
     * Share-mode launch; each extra key here must match the literal read in onCreate.
     */
    public static void launchActivity(Context context, boolean isShare, String postId, String imageUrl, String content, String title, String shareType) {
        Intent it = new Intent(context, GangActivity.class);
        it.putExtra("isShare", isShare);
        it.putExtra("postId", postId);
        it.putExtra("imageUrl", imageUrl);
        it.putExtra("content", content);
        it.putExtra("title", title);
        it.putExtra("shareType", shareType);
        context.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle("帮派");
        setReturnVisible();
        setContentView(R.layout.gang_activity);

        groupsViewModel = new GroupsViewModel(this);

        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        isShare = getIntent().getBooleanExtra("isShare", false);
        shareType = getIntent().getStringExtra("shareType");
        postId = getIntent().getStringExtra("postId");
        imageUrl = getIntent().getStringExtra("imageUrl");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");

        // Looks up the loading-overlay views, which must exist before showLoadingView or the sync
        // receiver touch them.
        InitAppUi();
        // Starts the async hot-group request; its success path rebuilds the list through
        // reloadDataFromDB.
        obtainData();
        groupsModels = GroupsModel.allGroupsModel();

        mPinnedSectionListView = (PinnedSectionListView) findViewById(R.id.pinned_listView);

        mPinnedSectionListView.setShadowVisible(false);

        mPinnedSectionListView.setOnItemClickListener(this);

        if (isShare) {
            setHeaderTitle("分享");
        } else {
            // In browse mode the inflated header sits at list position 0, which onItemClick treats
            // as the create-group row; it is added before any setAdapter call, as older ListView
            // versions require.
            mPinnedSectionListView.addHeaderView(createHeadView());


            // The right title-bar button opens the search screen with a slide-in-from-top
            // animation and logs an analytics event.
            setRightTitleBarText("查找");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(GangActivity.this, "groupSearch");
                    Intent it = new Intent(GangActivity.this, SearchFishMenActivity.class);
                    startActivity(it);
                    overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
                }
            });
        }

        // The sync status only matters when the local store has no groups to show yet.
        GroupSyncManager groupSyncManager = GroupSyncManager.getDefault(null);
        // With cached groups the list is shown at once; otherwise Syncing or Failed shows the
        // overlay and waits for the broadcast, and Succeed rebuilds from the empty or null list,
        // where an empty list gives both empty hints and null leaves the list without an adapter.
        if (groupsModels != null && groupsModels.size() != 0) {

            refreshAdapterItem(groupsModels);

        } else {
            if (groupSyncManager.getSyncStatus() == GroupSyncManager.GroupSyncStatus.Syncing) {
                showLoadingView();
            } else if (groupSyncManager.getSyncStatus() == GroupSyncManager.GroupSyncStatus.Succeed) {
                refreshAdapterItem(groupsModels);
            } else if (groupSyncManager.getSyncStatus() == GroupSyncManager.GroupSyncStatus.Failed) {
                showLoadingView();
            }
        }

        // A sync is started on every open, even when cached groups are already shown; results
        // arrive through GroupSyncBroadcastReceiver.
        GroupSyncManager.getDefault(null).startSync();

        IntentFilter intentFilter = new IntentFilter();
        // This action string must equal the one the sync broadcast uses; onReceive checks it
        // again.
        intentFilter.addAction("com.cyririo.zyfish.groupSyncStatusChanged");
        groupSyncBroadcastReceiver = new GroupSyncBroadcastReceiver();

        this.registerReceiver(groupSyncBroadcastReceiver, intentFilter);


    }

    private void InitAppUi() {
        progressLoadLayout = (FrameLayout) findViewById(R.id.progress_load_layout);
        reloadText = (TextView) findViewById(R.id.reload_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * On success the response is cached and the groups are re-read so the rebuilt list has fresh
     * local data plus the hot section; errors are ignored, so the hot section stays absent.
     */
    private void obtainData() {
        groupsViewModel.feachHotGroup(new BaseViewModel.BaseRequestCallBack<HotGroupResponseJSONModel>() {
            @Override
            public void onResponse(HotGroupResponseJSONModel hotGroupReponse) {
                copyHotGroupReponse = hotGroupReponse;
                reloadDataFromDB();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

    }

    /**
     * Re-reads the store instead of reusing groupsModels, so groups written by a finished sync are
     * picked up.
     */
    private void reloadDataFromDB() {
        groupsModels = GroupsModel.allGroupsModel();
        refreshAdapterItem(groupsModels);
    }


    /**
     * Only changes the overlay's visibility; progressBar and reloadText keep whatever state
     * showLoadFailedView last gave them.
     */
    private void showLoadingView() {
        progressLoadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the spinner for the reload text and makes the whole overlay a tap target that restarts
     * the sync.
     */
    private void showLoadFailedView() {
        progressBar.setVisibility(View.GONE);
        reloadText.setVisibility(View.VISIBLE);
        progressLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartSyncGroup();
            }
        });
    }

    /**
     * Shows the overlay again and restarts the sync; the receiver hides the overlay on the next
     * Succeed.
     */
    private void restartSyncGroup() {
        showLoadingView();
        GroupSyncManager.getDefault(null).startSync();
    }


    // Item types: 1 section header, 2 empty hint, 0 own/joined group, 4 hot group
    private void refreshAdapterItem(List<GroupsModel> groupsModels) {
        // Example: stored groups A (owner), B (joined, not owner) and C (neither), plus two hot
        // groups H1 and H2, give seven rows: created header, A, joined header, B, hot header, H1,
        // H2; C appears in no section.
        ArrayList<GangPinnedSectionItem> items = new ArrayList<GangPinnedSectionItem>();

        GangPinnedSectionItem<String> creatGangSection = new GangPinnedSectionItem<String>(1, "我创建的帮派");
        GangPinnedSectionItem<String> joinedGangSection = new GangPinnedSectionItem<String>(1, "我加入的帮派");
        GangPinnedSectionItem<String> hotGangSection = new GangPinnedSectionItem<String>(1, "热门帮派");

        items.clear();

        items.add(creatGangSection);

        // When groupsModels is null nothing beyond the first header is built and no adapter is
        // set, so the list keeps its previous adapter, or none.
        if (groupsModels != null) {
            boolean isHas = false;
            List<GangPinnedSectionItem> gangsModelList = new ArrayList<GangPinnedSectionItem>();
            for (GroupsModel gangModel : groupsModels) {
                // isOwner alone decides this section, whatever isJoined says.
                if (gangModel.isOwner) {
                    isHas = true;
                    GangPinnedSectionItem gangPinnedSectionItem = new GangPinnedSectionItem(GroupJSONModel.toGroupJsonModel(gangModel), 0, "");
                    gangsModelList.add(gangPinnedSectionItem);
                }
            }
            if (isHas) {
                items.addAll(gangsModelList);
            } else {
                // When no owned group exists, a type-2 hint row takes that section's place, so the
                // header never stands alone.
                GangPinnedSectionItem<String> emptyPinnedSectionItem = new GangPinnedSectionItem<String>(2, "你还未创建任何帮派");
                items.add(emptyPinnedSectionItem);
            }


            items.add(joinedGangSection);


            if (groupsModels != null) {
                boolean isHasJoined = false;
                List<GangPinnedSectionItem> joinedModelList = new ArrayList<GangPinnedSectionItem>();
                for (GroupsModel gangModel : groupsModels) {
                    // Owners are excluded here so an owned group that is also joined is listed
                    // only once, in the first section.
                    if (gangModel.isJoined && !gangModel.isOwner) {

                        isHasJoined = true;
                        GangPinnedSectionItem gangPinnedSectionItem = new GangPinnedSectionItem(GroupJSONModel.toGroupJsonModel(gangModel), 0, "");
                        joinedModelList.add(gangPinnedSectionItem);
                    }
                }

                if (isHasJoined) {
                    items.addAll(joinedModelList);
                } else {
                    GangPinnedSectionItem<String> emptyPinnedSectionItem = new GangPinnedSectionItem<String>(2, "你还未加入任何帮派");
                    items.add(emptyPinnedSectionItem);
                }


            }


            // Hot groups are not filtered against the user's own groups, so the same group can
            // appear both as a type-0 row and as a type-4 hot row.
            if (copyHotGroupReponse != null && copyHotGroupReponse.getGroupJsonModelList() != null && copyHotGroupReponse.getGroupJsonModelList().size() > 0) {

                items.add(hotGangSection);
                for (GroupJSONModel groupJsonModel : copyHotGroupReponse.getGroupJsonModelList()) {
                    GangPinnedSectionItem gangPinnedSectionItem = new GangPinnedSectionItem(groupJsonModel, 4, "");
                    items.add(gangPinnedSectionItem);
                }
            }


            // A new adapter is created on every refresh, which resets scroll position; the
            // update-info handler does nothing until mGangPinnedSectionAdapter is set by the first
            // refresh.
            mGangPinnedSectionAdapter = new GangPinnedSectionAdapter<GangPinnedSectionItem>(this, items);

            mPinnedSectionListView.setAdapter(mGangPinnedSectionAdapter);

            mGangPinnedSectionAdapter.notifyDataSetChanged();
        }


    }

    private View createHeadView() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View contentView = LayoutInflater.from(this).inflate(R.layout.gang_head_view, null);

        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header present the list wraps the adapter, so getAdapter().getItem(position)
        // already accounts for the header offset.
        Object object = parent.getAdapter().getItem(position);
        // Position 0 is the header only in browse mode; in share mode it is the first section
        // title and falls through to the checks below.
        if (position == 0 && !isShare) {
            MobclickAgent.onEvent(GangActivity.this, "createGroup");
            CreateGangActivity.launchActivity(GangActivity.this);
            return;
        }
        if (object instanceof GangPinnedSectionItem) {
            Object itemObject = ((GangPinnedSectionItem) object).entitie;

            // Only rows built from groups (types 0 and 4) carry a GroupJSONModel, so taps on
            // section titles and empty hints do nothing.
            if (itemObject != null && itemObject instanceof GroupJSONModel) {
                GroupJSONModel groupJSONModel = (GroupJSONModel) itemObject;
                // The group id is held in username and is used as the chat id and as the share
                // recipient.
                String username = groupJSONModel.getGroupId();
                String nick = groupJSONModel.getName();
                String avatar = groupJSONModel.getAvatar();
                // The chat entity pairs the tapped group's id, name and avatar with the logged-in
                // user's name, avatar and nick.
                ChatEntity groupChatUserEntity = new ChatEntity();
                groupChatUserEntity.setGroupAvatar(avatar);
                groupChatUserEntity.setUsername(LoginUserModel.getCurrentUserName());
                groupChatUserEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
                groupChatUserEntity.setUserNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
                groupChatUserEntity.setGroupName(nick);
                groupChatUserEntity.setGroupId(username);

                if (!isShare) {
                    GroupChatActivity.launchChatUI(this, groupChatUserEntity, GroupChatActivity.CHATTYPE_GROUP);
                } else {
                    // With shareType null this line would be reached only in share mode, which the
                    // share launcher always sets.
                    if (shareType.equalsIgnoreCase(CATCHE_SHARE_TYPE)) {
                        MobclickAgent.onEvent(GangActivity.this, "harvest_share_group");
                        sendCatcheText(username, nick, avatar);
                    } else if (shareType.equalsIgnoreCase(ACTIVITY_SHARE_TYPE)) {
                        sendActivityText(username, nick, avatar);
                    } else if (shareType.equalsIgnoreCase(CATCHE_EQUITMENT_TYPE)) {
                        sendEquitmentText(username, nick, avatar);
                    }

                }
            }
        }

    }

    /**
     * Lets other screens close this one through EventBus, delivered on the main thread.
     */
    public void onEventMainThread(GangActivityFinishEvent gangActivityFinishEvent) {
        finish();
    }

    /**
     * Patches the first row whose group id matches, ignoring case, and stops; if a group is listed
     * both as joined and as hot, only the earlier row is updated. It indexes the adapter directly,
     * so the header offset does not apply.
     */
    public void onEventMainThread(UpdateGroupInfoEvent updateGroupInfoEvent) {
        if (mGangPinnedSectionAdapter == null) {
            return;
        }
        int count = mGangPinnedSectionAdapter.getCount();
        String groupId = updateGroupInfoEvent.getGroupId();
        String avatar = updateGroupInfoEvent.getGroupAvatar();
        String groupName = updateGroupInfoEvent.getGroupName();
        for (int i = 0; i < count; i++) {
            Object object = mGangPinnedSectionAdapter.getItem(i);

            if (object instanceof GangPinnedSectionItem) {
                Object itemObject = ((GangPinnedSectionItem) object).entitie;

                if (itemObject != null && itemObject instanceof GroupJSONModel) {
                    GroupJSONModel groupJSONModel = (GroupJSONModel) itemObject;
                    if (groupId.equalsIgnoreCase(groupJSONModel.getGroupId())) {
                        groupJSONModel.setAvatar(avatar);
                        groupJSONModel.setName(groupName);
                        mGangPinnedSectionAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Re-reads the store and rebuilds every section, keeping the cached hot response.
     */
    public void onEventMainThread(OnExistGroupEvent onExistGroupEvent) {


        groupsModels = GroupsModel.allGroupsModel();

        refreshAdapterItem(groupsModels);
        mGangPinnedSectionAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupSyncBroadcastReceiver != null) {
            this.unregisterReceiver(groupSyncBroadcastReceiver);
        }

        EventBus.getDefault().unregister(this);
    }

    private GroupSyncBroadcastReceiver groupSyncBroadcastReceiver;

    /**
     * Registered at runtime, so onReceive runs on the main thread and may touch views. Succeed
     * hides the overlay and reloads; Failed shows the retry view only when nothing is listed, so
     * cached groups stay visible; other statuses are ignored.
     */
    private class GroupSyncBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyririo.zyfish.groupSyncStatusChanged".equals(intent.getAction())) {
                // A missing or unknown status matches neither branch and changes nothing.
                GroupSyncManager.GroupSyncStatus status = (GroupSyncManager.GroupSyncStatus) intent.getSerializableExtra("com.cyririo.zyfish.groupSyncStatus");
                if (status == GroupSyncManager.GroupSyncStatus.Succeed) {
                    progressLoadLayout.setVisibility(View.GONE);
                    reloadDataFromDB();
                } else if (status == GroupSyncManager.GroupSyncStatus.Failed) {
                    if (groupsModels == null || groupsModels.size() == 0) {
                        showLoadFailedView();
                    }
                }
            }
        }
    }


    /**
     * Sends a share card to the group as a text message: the body is fallback text for clients
     * that cannot render the card, and the attributes carry the card's data. Nothing is sent when
     * content is empty.
     */
    private void sendCatcheText(String toWho, String groupnick, String groupAvatar) {
        if (content.length() > 0) {
            EMConversation conversation = EMChatManager.getInstance().getConversationByType(toWho, EMConversation.EMConversationType.GroupChat);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            TextMessageBody txtBody = new TextMessageBody("渔获消息，请升级到最新版本查看");

            message.addBody(txtBody);
            message.setReceipt(toWho);

            // Sender nick and avatar are attached so receivers can show who shared without a
            // lookup.
            message.setAttribute("nickname", LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
            message.setAttribute("avatar", LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);

            // Group nick and avatar are attached only as a pair; if either is empty, neither is
            // set.
            if (!TextUtils.isEmpty(groupnick) && !TextUtils.isEmpty(groupAvatar)) {
                message.setAttribute("groupnick", groupnick);
                message.setAttribute("groupavatar", groupAvatar);
            }

            // A description equal, ignoring case, to the share_defalut_content resource is sent as
            // empty, so the placeholder text never reaches the card.
            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase(getResources().getString(R.string.share_defalut_content))) {
                message.setAttribute("harvestDesc", content);
            } else {
                message.setAttribute("harvestDesc", "");
            }

            if (!TextUtils.isEmpty(title)) {
                // The title is sent with a fixed suffix appended, for example "Bob" becomes "Bob"
                // followed by a space and the suffix.
                message.setAttribute("harvestTitle", title + " 的渔获");
            } else {
                message.setAttribute("harvestTitle", "");
            }

            // Any image URL starting with "htt" (http or https) is kept; anything else, including
            // null, is replaced by a fixed fallback image URL.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("htt")) {
                message.setAttribute("harvestImage", imageUrl);
            } else {
                message.setAttribute("harvestImage", "http://cdn.example/logo.png");
            }

            if (!TextUtils.isEmpty(postId)) {
                message.setAttribute("harvestUUID", postId);
            } else {
                message.setAttribute("harvestUUID", "");
            }

            // isHarvest marks the message as a harvest card for receiving clients.
            message.setAttribute("isHarvest", true);

            // The message is added to the local conversation before sending, so it stays in the
            // chat history even if the send fails.
            conversation.addMessage(message);


            //send message
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                // The callback's thread is not assumed, so the toast and finish are posted with
                // runOnUiThread; the screen closes only after a successful send.
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            //refresh to upd ui
                            Toast.makeText(GangActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                            finish();


                        }
                    });
                }

                // On failure only a toast is shown and the screen stays open, so the user can tap
                // the same or another group again.
                @Override
                public void onError(int code, String error) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            //refresh to upd ui
                            Toast.makeText(GangActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                // Progress updates are ignored.
                @Override
                public void onProgress(int progress, String status) {

                }

            });

        }


    }

    /**
     * Same flow as sendCatcheText, with its own fallback body and title suffix; it reuses the
     * harvest* keys and sets both isEquipment and isHarvest.
     */
    private void sendEquitmentText(String toWho, String groupnick, String groupAvatar) {
        if (content.length() > 0) {
            EMConversation conversation = EMChatManager.getInstance().getConversationByType(toWho, EMConversation.EMConversationType.GroupChat);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            TextMessageBody txtBody = new TextMessageBody("装备消息，请升级到最新版本查看");

            message.addBody(txtBody);
            message.setReceipt(toWho);

            message.setAttribute("nickname", LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
            message.setAttribute("avatar", LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);

            if (!TextUtils.isEmpty(groupnick) && !TextUtils.isEmpty(groupAvatar)) {
                message.setAttribute("groupnick", groupnick);
                message.setAttribute("groupavatar", groupAvatar);
            }

            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase(getResources().getString(R.string.share_defalut_content))) {
                message.setAttribute("harvestDesc", content);
            } else {
                message.setAttribute("harvestDesc", "");
            }

            if (!TextUtils.isEmpty(title)) {
                message.setAttribute("harvestTitle", title + " 的装备");
            } else {
                message.setAttribute("harvestTitle", "");
            }

            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("htt")) {
                message.setAttribute("harvestImage", imageUrl);
            } else {
                message.setAttribute("harvestImage", "http://cdn.example/logo.png");
            }

            if (!TextUtils.isEmpty(postId)) {
                message.setAttribute("harvestUUID", postId);
            } else {
                message.setAttribute("harvestUUID", "");
            }

            // Both flags are set, so the message carries the harvest fields and the equipment
            // marker together.
            message.setAttribute("isEquipment", true);
            message.setAttribute("isHarvest", true);

            conversation.addMessage(message);


            //send message
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                // Runs on the UI thread, shows a success toast and closes the screen.
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            //refresh to upd ui
                            Toast.makeText(GangActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                            finish();


                        }
                    });
                }

                // Failure keeps the screen open and shows a toast.
                @Override
                public void onError(int code, String error) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            //refresh to upd ui
                            Toast.makeText(GangActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

            });

        }


    }

    /**
     * Same flow as sendCatcheText, but the data goes under activity* keys and the message is
     * flagged isActivity instead of isHarvest.
     */
    private void sendActivityText(String toWho, String groupnick, String groupAvatar) {
        if (content.length() > 0) {
            EMConversation conversation = EMChatManager.getInstance().getConversationByType(toWho, EMConversation.EMConversationType.GroupChat);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            TextMessageBody txtBody = new TextMessageBody("活动消息，请升级到最新版本查看");

            message.addBody(txtBody);
            message.setReceipt(toWho);

            message.setAttribute("nickname", LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
            message.setAttribute("avatar", LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);

            if (!TextUtils.isEmpty(groupnick) && !TextUtils.isEmpty(groupAvatar)) {
                message.setAttribute("groupnick", groupnick);
                message.setAttribute("groupavatar", groupAvatar);
            }

            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase(getResources().getString(R.string.share_defalut_content))) {
                message.setAttribute("activityDesc", content);
            } else {
                message.setAttribute("activityDesc", "");
            }

            if (!TextUtils.isEmpty(title)) {
                message.setAttribute("activityTitle", title + " 的活动");
            } else {
                message.setAttribute("activityTitle", "");
            }

            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("htt")) {
                message.setAttribute("activityImage", imageUrl);
            } else {
                message.setAttribute("activityImage", "http://cdn.example/logo.png");
            }

            if (!TextUtils.isEmpty(postId)) {
                message.setAttribute("activityUUID", postId);
            } else {
                message.setAttribute("activityUUID", "");
            }

            // Only isActivity is set here, so the message carries no harvest marker.
            message.setAttribute("isActivity", true);

            conversation.addMessage(message);


            //send message
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                // Runs on the UI thread, shows a success toast and closes the screen.
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            //refresh to upd ui
                            Toast.makeText(GangActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                            finish();


                        }
                    });
                }

                // Failure keeps the screen open and shows a toast.
                @Override
                public void onError(int code, String error) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            //refresh to upd ui
                            Toast.makeText(GangActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

            });

        }


    }

}

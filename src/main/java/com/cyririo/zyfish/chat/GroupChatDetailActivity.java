/*
 * Shows and edits one chat group's details as a list screen. It first renders from the locally
 * stored group record when that record has members, then always fetches the server copy and
 * rebuilds the list from it. The current model in groupsModel drives createGroupDetailItems, which
 * lays out member rows, info rows, settings and the join bar. Each server reply that returns a
 * group replaces that model and rebuilds the whole list. Taps on rows, popups and member cells
 * come back into this activity through the listener interfaces it implements, and they start
 * requests whose replies update the model, the local database or the EventBus. Changing the avatar
 * runs picker, crop, upload and update in that order through onActivityResult and onResult.
 */
package com.cyririo.zyfish.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailAboutItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailAvatarItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailCountItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailJoinItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailMembersItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailMembersItemLayout;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailMissMessageItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailMissMessageItemLayout;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailNameItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailNullItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailNumberItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailShareItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailSignOutItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailTopViewItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailValidateItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailValidateItemLayout;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailWangItem;
import com.cyririo.zyfish.chat.model.CreateGroupResponseJSONModel;
import com.cyririo.zyfish.chat.model.GroupDetailDataResponseJSONModel;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.DeletedGroupModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.groupchat.GroupMembers;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.OnExistGroupEvent;
import com.cyririo.zyfish.event.UpdateGroupInfoEvent;
import com.cyririo.zyfish.fragment.InvitationFishMenActivity;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.adapter.SubGroupDetailBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.widget.GroupMemberRelativeLayout;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.CropImageActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.SetUserInfoActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatDetailActivity extends CustomTitleBarActivity  implements AdapterView.OnItemClickListener, GroupDetailMembersItemLayout.OnMembersLayoutClickListener, View.OnClickListener, QiniuUploadUitls.QiniuUploadUitlsListener, GroupDetailValidateItemLayout.OnValidateChangeListener, GroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener, PromotionShareWindow.OnShareItemClickListener {

    /**
     * Request code for the invite screen. Its result carries the chosen user names, which are sent
     * as an owner invite or as a member join request depending on isOwner.
     */
    private static final int GROUPCHAT_DETALI_REQUEST_CODE = 300;
    /**
     * Group id read from the launch intent in onCreate. It is used by every server call, the local
     * deleted marks, the report screen and share reporting.
     */
    private String groupId;
    /**
     * Group currently shown. It starts as the local database record, which may be null, and is
     * replaced by the model built from each successful server response before the list is rebuilt.
     */
    private GroupsModel groupsModel;
    private ZYListView mGroupDetailListView;
    private SubGroupDetailBaseAdapter mSubGroupDetailBaseAdapter;
    private SelectPopupWindow mSelectPopupWindow; //选择弹窗(头像来源/退出帮派/举报)

    private GroupsViewModel groupsViewModel;
    private ZYFishProgressView showProgressView;

    /**
     * Shared flag that tells onClick what the popup buttons mean. It is true after the avatar row
     * was tapped: the first button opens the gallery and the second the camera. It is false after
     * the sign-out row was tapped: the first button leaves the group and the second does nothing.
     */
    private boolean isAvatarClick = true;

    private String groupName;
    private String groupDesc;
    /**
     * Editing state given to member rows when they are rebuilt. It is set to true after a member
     * is deleted, so the rebuilt rows still show delete icons.
     */
    private boolean isEditing = false;

    /**
     * Mute flag read from the stored record in onCreate and copied onto each model rebuilt from a
     * group detail or member delete response.
     */
    private boolean noVoice = false;

    /**
     * Bottom join bar. createGroupDetailItems decides whether it shows, which of joinTv or waitTv
     * is visible and whether it can be clicked.
     */
    private LinearLayout groupDetailJoinLayout;
    private FrameLayout loadingLayout;
    private FrameLayout groupEmptyLayout;

    private TextView joinTv;
    private TextView waitTv;

    /**
     * Request codes for the avatar flow. Gallery (1) and camera (3) results are both sent to the
     * crop screen under 0, and the cropped path returned under 0 is uploaded.
     */
    private final static int REQUEST_CODE_PICTURE_CHOOSER = 0;
    private final static int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;
    private final static int REQUEST_CODE_CROP = 2;
    private final static int REQUEST_CODE_FROM_CAMERA = 3;

    /**
     * Target file for a camera capture. It is set in chooseSystemImageCammer and read back in
     * onActivityResult, because with EXTRA_OUTPUT the camera writes the photo to this file.
     */
    private File mCameraFile;

    /**
     * Starts this screen for one group. The id travels in the "groupId" extra that onCreate reads.
     */
    public static void launchActivity(Context context, String groupId){
        Intent intent = new Intent(context,GroupChatDetailActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("帮派详情");
        setReturnVisible();
        setContentView(R.layout.group_chat_detail_activity);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        // A group already marked deleted locally shows only the empty layout. The view model,
        // EventBus registration, title bar menu and list are all skipped.
        if (DeletedGroupModel.isGroupDeleted(groupId)) {
            groupEmptyLayout = (FrameLayout) findViewById(R.id.group_empty_layout);
            showGroupEmptyLayout();
        } else {
            // The local record for this id may be null; the member check below handles that case.
            groupsModel = groupsModel.queryWithUUID(groupId);

            groupsViewModel = new GroupsViewModel(this);
            // Registration lets onEventMainThread receive UpdateGroupInfoEvent, including the
            // events this activity posts itself from updateGroupInfoData. onDestroy unregisters
            // it.
            EventBus.getDefault().register(this);

            setRightTitleBarIcon(R.drawable.more_icon);
            // The title bar menu opens a popup whose first button is hidden and whose second
            // button is relabelled as report. The popup has its own click listener, so these taps
            // never reach onClick and do not depend on isAvatarClick.
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPopupWindow = new SelectPopupWindow(GroupChatDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelectPopupWindow != null) {
                                mSelectPopupWindow.dismiss();
                            }
                            // Dismisses the popup first, then opens the report screen for this
                            // group id.
                            CatcheReportActivity.launchActivity(GroupChatDetailActivity.this, groupId, null, "photoPickerActionNormal", "group_report");
                        }
                    });
                    mSelectPopupWindow.setPopupWindFirstBtnVisible(View.GONE);
                    mSelectPopupWindow.setPopupWindSecondBtnText("举报");
                    mSelectPopupWindow.showAtLocation((View) GroupChatDetailActivity.this.findViewById(R.id.group_detail_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            initListView();
            // If the cached record has members, the list is drawn from it at once and the loading
            // layout is never shown. Otherwise the loading layout covers the screen until the
            // fetch returns.
            if (groupsModel != null && groupsModel.memberList != null && groupsModel.memberList.size() > 0) {
                noVoice = groupsModel.noVoice;
                groupName = groupsModel.groupName;
                groupDesc = groupsModel.desc;
                mSubGroupDetailBaseAdapter.removeAllItems();
                mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                mSubGroupDetailBaseAdapter.notifyDataSetChanged();
            } else {
                showLoaingLayout();
            }
            // The server fetch runs in both cases, so a successful reply always replaces the
            // cached data.
            fetchGroupDetailData();
        }
    }

    /**
     * Loads the group from the server. On success the response goes to
     * onHanldeMainThreadGroupDetailData and the loading layout is hidden. On failure the loading
     * layout is hidden and a toast is shown, and any cached list stays on screen.
     */
    private void fetchGroupDetailData() {
        groupsViewModel.feachGroupDetailData(groupId, new BaseViewModel.BaseRequestCallBack<GroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(GroupDetailDataResponseJSONModel response) {
                onHanldeMainThreadGroupDetailData(response);
                hideLoaingLayout();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoaingLayout();
                Toast.makeText(GroupChatDetailActivity.this, "获取帮派详情失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the list on the main thread from the first group in the response. A missing or
     * empty group list is treated as the group no longer existing. The id is then recorded in
     * DeletedGroupModel, so later launches go straight to the empty layout in onCreate.
     */
    private void onHanldeMainThreadGroupDetailData(final GroupDetailDataResponseJSONModel responseModel) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (responseModel != null && responseModel.getGroupJsonModelList() != null && responseModel.getGroupJsonModelList().size() > 0) {
                    groupsModel = (GroupJSONModel.toGroupModel(responseModel.getGroupJsonModelList().get(0)));
                    // Carries the mute value known from onCreate onto the model built from the
                    // response.
                    groupsModel.noVoice = noVoice;
                    // The list is replaced as a whole: all items are removed, rebuilt from the new
                    // model, and the adapter is notified. No item is updated in place here.
                    mSubGroupDetailBaseAdapter.removeAllItems();
                    mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                    mSubGroupDetailBaseAdapter.notifyDataSetChanged();
                } else {
                    DeletedGroupModel.setGroupdDeleted(groupId);
                    showGroupEmptyLayout();
                }
            }
        });
    }

    /**
     * Binds the views and attaches the adapter. It must run before createGroupDetailItems, which
     * writes to the join bar views and depends on the adapter being set.
     */
    private void initListView() {
        groupDetailJoinLayout = (LinearLayout) findViewById(R.id.group_detail_join_layout);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        groupEmptyLayout = (FrameLayout) findViewById(R.id.group_empty_layout);
        joinTv = (TextView) findViewById(R.id.join_tv);
        waitTv = (TextView) findViewById(R.id.wait_tv);

        groupDetailJoinLayout.setOnClickListener(this);

        mGroupDetailListView = (ZYListView) findViewById(R.id.group_detail_listview);
        mSubGroupDetailBaseAdapter = new SubGroupDetailBaseAdapter(this);
        mGroupDetailListView.setAdapter(mSubGroupDetailBaseAdapter);
        mGroupDetailListView.setOnItemClickListener(this);
    }

    public void showGroupEmptyLayout() {
        if (groupEmptyLayout != null) {
            groupEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLoaingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoaingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the item list in a fixed order. First come the top view, the member rows and a
     * spacer. Next come the avatar, name, number, owner, count and about rows, then another
     * spacer. Then come the approval toggle for owners or the join row for others, the mute row
     * for joined users, the share row, and trailing spacers. GroupDetailNullItem instances act as
     * the spacers. It also sets the join bar state as a side effect.
     */
    private List<? extends ZYListViewItem> createGroupDetailItems() {
        List<ZYListViewItem> items = new ArrayList<ZYListViewItem>();

        items.add(addGroupDetailTopViewItem());
        if (groupsModel != null) {
            // The three checks run in order, so a later one overrides an earlier one. A user who
            // has neither joined nor applied sees the join button. If the group is also full, the
            // third check switches the bar to the wait text with the limit message and makes it
            // unclickable. Example: memberList size 50, maxUsers 50, isJoined false and apply
            // false give the limit message.
            if (!groupsModel.isJoined && !groupsModel.apply) {
                groupDetailJoinLayout.setVisibility(View.VISIBLE);
                joinTv.setVisibility(View.VISIBLE);
                waitTv.setVisibility(View.GONE);
                groupDetailJoinLayout.setClickable(true);
            }
            if (!groupsModel.isJoined && groupsModel.apply) {
                groupDetailJoinLayout.setVisibility(View.VISIBLE);
                joinTv.setVisibility(View.GONE);
                waitTv.setVisibility(View.VISIBLE);
                groupDetailJoinLayout.setClickable(false);
            }
            if (!groupsModel.isJoined && groupsModel.memberList != null && groupsModel.memberList.size() >= groupsModel.maxUsers) {
                groupDetailJoinLayout.setVisibility(View.VISIBLE);
                joinTv.setVisibility(View.GONE);
                waitTv.setVisibility(View.VISIBLE);
                waitTv.setText("帮派人数已达上限");
                groupDetailJoinLayout.setClickable(false);
            }
        }

        items.addAll(getGroupDetailMembersItems(groupsModel));

        items.add(addGroupDetailOccupingItem());
        items.add(addGroupDetailAvatarItem(groupsModel));
        items.add(addGroupDetailNameItem(groupsModel));
        items.add(addGroupDetailNumberItem(groupsModel));
        items.add(addGroupDetailWangItem(groupsModel));
        items.add(addGroupDetailCountItem(groupsModel));
        items.add(addGroupDetailAboutItem(groupsModel));

        items.add(addGroupDetailOccupingItem());
        // With no model, neither the approval row nor the join row is added.
        if (groupsModel != null) {
            if (groupsModel.isOwner) {
                items.add(addGroupDetailValidateItem(groupsModel));
            } else {
                items.add(addGroupDetailJoinItem(groupsModel));
            }
        }
        // Only joined users get the mute row; the share row is added in every case.
        if (groupsModel != null && groupsModel.isJoined) {
            items.add(addGroupDetailMissMessageItem(groupsModel));
        }
        items.add(addGroupDetailShareItem());

        items.add(addGroupDetailOccupingItem());
        // Joined users get the sign-out row and others get two spacers in its place. With no
        // model, neither is added.
        if (groupsModel != null) {
            if (groupsModel.isJoined) {
                items.add(addGroupDetailSignOutItem(groupsModel));
            } else {
                items.add(addGroupDetailOccupingItem());
                items.add(addGroupDetailOccupingItem());
            }
        }
        items.add(addGroupDetailOccupingItem());
        items.add(addGroupDetailOccupingItem());
        return items;
    }

    @NonNull
    private List<GroupDetailMembersItem> getGroupDetailMembersItems(GroupsModel groupsModel) {
        List<AccountModel> memberList = groupsModel.memberList;
        List<GroupDetailMembersItem> items = new ArrayList<GroupDetailMembersItem>();
        if (memberList != null && memberList.size() > 0) {
            int memberSize = memberList.size();
            String username = LoginUserModel.getCurrentUserName();
            // The outer loop steps by four and the inner loop stops at memberSize. So 6 members
            // give rows of 4 and 2, and 9 members give rows of 4, 4 and 1.
            for (int memberCount = 0; memberCount < memberSize; memberCount += 4) {

                GroupDetailMembersItem membersItem = new GroupDetailMembersItem();
                membersItem.setOnMembersLayoutClickListener(this);
                membersItem.setGroupsModel(groupsModel);
                items.add(membersItem);

                for (int count = memberCount; count < memberCount + 4 && count < memberSize; count++) {

                    GroupMembers members = new GroupMembers();
                    String memberUserName = memberList.get(count).username;
                    members.setUserName(memberUserName);
                    members.setAvatar(memberList.get(count).avatar);
                    members.setNick(memberList.get(count).nick);
                    if (!memberUserName.equalsIgnoreCase(username)) {
                        members.setIsCanDelete(true);
                    } else {
                        members.setIsCanDelete(false);
                    }
                    membersItem.setIsEditing(isEditing);
                    membersItem.addGroupMembers(members);
                }

            }

            boolean isOwner = groupsModel.isOwner;
            boolean isJoin = groupsModel.isJoined;
            // Owner control cells fill the last row up to four and spill into a new row when
            // needed. A last row with 1 or 2 members gains invite and remove; 2 members plus both
            // make 4 cells. A row with 3 members gains invite, and a new row holds only remove. A
            // full row of 4 leaves a new row holding invite and remove.
            if (isOwner) {
                GroupDetailMembersItem membersItem = items.get(items.size() - 1);
                membersItem.setGroupsModel(groupsModel);
                List<GroupMembers> memberList1 = membersItem.getGroupMembers();
                if (memberList1.size() <= 2) {
                    GroupMembers members = new GroupMembers();
                    members.mermberType = GroupMembers.MermberType.Invitation;

                    GroupMembers membersM = new GroupMembers();
                    membersM.mermberType = GroupMembers.MermberType.Remove;
                    membersItem.addGroupMembers(members);
                    membersItem.addGroupMembers(membersM);
                } else if (memberList1.size() == 3) {
                    GroupMembers members = new GroupMembers();
                    members.mermberType = GroupMembers.MermberType.Invitation;
                    membersItem.addGroupMembers(members);

                    // This new row gets setGroupsModel called on it, like the row built for
                    // a full last row.
                    GroupDetailMembersItem detailMembersItem = new GroupDetailMembersItem();
                    detailMembersItem.setGroupsModel(groupsModel);
                    detailMembersItem.setOnMembersLayoutClickListener(this);
                    items.add(detailMembersItem);

                    GroupMembers groupMap = new GroupMembers();
                    groupMap.mermberType = GroupMembers.MermberType.Remove;
                    detailMembersItem.addGroupMembers(groupMap);

                } else if (memberList1.size() == 4) {

                    GroupDetailMembersItem detailMembersItem = new GroupDetailMembersItem();
                    detailMembersItem.setGroupsModel(groupsModel);
                    detailMembersItem.setOnMembersLayoutClickListener(this);
                    items.add(detailMembersItem);

                    GroupMembers members = new GroupMembers();
                    members.mermberType = GroupMembers.MermberType.Invitation;
                    GroupMembers groupMap = new GroupMembers();
                    groupMap.mermberType = GroupMembers.MermberType.Remove;
                    detailMembersItem.addGroupMembers(members);
                    detailMembersItem.addGroupMembers(groupMap);

                }

            } else if (isJoin) {
                GroupDetailMembersItem membersItem = items.get(items.size() - 1);
                membersItem.setGroupsModel(groupsModel);
                List<GroupMembers> memberList1 = membersItem.getGroupMembers();
                if (memberList1.size() <= 3) {
                    GroupMembers members = new GroupMembers();
                    members.mermberType = GroupMembers.MermberType.Invitation;
                    membersItem.addGroupMembers(members);
                } else if (memberList1.size() == 4) {
                    GroupDetailMembersItem detailMembersItem = new GroupDetailMembersItem();
                    detailMembersItem.setGroupsModel(groupsModel);
                    detailMembersItem.setOnMembersLayoutClickListener(this);
                    items.add(detailMembersItem);

                    GroupMembers members = new GroupMembers();
                    members.mermberType = GroupMembers.MermberType.Invitation;
                    detailMembersItem.addGroupMembers(members);
                }
            }
        }
        return items;
    }

    private ZYListViewItem addGroupDetailTopViewItem() {
        return new GroupDetailTopViewItem();
    }

    private ZYListViewItem addGroupDetailSignOutItem(GroupsModel groupsModel) {
        GroupDetailSignOutItem detailSignOutItem = new GroupDetailSignOutItem();
        detailSignOutItem.setGroupsModel(groupsModel);
        return detailSignOutItem;
    }

    private ZYListViewItem addGroupDetailShareItem() {
        return new GroupDetailShareItem();
    }

    /**
     * The mute row reports toggles through onVoiceCheckedChanged.
     */
    private ZYListViewItem addGroupDetailMissMessageItem(GroupsModel groupsModel) {
        GroupDetailMissMessageItem detailMissMessageItem = new GroupDetailMissMessageItem();
        detailMissMessageItem.setGroupsModel(groupsModel);
        detailMissMessageItem.setOnVoiceCheckedChangedListener(this);
        return detailMissMessageItem;
    }

    private ZYListViewItem addGroupDetailJoinItem(GroupsModel groupsModel) {
        GroupDetailJoinItem detailJoinItem = new GroupDetailJoinItem();
        detailJoinItem.setGroupsModel(groupsModel);
        return detailJoinItem;
    }

    /**
     * The approval row reports toggles through onValidateChange, which sends the new flag to the
     * server.
     */
    private ZYListViewItem addGroupDetailValidateItem(GroupsModel groupsModel) {
        GroupDetailValidateItem validateItem = new GroupDetailValidateItem();
        validateItem.setGroupsModel(groupsModel);
        validateItem.setOnValidateChangeListener(this);
        return validateItem;
    }

    private ZYListViewItem addGroupDetailAboutItem(GroupsModel groupsModel) {
        GroupDetailAboutItem aboutItem = new GroupDetailAboutItem();
        aboutItem.setGroupsModel(groupsModel);
        return aboutItem;
    }

    private ZYListViewItem addGroupDetailCountItem(GroupsModel groupsModel) {
        GroupDetailCountItem countItem = new GroupDetailCountItem();
        countItem.setGroupsModel(groupsModel);
        return countItem;
    }

    private ZYListViewItem addGroupDetailWangItem(GroupsModel groupsModel) {
        GroupDetailWangItem wangItem = new GroupDetailWangItem();
        wangItem.setGroupsModel(groupsModel);
        return wangItem;
    }

    private ZYListViewItem addGroupDetailNumberItem(GroupsModel groupsModel) {
        GroupDetailNumberItem numberItem = new GroupDetailNumberItem();
        numberItem.setGroupsModel(groupsModel);
        return numberItem;
    }

    private ZYListViewItem addGroupDetailNameItem(GroupsModel groupsModel) {
        GroupDetailNameItem nameItem = new GroupDetailNameItem();
        nameItem.setGroupsModel(groupsModel);
        return nameItem;
    }

    private ZYListViewItem addGroupDetailAvatarItem(GroupsModel groupsModel) {
        GroupDetailAvatarItem avatarItem = new GroupDetailAvatarItem();
        avatarItem.setGroupsModel(groupsModel);
        return avatarItem;
    }

    /**
     * Blank spacer item that separates sections and pads the end of the list.
     */
    private ZYListViewItem addGroupDetailOccupingItem() {
        return new GroupDetailNullItem();
    }

    private ZYListViewItem addGroupDetailMembersItem() {
        return new GroupDetailMembersItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof GroupDetailAvatarItem) {
            // Set before the popup opens, so onClick treats its buttons as image sources.
            isAvatarClick = true;
            onDetailAvatarClick();
        } else if (object instanceof GroupDetailNameItem) {
            GroupDetailNameItem item = (GroupDetailNameItem) object;
            SetUserInfoActivity.launchActivity(this, 19, item.getGroupsModel().groupName);
        } else if (object instanceof GroupDetailWangItem) {
            GroupDetailWangItem wangItem = (GroupDetailWangItem) object;
            UserDetailCommonFragmentActivity.launchActivity(this, wangItem.getGroupsModel().ownerModel.username);
        } else if (object instanceof GroupDetailAboutItem) {
            GroupDetailAboutItem aboutItem = (GroupDetailAboutItem) object;
            SetUserInfoActivity.launchActivity(this, 20, aboutItem.getGroupsModel().desc);
        } else if (object instanceof GroupDetailValidateItem) {

        } else if (object instanceof GroupDetailMissMessageItem) {

        } else if (object instanceof GroupDetailShareItem) {
            MobclickAgent.onEvent(this, "groupDetailShare");
            showShareSelectView(SharePlatFromUtils.getInstance().getSharePlatForm());
        } else if (object instanceof GroupDetailSignOutItem) {
            // Cleared so the popup's first button leaves the group instead of opening the gallery.
            isAvatarClick = false;
            onSignOutClick();
        }
    }

    /**
     * Confirmation popup for leaving the group. The second button text is emptied, and onClick
     * ignores that button while isAvatarClick is false.
     */
    private void onSignOutClick() {
        mSelectPopupWindow = new SelectPopupWindow(this, this);
        mSelectPopupWindow.setTipsText("退出后不会通知其他成员,且不会再接收此帮派消息");
        mSelectPopupWindow.setFirstButtonText("确定");
        mSelectPopupWindow.setSecondButtonText("");
        mSelectPopupWindow.setFirstButtonTextColor(Color.RED);
        mSelectPopupWindow.showAtLocation((View) this.findViewById(R.id.group_detail_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Image source popup. onClick maps the first button to the gallery and the second to the
     * camera.
     */
    private void onDetailAvatarClick() {
        mSelectPopupWindow = new SelectPopupWindow(this, this);
        mSelectPopupWindow.setTipsText("请选择照片来源");
        mSelectPopupWindow.setFirstButtonText("从手机相册选择");
        mSelectPopupWindow.setSecondButtonText("拍照");
        mSelectPopupWindow.showAtLocation((View) this.findViewById(R.id.group_detail_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onMembersLayoutClick(GroupDetailMembersItem item, GroupMemberRelativeLayout groupMemberRelativeLayout) {
        GroupMembers groupMembers = groupMemberRelativeLayout.getmGroupMembers();
        String username = groupMembers.getUserName();

        GroupsModel groupsModel = item.getGroupsModel();
        removeOrInvitationClick(groupMembers.mermberType, groupsModel, username);
    }

    @Override
    public void onLongClick(GroupDetailMembersItem item) {
        boolean isEditing = item.isEditing();
        boolean isOwner = item.getGroupsModel().isOwner;
        if (!isEditing && isOwner) {
            memberShowDeleteIcon();
        }
    }

    @Override
    public void onDissmissLayoutClick(GroupDetailMembersItem item) {
        boolean isEditing = item.isEditing();
        if (isEditing) {
            memberShowDeleteIcon();
        }
    }

    @Override
    public void onMemberDeleteViewClick(GroupDetailMembersItem item, String memberName) {
        deleteMemberData(groupId, memberName);
    }

    /**
     * Sends the deletion and shows a progress view until the reply arrives. On failure it shows
     * only a toast and leaves the list as it was.
     */
    private void deleteMemberData(String groupId, String memberName) {
        showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
        groupsViewModel.deleteUserData(groupId, memberName, new BaseViewModel.BaseRequestCallBack<CreateGroupResponseJSONModel>() {
            @Override
            public void onResponse(CreateGroupResponseJSONModel response) {
                dismissProgressView();
                onHanldeMainThreadDeleteUserData(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                Toast.makeText(GroupChatDetailActivity.this, "删除失败,请重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On the main thread, replaces the model with the returned group and rebuilds the list. A
     * reply without a group changes nothing.
     */
    private void onHanldeMainThreadDeleteUserData(final CreateGroupResponseJSONModel responseModel) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (responseModel != null && responseModel.getGroupJsonModelList() != null && responseModel.getGroupJsonModelList().size() > 0) {
                    groupsModel = (GroupJSONModel.toGroupModel(responseModel.getGroupJsonModelList().get(0)));
                    groupsModel.noVoice = noVoice;
                    // Set before the rebuild, so getGroupDetailMembersItems gives the new member
                    // rows delete mode and the owner can keep removing members.
                    isEditing = true;
                    mSubGroupDetailBaseAdapter.removeAllItems();
                    mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                    mSubGroupDetailBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Remove cells toggle delete mode. Invite cells open the invite screen with the current member
     * list and request code 300. Any other cell opens that member's profile.
     */
    private void removeOrInvitationClick(GroupMembers.MermberType mermberType, GroupsModel groupsModel, String memberName) {
        if (mermberType == GroupMembers.MermberType.Remove) {
            memberShowDeleteIcon();
        } else if (mermberType == GroupMembers.MermberType.Invitation) {
            InvitationFishMenActivity.launchActivity(this, groupsModel.memberList, groupId, GROUPCHAT_DETALI_REQUEST_CODE);
        } else {
            UserDetailCommonFragmentActivity.launchActivity(this, memberName);
        }
    }

    /**
     * Flips each row's own flag rather than setting one shared value. All rows therefore switch
     * together only while they start in the same state.
     */
    private void memberShowDeleteIcon() {
        List<ZYListViewItem> items = mSubGroupDetailBaseAdapter.getListItems();
        for (ZYListViewItem item : items) {
            if (item instanceof GroupDetailMembersItem) {
                GroupDetailMembersItem groupDetailMembersItem = (GroupDetailMembersItem) item;
                groupDetailMembersItem.setIsEditing(!groupDetailMembersItem.isEditing());
            }
        }
        mSubGroupDetailBaseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == GROUPCHAT_DETALI_REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                Set<String> userNames = (Set<String>) bundle.getSerializable("userNames");
                // Owners add the chosen users directly through feachInviationData. Everyone else
                // goes through joinInviationData, which may need approval.
                if (groupsModel.isOwner) {
                    feachInviationData(userNames);
                } else {
                    joinInviationData(userNames);
                }
            }
            if (requestCode == REQUEST_CODE_PICTURE_CHOOSER) {
                String imagePath = data.getStringExtra("result_data");
                // Keeps the last path segment with its separators removed. Example:
                // "/storage/pics/crop.png" becomes "/crop.png" after substring, then "crop.png"
                // after the slashes are removed.
                String fileName = imagePath.substring(imagePath.lastIndexOf(File.separator)).replaceAll("/", "");
                // The progress view stays open until onResult dismisses it.
                showProgressView = ZYFishProgressView.show(this, "正在上传图片...", false, null);
                // The upload result comes back through onResult, which turns the returned key into
                // the avatar address.
                QiniuUploadUitls.getInstance().uploadImage("fishactor", imagePath, fileName, this);

            } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                if (mCameraFile != null) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    // Passes both the file uri and its absolute path to the crop screen. The
                    // gallery branch below passes only the uri it received.
                    intent.putExtra("uri", Uri.fromFile(mCameraFile));
                    intent.putExtra("image_path", mCameraFile.getAbsolutePath());
                    this.startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            } else if (requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY) {
                if (data != null && data.getData() != null) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("uri", data.getData());
                    this.startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            }
            if (requestCode == 153) {
                Bundle bundle = data.getExtras();
                int type = bundle.getInt("changeuserinfo");
                String content = bundle.getString("changeuserinfocontent");
                if (type == 19) {
                    groupName = content;
                    updateGroupInfoData(content, null, null, null);
                } else if (type == 20) {
                    groupDesc = content;
                    updateGroupInfoData(null, content, null, null);
                }
            }
        }
    }

    /**
     * Sends one change to the server. Callers pass only the field being changed and null for the
     * others; the approval flag is a boxed Boolean, so it can be null too. On success the returned
     * group is saved to the database in the background. UpdateGroupInfoEvent is posted only after
     * that save finishes, so listeners, including this activity's onEventMainThread, run once the
     * stored record is current.
     */
    public void updateGroupInfoData(String groupName, String groupDesc, String groupAvatar, Boolean groupApprover) {
        showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
        groupsViewModel.updateGroupsInfo(groupId, groupName, groupDesc, groupAvatar, groupApprover, new BaseViewModel.BaseRequestCallBack<GroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(GroupDetailDataResponseJSONModel response) {
                dismissProgressView();
                if (response != null && response.getGroupJsonModelList() != null && response.getGroupJsonModelList().size() > 0) {
                    GroupJSONModel groupJSONModel = response.getGroupJsonModelList().get(0);
                    String avatar = groupJSONModel.getAvatar();
                    String name = groupJSONModel.getName();
                    Boolean aBoolean = groupJSONModel.getApproval();
                    String desc = groupJSONModel.getDesc();
                    String groupId = groupJSONModel.getGroupId();
                    final UpdateGroupInfoEvent updateGroupInfoEvent = new UpdateGroupInfoEvent(avatar, name, desc, groupId, aBoolean);
                    GroupsModel.insertOrUpdateOnBackground(groupJSONModel, new GroupsModel.GroupSavedCallBack() {
                        @Override
                        public void onGroupSavedFinished(GroupsModel model) {
                            EventBus.getDefault().post(updateGroupInfoEvent);
                        }
                    });

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                Toast.makeText(GroupChatDetailActivity.this, "修改帮派信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Owner invite. A reply that contains a group replaces the model and rebuilds the list through
     * onHandleUpdateMember. On error the response body is parsed as JSON. An "out of limit" error
     * shows the server's content in a dialog that leaves the screen open. Any other error, an
     * unparsable body or a missing response falls through to a toast.
     */
    private void feachInviationData(Set<String> usenames) {
        showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
        groupsViewModel.invitationUserData(groupId, usenames, new BaseViewModel.BaseRequestCallBack<CreateGroupResponseJSONModel>() {
            @Override
            public void onResponse(CreateGroupResponseJSONModel response) {
                dismissProgressView();
                // The response list is checked for null and size, like the other handlers.
                if (response != null && response.getGroupJsonModelList() != null && response.getGroupJsonModelList().size() > 0) {
                    groupsModel = (GroupJSONModel.toGroupModel(response.getGroupJsonModelList().get(0)));
                    onHandleUpdateMember();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                if (error.networkResponse != null) {
                    // The raw response bytes are decoded with the platform default charset before
                    // JSON parsing.
                    String errorU = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorU)) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorU);
                            NetError netError = new NetError(jsonObject);
                            String errorResult = netError.getError();
                            if (errorResult.equals("out of limit")) {
                                String errorContent = netError.getErrorContent();
                                onShowDialog(errorContent, false);
                                // Returning here skips the generic failure toast below.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(GroupChatDetailActivity.this, "邀请失败,请重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Member-side invite. Errors are handled as in feachInviationData, but the reply goes to
     * onHanleMainUpdateJoinMember, which tells apart groups that need approval.
     */
    private void joinInviationData(Set<String> usenames) {
        showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
        groupsViewModel.joinUserData(groupId, usenames, new BaseViewModel.BaseRequestCallBack<GroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(GroupDetailDataResponseJSONModel response) {
                dismissProgressView();
                onHanleMainUpdateJoinMember(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                if (error.networkResponse != null) {
                    String errorU = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorU)) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorU);
                            NetError netError = new NetError(jsonObject);
                            String errorResult = netError.getError();
                            if (errorResult.equals("out of limit")) {
                                String errorContent = netError.getErrorContent();
                                onShowDialog(errorContent);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(GroupChatDetailActivity.this, "邀请失败,请重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds synchronously on the main thread. The rebuild reads groupsModel, so the model must
     * be assigned before this is called.
     */
    private void onHandleUpdateMember() {
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                groupName = groupsModel.groupName;
                groupDesc = groupsModel.desc;
                mSubGroupDetailBaseAdapter.removeAllItems();
                mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                mSubGroupDetailBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * If the group needs no approval, it is saved in the background and the list is rebuilt from
     * the reply at once, without waiting for the save. If approval is needed, only a notice dialog
     * appears and the screen stays open. A reply without a group does nothing.
     */
    private void onHanleMainUpdateJoinMember(final GroupDetailDataResponseJSONModel response) {
        if (response != null && response.getGroupJsonModelList() != null && response.getGroupJsonModelList().size() > 0) {
            GroupJSONModel groupJSONModel = response.getGroupJsonModelList().get(0);
            if (groupJSONModel != null && !groupJSONModel.getApproval()) {
                GroupsModel.insertOrUpdateOnBackground(groupJSONModel, new GroupsModel.GroupSavedCallBack() {
                    @Override
                    public void onGroupSavedFinished(GroupsModel model) {

                    }
                });
                groupsModel = GroupJSONModel.toGroupModel(response.getGroupJsonModelList().get(0));
                groupName = groupsModel.groupName;
                groupDesc = groupsModel.desc;
                mSubGroupDetailBaseAdapter.removeAllItems();
                mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                mSubGroupDetailBaseAdapter.notifyDataSetChanged();

            } else if (groupJSONModel != null && groupJSONModel.getApproval()) {
                onShowDialog("申请成功,请等待群管理员审核", false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_detail_join_layout:
                // Joining requires a logged-in user. The listener runs obtainJoinData after a
                // login succeeds or when the user is already logged in, and then clears itself. A
                // failed login does nothing.
                UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        obtainJoinData();
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        obtainJoinData();
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
                break;
            case R.id.popupwind_first_item:
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                if (isAvatarClick) {
                    chooseSystemImageGallery();
                } else {
                    sigeOutGroupData();
                }

                break;
            case R.id.popupwind_second_item:
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                if (isAvatarClick == true) {
                    chooseSystemImageCammer();
                }
                break;

        }
    }

    /**
     * Sends the join request. Errors use the same "out of limit" parsing as the invite calls, with
     * a different fallback toast.
     */
    private void obtainJoinData() {
        showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
        groupsViewModel.joinGroup(groupId, new BaseViewModel.BaseRequestCallBack<GroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(GroupDetailDataResponseJSONModel response) {
                dismissProgressView();
                onHandleMainThreadJoinResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                if (error.networkResponse != null) {
                    String errorU = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorU)) {
                        try {
                            JSONObject jsonObject = new JSONObject(errorU);
                            NetError netError = new NetError(jsonObject);
                            String errorResult = netError.getError();
                            if (errorResult.equals("out of limit")) {
                                String errorContent = netError.getErrorContent();
                                onShowDialog(errorContent);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(GroupChatDetailActivity.this, "申请失败,请重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If the group needs no approval, the user is in. The group is saved in the background, and a
     * ChatEntity is built from the logged-in user's name, avatar and nick plus the group's name,
     * id and avatar. That entity opens the group chat, and this screen finishes. If approval is
     * needed, a notice dialog appears, and closing it finishes this screen.
     */
    private void onHandleMainThreadJoinResponse(final GroupDetailDataResponseJSONModel responseModel) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (responseModel != null && responseModel.getGroupJsonModelList() != null && responseModel.getGroupJsonModelList().size() > 0) {
                    GroupJSONModel groupJSONModel = responseModel.getGroupJsonModelList().get(0);
                    if (groupJSONModel != null && !groupJSONModel.getApproval()) {
                        GroupsModel.insertOrUpdateOnBackground(groupJSONModel, new GroupsModel.GroupSavedCallBack() {
                            @Override
                            public void onGroupSavedFinished(GroupsModel model) {

                            }
                        });
                        ChatEntity chatEntity = new ChatEntity();
                        chatEntity.setUsername(LoginUserModel.getCurrentUserName());
                        chatEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
                        chatEntity.setUserNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
                        chatEntity.setGroupName(groupJSONModel.getName());
                        chatEntity.setGroupId(groupJSONModel.getGroupId());
                        chatEntity.setGroupAvatar(responseModel.getGroupJsonModelList().get(0).getAvatar());
                        GroupChatActivity.launchChatUI(GroupChatDetailActivity.this, chatEntity, GroupChatActivity.CHATTYPE_GROUP);
                        GroupChatDetailActivity.this.finish();
                    } else if (groupJSONModel != null && groupJSONModel.getApproval()) {
                        onShowDialog("申请成功,请等待群管理员审核", true);
                    }
                }
            }
        });
    }

    /**
     * Owners call signOutGroups with a successor id and true, and the failure toast for this path
     * speaks of dissolving the group. The successor is the second entry of the member list, or an
     * empty string when there are fewer than two members. Example: members [a, b, c] pass "b".
     * Non-owners call quitGroups.
     */
    private void sigeOutGroupData() {
        if (groupsModel != null && groupsModel.isOwner) {
            String sucessOwnerId = "";
            if (groupsModel.memberList != null && groupsModel.memberList.size() >= 2) {
                sucessOwnerId = groupsModel.memberList.get(1).username;
            } else {
                sucessOwnerId = "";
            }
            showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
            groupsViewModel.signOutGroups(groupId, sucessOwnerId, true, new BaseViewModel.BaseRequestCallBack<GroupDetailDataResponseJSONModel>() {
                @Override
                public void onResponse(GroupDetailDataResponseJSONModel response) {
                    dismissProgressView();
                    // The local chat conversation for this group is deleted before
                    // onHandleMainThreadDeleteGroup clears the stored record and closes the
                    // screen; the quit path below does the same.
                    EMChatManager.getInstance().deleteConversation(groupId);
                    onHandleMainThreadDeleteGroup(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressView();
                    if (GroupChatDetailActivity.this != null) {
                        Toast.makeText(GroupChatDetailActivity.this, "解散帮派失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
            groupsViewModel.quitGroups(groupId, new BaseViewModel.BaseRequestCallBack<GroupDetailDataResponseJSONModel>() {
                @Override
                public void onResponse(GroupDetailDataResponseJSONModel response) {
                    dismissProgressView();
                    EMChatManager.getInstance().deleteConversation(groupId);
                    onHandleMainThreadDeleteGroup(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressView();
                    if (GroupChatDetailActivity.this != null) {
                        Toast.makeText(GroupChatDetailActivity.this, "退出帮派失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Applies an UpdateGroupInfoEvent to the models held by the list items. It walks the adapter
     * from the end, so the approval, about and name rows, which sit below the avatar row, are
     * updated first. Reaching the avatar row updates it, notifies the adapter once and stops the
     * loop. All four fields take the event's values, which come from the server reply, even fields
     * the request did not change.
     */
    public void onEventMainThread(UpdateGroupInfoEvent updateGroupInfoEvent) {
        if (mSubGroupDetailBaseAdapter != null) {
            for (int index = mSubGroupDetailBaseAdapter.getCount() - 1; index >= 0; index--) {
                Object object = mSubGroupDetailBaseAdapter.getItem(index);
                if (object instanceof GroupDetailValidateItem) {
                    GroupDetailValidateItem groupDetailValidateItem = (GroupDetailValidateItem) object;
                    groupDetailValidateItem.getGroupsModel().approval = updateGroupInfoEvent.isAppro();
                }
                if (object instanceof GroupDetailAboutItem) {
                    GroupDetailAboutItem groupDetailAboutItem = (GroupDetailAboutItem) object;
                    groupDetailAboutItem.getGroupsModel().desc = updateGroupInfoEvent.getGroupDesc();
                }
                if (object instanceof GroupDetailNameItem) {
                    GroupDetailNameItem groupDetailNameItem = (GroupDetailNameItem) object;
                    groupDetailNameItem.getGroupsModel().groupName = updateGroupInfoEvent.getGroupName();
                }
                if (object instanceof GroupDetailAvatarItem) {
                    GroupDetailAvatarItem groupDetailAvatarItem = (GroupDetailAvatarItem) object;
                    groupDetailAvatarItem.getGroupsModel().groupAvatar = updateGroupInfoEvent.getGroupAvatar();
                    mSubGroupDetailBaseAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * On the main thread, removes the stored group, posts OnExistGroupEvent with this id for any
     * subscribers, then finishes.
     */
    private void onHandleMainThreadDeleteGroup(GroupDetailDataResponseJSONModel response) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                GroupsModel.deleteGroup(groupId);
                OnExistGroupEvent onExistGroupEvent = new OnExistGroupEvent();
                onExistGroupEvent.setGroupId(groupId);
                EventBus.getDefault().post(onExistGroupEvent);
                GroupChatDetailActivity.this.finish();
            }
        });
    }

    /**
     * Shows a shaking message dialog. Its button dismisses the dialog and, when isFinish is true,
     * also finishes this activity.
     */
    public void onShowDialog(String message, final boolean isFinish) {
        final ZYDialogBuilder dialog = ZYDialogBuilder.getInstance(this);
        dialog.withEffect(Effectstype.Shake).withMessage(message)
                .withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true).setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isFinish) {
                    GroupChatDetailActivity.this.finish();
                }
            }
        }).show();
    }

    @Override
    public void onResult(boolean isSuccess, String key) {
        if (isSuccess) {
            dismissProgressView();
            String url = "http://avatar.app-cdn.example/" + key;
            updateGroupInfoData(null, null, url, null);
        } else {//error
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
        dismissProgressView();
    }

    /**
     * Below API 19 it uses a generic content chooser filtered to images; from API 19 on it picks
     * directly from external images. Both results come back as REQUEST_CODE_FROM_LOCAL_GALLERY
     * with the image uri in data. If no app handles the intent, the exception is caught, a toast
     * is shown and an analytics event records the device model.
     */
    public void chooseSystemImageGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(intent, REQUEST_CODE_FROM_LOCAL_GALLERY);
        } catch (Throwable e) {
            Toast.makeText(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "chooseSystemImageError", AppUtils.getSystemModel());
        }
    }

    /**
     * Each capture is written to the same fixed file name in the app's publish directory,
     * replacing the previous one. onActivityResult later reads mCameraFile, not the result intent.
     */
    public void chooseSystemImageCammer() {
        mCameraFile = new File(SingleObject.getInstance().getLocalPublishDirPath(), "ziyafish.png");
        if (mCameraFile != null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)), REQUEST_CODE_FROM_CAMERA);
        }
    }

    @Override
    public void onValidateChange(GroupDetailValidateItem groupDetailValidateItem, boolean isChecked) {
        updateGroupInfoData(null, null, null, isChecked);
    }

    @Override
    public void onVoiceCheckedChanged(GroupDetailMissMessageItem groupDetailMissMessageItem, boolean isChecked) {
        GroupsModel groupsModel = groupDetailMissMessageItem.getGroupsModel();
        if (groupsModel != null) {
            GroupsModel.updateGroupVoice(groupsModel.groupId, isChecked);
        }
    }

    /**
     * Accepts repeated calls and a progress view that was never created or is already closed.
     */
    private void dismissProgressView() {
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    /**
     * @param platformList
     * @description:弹出选择分享平台界面
     */
    private void showShareSelectView(List<Platform> platformList) {
        PromotionShareWindow window = new PromotionShareWindow(this, platformList);
        window.setShareItemClickListener(this);
        // Anchored to the root layout, whereas the select popups are anchored to the list view.
        window.showAtLocation((View) this.findViewById(R.id.group_detail_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * @param sharePlatform
     * @description: 调用各个分享平台依赖包实现的方法
     */
    @Override
    public void onShareItemClick(Platform sharePlatform) {
        // Shares only when the platform's client is valid. Otherwise a toast names the missing app
        // for QQ/QZone, WeChat or Weibo, and other platforms get no message. Shares use the
        // webpage type, with content, title, image and link taken from groupsModel.shareModel.
        // Each of these stays an empty string when there is no share model.
        if (sharePlatform.isClientValid()) {

            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);

            String siteName = "";
            String imageUrl = "";
            String site = "";
            String shareText = "";
            if (groupsModel.shareModel != null) {
                shareText = groupsModel.shareModel.content;
                siteName = groupsModel.shareModel.title;
                imageUrl = groupsModel.shareModel.imageUrl;
                site = groupsModel.shareModel.shareUrl;
            }
            shareParams.setText(shareText);
            // For WeChat Moments the content text is also used as the title; other platforms use
            // the share model's title.
            if (sharePlatform.getName().equals(WechatMoments.NAME)) {
                shareParams.setTitle(shareText);
            } else {
                shareParams.setTitle(siteName);
            }
            shareParams.setUrl(site);
            shareParams.setTitleUrl(site);
            shareParams.setSite(siteName);
            shareParams.setImageUrl(imageUrl);

            // Each callback posts its toast to the main thread. A completed share is also reported
            // to the server.
            sharePlatform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            // Both WeChat platforms get no success toast; every other platform
                            // does.
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)) {
                                Toast.makeText(GroupChatDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    sendShareToSever(groupId, platform);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GroupChatDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GroupChatDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // Starts the share; the outcome arrives through the listener set above.
            sharePlatform.share(shareParams);
        } else {
            if (sharePlatform.getName().equals(QQ.NAME) || sharePlatform.getName().equals(QZone.NAME)) {
                Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
            } else if (sharePlatform.getName().equals(WechatMoments.NAME) || sharePlatform.getName().equals(Wechat.NAME)) {
                Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
            }

            if (sharePlatform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Reports a completed share with a platform code: Weibo 1, WeChat 2, WeChat Moments 3, QZone
     * 4, and 0 for QQ or any other platform. Both callbacks are empty, so the outcome of the
     * report is ignored.
     */
    private void sendShareToSever(String groupId, Platform platform) {
        String platformName = platform.getName();
        int shareType = 0;
        if (platformName.equals(QZone.NAME)) {
            shareType = 4;
        } else if (platformName.equals(SinaWeibo.NAME)) {
            shareType = 1;
        } else if (platformName.equals(Wechat.NAME)) {
            shareType = 2;
        } else if (platformName.equals(WechatMoments.NAME)) {
            shareType = 3;
        } else if (platformName.equals(QQ.NAME)) {
            // QQ keeps the default type 0
        }
        groupsViewModel.shareGroup(groupId, shareType, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}

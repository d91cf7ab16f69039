package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.chat.GroupChatDetailActivity;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.GroupPushItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPushActivity extends AbstractPushActivity implements

        AdapterView.OnItemClickListener,
        SwipeMenuListView.OnMenuItemClickListener,
        GroupPushItem.OnGroupPushActionListener {
    private ListView pushListView;
    private ZYBaseAdapter listViewAdapter;
    private LinearLayout fishPushBottomLayout;
    private LinearLayout checkLayout;
    private ImageView checkImageView;
    /**
     * Kept in sync with the select-all icon: true pairs with sx_ic, and false pairs with sc_s_ic.
     */
    private boolean isChecked = true;
    private boolean isEdit = true;
    /**
     * Keyed by push_id. Only checked ids are stored, always with the value true.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>();
    private TextView emptyView;
    private GroupsViewModel viewModel;
    private String currentUserName;


    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, GroupPushActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("帮派通知");
        setReturnVisible();
        setContentView(R.layout.activity_group_push);

        viewModel = new GroupsViewModel(this);
        currentUserName = LoginUserModel.getCurrentUserName();

        pushListView = (ListView)findViewById(R.id.pushList);
        emptyView = (TextView) findViewById(R.id.empty_view);
        pushListView.setEmptyView(emptyView);

        pushListView.setOnItemClickListener(this);

       listViewAdapter = new ZYBaseAdapter(this);
        pushListView.setAdapter(listViewAdapter);

        // Editing is offered only to a logged-in user. The bottom bar and its listeners are still
        // wired up either way.
        if (!TextUtils.isEmpty(currentUserName)) {

            setRightTitleBarText("编辑");
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEdit means "the next tap enters edit mode". It is flipped after opening
                    // and before closing, and hideBottomLayout also resets it to true, so both
                    // paths leave it consistent.
                    if (isEdit) {
                        setRightTitleBarText("取消");
                        showBottomLayout();
                        openGroupPushEditStatus();
                        isEdit = !isEdit;
                    } else {
                        isEdit = !isEdit;
                        setRightTitleBarText("编辑");
                        closeGroupPushEditStatus();
                        hideBottomLayout();
                    }
                }
            });
        }


        fishPushBottomLayout = (LinearLayout) findViewById(R.id.fish_push_bottom_layout);
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        checkImageView = (ImageView) findViewById(R.id.check_image);
        TextView deleteView = (TextView) findViewById(R.id.delete_tv);

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked means "the next tap checks all". It starts true and is reset to true
                // by hideBottomLayout whenever edit mode ends.
                if (isChecked) {
                    checkImageView.setImageResource(R.drawable.sc_s_ic);
                    openGroupPushEditStatusAndCheckAll();
                } else {
                    checkImageView.setImageResource(R.drawable.sx_ic);
                    openGroupPushEditStatusAndNoCheckAll();
                }
                isChecked = !isChecked;
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowDialog(getResources().getString(R.string.clear_harvest_tips));
            }
        });
    }

    private void openGroupPushEditStatusAndNoCheckAll() {
        changeEditStatus(true, false);
    }

    private void openGroupPushEditStatusAndCheckAll() {
        changeEditStatus(true, true);
    }

    private void closeGroupPushEditStatus() {
        changeEditStatus(false, false);
    }
    private void openGroupPushEditStatus() {
        changeEditStatus(true, false);
    }

    /**
     * Applies edit and check flags to every GroupPushItem and mirrors the check flag into
     * selectMap. Checking adds each id as true, and unchecking removes it. Calling this with
     * checkStatus false, including when closing edit mode, therefore empties selectMap of all
     * listed ids.
     */
    private void changeEditStatus(boolean editStatus, boolean checkStatus) {
        if (listViewAdapter != null) {
            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                for (ZYListViewItem listViewItem: listViewAdapter.getListItems()) {
                    if (listViewItem instanceof GroupPushItem) {
                        GroupPushItem item = ((GroupPushItem) listViewItem);
                        item.setEditStatus(editStatus);
                        item.setCheckStatus(checkStatus);
                        String pushId = item.getPushModel().push_id;
                        if (checkStatus) {
                            if (selectMap != null && !selectMap.containsKey(pushId)) {
                                selectMap.put(pushId, checkStatus);
                            }
                        } else {
                            if (selectMap != null && selectMap.containsKey(pushId)) {
                                selectMap.remove(pushId);
                            }
                        }
                    }
                }
            }
            listViewAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The order matters here. The checked rows must be deleted before closeGroupPushEditStatus
     * clears every check flag, or nothing would be removed.
     */
    private void deleteGroupPushFragmentCheckItem() {
        deleteGroupMessage();
        closeGroupPushEditStatus();
        hideBottomLayout();
    }

    /**
     * Deletes the checked rows from the database and from the adapter's list in the same pass.
     * iterator.remove is used so the list can shrink while it is being walked. Checked rows with
     * an empty push_id are kept in both places.
     */
    public void deleteGroupMessage() {
        if (listViewAdapter != null) {
            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                Iterator iterator = listViewAdapter.getListItems().iterator();
                ZYListViewItem item;
                while (iterator.hasNext()) {
                    item = (ZYListViewItem) iterator.next();
                    if (item instanceof GroupPushItem) {
                        GroupPushItem groupPushItem = ((GroupPushItem) item);
                        if (groupPushItem.isCheckStatus()) {
                            String pushId = groupPushItem.getPushModel().push_id;
                            if (!TextUtils.isEmpty(pushId)) {
                                FishPushModel.deleteWithPushId(pushId, this);
                                iterator.remove();
                            }
                        }
                    }
                }
                // Sent once after the loop rather than once per deletion, and only when the list
                // was non-empty.
                FishPushModel.sendUnreadCountChangedBroadcast(this);
            }
            listViewAdapter.notifyDataSetChanged();
        }
    }


    private void showBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides hiding the bar, this puts the select-all icon, isChecked, the title text and isEdit
     * back to their non-edit state.
     */
    private void hideBottomLayout() {
        if (fishPushBottomLayout != null) {
            fishPushBottomLayout.setVisibility(View.GONE);
        }
        if (checkImageView != null) {
            checkImageView.setImageResource(R.drawable.sx_ic);
            isChecked = true;
        }
        setRightTitleBarText("编辑");
        isEdit = true;
    }

    @Override
    protected void receivedPush(FishPushModel pushModel) {
        if (pushModel != null && pushModel.isInsert) {
            // Rebuilds every row from the database. The flag is !isEdit because isEdit is true
            // while the list is NOT in edit mode, so a rebuild during editing keeps the rows
            // editable.
            refreshPushFromDB(!isEdit);
        }
    }

    private void refreshPushFromDB(boolean editStatus) {
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(editStatus));
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every group push is marked read when the screen is destroyed, not only the rows the user
        // opened.
        FishPushModel.markAllGroupPushesAsRead(this);
    }

    @Override
    protected void pushSyncFinished() {
        refreshPushFromDB(!isEdit);
    }

    @Override
    protected void unreadPushCountChanged() {
    }

    /**
     * Builds one item per stored group push. When editStatus is false the items are left in their
     * default edit and check state.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean editStatus) {
        List<FishPushModel> pushModels = FishPushModel.allGroupPushes();
        List<ZYListViewItem> itemList = new ArrayList<ZYListViewItem>();
        if (pushModels != null) {
            for (FishPushModel pushModel: pushModels) {
                GroupPushItem groupPushItem = new GroupPushItem();
                if (editStatus) {
                    // Restores ticks from selectMap when rows are rebuilt during editing, so a
                    // push arriving mid-edit does not clear the user's selection. Rows whose id is
                    // absent stay unchecked.
                    if (selectMap != null && selectMap.size() > 0) {
                        String pushId = pushModel.push_id;
                        if (selectMap.containsKey(pushId)) {
                            groupPushItem.setCheckStatus(selectMap.get(pushId));
                        }
                    }
                    groupPushItem.setEditStatus(editStatus);
                }
                groupPushItem.setActionListener(this);
                groupPushItem.setPushModel(pushModel);
                itemList.add(groupPushItem);
            }
        }
        return itemList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, keeping the current edit mode, so changes made on other screens
        // show up.
        refreshPushFromDB(!isEdit);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast assumes every adapter row is a GroupPushItem, which loadPushFromDB guarantees
        // for rows it builds.
        GroupPushItem item = ((GroupPushItem) listViewAdapter.getItem(i));
        FishPushModel pushModel = item.getPushModel();

        // Tapping a row marks it read even in edit mode, where the tap only toggles the selection.
        FishPushModel.markPushAsRead(pushModel.push_id, this);

        String pushType = pushModel.type;

        if (item.isEditStatus()) {
            boolean checkStatus = item.isCheckStatus();
            String groupId = item.getPushModel().push_id;
            // Toggles the item and keeps selectMap in step with it. An unchecked item not yet in
            // the map is added as true, and any other case removes the key, so the map only ever
            // holds checked push ids.
            if (selectMap != null && !selectMap.containsKey(groupId) && !checkStatus) {
                selectMap.put(groupId, !checkStatus);
            } else {
                if (selectMap != null && selectMap.containsKey(groupId)) {
                    selectMap.remove(groupId);
                }
            }
            item.setCheckStatus(!checkStatus);
            listViewAdapter.notifyDataSetChanged();

        } else {
            // Type strings that are not listed here do nothing when tapped.
            if ("group_created".equals(pushType)) {
                showGroupDetailActivity(pushModel);
            } else if ("group_member".equals(pushType)) {
                showChatActivity(pushModel);
            } else if ("group_remove".equals(pushType)) {
                showGroupDetailActivity(pushModel);
            } else if ("group_invite".equals(pushType)) {
                showAccountInfoActivity(pushModel.join_username);
            } else if ("group_invite_success".equals(pushType)) {
                showChatActivity(pushModel);
            } else if ("group_join".equals(pushType)) {
                showAccountInfoActivity(pushModel.join_username);
            } else if ("group_join_success".equals(pushType)) {
                showAccountInfoActivity(pushModel.join_username);
            } else if ("group_agree".equals(pushType)) {
                showChatActivity(pushModel);
            } else if ("group_agree_invite".equals(pushType)) {
                showChatActivity(pushModel);
            } else if ("group_refuse".equals(pushType)) {
                showGroupDetailActivity(pushModel);
            } else if ("group_refuse_invite".equals(pushType)) {
                showGroupDetailActivity(pushModel);
            } else if ("group_exit".equals(pushType)) {
                showAccountInfoActivity(pushModel.action_username);
            }
        }


    }

    private void showChatActivity(FishPushModel pushModel) {
        String groupId = pushModel.groupID;
        if (!TextUtils.isEmpty(groupId)) {
            // Opens the chat only when the group is known locally. Otherwise it falls back to the
            // group detail screen. An empty groupID does nothing at all.
            GroupsModel groupsModel = GroupsModel.queryWithUUIDIgnoreMembers(groupId);
            if (groupsModel != null) {
                ChatEntity chatEntity = new ChatEntity();
                chatEntity.setGroupId(pushModel.groupID);
                chatEntity.setGroupAvatar(pushModel.groupAvatar);
                chatEntity.setGroupName(pushModel.groupName);
                // 2 = group chat type
                GroupChatActivity.launchChatUI(this, chatEntity, GroupChatActivity.CHATTYPE_GROUP);
            } else {
                showGroupDetailActivity(pushModel);
            }
        }

    }

    private void showGroupDetailActivity(FishPushModel model) {
        GroupChatDetailActivity.launchActivity(this, model.groupID);
    }

    private void showAccountInfoActivity(String username) {
        if (!TextUtils.isEmpty(username)) {
            UserDetailCommonFragmentActivity.launchActivity(this, username);
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // position is used both to read the item and to remove it, so it must be an index into the
        // adapter's current list. The row is left in place if push_id is empty.
        GroupPushItem item = ((GroupPushItem) listViewAdapter.getItem(position));
        String pushId = item.getPushModel().push_id;
        if (!TextUtils.isEmpty(pushId)) {
            FishPushModel.deleteWithPushId(pushId, this);
            FishPushModel.sendUnreadCountChangedBroadcast(this);
            listViewAdapter.removeItem(position);
            listViewAdapter.notifyDataSetChanged();
        }
        // Returning false is the swipe-menu listener's return value for this click.
        return false;
    }

    @Override
    public void onShowDialog(String message) {
        final ZYDialogBuilder zyDialogBuilder = ZYDialogBuilder.getInstance(this);

        zyDialogBuilder.withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGroupPushFragmentCheckItem();
                        zyDialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zyDialogBuilder.dismiss();
                    }
                }).show();
    }

    public void onShowSingleDialog(String message) {
        final ZYDialogBuilder zyDialogBuilder = ZYDialogBuilder.getInstance(this);

        zyDialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zyDialogBuilder.dismiss();
                    }
                }).show();
    }


    @Override
    public void onGroupPushAccept(GroupPushItem item) {
        final FishPushModel pushModel = item.getPushModel();
        // pushModel is captured and mutated in the callback, so the row updates in place without
        // reloading. The adapter only needs notifyDataSetChanged.
        final String pushId = pushModel.push_id;
        viewModel.acceptGroupRequest(pushId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                pushModel.acceptStatus = FishPushModel.GroupAcceptStatus.Accepted;
                pushModel.save();
                listViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The error body is parsed as JSON. A "common_error" with non-empty content, or
                // any "out of limit", is shown in a dialog and returns early. Every other case,
                // including a missing response or bad JSON, falls through to the generic toast.
                if (volleyError.networkResponse != null) {
                    String errMsg = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(errMsg)) {
                        try {
                            JSONObject errorObj = new JSONObject(errMsg);
                            NetError error = new NetError(errorObj);

                            String errorString = error.getError();
                            String errorContent = error.getErrorContent();
                            // errorString is dereferenced directly, so this assumes NetError
                            // always yields a non-null error code.
                            if (errorString.equals("common_error")) {
                                if (!TextUtils.isEmpty(errorContent)) {
                                    onShowSingleDialog(errorContent);
                                    return;
                                }
                            } else if (errorString.equals("out of limit")) {
                               onShowSingleDialog(error.getErrorContent());
                               return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //否则显示未知错误
                Toast.makeText(GroupPushActivity.this, "同意入群失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onGroupPushRefuse(GroupPushItem item) {
        final FishPushModel pushModel = item.getPushModel();
        String pushId = pushModel.push_id;
        viewModel.refuseGroupRequest(pushId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                pushModel.acceptStatus = FishPushModel.GroupAcceptStatus.Refused;
                pushModel.save();
                listViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Unlike the accept path, there is no fallback toast here. A missing response, an
                // empty body or a JSONException shows nothing to the user.
                if (volleyError.networkResponse != null) {
                    String errMsg = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(errMsg)) {
                        try {
                            JSONObject errorObj = new JSONObject(errMsg);
                            NetError error = new NetError(errorObj);

                            String errorString = error.getError();
                            String errorContent = error.getErrorContent();
                            if (errorString.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                Toast.makeText(GroupPushActivity.this, "" + errorContent, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GroupPushActivity.this, "拒绝入群失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}

/*
 * Shows one club group's detail screen and runs the actions on it: joining, inviting, removing
 * members, editing the name, description, avatar and approval switch, muting, sharing, reporting,
 * and leaving or disbanding. The group id from the launching intent is used twice: first to read a
 * cached model that is drawn at once when it has members, then to start a network fetch whose
 * response replaces that model. Each response that changes the group is stored in the groupsModel
 * field, and the whole adapter is then rebuilt through createGroupDetailItems, which also sets the
 * state of the bottom join bar. Pickers, the invite screen, the crop screen and the name and
 * description editor report back through onActivityResult by request code. Profile edits are saved
 * locally first, and only then is an UpdateClubeGroupInfoEvent posted, which onEventMainThread
 * applies to the rows already shown.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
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
import com.cyririo.zyfish.clube.adapter.ClubeGroupDetailBaseAdapter;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeDeletedGroupModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeCreateGroupResponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupDetailDataResponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailAboutItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailAvatarItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailCountItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailJoinItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailMembersItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailMembersItemLayout;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailMissMessageItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailMissMessageItemLayout;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailNameItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailNullItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailNumberItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailShareItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailSignOutItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailTopViewItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailValidateItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailValidateItemLayout;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailWangItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.viewmodel.ClubeGroupsViewModel;
import com.cyririo.zyfish.clube.domain.ClubeGroupMembers;
import com.cyririo.zyfish.clube.event.ClubeExistEvent;
import com.cyririo.zyfish.clube.event.UpdateClubeGroupInfoEvent;
import com.cyririo.zyfish.clube.widget.ClubeGroupMemberRelativeLayout;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.fragment.InvitationFishMenActivity;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.CropImageActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.SetUserInfoActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clube 帮派详情界面
 */

public class ClubeGroupChatDetailActivity extends CustomTitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ClubeGroupDetailMembersItemLayout.OnMembersLayoutClickListener, ClubeGroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener, ClubeGroupDetailValidateItemLayout.OnValidateChangeListener,PromotionShareWindow.OnShareItemClickListener, QiniuUploadUitls.QiniuUploadUitlsListener {
    private ZYListView mGroupDetailListView;
    private ClubeGroupDetailBaseAdapter mSubGroupDetailBaseAdapter;
    private SelectPopupWindow mSelectPopupWindow;
    /**
     * Says what the shared SelectPopupWindow buttons mean. onItemClick sets it to true before
     * opening the avatar popup, where the first button is the gallery and the second is the
     * camera. It sets it to false before opening the sign-out popup, where the first button
     * confirms leaving. onClick reads it to choose the action.
     */
    private boolean isAvatarClick = true;
    /**
     * Editing state handed to every member row each time getGroupDetailMembersItems rebuilds the
     * rows. It becomes true after a member is deleted, so the rebuilt rows keep showing delete
     * icons. memberShowDeleteIcon flips the flags on the rows themselves and leaves this field as
     * it is.
     */
    private boolean isEditing = false;
    /**
     * Current group model, read by createGroupDetailItems, sharing, sign-out and invite handling.
     * It is replaced by each successful fetch, delete, invite or direct join response. It is null
     * when the local cache has no entry and no response has arrived yet.
     */
    private ClubeGroupsModel groupsModel;
    private String groupId;
    /**
     * Mute flag copied from the cached model in onCreate. It is written onto each model built from
     * a fetch or delete response, so a rebuild does not lose the local mute setting. It stays
     * false when no cached model with members existed.
     */
    private boolean noVoice = false;
    private String groupName;
    private String groupDesc;
    /**
     * Progress dialog opened before each request; the request callbacks close it through
     * dismissProgressView before they handle the result.
     */
    private com.cyririo.zyrefresh.ZYFishProgressView showProgressView;
    /**
     * Request codes for the avatar flow. Camera and gallery results are both forwarded to the crop
     * screen under REQUEST_CODE_PICTURE_CHOOSER, and the file path in that crop result is what
     * gets uploaded.
     */
    private static final int REQUEST_CODE_PICTURE_CHOOSER = 0;
    private static final int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;
    private static final int REQUEST_CODE_CROP=2;
    /**
     * File the camera writes into. chooseSystemImageCammer sets it, and it is read when the
     * REQUEST_CODE_FROM_CAMERA result arrives.
     */
    private File mCameraFile;
    private static final int REQUEST_CODE_FROM_CAMERA = 3;
    private ClubeGroupsViewModel groupsViewModel;
    /**
     * Bottom bar shown to users who are not in the group. joinTv is its label for joining, and
     * waitTv is its label for a pending application or a full group; createGroupDetailItems picks
     * which label is visible.
     */
    private LinearLayout groupDetailJoinLayout;
    private FrameLayout loadingLayout;
    private TextView joinTv;
    private TextView waitTv;
    private FrameLayout groupEmptyLayout;


    /**
     * Starts this screen for one group. The id travels as the "groupId" extra, which onCreate
     * reads back to key the cache lookup, the deleted check and every request.
     */
    public static void launchActivity(Context context,String groupId){
        Intent intent = new Intent(context,ClubeGroupChatDetailActivity.class);
        intent.putExtra("groupId", groupId);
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

        // A group recorded locally as deleted gets only the empty placeholder. In that branch the
        // list, title-bar menu, view model and EventBus registration are all skipped, and no
        // request is sent.
        if (ClubeDeletedGroupModel.isGroupDeleted(groupId)){
            //显示页面
            groupEmptyLayout = (FrameLayout) findViewById(R.id.group_empty_layout);
            showGroupEmptyLayout();
        }else{

            // The cache lookup may return null or a model without members; in both cases the
            // loading overlay stands in until the fetch answers.
            groupsModel = ClubeGroupsModel.queryWithUUID(groupId);
            groupsViewModel = new ClubeGroupsViewModel(this);
            // Registration lets onEventMainThread receive UpdateClubeGroupInfoEvent, including the
            // events this screen posts itself after saving an edit. onDestroy unregisters.
            EventBus.getDefault().register(this);
            setRightTitleBarIcon(R.drawable.more_icon);
            // The title-bar menu opens a popup whose listener, passed in here, dismisses the popup
            // and opens the report screen for this group.
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectPopupWindow = new SelectPopupWindow(ClubeGroupChatDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSelectPopupWindow!=null){
                                mSelectPopupWindow.dismiss();
                            }
                            CatcheReportActivity.launchActivity(ClubeGroupChatDetailActivity.this,groupId,null,"photoPickerActionNormal","group_report");
                        }
                    });

                    // Only the second popup button is shown, and it is labelled as report.
                    mSelectPopupWindow.setPopupWindFirstBtnVisible(View.GONE);
                    mSelectPopupWindow.setPopupWindSecondBtnText("举报");
                    mSelectPopupWindow.showAtLocation((View) findViewById(R.id.group_detail_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });

            // initListView must run before any rebuild, because createGroupDetailItems writes to
            // the join bar views it finds and fills the adapter it creates.
            initListView();

            // A cached model with at least one member is drawn at once, and its mute flag, name
            // and description seed the fields. The fetch below still runs and replaces the model.
            if (groupsModel!=null&&groupsModel.memberList!=null&&groupsModel.memberList.size()>0){

                noVoice = groupsModel.noVoice;
                groupName = groupsModel.groupName;
                groupDesc = groupsModel.desc;
                mSubGroupDetailBaseAdapter.removeAllItems();
                mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                mSubGroupDetailBaseAdapter.notifyDataSetChanged();
            }else{
                //显示加载页面
                showLoaingLayout();
            }

            // Runs for every group not marked deleted, whether or not the cache was shown, so the
            // screen is refreshed from the server each time it opens.
            fetchGroupDetailData();
        }

    }


    private void fetchGroupDetailData() {
        groupsViewModel.feachGroupDetailData(groupId, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(ClubeGroupDetailDataResponseJSONModel object) {
                onHanldeMainThreadGroupDetailData(object);
                // The loading overlay is hidden right after the rebuild is posted to the main
                // thread, not after the rebuild has finished. On error it is hidden as well, and
                // whatever the cache drew stays on screen.
                hideLoaingLayout();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoaingLayout();
                Toast.makeText(ClubeGroupChatDetailActivity.this,"获取帮派详情失败",Toast.LENGTH_SHORT).show();

            }
        });
    }


    private void onHanldeMainThreadGroupDetailData(final ClubeGroupDetailDataResponseJSONModel object) {

        // The rebuild is posted to the main thread because it changes adapter contents and views.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // A response with an empty group list is taken to mean the group no longer exists.
                // The id is then recorded as deleted, so the next onCreate goes straight to the
                // empty placeholder, and the placeholder is shown now.
                if (object!=null&&object.getClubeGroupJsonModelList()!=null&&object.getClubeGroupJsonModelList().size()>0){
                    groupsModel = ClubeGroupJSONModel.toGroupModel(object.getClubeGroupJsonModelList().get(0));
                    // Carries the local mute flag over, because the model built from JSON replaces
                    // the one read from the cache.
                    groupsModel.noVoice = noVoice;
                    mSubGroupDetailBaseAdapter.removeAllItems();
                    mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                    mSubGroupDetailBaseAdapter.notifyDataSetChanged();
                }else{
                    //此帮派成员为空,说明帮派已经被删除
                    ClubeDeletedGroupModel.setGroupdDeleted(groupId);
                    showGroupEmptyLayout();
                }
            }
        });

    }

    /**
     * Finds the join bar, loading overlay and empty placeholder views, and binds the adapter and
     * the row-tap handler. The join bar's click lands in onClick under group_detail_join_layout.
     */
    private void initListView() {
        groupDetailJoinLayout = (LinearLayout) findViewById(R.id.group_detail_join_layout);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        groupEmptyLayout = (FrameLayout) findViewById(R.id.group_empty_layout);

        joinTv = (TextView) findViewById(R.id.join_tv);
        waitTv = (TextView) findViewById(R.id.wait_tv);

        groupDetailJoinLayout.setOnClickListener(this);

        mGroupDetailListView = (ZYListView) findViewById(R.id.group_detail_listview);
        mSubGroupDetailBaseAdapter = new ClubeGroupDetailBaseAdapter(this);
        mGroupDetailListView.setAdapter(mSubGroupDetailBaseAdapter);
        mGroupDetailListView.setOnItemClickListener(this);
    }

    /**
     * The null guard covers calls made before a view lookup has happened. Both onCreate branches
     * look up groupEmptyLayout before this can run.
     */
    public void showGroupEmptyLayout(){
        if (groupEmptyLayout!=null){
            groupEmptyLayout.setVisibility(View.VISIBLE);
        }

    }

    public void showLoaingLayout(){
        if (loadingLayout!=null){
            loadingLayout.setVisibility(View.VISIBLE);
        }

    }

    public void hideLoaingLayout(){
        if (loadingLayout!=null){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the full row list in display order: the top view, the member rows, a spacer, then the
     * avatar, name, number, owner, count and about rows, and another spacer. Next comes either the
     * approval switch (owner) or the join row (others), the mute row when joined, the share row
     * and a spacer, then sign-out (joined) or two spacers, and finally two trailing spacers. As a
     * side effect it sets the join bar for users who are not members.
     */
    private List<? extends ZYListViewItem> createGroupDetailItems() {
        List<ZYListViewItem> subListViewItems = new ArrayList<ZYListViewItem>();
        subListViewItems.add(addGroupDetailTopViewItem());


        if (groupsModel!=null){
            // The three checks run in order and a later one overrides an earlier one. Not joined
            // and not applied shows the clickable join label. Not joined but applied shows the
            // waiting label and disables the click. A full group, meaning member count at or above
            // maxUsers, replaces the waiting text with the limit message. For example, with 50
            // members, maxUsers 50 and no application, the first check shows the join label and
            // the third check then switches the bar to the disabled limit message.
            if (groupsModel.isJoined==false&&groupsModel.apply==false){
                groupDetailJoinLayout.setVisibility(View.VISIBLE);
                joinTv.setVisibility(View.VISIBLE);
                waitTv.setVisibility(View.GONE);
                groupDetailJoinLayout.setClickable(true);
            }

            if (groupsModel.isJoined==false&&groupsModel.apply==true){
                groupDetailJoinLayout.setVisibility(View.VISIBLE);
                joinTv.setVisibility(View.GONE);
                waitTv.setVisibility(View.VISIBLE);
                groupDetailJoinLayout.setClickable(false);
            }
            if (groupsModel.isJoined==false&&groupsModel.memberList!=null&&groupsModel.memberList.size()>=groupsModel.maxUsers){
                groupDetailJoinLayout.setVisibility(View.VISIBLE);
                joinTv.setVisibility(View.GONE);
                waitTv.setVisibility(View.VISIBLE);
                waitTv.setText("帮派人数已达上限");
                groupDetailJoinLayout.setClickable(false);
            }
        }


        // Member rows come right after the top view; each holds up to four member tiles.
        subListViewItems.addAll(getGroupDetailMembersItems(groupsModel));

        subListViewItems.add(addGroupDetailOccupingItem());
        subListViewItems.add(addGroupDetailAvatarItem(groupsModel));
        subListViewItems.add(addGroupDetailNameItem(groupsModel));
        subListViewItems.add(addGroupDetailNumberItem(groupsModel));
        subListViewItems.add(addGroupDetailWangItem(groupsModel));
        subListViewItems.add(addGroupDetailCountItem(groupsModel));
        subListViewItems.add(addGroupDetailAboutItem(groupsModel));
        subListViewItems.add(addGroupDetailOccupingItem());
        // The owner gets the approval switch, whose changes reach onValidateChange. Everyone else
        // gets the join row.
        if (groupsModel!=null){
            if (groupsModel.isOwner){
                subListViewItems.add(addGroupDetailValidateItem(groupsModel));
            }else{
                subListViewItems.add(addGroupDetailJoinItem(groupsModel));
            }
        }
        if (groupsModel!=null&&groupsModel.isJoined){
            subListViewItems.add(addGroupDetailMissMessageItem(groupsModel));
        }
        subListViewItems.add(addGroupDetailShareItem());
        subListViewItems.add(addGroupDetailOccupingItem());
        // Non-members get two spacers in place of the sign-out row, which keeps the list length
        // close to the member layout.
        if (groupsModel!=null){
            if (groupsModel.isJoined){
                subListViewItems.add(addGroupDetailSignOutItem(groupsModel));
            }else{
                subListViewItems.add(addGroupDetailOccupingItem());
                subListViewItems.add(addGroupDetailOccupingItem());
            }
        }

        subListViewItems.add(addGroupDetailOccupingItem());
        subListViewItems.add(addGroupDetailOccupingItem());
        return subListViewItems;
    }

    /**
     * Splits the member list into rows of four and appends action tiles. Invitation tiles open the
     * invite screen and Remove tiles toggle delete mode. Each row gets the group model and this
     * activity as its click listener. With an empty or missing member list, no rows are returned.
     */
    private List<ClubeGroupDetailMembersItem> getGroupDetailMembersItems(ClubeGroupsModel groupsModel) {
        List<AccountModel> users = groupsModel.memberList;
        List<ClubeGroupDetailMembersItem> membersItems = new ArrayList<ClubeGroupDetailMembersItem>();

        if (users!=null&&users.size()>0){

            int size =users.size();
            String user_name = LoginUserModel.getCurrentUserName();
            // Outer loop steps by four and starts a new row; the inner loop fills that row with
            // members i to i+3, stopping at the list end. For 6 members this gives rows of 4 and
            // 2.
            for(int i =0;i<size;i=i+4){
                ClubeGroupDetailMembersItem item = new ClubeGroupDetailMembersItem();
                item.setOnMembersLayoutClickListener(this);
                item.setGroupsModel(groupsModel);
                membersItems.add(item);
                for (int j=i;j<(i+4) && j<size;j++){
                    ClubeGroupMembers member = new ClubeGroupMembers();
                    String username = users.get(j).username;
                    member.setUserName(username);
                    member.setAvatar(users.get(j).avatar);
                    member.setNick(users.get(j).nick);
                    // The current user, compared without regard to case, cannot be deleted; every
                    // other member is marked deletable.
                    if (!username.equalsIgnoreCase(user_name)){
                        member.setIsCanDelete(true);
                    }else{
                        member.setIsCanDelete(false);
                    }
                    item.setIsEditing(isEditing);
                    item.addGroupMembers(member);
                }
            }

            boolean isowner = groupsModel.isOwner;
            boolean isJoined = groupsModel.isJoined;

            // The owner needs both an Invitation and a Remove tile, so the last row is padded up
            // to four tiles. A row with 2 or fewer members gets both tiles. A row with 3 gets the
            // Invitation tile, and Remove starts a new row. A full row of 4 starts a new row
            // holding both tiles. For example, 7 members give rows [4] and [3]; the second becomes
            // [3 + Invitation], and a third row [Remove] is added.
            if (isowner){
                ClubeGroupDetailMembersItem lastItem = membersItems.get(membersItems.size() - 1);
                lastItem.setGroupsModel(groupsModel);
                List<ClubeGroupMembers> lastItemMembers = lastItem.getGroupMembers();
                if (lastItemMembers.size()<=2){
                    ClubeGroupMembers member = new ClubeGroupMembers();
                    member.mermberType = ClubeGroupMembers.MermberType.Invitation;
                    ClubeGroupMembers migration = new ClubeGroupMembers();
                    migration.mermberType = ClubeGroupMembers.MermberType.Remove;
                    lastItem.addGroupMembers(member);
                    lastItem.addGroupMembers(migration);
                }else if (lastItemMembers.size()==3){
                    ClubeGroupMembers member = new ClubeGroupMembers();
                    member.mermberType = ClubeGroupMembers.MermberType.Invitation;
                    lastItem.addGroupMembers(member);
                    // This new row gets a click listener and the groups model, like the rows
                    // built in the other branches.
                    ClubeGroupDetailMembersItem membersItem = new ClubeGroupDetailMembersItem();
                    membersItem.setGroupsModel(groupsModel);
                    membersItem.setOnMembersLayoutClickListener(this);
                    membersItems.add(membersItem);
                    ClubeGroupMembers migration = new ClubeGroupMembers();
                    migration.mermberType = ClubeGroupMembers.MermberType.Remove;
                    membersItem.addGroupMembers(migration);
                }else if (lastItemMembers.size()==4){
                    ClubeGroupDetailMembersItem membersItem = new ClubeGroupDetailMembersItem();
                    membersItem.setGroupsModel(groupsModel);
                    membersItem.setOnMembersLayoutClickListener(this);
                    membersItems.add(membersItem);
                    ClubeGroupMembers invitation = new ClubeGroupMembers();
                    invitation.mermberType = ClubeGroupMembers.MermberType.Invitation;
                    ClubeGroupMembers migration = new ClubeGroupMembers();
                    migration.mermberType = ClubeGroupMembers.MermberType.Remove;
                    membersItem.addGroupMembers(invitation);
                    membersItem.addGroupMembers(migration);
                }
            }else if (isJoined){
                ClubeGroupDetailMembersItem lastItem = membersItems.get(membersItems.size() - 1);
                lastItem.setGroupsModel(groupsModel);
                List<ClubeGroupMembers> lastItemMembers = lastItem.getGroupMembers();
                if (lastItemMembers.size()<=3){
                    ClubeGroupMembers member = new ClubeGroupMembers();
                    member.mermberType = ClubeGroupMembers.MermberType.Invitation;
                    lastItem.addGroupMembers(member);
                }else if (lastItemMembers.size()==4){
                    ClubeGroupDetailMembersItem membersItem = new ClubeGroupDetailMembersItem();
                    membersItem.setGroupsModel(groupsModel);
                    membersItem.setOnMembersLayoutClickListener(this);
                    membersItems.add(membersItem);
                    ClubeGroupMembers member = new ClubeGroupMembers();
                    member.mermberType = ClubeGroupMembers.MermberType.Invitation;
                    membersItem.addGroupMembers(member);
                }
            }
        }

        return membersItems;
    }

    private ZYListViewItem addGroupDetailTopViewItem() {
        return new ClubeGroupDetailTopViewItem();
    }

    private ZYListViewItem addGroupDetailSignOutItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailSignOutItem item = new ClubeGroupDetailSignOutItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailShareItem() {
        return new ClubeGroupDetailShareItem();
    }

    private ZYListViewItem addGroupDetailMissMessageItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailMissMessageItem item = new ClubeGroupDetailMissMessageItem();
        item.setGroupsModel(groupsModel);
        item.setOnVoiceCheckedChangedListener(this);
        return item;
    }

    private ZYListViewItem addGroupDetailJoinItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailJoinItem item = new ClubeGroupDetailJoinItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailValidateItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailValidateItem item = new ClubeGroupDetailValidateItem();
        item.setGroupsModel(groupsModel);
        item.setOnValidateChangeListener(this);
        return item;
    }

    private ZYListViewItem addGroupDetailAboutItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailAboutItem item = new ClubeGroupDetailAboutItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailCountItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailCountItem item = new ClubeGroupDetailCountItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailWangItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailWangItem item = new ClubeGroupDetailWangItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailNumberItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailNumberItem item = new ClubeGroupDetailNumberItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailNameItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailNameItem item = new ClubeGroupDetailNameItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    private ZYListViewItem addGroupDetailAvatarItem(ClubeGroupsModel groupsModel) {
        ClubeGroupDetailAvatarItem item = new ClubeGroupDetailAvatarItem();
        item.setGroupsModel(groupsModel);
        return item;
    }

    /**
     * Spacer row used between sections and at the end of the list.
     */
    private ZYListViewItem addGroupDetailOccupingItem() {
        return new ClubeGroupDetailNullItem();
    }

    private ZYListViewItem addGroupDetailMembersItem() {
        return new ClubeGroupDetailMembersItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters even on the deleted-group path, where onCreate did not register.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches a row tap by the row's type. The approval and mute rows do nothing here, because
     * their own switches report through onValidateChange and onVoiceCheckedChanged. Avatar and
     * sign-out taps set isAvatarClick before the shared popup opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter mAdapter = parent.getAdapter();
        Object selectedItem = mAdapter.getItem(position);
        if (selectedItem instanceof ClubeGroupDetailAvatarItem) {
            isAvatarClick = true;
            onDetailAvatarClick();
        } else if (selectedItem instanceof ClubeGroupDetailNameItem) {
            ClubeGroupDetailNameItem item = (ClubeGroupDetailNameItem) selectedItem;
            String content = item.getGroupsModel().groupName;
            // Action code 19 opens the editor on the current name. When its result comes back,
            // onActivityResult treats code 19 as a name change.
            SetUserInfoActivity.launchActivity(this,19,content);
        } else if (selectedItem instanceof ClubeGroupDetailWangItem) {
            ClubeGroupDetailWangItem item = (ClubeGroupDetailWangItem)selectedItem;
            // The owner row opens the profile of the group owner's username.
            UserDetailCommonFragmentActivity.launchActivity(this,item.getGroupsModel().ownerModel.username);
        } else if (selectedItem instanceof ClubeGroupDetailAboutItem) {
            ClubeGroupDetailAboutItem item = (ClubeGroupDetailAboutItem) selectedItem;
            String content = item.getGroupsModel().desc;
            // Action code 20 opens the editor on the current description; on return, code 20 is
            // handled as a description change.
            SetUserInfoActivity.launchActivity(this,20,content);
        } else if (selectedItem instanceof ClubeGroupDetailValidateItem) {
        } else if (selectedItem instanceof ClubeGroupDetailMissMessageItem) {
        } else if (selectedItem instanceof ClubeGroupDetailShareItem) {
            MobclickAgent.onEvent(this, "groupDetailShare");
            showShareSelectView(SharePlatFromUtils.getInstance().getSharePlatForm());
        } else if (selectedItem instanceof ClubeGroupDetailSignOutItem) {
            isAvatarClick = false;
            onSignOutClick();
        }
    }
    /**
     * Confirmation popup for leaving. The first button, in red, confirms through onClick's
     * popupwind_first_item branch with isAvatarClick false. The second button gets empty text.
     */
    private void onSignOutClick() {
        mSelectPopupWindow = new SelectPopupWindow(this, this);
        mSelectPopupWindow.setTipsText("退出后不会通知其他成员,且不会再接收此帮派消息");
        mSelectPopupWindow.setFirstButtonText("确定");
        mSelectPopupWindow.setSecondButtonText("");
        mSelectPopupWindow.setFirstButtonTextColor(Color.RED);
        mSelectPopupWindow.showAtLocation((View) findViewById(R.id.group_detail_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Source picker for a new group avatar. The first button opens the gallery and the second
     * opens the camera, both through onClick.
     */
    private void onDetailAvatarClick() {
        mSelectPopupWindow = new SelectPopupWindow(this, this);
        mSelectPopupWindow.setTipsText("请选择照片来源");
        mSelectPopupWindow.setFirstButtonText("从手机相册选择");
        mSelectPopupWindow.setSecondButtonText("拍照");
        mSelectPopupWindow.showAtLocation((View) findViewById(R.id.group_detail_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Forwards a tile tap with the tile's type, the row's group model and the tile's username to
     * removeOrInvitationClick. Action tiles carry no username.
     */
    @Override
    public void onMembersLayoutClick(ClubeGroupDetailMembersItem item, ClubeGroupMemberRelativeLayout membersLayout) {
        ClubeGroupMembers groupMember = membersLayout.getmGroupMembers();
        String username = groupMember.getUserName();
        ClubeGroupsModel groupsModel = item.getGroupsModel();
        removeOrInvitationClick(groupMember.mermberType,groupsModel,username);
    }

    /**
     * A long press enters delete mode only for the owner and only when the pressed row is not
     * already editing.
     */
    @Override
    public void onLongClick(ClubeGroupDetailMembersItem item) {
        boolean isEditing = item.isEditing();
        boolean isOwner = item.getGroupsModel().isOwner;
        if (!isEditing&&isOwner){
            memberShowDeleteIcon();
        }
    }

    /**
     * Leaves delete mode when the row is editing. Because memberShowDeleteIcon flips every member
     * row, all rows toggle together.
     */
    @Override
    public void onDissmissLayoutClick(ClubeGroupDetailMembersItem item) {
        if (item.isEditing()){
            memberShowDeleteIcon();
        }
    }

    @Override
    public void onMemberDeleteViewClick(ClubeGroupDetailMembersItem item,String username) {
        // Deletes from this screen's group id, not from the item's model.
        deleteMemberData(groupId,username);
    }

    private void deleteMemberData(String groupId, String username) {
        showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                "正在请求数据...", false, null);
        groupsViewModel.deleteUserData(groupId, username, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeCreateGroupResponseJSONModel>() {
            @Override
            public void onResponse(ClubeCreateGroupResponseJSONModel object) {
                dismissProgressView();
                onHanldeMainThreadDeleteUserData(object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                Toast.makeText(ClubeGroupChatDetailActivity.this,"删除失败,请重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success, the response group replaces the model and the list is rebuilt on the main
     * thread. An empty response leaves the screen as it was.
     */
    private void onHanldeMainThreadDeleteUserData(final ClubeCreateGroupResponseJSONModel object) {

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (object!=null&&object.getClubeGroupJsonModelList()!=null&&object.getClubeGroupJsonModelList().size()>0){
                    groupsModel = ClubeGroupJSONModel.toGroupModel(object.getClubeGroupJsonModelList().get(0));
                    groupsModel.noVoice = noVoice;
                    // Keeps delete mode on after the rebuild, so the owner can remove several
                    // members in a row.
                    isEditing = true;
                    mSubGroupDetailBaseAdapter.removeAllItems();
                    mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                    mSubGroupDetailBaseAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Remove toggles delete mode on all member rows. Invitation opens the invite screen with the
     * current members and request code 300, whose result returns to onActivityResult. Any other
     * tile is a plain member and opens that user's profile.
     */
    private void removeOrInvitationClick(ClubeGroupMembers.MermberType mermberType,ClubeGroupsModel groupsModel,String username) {

        if (mermberType == ClubeGroupMembers.MermberType.Remove){
            memberShowDeleteIcon();
        }else if (mermberType == ClubeGroupMembers.MermberType.Invitation){
            InvitationFishMenActivity.launchActivity(this, groupsModel.memberList,groupId,GROUPCHAT_DETALI_REQUEST_CODE);
        }else{
            UserDetailCommonFragmentActivity.launchActivity(this, username);
        }
    }

    /**
     * Flips each member row's editing flag independently and redraws. Rows are expected to share
     * one state, since every row gets the same isEditing value at build time.
     */
    private void memberShowDeleteIcon() {
        List<ZYListViewItem> zyListViewItems = mSubGroupDetailBaseAdapter.getListItems();
        for (ZYListViewItem zyListViewItem : zyListViewItems){
            if (zyListViewItem instanceof ClubeGroupDetailMembersItem){
                ClubeGroupDetailMembersItem item = (ClubeGroupDetailMembersItem) zyListViewItem;
                item.setIsEditing(!item.isEditing());
            }
        }
        mSubGroupDetailBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Request code for the invite screen; its result carries the chosen usernames as a Set under
     * "userNames".
     */
    private static final int GROUPCHAT_DETALI_REQUEST_CODE = 300;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled; a cancelled picker, editor or crop screen is
        // ignored.
        switch (resultCode){
            case RESULT_OK:
                if (requestCode==GROUPCHAT_DETALI_REQUEST_CODE){
                    Bundle bundle = intent.getExtras();
                    Set<String> usernames = (Set<String>) bundle.getSerializable("userNames");
                    // The owner adds the chosen users directly through feachInviationData. Other
                    // members go through joinInviationData, whose response may require approval.
                    if (groupsModel.isOwner){
                        feachInviationData(usernames);
                    }else{
                        joinInviationData(usernames);
                    }
                }


                // The crop screen returns a file path. The file name is the part after the last
                // separator, with slashes removed; for example, "/sdcard/pub/a.png" gives "/a.png"
                // and then "a.png". The upload result arrives in onResult.
                if (requestCode == REQUEST_CODE_PICTURE_CHOOSER) {
                    String filePath = intent.getStringExtra("result_data");
                    String imageName = filePath.substring(filePath.lastIndexOf(File.separator)).replaceAll("/", "");

                    showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                            "正在上传图片...", false, null);
                    QiniuUploadUitls.getInstance().uploadImage("fishactor",filePath,imageName,this);
                } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                    if (mCameraFile != null) {
                        Intent intent1 = new Intent(this,CropImageActivity.class);
                        intent1.putExtra("uri", Uri.fromFile(mCameraFile));
                        intent1.putExtra("image_path", mCameraFile.getAbsolutePath());
                        startActivityForResult(intent1, REQUEST_CODE_PICTURE_CHOOSER);
                    }
                } else if (requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY) {
                    if (intent != null && intent.getData() != null) {
                        Intent intent1 = new Intent(this,CropImageActivity.class);
                        intent1.putExtra("uri", intent.getData());
                        startActivityForResult(intent1,REQUEST_CODE_PICTURE_CHOOSER);
                    }
                }


                // The name and description editor returns the action code under "changeuserinfo"
                // and the new text under "changeuserinfocontent". Only the field that changed is
                // sent; the other arguments are null.
                if (requestCode==USERIOFO_INTENT_REQUEST_CODE){
                    Bundle bundle = intent.getExtras();
                    int intentAction = bundle.getInt("changeuserinfo");
                    String contnet = bundle.getString("changeuserinfocontent");
                    if (intentAction==19){
                        groupName = contnet;
                        updateGroupInfoData(contnet,null,null,null);
                    }else if(intentAction==20){
                        groupDesc = contnet;
                        updateGroupInfoData(null,contnet,null,null);
                    }

                }

                break;
        }
    }

    /**
     * Sends one or more group changes. A null argument leaves that attribute out of the request,
     * so callers pass only what changed. On success, the first group in the response is saved
     * locally in the background. Only after the save finishes is an UpdateClubeGroupInfoEvent with
     * the server's values posted, which lets listeners that read the database see the new data.
     */
    public void updateGroupInfoData(final String newName,final String newDesc,final String newAvatar,final Boolean newApproval){
        showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                "正在请求数据...", false, null);
        groupsViewModel.updateGroupsInfo(groupId, newName, newDesc, newAvatar, newApproval, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(ClubeGroupDetailDataResponseJSONModel object) {
                dismissProgressView();
                // An empty response closes the progress dialog and posts nothing, so the rows keep
                // their old values.
                if (object != null && object.getClubeGroupJsonModelList() != null && object.getClubeGroupJsonModelList().size() > 0) {
                    ClubeGroupJSONModel model = object.getClubeGroupJsonModelList().get(0);
                    String newAvatar = model.getAvatar();
                    String newName = model.getName();
                    Boolean newApproval = model.getApproval();
                    String newDesc = model.getDesc();
                    String groupId = model.getGroupId();
                    final UpdateClubeGroupInfoEvent updateGroupInfoEvent = new UpdateClubeGroupInfoEvent(newAvatar, newName, newDesc, groupId, newApproval);
                    // The event is posted from the save callback, so this screen's
                    // onEventMainThread and other subscribers run only after the local row is
                    // updated.
                    ClubeGroupsModel.insertOrUpdateOnBackground(model, new ClubeGroupsModel.GroupSavedCallBack() {
                        @Override
                        public void onGroupSavedFinished(ClubeGroupsModel groupsModel) {
                            EventBus.getDefault().post(updateGroupInfoEvent);
                        }
                    });

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                Toast.makeText(ClubeGroupChatDetailActivity.this,"修改帮派信息失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


    private static final int USERIOFO_INTENT_REQUEST_CODE = 153;


    /**
     * Owner invite. The success path reads the first group only when the response has one. An "out
     * of limit" error shows the server's message in a dialog that stays on this screen; any other
     * error, or a body that is not JSON, shows a generic toast.
     */
    private void feachInviationData(Set<String> usernames) {
        showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                "正在请求数据...", false, null);
        groupsViewModel.invitationUserData(groupId, usernames, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeCreateGroupResponseJSONModel>() {
            @Override
            public void onResponse(ClubeCreateGroupResponseJSONModel object) {
                dismissProgressView();
                if (object != null && object.getClubeGroupJsonModelList() != null && object.getClubeGroupJsonModelList().size() > 0) {
                    ClubeGroupJSONModel clubeGroupJSONModel = object.getClubeGroupJsonModelList().get(0);
                    groupsModel = ClubeGroupJSONModel.toGroupModel(clubeGroupJSONModel);
                    onHandleUpdateMember();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                if (error.networkResponse!=null){
                    String errorResponseString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorResponseString)){
                        JSONObject errorResponseJSON = null;
                        try {
                            errorResponseJSON = new JSONObject(errorResponseString);
                            NetError netError = new NetError(errorResponseJSON);
                            if (netError.getError().equals("out of limit")){
                                onShowDialog(netError.getErrorContent(),false);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(ClubeGroupChatDetailActivity.this,"邀请失败,请重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used when a member who is not the owner invites users. The response may need approval:
     * onHanleMainUpdateJoinMember redraws the list when the users were added directly and shows a
     * waiting dialog otherwise. An "out of limit" error shows the server message in a dialog, and
     * other failures show a toast.
     */
    private void joinInviationData(Set<String> usernames) {
        showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                "正在请求数据...", false, null);
        groupsViewModel.joinUserData(groupId, usernames, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(ClubeGroupDetailDataResponseJSONModel object) {
                dismissProgressView();
                onHanleMainUpdateJoinMember(object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                if (error.networkResponse!=null){
                    String errorResponseString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorResponseString)){
                        JSONObject errorResponseJSON = null;
                        try {
                            errorResponseJSON = new JSONObject(errorResponseString);
                            NetError netError = new NetError(errorResponseJSON);
                            if (netError.getError().equals("out of limit")){
                                onShowDialog(netError.getErrorContent());
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Toast.makeText(ClubeGroupChatDetailActivity.this,"邀请失败,请重试...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The rebuild is run synchronously on the main thread, so the model, the name and description
     * fields and the list are all updated before the response callback returns.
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
     * Runs the rebuild inside the response callback without posting it to the main thread.
     */
    private void onHanleMainUpdateJoinMember(ClubeGroupDetailDataResponseJSONModel object) {
        if (object!=null&&object.getClubeGroupJsonModelList()!=null&&object.getClubeGroupJsonModelList().size()>0){
            ClubeGroupJSONModel model = object.getClubeGroupJsonModelList().get(0);
            // When no approval is needed, the group is saved locally, the model is replaced and
            // the list is rebuilt. When approval is needed, a waiting dialog is shown and the
            // screen stays open. A null model does nothing.
            if (model!=null&&!model.getApproval()){
                ClubeGroupsModel.insertOrUpdateOnBackground(model, new ClubeGroupsModel.GroupSavedCallBack() {
                    @Override
                    public void onGroupSavedFinished(ClubeGroupsModel groupsModel) {

                    }
                });
                groupsModel = ClubeGroupJSONModel.toGroupModel(object.getClubeGroupJsonModelList().get(0));
                groupName = groupsModel.groupName;
                groupDesc = groupsModel.desc;
                mSubGroupDetailBaseAdapter.removeAllItems();
                mSubGroupDetailBaseAdapter.addItems(createGroupDetailItems());
                mSubGroupDetailBaseAdapter.notifyDataSetChanged();
            }else if (model!=null&&model.getApproval()){

                onShowDialog("申请成功,请等待群管理员审核",false);
            }
        }
    }
    /**
     * Handles three sources: the join bar, and the first and second buttons of whichever
     * SelectPopupWindow was built with this activity as its listener.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.group_detail_join_layout:
                // Joining needs a logged-in user. UserOperationSingle calls back on success or
                // when the user is already logged in, and both cases start obtainJoinData and
                // clear the listener. A failed login leaves the listener in place and does
                // nothing.
                UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        obtainJoinData();
                        UserOperationSingle.getInstance().cleanUserOperationListner();
                    }

                    @Override
                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {

                        obtainJoinData();
                        UserOperationSingle.getInstance().cleanUserOperationListner();

                    }
                });
                break;
            case R.id.popupwind_first_item:
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                // The avatar popup's first button opens the gallery; the sign-out popup's first
                // button confirms leaving or disbanding.
                if (isAvatarClick == true) {
                    chooseSystemImageGallery();
                } else {
                    sigeOutGroupData();
                }
                break;
            case R.id.popupwind_second_item:
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                // Only the avatar popup uses its second button, for the camera; the sign-out
                // popup's second button just closes.
                if (isAvatarClick == true) {
                    //相机
                    chooseSystemImageCammer();
                }
                break;
        }
    }

    /**
     * Applies to join the group. The result handler either opens the group chat or reports that
     * approval is pending.
     */
    private void obtainJoinData() {

        showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                "正在请求数据...", false, null);
        groupsViewModel.joinGroup(groupId, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel>() {
            @Override
            public void onResponse(ClubeGroupDetailDataResponseJSONModel object) {
                dismissProgressView();
                onHandleMainThreadJoinResponse(object);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                dismissProgressView();

                // Error bodies are read as JSON into NetError. Only the "out of limit" error shows
                // the server text in a dialog and returns early. A missing body, an empty body, a
                // body that is not JSON, or any other error falls through to the generic toast.
                if (error.networkResponse!=null){
                    String errorResponseString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorResponseString)){
                        JSONObject errorResponseJSON = null;
                        try {
                            errorResponseJSON = new JSONObject(errorResponseString);
                            NetError netError = new NetError(errorResponseJSON);
                            if (netError.getError().equals("out of limit")){
                                onShowDialog(netError.getErrorContent());
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }


                Toast.makeText(ClubeGroupChatDetailActivity.this,"申请失败,请重试...",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Without approval, the user is now a member: the group is saved locally, the group chat
     * opens, and this screen closes. With approval, a dialog reports that the application is
     * pending and closes this screen when dismissed. Unlike the invite dialog, it does not stay
     * open on this screen.
     */
    private void onHandleMainThreadJoinResponse(final ClubeGroupDetailDataResponseJSONModel object) {

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (object!=null&&object.getClubeGroupJsonModelList()!=null&&object.getClubeGroupJsonModelList().size()>0){
                    ClubeGroupJSONModel model = object.getClubeGroupJsonModelList().get(0);
                    if (model!=null&&!model.getApproval()){
                        ClubeGroupsModel.insertOrUpdateOnBackground(model, new ClubeGroupsModel.GroupSavedCallBack() {
                            @Override
                            public void onGroupSavedFinished(ClubeGroupsModel groupsModel) {

                            }
                        });

                        // The chat entry describes the current logged-in user and the joined
                        // group, taken from the response.
                        ChatEntity chatEntity = new ChatEntity();
                        chatEntity.setUsername(LoginUserModel.getCurrentUserName());
                        chatEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
                        chatEntity.setUserNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
                        chatEntity.setGroupName(model.getName());
                        chatEntity.setGroupId(model.getGroupId());
                        chatEntity.setGroupAvatar(object.getClubeGroupJsonModelList().get(0).getAvatar());

                        GroupChatActivity.launchChatUI(ClubeGroupChatDetailActivity.this,chatEntity,GroupChatActivity.CHATTYPE_GROUP);
                        finish();

                    }else if (model!=null&&model.getApproval()){

                        onShowDialog("申请成功,请等待群管理员审核",true);
                    }
                }
            }
        });


    }

    /**
     * The owner disbands through signOutGroups and passes a new owner id. Other members leave
     * through quitGroups. Both paths open the progress dialog. On success they remove the chat
     * conversation for this group and then hand off to onHandleMainThreadDeleteGroup, which clears
     * local data and closes the screen.
     */
    private void sigeOutGroupData() {

        String newOwnerId = "";
        if (groupsModel!=null&&groupsModel.isOwner){
            // The new owner id is the username at index 1, the second entry in the member list.
            // With fewer than two members it is the empty string.
            if (groupsModel.memberList!=null&&groupsModel.memberList.size()>=2){
                newOwnerId =  groupsModel.memberList.get(1).username;
            }else {
                newOwnerId = "";
            }

            showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                    "正在请求数据...", false, null);
                groupsViewModel.signOutGroups(groupId, newOwnerId, true,new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel>() {
                    @Override
                    public void onResponse(ClubeGroupDetailDataResponseJSONModel object) {
                        dismissProgressView();
                        // The chat conversation for this group id is removed before the local
                        // group row is deleted and the exit event is posted.
                        EMChatManager.getInstance().deleteConversation(groupId);
                        onHandleMainThreadDeleteGroup(object);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressView();
                        if (ClubeGroupChatDetailActivity.this != null) {
                            Toast.makeText(ClubeGroupChatDetailActivity.this,"解散帮派失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        }else{
            showProgressView = com.cyririo.zyrefresh.ZYFishProgressView.show(this,
                    "正在请求数据...", false, null);
            groupsViewModel.quitGroups(groupId,new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel>() {
                @Override
                public void onResponse(ClubeGroupDetailDataResponseJSONModel object) {
                    dismissProgressView();
                    EMChatManager.getInstance().deleteConversation(groupId);
                    onHandleMainThreadDeleteGroup(object);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressView();
                    if (ClubeGroupChatDetailActivity.this != null) {
                        Toast.makeText(ClubeGroupChatDetailActivity.this,"退出帮派失败",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * EventBus calls this on the main thread for each posted UpdateClubeGroupInfoEvent, including
     * those from other screens. It writes the event's values into the models held by the approval,
     * about, name and avatar rows and redraws once.
     */
    public void onEventMainThread(UpdateClubeGroupInfoEvent updateGroupInfoEvent) {
        if (mSubGroupDetailBaseAdapter != null) {
            int count = mSubGroupDetailBaseAdapter.getCount();
            // Walks from the end of the list. The avatar row sits above the name, about and
            // approval rows, so those three are updated before the avatar row is reached. There
            // the adapter is notified and the loop returns; when no avatar row exists, nothing is
            // redrawn.
            for (int i = count - 1; i >= 0; i--) {
                Object ZYListViewItem = mSubGroupDetailBaseAdapter.getItem(i);

                if (ZYListViewItem instanceof ClubeGroupDetailValidateItem) {
                    ClubeGroupDetailValidateItem item = (ClubeGroupDetailValidateItem) ZYListViewItem;
                    item.getGroupsModel().approval = updateGroupInfoEvent.isAppro();
                }

                if (ZYListViewItem instanceof ClubeGroupDetailAboutItem) {
                    ClubeGroupDetailAboutItem item = (ClubeGroupDetailAboutItem) ZYListViewItem;
                    item.getGroupsModel().desc = updateGroupInfoEvent.getGroupDesc();
                }

                if (ZYListViewItem instanceof ClubeGroupDetailNameItem) {
                    ClubeGroupDetailNameItem item = (ClubeGroupDetailNameItem) ZYListViewItem;
                    item.getGroupsModel().groupName = updateGroupInfoEvent.getGroupName();
                }

                if (ZYListViewItem instanceof ClubeGroupDetailAvatarItem) {
                    ClubeGroupDetailAvatarItem item = (ClubeGroupDetailAvatarItem) ZYListViewItem;
                    item.getGroupsModel().groupAvatar = updateGroupInfoEvent.getGroupAvatar();
                    mSubGroupDetailBaseAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Deletes the local group row, posts ClubeExistEvent with this group id so group lists can
     * drop it, and closes the screen, all on the main thread.
     */
    private void onHandleMainThreadDeleteGroup(ClubeGroupDetailDataResponseJSONModel object) {

        //发送Event 改变group列表状态

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                ClubeGroupsModel.deleteGroup(groupId);
                ClubeExistEvent clubeExistEvent = new ClubeExistEvent();
                clubeExistEvent.setGroupId(groupId);
                EventBus.getDefault().post(clubeExistEvent);
                finish();
            }
        });

    }
    /**
     * Shows a cancelable message dialog with a shake effect. Its button closes the dialog and,
     * when isFinish is true, also closes this screen; join-approval messages pass true and invite
     * messages pass false.
     */
    public void onShowDialog(String content,final boolean isFinish) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(content)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        if (isFinish){
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Called when the avatar upload finishes. On success, the returned key is prefixed with the
     * fixed image host base to build the full URL, which is sent as the new avatar through
     * updateGroupInfoData. On failure, a toast is shown.
     */
    @Override
    public void onResult(boolean ok, String key) {
        if (ok){

            dismissProgressView();

            key = "http://avatar.images.example/"+key;
            updateGroupInfoData(null,null,key,null);

        }else{
            Toast.makeText(ClubeGroupChatDetailActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
        }
        dismissProgressView();

    }

    /**
     * Below API 19, a generic content chooser filtered to images is used; from 19 on, the pick
     * intent on the external image store is used. Any failure to start the picker shows a toast
     * and logs an analytics event with the device model.
     */
    public void chooseSystemImageGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(intent, REQUEST_CODE_FROM_LOCAL_GALLERY);
        } catch (Throwable e) {
            Toast.makeText(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "chooseSystemImageError", com.cyririo.zyfish.utils.AppUtils.getSystemModel());
        }
    }

    /**
     * The capture goes to a fixed file name in the publish directory, so each new photo overwrites
     * the last. The path is kept in mCameraFile for the result.
     */
    public void chooseSystemImageCammer() {
        mCameraFile = new File(SingleObject.getInstance().getLocalPublishDirPath(), "ziyafish" + ".png");
        if (mCameraFile != null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)), REQUEST_CODE_FROM_CAMERA);
        }
    }

    /**
     * Sends only the approval flag; the UpdateClubeGroupInfoEvent posted after the save updates
     * the approval row's model.
     */
    @Override
    public void onValidateChange(ClubeGroupDetailValidateItem item, boolean isChecked) {
        updateGroupInfoData(null,null,null,isChecked);
    }



    /**
     * The mute setting is stored only in the local group row through updateGroupVoice; no request
     * is sent from here.
     */
    @Override
    public void onVoiceCheckedChanged(ClubeGroupDetailMissMessageItem item, boolean isChecked) {
        ClubeGroupsModel groupsModel = item.getGroupsModel();
        if (groupsModel!=null){
            ClubeGroupsModel.updateGroupVoice(groupsModel.groupId,isChecked);
        }
    }
    private void dismissProgressView() {
        if (showProgressView != null || showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    /**
     * Shows the platform picker over the page root. The chosen platform comes back in
     * onShareItemClick.
     */
    private void showShareSelectView(List<Platform> sharePlatForm) {
        PromotionShareWindow shareDialog = new PromotionShareWindow(this, sharePlatForm);
        shareDialog.setShareItemClickListener(this);
        shareDialog.showAtLocation((View) findViewById(R.id.group_detail_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }
    /**
     * Shares the group as a web page when the platform's client is usable; otherwise a toast names
     * the missing app for QQ, QZone, Weibo and WeChat, and other platforms show nothing.
     */
    @Override
    public void onShareItemClick(Platform platform) {
        if(platform.isClientValid()){

            Platform.ShareParams oks = new Platform.ShareParams();
            oks.setShareType(Platform.SHARE_WEBPAGE);
            String text = "";
            String title = "";
            String imageUrl = "";
            String titleUrl = "";
            // Without a share model, every field stays an empty string and the share is still
            // sent.
            if (groupsModel.shareModel!=null){
                text = groupsModel.shareModel.content;
                title = groupsModel.shareModel.title;
                imageUrl =groupsModel.shareModel.imageUrl;
                titleUrl = groupsModel.shareModel.shareUrl;
            }

            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // 微信朋友圈用分享文本作为标题
            if (platform.getName().equals(WechatMoments.NAME)) {
                oks.setTitle(text);
            } else {
                oks.setTitle(title);
            }
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(titleUrl);
            // titleUrl是标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(titleUrl);
            oks.setSite(title);
            oks.setImageUrl(imageUrl);
            // Share callbacks post their toasts to the main thread, since they are not assumed to
            // run there. Only a completed share is reported to the server.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClubeGroupChatDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });

                    sendShareToSever(groupId,platform);

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClubeGroupChatDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onCancel(Platform platform, int i) {
                    UIKit.runOnMainThreadAsync(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ClubeGroupChatDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            platform.share(oks);
        }else{

            if (platform.getName().equals(QQ.NAME)||platform.getName().equals(QZone.NAME)){
                Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
            }else if(platform.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }else if(platform.getName().equals(WechatMoments.NAME)||platform.getName().equals(Wechat.NAME)){
                Toast.makeText(this,"微信未安装",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Reports a completed share by numeric platform type: 1 for Weibo, 2 for WeChat friends, 3 for
     * WeChat Moments, 4 for QZone. QQ and any other platform keep the default 0.
     */
    private void sendShareToSever(String groupId, Platform platform) {

        int shareType = 0;
        String platformName = platform.getName();

        if (platformName.equals(QZone.NAME)) {
            shareType = 4;
        } else if (platformName.equals(SinaWeibo.NAME)) {
            shareType = 1;
        } else if (platformName.equals(Wechat.NAME)) {
            shareType = 2;
        } else if (platformName.equals(WechatMoments.NAME)) {
            shareType = 3;
        } else if (platformName.equals(QQ.NAME)) {
        }

        // The report is sent without further handling; its response and errors are ignored.
        groupsViewModel.shareGroup(groupId, shareType, new com.cyririo.zyfish.viewModel.BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object object) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}

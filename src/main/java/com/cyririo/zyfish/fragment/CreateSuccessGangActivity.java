/*
 * Shows the result of creating a group: the new avatar decoded from a local file and the group
 * name, both taken from launch extras. From here the user can invite members, share the group, or
 * tap the title-bar button to finish. Finishing posts GangActivityFinishEvent to close the screens
 * of the creation flow, opens the group chat built from the logged-in user and the group's data,
 * then finishes this screen. Inviting opens a picker for a result, sends the returned user names
 * to the server, and on success finishes the same way. Sharing pops a platform window, and the
 * chosen platform shares the group's stored share content.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.chat.model.CreateGroupResponseJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.event.GangActivityFinishEvent;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CreateSuccessGangActivity extends CustomTitleBarActivity implements PromotionShareWindow.OnShareItemClickListener {
    private CircleImageView gangAvatar;
    private TextView gangName;
    /**
     * Local file path of the chosen avatar, used only for the preview image.
     */
    private String avavatPath;
    private String groupName;
    private String groupId;
    /**
     * Server copy of the avatar, handed on to the chat screen.
     */
    private String netAvatar;
    private GroupsViewModel groupsViewModel;
    private ZYFishProgressView showProgressView;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void launchActivity(Context context,String avatarpath,String netAvatar,String groupName,String groupId){
        Intent intent = new Intent(context,CreateSuccessGangActivity.class);
        intent.putExtra("avatarPath",avatarpath);
        intent.putExtra("netAvatar",netAvatar);
        intent.putExtra("groupName",groupName);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }
    /**
     * Request code for the invitation picker; onActivityResult matches it to start the invitation
     * request.
     */
    private static final int GROUPCHAT_DETALI_REQUEST_CODE = 0x12c;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupsViewModel = new GroupsViewModel(this);
        avavatPath = getIntent().getStringExtra("avatarPath");
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        netAvatar = getIntent().getStringExtra("netAvatar");
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setRightIconGone();
        setHeaderTitle("创建完成");
        setContentView(R.layout.create_success_gang_activity);
        setRightTitleBarText("完成");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveOk();
            }
        });

        initGangUi();
    }

    /**
     * The finish event goes out before the chat opens, and finish() comes last so back navigation
     * does not return here.
     */
    private void onSaveOk() {

        //关闭创建群聊module
        EventBus.getDefault().post(new GangActivityFinishEvent());

        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUsername(LoginUserModel.getCurrentUserName());
        // Requires a logged-in user whose account info is loaded, since the account info is read
        // without a null check.
        chatEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
        chatEntity.setUserNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
        chatEntity.setGroupName(groupName);
        chatEntity.setGroupId(groupId);
        chatEntity.setGroupAvatar(netAvatar);

        GroupChatActivity.launchChatUI(this,chatEntity,GroupChatActivity.CHATTYPE_GROUP);
        finish();
    }
    private void initGangUi()
    {
        gangAvatar = (CircleImageView)findViewById(R.id.gang_avatar);
        gangName = (TextView)findViewById(R.id.gang_name);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves the
        // avatar view empty.
        gangAvatar.setImageBitmap(BitmapFactory.decodeFile(avavatPath));
        // Concatenating with an empty string shows the text null when no group name extra was
        // passed.
        gangName.setText(groupName + "");
    }
    public void onInvitationClick(View v)
    {
        // Opens the picker for this group with null as its second argument; the chosen names come
        // back in onActivityResult.
        InvitationFishMenActivity.launchActivity(this,null,groupId,GROUPCHAT_DETALI_REQUEST_CODE);
    }
    /**
     * Gives the class a main-thread event method for the EventBus registration in onCreate; String
     * events arrive here and are ignored.
     */
    public void onEventMainThread(String avatarId){
    }

    private void feachInviationData(final Set<String> mUser){
        showProgressView = ZYFishProgressView.show(this, "正在请求数据...", false, null);
        // On success the flow goes on to the group chat through onSaveOk; on failure the user
        // stays here with an error toast.
        groupsViewModel.invitationUserData(groupId, mUser, new BaseViewModel.BaseRequestCallBack<CreateGroupResponseJSONModel>() {
            @Override
            public void onResponse(CreateGroupResponseJSONModel modle) {
                dismissProgressView();
                onSaveOk();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                if( CreateSuccessGangActivity.this != null){
                    Toast.makeText(CreateSuccessGangActivity.this, "邀请用户失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onShareClick(View v){
        List<Platform> platformList = SharePlatFromUtils.getInstance().getSharePlatForm();
        showShareSelectView(platformList);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; for the picker's code the extras carry the chosen
        // names as a serializable set under userNames.
        if ((RESULT_OK == resultCode)){
            switch (requestCode){
                case GROUPCHAT_DETALI_REQUEST_CODE:
                    Bundle bundle = data.getExtras();
                    Set<String> mUser = (Set<String>) bundle.getSerializable("userNames");
                    feachInviationData(mUser);
                default:
                    break;
            }
        }
    }

    private void showShareSelectView(List<Platform> platformList) {
        PromotionShareWindow shareWindow = new PromotionShareWindow(this, platformList);
        shareWindow.setShareItemClickListener(this);
        View createGroupLayout = findViewById(R.id.create_success_layout);
        shareWindow.showAtLocation(createGroupLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onShareItemClick(final Platform platform) {
        // An installed client gets the share; otherwise a not-installed toast is shown for QQ,
        // Qzone, Sina Weibo or WeChat, and other platforms get no message.
        if (platform.isClientValid()) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            // Share content comes from the group stored locally; with no share model every field
            // stays an empty string.
            GroupsModel groupsModel = GroupsModel.queryWithUUID(groupId);
            String text = "";
            String titleUrl = "";
            String imageUrl = "";
            String url = "";
            if (groupsModel.shareModel!=null)
            {
                text = groupsModel.shareModel.content;
                titleUrl = groupsModel.shareModel.title;
                imageUrl = groupsModel.shareModel.imageUrl;
                url      = groupsModel.shareModel.shareUrl;
            }
            shareParams.setText(text);
            // WeChat Moments gets a fixed invitation title, while other platforms use the stored
            // title.
            if(platform.getName().equals(WechatMoments.NAME)){
                shareParams.setTitle("好兄弟，够意思！快来加入我分享的帮派");
            }
            else{
                shareParams.setTitle(titleUrl);
            }
            // The share URL is used both as the link and as the title link, and the stored title
            // doubles as the site name.
            shareParams.setUrl(url);
            shareParams.setTitleUrl(url);
            shareParams.setSite(titleUrl);
            shareParams.setImageUrl(imageUrl);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Each toast is posted through runOnUiThread so it is shown on the UI thread
                    // whichever thread the SDK calls back on.
                    CreateSuccessGangActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No success toast is shown for WeChat or WeChat Moments shares.
                            if (!platform.getName().equals(WechatMoments.NAME) &&
                                    !platform.getName().equals(Wechat.NAME)) {
                                Toast.makeText(CreateSuccessGangActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onError(final Platform platform, int i, Throwable throwable) {
                    CreateSuccessGangActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreateSuccessGangActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    CreateSuccessGangActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreateSuccessGangActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            platform.share(shareParams);
        } else if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)) {
            Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
        } else if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)) {
            Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }
    private void dismissProgressView(){
        if (showProgressView != null || showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }

}

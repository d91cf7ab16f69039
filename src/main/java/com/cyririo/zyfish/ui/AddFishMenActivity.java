/*
 * Lets the user share the app or invite friends through WeChat, WeChat Moments, QQ, QQ Zone, Sina
 * Weibo or SMS. onCreate sets up the title bar from an intent extra, builds a default share text
 * and sends clicks on the six platform icons to onClick. onClick checks that the platform client
 * is available, then calls feacheShareInfoSearver, which requests share data through
 * ShareInfoViewModel and passes the first returned entity to the matching ShareUtils method. The
 * PlatformActionListener callbacks report the outcome as short toasts on the UI thread.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.fishmen.LocalShareEntity;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.utils.ShareUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class AddFishMenActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener, PlatformActionListener, View.OnClickListener{
    /**
     * Mode read from the "add_friend_key" extra. 85 gives a "cancel" left button and an "add
     * friend" title, and 102 gives a back button and a "share App" title. Any other value,
     * including the default 0 when the extra is missing, leaves the title bar as the base class
     * set it.
     */
    private int intExtra;
    /**
     * Share text chosen in onCreate. For a logged-in user the invite code is appended to it.
     */
    private String content;
    private String url;
    private String title;
    private ImageView wxhy_iv;
    private ImageView wxpyq_iv;
    private ImageView QQhy_iv;
    private ImageView QQkj_iv;
    private ImageView xlwb_iv;
    private ImageView phonetxl_iv;

    /**
     * Builds each row by inflating add_friend_layout and filling it with the item's icon resource
     * and name. Passing 0 as the layout to super is harmless, because getView is overridden and
     * the base class never inflates that id. A new view is inflated on every call, and convertView
     * is not reused.
     */
    public class AddFirendAdapter extends ArrayAdapter<LocalShareEntity> {

        public AddFirendAdapter(Context context, List<LocalShareEntity> data) {
            super(context,0, data);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = View.inflate(getContext(),R.layout.add_friend_layout, null);
            ImageView imgHead = (ImageView) v.findViewById(R.id.share_image);
            TextView name = (TextView) v.findViewById(R.id.share_tv);
            LocalShareEntity friendsNode = getItem(position);
            imgHead.setImageResource(friendsNode.getShareIconPath());
            name.setText(friendsNode.getShareName());
            return v;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);
        // Falls back to 0 when the extra is absent, which matches neither title-bar branch.
        intExtra = getIntent().getIntExtra("add_friend_key", 0);
        if(intExtra == 85) {
            setLeftTitleBarText("取消");
            setHeaderTitle("添加好友");
        }else if(intExtra == 102){
            setReturnVisible();
            setHeaderTitle("分享App");
        }
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFishMenActivity.this.finish();
            }
        });
        url = this.getResources().getString(R.string.share_friend_site_url);
        title = this.getResources().getString(R.string.share_friend_title);;
        // A null or empty current user name is treated as logged out and gets the generic text.
        // Otherwise the registration text gets the invite code appended with no separator, so an
        // invite code X makes the text end in "...X".
        if(TextUtils.isEmpty(LoginUserModel.getCurrentUserName())){
            content = this.getResources().getString(R.string.share_friend_content);
        }else{
            // Dereferenced without a check, so a non-empty user name is assumed to mean stored
            // login info with an account entity.
            AccountModel accountInfoEntity = LoginUserModel.getLoginUserInfo().accountInfoEntity;
            content = this.getResources().getString(R.string.share_regist_friend_content);
            content += accountInfoEntity.inviteCode;
        }

        wxhy_iv = (ImageView) findViewById(R.id.wxhy_iv);
        wxpyq_iv = (ImageView) findViewById(R.id.wxpyq_iv);
        QQhy_iv = (ImageView) findViewById(R.id.QQhy_iv);
        QQkj_iv = (ImageView) findViewById(R.id.QQkj_iv);
        xlwb_iv = (ImageView) findViewById(R.id.xlwb_iv);
        phonetxl_iv = (ImageView) findViewById(R.id.phonetxl_iv);
        // All six icons share this activity as listener, and onClick tells them apart by view id.
        wxhy_iv.setOnClickListener(this);
        wxpyq_iv.setOnClickListener(this);
        QQhy_iv.setOnClickListener(this);
        QQkj_iv.setOnClickListener(this);
        xlwb_iv.setOnClickListener(this);
        phonetxl_iv.setOnClickListener(this);

    }

    /**
     * Closes the screen directly, the same as the left title-bar button.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
    /**
     * Every caller passes an empty entity id, the name "app" and one of six type strings. type is
     * final because the anonymous callback reads it after the request completes.
     */
    private void feacheShareInfoSearver(String entityID,String entityName,final String type ){
            AddFishMenActivity self = this;
            ShareInfoViewModel shareInfoViewModel = new ShareInfoViewModel(self);
            shareInfoViewModel.shareInfo(entityID, entityName, type, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
                @Override
                public void onResponse(ShareEntityResponseJSONModel response) {
                    // A null response or an empty entity list makes the callback do nothing, so no
                    // share is started.
                    if (response != null &&
                            response.getEntities() != null &&
                            response.getEntities().size() > 0) {

                        // Only the first entity is used, even when the server returns several.
                        ShareEntityJSOMModel shareEntityJSOMModel = response.getEntities().get(0);
                        String shareContent = shareEntityJSOMModel.getContent();
                        String imagePath = shareEntityJSOMModel.getImageUrl();
                        String titleUrl = shareEntityJSOMModel.getShareUrl();
                        String shareTitle = shareEntityJSOMModel.getTitle();

                        // Type strings are compared ignoring case. A type matching none of the six
                        // branches starts no share.
                        if (type.equalsIgnoreCase("QQ")) {
                            ShareUtils.shareQQ(shareTitle, shareContent, titleUrl, imagePath, AddFishMenActivity.this);
                        } else if (type.equalsIgnoreCase("QQSpace")) {
                            ShareUtils.shareQZone(shareTitle, shareContent, titleUrl, imagePath, AddFishMenActivity.this);
                        } else if (type.equalsIgnoreCase("sinaWeibo")) {
                            ShareUtils.shareSinaWB(shareTitle,shareContent,titleUrl,imagePath,AddFishMenActivity.this);
                        } else if (type.equalsIgnoreCase("wechat")) {
                            // Both WeChat targets use SHARE_WEBPAGE, so they share a link to
                            // titleUrl with the title, text and image. SMS uses only the text.
                            ShareUtils.shareWechat(Platform.SHARE_WEBPAGE, shareTitle, shareContent, titleUrl, imagePath, AddFishMenActivity.this);
                        } else if (type.equalsIgnoreCase("wechatMoment")) {
                            ShareUtils.shareWechatMoment(Platform.SHARE_WEBPAGE, shareTitle, shareContent, titleUrl, imagePath, AddFishMenActivity.this);
                        } else if (type.equalsIgnoreCase("sms")) {
                            ShareUtils.shareSms(AddFishMenActivity.this, shareContent);
                        }

                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Wrapped in runOnUiThread so the toast is shown on the main thread, whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The "share succeeded" toast is shown for every platform except WeChat and WeChat
                // Moments.
                if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)) {
                    Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows "share failed" for any platform error. The throwable is not inspected.
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows "share cancelled" when the user backs out of the platform's share screen.
                Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each platform branch first asks ShareUtils whether the client is usable and shows a "not
        // installed" toast instead of making a request. SMS skips that check.
        switch (v.getId()){
            case  R.id.wxhy_iv:
                if(ShareUtils.wechatIsValid()){
                    feacheShareInfoSearver("","app","wechat");
                }else{
                    Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.wxpyq_iv:
                if(ShareUtils.wechatMomentIsValid()){
                    feacheShareInfoSearver("","app","wechatMoment");
                }else{
                    Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.QQhy_iv:
                if(ShareUtils.qqIsValid()){
                    feacheShareInfoSearver("","app","QQ");
                }else{
                    Toast.makeText(this, "qq未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.QQkj_iv:
                if(ShareUtils.qZoneIsValid()){
                    feacheShareInfoSearver("","app","QQSpace");
                }else{
                    Toast.makeText(this, "qq未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.xlwb_iv:
                if(ShareUtils.SinaWbIsValid()){
                    feacheShareInfoSearver("","app","sinaWeibo");
                }else{
                    Toast.makeText(this, "微博未安装", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.phonetxl_iv:
                feacheShareInfoSearver("","app","sms");
                break;
        }
    }

    protected void onPause() {
        super.onPause();
        // Paired with onResume so Umeng analytics records this screen's session at each lifecycle
        // change.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

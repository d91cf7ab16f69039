/*
 * Shows the signed-in user's profile (avatar, nickname, sex, fishing age, level, location, invite
 * code and skill tags) and lets the user change it. Starting values are read from the stored login
 * account in onCreate, and refreshed from the same source when a UserInfoUpdateEvent arrives on
 * EventBus. A new avatar goes gallery or camera, then the crop screen, then a QR-code check, then
 * an upload through QiniuUploadUitls, then onResult, then networdUpdateUserInfo. Nickname, sex and
 * age are edited in SetUserInfoActivity, and its result comes back through onActivityResult. Each
 * server update ends in onHandleMainThreadUpdateUserInfo, which posts an event and sends a
 * broadcast so other screens can refresh.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.AddressModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.UpdateUserInfoEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.qrcode.ScanBitmap;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.widget.TagTextGroupView;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.utils.ZYResourceMan;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the avatar source popup through OnClickListener, and upload completion
 * through the Qiniu listener.
 */
public class PersonInfoActivity extends CustomTitleBarActivity implements View.OnClickListener,
        QiniuUploadUitls.QiniuUploadUitlsListener {

    /**
     * Starts the screen with a plain intent that carries no extras; all data is read from the
     * stored login account.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The crop screen also reports back under this code, so both gallery and camera paths end in
     * this request code's branch of onActivityResult.
     */
    private static final int REQUEST_CODE_PICTURE_CHOOSER = 0;
    private static final int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;
    private static final int REQUEST_CODE_CROP = 2;
    private static final int REQUEST_CODE_FROM_CAMERA = 3;


    private SelectPopupWindow mSelectPopupWindow;
    /**
     * Set by chooseSystemImageCammer and read when the camera result returns, because the camera
     * writes to this file rather than returning the image in the result intent.
     */
    private File mCameraFile;

    private TextView personInfoNick;

    private TextView personInfoSex;

    private TextView personInfoAge;

    private TextView addressTv;

    private CircleImageView personInfoAvatar;

    private TextView setttingInvoteCodeTv;

    private String avatar;

    /**
     * Local copies of the editable values. onActivityResult overwrites them before the server
     * confirms the change, and they are passed as the current value when an editor is opened.
     */
    private String nick = "";

    private String sex = "";

    private String age = "";

    private String address;

    private String inviteCode;

    ZYFishProgressView showProgressView;

    RelativeLayout passwordLayout;

    private AccountViewModel accountViewModel;

    private TagTextGroupView tagGroupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus before initUI; onDestroy unregisters, and every registration
        // needs that matching unregister.
        super.onCreate(savedInstanceState);
        this.setHeaderTitle(R.string.personinfo_setting);
        setContentView(R.layout.personinfo_activity);
        setReturnVisible();
        inviteCode = LoginUserModel.getLoginUserInfo().accountInfoEntity.inviteCode;
        tagList = LoginUserModel.getLoginUserInfo().accountInfoEntity.fishSkill;
        EventBus.getDefault().register(this);
        accountViewModel = new AccountViewModel(this);
        avatar = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar;
        // Appends a resize query (width and height 100) to the stored avatar URL before Glide
        // loads it.
        avatar = avatar +"?imageView2/1/w/100/h/100";
        nick = LoginUserModel.getLoginUserInfo().accountInfoEntity.nick;
        sex = LoginUserModel.getLoginUserInfo().accountInfoEntity.sex;
        // The server's fishAge field backs the "age" shown here.
        age = LoginUserModel.getLoginUserInfo().accountInfoEntity.fishAge;
        userLevel = LoginUserModel.getLoginUserInfo().accountInfoEntity.userLevel;
        AddressModel addressModel = LoginUserModel.getLoginUserInfo().accountInfoEntity.gpsInfo;
        // gpsInfo may be missing, in which case address stays null and initUI shows the
        // location-failed text.
        if (addressModel != null) {
            address = addressModel.address;
        }
        initUI();
    }

    private void initUI() {
        setttingInvoteCodeTv = (TextView) findViewById(R.id.settting_invote_code_tv);
        setttingInvoteCodeTv.setText(inviteCode);
        tagGroupView = (TagTextGroupView) findViewById(R.id.tag_group_view);
        // tagList is the comma-separated fishSkill string; convertToString splits it and yields
        // null when it is empty.
        tagGroupView.setDataAndTextSize(convertToString(tagList),10);

        personInfoAvatar = (CircleImageView) findViewById(R.id.personinfo_avatar);
        passwordLayout = (RelativeLayout) findViewById(R.id.update_password_layout);
        personInfoNick = (TextView) findViewById(R.id.personinfo_nick);
        personInfoSex = (TextView) findViewById(R.id.personinfo_sex);
        personInfoAge = (TextView) findViewById(R.id.personinfo_age);
        userLevelIv = (ImageView) findViewById(R.id.user_level_iv);
        // Must run after userLevelIv is found, because setLevelImage writes straight into that
        // view.
        setLevelImage();
        addressTv = (TextView) findViewById(R.id.address_tv);
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(this, avatar,
                personInfoAvatar);
        personInfoNick.setText("" + nick);
        personInfoSex.setText("" + AppUtils.getSex(sex));
        // An empty or null age shows a "not filled in" placeholder instead of a blank.
        if (TextUtils.isEmpty(age)){
            personInfoAge.setText("未填写");
        }else {
            personInfoAge.setText(age);
        }

        if (!TextUtils.isEmpty(address)) {
            addressTv.setText("" + address);
        } else {
            addressTv.setText("当前位置定位失败");
        }

    }


    /**
     * Builds the popup on the first tap only and reuses it afterwards. The activity is its click
     * listener, so its two buttons arrive in onClick.
     */
    public void onSettingAvatarClick(View v) {

        if(mSelectPopupWindow == null) {
            mSelectPopupWindow = new SelectPopupWindow(this, this);
            mSelectPopupWindow.setPopupWindFirstBtnText("从手机相册选择");
            mSelectPopupWindow.setPopupWindSecondBtnText("拍照");
            mSelectPopupWindow.setPopupWindTipsVisible();
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.personinfo_all_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.personinfo_all_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    public void onSettingNickClick(View v) {
        // 16, 17 and 18 tell SetUserInfoActivity which field to edit; the same numbers come back
        // as "changeuserinfo" in onActivityResult.
        SetUserInfoActivity.launchActivity(PersonInfoActivity.this, 16, nick);
    }

    public void onSettingSexClick(View v) {
        SetUserInfoActivity.launchActivity(PersonInfoActivity.this, 17, sex);
    }

    public void onSettingAgeClick(View v) {
        SetUserInfoActivity.launchActivity(PersonInfoActivity.this, 18, age);
    }

    public void onLevelClick(View V){
        MobclickAgent.onEvent(this, "new_mine_h", "等级");
        MeLevelActivity.launchActivity(PersonInfoActivity.this);
    }

    public void onSettingCityClick(View v) {
        LocationChooseActivity.launchActivity(PersonInfoActivity.this);
        MobclickAgent.onEvent(PersonInfoActivity.this, "self_info_area");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_PICTURE_CHOOSER) {
                // "result_data" is the local path of the cropped image. The file name is
                // everything after the last separator, e.g. "/sdcard/pics/a.png" gives "/a.png",
                // and removing "/" leaves "a.png".
                String imagePath = data.getStringExtra("result_data");
                String fileName = imagePath.substring(imagePath.lastIndexOf(File.separator)).replaceAll
                        ("/","");
                // A non-null result from the QR scan means a code was found in the image, so the
                // avatar is refused and nothing is uploaded.
                if (ScanBitmap.scanningImage(imagePath) != null) {
                    Log.d("scanningImage","ok");
                    Toast.makeText(PersonInfoActivity.this,"头像图片包含二维码,请更换图片",Toast.LENGTH_LONG).show();
                } else {
                    Log.d("scanningImage","false");
                    // Shows the new picture right away. A blocking progress view then stays up
                    // until onResult dismisses it.
                    personInfoAvatar.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    /**开始上传的进度转动*/
                    showProgressView = ZYFishProgressView.show(PersonInfoActivity.this, "正在上传图片...", false, null);
                    QiniuUploadUitls.getInstance().uploadImage("fishactor",imagePath,fileName,this);
                }
            } else if(requestCode == REQUEST_CODE_FROM_CAMERA) {
                // The camera saved into mCameraFile, so that path is handed to the crop screen as
                // both a Uri and an absolute path.
                if(mCameraFile != null) {
                    Intent newIntent = new Intent(this, CropImageActivity.class);
                    newIntent.putExtra("uri", Uri.fromFile(mCameraFile));
                    newIntent.putExtra("image_path", mCameraFile.getAbsolutePath());
                    this.startActivityForResult(newIntent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            } else if(requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY) {
                if(data != null && data.getData() != null) {
                    Intent newIntent = new Intent(this, CropImageActivity.class);
                    Uri selectedImage = data.getData();
                    newIntent.putExtra("uri", selectedImage);
                    // Gallery results carry only a content Uri, with no file path, for the crop
                    // screen.
                    this.startActivityForResult(newIntent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            }else if (requestCode == 153) {
                UpdateUserInfoEntity updateUserInfoEntity = new UpdateUserInfoEntity();
                Bundle extras = data.getExtras();
                int changeuserinfo = extras.getInt("changeuserinfo");
                String content = extras.getString("changeuserinfocontent");
                if (changeuserinfo == 16){
                    nick = content;
                    updateUserInfoEntity.setNick(content);
                    // The nickname label is not set here; onHandleMainThreadUpdateUserInfo sets it
                    // from the server's reply.
                    networdUpdateUserInfo(updateUserInfoEntity);
                }else if (changeuserinfo == 18){
                    age = content;
                    updateUserInfoEntity.setFishAge(content);
                    networdUpdateUserInfo(updateUserInfoEntity);
                    personInfoAge.setText(" " + content);
                }else if (changeuserinfo == 17){
                    sex = content;
                    // Sex is lowercased before it is sent, but the label uses the unchanged
                    // content.
                    updateUserInfoEntity.setSex(sex.toLowerCase());
                    networdUpdateUserInfo(updateUserInfoEntity);
                    personInfoSex.setText(" " + AppUtils.getSex(content));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both items close the popup before launching the chooser, so it is not left open behind
        // the next screen.
        switch (v.getId()){
            case R.id.popupwind_first_item:
                if (mSelectPopupWindow != null){
                    mSelectPopupWindow.dismiss();
                }
                chooseSystemImageGallery();
                break;
            case R.id.popupwind_second_item:
                if (mSelectPopupWindow != null){
                    mSelectPopupWindow.dismiss();
                }
                chooseSystemImageCammer();
                break;
        }
    }


    /**
     * 图片上传的回调
     *
     *
     * @param sucess
     * @param path
     */
    @Override
    public void onResult(boolean sucess, String path) {
        // The callback may arrive off the UI thread, which is why the toasts are posted with
        // runOnUiThread.
        if (sucess) {
            UpdateUserInfoEntity updateUserInfoEntity = new UpdateUserInfoEntity();
            // The upload returns a key relative to the storage bucket. Prefixing the fixed avatar
            // host turns it into the full URL stored on the account.
            path = "http://avatar.fishapp.example/" + path;
            updateUserInfoEntity.setAvatar_url(path);
            networdUpdateUserInfo(updateUserInfoEntity);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PersonInfoActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PersonInfoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The progress view is dismissed on success and on failure alike.
        if (null != showProgressView && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }

    }
    /**
     * 修改用户资料请求网络
     */
    public void networdUpdateUserInfo(UpdateUserInfoEntity updateUserInfoEntity){
        // Each call sends only the fields set on the entity. A successful reply goes to
        // onHandleMainThreadUpdateUserInfo, and errors are parsed here.
        accountViewModel.putUserInfo(updateUserInfoEntity, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse loginResponse) {
                onHandleMainThreadUpdateUserInfo(loginResponse);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetworkResponse response = volleyError.networkResponse;
                // Volley gives no networkResponse when no HTTP reply arrived, e.g. on a timeout,
                // and in that case nothing is shown.
                if (response != null) {
                    String errorString = new String(response.data);
                    if (!TextUtils.isEmpty(errorString)) {
                        try {
                            JSONObject errorObj = new JSONObject(errorString);
                            NetError netError = new NetError(errorObj);
                            String error = netError.getError();
                            String message = netError.getErrorContent();
                            // Only a "common_error" with a message reaches the user. The nickname
                            // is then reset to the stored login value, undoing the local change
                            // made in onActivityResult, and the server's message is shown in a
                            // dialog.
                            if (error.equals("common_error") && !TextUtils.isEmpty(message)) {
                                nick = LoginUserModel.getLoginUserInfo().accountInfoEntity.nick;
                                onShowDialog(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 在主线程处理修改用户资料的返回结果
     */
    public void onHandleMainThreadUpdateUserInfo(final LoginEntityResponse loginResponse){
        // Posted to the main thread because the reply may arrive elsewhere and view updates must
        // run on the UI thread.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                if (null != loginResponse
                        && null != loginResponse.getEntities() && loginResponse.getEntities().size() > 0) {
                    AccountInfoEntity entity = loginResponse.getEntities().get(0);
                    personInfoNick.setText(" "+ entity.getNick());
                    UserInfoUpdateEvent userInfoUpdateEvent = new UserInfoUpdateEvent();
                    userInfoUpdateEvent.setUsername(entity.getUsername());
                    // This activity is registered too, so it receives its own event and reloads
                    // tags and address in onEventMainThread.
                    EventBus.getDefault().post(userInfoUpdateEvent);
                    /*发送广播*/
                    Intent intent = new Intent();
                    // Other components listening for this action receive the new avatar URL under
                    // the "author" extra.
                    intent.setAction("cn.abel.action.broadcast");
                    intent.putExtra("author", entity.getAvatarUrl());
                    sendBroadcast(intent);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 从系统图片库中选一张照片
     */
    public void chooseSystemImageGallery() {
        Intent intent;
        // Below API 19 a generic image GET_CONTENT chooser is used; from API 19 the picker targets
        // the external MediaStore images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            this.
                    startActivityForResult(intent, REQUEST_CODE_FROM_LOCAL_GALLERY);
        } catch(Throwable e) {
            Toast.makeText(PersonInfoActivity.this,
                    "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件",
                    Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(PersonInfoActivity.this,
                    "chooseSystemImageError",
                    AppUtils.getSystemModel());
        }
    }
    /**
     * 调用系统camera获取照片
     */
    public void chooseSystemImageCammer() {
        // A fixed file name is used, so each capture overwrites the previous one in the publish
        // directory.
        mCameraFile = new File(SingleObject.getInstance().getLocalPublishDirPath(), "ziyafish.png");
        if(mCameraFile != null) {
            // EXTRA_OUTPUT makes the camera write the full image to mCameraFile instead of
            // returning a thumbnail in the result data.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).
                    putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));

            this.startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
        }
    }

    private ImageView userLevelIv;
    private String userLevel;
    private String tagList;

    /**
     * Splits on commas, e.g. "a,b" gives ["a", "b"]. Empty or null input returns null, which is
     * passed on to TagTextGroupView as is. The list from Arrays.asList is fixed-size.
     */
    private List<String> convertToString(String tagText) {
        if (!TextUtils.isEmpty(tagText)) {
            return Arrays.asList(tagText.split(","));
        }
        return null;
    }

    private void setLevelImage() {
        // Builds a drawable name from the level, e.g. level "3" gives "level_3_small". A negative
        // id means no such drawable, and the view keeps its layout image.
        int resId =  ZYResourceMan.getResId("level_" + userLevel + "_small", R.drawable.class);
        if (resId > -1) {
            Resources resources = getResources();
            Drawable drawable = resources.getDrawable(resId);
            userLevelIv.setImageDrawable(drawable);
        }
    }

    /**
     * Runs on the main thread for each UserInfoUpdateEvent. It re-reads the stored account and
     * refreshes tags and address; the avatar string is rebuilt here but the image view is not
     * reloaded.
     */
    public void onEventMainThread(UserInfoUpdateEvent userInfoUpdateEvent) {
        avatar = LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar;
        avatar = avatar +"?imageView2/1/w/100/h/100";
        tagList = LoginUserModel.getLoginUserInfo().accountInfoEntity.fishSkill;
        tagGroupView.setDataAndTextSize(convertToString(tagList),10);
        AddressModel addressModel = LoginUserModel.getLoginUserInfo().accountInfoEntity.gpsInfo;
        if (addressModel != null) {
            address = addressModel.address;
        }
        if (!TextUtils.isEmpty(address)) {
            addressTv.setText("" + address);
        } else {
            addressTv.setText("当前位置定位失败");
        }
    }
    /**
     * Accepts String events posted on the bus and takes no action on them.
     */
    public void onEventMainThread(String result){
    }

    public void onTagClick(View v) {
        MobclickAgent.onEvent(PersonInfoActivity.this,"setting_tag");
        FishSkillActivity.launchActivity(PersonInfoActivity.this);
    }

    @Override
    public void onShowDialog(String message) {
        // Shows the server message in a shaking dialog lasting 700 ms. Back or an outside touch
        // can cancel it, and its single button dismisses it.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }
}

/*
 * Collects the last registration step (avatar, nickname and password) for the mobile number and
 * register code passed in by launchActivity, then creates the account. The avatar comes from the
 * gallery or the camera, goes through CropImageActivity, and returns as a local file path stored
 * in avatarPath and avatarName. onSureClick validates the inputs, rejects avatars in which
 * ScanBitmap finds a QR code, shows a progress view and uploads the image with QiniuUploadUitls.
 * onResult then sends the register request through LoginViewModel using the uploaded key.
 * nickValue, passwordValue and showProgressView are set in onSureClick and read later by these
 * asynchronous callbacks, so they must be filled before the upload starts.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.RegisterEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.ActivityFinishEvent;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.qrcode.ScanBitmap;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.widget.InputLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SystemUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.WidgetUitls;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPersonInfoActivity extends CustomTitleBarActivity implements InputLinearLayout.OnInputValueListener,View.OnClickListener,QiniuUploadUitls.QiniuUploadUitlsListener {

    private InputLinearLayout nickNameLinearLayout;
    private InputLinearLayout passwordLinearLayout;
    private CircleImageView selectAvatar;
    private Button registerOverBtn;
    /**
     * Mobile number and register code from the launching intent, copied into the RegisterEntity in
     * onResult.
     */
    private String userMobile;
    private String userRegisterCode;
    /**
     * Snapshot of the two inputs taken in onSureClick. onResult reads it after the upload
     * finishes, so edits made during the upload do not change what is sent.
     */
    private String nickValue;
    private String passwordValue;
    private String  invitationValue;
    /**
     * Cropped avatar file path returned by CropImageActivity, and its file name, which is passed
     * to the upload. Both must be non-empty before onSureClick will upload.
     */
    private String avatarPath;
    private String avatarName;

    /**
     * Whether each input field currently reports having input. Both must be true for the register
     * button to be enabled, and nickInput starts false by default.
     */
    private boolean nickInput;
    private boolean passwrodInput = false;

    private UserOperationSingle.UserOperationListner userOperationListner;

    private SelectPopupWindow mSelectPopupWindow;

    /**
     * Target file handed to the camera as EXTRA_OUTPUT. It is kept in a field because
     * onActivityResult reads the captured image from this file, not from the result data.
     */
    private File mCameraFile;

    /**
     * Request code 0 is used for every CropImageActivity launch, so a result with this code always
     * carries a cropped image path.
     */
    private static final int REQUEST_CODE_PICTURE_CHOOSER = 0;
    private static final int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;
    private static final int REQUEST_CODE_FROM_CAMERA = 3;

    LoginViewModel loginViewModel;

    ZYFishProgressView showProgressView;

    /**
     * Starts this screen with the two values that end up in the register request.
     */
    public static void launchActivity(Context from,String userMobile,String userRegisterCode){
        Intent intent = new Intent(from,RegisterPersonInfoActivity.class);
        intent.putExtra("userMobile", userMobile);
        intent.putExtra("userRegisterCode",userRegisterCode);
        from.startActivity(intent);
    }

    /**
     * Registers with EventBus and reads the intent extras before building the UI; the matching
     * unregister and request cancellation are in onDestroy. The title bar's back button opens the
     * same confirmation dialog as the back key instead of leaving directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = new LoginViewModel(this);
        EventBus.getDefault().register(this);
        getAppIntent();
        setReturnVisible();
        userOperationListner = UserOperationSingle.getInstance().getUserOperationListner();
        setHeaderTitle(R.string.title_user_info);
        setContentView(R.layout.register_personinfo_activity);
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
        InitAPPUI();
    }

    private void getAppIntent() {
        userMobile = getIntent().getStringExtra("userMobile");
        userRegisterCode = getIntent().getStringExtra("userRegisterCode");
    }

    /**
     * Asks whether to leave registration. Button 2 only dismisses the dialog and keeps the user
     * here. Button 3 posts ActivityFinishEvent so subscribers can close, finishes this screen and
     * opens LoginActivity.
     */
    private void showBackDialog() {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(SystemUtils.getSystemResouresString(this,R.string.userinfo_back_tips))
                .withDuration(700)
                .withButton2Text(SystemUtils.getSystemResouresString(this,R.string.continue_btn))
                .withButton3Text(SystemUtils.getSystemResouresString(this,R.string.restart_btn))
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        EventBus.getDefault().post(new ActivityFinishEvent());
                        RegisterPersonInfoActivity.this.finish();
                        LoginActivity.launchActivity(RegisterPersonInfoActivity.this);
                    }
                })
                .show();
    }

    /**
     * The register button starts disabled, and onInputValue enables it once both fields report
     * input.
     */
    private void InitAPPUI() {
        nickNameLinearLayout = (InputLinearLayout)findViewById(R.id.nickName_LinearLayout);
        passwordLinearLayout = (InputLinearLayout)findViewById(R.id.password_LinearLayout);
        selectAvatar = (CircleImageView)findViewById(R.id.select_avatar);
        selectAvatar.setOnClickListener(this);
        nickNameLinearLayout.setmOnInputValueListener(this);
        passwordLinearLayout.setmOnInputValueListener(this);
        registerOverBtn = (Button)findViewById(R.id.register_btn);
        WidgetUitls.setUnEnbleButton(registerOverBtn);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: avatar chosen, nickname of
     * 2 to 8 characters, then a password of at least 6 characters that passes
     * AppUtils.isConformCharacter. For example, nickname "ab" passes the length check, while "a"
     * or a 9-character name stops at the nickname dialog.
     */
    public void onSureClick(View v) {

        nickValue = nickNameLinearLayout.getInputValue();
        passwordValue = passwordLinearLayout.getInputValue();

        if(!TextUtils.isEmpty(avatarName)&&!TextUtils.isEmpty(avatarPath)){
            if(!TextUtils.isEmpty(nickValue)&&nickValue.length() >=2&&nickValue.length()<=8){
                if(!TextUtils.isEmpty(passwordValue)&&passwordValue.length()>=6&& AppUtils.isConformCharacter(passwordValue)){
                    // A non-null scan result means a QR code was decoded from the avatar, so
                    // registration stops here with a toast and no progress view appears.
                    if(ScanBitmap.scanningImage(avatarPath)!=null){
                        Log.d("scanningImage","ok");
                        Toast.makeText(this,"头像图片包含二维码,请更换图片",Toast.LENGTH_LONG).show();
                    }else{
                        Log.d("scanningImage","false");
                        // The progress view stays up until onResult or handleError dismisses it,
                        // and the upload reports back to this activity through onResult.
                        showProgressView = ZYFishProgressView.show(this,"正在注册...",false,null);
                        QiniuUploadUitls.getInstance().uploadImage("fishactor", avatarPath, avatarName,this);
                    }
                }else{
                    onShowDialog(SystemUtils.getSystemResouresString(this,R.string.password_tips));
                }
            }else{
                onShowDialog(SystemUtils.getSystemResouresString(this,R.string.nick_tips));
            }
        }else{
            onShowDialog(SystemUtils.getSystemResouresString(this,R.string.avatar_tips));
        }
    }

    /**
     * Dismisses the progress view first, then picks a message. Connection and timeout errors get
     * the network error string; otherwise the response body is parsed as JSON into NetError. Any
     * other error code, a missing response or unparseable JSON shows no dialog, so the user only
     * sees the progress view close.
     */
    public void handleError(VolleyError error) {
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            onShowDialog(SystemUtils.getSystemResouresString(RegisterPersonInfoActivity.this, R.string.netword_error));
        } else if (error.networkResponse != null) {
            String json = new String(error.networkResponse.data);
            try {
                JSONObject object = new JSONObject(json);
                NetError netError = new NetError(object);
                String code = netError.getError();
                String message = netError.getErrorContent();
                // common_error shows the server's own message only when it is non-empty; an empty
                // message falls through and nothing is shown.
                if (code.equals("common_error") && !TextUtils.isEmpty(message)) {
                    onShowDialog(message);
                } else if (code.equals("bad_request")){
                    onShowDialog(SystemUtils.getSystemResouresString(this,R.string.register_error));
                }else if(code.equals("username_duplicate")){
                    onShowDialog(SystemUtils.getSystemResouresString(this,R.string.register_user_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each callback updates only the flag of the field that fired it, then recomputes the button
     * from both flags, so clearing either field disables registering again.
     */
    @Override
    public void onInputValue(InputLinearLayout.InputToggle inputToggle) {
        if(inputToggle.getInputLinearLayoutId() == R.id.nickName_LinearLayout) {
            nickInput = inputToggle.isInputed();
        }
        if(inputToggle.getInputLinearLayoutId() == R.id.password_LinearLayout){
            passwrodInput = inputToggle.isInputed();
        }
        if(nickInput&& passwrodInput){
            WidgetUitls.setEnbleButton(registerOverBtn);
        }else{
            WidgetUitls.setUnEnbleButton(registerOverBtn);
        }
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        loginViewModel.cancelAll();
        super.onDestroy();
    }

    /**
     * Acts only on OK results. Camera and gallery results are both passed on to CropImageActivity
     * with request code 0, and the crop result comes back here as a file path, so every picture is
     * cropped before it becomes the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE_CHOOSER) {
                avatarPath = data.getStringExtra("result_data");
                // Keeps the text after the last separator. For example, "/sdcard/pics/a1.png"
                // gives "/a1.png", then "a1.png" once the slash is removed. The path must contain
                // a separator, because lastIndexOf returns -1 otherwise and substring(-1) throws.
                avatarName = avatarPath.substring(avatarPath.lastIndexOf(File.separator)).replaceAll("/","");
                selectAvatar.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
            } else if(requestCode == REQUEST_CODE_FROM_CAMERA){ //拍照获取
                // The camera wrote its image into mCameraFile, so data is not read here; the
                // file's absolute path is also handed to the crop screen.
                if (mCameraFile != null) {
                    Intent intent  = new Intent(this,CropImageActivity.class);
                    intent.putExtra("uri", Uri.fromFile(mCameraFile));
                    intent.putExtra("image_path",mCameraFile.getAbsolutePath());
                    startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            } else if(requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY) {//系统相册获取
                Uri uri = data.getData();
                // Some gallery apps return no URI but a bitmap in the "data" extra. That bitmap is
                // saved into MediaStore to obtain a URI the crop screen can open.
                if (uri == null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        uri = bitmapConverToUrl(bitmap);
                        if(uri != null){
                            Intent intent  = new Intent(this,CropImageActivity.class);
                            intent.putExtra("uri", uri);
                            startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                        }
                    }
                } else {
                    Intent intent  = new Intent(this,CropImageActivity.class);
                    intent.putExtra("uri", uri);
                    startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            }
        }
    }

    /**
     * Returns null for a null bitmap. Otherwise it inserts the bitmap into the MediaStore images
     * table and parses the returned content URI string.
     */
    private Uri bitmapConverToUrl(Bitmap bitmap){
        Uri uri = null;
        if(bitmap != null){
            uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, null,null));
        }
        return uri;
    }

    /**
     * Empty handler for String events. greenrobot EventBus 2 requires a registered subscriber to
     * declare at least one onEvent method, and this gives the register call in onCreate one.
     */
    public void onEventMainThread(String result) {

    }

    /**
     * A single listener serves the avatar and both popup items. The popup is built on the first
     * avatar tap and reused after that. Its first item opens the gallery and its second the
     * camera, and each dismisses the popup first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popupwind_first_item:
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                chooseSystemImageGallery();
                break;
            case R.id.popupwind_second_item:
                if (mSelectPopupWindow != null) {
                    mSelectPopupWindow.dismiss();
                }
                chooseSystemImageCammer();
                break;
            case R.id.select_avatar:
                if (mSelectPopupWindow == null) {
                    mSelectPopupWindow = new SelectPopupWindow(this, this);
                    mSelectPopupWindow.setPopupWindFirstBtnText("从手机相册选择");
                    mSelectPopupWindow.setPopupWindSecondBtnText("拍照");
                    mSelectPopupWindow.setPopupWindTipsVisible();
                    mSelectPopupWindow.showAtLocation((View) findViewById(R.id.register_all_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    mSelectPopupWindow.showAtLocation((View) findViewById(R.id.register_all_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Called when the avatar upload finishes. On success, key is the stored object's name and is
     * appended to a fixed base URL to form the avatar URL. The password is sent as its MD5 hash
     * rather than as typed.
     */
    @Override
    public void onResult(boolean success,String key) {
        if(success){
            RegisterEntity registerEntity = new RegisterEntity();
            registerEntity.setAvatarUrl("http://cdn.example/" + key);
            registerEntity.setMobile(userMobile);
            registerEntity.setRegisterCode(userRegisterCode);
            registerEntity.setNick(nickValue);
            registerEntity.setPassword(MD5Utils.generateMD5String(passwordValue));
            loginViewModel.register(registerEntity, true, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {

                @Override
                public void onResponse(LoginEntityResponse response) {
                    if(showProgressView !=null && showProgressView.isShowing()){
                        showProgressView.dismiss();
                    }
                    // Every ActivityFinishEvent subscriber is told to close and this screen
                    // finishes. A first login then opens FishSkillActivity; otherwise the listener
                    // from UserOperationSingle is notified if one was set.
                    EventBus.getDefault().post(new ActivityFinishEvent());
                    finish();
                    if(response.isFirstLogin()){
                        FishSkillActivity.launchFirstActivity(RegisterPersonInfoActivity.this,true);
                    }else{
                        if(userOperationListner!=null) {
                            userOperationListner.onUserOperationSuccess();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(error);
                }
            });
        }else{
            if(showProgressView !=null && showProgressView.isShowing()){
                showProgressView.dismiss();
            }
            // The toast is posted through UIKit.runOnMainThreadAsync rather than shown directly
            // from this callback.
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RegisterPersonInfoActivity.this,"注册失败",Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * 选择系统相册
     */
    public void chooseSystemImageGallery() {
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT<19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        // If no app can handle the intent, startActivityForResult throws. The user then gets a
        // toast, and an analytics event records the device model.
        try {
            startActivityForResult(intent, REQUEST_CODE_FROM_LOCAL_GALLERY);
        } catch (Throwable t) {
            Toast.makeText(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this,"chooseSystemImageError", AppUtils.getSystemModel());
        }
    }

    /**
     * 选择系统相机
     */
    public void chooseSystemImageCammer() {
        // The file name is fixed, so each capture overwrites the previous one in the publish
        // directory.
        mCameraFile = new File(SingleObject.getInstance().getLocalPublishDirPath(), "ziyafish" + ".png");
        if (mCameraFile != null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)), REQUEST_CODE_FROM_CAMERA);
        }
    }
}

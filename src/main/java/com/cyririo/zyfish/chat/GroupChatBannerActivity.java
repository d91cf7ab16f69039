/*
 * Lets a user create or edit a group's banner announcement: a title, either a web link or a text
 * body, and a background that is one of three bundled images or a cropped picture from the gallery
 * or camera. onCreate picks edit mode when an existing GroupsAdModel extra is present and create
 * mode otherwise, then fills the form. On submit the fields are validated; a pending cropped
 * picture is first uploaded, and the upload callback onResult stores its remote URL before calling
 * sendGroupAdData, which otherwise runs directly. sendGroupAdData builds the request from the
 * shared fields isLinkCheck, groupAdImage and background_url, and on success returns the server
 * entity as the activity result.
 */
package com.cyririo.zyfish.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.chat.model.CreateGroupAdReponseJSONModel;
import com.cyririo.zyfish.chat.model.GroupAdBaseJSONModel;
import com.cyririo.zyfish.chat.model.GroupAdFontJSONModel;
import com.cyririo.zyfish.db.model.groups.GroupsAdFontModel;
import com.cyririo.zyfish.db.model.groups.GroupsAdModel;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.UpdateGroupAdEvent;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.CropGroupBannerActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.widget.KeyboardLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the thumbnails and popup items, the receiver of upload results,
 * and the receiver of keyboard state changes from KeyboardLayout.
 */
public class GroupChatBannerActivity extends CustomTitleBarActivity implements View.OnClickListener, QiniuUploadUitls.QiniuUploadUitlsListener, KeyboardLayout.onKybdsChangeListener {
  private EditText groupAdTitleEdit;
  private String title;
  /**
   * Ad kind as loaded in setExistAdInfo: 0 shows the link field, 1 shows the text field; any other
   * value leaves the form as laid out.
   */
  private int type;
  private String url;
  private String content;
  private TextView mGroupChatBannerTv;
  private FrameLayout bannerLayout;
  private ImageView groupad01Image;
  private ImageView groupad02Image;
  private ImageView groupad03Image;
  private ImageView groupadaddImage;
  /**
   * Preset background key of an existing ad; only the three keys handled in setExistAdInfo change
   * the UI.
   */
  private String background_local;
  /**
   * Remote background URL, either read from an existing ad or built in onResult after an upload;
   * sendGroupAdData sends it only when groupAdImage is NO_IMAGE.
   */
  private String background_url;
  private EditText groupLinkAdDesc;
  private EditText groupTextAdDesc;
  private ImageView linkImageView;
  private ImageView textImageView;
  /**
   * The crop screen is started with REQUEST_CODE_PICTURE_CHOOSER, so camera and gallery results
   * both end in the same branch of onActivityResult.
   */
  private static final int REQUEST_CODE_PICTURE_CHOOSER = 0;
  private static final int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;
  private static final int REQUEST_CODE_FROM_CAMERA = 3;
  private SelectPopupWindow mSelectPopupWindow;
  private String groupId;
  private GroupsViewModel groupsViewModel;
  private GroupsAdFontModel groupAdFont;
  /**
   * True means link mode: submit requires the link field and sends type 0; false requires the text
   * field and sends type 1.
   */
  private boolean isLinkCheck = true;
  private String adTitle;
  private String adLink;
  private String adDesc;
  private ZYFishProgressView appProgressView;
  private Bitmap poastBitmap;
  /**
   * Set together with imageName from the crop result and cleared together when a preset is tapped;
   * submit uploads only when both are non-empty.
   */
  String path;
  private String imageName;
  private File mCameraFile;
  /**
   * Which bundled background is selected; NO_IMAGE means a custom picture or a remote background
   * and makes sendGroupAdData fall back to background_url.
   */
  private GroupAdImage groupAdImage = GroupAdImage.NO_IMAGE;
  private GroupsAdModel groupAdModel;
  /**
   * True only when the launching intent carried an existing ad, so submit updates by that ad's
   * advid instead of creating a new one.
   */
  private boolean isUpdateAd = false;
  private ScrollView groupBannerScroll;
  private KeyboardLayout keyboardLayout;
  /**
   * Last state reported by KeyboardLayout; the scroll view's touch listener compares it with -3.
   */
  private int keyBoradState;
  private InputMethodManager systemService;

  public enum GroupAdImage {
    ONE_IMAGE, TWO_IMAGE, THREE_IMAGE, NO_IMAGE
  }

  /**
   * mContext is cast to Activity to start for a result, so it must be one; pass a null
   * groupAdModel to open in create mode, which onCreate reads back with getSerializableExtra.
   */
  public static void launchActivity(Context mContext, String groupId, GroupsAdModel groupAdModel, int requestCode) {
    Intent intent = new Intent(mContext, GroupChatBannerActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("groupAdModel", groupAdModel);
    ((Activity) mContext).startActivityForResult(intent, requestCode);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHeaderTitle("帮派公告");
    setReturnVisible();
    setContentView(R.layout.group_chat_banner_activity);
    groupsViewModel = new GroupsViewModel(this);
    // Registration here is paired with unregister in onDestroy.
    EventBus.getDefault().register(this);
    systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    groupId = getIntent().getStringExtra("groupId");
    groupAdModel = (GroupsAdModel) getIntent().getSerializableExtra("groupAdModel");
    setRightTitleBarText("提交");
    // Submit handler: copies the three inputs into fields that sendGroupAdData later reads, so
    // they must be set before either the upload or the direct send starts.
    setRightTitleBarOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        adTitle = groupAdTitleEdit.getText().toString();
        adLink = groupLinkAdDesc.getText().toString();
        adDesc = groupTextAdDesc.getText().toString();

        // Checks run in order and the first failure shows a toast and stops. Example: a
        // 25-character title fails the length check even if the link is filled; a 5-character
        // title in text mode with an empty text field fails the fourth check.
        if (TextUtils.isEmpty(adTitle)) {
          Toast.makeText(GroupChatBannerActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(adTitle) && adTitle.length() < 1 || adTitle.length() > 20) {
          Toast.makeText(GroupChatBannerActivity.this, "标题不能超过20个文字", Toast.LENGTH_SHORT).show();
        } else if (isLinkCheck && TextUtils.isEmpty(adLink)) {
          Toast.makeText(GroupChatBannerActivity.this, "网页链接不能为空", Toast.LENGTH_SHORT).show();
        } else if (!isLinkCheck && TextUtils.isEmpty(adDesc)) {
          Toast.makeText(GroupChatBannerActivity.this, "文字说明不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(imageName)) {
          // This dialog stays open through the upload and is reused by sendGroupAdData, which only
          // shows a new one when appProgressView is null.
          appProgressView = ZYFishProgressView.show(GroupChatBannerActivity.this, "", false, null);
          QiniuUploadUitls.getInstance().uploadImage("fishpost", path, imageName, GroupChatBannerActivity.this);
        } else {
          sendGroupAdData(isUpdateAd);
        }
      }
    });

    // Views must be bound here before setExistAdInfo or setDefalut, both of which write to them.
    initUIView();

    if (groupAdModel != null) {
      isUpdateAd = true;
      setExistAdInfo(groupAdModel);
    } else {
      isUpdateAd = false;
      setDefalut();
    }
  }

  /**
   * Copies the existing ad into fields and the form. The font's local key wins over its URL: the
   * remote image is loaded only when no key is set, and an unknown key leaves groupAdImage as
   * NO_IMAGE so a resubmit sends background_url unchanged.
   */
  public void setExistAdInfo(GroupsAdModel groupAdModel) {
    this.title = groupAdModel.title;
    this.groupAdFont = groupAdModel.font;
    this.background_local = groupAdFont.background_local;
    this.background_url = groupAdFont.background_url;
    this.type = groupAdModel.type;
    this.content = groupAdModel.content;
    this.url = groupAdModel.url;
    this.mGroupChatBannerTv.setText("" + this.title);
    this.groupAdTitleEdit.setText("" + this.title);
    if (!TextUtils.isEmpty(this.background_local)) {
      if (this.background_local.equalsIgnoreCase("groupAd_01")) {
        bannerLayout.setBackgroundResource(R.drawable.groupad_01);
        groupad01Image.setImageResource(R.drawable.groupad_01_preview_h);
        groupAdImage = GroupAdImage.ONE_IMAGE;
      } else if (this.background_local.equalsIgnoreCase("groupAd_02")) {
        bannerLayout.setBackgroundResource(R.drawable.groupad_02);
        groupad02Image.setImageResource(R.drawable.groupad_02_preview_h);
        groupAdImage = GroupAdImage.TWO_IMAGE;
      } else if (this.background_local.equalsIgnoreCase("groupAd_03")) {
        bannerLayout.setBackgroundResource(R.drawable.groupad_03);
        groupad03Image.setImageResource(R.drawable.groupad_03_preview_h);
        groupAdImage = GroupAdImage.THREE_IMAGE;
      }
    } else if (!TextUtils.isEmpty(this.background_url)) {
      // Glide loads asynchronously, so the banner keeps its layout background until the drawable
      // arrives.
      Glide.with(this).load(this.background_url).into(new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          bannerLayout.setBackgroundDrawable(resource);
        }
      });
    }
    if (type == 0) {
      linkImageView.setImageResource(R.drawable.group_ad_type_s);
      textImageView.setImageResource(R.drawable.group_ad_type_d);
      groupLinkAdDesc.setVisibility(View.VISIBLE);
      groupLinkAdDesc.setText("" + this.url);
      groupTextAdDesc.setVisibility(View.GONE);
      isLinkCheck = true;
    } else if (type == 1) {
      isLinkCheck = false;
      linkImageView.setImageResource(R.drawable.group_ad_type_d);
      textImageView.setImageResource(R.drawable.group_ad_type_s);
      groupLinkAdDesc.setVisibility(View.GONE);
      groupTextAdDesc.setVisibility(View.VISIBLE);
      groupTextAdDesc.setText("" + this.content);
    }
  }

  /**
   * Create-mode defaults: the first bundled background is selected and link mode is shown,
   * matching isLinkCheck's initial true.
   */
  public void setDefalut() {
    bannerLayout.setBackgroundResource(R.drawable.groupad_01);
    groupad01Image.setImageResource(R.drawable.groupad_01_preview_h);
    groupAdImage = GroupAdImage.ONE_IMAGE;
    linkImageView.setImageResource(R.drawable.group_ad_type_s);
    groupLinkAdDesc.setVisibility(View.VISIBLE);
    groupTextAdDesc.setVisibility(View.GONE);
  }

  /**
   * Builds the request from the form state. The isUpdateAd parameter picks update or create; with
   * true it reads advid from the intent's model, which exists only in edit mode.
   */
  public void sendGroupAdData(boolean isUpdateAd) {
    GroupAdBaseJSONModel groupAdModel_ = new GroupAdBaseJSONModel();
    groupAdModel_.setTitle(adTitle);

    // Link mode sends an empty content with the URL; text mode sets the content and type 1 and
    // leaves the URL unset.
    if (isLinkCheck) {
      groupAdModel_.setContent("");
      groupAdModel_.setUrl(adLink);
      groupAdModel_.setType(0);
    } else {
      groupAdModel_.setContent(adDesc);
      groupAdModel_.setType(1);
    }
    GroupAdFontJSONModel groupFont = new GroupAdFontJSONModel();
    // Each preset sends its key and an empty URL; NO_IMAGE sends the remote URL and an empty key,
    // or leaves both unset when background_url is empty.
    if (groupAdImage == GroupAdImage.ONE_IMAGE) {
      groupFont.setBackgroudLocal("groupAd_01");
      groupFont.setBackgroudUrl("");
    } else if (groupAdImage == GroupAdImage.TWO_IMAGE) {
      groupFont.setBackgroudLocal("groupAd_02");
      groupFont.setBackgroudUrl("");
    } else if (groupAdImage == GroupAdImage.THREE_IMAGE) {
      groupFont.setBackgroudLocal("groupAd_03");
      groupFont.setBackgroudUrl("");
    } else {
      if (!TextUtils.isEmpty(background_url)) {
        groupFont.setBackgroudUrl(background_url);
        groupFont.setBackgroudLocal("");
      }
    }
    groupAdModel_.setFont(groupFont);
    if (appProgressView == null) {
      appProgressView = ZYFishProgressView.show(this, "", false, null);
    }
    if (isUpdateAd) {
      groupsViewModel.updateGroupAd(groupId, groupAdModel.advid, groupAdModel_, new BaseViewModel.BaseRequestCallBack<CreateGroupAdReponseJSONModel>() {
        @Override
        public void onResponse(CreateGroupAdReponseJSONModel entity) {
          dismissDialog();
          Bundle bundle = new Bundle();
          bundle.putSerializable("GroupAdEntity", entity);
          // The result is set before finish so the caller receives the entity; the event then
          // tells other subscribers the group's ad changed.
          setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
          finish();
          EventBus.getDefault().post(new UpdateGroupAdEvent(groupId));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          dismissDialog();
          Toast.makeText(GroupChatBannerActivity.this, "修改广告失败", Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      groupsViewModel.createGroupAd(groupId, groupAdModel_, new BaseViewModel.BaseRequestCallBack<CreateGroupAdReponseJSONModel>() {
        @Override
        public void onResponse(CreateGroupAdReponseJSONModel entity) {
          dismissDialog();
          Bundle bundle = new Bundle();
          bundle.putSerializable("GroupAdEntity", entity);
          setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
          finish();
          EventBus.getDefault().post(new UpdateGroupAdEvent(groupId));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          dismissDialog();
          // Parses the error body as JSON; only an "out of limit" error shows a dialog with the
          // server's message and returns, while any other error or a body that is not JSON falls
          // through to the generic toast.
          if (error.networkResponse != null) {
            String data = new String(error.networkResponse.data);
            if (!TextUtils.isEmpty(data)) {
              JSONObject response = null;
              try {
                response = new JSONObject(data);
                NetError netError = new NetError(response);
                if (netError.getError().equals("out of limit")) {
                  onShowDialog(netError.getErrorContent());
                  return;
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
          Toast.makeText(GroupChatBannerActivity.this, "创建广告失败", Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  /**
   * Binds views and listeners; later methods assume every field assigned here is non-null.
   */
  private void initUIView() {
    groupBannerScroll = findViewById(R.id.group_banner_scroll);
    groupBannerScroll.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on finger lift only when the last keyboard state was -3; returning
        // false lets the scroll view still handle the touch.
        if (keyBoradState == -3) {
          if (event.getAction() == MotionEvent.ACTION_UP) {
            hideSoft();
          }
        }
        return false;
      }
    });
    keyboardLayout = findViewById(R.id.keyboard_layout);
    keyboardLayout.setmListener(this);
    mGroupChatBannerTv = findViewById(R.id.group_chat_banner_tv);
    bannerLayout = findViewById(R.id.banner_layout);
    groupAdTitleEdit = findViewById(R.id.group_ad_title_edit);
    groupLinkAdDesc = findViewById(R.id.group_link_ad_desc);
    groupTextAdDesc = findViewById(R.id.group_text_ad_desc);
    groupad01Image = findViewById(R.id.groupad_01_image);
    groupad02Image = findViewById(R.id.groupad_02_image);
    groupad03Image = findViewById(R.id.groupad_03_image);
    groupadaddImage = findViewById(R.id.groupad_add_image);
    linkImageView = findViewById(R.id.link_imageview);
    textImageView = findViewById(R.id.text_imageview);
    groupad01Image.setOnClickListener(this);
    groupad02Image.setOnClickListener(this);
    groupad03Image.setOnClickListener(this);
    groupadaddImage.setOnClickListener(this);
    // Mirrors every title edit into the banner preview.
    groupAdTitleEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        mGroupChatBannerTv.setText("" + editable.toString());
      }
    });
  }

  /**
   * Switches to link mode: highlights the link icon, shows only the link field and sets
   * isLinkCheck, which submit and sendGroupAdData both read.
   */
  public void onLinkClick(View view) {
    linkImageView.setImageResource(R.drawable.group_ad_type_s);
    textImageView.setImageResource(R.drawable.group_ad_type_d);

    groupLinkAdDesc.setVisibility(View.VISIBLE);
    groupTextAdDesc.setVisibility(View.GONE);
    isLinkCheck = true;
  }

  /**
   * Switches to text mode, the mirror image of onLinkClick.
   */
  public void onTextClick(View view) {
    linkImageView.setImageResource(R.drawable.group_ad_type_d);
    textImageView.setImageResource(R.drawable.group_ad_type_s);

    groupLinkAdDesc.setVisibility(View.GONE);
    groupTextAdDesc.setVisibility(View.VISIBLE);
    isLinkCheck = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * A preset tap highlights its thumbnail, sets the banner background and clears path and
   * imageName, so a previously cropped picture is not uploaded on submit.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.groupad_01_image:
        groupad01Image.setImageResource(R.drawable.groupad_01_preview_h);
        groupad02Image.setImageResource(R.drawable.groupad_02_preview);
        groupad03Image.setImageResource(R.drawable.groupad_03_preview);
        bannerLayout.setBackgroundResource(R.drawable.groupad_01);
        groupAdImage = GroupAdImage.ONE_IMAGE;
        path = null;
        imageName = null;
        break;
      case R.id.groupad_02_image:
        groupad01Image.setImageResource(R.drawable.groupad_01_preview);
        groupad02Image.setImageResource(R.drawable.groupad_02_preview_h);
        groupad03Image.setImageResource(R.drawable.groupad_03_preview);
        bannerLayout.setBackgroundResource(R.drawable.groupad_02);
        groupAdImage = GroupAdImage.TWO_IMAGE;
        path = null;
        imageName = null;
        break;
      case R.id.groupad_03_image:
        groupad01Image.setImageResource(R.drawable.groupad_01_preview);
        groupad02Image.setImageResource(R.drawable.groupad_02_preview);
        groupad03Image.setImageResource(R.drawable.groupad_03_preview_h);
        bannerLayout.setBackgroundResource(R.drawable.groupad_03);
        groupAdImage = GroupAdImage.THREE_IMAGE;
        path = null;
        imageName = null;
        break;
      case R.id.groupad_add_image:
        onUploadImageClick();
        break;
      // Popup items close the popup before starting the gallery or camera.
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
      default:
        break;
    }
  }

  /**
   * The popup is created once and reused; it is shown at the bottom of the scroll view.
   */
  private void onUploadImageClick() {
    if (mSelectPopupWindow == null) {
      mSelectPopupWindow = new SelectPopupWindow(this, this);
      mSelectPopupWindow.setPopupWindFirstBtnText("从手机相册选择");
      mSelectPopupWindow.setPopupWindSecondBtnText("拍照");
      mSelectPopupWindow.setPopupWindTipsVisible();
      mSelectPopupWindow.showAtLocation((View) findViewById(R.id.group_banner_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } else {
      mSelectPopupWindow.showAtLocation((View) findViewById(R.id.group_banner_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored, leaving the previous selection in place.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_PICTURE_CHOOSER) {
        path = data.getStringExtra("result_data");
        // Keeps the file name from the cropped path. Example: "/a/b/pic.png" gives lastIndexOf 4,
        // substring "/pic.png", and removing "/" leaves "pic.png", used as the upload name.
        imageName = path.substring(path.lastIndexOf(File.separator)).replaceAll("/", "");
        poastBitmap = BitmapFactory.decodeFile(path);
        // Marks a custom background and un-highlights all three thumbnails, so after the upload
        // sendGroupAdData sends background_url.
        groupAdImage = GroupAdImage.NO_IMAGE;
        groupad01Image.setImageResource(R.drawable.groupad_01_preview);
        groupad02Image.setImageResource(R.drawable.groupad_02_preview);
        groupad03Image.setImageResource(R.drawable.groupad_03_preview);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
          bannerLayout.setBackgroundDrawable(new BitmapDrawable(poastBitmap));
        } else {
          bannerLayout.setBackground(new BitmapDrawable(poastBitmap));
        }
      } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {  // 从相机获取
        // The camera wrote to mCameraFile through EXTRA_OUTPUT, so the crop screen gets that file
        // as both a URI and a path.
        if (mCameraFile != null) {
          Intent intent = new Intent(GroupChatBannerActivity.this, CropGroupBannerActivity.class);
          Uri uri = Uri.fromFile(mCameraFile);
          intent.putExtra("uri", uri);
          intent.putExtra("image_path", mCameraFile.getAbsolutePath());
          startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
        }
      } else if (requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY) {  // 从本地相册获取
        // Only a result that carries a content URI is sent on to cropping.
        if (data != null && data.getData() != null) {
          Intent intent = new Intent(GroupChatBannerActivity.this, CropGroupBannerActivity.class);
          intent.putExtra("uri", data.getData());
          startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
        }
      }
    }
  }

  @Override
  public void onResult(boolean isSuccess, String urls) {
    if (isSuccess) {
      background_url = "http://images.example" + File.separator + urls;
      sendGroupAdData(isUpdateAd);
    } else {
      dismissDialog();
      Toast.makeText(this, "发布广告失败,请重试...", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Clearing the field lets the next sendGroupAdData show a fresh dialog.
   */
  public void dismissDialog() {
    if (appProgressView != null && appProgressView.isShowing()) {
      appProgressView.dismiss();
      appProgressView = null;
    }
  }

  public void onEventMainThread(String event) {

  }

  @Override
  public void onKeyBoardStateChange(int state) {
    this.keyBoradState = state;
  }

  /**
   * Below API 19 any image content picker is requested; from 19 the external MediaStore images are
   * picked.
   */
  public void chooseSystemImageGallery() {
    Intent pickIntent;
    if (Build.VERSION.SDK_INT < 19) {
      pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
      pickIntent.setType("image/*");
    } else {
      // 如果大于等于4.4的话，使用新的Intent
      pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
    try {
      startActivityForResult(pickIntent, REQUEST_CODE_FROM_LOCAL_GALLERY);
    } catch (Throwable e) {
      Toast.makeText(GroupChatBannerActivity.this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件", Toast.LENGTH_SHORT).show();
      MobclickAgent.onEvent(this, "chooseSystemImageError", AppUtils.getSystemModel());
    }
  }

  public void chooseSystemImageCammer() {
    // The same file name is reused, so each capture overwrites the previous one.
    mCameraFile = new File(SingleObject.getInstance().getLocalPublishDirPath(), "ziyafish.png");
    if (mCameraFile != null) {
      startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
          .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)), REQUEST_CODE_FROM_CAMERA);
    }
  }

  /**
   * Uses the focused view's window token; HIDE_NOT_ALWAYS does not close a keyboard the user
   * opened explicitly.
   */
  private boolean hideSoft() {
    return systemService.hideSoftInputFromWindow(
        getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

}

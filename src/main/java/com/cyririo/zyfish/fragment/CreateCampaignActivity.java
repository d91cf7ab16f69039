/*
 * Collects a fishing-campaign form, checks it, uploads the chosen poster image and then posts the
 * campaign to the server. On start it reads an online config flag and reward value, checks a
 * stored share record, starts a location request and wires every widget in initUi. The poster
 * comes from the gallery or camera, goes through CropSquareImageActivity and returns as a file
 * path that later drives both validation and upload. Submitting runs verifyMethod, uploads the
 * image, and only on the upload callback builds a CampaignPostEntity from the values verifyMethod
 * stored. A successful post shows a dialog that cannot be dismissed; its button posts a
 * ReleaseCampaignEvent carrying the chosen share channel and closes the screen.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.share.ShareStatusModel;
import com.cyririo.zyfish.domain.campaign.CampaignPostEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.CatcheShareInfo;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.event.ReleaseCampaignEvent;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.promotion.PromotionUmengJSONModel;
import com.cyririo.zyfish.thirdparty.pickerview.TimePopupWindow;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.AbsBaseActivity;
import com.cyririo.zyfish.ui.CropSquareImageActivity;
import com.cyririo.zyfish.ui.LocationMapActivity;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.ui.widget.TimeTextView;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as click listener for the poster and its chooser popup, as location listener and as upload
 * listener, so it passes itself to all three and their results come back through onClick,
 * onResponse/onErrorResponse and onResult.
 */
public class CreateCampaignActivity extends AbsBaseActivity implements View.OnClickListener, GpsInfoModel.LocationRequestStatus,
        QiniuUploadUitls.QiniuUploadUitlsListener {

    /**
     * Share channel picked by the five toggle icons; SYNNO_CHECK means no channel, in which case
     * sendCampaignData sets no channel and never calls returnToChannel.
     */
    public enum CampaignSynShareType {
        WECHAT,
        wechatmoment,
        QQ,
        QZONE,
        SINA,
        SYNNO_CHECK,

    }

    /**
     * Request codes for startActivityForResult; the crop step answers under
     * REQUEST_CODE_PICTURE_CHOOSER for both camera and gallery images, so the first result from
     * either source only launches the crop screen.
     */
    private static final int REQUEST_CODE_FROM_CAMERA = 3;
    private static final int REQUEST_CODE_FROM_LOCAL_GALLERY = 1;
    private static final int REQUEST_CODE_PICTURE_CHOOSER = 0;

    /**
     * Location picker request code, distinct from 0, 1 and 3 so onActivityResult can tell the map
     * result apart from the image results.
     */
    private int REQUEST_CODE_LOCATION = 0x384;
    private InputMethodManager systemService;
    private ImageView createPostImageView;
    private ImageView atIb;
    private ImageView wechatRadio;
    private ImageView wechatMomentRadio;
    private ImageView qqRaido;
    private ImageView qzoneRadio;
    private ImageView sinaRadio;
    private TextView rewardCountTv;
    private Button submitBtn;
    /**
     * Toggle flags for the five share icons; each click handler flips its own flag and clears the
     * other four, so at most one is true at a time.
     */
    private boolean isWechatCheck = false;
    private boolean isWechatMomentCheck = false;
    private boolean isQQCheck = false;
    private boolean isQzoneCheck = false;
    private boolean isSinaCheck = false;

    /**
     * Currently chosen channel; initUi overwrites this default with wechatmoment or SYNNO_CHECK
     * depending on isActivity, and both sendCampaignData and the release event read it.
     */
    private CampaignSynShareType synShareType = CampaignSynShareType.wechatmoment;
    /**
     * Gallery/camera chooser, built on first use and reused for later clicks.
     */
    private SelectPopupWindow mSelectPopupWindow;
    private TextView joinAddress;
    /**
     * Filled only from the map picker result; sendCampaignData sends them as the start point, so
     * until a place is picked they hold null and 0.0.
     */
    private String locationAddress;
    private String locationProvince;
    private String locationCity;
    private String locationArea;
    private double locationLatitude;
    private double locationLongitude;

    private EditText fwTelPhone;
    private EditText createTelPhone;
    private EditText createFishThemeTv;
    private TextView releaseContentCount;
    private EditText createDetailInfo;
    private EditText createPersonPrice;
    private EditText createFishName;
    private TextView detaileInfoCount;

    /**
     * Participant count and day count; only the participant count is required by verifyMethod.
     */
    private EditText joinPersonCount;
    private EditText dayCount;

    /**
     * Time fields keep both the displayed text and the selected time in millis, set through
     * setOriginTime.
     */
    private TimeTextView startTimeTv;
    private TimeTextView endTimeTv;
    private TimePopupWindow pwTime;

    /**
     * Space-free copies of the form inputs, refreshed on each verifyMethod call and read later by
     * sendCampaignData once the upload finishes.
     */
    private String fishTheme;
    private String telPhone;
    private String fwPhone;
    private String personPrice;
    private String detailInfo;
    private String startTime;
    private String endTime;
    private String fishName;
    private String fishMethod;
    private String personCount;
    private String dCount;
    private String jAddress;

    private EditText createFishMethod;
    /**
     * Promotion flag from the online config; onCreate clears it when a recent ACTIVITY share
     * record exists, and initUi uses it to preselect moments sharing and highlight the reward.
     */
    private boolean isActivity;
    private int aRewardValue;
    /**
     * Identifier sent with the post, fetched from SingleObject in onCreate.
     */
    private String identify = "";
    private PromotionUmengJSONModel umengJSONModel;

    /**
     * Progress view shown from submit until the upload fails or the post request answers; it is
     * checked for null and showing before each dismiss.
     */
    ZYFishProgressView showProgressView;

    /**
     * File name of the cropped poster, used both as the upload key and to build the page image
     * URL, so the two always match.
     */
    private String imageName;

    private GpsInfoModel mGpsInfoModel;
    /**
     * Last non-null reverse-geocoding result delivered by the location callback.
     */
    private CatchesGpsInfoEntity mGpsInfoEntity;

    private CampaignViewModel campaignViewModel;

    /**
     * Decoded poster bitmap; its width and height are sent as the page size.
     */
    private Bitmap poastBitmap;

    /**
     * File the camera writes to; the same name is reused on each capture, so a new photo replaces
     * the previous one.
     */
    private File mCameraFile;

    /**
     * Absolute path of the cropped poster; it is empty until a crop returns, and verifyMethod
     * rejects the form while it is.
     */
    String path;


    /**
     * Starts the screen with a plain intent and no extras.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, CreateCampaignActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters: feachUmengData must run before the share-record check so that check can clear
     * isActivity, and both must run before initUi, which reads isActivity to set the initial share
     * icons and reward text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_campaign_activity);
        identify = SingleObject.getInstance().postDataIdentify();
        feachUmengData();
        // A share record for ACTIVITY within its interval turns the promotion state off for this
        // visit.
        ShareStatusModel shareModel = ShareStatusModel.queryShareModleWithIntervalTime("ACTIVITY");
        if (shareModel != null){
            isActivity = false;
        }
        /**
         * 设置状态栏的背景色
         */
        StatusBarCompat.compat(this, getResources().getColor(R.color.statu_bar_blue_dark));
        systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (campaignViewModel == null) {
            campaignViewModel = new CampaignViewModel(this);
        }
        // Location starts before the UI is built; its results arrive later through onResponse or
        // onErrorResponse.
        InitGpsInfo();

        initUi();

    }

    /**
     * Reads the zyparams online config string and parses it into the promotion model, reusing the
     * model on repeat calls; the flag and reward value are copied into fields for initUi.
     */
    private void feachUmengData() {
        String params = OnlineConfigAgent.getInstance().getConfigParams(this, "zyparams");
        if (umengJSONModel == null) {
            umengJSONModel = new PromotionUmengJSONModel(params);
        } else {
            umengJSONModel.setParams(params);
        }
        isActivity = umengJSONModel.isActivity();
        aRewardValue = umengJSONModel.getA_reward();
    }

    /**
     * GpsInfoModel is a shared instance, so the activity registers as listener and starts locating
     * only while mGpsInfoModel is still null; onResponse, onErrorResponse and onDestroy remove the
     * listener again.
     */
    private void InitGpsInfo() {
        if (mGpsInfoModel == null) {
            mGpsInfoModel = GpsInfoModel.getInstance();
            mGpsInfoModel.setLocationRequestStatus(this);
            mGpsInfoModel.startLocation();
        }
    }

    /**
     * 初始化View
     */
    private void initUi() {
        rewardCountTv = (TextView) findViewById(R.id.reward_count_tv);
        atIb = (ImageView) findViewById(R.id.at_ib);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
        wechatRadio = (ImageView) findViewById(R.id.wechat_radio);
        wechatMomentRadio = (ImageView) findViewById(R.id.wechatment_raido);
        qqRaido = (ImageView) findViewById(R.id.qq_raido);
        qzoneRadio = (ImageView) findViewById(R.id.qzone_raido);
        sinaRadio = (ImageView) findViewById(R.id.sina_raido);

        releaseContentCount = (TextView) findViewById(R.id.release_content_count);
        createDetailInfo = (EditText) findViewById(R.id.create_detail_info);
        detaileInfoCount = (TextView) findViewById(R.id.detaile_info_count);
        // With the promotion on, moments sharing is preselected and the reward shows the
        // configured amount in the accent color; otherwise nothing is preselected and a fixed 10
        // reward is shown in grey.
        if (isActivity) {
            synShareType = CampaignSynShareType.wechatmoment;
            wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_a);
            rewardCountTv.setText("+" + aRewardValue + "元宝");
            rewardCountTv.setTextColor(getResources().getColor(R.color.crusta));
            atIb.setImageResource(R.drawable.at_a);
        } else {
            synShareType = CampaignSynShareType.SYNNO_CHECK;
            rewardCountTv.setText("+10元宝");
            wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_n);
            rewardCountTv.setTextColor(getResources().getColor(R.color.grey_light));
            atIb.setImageResource(R.drawable.at_n);
        }
        // Every share icon handler follows one pattern: if its flag was off it selects its channel
        // and lights the reward icons, otherwise it falls back to SYNNO_CHECK and greys them, then
        // it flips its own flag and resets the other four flags and icons.
        wechatRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWechatCheck) {
                    synShareType = CampaignSynShareType.WECHAT;
                    wechatRadio.setImageResource(R.drawable.syn_wechat_a);
                    atIb.setImageResource(R.drawable.at_a);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.crusta));
                } else {
                    synShareType = CampaignSynShareType.SYNNO_CHECK;
                    wechatRadio.setImageResource(R.drawable.syn_wechat_n);
                    atIb.setImageResource(R.drawable.at_n);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.grey_light));
                }
                // The flag flips only after the branch, because the branch reads the old value to
                // choose between select and deselect.
                isWechatCheck = !isWechatCheck;
                isWechatMomentCheck = false;
                isQQCheck = false;
                isQzoneCheck = false;
                isSinaCheck = false;

                wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_n);
                qqRaido.setImageResource(R.drawable.syn_qq_n);
                qzoneRadio.setImageResource(R.drawable.syn_qzone_n);
                sinaRadio.setImageResource(R.drawable.syn_sina_n);
            }
        });
        wechatMomentRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWechatMomentCheck) {
                    synShareType = CampaignSynShareType.wechatmoment;
                    wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_a);
                    atIb.setImageResource(R.drawable.at_a);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.crusta));
                } else {
                    synShareType = CampaignSynShareType.SYNNO_CHECK;
                    wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_n);
                    atIb.setImageResource(R.drawable.at_n);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.grey_light));
                }
                isWechatMomentCheck = !isWechatMomentCheck;
                isWechatCheck = false;
                isQQCheck = false;
                isQzoneCheck = false;
                isSinaCheck = false;

                wechatRadio.setImageResource(R.drawable.syn_wechat_n);
                qqRaido.setImageResource(R.drawable.syn_qq_n);
                qzoneRadio.setImageResource(R.drawable.syn_qzone_n);
                sinaRadio.setImageResource(R.drawable.syn_sina_n);

            }
        });
        qqRaido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQQCheck) {
                    synShareType = CampaignSynShareType.QQ;
                    qqRaido.setImageResource(R.drawable.syn_qq_a);
                    atIb.setImageResource(R.drawable.at_a);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.crusta));
                } else {
                    synShareType = CampaignSynShareType.SYNNO_CHECK;
                    qqRaido.setImageResource(R.drawable.syn_qq_n);
                    atIb.setImageResource(R.drawable.at_n);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.grey_light));
                }
                isQQCheck = !isQQCheck;
                isWechatMomentCheck = false;
                isWechatCheck = false;
                isQzoneCheck = false;
                isSinaCheck = false;

                wechatRadio.setImageResource(R.drawable.syn_wechat_n);
                wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_n);
                qzoneRadio.setImageResource(R.drawable.syn_qzone_n);
                sinaRadio.setImageResource(R.drawable.syn_sina_n);
            }
        });
        qzoneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQzoneCheck) {
                    synShareType = CampaignSynShareType.QZONE;
                    qzoneRadio.setImageResource(R.drawable.syn_qzone_a);
                    atIb.setImageResource(R.drawable.at_a);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.crusta));
                } else {
                    synShareType = CampaignSynShareType.SYNNO_CHECK;
                    qzoneRadio.setImageResource(R.drawable.syn_qzone_n);
                    atIb.setImageResource(R.drawable.at_n);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.grey_light));
                }
                isQzoneCheck = !isQzoneCheck;

                isWechatMomentCheck = false;
                isQQCheck = false;
                isWechatCheck = false;
                isSinaCheck = false;

                wechatRadio.setImageResource(R.drawable.syn_wechat_n);
                wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_n);
                qqRaido.setImageResource(R.drawable.syn_qq_n);
                sinaRadio.setImageResource(R.drawable.syn_sina_n);
            }
        });

        sinaRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSinaCheck) {
                    synShareType = CampaignSynShareType.SINA;
                    sinaRadio.setImageResource(R.drawable.syn_sina_a);
                    atIb.setImageResource(R.drawable.at_a);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.crusta));
                } else {
                    synShareType = CampaignSynShareType.SYNNO_CHECK;
                    sinaRadio.setImageResource(R.drawable.syn_sina_n);
                    atIb.setImageResource(R.drawable.at_n);
                    rewardCountTv.setTextColor(getResources().getColor(R.color.grey_light));
                }
                isSinaCheck = !isSinaCheck;

                isWechatMomentCheck = false;
                isQQCheck = false;
                isQzoneCheck = false;

                isWechatCheck = false;
                wechatRadio.setImageResource(R.drawable.syn_wechat_n);
                wechatMomentRadio.setImageResource(R.drawable.syn_wechatmoment_n);
                qqRaido.setImageResource(R.drawable.syn_qq_n);
                qzoneRadio.setImageResource(R.drawable.syn_qzone_n);
            }
        });

        // Shows how many characters remain under 3000 and turns the counter red once it goes
        // negative; for example 2990 characters show 10 in grey, 3005 show -5 in red, and an empty
        // field clears the counter.
        createDetailInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int length = s.length();
                    int contentCount = 0;
                    if (length == 0) {
                        detaileInfoCount.setText("");
                    } else {
                        contentCount = 3000 - length;
                        detaileInfoCount.setText("" + contentCount);
                        if (contentCount < 0) {
                            detaileInfoCount.setTextColor(0xffef1b0c);
                        } else {
                            detaileInfoCount.setTextColor(0xff999999);
                        }
                    }
                }
            }
        });

        createFishThemeTv = (EditText) findViewById(R.id.create_fishtheme_tv);
        createFishName = (EditText) findViewById(R.id.create_fish_name_tv);
        createPersonPrice = (EditText) findViewById(R.id.create_person_price);

        createTelPhone = (EditText) findViewById(R.id.create_tel_phone);
        fwTelPhone = (EditText) findViewById(R.id.fw_tel_phone);

        createFishMethod = (EditText) findViewById(R.id.fish_method);

        joinPersonCount = (EditText) findViewById(R.id.join_person_count);
        dayCount = (EditText) findViewById(R.id.day_count);


        joinAddress = (TextView) findViewById(R.id.join_address);
        // Opens the map picker for a campaign location; the result returns in onActivityResult
        // under REQUEST_CODE_LOCATION.
        joinAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationMapActivity.launchActivity(CreateCampaignActivity.this,
                        LocationMapActivity.LOCATION_SEND_CAMPAIGN_TYPE,REQUEST_CODE_LOCATION);
            }
        });

        createPostImageView = (ImageView) findViewById(R.id.create_posts_image);
        createPostImageView.setOnClickListener(this);

        startTimeTv = (TimeTextView) findViewById(R.id.start_time_tv);
        endTimeTv = (TimeTextView) findViewById(R.id.end_time_tv);

        // One time picker serves both fields; setTimeTv replaces its select listener on each call,
        // so a selection writes to whichever field opened it last.
        pwTime = new TimePopupWindow(CreateCampaignActivity.this, TimePopupWindow.Type.ALL);
        pwTime.setCyclic(true);
        // 时间的范围
        pwTime.setRange(2016, 2100);

        // The start field presets the picker to tomorrow at 05:00 and the end field to tomorrow at
        // 19:00.
        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeTv(5, startTimeTv);
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeTv(19, endTimeTv);
            }
        });
    }


    /**
     * Presets the picker to tomorrow at hour h, minute 0, shows it at the bottom of the root
     * layout, and on selection writes a formatted date and the raw millis into timeTv;
     * sendCampaignData sends the millis, while the text is only shown and checked for emptiness.
     */
    public void setTimeTv(int h,final TimeTextView timeTv) {
        Calendar calendar = Calendar.getInstance();
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);
        // Adding one to the day relies on Calendar being lenient by default, so a month end rolls
        // over: 31 January plus one becomes 1 February.
        int startDay = calendar.get(Calendar.DAY_OF_MONTH)+1;
        calendar.set(startYear, startMonth, startDay, h, 0);
        Date startDate = calendar.getTime();
        pwTime.showAtLocation((View) findViewById(R.id.create_campaing_layout), Gravity.BOTTOM,0,0,startDate);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The shown text holds year, month, day, hour and minute; verifyMethod strips
                    // its spaces, which only matters for its emptiness check.
                    String format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date.getTime());
                    timeTv.setText(""+format);
                    timeTv.setOriginTime(date.getTime());
                }
                @Override
                public void onClean() {
                    // Clearing empties the shown text, which makes verifyMethod reject the field.
                    timeTv.setText("");
                }

                });
    }


    /**
     * Validates, then disables the button and shows a progress view so the form cannot be
     * submitted twice while the upload runs; the post itself is sent only from onResult once the
     * image upload reports success.
     */
    public void onSubmitClick() {
        if(verifyMethod()){
            submitBtn.setEnabled(false);
            showProgressView = ZYFishProgressView.show(this, getResources().getString(R.string.release_campaign), false, null);
            // The activity is the upload listener, so the outcome arrives in onResult.
            QiniuUploadUitls.getInstance().uploadImage("fishpost", path, imageName, CreateCampaignActivity.this);
        }

    }


    /**
     * Copies every input into fields with spaces removed, then runs the checks in a fixed order
     * and stops at the first failure, showing its message; that order decides which problem the
     * user hears about first. Returns true only when all checks pass.
     */
    private boolean verifyMethod() {
        // replaceAll removes every ASCII space, not only the ends, so the lengths checked below
        // count characters without spaces; a title "a b" becomes "ab" and meets the 2-character
        // minimum.
        fishTheme = createFishThemeTv.getText().toString().trim().replaceAll(" ", "");
        telPhone = createTelPhone.getText().toString().trim().replaceAll(" ", "");
        fwPhone = fwTelPhone.getText().toString().trim().replaceAll(" ", "");
        personPrice = createPersonPrice.getText().toString().trim().replaceAll(" ", "");
        fishName = createFishName.getText().toString().trim().replaceAll(" ", "");
        detailInfo = createDetailInfo.getText().toString().trim().replaceAll(" ", "");
        startTime = startTimeTv.getText().toString().trim().replaceAll(" ", "");
        endTime = endTimeTv.getText().toString().trim().replaceAll(" ", "");


        fishMethod = createFishMethod.getText().toString().trim().replaceAll(" ", "");
        personCount = joinPersonCount.getText().toString().trim().replaceAll(" ", "");
        dCount = dayCount.getText().toString().trim().replaceAll(" ", "");
        jAddress = joinAddress.getText().toString().trim().replaceAll(" ", "");

        // Emptiness checks come first, before any length or range check.
        if(TextUtils.isEmpty(fishTheme)){
            onShowPointDialog(getResources().getString(R.string.fishtheme_tips));
            return false;
        }
        // path is set only when a cropped image returns, so this blocks submission without a
        // poster.
        if(TextUtils.isEmpty(path)){
            onShowPointDialog(getResources().getString(R.string.fish_post_tips));
            return false;
        }
        if(TextUtils.isEmpty(startTime)){
            onShowPointDialog(getResources().getString(R.string.fish_begin_time_post_tips));
            return false;
        }
        if(TextUtils.isEmpty(endTime)){
            onShowPointDialog(getResources().getString(R.string.fish_end_time_post_tips));
            return false;
        }
        if(TextUtils.isEmpty(fishName)){
            onShowPointDialog(getResources().getString(R.string.fish_targer_tips));
            return false;
        }

        if(TextUtils.isEmpty(personPrice)){
            onShowPointDialog(getResources().getString(R.string.fish_price_tips));
            return false;
        }

        if(TextUtils.isEmpty(fishMethod)){
            onShowPointDialog(getResources().getString(R.string.fish_method_tips));
            return false;
        }
        if(TextUtils.isEmpty(personCount)){
            onShowPointDialog(getResources().getString(R.string.fish_person_count_tips));
            return false;
        }
        if(TextUtils.isEmpty(jAddress)){
            onShowPointDialog(getResources().getString(R.string.fish_jh_address_tips));
            return false;
        }
        if(TextUtils.isEmpty(detailInfo)){
            onShowPointDialog(getResources().getString(R.string.fish_detail_tips));
            return false;
        }

        if(TextUtils.isEmpty(fwPhone)){
            onShowPointDialog(getResources().getString(R.string.fish_fw_tel_tips));
            return false;
        }

        if(TextUtils.isEmpty(telPhone)){
            onShowPointDialog(getResources().getString(R.string.fish_jj_tel_tips));
            return false;
        }

        // The title must be 2 to 30 characters after space removal.
        if((fishTheme.length() < 2) || (fishTheme.length() > 30)){
            onShowPointDialog(getResources().getString(R.string.fish_theme_error_tips));
            return false;
        }

        // Both phone numbers must be exactly 11 characters; only the length is checked here.
        if(fwPhone.length() != 11){
            onShowPointDialog(getResources().getString(R.string.fish_fw_tel_error_tips));
            return false;
        }
        if(telPhone.length() != 11){
            onShowPointDialog(getResources().getString(R.string.fish_jj_tel_error_tips));
            return false;
        }

        // The two numbers must differ; the comparison ignores case and spaces, which are already
        // gone from both.
        if(telPhone.trim().replaceAll(" ","").equalsIgnoreCase(fwPhone.trim().replaceAll(" ",""))){
            onShowPointDialog(getResources().getString(R.string.fish_tel_common_error_tips));
            return false;
        }

        if((fishName.length() < 2) || (fishName.length() > 15)){
            onShowPointDialog(getResources().getString(R.string.fish_targer_error_tips));
            return false;
        }

        if((fishMethod.length() < 2) || (fishMethod.length() > 15)){
            onShowPointDialog(getResources().getString(R.string.fish_method_error_tips));
            return false;
        }

        // personCount is parsed here and again in sendCampaignData; the allowed range is 1 to 50
        // inclusive.
        if((Integer.valueOf(personCount) < 1) || (Integer.valueOf(personCount)) > 50){
            onShowPointDialog(getResources().getString(R.string.fish_person_count_error_tips));
            return false;
        }

        // The price is checked by text length, 1 to 6 characters, not by numeric value.
        if((personPrice.length() < 1) || (personPrice.length() > 6)){
            onShowPointDialog(getResources().getString(R.string.fish_price_error_tips));
            return false;
        }

        // Detail text is limited to 1000 characters counted after space removal.
        if(detailInfo.length() > 1000){
            onShowPointDialog("活动须在1000个字以内");
            return false;
        }

        return true;

    }

    /**
     * Hides the keyboard and shows the gallery/camera chooser at the bottom of the root layout;
     * the popup is built once with this activity as its click listener, so its buttons reach
     * onClick.
     */
    public void onCreatePostImageViewClick() {
        hideSoft();
        if (mSelectPopupWindow == null) {
            mSelectPopupWindow = new SelectPopupWindow(this, this);
            mSelectPopupWindow.setPopupWindFirstBtnText("从手机相册选择");
            mSelectPopupWindow.setPopupWindSecondBtnText("拍照");

            mSelectPopupWindow.setPopupWindTipsVisible();

            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.create_campaing_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.create_campaing_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Hides the soft keyboard for the window of the view that currently has focus.
     */
    private boolean hideSoft() {
        return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Image selection is a two-step chain: a gallery or camera result launches
     * CropSquareImageActivity under REQUEST_CODE_PICTURE_CHOOSER, and only that crop result sets
     * path, imageName and the preview bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier selections are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE_CHOOSER) {
                path = data.getStringExtra("result_data");
                // The name is the part after the last separator; for /dir/pic.png, substring keeps
                // /pic.png and replaceAll strips the slash, leaving pic.png.
                imageName = path.substring(path.lastIndexOf(File.separator)).replaceAll("/", "");
                poastBitmap = BitmapFactory.decodeFile(path);
                createPostImageView.setImageBitmap(poastBitmap);

            } else if (requestCode == REQUEST_CODE_FROM_CAMERA) {
                // The camera writes to mCameraFile instead of returning data, so the crop screen
                // gets both the file URI and its absolute path.
                if (mCameraFile != null) {
                    Intent intent = new Intent(CreateCampaignActivity.this, CropSquareImageActivity.class);
                    intent.putExtra("uri", Uri.fromFile(mCameraFile));
                    intent.putExtra("image_path", mCameraFile.getAbsolutePath());
                    startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            } else if (requestCode == REQUEST_CODE_FROM_LOCAL_GALLERY) {
                // The gallery returns a content URI in data, which is passed to the crop screen
                // unchanged.
                if (data != null && data.getData() != null) {
                    Intent intent = new Intent(CreateCampaignActivity.this, CropSquareImageActivity.class);
                    intent.putExtra("uri", data.getData());
                    startActivityForResult(intent, REQUEST_CODE_PICTURE_CHOOSER);
                }
            }else if(requestCode == REQUEST_CODE_LOCATION) {
                        // Copies the picked place into the location fields and shows the address,
                        // which verifyMethod later requires to be non-empty.
                        Bundle bundle = data.getExtras();
                        locationAddress = bundle.getString("address");
                        locationProvince = bundle.getString("province");
                        locationCity= bundle.getString("city");
                        locationArea = bundle.getString("area");
                        locationLatitude = bundle.getDouble("latitude");
                        locationLongitude = bundle.getDouble("longitude");
                        joinAddress.setText("" + locationAddress);

                }

        }
    }

    /**
     * Routes clicks from the poster image and from the two chooser buttons; the first button opens
     * the gallery and the second the camera, each after dismissing the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_posts_image:
                onCreatePostImageViewClick();
                break;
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
        }

    }

    /**
     * Below API 19 a generic content chooser filtered to images is used; from 19 up the media
     * store picker is used. If no app can handle the intent, a toast is shown and an analytics
     * event records the device model.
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
        } catch (Throwable throwable) {
            Toast.makeText(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "chooseSystemImageError", AppUtils.getSystemModel());
        }
    }

    /**
     * Points the camera at a fixed file in the publish directory and waits for
     * REQUEST_CODE_FROM_CAMERA; the photo is then read from that file, not from the result intent.
     */
    public void chooseSystemImageCammer() {
        mCameraFile = new File(SingleObject.getInstance().getLocalPublishDirPath(), "ziyafish.png");
        if (mCameraFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));

            startActivityForResult(intent, REQUEST_CODE_FROM_CAMERA);
        }
    }


    /**
     * Location callback: unregisters at once so only one fix is handled, then requests reverse
     * geocoding; a non-null result is kept in mGpsInfoEntity and errors are ignored.
     */
    @Override
    public void onResponse(TencentLocation request) {
        if (mGpsInfoModel != null) {
            mGpsInfoModel.removeLocationResponse(this);
            mGpsInfoModel.publicGeoCodingRequest(request, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {

                        @Override
                        public void onResponse(CatchesGpsInfoEntity gpsInfo) {
                            if (gpsInfo != null) {
                                mGpsInfoEntity = gpsInfo;
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }
            );
        }
    }

    /**
     * On location failure the listener is removed and nothing else happens; the campaign location
     * still comes from the map picker.
     */
    @Override
    public void onErrorResponse(int error) {
        if (mGpsInfoModel != null) {
            mGpsInfoModel.removeLocationResponse(this);
        }
    }


    /**
     * Shows a one-button shaking alert with the given message; every validation failure goes
     * through here.
     */
    public void onShowPointDialog(String hintStr) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(hintStr)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();

                    }
                })
                .show();
    }

    /**
     * Exit confirmation: the cancel button only closes the dialog, while the confirm button closes
     * it and finishes the activity, dropping the form.
     */
    @Override
    public void onShowDialog(String hintStr) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(hintStr)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }



    /**
     * Success dialog that back and outside touches cannot dismiss, so its button is the only way
     * out; that button posts a ReleaseCampaignEvent with the server response, its share info, the
     * chosen channel and the ACTIVITY share type, then finishes.
     */
    public void onShowDialogWithTile(String titleStr, String hintStr, final CampaignResponseEntity object) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(hintStr)
                .withTitle(titleStr)
                .withDuration(700)
                .isCancelable(false)
                .isCancelableOnTouchOutside(false)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        ReleaseCampaignEvent event = new ReleaseCampaignEvent();
                        CatcheShareInfo catcheShareInfo = object.getCatcheShareInfo();
                        event.setCampaignResponseEntity(object);
                        event.setShareInfo(catcheShareInfo);
                        event.setSynShareType(synShareType);
                        event.setShareType("ACTIVITY");
                        EventBus.getDefault().post(event);
                        finish();

                    }
                })
                .show();
    }

    /**
     * Upload outcome: success moves on to sendCampaignData with the progress view still showing;
     * failure hides the progress view, shows a retry toast and re-enables the button so the user
     * can submit again.
     */
    @Override
    public void onResult(boolean rel, String mess) {
        if (rel) {
            sendCampaignData();
        } else {
            if (showProgressView != null && showProgressView.isShowing()) {
                showProgressView.dismiss();
            }
            Toast.makeText(this,"发布活动失败，请重试...",Toast.LENGTH_SHORT).show();
            submitBtn.setEnabled(true);

        }
    }









    /**
     * Builds the post from the values verifyMethod stored plus the location and image state, then
     * sends it; both callbacks hide the progress view and re-enable the button, and only success
     * goes on to the confirmation dialog.
     */
    private void sendCampaignData() {
        CampaignPostEntity entity = new CampaignPostEntity();
        entity.setIdentify(identify);
        // The channel is set only when one was chosen; with SYNNO_CHECK it stays unset.
        if (synShareType != null && !synShareType.equals(CampaignSynShareType.SYNNO_CHECK)) {
            entity.setChannel(returnToChannel(synShareType));
        }
        // Dates are the raw millis stored by the time picker, not the displayed text.
        entity.setBeginDate(startTimeTv.getOriginTime());
        entity.setEndDate(endTimeTv.getOriginTime());
        entity.setDesc(detailInfo);
        entity.setTitle(fishTheme);
        entity.setTargetFish(fishName);
        entity.setPrice(personPrice);
        entity.setTeamMobile(fwPhone);
        entity.setEmergentMobile(telPhone);
        entity.setPeopleCount(Integer.valueOf(personCount));
        // Day count has no check in verifyMethod, so it is optional and only sent when entered.
        if (!TextUtils.isEmpty(dCount)) {
            entity.setDayCount(Integer.valueOf(dCount));
        }
        entity.setFishingSkill(fishMethod);

        CatchesGpsInfoEntity catchesGpsInfo = new CatchesGpsInfoEntity();
        catchesGpsInfo.setAddress(locationAddress);
        LocationEntity location = new LocationEntity();
        location.setType("Point");
        // Longitude goes first, then latitude, the coordinate order of a GeoJSON Point.
        List<Double> coordinatesList = new ArrayList<>();
        coordinatesList.add(locationLongitude);
        coordinatesList.add(locationLatitude);
        location.setCoordinates(coordinatesList);
        catchesGpsInfo.setLocation(location);
        catchesGpsInfo.setArea(locationArea);
        catchesGpsInfo.setCity(locationCity);
        catchesGpsInfo.setProvince(locationProvince);
        entity.setBeginPoint(catchesGpsInfo);

        List<CatchesPageEntity> pagesList = new ArrayList<>();
        CatchesPageEntity page = new CatchesPageEntity();
        // Page size comes from the decoded poster, and the URL joins a fixed image host with
        // imageName, the same name used as the upload key.
        page.setHeight(poastBitmap.getHeight());
        page.setWidth(poastBitmap.getWidth());
        page.setImageUrl("http://images.example" + File.separator + imageName);
        pagesList.add(page);
        entity.setPage(pagesList);

        campaignViewModel.sendActivityPost(entity, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {

                    @Override
                    public void onResponse(CampaignResponseEntity object) {
                        if (showProgressView != null && showProgressView.isShowing()) {
                            showProgressView.dismiss();
                        }
                        submitBtn.setEnabled(true);
                        onHandleMainThreadPost(object);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showProgressView != null && showProgressView.isShowing()) {
                            showProgressView.dismiss();
                        }
                        submitBtn.setEnabled(true);
                    }
                }
        );
    }

    /**
     * Maps each selectable channel to the channel string put into the post; any other value, such
     * as SYNNO_CHECK, yields an empty string.
     */
    private String returnToChannel(CampaignSynShareType type){
        if(type == CampaignSynShareType.WECHAT){
            return "wechat";
        }else if(type == CampaignSynShareType.wechatmoment){
            return "wechatMoment";
        }else if(type == CampaignSynShareType.QQ){
            return "QQ";
        }else if(type == CampaignSynShareType.QZONE){
            return "QQSpace";
        }else if(type == CampaignSynShareType.SINA){
            return "sinaWeibo";
        }

        return "";

    }

    /**
     * Wraps the success dialog in a main-thread task so the dialog is built on the UI thread
     * whatever thread delivers the response.
     */
    private void onHandleMainThreadPost(final CampaignResponseEntity object) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            public void run() {
                onShowDialogWithTile("提交成功", "钓友，你的活动将在工作第一时间被审核 (工作时间: 9:00~18:00）", object);
            }
        });
    }







    /**
     * Removes the location listener so the shared GpsInfoModel no longer calls back into this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGpsInfoModel != null) {
            mGpsInfoModel.removeLocationResponse(this);
        }
    }





    public void onEventMainThread(String responseEntity) {

    }

    /**
     * Back is intercepted to ask for confirmation; the activity finishes only if the user confirms
     * in onShowDialog.
     */
    @Override
    public void onBackPressed() {
        onShowDialog("退出此次编辑?");
    }


    /**
     * Takes a View so it can serve as a layout click handler; it shows the same exit confirmation
     * as the back key.
     */
    public void onBackClick(View view) {
        onShowDialog("退出此次编辑?");
    }
}

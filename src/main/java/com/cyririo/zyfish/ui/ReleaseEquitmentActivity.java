/*
 * Builds and sends an equipment listing made of a title, a description, a price, a phone number, a
 * category, a wear level from the seek bar, up to nine photos, up to three product links and an
 * optional location. Photos arrive through intents into photoModelList, which is the upload list,
 * and are mirrored in photoModels, the grid items that end with an add tile. A send validates the
 * form, compresses every photo to JPEG, uploads each one, and counts the callbacks in onResult.
 * Once every upload succeeds, postEquitmentToServer posts a CatchesPostEntity, broadcasts a
 * ReleaseCatchesEvent and finishes. The category, the links and a picked location come back
 * through onActivityResult, and an automatic location comes from the GpsInfoModel listener.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.camera.photo.util.AnimationUtil;
import com.cyririo.zyfish.camera.photo.util.CommonUtils;
import com.cyririo.zyfish.domain.ProductEntityJSOMModel;
import com.cyririo.zyfish.domain.ProductInPostResponseJSONModel;
import com.cyririo.zyfish.domain.ProductResponseJSONModel;
import com.cyririo.zyfish.domain.ToolCategoryEntityJSOMModel;
import com.cyririo.zyfish.domain.catches.CatchesBitmapInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostUrlEntity;
import com.cyririo.zyfish.domain.catches.CatchesReleaseEntityResponse;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.fragment.widget.CustomSeekBar;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.thirdparty.compressor.Compressor;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.adapter.ReleasePhotoAdapter;
import com.cyririo.zyfish.ui.model.ReleasePhotoModel;
import com.cyririo.zyfish.ui.widget.ReleaseCatcheItem;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.ProductViewModel;
import com.cyririo.zyfish.viewModel.ToolsCategoryViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as its own listener for grid item delete, add and preview taps, for per-file
 * upload results, for location status and for seek bar changes.
 */
public class ReleaseEquitmentActivity extends Activity implements ReleaseCatcheItem.onDeleteClickListner,
        ReleaseCatcheItem.onAddPhotoClickListner,ReleaseCatcheItem.onPreviewClikcListner,QiniuUploadUitls.QiniuUploadUitlsListener,
        GpsInfoModel.LocationRequestStatus, CustomSeekBar.OnCustomSeekBarChangeProgressListener{


    /**
     * These are the intent keys read by parseIntentData. The DONE action replaces the whole grid
     * with the picker's selection, while FROM_CAMERA and NORMAL append the passed photos to what
     * is already shown.
     */
    public static final String EXTRA_PHOTO_PICKER_ACTION_KEY = "photoPickerAction";
    public static final String EXTRA_PHOTO_PICKER_ACTION_NORMAL = "photoPickerActionNormal";
    public static final String EXTRA_PHOTO_PICKER_ACTION_DONE = "photoPickerActionDone";
    public static final String EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA = "photoPickerActionFromCamera";

    private CustomSeekBar customSeekBar;
    private TextView changeTv;
    private EditText titleEt;
    private EditText descEt;
    private String descStr;
    private String titleStr;
    /**
     * This caps the grid. reloadPhotoAdapter appends the add tile only while fewer than nine items
     * are present, and onDeletecClick puts the tile back when a full list drops to eight.
     */
    private final int MAX_IMAGE_COUNT = 9;
    private GpsInfoModel mGpsInfoModel;
    private FrameLayout productInfoLayout;
    private ImageView productImageView;
    private TextView productNum;
    private TextView productPrice;
    private View productHoldView;
    private ImageView closeIv;
    private TextView tianjiaLianJie;
    private LinearLayout tianjialianjieLayout;
    private TextView linkTitle;
    /**
     * This holds the location sent with the post. The geocoding callback or the map picker fills
     * it, and choosing "not visible" in the picker sets it to null.
     */
    CatchesGpsInfoEntity mGpsInfoEntity;
    /**
     * This is the number of photos in the current send batch. onResult compares both counters
     * against it to decide when to post and when a failed batch is finished.
     */
    int needUploadCount = 0;
    private EditText priceEt;
    private EditText telEt;
    private String priceStr;
    private String telStr;
    Object uploadCountLock;
    /**
     * This counts the successful uploads of the batch. It is zeroed on the first failure, so a
     * batch that had any failure can no longer reach needUploadCount and trigger a post.
     */
    private int uploadSuccessCount;
    /**
     * This counts every upload callback, successful or not, so that a failed batch can be
     * recognised once all of its files have reported.
     */
    private int uploadResultCount;
    /**
     * This is set on the first failure of a batch, so the failure toast shows once per batch
     * rather than once per failed file.
     */
    boolean uploadFailed = false;
    private TextView relaseCatcheSendBtn;
    /**
     * This holds the compressed files of the current batch in photoModelList order. It supplies
     * the upload path and key for each file, and the width, height and name used in the post's
     * page list.
     */
    private List<CatchesBitmapInfoEntity> releaseBitmapInfo;
    private ToolCategoryEntityJSOMModel toolCategoryEntityJSOMModel;
    private LinearLayout selectTypeLinearLayout;
    private ImageView closeIv2;
    private ImageView closeIv3;
    private LinearLayout productNumLayout2;
    private LinearLayout productNumLayout3;
    private FrameLayout productInfoLayout2;
    private FrameLayout productInfoLayout3;
    private LinearLayout productNumLayout;
    private ImageView productImageView2;
    private ImageView productImageView3;
    private TextView productNum2;
    private TextView productNum3;
    private TextView productPrice2;
    private TextView productPrice3;
    private TextView linkTitle2;
    private TextView linkTitle3;
    /**
     * This holds the product links returned from the link editor under request 50000. Entries 0, 1
     * and 2 fill cards one to three, and the close buttons remove entries from it.
     */
    private List<ProductResponseJSONModel> copyProductResponseJsonModel;
    private LinearLayout canProductLayout;
    private TextView gpsInfoTv;
    private TextView noVisibleTv;
    /**
     * This blocks a second send while a batch is in flight. It is cleared when the post succeeds
     * or fails, or once a failed upload batch has fully reported back.
     */
    private boolean isSending = false;
    private int REQUEST_CODE_LOCATION = 1000;

    private TextView typeTv;
    private ZYFishProgressView showProgressView;
    private TextView releaseContentCount;
    /**
     * This is the list of photos that will be compressed and uploaded. photoModels only mirrors it
     * for display and also carries the add tile.
     */
    private List<PhotoModel> photoModelList;
    /**
     * This is static and is regenerated on every onCreate, then sent as the post's identify value.
     */
    private static String identify;

    private ReleasePhotoAdapter mReleasePhotoAdapter;
    private ArrayList<ReleasePhotoModel> photoModels;

    private ImageView release_tip_iv;

    /**
     * GridView
     */
    private ExpandGridView mExpandGridView;

    /**
     * The photo list travels as a Serializable extra under "selectPhotoData" and is omitted when
     * it is null. The action string decides how parseIntentData merges the list into the grid.
     */
    public static void launchActivity(final Context context, final List<PhotoModel> selectPhotoData,final String photoPickerAction){
        final Intent intent = new Intent(context,ReleaseEquitmentActivity.class);
        if(selectPhotoData != null){
            intent.putExtra("selectPhotoData",(Serializable) selectPhotoData);
        }
        intent.putExtra(EXTRA_PHOTO_PICKER_ACTION_KEY,photoPickerAction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //生成唯一标识
        identify =  SingleObject.getInstance().postDataIdentify();

        setContentView(R.layout.release_equitment_activity);
        StatusBarCompat.compat(this,getResources().getColor(R.color.black));

        uploadCountLock = new Object();
        //获取定位数据
        mGpsInfoModel = GpsInfoModel.getInstance();
        // Location updates start before the listener is registered. onResponse and onErrorResponse
        // each unregister the listener after the first report.
        mGpsInfoModel.startLocation();
        mGpsInfoModel.setLocationRequestStatus(this);


        // Views are bound first because the product-config callback writes to canProductLayout and
        // tianjiaLianJie.
        InitAppUI();

        feachProductInPostData();

        // Both lists must exist before initGridViewUI, because the adapter receives photoModels.
        // parseIntentData runs last because reloadPhotoAdapter notifies that adapter.
        photoModelList = new ArrayList<PhotoModel>();
        photoModels = new ArrayList<ReleasePhotoModel>();

        initGridViewUI();

        parseIntentData(getIntent());
    }

    /**
     *  初始化GridView UI.
     * */
    private void initGridViewUI(){
        mExpandGridView  = (ExpandGridView) this.findViewById(R.id.catches_photo_gridvew);
        mExpandGridView.setVisibility(View.VISIBLE);
        // The adapter shares the photoModels list itself, so code here mutates photoModels and
        // then calls notifyDataSetChanged to redraw. The activity is passed in as the item
        // listeners.
        mReleasePhotoAdapter = new ReleasePhotoAdapter(this,photoModels, CommonUtils.getWidthPixels(this),
                this,this,this);

        if(mExpandGridView != null){
            mExpandGridView.setAdapter(mReleasePhotoAdapter);
        }
    }

    private ProductInPostResponseJSONModel copyProductInPostResponseJSONModel;
    private boolean canProductUrlInPost = false;

    /**
     * 获取PostTool中的装备数据
     * */
    private void feachProductInPostData() {
        // The loading view is dismissed in both the success callback and the error callback.
        showProgressView = ZYFishProgressView.show(this, "加载中...", false, null);

        new ProductViewModel(this).feachPruductToolUrlInPost(new BaseViewModel.BaseRequestCallBack<ProductInPostResponseJSONModel>() {
            @Override
            public void onResponse(ProductInPostResponseJSONModel response) {
                copyProductInPostResponseJSONModel = response;

                dismissProgressView();

                if(response != null){
                    // A value of 1 shows the link section and 0 hides it. Any other value leaves
                    // its visibility unchanged, though the placeholder text is still applied.
                    int shouPublishGoods = response.getShouPublishGoods();
                    if(shouPublishGoods == 1){
                        canProductUrlInPost = true;

                        if(canProductLayout != null){
                            canProductLayout.setVisibility(View.VISIBLE);
                        }
                    }else if(shouPublishGoods == 0){
                        canProductUrlInPost = false;

                        if(canProductLayout != null){
                            canProductLayout.setVisibility(View.GONE);
                        }

                    }
                    String pushlishPlaceHolder = response.getPushlishPlaceHolder();
                    tianjiaLianJie.setText(""+pushlishPlaceHolder);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
            }
        });
    }

    /**
     * Parse Intent Data
     * */
    private void parseIntentData(final Intent intent) {
        if(intent != null){
            // The cast is unchecked, and the value is null when launchActivity was given no list.
            final List<PhotoModel> selectPhotoData = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
            final String photoPickAction = intent.getStringExtra(EXTRA_PHOTO_PICKER_ACTION_KEY);
            // With DONE, the grid is emptied and rebuilt from the picker's full selection, and
            // photoModelList is replaced by that same list object.
            if(TextUtils.equals(photoPickAction,EXTRA_PHOTO_PICKER_ACTION_DONE)){
                photoModels.clear();
                reloadPhotoAdapter(selectPhotoData);
                this.photoModelList = selectPhotoData;

            }else if(TextUtils.equals(photoPickAction,EXTRA_PHOTO_PICKER_ACTION_FROM_CAMERA)){

                if(photoModels.size() > 0){
                    //移除添加按钮
                    photoModels.remove(photoModels.size() -1);
                }
                reloadPhotoAdapter(selectPhotoData);
                this.photoModelList.addAll(selectPhotoData);
            }else if(TextUtils.equals(photoPickAction,EXTRA_PHOTO_PICKER_ACTION_NORMAL)){

                // NORMAL appends the photos to both the grid and photoModelList.
                if(photoModels.size() > 0){
                    //移除添加按钮
                    photoModels.remove(photoModels.size() -1);
                }
                // A null list still re-adds the add tile through reloadPhotoAdapter, which keeps
                // the grid's last item as the tile.
                reloadPhotoAdapter(selectPhotoData);
                if(selectPhotoData != null){
                    this.photoModelList.addAll(selectPhotoData);
                }
            }
        }
    }

    /**
     * reloadPhotoAdapter
     * */
    private void reloadPhotoAdapter(final List<PhotoModel> selectPhotoData) {
        // One non-add item is appended for each photo, carrying its original path. For example, an
        // empty grid given three photos becomes three photo items plus the add tile, four in all,
        // while nine photos give nine items and no tile.
        if(selectPhotoData != null && selectPhotoData.size() > 0){
            for(PhotoModel photoModel:selectPhotoData){
                ReleasePhotoModel releasePhotoModel = new ReleasePhotoModel();
                releasePhotoModel.setIsAddPhoto(false);
                releasePhotoModel.setOriginalPath(photoModel.getOriginalPath());

                photoModels.add(releasePhotoModel);
            }
        }

        if(photoModels.size() < MAX_IMAGE_COUNT){
            ReleasePhotoModel addReleasePhotoModel = new ReleasePhotoModel();
            addReleasePhotoModel.setIsAddPhoto(true);
            photoModels.add(addReleasePhotoModel);
        }
        mReleasePhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 界面入口
     * */
    private void InitAppUI() {
        // Binds every view and wires the click listeners. It must run before anything that touches
        // these fields.
        productHoldView = findViewById(R.id.product_hold_view);
        productNumLayout = (LinearLayout) findViewById(R.id.product_num_layout);
        canProductLayout = (LinearLayout) findViewById(R.id.can_product_layout);
        productInfoLayout = (FrameLayout) findViewById(R.id.product_info_layout);
        tianjiaLianJie = (TextView) this.findViewById(R.id.tianjialianjie);
        tianjiaLianJie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires an analytics event, then opens the link editor with the server-supplied
                // word, or an empty string, and the current link list so that existing links can
                // be edited. The editor's result returns as request 50000.
                MobclickAgent.onEvent(ReleaseEquitmentActivity.this, "c_t_a_goods");
                String descWord = "";
                if(copyProductInPostResponseJSONModel != null){
                    String urlWord = copyProductInPostResponseJSONModel.getUrlWord();
                    if(!TextUtils.isEmpty(urlWord)){
                        descWord = copyProductInPostResponseJSONModel.getUrlWord();
                    }
                }
                AddEquitmentLinkActivity.launchActivity(ReleaseEquitmentActivity.this,descWord,
                        copyProductInPostResponseJSONModel,copyProductResponseJsonModel);
            }
        });
        closeIv = (ImageView) findViewById(R.id.close_iv);
        closeIv2 = (ImageView) findViewById(R.id.close_iv_2);
        closeIv3 = (ImageView) findViewById(R.id.close_iv_3);

        release_tip_iv = (ImageView) this.findViewById(R.id.release_tip_iv);
        // The first-run tip is driven by the "isFirst" preference, which defaults to true. The tip
        // stays visible until it is tapped, and the tap commits false so it never shows again.
        final SharedPreferences sharedPreferences = getSharedPreferences("myReleaseEquitPreference", Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final boolean isFirstRelease = sharedPreferences.getBoolean("isFirst", true);
        if(isFirstRelease){
            release_tip_iv.setVisibility(View.VISIBLE);
        }
        release_tip_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("isFirst",false);
                editor.commit();
                release_tip_iv.setVisibility(View.GONE);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first card always displays entry 0, so closing it removes index 0. It then
                // clears the link label and re-evaluates the holder view.
                MobclickAgent.onEvent(ReleaseEquitmentActivity.this, "c_t_d_goods");
                if(copyProductResponseJsonModel !=null){
                    copyProductResponseJsonModel.remove(0);
                }
                productInfoLayout.setVisibility(View.GONE);
                tianjiaLianJie.setText("");
                shouldShowProductHoldeView();
            }
        });

        closeIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second card maps to index 1 while the first card is shown; otherwise it
                // maps to index 0.
                if(copyProductResponseJsonModel !=null){
                    if(copyProductResponseJsonModel.size() == 1){
                        copyProductResponseJsonModel.remove(0);
                    }else if(copyProductResponseJsonModel.size() ==2 || copyProductResponseJsonModel.size()==3){
                        // For example, with three links and card one still shown, this removes
                        // index 1. If card one was closed earlier and two links remain, it removes
                        // index 0.
                        copyProductResponseJsonModel.remove(productInfoLayout.getVisibility() == View.VISIBLE ? 1 : 0);
                    }
                }
                productInfoLayout2.setVisibility(View.GONE);
                tianjiaLianJie.setText("");
                shouldShowProductHoldeView();
            }
        });

        closeIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(copyProductResponseJsonModel !=null){
                    // The third card shows the last entry, so closing it removes index size-1,
                    // which is index 2 when three links are present.
                    copyProductResponseJsonModel.remove(copyProductResponseJsonModel.size()-1);
                }
                productInfoLayout3.setVisibility(View.GONE);
                tianjiaLianJie.setText("");
                shouldShowProductHoldeView();
            }
        });

        productNumLayout2 = (LinearLayout) findViewById(R.id.product_num_layout_2);
        productNumLayout3 = (LinearLayout) findViewById(R.id.product_num_layout_3);
        productInfoLayout2 = (FrameLayout) findViewById(R.id.product_info_layout2);
        productInfoLayout3 = (FrameLayout) findViewById(R.id.product_info_layout3);
        tianjialianjieLayout = (LinearLayout) findViewById(R.id.tianjialianjie_layout);
        productImageView2 = (ImageView) findViewById(R.id.product_image_2);
        productImageView3 = (ImageView) findViewById(R.id.product_image_3);
        productNum2 = (TextView) findViewById(R.id.product_num_2);
        productNum3 = (TextView) findViewById(R.id.product_num_3);
        productPrice2 = (TextView) findViewById(R.id.product_price_2);
        productPrice3 = (TextView) findViewById(R.id.product_price_3);
        linkTitle2 = (TextView) findViewById(R.id.link_title_2);
        linkTitle3 = (TextView) findViewById(R.id.link_title_3);

        productImageView = (ImageView) findViewById(R.id.product_image);
        productNum = (TextView) findViewById(R.id.product_num);
        productPrice = (TextView) findViewById(R.id.product_price);
        linkTitle = (TextView) findViewById(R.id.link_title);
        changeTv = (TextView) findViewById(R.id.change_tv);
        titleEt = (EditText) findViewById(R.id.title_et);
        descEt = (EditText) findViewById(R.id.desc_et);
        priceEt = (EditText) findViewById(R.id.price_et);
        telEt = (EditText) findViewById(R.id.tel_et);
        customSeekBar = (CustomSeekBar) findViewById(R.id.custom_seek_bar);
        typeTv = (TextView) findViewById(R.id.type_tv);
        selectTypeLinearLayout = (LinearLayout) findViewById(R.id.select_type_linearlayout);
        selectTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // onActivityResult reads the chosen category under request code 20000.
               SelectEquitmentTypeActivity.launchActivity(ReleaseEquitmentActivity.this);
            }
        });

        // Seek bar moves reach onCustomSeekBarChangeProgress, which records the wear level in
        // mOldth.
        customSeekBar.setmOnCustomSeekBarChangeProgressListener(this);

        relaseCatcheSendBtn = (TextView) findViewById(R.id.relase_catche_send);
        relaseCatcheSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendReleaseClick();
            }
        });

        releaseContentCount = (TextView)findViewById( R.id.release_content_count);

        gpsInfoTv = (TextView) findViewById(R.id.gps_info_tv);
        noVisibleTv = (TextView) findViewById(R.id.no_visible_tv);

        descEt = (EditText)findViewById(R.id.desc_et);
        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows 360 minus the text length, and 360 is the same limit
                // confirmationInformation enforces. For example, 350 characters show 10 in grey
                // and 365 characters show -5 in red, while an empty field shows nothing.
                if(s != null){
                    int length = s.length();
                    if(length == 0){
                        releaseContentCount.setText("");
                    }else{
                        int remainLength = (360 - length);
                        releaseContentCount.setText("" + (remainLength));
                        if(remainLength < 0){
                            releaseContentCount.setTextColor(0xffEF1B0C);
                        }else{
                            releaseContentCount.setTextColor(0xff999999);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDeletecClick(final ReleasePhotoModel mReleasePhotoModel, View v) {
        if(photoModels.contains(mReleasePhotoModel)){
            final AnimationUtil animationUtils = new AnimationUtil(getApplicationContext(), R.anim.dismiss_photo);
            animationUtils.setInterpolator(new LinearInterpolator()).setFillAfter(false).startAnimation(v);

            animationUtils.setOnAnimationEndLinstener(new AnimationUtil.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    String originalPath = mReleasePhotoModel.getOriginalPath();
                    boolean isAddNewPhoto = false;
                    // If the list held the maximum of nine photos, the grid had no add tile. This
                    // flag restores the tile once a photo has been removed.
                    if(photoModelList.size() == MAX_IMAGE_COUNT){
                        isAddNewPhoto = true;
                    }

                    // The photo is matched by original path, ignoring case. The loop breaks
                    // straight after the removal, because continuing a for-each over a list just
                    // modified would throw ConcurrentModificationException.
                    for (PhotoModel photoModel : photoModelList) {
                        if(originalPath.equalsIgnoreCase(photoModel.getOriginalPath())){
                            photoModelList.remove(photoModel);
                            break;
                        }
                    }

                    photoModels.remove(mReleasePhotoModel);
                    if(isAddNewPhoto){
                        ReleasePhotoModel addReleasePhotoModel = new ReleasePhotoModel();
                        addReleasePhotoModel.setIsAddPhoto(true);
                        photoModels.add(addReleasePhotoModel);
                    }

                    mReleasePhotoAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void shouldShowProductHoldeView(){
        // The holder view stays visible while at least one link entry remains.
        if(copyProductResponseJsonModel != null && copyProductResponseJsonModel.size() > 0){
            productHoldView.setVisibility(View.VISIBLE);
        }else{
            productHoldView.setVisibility(View.GONE);
        }
    }

    public void onSendReleaseClick(){
        // The button is disabled at once and re-enabled on a validation failure or a repeated tap.
        // After a valid send it stays disabled until onResult reports a failure or the post
        // callback returns.
        relaseCatcheSendBtn.setEnabled(false);

        if(!isSending){
            if(confirmationInformation()){
                isSending = true;
                showProgressViewDisplay("正在上传图片...");
                compressImageAndUpload();
            }else{
                relaseCatcheSendBtn.setEnabled(true);
            }
        }else{
            relaseCatcheSendBtn.setEnabled(true);
        }
    }

    /**
     * 校验输入信息.
     * */
    private boolean confirmationInformation(){

        int photoSize = photoModelList.size();
        boolean canRequest = false;

        titleStr = titleEt.getText().toString();
        descStr = descEt.getText().toString();
        priceStr = priceEt.getText().toString();
        telStr = telEt.getText().toString();

        if(TextUtils.isEmpty(titleStr)){
            Toast.makeText(this,"请输入标题...",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(descStr)){
            Toast.makeText(this,"请输入宝贝描述...",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(priceStr)){
            Toast.makeText(this,"请输入价格...",Toast.LENGTH_SHORT).show();
        }else if((!TextUtils.isEmpty(priceStr))&&(priceStr.length()>8)){
            Toast.makeText(this,"价格必须在0到1亿元之间",Toast.LENGTH_SHORT).show();
        }else if((!TextUtils.isEmpty(priceStr))&&(priceStr.length()<=8)&&(Integer.valueOf(priceStr)<1)){
            Toast.makeText(this,"价格必须在0到1亿元之间",Toast.LENGTH_SHORT).show();
        }else if(photoSize == 0){
            Toast.makeText(this,"请添加图片...",Toast.LENGTH_SHORT).show();
        }else if(toolCategoryEntityJSOMModel == null){
            Toast.makeText(this,"请输入装备分类...",Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(telStr)){
            Toast.makeText(this,"请输入联系电话...",Toast.LENGTH_SHORT).show();
        }else if(descStr.length() > 360){
            Toast.makeText(this,"商品描述须在360个字以内...",Toast.LENGTH_SHORT).show();
        }else if(titleStr.length() > 30){
            Toast.makeText(this,"标题须在30个字以内...",Toast.LENGTH_SHORT).show();
        }else{
            canRequest = true;
        }
        return canRequest;
    }

    /**
     *  压缩并上传图片.
     * */
    private void compressImageAndUpload(){
        // Each send starts a fresh batch with counters reset. Every photo is compressed on the
        // calling thread before any upload starts, so releaseBitmapInfo is complete when the
        // uploads begin.
        releaseBitmapInfo = new ArrayList<CatchesBitmapInfoEntity>();
        needUploadCount = photoModelList.size();
        uploadFailed = false;
        uploadSuccessCount = 0;
        uploadResultCount = 0;
        for(PhotoModel photoModel:photoModelList){
            String imagePath = photoModel.getOriginalPath();
            String bitmapName = SingleObject.getInstance().generatePostPictureName();
            String Path = SingleObject.getInstance().getLocalPublishDirPath();
            // Each image is capped at 720 by 1280 and given a freshly generated file name inside
            // the local publish directory.
            CatchesBitmapInfoEntity catchesBitmapInfoEntity = comparess(new File(imagePath),bitmapName,Path,720,1280);
            releaseBitmapInfo.add(catchesBitmapInfoEntity);
        }

        //上传
        if(releaseBitmapInfo != null && releaseBitmapInfo.size() > 0){
            for(CatchesBitmapInfoEntity catchesBitmapInfoEntity: releaseBitmapInfo){
                final String Path = catchesBitmapInfoEntity.getBitMapPath();
                final String bitmapName = catchesBitmapInfoEntity.getBitMapName();
                // Every file goes to the "fishpost" bucket, keyed by its generated name. Each
                // upload reports back once through onResult.
                QiniuUploadUitls.getInstance().uploadImage("fishpost", Path, bitmapName, this);
            }
        }
    }

    private CatchesBitmapInfoEntity comparess(final File file,final String picName,final String Path,final int width,final int height) {
        // Compresses to JPEG at quality 50 within the maximum width and height, writing into Path.
        File compressedImageFile = new Compressor.Builder(this)
                .setMaxWidth(width)
                .setMaxHeight(height)
                .setQuality(50)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Path)
                .build()
                .compressToFile(file);
        // The compressed file is renamed to the generated name, then decoded so its real pixel
        // dimensions can be recorded for the post.
        compressedImageFile = rename(compressedImageFile,picName);
        String AbsoluteFilepath = compressedImageFile.getAbsolutePath();

        CatchesBitmapInfoEntity catchesBitmapInfoEntity = new CatchesBitmapInfoEntity();
        Bitmap bitmap = BitmapFactory.decodeFile(AbsoluteFilepath);

        catchesBitmapInfoEntity.setBitMapPath(AbsoluteFilepath);
        catchesBitmapInfoEntity.setBitMapHeight(bitmap.getHeight());
        catchesBitmapInfoEntity.setBitMapWidth(bitmap.getWidth());
        // Path separators are stripped, so the stored name works both as the upload key and as the
        // last segment of the image URL built in postEquitmentToServer.
        catchesBitmapInfoEntity.setBitMapName(picName.replace(File.separator,""));

        return catchesBitmapInfoEntity;
    }


    /**
     *  上传时候重命名图片.
     */
    private File rename(File file, String newName) {
        // The target is built in the same directory. An existing file with that name is deleted
        // before renameTo, and the target path is returned whether or not the rename succeeded.
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            if (newFile.exists() && newFile.delete()) {
                Log.d("FileUtil", "Delete old " + newName + " file");
            }
            if (file.renameTo(newFile)) {
                Log.d("FileUtil", "Rename file to " + newName);
            }
        }
        return newFile;
    }

    /**
     * 添加图片
     */
    @Override
    public void onAddPhotoClick() {

        // Rebuilds photoModelList from the grid items, skipping the add tile and marking each
        // photo enabled and checked, so the picker opens with the current selection already
        // ticked.
        if(photoModels != null && photoModels.size() > 0){
            if(photoModelList != null && photoModelList.size() > 0){
                photoModelList.clear();
            }

            for(ReleasePhotoModel releasePhotoModel:photoModels){
                PhotoModel photoModel = new PhotoModel();
                photoModel.setIsEnabled(true);
                photoModel.setChecked(true);
                photoModel.setOriginalPath(releasePhotoModel.getOriginalPath());
                if(!releasePhotoModel.isAddPhoto()){
                    photoModelList.add(photoModel);
                }
            }
        }

        PhotoSelectorActivity.launchActivity(this,photoModelList,true,"current_equipment");
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It asks for confirmation first.
        onShowDialog("退出此次编辑?");
    }

    /**
     *  退出提示对话框.
     * */
    public void onShowDialog(final String message){
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        // Button 3 confirms, dismisses the dialog and finishes the activity, while button 2 only
        // dismisses it.
        dialogBuilder
                .withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                        ReleaseEquitmentActivity.this.finish();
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
     * 预览Photo.
     * */
    @Override
    public void onPreviewClick(int position) {
        Bundle b = new Bundle();
        // The preview receives the whole upload list plus the tapped position and hides its save
        // option.
        b.putSerializable("photos",(Serializable) photoModelList);
        b.putSerializable("position",position);
        b.putBoolean("isShowSave",false);
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtras(b);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_top,R.anim.fade_out);
    }

    /**
     *  七牛上传回调.
     * */
    @Override
    public void onResult(final boolean isSuccess,final String Key) {
        // Callbacks are serialised on the activity. For example, with three photos that all
        // succeed, the third callback brings the success count to 3 and triggers the post. If the
        // second fails instead, the count drops to 0, the progress view closes and the button is
        // re-enabled, and the third callback only raises the count to 1. The result count then
        // reaches 3, which clears isSending.
        synchronized(ReleaseEquitmentActivity.this) {
            uploadResultCount++;
            if (isSuccess){
                uploadSuccessCount++;
            }else{
                if(!uploadFailed){
                    Toast.makeText(this,"图片上传失败", Toast.LENGTH_LONG).show();
                    uploadFailed = true;
                    uploadSuccessCount = 0;
                }
                dismissProgressView();
                relaseCatcheSendBtn.setEnabled(true);
            }
            if (uploadSuccessCount == needUploadCount){
                //上传成功 提交给服务器
                postEquitmentToServer();
                // The success count is zeroed after posting, so any further callback cannot
                // trigger a second post.
                uploadSuccessCount = 0;
            }
            // A failed batch allows a new send only once every upload of it has reported back.
            if (uploadFailed && uploadResultCount == needUploadCount){
                isSending = false;
            }
        }
    }


    public void onCancleClick(View v){
        // Shows the same exit confirmation as the back button.
        onShowDialog("退出此次编辑?");
    }

    public void onLocationClick(View view){
        MobclickAgent.onEvent(this,"publishLocationIsAllow");
        // Fires an analytics event, then opens the map picker. Its result is handled under
        // REQUEST_CODE_LOCATION.
        LocationMapActivity.launchActivity(this, LocationMapActivity.LOCATION_SEND_CATCHE_TYPE, REQUEST_CODE_LOCATION);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and data is read without a null check.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_LOCATION) {
                Bundle b = data.getExtras();
                if (b != null) {
                    String isNoVisible = b.getString("novisible", "");
                    // The "novisible" choice drops the location, so the post is sent without GPS
                    // info.
                    if (!TextUtils.isEmpty(isNoVisible) && isNoVisible.equalsIgnoreCase("novisible")) {
                        mGpsInfoEntity = null;
                        gpsInfoTv.setText("所在位置不显示");
                        gpsInfoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.release_location_a), null, null, null);
                        noVisibleTv.setVisibility(View.GONE);
                    } else {
                        //地址
                        if (mGpsInfoEntity == null) {
                            mGpsInfoEntity = new CatchesGpsInfoEntity();
                        }

                        String markName = b.getString("address");
                        double latitude = b.getDouble("latitude");
                        double longitude = b.getDouble("longitude");

                        mGpsInfoEntity.setAddress(markName);

                        final LocationEntity locationEntity = new LocationEntity();
                        locationEntity.setType("Point");

                        // Coordinates are stored longitude first, then latitude, as in a GeoJSON
                        // Point.
                        final List<Double> coordinates = new ArrayList<Double>();
                        coordinates.add(longitude);
                        coordinates.add(latitude);
                        locationEntity.setCoordinates(coordinates);
                        mGpsInfoEntity.setLocation(locationEntity);

                        //定位信息，全部置为空
                        mGpsInfoEntity.setArea("");
                        mGpsInfoEntity.setCity("");
                        mGpsInfoEntity.setProvince("");

                        gpsInfoTv.setText(markName);
                        gpsInfoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.release_location_a), null, null, null);
                        noVisibleTv.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == 20000) {
                Bundle b = data.getExtras();
                // The chosen category's value is displayed here, and its code is sent later as the
                // tool type.
                toolCategoryEntityJSOMModel = (ToolCategoryEntityJSOMModel)b.getSerializable("toolCategory");
                String value = toolCategoryEntityJSOMModel.getValue();
                typeTv.setText(""+value);
            }else if(requestCode == 50000){
                Bundle b = data.getExtras();
                List<ProductResponseJSONModel> copyProductResponseJsonModel1 = (List<ProductResponseJSONModel>) b.getSerializable("addEquitLink");
                // The link list is replaced wholesale. All three cards are hidden, then cards one
                // to size are filled, so a size of 2 shows cards one and two. The holder view is
                // re-evaluated even for an empty result.
                this.copyProductResponseJsonModel = copyProductResponseJsonModel1;
                if(copyProductResponseJsonModel != null && copyProductResponseJsonModel.size() > 0 ){
                    productInfoLayout.setVisibility(View.GONE);
                    productInfoLayout2.setVisibility(View.GONE);
                    productInfoLayout3.setVisibility(View.GONE);
                    tianjiaLianJie.setText("已添加装备链接");

                    int size = copyProductResponseJsonModel.size();
                    if(size == 1){
                        productOneWithData();

                    }else if(size == 2){
                        productOneWithData();
                        productTwoWithData();
                    }else if(size == 3){
                        productOneWithData();
                        productTwoWithData();
                        productThreeWithData();
                    }
                }
                shouldShowProductHoldeView();
            }
        }
    }
/**
 * produce_three
 * */
    private void productThreeWithData() {
        // Fills card three from entry 2 and that entry's first entity. The first image is loaded
        // only when images exist, and the title is set only when it is non-empty. The sales row is
        // shown only when saleNum is above 0 and is not hidden here, and the price gets two
        // leading spaces.
        productInfoLayout3.setVisibility(View.VISIBLE);

        ProductResponseJSONModel mProductResonseJSONModel = copyProductResponseJsonModel.get(2);
        ProductEntityJSOMModel productEntityJSOMModel = mProductResonseJSONModel.getEntities().get(0);

        List<String> image_1 = productEntityJSOMModel.getImages();
        String title = productEntityJSOMModel.getName();
        String saleNumPrice = productEntityJSOMModel.getPrice();
        int saleNum = productEntityJSOMModel.getSaleNum();
        if(image_1 != null && image_1.size() > 0){
            final String images = image_1.get(0);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(this,images,productImageView3);
        }

        if(!TextUtils.isEmpty(title)){
            linkTitle3.setText(""+title);
        }

        if(saleNum > 0){
            productNumLayout3.setVisibility(View.VISIBLE);
        }

        productNum3.setText(""+saleNum);
        productPrice3.setText("  "+saleNumPrice);
    }
/**
 * produce_two
 * */
    private void productTwoWithData() {
        // Fills card two from entry 1 in the same way, using the card-two views.
        productInfoLayout2.setVisibility(View.VISIBLE);


        ProductResponseJSONModel mProductResonseJSONModel = copyProductResponseJsonModel.get(1);
        ProductEntityJSOMModel productEntityJSOMModel = mProductResonseJSONModel.getEntities().get(0);

        List<String> image_1 = productEntityJSOMModel.getImages();
        String title = productEntityJSOMModel.getName();
        String saleNumPrice = productEntityJSOMModel.getPrice();
        int saleNum = productEntityJSOMModel.getSaleNum();
        if(image_1 != null && image_1.size() > 0){
            final String images = image_1.get(0);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(this,images,productImageView2);
        }

        if(!TextUtils.isEmpty(title)){
            linkTitle2.setText(""+title);
        }

        if(saleNum > 0){
            productNumLayout2.setVisibility(View.VISIBLE);
        }

        productNum2.setText(""+saleNum);
        productPrice2.setText("  "+saleNumPrice);
    }
/**
 * produce_info
 * */
    private void productOneWithData() {
        // Fills card one from entry 0, using the first set of card views.
        productInfoLayout.setVisibility(View.VISIBLE);


        ProductResponseJSONModel mProductResonseJSONModel = copyProductResponseJsonModel.get(0);
        ProductEntityJSOMModel productEntityJSOMModel = mProductResonseJSONModel.getEntities().get(0);

        List<String> image_1 = productEntityJSOMModel.getImages();
        String title = productEntityJSOMModel.getName();
        String saleNumPrice = productEntityJSOMModel.getPrice();
        int saleNum = productEntityJSOMModel.getSaleNum();
        if(image_1 != null && image_1.size() > 0){
            final String images = image_1.get(0);
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(this,images,productImageView);
        }

        if(!TextUtils.isEmpty(title)){
            linkTitle.setText(""+title);
        }

        if(saleNum > 0){
            productNumLayout.setVisibility(View.VISIBLE);
        }

        productNum.setText(""+saleNum);
        productPrice.setText("  "+saleNumPrice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mGpsInfoModel != null){
            // The location listener is unregistered so that no reports reach a destroyed activity.
            mGpsInfoModel.removeLocationResponse(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(TencentLocation location) {
        if(mGpsInfoModel != null){
            // The listener is removed on the first fix, so only one geocoding request is made. A
            // successful response replaces mGpsInfoEntity and the label, while an error shows the
            // failure text and a toast.
            mGpsInfoModel.removeLocationResponse(this);

            mGpsInfoModel.publicGeoCodingRequest(location, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
                @Override
                public void onResponse(CatchesGpsInfoEntity response) {
                    if(response != null){
                        mGpsInfoEntity = response;
                        gpsInfoTv.setText(""+response.getAddress());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    gpsInfoTv.setText("所在位置定位失败");
                    Toast.makeText(ReleaseEquitmentActivity.this, "定位失败，请重新定位...", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onErrorResponse(int result) {
        // A location error also unregisters the listener. The user can still pick a location
        // through onLocationClick.
        mGpsInfoModel.removeLocationResponse(this);

        gpsInfoTv.setText("所在位置定位失败");
        Toast.makeText(ReleaseEquitmentActivity.this, "定位失败，请重新定位...", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest intent. parseIntentData then merges
        // its photos into the grid that already exists.
        setIntent(intent);
        parseIntentData(intent);
    }

    @Override
    public void onCustomSeekBarChangeProgress(int cursordoorValue,String cursorText,int oldthValue) {
        // The wear level is stored for the post, and the seek bar's cursor text is displayed.
        mOldth = oldthValue;
        changeTv.setText(""+cursorText);
    }

    private void showProgressViewDisplay(final String message){
        // The field is replaced by the newly shown view, which dismissProgressView later closes.
        showProgressView = ZYFishProgressView.show(this, message, false, null);
    }

    private void dismissProgressView(){
        if(showProgressView != null || showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }

    /**
     * This is the wear level sent when the seek bar is never moved.
     */
    private int mOldth = 10;

    /**
     * 发布接口
     * */
    public void postEquitmentToServer(){

        // Builds the post from the fields captured during validation and from the current batch's
        // releaseBitmapInfo.
        CatchesPostEntity catchesPostEntity = new CatchesPostEntity();

        String code = toolCategoryEntityJSOMModel.getCode();

        // Links are added only when the first entry has entities. Each entry contributes the URL
        // of its first entity.
        if(copyProductResponseJsonModel != null && copyProductResponseJsonModel.size() > 0 && copyProductResponseJsonModel.get(0).getEntities().size()>0){
            List<CatchesPostUrlEntity> products = new ArrayList<CatchesPostUrlEntity>();
            for(ProductResponseJSONModel productResponseJSONModel:copyProductResponseJsonModel){
                ProductEntityJSOMModel productEntityJSOMModel = productResponseJSONModel.getEntities().get(0);
                final String url = productEntityJSOMModel.getUrl();
                CatchesPostUrlEntity catchesPostUrlEntity = new CatchesPostUrlEntity();
                catchesPostUrlEntity.setUrl(url);
                products.add(catchesPostUrlEntity);
            }
            catchesPostEntity.setProducts(products);
        }

        catchesPostEntity.setIdentify(identify);
        // Fixed flags mark this post as an equipment listing, and mGpsInfoEntity may be null when
        // no location is shown.
        catchesPostEntity.setYuhuoType(1);
        catchesPostEntity.setGpsInfoEntity(mGpsInfoEntity);
        catchesPostEntity.setContactTel(telStr);
        catchesPostEntity.setToolType(code);
        catchesPostEntity.setDesc(descStr);
        catchesPostEntity.setOldth(mOldth);
        catchesPostEntity.setPrice(priceStr);
        catchesPostEntity.setTitle(titleStr);
        catchesPostEntity.setTagTool(1);

        if(releaseBitmapInfo != null && releaseBitmapInfo.size() > 0){
            List<CatchesPageEntity> page = new ArrayList<CatchesPageEntity>();
            for(CatchesBitmapInfoEntity catchesBitmapInfoEntity:releaseBitmapInfo){
                CatchesPageEntity catchesPageEntity = new CatchesPageEntity();

                catchesPageEntity.setHeight(catchesBitmapInfoEntity.getBitMapHeight());
                catchesPageEntity.setWidth(catchesBitmapInfoEntity.getBitMapWidth());
                // Each page URL joins a fixed image host with the same name that was passed as the
                // upload key, and carries the dimensions measured after compression.
                final String imageUrl = "http://img.example"+ File.separator+catchesBitmapInfoEntity.getBitMapName();
                catchesPageEntity.setImageUrl(imageUrl);
                page.add(catchesPageEntity);
            }
            catchesPostEntity.setPage(page);
        }

        new ToolsCategoryViewModel(this).postToolToServer(catchesPostEntity, new BaseViewModel.BaseRequestCallBack<CatchesReleaseEntityResponse>() {
            @Override
            public void onResponse(CatchesReleaseEntityResponse response) {
                // On success, a ReleaseCatchesEvent of type EQUIPMENT is posted on EventBus with
                // the returned entities and share info, then a toast is shown and the screen
                // finishes.
                dismissProgressView();

                ReleaseCatchesEvent releaseCatchesEvent = new ReleaseCatchesEvent();
                releaseCatchesEvent.setCatchesEntity(response.getEntities());
                releaseCatchesEvent.setCatcheShareInfo(response.getShareInfo());

                releaseCatchesEvent.setShareType("EQUIPMENT");
                releaseCatchesEvent.setEventEnum(ReleaseCatchesEvent.CatcheEventEnum.EQUIPMENT);

                MobclickAgent.onEvent(ReleaseEquitmentActivity.this, "harvestPublishSucessed");
                EventBus.getDefault().post(releaseCatchesEvent);

                Toast.makeText(ReleaseEquitmentActivity.this, "装备发送成功...", Toast.LENGTH_LONG).show();
                ReleaseEquitmentActivity.this.finish();

                isSending = false;
                relaseCatcheSendBtn.setEnabled(true);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the send state and the button are only reset, without a message. A
                // new send recompresses and re-uploads every photo, because compressImageAndUpload
                // starts a fresh batch.
                isSending = false;
                relaseCatcheSendBtn.setEnabled(true);
                dismissProgressView();
            }
        });
    }
}

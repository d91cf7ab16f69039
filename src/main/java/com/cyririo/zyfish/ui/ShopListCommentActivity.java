package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;
import com.cyririo.zyfish.domain.ShopCommentJSONModel;
import com.cyririo.zyfish.domain.ShopCommentMessageResponseJSONModel;
import com.cyririo.zyfish.domain.ShopCommentPagerModel;
import com.cyririo.zyfish.domain.ShopCommentPostJSONModel;
import com.cyririo.zyfish.domain.ShopCommentPostModel;
import com.cyririo.zyfish.domain.ShopCommentResponseJSONModel;
import com.cyririo.zyfish.thirdparty.qiniu.QiniuUploadUitls;
import com.cyririo.zyfish.ui.widget.shop.CustomRatingBar;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.SearchShopModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Review of a mall order (deep link action=order_comment): one block per goods item with stars,
 * text and up to 3 photos. The photo picker comes back here with the goods' id as callBackId
 * (report type "shop_catche_report"); the photos are uploaded, then the review is posted.
 */
public class ShopListCommentActivity extends CustomTitleBarActivity implements QiniuUploadUitls.QiniuUploadUitlsListener {

    public static final String REPORT_TYPE = "shop_catche_report";

    private String orderId;
    private LinearLayout goodsContainer;
    private List<ShopCommentJSONModel> goods = new ArrayList<ShopCommentJSONModel>();
    /**
     * Photos per goods id, as the picker last returned them. Goods that were never given photos
     * have no entry here.
     */
    private Map<String, List<PhotoModel>> photosByGoods = new HashMap<String, List<PhotoModel>>();
    /**
     * Row view per goods id. submit and postComments read each goods' text and stars from these
     * rows.
     */
    private Map<String, View> rowsByGoods = new HashMap<String, View>();
    private Map<String, List<ShopCommentPagerModel>> pagesByGoods;
    /**
     * Upload file name to goods id, rebuilt on every submit.
     */
    private Map<String, String> goodsByKey;
    /**
     * Uploads still outstanding for the current submit. The review is posted when this reaches 0.
     */
    private int pendingUploads;
    /**
     * Set by the first failed upload. Later results of the same submit are ignored, so only one
     * failure dialog appears.
     */
    private boolean uploadFailed;
    private ZYFishProgressView appProgressView;

    public static void launchActivity(Context context, String orderId) {
        Intent intent = new Intent(context, ShopListCommentActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * From the photo picker: the photos chosen for the goods callBackId. The open review screen
     * below the picker takes them (onNewIntent).
     */
    public static void launchActivity(Context context, String callBackId, List<PhotoModel> photoModels, String photoPickerAction, String reportType) {
        Intent intent = new Intent(context, ShopListCommentActivity.class);
        // CLEAR_TOP together with SINGLE_TOP closes the picker above the open review screen and
        // hands this intent to that screen's onNewIntent, instead of creating a second review
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("callbackid_key", callBackId);
        if (photoModels != null) {
            intent.putExtra("selectPhotoData", (Serializable) photoModels);
        }
        intent.putExtra("photoPickerAction", photoPickerAction);
        intent.putExtra("report_type", reportType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list_comment_layout);
        setHeaderTitle("评价晒单");
        setReturnVisible();
        setRightTitleBarText("提交");
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        goodsContainer = (LinearLayout) findViewById(R.id.shop_comment_goods_layout);
        orderId = getIntent().getStringExtra("order_id");
        new SearchShopModel(this).searchShopComment(orderId, new BaseViewModel.BaseRequestCallBack<ShopCommentResponseJSONModel>() {
            @Override
            public void onResponse(ShopCommentResponseJSONModel response) {
                if (response != null && response.getEntities() != null) {
                    goods = response.getEntities();
                }
                showGoods();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowDialog("加载失败");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String callBackId = intent.getStringExtra("callbackid_key");
        List<PhotoModel> photos = (List<PhotoModel>) intent.getSerializableExtra("selectPhotoData");
        // Only intents from the picker carry these extras. Any other intent changes nothing.
        if (callBackId == null || photos == null) {
            return;
        }
        // A camera shot is added to the goods' earlier photos. A gallery choice replaces them.
        if (TextUtils.equals(intent.getStringExtra("photoPickerAction"), "photoPickerActionFromCamera")
                && photosByGoods.get(callBackId) != null) {
            // The stored list is copied before adding, so it is not changed in place.
            List<PhotoModel> all = new ArrayList<PhotoModel>(photosByGoods.get(callBackId));
            all.addAll(photos);
            photos = all;
        }
        photosByGoods.put(callBackId, photos);
        View row = rowsByGoods.get(callBackId);
        if (row != null) {
            ((TextView) row.findViewById(R.id.shop_comment_photo_tv)).setText("图片(" + photos.size() + ")");
        }
    }

    private void showGoods() {
        goodsContainer.removeAllViews();
        rowsByGoods.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ShopCommentJSONModel model : goods) {
            // The goods id as a string is the key shared by the rows, the photos and the picker's
            // callBackId.
            final String key = String.valueOf(model.getIdValue());
            View row = inflater.inflate(R.layout.shop_list_comment_item, goodsContainer, false);
            ((TextView) row.findViewById(R.id.shop_comment_name_tv)).setText(model.getName());
            ((CustomRatingBar) row.findViewById(R.id.ratingBar)).setRating(5);
            row.findViewById(R.id.shop_comment_photo_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoSelectorActivity.launchShopReportActivity(ShopListCommentActivity.this, photosByGoods.get(key), REPORT_TYPE, key);
                }
            });
            rowsByGoods.put(key, row);
            goodsContainer.addView(row);
        }
    }

    /**
     * Uploads every chosen photo first (one failure stops the review), then posts all goods.
     */
    private void submit() {
        // There is nothing to submit until the goods list has loaded.
        if (goods.isEmpty()) {
            return;
        }
        // Every goods item needs non-blank text. The first empty one stops the submit before any
        // upload starts.
        for (ShopCommentJSONModel model : goods) {
            View row = rowsByGoods.get(String.valueOf(model.getIdValue()));
            if (TextUtils.isEmpty(((EditText) row.findViewById(R.id.release_content)).getText().toString().trim())) {
                onShowDialog("请输入评价内容");
                return;
            }
        }
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        pagesByGoods = new HashMap<String, List<ShopCommentPagerModel>>();
        goodsByKey = new HashMap<String, String>();
        uploadFailed = false;
        List<String[]> uploads = new ArrayList<String[]>();
        for (Map.Entry<String, List<PhotoModel>> entry : photosByGoods.entrySet()) {
            pagesByGoods.put(entry.getKey(), new ArrayList<ShopCommentPagerModel>());
            for (PhotoModel photo : entry.getValue()) {
                // For example, order 12, goods 7, third upload of this submit, at time t gives
                // shop_comment_12_7_2_t.jpg. The running index keeps names within one submit
                // apart.
                String name = "shop_comment_" + orderId + "_" + entry.getKey() + "_" + uploads.size() + "_" + System.currentTimeMillis() + ".jpg";
                uploads.add(new String[]{photo.getOriginalPath(), name});
                goodsByKey.put(name, entry.getKey());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only the size is read into options and no bitmap is
                // allocated. An unreadable file gives -1 for both width and height.
                BitmapFactory.decodeFile(photo.getOriginalPath(), options);
                pagesByGoods.get(entry.getKey()).add(new ShopCommentPagerModel("http://images.example" + File.separator + name,
                        options.outWidth, options.outHeight));
            }
        }
        pendingUploads = uploads.size();
        // With no photos chosen, the review is posted straight away.
        if (pendingUploads == 0) {
            postComments();
            return;
        }
        for (String[] upload : uploads) {
            QiniuUploadUitls.getInstance().uploadImage("fishpost", upload[0], upload[1], this);
        }
    }

    @Override
    public void onResult(final boolean success, String imageName) {
        // Results are handled on the UI thread, so pendingUploads and uploadFailed are only ever
        // changed from that one thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadFailed) {
                    return;
                }
                if (!success) {
                    uploadFailed = true;
                    dismissProgress();
                    onShowDialog("图片上传失败");
                    return;
                }
                // Only successes count down. With 3 uploads, the third success posts the review.
                pendingUploads--;
                if (pendingUploads == 0) {
                    postComments();
                }
            }
        });
    }

    private void postComments() {
        List<ShopCommentPostModel> comments = new ArrayList<ShopCommentPostModel>();
        for (ShopCommentJSONModel model : goods) {
            String key = String.valueOf(model.getIdValue());
            View row = rowsByGoods.get(key);
            // The rating is cut to a whole number: 4.5 stars is sent as 4.
            int stars = (int) ((CustomRatingBar) row.findViewById(R.id.ratingBar)).getRating();
            String text = ((EditText) row.findViewById(R.id.release_content)).getText().toString();
            // Goods without photos send an empty list, not null.
            List<ShopCommentPagerModel> pages = pagesByGoods.get(key);
            comments.add(new ShopCommentPostModel(model.getIdValue(), stars, text,
                    pages == null ? new ArrayList<ShopCommentPagerModel>() : pages));
        }
        new SearchShopModel(this).sendCommentData(new ShopCommentPostJSONModel(orderId, comments),
                new BaseViewModel.BaseRequestCallBack<ShopCommentMessageResponseJSONModel>() {
                    @Override
                    public void onResponse(ShopCommentMessageResponseJSONModel response) {
                        dismissProgress();
                        // On success, the server's info text is shown. Without it, only the
                        // progress view closes.
                        if (response != null && response.getInfo() != null) {
                            onShowDialog2(response.getInfo());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                        onShowDialog("上传失败");
                    }
                });
    }

    private void dismissProgress() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            // Cleared so that a second call does nothing.
            appProgressView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen, dropping any review text and photos entered so far.
        finish();
    }
}

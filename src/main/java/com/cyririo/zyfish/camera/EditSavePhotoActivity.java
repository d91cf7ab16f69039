/*
 * Shows a photo that was just taken, loaded from a file path and sized to a preview height, and
 * lets the user keep it or go back to the camera. The static launcher puts the path, heights,
 * rotation, earlier selection, an entry-type string and a callback id into the intent. onCreate
 * copies these into fields, and then initAppUi wires the buttons. Saving wraps the path in a
 * one-item PhotoModel list, sends it to the screen chosen by the entry type, and finishes. Cancel
 * and revoke both relaunch CameraActivity with the same selection, entry type and callback id.
 */
package com.cyririo.zyfish.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.mvp.view.activity.Stt_DetailActivity;
import com.cyririo.zyfish.ui.AddDiaoChangeActivity;
import com.cyririo.zyfish.ui.AddYuJuDianActivity;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.DiaoChangeCommentActivity;
import com.cyririo.zyfish.ui.DiaoChangeRenLingActivity;
import com.cyririo.zyfish.ui.DiaoChangeTuPianActivity;
import com.cyririo.zyfish.ui.FishShopCommentActivity;
import com.cyririo.zyfish.ui.FishShopRenLingActivity;
import com.cyririo.zyfish.ui.FishShopTuPianActivity;
import com.cyririo.zyfish.ui.JianyiReportActivity;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.ui.ReleaseEquitmentActivity;
import com.cyririo.zyfish.ui.ShopListCommentActivity;
import com.cyririo.zyfish.ui.WeatherReportActivity;
import com.cyririo.zyfish.ui.WentiReportActivity;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditSavePhotoActivity extends FragmentActivity{


    /**
     * Despite its name, this extra carries the image file path as a String, and initAppUi reads it
     * back with getStringExtra.
     */
    public final static String BITMAP_KEY = "bitmap_imagepath";

    /**
     * Holds the serializable list of photos picked before this shot. It is passed back unchanged
     * when the user returns to the camera.
     */
    private static final String EXTRA_SELECTED_PHOTO_KEY = "selectedPhotos";
    //旋转角度
    public final static String ROTATION_KEY = "rotation";
    //封面高度
    public final static String COVER_HEIGHT_KEY = "cover_height";
    //浏览区的高度
    public final static String IMAGE_HEIGHT_KEY = "image_height";

    /**
     * Kept only to hand back to CameraActivity. It is null when the launching intent had no such
     * extra.
     */
    private List<PhotoModel> selectedPhotos;

    /**
     * Decides the destination screen in returnPhotoUri, where it is compared case-insensitively.
     * It is also forwarded to CameraActivity.
     */
    private String currentEntryType;

    /**
     * Forwarded to the camera, and to the two report destinations whose launchers take a callback
     * id.
     */
    private String callBackIdKey;

    /**
     * Set in initAppUi and checked again when save is clicked, so a missing path cannot reach
     * returnPhotoUri.
     */
    private String imagePath;

    /**
     * selectedPhotos is cast to Serializable, so the caller's List must implement it (ArrayList
     * does). Otherwise the cast throws ClassCastException. The literal keys for entry type and
     * callback id must match the ones onCreate reads.
     */
    public static void launchActivity(Context context,String imagePath,int rotation,int coverHeight,int viewHeight,List<PhotoModel> selectedPhotos, String catcheAndEquipMentKey,String callbackKey) {
        Intent intent = new Intent(context,EditSavePhotoActivity.class);
        intent.putExtra(EXTRA_SELECTED_PHOTO_KEY, (Serializable) selectedPhotos);
        intent.putExtra(BITMAP_KEY, imagePath);
        intent.putExtra(ROTATION_KEY, rotation);
        intent.putExtra(COVER_HEIGHT_KEY, coverHeight);
        intent.putExtra(IMAGE_HEIGHT_KEY, viewHeight);
        intent.putExtra("catche_and_equipment_key",catcheAndEquipMentKey);
        intent.putExtra("callbackid_key", callbackKey);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an unchecked cast of whatever was stored under the key. It relies on
        // launchActivity having stored a List of PhotoModel.
        selectedPhotos = (List<PhotoModel>) getIntent().getSerializableExtra(EXTRA_SELECTED_PHOTO_KEY);
        currentEntryType = getIntent().getStringExtra("catche_and_equipment_key");
        callBackIdKey = getIntent().getStringExtra("callbackid_key");
        setContentView(R.layout.fragment_edit_save_photo);
        // 初始化状态颜色
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));

        // Runs after setContentView, because the findViewById calls inside need the inflated
        // layout.
        initAppUi();
    }

    private void initAppUi() {
        // Defaults to 0 when the extra is absent. decodeSampledBitmap then falls back to the
        // screen height for sampling.
        int imageViewHeight = getIntent().getIntExtra(IMAGE_HEIGHT_KEY, 0);
        imagePath = getIntent().getStringExtra(BITMAP_KEY);

        ImageView photo = (ImageView)findViewById(R.id.photo);
        // The layout params are changed in place during onCreate, before the first layout pass, so
        // the new height applies at first draw.
        photo.getLayoutParams().height = imageViewHeight;
        if (!TextUtils.isEmpty(imagePath)){
            // Decodes the file sampled down toward the view size. decodeFile returns null for
            // an unreadable file, and that leaves the view blank with no toast.
            photo.setImageBitmap(decodeSampledBitmap(imagePath, imageViewHeight));
        } else {
            // With no path, nothing is decoded and the save button shows this same toast again.
            Toast.makeText(EditSavePhotoActivity.this,"图片获取失败,请重新拍照",Toast.LENGTH_SHORT).show();
        }

        // Keeps the photo: it hands the path to returnPhotoUri, which launches the next screen and
        // finishes this one.
        findViewById(R.id.save_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(imagePath)) {
                    returnPhotoUri(imagePath);
                } else {
                    Toast.makeText(EditSavePhotoActivity.this,"图片获取失败,请重新拍照",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel discards this shot and reopens the camera with the earlier selection, then
        // finishes so this preview leaves the back stack.
        findViewById(R.id.cancle_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.launchActivity(EditSavePhotoActivity.this,selectedPhotos, currentEntryType, callBackIdKey);
                finish();
            }
        });

        // Same behaviour as cancel: the camera is relaunched with the unchanged selection and
        // context.
        findViewById(R.id.revoke_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.launchActivity(EditSavePhotoActivity.this,selectedPhotos, currentEntryType, callBackIdKey);
                finish();
            }
        });
    }

    /**
     * Decodes in two passes. With inJustDecodeBounds, the first pass only fills outWidth and
     * outHeight without allocating pixels. The loop doubles inSampleSize while both halved
     * dimensions still reach the target. For a 4000x3000 file, width 1080 and height 1500: size 1
     * gives 2000x1500, which is enough, so the size becomes 2. The next step gives 1000, which is
     * below 1080, so the file decodes at 2000x1500.
     */
    private Bitmap decodeSampledBitmap(String path, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The width target is the full screen width, not the ImageView's width.
        int reqWidth = getResources().getDisplayMetrics().widthPixels;
        if (reqHeight <= 0) {
            reqHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // When the bounds cannot be read, the out dimensions are not positive, the loop never runs
        // and the size stays 1.
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // This must be reset, or the second decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Builds a one-element list in which only the original path is set. It then runs through the
     * entry-type chain, where the first match wins. The four report types in the first test all go
     * to CatcheReportActivity with the callback id. "current_catche" and "release_report" both
     * open ReleaseDiaryActivity, the latter with the literal type. An empty or unmatched type
     * launches nothing.
     */
    public  void returnPhotoUri(String path){
        List<PhotoModel>savePhotoModels = new ArrayList<>();
        PhotoModel savePhotoModel = new PhotoModel();
        savePhotoModel.setOriginalPath(path);
        savePhotoModels.add(savePhotoModel);

        if (!TextUtils.isEmpty(currentEntryType) && (currentEntryType.equalsIgnoreCase("catche_report")||
        currentEntryType.equalsIgnoreCase("group_report")||
        currentEntryType.equalsIgnoreCase("webview_report") ||
        currentEntryType.equalsIgnoreCase("user_report"))){
            CatcheReportActivity.launchActivity(EditSavePhotoActivity.this, callBackIdKey, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_catche")){
            ReleaseDiaryActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType, null);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("current_equipment")){
            ReleaseEquitmentActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera");
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("weather_report")){
            WeatherReportActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("wenti_report")){
            WentiReportActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        }else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("jianyi_report")){
            JianyiReportActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("shop_catche_report")){
            ShopListCommentActivity.launchActivity(EditSavePhotoActivity.this, callBackIdKey, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        }else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("diaochang_report")){
            AddDiaoChangeActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("yujudian_report")){
            AddYuJuDianActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        }else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("diaochangrenling_report")){
            DiaoChangeRenLingActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("diaochangcomment_report")){
            DiaoChangeCommentActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("diaochangtupian_report")){
            DiaoChangeTuPianActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("fishshoptupian_report")){
            FishShopTuPianActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("fishshopcomment_report")){
            FishShopCommentActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("yujudianrenling_report")){
            FishShopRenLingActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        } else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("stt_report")){
            Stt_DetailActivity.launchActivity1(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", currentEntryType);
        }else if (!TextUtils.isEmpty(currentEntryType) && currentEntryType.equalsIgnoreCase("release_report")){
            ReleaseDiaryActivity.launchActivity(EditSavePhotoActivity.this, savePhotoModels, "photoPickerActionFromCamera", "release_report", null);
        }

        // Runs after every branch, including the no-match case, so this preview never stays behind
        // the next screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics library can time this screen's session.
        // Both calls are needed for the counts to balance.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

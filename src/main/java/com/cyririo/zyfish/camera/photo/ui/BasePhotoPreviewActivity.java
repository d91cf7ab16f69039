/*
 * Full-screen pager that previews photos, shows a position counter and can save the current photo
 * with a watermark. Subclasses fill photos, current, userNick and isShowSaveBtn, then call
 * bindData to attach the adapter. Page changes update current, the counter and the path the save
 * button reads. Saving runs on a worker thread: Glide loads the bitmap, BitmapWaterMark stamps the
 * nickname, and the JPEG is written to the public Pictures folder, announced to the media scanner
 * and reported by a toast on the UI thread.
 */
package com.cyririo.zyfish.camera.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.util.BitmapWaterMark;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 图片预览Activity 基类
 */
public class BasePhotoPreviewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    //返回键
    private ImageButton btnBack;
    //顶部布局
    private RelativeLayout layoutTop;
    //百分比，1/4
    private TextView tvPercent;
    //保存图片
    protected TextView saveTv;
    private ViewPager mViewPager;

    //图片集合
    protected List<PhotoModel> photos;
    //当前显示在第几张
    protected int current;
    //用户昵称，用作水印
    protected String userNick;

    //图片地址  用以保存
    private String currentImagePath;

    //是否显示保存按钮
    protected boolean isShowSaveBtn = false;

    /**
     * Only finds and wires the views; no adapter is set here, so the pager stays empty until
     * bindData is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopreview);
        StatusBarCompat.compat(this,getResources().getColor(R.color.black));
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top_app);
        btnBack = (ImageButton) findViewById(R.id.btn_back_app);
        tvPercent = (TextView) findViewById(R.id.tv_percent_app);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        saveTv = (TextView) findViewById(R.id.save_btn);
        saveTv.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * photos and current must be set before this call, since the adapter counts photos and
     * setCurrentItem jumps to current.
     */
    protected void bindData() {
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(current);
    }

    /**
     * Builds a new PhotoPreview for every page it instantiates and removes it when the pager drops
     * it; since instantiateItem returns the view itself, isViewFromObject compares by identity.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoPreview photoView = new PhotoPreview(getApplicationContext(), mViewPager);
            ((ViewPager) container).addView(photoView);
            photoView.loadImage(photos.get(position));
            // Tapping a photo closes the preview the same way as the back button.
            photoView.setOnClickListener(photoItemClickListener);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        current = arg0;
        updatePercent();
    }

    /**
     * Needs a non-empty photos list with current in range; with current 0 and four photos the
     * counter reads 1/4. It also records the page's original path for saving.
     */
    protected void updatePercent() {

        if (isShowSaveBtn) {
            saveTv.setVisibility(View.VISIBLE);
        } else {
            saveTv.setVisibility(View.INVISIBLE);
        }
        tvPercent.setText((current + 1) + "/" + photos.size());
        // 当前这一张 需要保存
        currentImagePath = photos.get(current).getOriginalPath();
    }

    private View.OnClickListener photoItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BasePhotoPreviewActivity.this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_app) {
            BasePhotoPreviewActivity.this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        } else if (v.getId() == R.id.save_btn) {
            //保存本地图片
            if (!TextUtils.isEmpty(currentImagePath)) {
                // Loading and writing the file use blocking calls, so they run off the UI thread;
                // an empty path makes the button do nothing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //水印
                        loadCacheBitMap();
                    }
                }).start();
            }
        }
    }

    /**
     * 读取缓存
     */
    private void loadCacheBitMap() {
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter();
            // Hardware bitmaps keep pixels in graphics memory only; disallowing them gives the
            // watermark step a bitmap software code can read.
            options.disallowHardwareConfig();
            // get() blocks this worker thread until Glide delivers the bitmap, fit-centred within
            // 500x500, and throws on interruption or a failed load.
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(currentImagePath)
                    .apply(options)
                    .into(500,500).get();
            if (bitmap != null) {
                createMark(bitmap);
            } else {
                // Fallback that decodes the file directly when Glide gives no bitmap and the path
                // names an existing file; otherwise nothing is saved and no toast appears.
                File file = new File(currentImagePath);
                if (file.exists()){
                    bitmap = BitmapFactory.decodeFile(currentImagePath);
                    createMark(bitmap);
                }
            }
        } catch (InterruptedException e) {
            // Load failures only print a stack trace; the user sees no toast.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建水印
     *
     * @param bitmap
     */
    private void createMark(Bitmap bitmap) {
        // A null bitmap, for instance when decoding fails, ends in a failure toast posted to the
        // UI thread, since this runs on the worker thread.
        if (bitmap != null) {
            String name = "";
            if (!TextUtils.isEmpty(userNick)) {
                name = userNick;
            }
            //添加水印
            try {
                Bitmap bitmapWithWaterMark = BitmapWaterMark.mark(bitmap, name);
                savePicture(bitmapWithWaterMark, currentImagePath);
            } catch (Exception e) {
                // Any exception from watermarking or saving is only logged, so no toast is shown
                // in that case.
                Log.d(e.toString());
            }

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BasePhotoPreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 把Bitmap bm转换为文件存储到sd卡中
     *
     * @param bm
     * @param name
     */
    private boolean savePicture(Bitmap bm, String name) {

        try {
            // The name is taken from the last '/' onward and keeps that slash, so '/dir/a.png'
            // becomes '/a.png'; a name without a dot gets '.jpg' appended.
            name = name.substring(name.lastIndexOf("/"));
            if (!name.contains(".")) {
                name = name + ".jpg";
            }
            // The target is a folder named after the app inside public Pictures; if it is missing
            // and mkdirs fails, the method returns false without a toast.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!file.exists()) {
                if(!file.mkdirs()){
                    return false;
                }
            }
            File f = new File(file.getPath() + "/" + name);
            if (f.exists()) {
                f.deleteOnExit();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The broadcast makes the media scanner index the new file so gallery apps list it.
            sendSystemBroadCastUri(f);
            // Toasts must be shown on the UI thread, hence runOnUiThread from this worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BasePhotoPreviewActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        } catch (FileNotFoundException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BasePhotoPreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BasePhotoPreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return false;
    }

    /**
     * 通知相册
     *
     * @param file
     */
    public void sendSystemBroadCastUri(File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Session pause and resume are reported to the analytics SDK in step with the activity
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

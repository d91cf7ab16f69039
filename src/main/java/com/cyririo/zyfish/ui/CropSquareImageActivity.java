/*
 * Lets the user frame an image behind a fixed crop window, rotate it if needed, and save the
 * framed region as a JPEG for a post, with the output at most twice as wide as it is tall. The
 * image is decoded from the intent's "uri" extra, downsampled toward 1080 pixels and shown in the
 * zoom view. The crop window's bounds become the zoom view's barrier once the window has focus. On
 * confirm, the window is mapped into bitmap coordinates and cropped to a width capped by the
 * view's width and a height capped at half that width. The result is then recompressed until it is
 * at most 200000 bytes and written under a generated post picture name. The path is returned as
 * "result_data" with RESULT_OK, while cancel and failure paths finish with RESULT_CANCELED.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.ui.widget.ZoomImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：图片裁剪,帖子宽高比为2:1.
 */

public class CropSquareImageActivity extends Activity {
    private static final String TAG = "CropSquareImageActivity";

    private View mCropWindow;
    private Button mBtnConfirm, mBtnCancel;
    private ImageButton mBtnRotate;
    private Bitmap mBitmapSrc;
    private ZoomImageView mZoomImageView;
    private String originPath;

    /**
     * Decode bound: the sample factor is the larger of the two integer ratios against 1080, with a
     * minimum of 1.
     */
    private static final int MAX_IMAGE_WIDTH = 1080;
    private static final int MAX_IMAGE_HEIGHT = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_square_image);
        //设置状态栏颜色
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        //获得剪切图片地址
        Uri src = getIntent().getParcelableExtra("uri");
        originPath = getIntent().getStringExtra("image_path");
        // This is null when the stream cannot be opened. The else branch then finishes without
        // wiring any views.
        mBitmapSrc = decodeBitmapFromUri(src);
        //进行图片的裁剪
        if (mBitmapSrc != null) {
            mZoomImageView = (ZoomImageView) findViewById(R.id.image);
            mZoomImageView.setImageBitmap(mBitmapSrc);
            initViews();
        } else {
            Toast.makeText(this, "图片不存在,请重新选择", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //设置裁剪框
        if (hasFocus && mZoomImageView != null) {
            mZoomImageView.setBarrier(new Rect(mCropWindow.getLeft(),
                    mCropWindow.getTop(), mCropWindow.getRight(), mCropWindow
                    .getBottom()));
        }
    }

    private void initViews() {
        mBtnConfirm = (Button) findViewById(R.id.confirm);
        mBtnCancel = (Button) findViewById(R.id.cancel);
        mCropWindow = findViewById(R.id.crop_window);
        mBtnRotate = (ImageButton) findViewById(R.id.rotate);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RectF src = new RectF(mCropWindow.getLeft(),
                        mCropWindow.getTop(), mCropWindow.getRight(),
                        mCropWindow.getBottom());
                Matrix base = mZoomImageView.getCurrentMatrix();
                //此处经过了一次矩阵的变化,得到剪切之后的长方形
                Matrix reverseBase = new Matrix();
                // The inverse of the view's current matrix maps the crop window from view
                // coordinates into the bitmap's pixels. For a matrix scaling by 2 and translating
                // by 100, an edge at 300 becomes 100.
                if (!base.invert(reverseBase)) {
                    Log.i(TAG, "matrix can not invert.");
                    setResult(Activity.RESULT_CANCELED);
                } else {
                    reverseBase.mapRect(src);
                    int left = (int) src.left;
                    int top = (int) src.top;
                    int right = (int) src.right;
                    int bottom = (int) src.bottom;
                    // The width is capped by the zoom view's width, and the height by half that
                    // width, which gives the 2:1 limit. For example, a 1000x600 bitmap region with
                    // a 1080-wide view gives 1000x500.
                    int width = Math.min((int) src.width(), mZoomImageView.getWidth());
                    int hight = Math.min((int) src.height(), width / 2);
                    Bitmap cropBitmap = mZoomImageView.getBitpmap();
                    // For that example, the fit-centre scale is min(1000/1000, 500/600), about
                    // 0.833, so the region is drawn about 833x500 with a left offset near 83.
                    Bitmap result = CropImage(cropBitmap, left,
                            top, right, bottom,
                            width,
                            hight);
                    // The compressed bytes are kept in memory first so their size can be checked
                    // before anything reaches the file.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 保存为本地文件
                    try {
                        //图片存储路径.
                        String filePath = SingleObject.getInstance().getLocalPublishDirPath() + File.separator + SingleObject.getInstance().generatePostPictureName();
                        int quality = 100;
                        result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        int bytes = baos.toByteArray().length;
                        //最大200KB
                        while (bytes > 200000) {
                            baos.reset();
                            result.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            bytes = baos.toByteArray().length;
                            quality -= 2;
                        }
                        // The whole buffer is written in one call with writeTo.
                        FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                        baos.writeTo(fileOutputStream);
                        // setResult comes after writeTo, so an IOException from writing skips it
                        // and the activity finishes with the default cancelled result.
                        setResult(
                                Activity.RESULT_OK,
                                new Intent().putExtra("result_data",
                                        filePath));
                    } catch (FileNotFoundException e) {
                        setResult(Activity.RESULT_CANCELED);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // This cleanup runs whether saving succeeded or failed.
                        try {
                            baos.flush();
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // finish runs on every path, including after a non-invertible matrix.
                finish();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        mBtnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the current bitmap a further 90 degrees and shows the new copy.
                mBitmapSrc = rotateBitmap(mBitmapSrc, 90);
                mZoomImageView.setImageBitmap(mBitmapSrc);
            }
        });
    }

    /**
     * 进行图片的剪切
     *
     * @param right     剪切右部标识
     * @param bottom    剪切底部标识
     * @param width     最终图片宽度
     * @param height    最终图片高度
     */
    private Bitmap CropImage(Bitmap bitmapSrc, int left, int top, int right,
                             int bottom, int width, int height) {
        // Clamping first means the source rectangle never extends past the bitmap, even if the
        // window was mapped outside the image.
        RectF srcCrop = new RectF(left, top, right, bottom);
        srcCrop = adjustPictureSrcRectF(srcCrop, bitmapSrc);
        RectF srcCopy = new RectF(srcCrop);
        //得到结果矩阵
        RectF dst = new RectF(0, 0, width, height);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(srcCrop, dst, Matrix.ScaleToFit.CENTER);
        // After this mapping, srcCopy is where the clamped source lands inside the width x height
        // output.
        matrix.mapRect(srcCopy);

        Paint mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);

        // The new RGB_565 bitmap is exactly the requested size. Any area outside srcCopy is not
        // drawn on.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        //进行图片的裁剪
        canvas.drawBitmap(bitmapSrc, fromRectF(srcCrop), fromRectF(srcCopy),
                mTextPaint);

        return bitmap;
    }

    /**
     * 根据URI获得Bitmap
     */
    private Bitmap decodeBitmapFromUri(Uri uri) {
        // A 4000x3000 image gives max(4000/1080, 3000/1080) = max(3, 2) = 3. Images within 1080
        // per side get 1. The first decode reads bounds only, and the second decodes pixels with
        // that sample size.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
            int scale = Math.max(Math.max(options.outWidth / MAX_IMAGE_WIDTH, options.outHeight / MAX_IMAGE_HEIGHT), 1);
            Log.d(TAG, "decodeBitmapFromUri scale is : " + scale);
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            Log.i(TAG, e.toString());
        }
        return null;
    }

    /**
     * 剪切的图片范围控制,不允许超出图片之外
     */
    private RectF adjustPictureSrcRectF(RectF src, Bitmap bp) {

        // The rectangle is modified in place, and the caller reassigns the same object.
        src.left = Math.max(src.left, 0);
        src.top = Math.max(src.top, 0);
        src.right = Math.min(src.right, bp.getWidth());
        src.bottom = Math.min(src.bottom, bp.getHeight());

        return src;
    }

    private Rect fromRectF(RectF f) {

        // Casting truncates fractional edges rather than rounding them.
        Rect r = new Rect();
        r.left = (int) f.left;
        r.top = (int) f.top;
        r.right = (int) f.right;
        r.bottom = (int) f.bottom;
        return r;
    }

    /**
     * 配置旋转
     */
    private Bitmap rotateBitmap(Bitmap origin, int alpha) {

        // Rotation is about the centre, and createBitmap sizes the result to the rotated bounds,
        // so 90 degrees swaps width and height. On OutOfMemoryError the original is returned
        // unchanged.
        int width = origin.getWidth();
        int height = origin.getHeight();

        Matrix matrix = new Matrix();
        matrix.setRotate(alpha, width / 2F, height / 2F);

        try {
            Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height,
                    matrix, true);
            return newBM;
        } catch (OutOfMemoryError e) {
            // 内存不足时返回原图
        }

        return origin;
    }

}

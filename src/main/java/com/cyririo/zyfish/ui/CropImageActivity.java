/*
 * Lets the user pan and zoom an image behind a fixed crop window, rotate it if needed, and save
 * the framed region as a JPEG whose path goes back to the caller. onCreate decodes the image from
 * the intent's "uri" extra with downsampling, gives it to the zoom view, and only then wires the
 * buttons. Once the window has focus, the crop window's bounds are passed to the zoom view. On
 * confirm, the crop window is mapped into bitmap coordinates, cropped and scaled to at most 480
 * pixels per side, saved under a generated avatar name, and returned as "result_data" with
 * RESULT_OK. Cancel, a decode failure, a non-invertible matrix or an output file that cannot be
 * opened all finish with RESULT_CANCELED.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 *   提供图片选取完成后的裁剪
 */

public class CropImageActivity extends Activity {

    private static final String TAG = "CropImageActivity";

    /**
     * The view that frames the crop area. Its left, top, right and bottom give the crop rectangle
     * in view coordinates, and these are read both for the zoom barrier and on confirm.
     */
    private View mCropWindow;
    private Button mBtnConfirm, mBtnCancel;
    private ImageButton mBtnRotate;
    /**
     * The bitmap currently shown. Each rotate tap replaces it with a new rotated copy.
     */
    private Bitmap mBitmapSrc;
    private ZoomImageView mZoomImageView;
    private String originPath;

    /**
     * Decode bound: images are subsampled by an integer factor based on how far either side
     * exceeds 1280 pixels.
     */
    private static final int MAX_IMAGE_WIDTH = 1280;
    private static final int MAX_IMAGE_HEIGHT = 1280;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        //设置状态栏颜色
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        Uri src = getIntent().getParcelableExtra("uri");
        originPath = getIntent().getStringExtra("image_path");
        // This is null when the stream cannot be opened. In that case initViews never runs, so
        // mZoomImageView stays null.
        mBitmapSrc = decodeBitmapFromUri(src);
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
        // Bounds are read here rather than in onCreate because the crop window has no laid-out
        // position until the window is shown. The null check covers the decode-failure path, where
        // the views were never wired.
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
                Matrix reverseBase = new Matrix();
                // Inverting the view's current matrix lets the crop window, given in view
                // coordinates, be mapped into the bitmap's pixel space. For a matrix that scales
                // by 2 and translates by 100, a window edge at 300 maps back to 100.
                if (!base.invert(reverseBase)) {
                    Log.i(TAG, "matrix can not invert.");
                    setResult(Activity.RESULT_CANCELED);
                } else {
                    reverseBase.mapRect(src);
                    Bitmap cropBitmap = mZoomImageView.getBitpmap();
                    // Coordinates are truncated to int, and the output is capped at 480 per side.
                    // For example, a 600x300 bitmap region gets a 480x300 target.
                    Bitmap result = CropImage(cropBitmap, (int) src.left,
                            (int) src.top, (int) src.right, (int) src.bottom,
                            Math.min((int) src.width(), 480),
                            Math.min((int) src.height(), 480));
                    // 保存为本地文件
                    try {
                        //头像的存储路径
                        String filePath = SingleObject.getInstance().getLocalPublishDirPath() + File.separator + SingleObject.getInstance().generateAvatarPictureName();
                        result.compress(Bitmap.CompressFormat.JPEG, 100,
                                new FileOutputStream(filePath));
                        // The caller receives the saved file's path, not the bitmap itself.
                        setResult(
                                Activity.RESULT_OK,
                                new Intent().putExtra("result_data",
                                        filePath));
                    } catch (FileNotFoundException e) {
                        setResult(Activity.RESULT_CANCELED);
                    }
                }
                // finish runs on every branch, so the activity closes with whichever result was
                // set, including the cancel from a non-invertible matrix.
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
                // Each tap turns the current bitmap a further 90 degrees and reassigns it, so four
                // taps restore the starting orientation.
                mBitmapSrc = rotateBitmap(mBitmapSrc, 90);
                mZoomImageView.setImageBitmap(mBitmapSrc);
            }
        });
    }

    /**
     * Clamps the source rectangle to the bitmap, then draws it into a new width x height RGB_565
     * bitmap, scaled uniformly and centred. For example, a 600x300 source into 480x300 scales by
     * min(480/600, 300/300) = 0.8 to 480x240 placed at top 30, which leaves the rows above and
     * below unfilled.
     */
    private Bitmap CropImage(Bitmap bitmapSrc, int left, int top, int right,
                             int bottom, int width, int height) {
        RectF srcCrop = new RectF(left, top, right, bottom);
        srcCrop = adjustPictureSrcRectF(srcCrop, bitmapSrc);
        RectF srcCopy = new RectF(srcCrop);

        RectF dst = new RectF(0, 0, width, height);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(srcCrop, dst, Matrix.ScaleToFit.CENTER);
        // After this call, srcCopy holds the destination rectangle, which is the clamped source
        // after the fit-centre mapping.
        matrix.mapRect(srcCopy);

        Paint mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapSrc, fromRectF(srcCrop), fromRectF(srcCopy),
                mTextPaint);

        return bitmap;
    }

    /**
     * Decodes twice: first bounds only, then pixels with inSampleSize. A 4000x3000 image gives
     * max(4000/1280, 3000/1280) = max(3, 2) = 3. Any image within 1280 per side gives 0 from
     * integer division and is raised to 1. RGB_565 uses half the memory per pixel of ARGB_8888.
     */
    private Bitmap decodeBitmapFromUri(Uri uri) {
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
     * Clamps the rectangle in place to the bitmap's bounds, so drawing never reads outside the
     * bitmap. The same RectF is returned.
     */
    private RectF adjustPictureSrcRectF(RectF src, Bitmap bp) {

        src.left = Math.max(src.left, 0);
        src.top = Math.max(src.top, 0);
        src.right = Math.min(src.right, bp.getWidth());
        src.bottom = Math.min(src.bottom, bp.getHeight());

        return src;
    }

    /**
     * The casts truncate toward zero, so fractional edges are dropped rather than rounded.
     */
    private Rect fromRectF(RectF f) {

        Rect r = new Rect();
        r.left = (int) f.left;
        r.top = (int) f.top;
        r.right = (int) f.right;
        r.bottom = (int) f.bottom;
        return r;
    }

    /**
     * Returns the original bitmap when the rotated copy cannot be allocated.
     */
    private Bitmap rotateBitmap(Bitmap origin, int alpha) {

        // createBitmap with a matrix sizes its result to the transformed bounds, so a 90-degree
        // turn swaps width and height.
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

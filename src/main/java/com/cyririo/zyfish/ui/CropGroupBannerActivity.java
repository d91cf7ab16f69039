/*
 * Lets the user crop a picked image into a banner with a 16:3 aspect ratio. onCreate decodes the
 * image from the "uri" extra, downsampled by an integer factor taken from its size relative to
 * 1280 pixels, and shows it in a ZoomImageView under a fixed crop window. On confirm, the window
 * is mapped into bitmap coordinates through the inverted view matrix, then cropped and scaled. The
 * result is written as a JPEG, and its path is returned in the "result_data" extra. Cancel, an
 * image that can't be decoded, or a matrix that can't be inverted all end with RESULT_CANCELED.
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

public class CropGroupBannerActivity extends Activity {


    private ZoomImageView mZoomImageView;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private ImageButton mBtnRotate;
    private Bitmap mBitmapSrc;
    private View mCropWindow;
    private static final String TAG = CropGroupBannerActivity.class.getSimpleName();
    /**
     * Bounds used in decodeBitmapFromUri to derive the sample factor.
     */
    private static final int MAX_IMAGE_WIDTH = 1280;
    private static final int MAX_IMAGE_HEIGHT = 1280;
    private String originPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_group_image);
        StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        Intent intent = getIntent();
        Uri uri = (Uri) intent.getParcelableExtra("uri");
        originPath = intent.getStringExtra("image_path");
        mBitmapSrc = decodeBitmapFromUri(uri);

        if (mBitmapSrc != null) {
            mZoomImageView = (ZoomImageView) findViewById(R.id.image);
            mZoomImageView.setImageBitmap(mBitmapSrc);
            initViews();
        } else {
            Toast.makeText(this, "图片不存在,请重新选择", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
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



    /**
     * The crop window's position is known only after layout. The zoom view's barrier is therefore
     * set when the window gains focus, and set again on every later focus gain.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && null != mZoomImageView) {
            mZoomImageView.setBarrier(new Rect(mCropWindow.getLeft(), mCropWindow.getTop(), mCropWindow.getRight(), mCropWindow.getBottom()));
        }
    }

    private void initViews() {
        mBtnConfirm = (Button) findViewById(R.id.confirm);
        mBtnCancel = (Button) findViewById(R.id.cancel);
        mCropWindow = findViewById(R.id.crop_window);
        mBtnRotate = (ImageButton) findViewById(R.id.rotate);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop window in view coordinates. Mapping it through the inverse of the image
                // matrix gives the same area in bitmap pixels.
                RectF rect = new RectF(mCropWindow.getLeft(), mCropWindow.getTop(), mCropWindow.getRight(), mCropWindow.getBottom());

                Matrix baseMatrix = mZoomImageView.getCurrentMatrix();
                Matrix matrixInvert = new Matrix();
                if (baseMatrix.invert(matrixInvert)) {
                    matrixInvert.mapRect(rect);
                } else {
                    Log.i(TAG, "matrix can not invert.");
                    CropGroupBannerActivity.this.setResult(Activity.RESULT_CANCELED);
                    CropGroupBannerActivity.this.finish();
                    return;
                }

                Bitmap bitmap = mZoomImageView.getBitpmap();
                int width = (int) rect.width();
                // The output height is fixed at 3/16 of the selection width, whatever the window's
                // own height; for example, a 640 px wide selection gives a 640x120 output.
                int height = width * 3 / 16;
                Bitmap result = CropGroupBannerActivity.this.CropImage(
                        bitmap, (int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom, width, height);

                try {
                    String imageDirPath = SingleObject.getInstance().getLocalPublishDirPath() + File.separator + SingleObject.getInstance().generateAvatarPictureName();
                    // Writes a quality-100 JPEG. If the file can't be opened the result is
                    // RESULT_CANCELED, and the activity finishes in both cases.
                    result.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(
                            imageDirPath));
                    CropGroupBannerActivity.this.setResult(RESULT_OK, new Intent().putExtra("result_data", imageDirPath));
                } catch (FileNotFoundException e) {
                    CropGroupBannerActivity.this.setResult(RESULT_CANCELED);
                }
                CropGroupBannerActivity.this.finish();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropGroupBannerActivity.this.setResult(RESULT_CANCELED);
                CropGroupBannerActivity.this.finish();
            }
        });

        mBtnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates the current bitmap by a further 90 degrees and replaces the one
                // shown.
                mBitmapSrc = rotateBitmap(mBitmapSrc, 90);
                mZoomImageView.setImageBitmap(mBitmapSrc);
            }
        });
    }

    /**
     * Clamps the source rectangle to the bitmap, then fits it into a newWidth x newHeight RGB_565
     * bitmap with ScaleToFit.CENTER. If the clamped area's ratio differs from the target, the
     * image is centred and the remaining area is left unpainted.
     */
    private Bitmap CropImage(Bitmap bitmapSrc, int left, int top,
                             int right, int bottom, int newWidth, int newHeight) {
        RectF rectSrc = new RectF(left, top, right, bottom);

        rectSrc = adjustPictureSrcRectF(rectSrc, bitmapSrc);

        RectF rectDst = new RectF(rectSrc);
        RectF rectTo = new RectF(0, 0, newWidth, newHeight);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectSrc, rectTo, Matrix.ScaleToFit.CENTER);
        matrix.mapRect(rectDst);

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight,
                Bitmap.Config.RGB_565);// 创建新图片

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmapSrc, fromRectF(rectSrc), fromRectF(rectDst), paint);

        return bitmap;
    }

    private Bitmap decodeBitmapFromUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);

            // The sample factor is the larger integer ratio to 1280, with a minimum of 1; for
            // example, a 4000x3000 image gives max(3, 2) = 3. The stream is opened a second time
            // because the first pass reads only the bounds.
            int scale = Math.max(options.outWidth / MAX_IMAGE_WIDTH, options.outHeight / MAX_IMAGE_HEIGHT);
            scale = Math.max(scale, 1);
            Log.d(TAG, "decodeBitmapFromUri scale is : " + scale);
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            Log.i(TAG, e.toString());
            return null;
        }
    }

    /**
     * Clips the rectangle in place to the bitmap bounds, so a crop window reaching past the image
     * edges samples only real pixels.
     */
    private RectF adjustPictureSrcRectF(RectF rectSrc, Bitmap bitmapSrc) {
        rectSrc.left = Math.max(rectSrc.left, 0.0f);
        rectSrc.top = Math.max(rectSrc.top, 0.0f);
        rectSrc.right = Math.min(rectSrc.right, bitmapSrc.getWidth());
        rectSrc.bottom = Math.min(rectSrc.bottom, bitmapSrc.getHeight());


        return rectSrc;
    }

    /**
     * Truncates each float edge toward zero.
     */
    private Rect fromRectF(RectF rect) {
        Rect r = new Rect();
        r.left = (int) rect.left;
        r.top = (int) rect.top;
        r.right = (int) rect.right;
        r.bottom = (int) rect.bottom;
        return r;
    }


    /**
     * Rotates around the bitmap centre with filtering. On OutOfMemoryError the input bitmap is
     * returned unrotated, so the tap has no visible effect.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.setRotate(rotate, w / 2f, h / 2f);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }
}

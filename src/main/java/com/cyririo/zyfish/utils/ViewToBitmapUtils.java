/*
 * Draws a laid-out view into a new bitmap. It also holds a private pipeline that shrinks a bitmap
 * by sampling it down toward 480x800. It then lowers JPEG quality until the data is under about
 * 200 KB. comp does the sampling and hands its result to compressImage.
 */
package com.cyririo.zyfish.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * @package com.cyririo.zyfish.utils
 */
public class ViewToBitmapUtils {

		/**
         * 把View对象转换成bitmap
         */
		public static Bitmap loadBitmapFromView(View view,boolean isTransParent) {
			if (view == null) {
				return null;
			}
			// Uses the view's current size, so the view must already be measured and laid out; a
			// zero width or height makes createBitmap throw. RGB_565 has no alpha channel, which
			// is why the transparent case uses ARGB_8888.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
					isTransParent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// Shifting by the negative scroll offset puts the scrolled, visible content at the
			// bitmap's origin.
			canvas.translate(-view.getScrollX(), -view.getScrollY());
			view.draw(canvas);



			// The rectangle is drawn at alpha 0. Under the paint's default blending, that leaves
			// the pixels already drawn as they are.
			if (isTransParent){
				//在上面绘制一层全透明的矩形

				//第一步：创建画笔
				Paint mPaint = new Paint();
				//第二步：设置颜色
				mPaint.setColor(Color.WHITE);
				//第三步：设置透明色
				mPaint.setAlpha(0);
				//第四步：绘制矩形
				canvas.drawRect(new Rect(0,0,view.getWidth(),view.getHeight()),mPaint);
			}


			return bitmap;
		}




	// 压缩大小
	private static Bitmap comp(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) {
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 重新压缩，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds true, decodeStream returns no bitmap and only fills outWidth and
		// outHeight.
		Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: a 1080x1920 image takes the height branch, so be = (int)(1920 / 800) = 2 and
		// the decode halves each side to 540x960. Images within 480x800 keep be at 1.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w <= h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap2);// 压缩好比例大小后再进行质量压缩
	}

	// 压缩质量
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Sizes are counted in whole KB by integer division, so the loop runs while the JPEG is
		// 201 KB or more. The first pass repeats quality 100, and each later pass lowers quality
		// by 2.
		while (baos.toByteArray().length / 1024 > 200) {
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 2;// 每次都减少2
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Decoding the compressed bytes gives a new bitmap that carries the JPEG quality loss; the
		// input bitmap is not changed.
		Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap2;
	}







}

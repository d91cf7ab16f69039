package com.cyririo.zyfish.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.R;

/**
 * Same single-toast scheme as ToastCommonErrorUtils, but with a centered layout.
 */
public class ToastUtils {
	private static Toast mToast = null;
	private static Handler mHandler = new Handler();
	private static Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			// toast隐藏后，将toast对象设置为空
			mToast.cancel();
			mToast = null;
		}
	};
	public static void showShortToast(Context context, String resId) {
		// 获得LayoutInflater对象，调用下面这个方法
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = layoutInflater.inflate(R.layout.custom_toast,
				null);
		// 得到自定义的view中定义的ID为toast_message的TextView，并设置text
		TextView toastText = (TextView) customView
				.findViewById(R.id.toast_message);
		// If a toast already exists, this view is not attached to it, so the text is also set on
		// the existing toast's view below.
		toastText.setText(resId);
		// 这个handler的作用主要是为了防止连续点击时，toast一闪一闪的现象
		mHandler.removeCallbacks(hideRunnable);
		// mToast becomes null only through hideRunnable, so a new toast is built only after the
		// last one has been hidden.
		if (mToast == null) {
			// 初始化一个toast
			mToast = new Toast(context);
			// 设置toast的显示时间
			mToast.setDuration(Toast.LENGTH_SHORT);
			// 设置toast在屏幕中的位置
			mToast.setGravity(Gravity.CENTER, 0, 0);
			// 将自定义的view显示出来
			mToast.setView(customView);
		} else {
			((TextView) mToast.getView().findViewById(R.id.toast_message))
					.setText(resId);
		}
		// 延迟1秒关闭
		mHandler.postDelayed(hideRunnable, 1000);
		mToast.show();
	}
}

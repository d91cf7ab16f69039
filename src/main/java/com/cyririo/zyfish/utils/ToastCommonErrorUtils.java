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
 * Shares one toast across calls, so repeated calls reuse it instead of stacking new toasts.
 */
public class ToastCommonErrorUtils{
	private static Toast mToast = null;
	/**
	 * The Handler is bound to the looper of the thread that first loads this class, so this class
	 * must first be used on a thread with a looper.
	 */
	private static Handler mHandler = new Handler();
	private static Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			// toast隐藏后，将toast对象设置为空
			mToast.cancel();
			mToast = null;
		}
	};
	/**
	 * The text is set on a freshly inflated view; a toast that already exists keeps its old view,
	 * so the text is also set on that view below.
	 */
	public static void showShortToast(Context context, String resId) {
		// 获得LayoutInflater对象，调用下面这个方法
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = layoutInflater.inflate(R.layout.custom_toast_common_error,
				null);
		// 得到自定义的view中定义的ID为toast_message的TextView，并设置text
		TextView toastText = (TextView) customView
				.findViewById(R.id.toast_message);
		toastText.setText(resId);
		// 这个handler的作用主要是为了防止连续点击时，toast一闪一闪的现象
		mHandler.removeCallbacks(hideRunnable);
		// Shown near the bottom, 220 px up, unlike ToastUtils, which centers its toast.
		if (mToast == null) {
			// 初始化一个toast
			mToast = new Toast(context);
			// 设置toast的显示时间
			mToast.setDuration(Toast.LENGTH_SHORT);
			// 设置toast在屏幕中的位置
			mToast.setGravity(Gravity.BOTTOM, 0, 220);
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

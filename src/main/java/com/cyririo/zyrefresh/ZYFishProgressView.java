/*
 * A Dialog showing a spinner frame animation and an optional message, built by the static show
 * factory with the Custom_Progress style and app_progress_layout. show and dismiss act on the
 * window only while the owning Activity is not finishing, and the spinner starts when the window
 * focus changes.
 */
package com.cyririo.zyrefresh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ZYFishProgressView extends Dialog {
	/**
	 * Set only by the themed constructor; while it is null, dismiss does nothing.
	 */
	Activity mParentActivity;

	public ZYFishProgressView(Context context) {
		super(context);
	}

	public ZYFishProgressView(Context context, int theme) {
		super(context, theme);
		// The context must be an Activity or this cast throws.
		mParentActivity = (Activity) context;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, gained or lost, and starts the spinner each time; the layout
		// must contain spinnerImageView with an AnimationDrawable background.
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
	}

	public void setMessage(CharSequence message) {
		// A null or empty message leaves the message view as it was.
		if (message != null && message.length() > 0) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

	public static ZYFishProgressView show(Context parentActivity,
									  CharSequence message, boolean indeterminate,
									  DialogInterface.OnCancelListener cancelable) {
		ZYFishProgressView dialog = new ZYFishProgressView(parentActivity,
				R.style.Custom_Progress);
		dialog.setTitle("");
		dialog.setContentView(R.layout.app_progress_layout);
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		// The indeterminate argument becomes the cancelable flag, and the listener argument is
		// installed as the cancel listener.
		dialog.setCancelable(indeterminate);
		dialog.setOnCancelListener(cancelable);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);

		Activity tmpActivity = (Activity) parentActivity;

		// The dialog is returned even when the activity is finishing, in which case it is never
		// shown.
		if (tmpActivity != null && !tmpActivity.isFinishing()) {
			dialog.show();
		}

		return dialog;
	}

	@Override
	public void dismiss() {
		if (mParentActivity != null && !mParentActivity.isFinishing()) {
			super.dismiss();
		}

	}
}

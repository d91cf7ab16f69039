/*
 * A countdown that drives a TextView. On each tick it disables the view and shows the remaining
 * whole seconds in a formatted resource string on a solid color. On finish it restores the
 * drawable background and default text and re-enables the view. The caller starts it with
 * CountDownTimer.start().
 */
package com.cyririo.zyfish.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cyririo.zyfish.R;

public class TimeCountUtils extends CountDownTimer {
	private TextView mTextView;
	private Context mContext;
	public TimeCountUtils(Context mContext,TextView mTextView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mContext = mContext;
		this.mTextView = mTextView;
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// Seconds are truncated by integer division, so 59,500 ms left shows 59.
		String wantString = String.format(mContext.getResources().getString(R.string.get_security_coder_time), millisUntilFinished/1000);
		mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.gren_color));
		mTextView.setText(wantString);
		mTextView.setEnabled(false);
	}
	@Override
	public void onFinish() {
		mTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_shape_bg));
		mTextView.setText(mContext.getResources().getString(R.string.get_security_tel_coder));
		mTextView.setEnabled(true);
	}

}

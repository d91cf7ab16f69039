/*
 * SeekBar that snaps its progress to steps of ten and reports each step as a grade from 0 to 10
 * with a matching label. Each constructor registers the bar as its own change listener.
 * onProgressChanged therefore rounds the raw value up to the next multiple of ten, writes that
 * value back with setProgress, and forwards the step, label and grade to the listener set through
 * setmOnCustomSeekBarChangeProgressListener. Installing a different OnSeekBarChangeListener on
 * this bar would replace this one and stop both the snapping and the reports.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface OnCustomSeekBarChangeProgressListener{
		/**
		 * seekBar onProgress next status change
		 * @param progress : (0,10,20,30,40,50,60,70,80,90,100)
		 * @param desString
		 * @param mode : (0,1,2,3,4,5,6,7,8,9,10)
		 */
		void onCustomSeekBarChangeProgress(int progress, String desString, int mode);
	}

	private OnCustomSeekBarChangeProgressListener mOnCustomSeekBarChangeProgressListener;

	public OnCustomSeekBarChangeProgressListener getmOnCustomSeekBarChangeProgressListener() {
		return mOnCustomSeekBarChangeProgressListener;
	}

	public void setmOnCustomSeekBarChangeProgressListener(OnCustomSeekBarChangeProgressListener mOnCustomSeekBarChangeProgressListener) {
		this.mOnCustomSeekBarChangeProgressListener = mOnCustomSeekBarChangeProgressListener;
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initCustomSeekBar();
	}

	public CustomSeekBar(Context context) {
		super(context);
		initCustomSeekBar();
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomSeekBar();
	}

	private void initCustomSeekBar(){
		setOnSeekBarChangeListener(this);
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int resultProgress = 0;
		String viewString = "";
		int resultMode = 0;
		// Exactly 0 maps to grade 0. Because 0 is taken here, the next branch's >=0 test only
		// admits 1 to 10, which all round up to 10. For example, a raw 37 falls in the 30-40
		// branch and becomes progress 40, grade 4.
		if(progress==0){
			resultProgress = 0;
			viewString = "0成新";
			resultMode = 0;
			// When the raw value is not already a multiple of ten, setProgress re-enters
			// onProgressChanged with the snapped value, which maps to itself. The listener then
			// hears the same step twice: once from the inner call and once from this one.
			seekBar.setProgress(0);
		} else if(progress>=0&& progress<=10){
			resultProgress = 10;
			resultMode = 1;
			viewString = "1成新";
			seekBar.setProgress(10);
		} else if(progress>10 && progress<=20) {
			resultProgress = 20;
			resultMode = 2;
			viewString = "2成新";
			seekBar.setProgress(20);
		} else if(progress>20 && progress<=30) {
			resultProgress = 30;
			resultMode = 3;
			viewString = "3成新";
			seekBar.setProgress(30);
		} else if(progress>30 && progress<=40) {
			resultProgress = 40;
			resultMode = 4;
			viewString = "4成新";
			seekBar.setProgress(40);
		} else if(progress>40 && progress<=50) {
			resultProgress = 50;
			resultMode = 5;
			viewString = "5成新";
			seekBar.setProgress(50);
		} else if(progress>50 && progress<=60) {
			resultProgress = 60;
			resultMode = 6;
			viewString = "6成新";
			seekBar.setProgress(60);
		} else if(progress>60 && progress<=70) {
			resultProgress = 70;
			resultMode = 7;
			viewString = "7成新";
			seekBar.setProgress(70);
		} else if(progress>70 && progress<=80) {
			resultProgress = 80;
			resultMode = 8;
			viewString = "8成新";
			seekBar.setProgress(80);
		} else if(progress>80 && progress<=90) {
			resultProgress = 90;
			resultMode = 9;
			viewString = "9成新";
			seekBar.setProgress(90);
		} else if(progress>90 && progress<=100) {
			resultProgress = 100;
			resultMode = 10;
			viewString = "全新";
			seekBar.setProgress(100);
		}
		// Reports on every change, whether from the user or from code, since fromUser is ignored.
		// Nothing is reported while no listener is set.
		onStopTruckCustomSeekBarCallBack(resultProgress,viewString,resultMode);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}


	private void onStopTruckCustomSeekBarCallBack(int progress,String desStr,int mode){
		OnCustomSeekBarChangeProgressListener dl = getmOnCustomSeekBarChangeProgressListener();
		if(dl!=null){
			dl.onCustomSeekBarChangeProgress(progress,desStr,mode);
		}
	}
}

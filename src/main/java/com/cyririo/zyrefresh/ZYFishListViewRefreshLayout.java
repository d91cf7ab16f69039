/*
 * Combines a ZYFishListView with a ZYClassicFrameLayout refresh container inflated from one
 * layout, plus an empty-state panel with a frame animation and a modal loading dialog. A ZYHandler
 * is attached through setZYHandle; setAutoRefresh and stopRefreshComplete post the container's
 * refresh start and finish. After changing the adapter's data callers invoke setContentShow, which
 * dismisses the dialog and shows the panel only when the adapter is empty. A tap on the panel
 * triggers a refresh and opens the dialog, tracked in the show field.
 */
package com.cyririo.zyrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYClassicFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

public class ZYFishListViewRefreshLayout extends FrameLayout {

	private ZYFishListView mZYFishListView;

	private ZYClassicFrameLayout mFishRefreshLayout;

	private RelativeLayout mEmptyView = null;

	/**
	 * Frame animation from the weep image's background, started with the empty panel and stopped
	 * when it hides.
	 */
	private AnimationDrawable animationDrawable;
	private TextView tipTv;
	private ImageView weepIv;
	/**
	 * Text for the empty panel, used only when it is non-empty at the moment the panel is shown.
	 */
	private String tipContent;

	public ZYFishListViewRefreshLayout(Context context) {
		super(context);

		initFishUI(context);
	}

	public ZYFishListViewRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFishUI(context);
	}

	public ZYFishListViewRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFishUI(context);
	}

	public void initFishUI(Context context) {
		// The layout is attached to this view as root, so each id looked up below must be present
		// in it.
		View mLayout = LayoutInflater.from(context).inflate(R.layout.fish_listview_refresh_layout, this);

		mZYFishListView = (ZYFishListView) mLayout.findViewById(R.id.zy_fish_listView);
		mEmptyView = (RelativeLayout)mLayout.findViewById(R.id.refresh_empty_layout);
		// Tapping the empty panel retries: an automatic refresh is scheduled and the loading
		// dialog opened.
		mEmptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAutoRefreshAndShowLoadingProgress();
			}
		});
		weepIv = (ImageView)mLayout.findViewById(R.id.weep_iv);
		tipTv = (TextView)mLayout.findViewById(R.id.tip_tv);
		// Requires an AnimationDrawable background on the weep image.
		animationDrawable = (AnimationDrawable) weepIv.getBackground();
		mFishRefreshLayout = (ZYClassicFrameLayout) mLayout.findViewById(R.id.fish_refresh_layout);
		// These container options are set once here; no setter on this class changes them later.
		mFishRefreshLayout.setPullToRefresh(false);
		mFishRefreshLayout.setEnabledNextPtrAtOnce(true);
		mFishRefreshLayout.disableWhenHorizontalMove(true); // 默认禁止水平滑动
		mFishRefreshLayout.setLastUpdateTimeRelateObject(this);
	}

	public void setZYHandle(ZYHandler zyHandler){
		mFishRefreshLayout.setPtrHandler(zyHandler);
	}

	/**
	 * Null until the empty panel is first tapped; each tap stores a new dialog here.
	 */
	private ZYFishProgressView show;

	private void setAutoRefreshAndShowLoadingProgress() {
		setAutoRefresh();
		showLoadingProgress();

	}

	private void showLoadingProgress() {
		// The dialog factory casts the context to Activity, so this view needs an Activity
		// context; the dialog is cancelable and has no cancel listener.
		show = ZYFishProgressView.show(getContext(), "加载数据中...", true, null);
	}

	private void dismissLoadingProgress() {
		if (show != null) {
			show.dismiss();
		}
		if (show !=null && show.isShowing()){
			show.dismiss();
		}
	}



	/**
	 * Posts autoRefresh to run 100 ms later on the UI thread; repeated calls each post their own
	 * run.
	 */
	public void setAutoRefresh() {
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				mFishRefreshLayout.autoRefresh();
			}
		}, 100);

	}

	/**
	 * Same 100 ms delay as setAutoRefresh, so when both are called in order the completion runs
	 * second.
	 */
	public void stopRefreshComplete() {
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				mFishRefreshLayout.refreshComplete();
			}
		}, 100);

	}

	public void setFishListViewRefreshLayoutEnble(boolean enble) {
		mFishRefreshLayout.setEnabled(enble);
	}

	public void setInterceptListViewFirstItemTouchEvent(boolean isInterceptTouchEvent) {
	}

	public ZYFishListView getZYFishListView(){
		return mZYFishListView;
	}

	public RelativeLayout getEmptyView(){
		return mEmptyView;
	}

	/**
	 * Reports empty only for a set adapter with a count of zero; a missing adapter is treated as
	 * not empty.
	 */
	private boolean isFishListViewEmptyDisplay(){
		if (mZYFishListView != null
				&& mZYFishListView.getAdapter() != null
				&& mZYFishListView.getAdapter().getCount() <= 0 ) {
			return true;
		}
		return false;
	}
	/**
	 * Hides the panel and dismisses the dialog before the emptiness check, so a list with 3 items
	 * ends with the panel hidden and a list with 0 items ends with it shown and animating.
	 */
	public void setContentShow(){
		if (mEmptyView !=null ){
			hideEmptyViewWithNoWeepAnimation();
			dismissLoadingProgress();
			if (isFishListViewEmptyDisplay()){
				showEmptyViewWithWeepAnimation();
			}
		}
	}

	private void showEmptyViewWithWeepAnimation(){
		if (!TextUtils.isEmpty(tipContent)){
			tipTv.setText(tipContent + "");
		}

		mEmptyView.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	private void hideEmptyViewWithNoWeepAnimation(){
		mEmptyView.setVisibility(GONE);
		animationDrawable.stop();
	}

	/**
	 * The value reaches setBackgroundColor unchanged, so it must be a color value, not a resource
	 * id.
	 */
	public void setFishRefreshLayoutBackgroudColor(int resColorId){
		if (mFishRefreshLayout != null) {
			mFishRefreshLayout.setBackgroundColor(resColorId);
		}
	}

	public void setTipContent(String content){
		tipContent = content;
	}
	//快速返回顶部
	public void startQuickBackToTop() {
		// Returns early when the list is missing or has no laid-out rows.
		if (mZYFishListView == null) {
			return;
		}
		View view = mZYFishListView.getChildAt(0);
		if (view == null) return;
		// Positions 0 to 10 scroll smoothly to the top; from 11 on it first jumps to 10, e.g.
		// first visible 30 jumps to 10 and then animates up to 0.
		if (mZYFishListView.getFirstVisiblePosition() < 11){
			mZYFishListView.smoothScrollToPosition(0); // 0 --10 临界控制
		}else {
			mZYFishListView.setSelection(10);
			mZYFishListView.smoothScrollToPosition(0); // 0 --10 临界控制
		}


		mZYFishListView.clearFocus();
	}

	/**
	 * Moves to the position without animation, only when at least one row is laid out.
	 */
	public void startQuickBackToHorezItem(int positon) {
		if (mZYFishListView == null) {
			return;
		}
		View view = mZYFishListView.getChildAt(0);
		if (view == null) return;
		mZYFishListView.setSelection(positon);
		mZYFishListView.clearFocus();
	}
}

/*
 * Wraps a ZYFishRecyclerView in a ZYClassicAvatarFrameLayout refresh container inflated from one
 * layout, with an empty-state panel carrying a frame animation and a modal loading dialog.
 * Handlers are attached through setZYHandle and addPtrUIZYHandle; setAutoRefresh and
 * stopRefreshComplete post the container's refresh start and completion. After the adapter's data
 * changes callers invoke setContentShow, which dismisses the dialog and shows the panel only for
 * an empty adapter. Tapping the panel starts a refresh and opens the dialog, held in the show
 * field. startQuickBackToTop picks its scroll strategy by the recycler's layout manager type.
 */
package com.cyririo.zyrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYClassicAvatarFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.cyririo.zyrefresh.uihandle.ZYUIHandler;

public class ZYFishRecyclerViewAvatarRefreshLayout extends FrameLayout {

	private ZYFishRecyclerView mZYFishRecycleView;

	private ZYClassicAvatarFrameLayout mFishRefreshLayout;

	private RelativeLayout mEmptyView = null;

	/**
	 * Comes from the weep image's background; it animates while the empty panel is visible and
	 * stops when the panel is hidden.
	 */
	private AnimationDrawable animationDrawable;
	private TextView tipTv;
	private ImageView weepIv;
	/**
	 * Empty-panel text, applied only when non-empty; otherwise the tip view keeps its current
	 * text.
	 */
	private String tipContent;

	public ZYFishRecyclerViewAvatarRefreshLayout(Context context) {
		super(context);

		initFishUI(context);
	}

	public ZYFishRecyclerViewAvatarRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFishUI(context);
	}

	public ZYFishRecyclerViewAvatarRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFishUI(context);
	}

	public void initFishUI(Context context) {
		// The layout is inflated with this view as root, so every id looked up below must exist in
		// it.
		View mLayout = LayoutInflater.from(context).inflate(R.layout.fish_recycler_avatar_refresh_layout, this);

		mZYFishRecycleView = (ZYFishRecyclerView) mLayout.findViewById(R.id.zy_fish_recycleview);
		mEmptyView = (RelativeLayout)mLayout.findViewById(R.id.refresh_empty_layout);
		// The empty panel works as a retry: a tap schedules an automatic refresh and opens the
		// loading dialog.
		mEmptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAutoRefreshAndShowLoadingProgress();
			}
		});
		weepIv = (ImageView)mLayout.findViewById(R.id.weep_iv);
		tipTv = (TextView)mLayout.findViewById(R.id.tip_tv);
		// The weep image's background has to be an AnimationDrawable for this cast.
		animationDrawable = (AnimationDrawable) weepIv.getBackground();
		mFishRefreshLayout = (ZYClassicAvatarFrameLayout) mLayout.findViewById(R.id.fish_refresh_layout);
		// Container options are set once here; afterwards only enabled state, touch interception,
		// background and handlers can be changed through this class.
		mFishRefreshLayout.setPullToRefresh(false);
		mFishRefreshLayout.setEnabledNextPtrAtOnce(true);
		mFishRefreshLayout.disableWhenHorizontalMove(true);// 默认禁止水平滑动
		mFishRefreshLayout.setLastUpdateTimeRelateObject(this);
	}

	public void setZYHandle(ZYHandler zyHandler){
		mFishRefreshLayout.setPtrHandler(zyHandler);
	}

	public void addPtrUIZYHandle(ZYUIHandler zyUIHandler){
		mFishRefreshLayout.addPtrUIHandler(zyUIHandler);
	}

	/**
	 * Latest loading dialog; null until the panel is tapped, replaced on each tap.
	 */
	private ZYFishProgressView show;

	private void setAutoRefreshAndShowLoadingProgress() {
		setAutoRefresh();
		showLoadingProgress();

	}

	private void showLoadingProgress() {
		// The dialog factory casts this context to Activity; the dialog is cancelable with no
		// cancel listener.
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
	 * autoRefresh is posted to run 100 ms later on the UI thread, and every call posts its own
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
	 * Shares the 100 ms delay and queue with setAutoRefresh, so calls made in order also run in
	 * order.
	 */
	public void stopRefreshComplete() {
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				mFishRefreshLayout.refreshComplete();
			}
		}, 100);

	}

	public void setInterceptListViewFirstItemTouchEvent(boolean isInterceptTouchEvent) {
		// Forwards the flag straight to the container's setShouldInterceptTouchEvent.
		mFishRefreshLayout.setShouldInterceptTouchEvent(isInterceptTouchEvent);
	}

	public void setFishListViewRefreshLayoutEnble(boolean enble) {
		mFishRefreshLayout.setEnabled(enble);
	}

	public ZYFishRecyclerView getZYFishRecycleView(){
		return mZYFishRecycleView;
	}

	public RelativeLayout getEmptyView(){
		return mEmptyView;
	}

	/**
	 * Empty means an adapter is set and getItemCount returns zero; with no adapter the panel is
	 * not shown.
	 */
	private boolean isFishListViewEmptyDisplay(){
		if (mZYFishRecycleView != null
				&& mZYFishRecycleView.getAdapter() != null
				&& mZYFishRecycleView.getAdapter().getItemCount() <= 0 ) {
			return true;
		}
		return false;
	}
	/**
	 * Always resets to the content state first, then shows the panel for an empty adapter; 0 items
	 * leave it visible and animating, 8 items leave it hidden.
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

	public void setTipContent(String content){
		tipContent = content;
	}

	/**
	 * Passed unchanged to setBackgroundColor, so the argument is a color value and a resource id
	 * must be resolved first.
	 */
	public void setFishRefreshLayoutBackgroudColor(int resColorId){
		if (mFishRefreshLayout != null) {
			mFishRefreshLayout.setBackgroundColor(resColorId);
		}
	}

	//快速返回顶部
	public void startQuickBackToTop() {
		// Returns early when there is no recycler or no child is laid out yet.
		if (mZYFishRecycleView == null) {
			return;
		}
		View view = mZYFishRecycleView.getChildAt(0);
		if (view == null) return;
		RecyclerView.LayoutManager layoutManager = mZYFishRecycleView.getLayoutManager();
		// Staggered grids animate straight to 0 however far down they are; a layout manager of any
		// other kind gets no scroll, only the focus clear below.
		if(layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager){
			mZYFishRecycleView.smoothScrollToPosition(0);
		} else if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
			int firstItemPosition = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();// 0 --10 临界控制
			// From position 11 on it jumps without animation to 10 and then animates, e.g. first
			// visible 40 jumps to 10 and scrolls smoothly to 0.
			if (firstItemPosition < 11){
				mZYFishRecycleView.smoothScrollToPosition(0); // 0 --10 临界控制
			}else {
				mZYFishRecycleView.scrollToPosition(10); // 0 --10 临界控制
				mZYFishRecycleView.smoothScrollToPosition(0); // 0 --10 临界控制
			}

		} else if (layoutManager != null && layoutManager instanceof LinearLayoutManager){
			int firstItemPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();// 0 --10 临界控制
			// Positions 0 to 10 animate straight to the top; beyond that the jump to 10 shortens
			// the smooth scroll to about ten items.
			if (firstItemPosition < 11 ){
				mZYFishRecycleView.smoothScrollToPosition(0); // 0 --10 临界控制
			}else {
				mZYFishRecycleView.scrollToPosition(10); // 0 --10 临界控制
				mZYFishRecycleView.smoothScrollToPosition(0); // 0 --10 临界控制
			}
		}
		mZYFishRecycleView.clearFocus();
	}

	public void startQuickBackToHorezItem(int positon) {
	}

}

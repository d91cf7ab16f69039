/*
 * Wraps a ZYFishListView in a ZYClassicAvatarFrameLayout refresh container, both inflated from one
 * layout, and adds an empty-state panel with a frame animation and a modal loading dialog. Callers
 * attach handlers with setZYHandle and addPtrUIZYHandle, start or end a refresh with
 * setAutoRefresh and stopRefreshComplete, and call setContentShow after the adapter's data changes
 * so the panel and dialog match the item count. Tapping the empty panel starts a refresh and opens
 * the dialog, which a later setContentShow dismisses; both paths share the show field.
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
import com.cyririo.zyrefresh.refreshlayout.ZYClassicAvatarFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.cyririo.zyrefresh.uihandle.ZYUIHandler;

public class ZYFishListViewAvatarRefreshLayout extends FrameLayout {

	private ZYFishListView mZYFishListView;

	private ZYClassicAvatarFrameLayout mFishRefreshLayout;

	private RelativeLayout mEmptyView = null;

	/**
	 * Taken from the weep image's background; it runs while the empty panel is visible and is
	 * stopped whenever the panel is hidden.
	 */
	private AnimationDrawable animationDrawable;
	private TextView tipTv;
	private ImageView weepIv;
	/**
	 * Optional empty-panel text; it is applied only when non-empty, otherwise the tip view keeps
	 * the text it already has.
	 */
	private String tipContent;

	public ZYFishListViewAvatarRefreshLayout(Context context) {
		super(context);

		initFishUI(context);
	}

	public ZYFishListViewAvatarRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFishUI(context);
	}

	public ZYFishListViewAvatarRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFishUI(context);
	}

	public void initFishUI(Context context) {
		// Inflating with this as root attaches the layout under this FrameLayout, so the lookups
		// below search that tree; each id must exist there or the casts and later calls fail.
		View mLayout = LayoutInflater.from(context).inflate(R.layout.fish_listview_avatar_refresh_layout, this);

		mZYFishListView = (ZYFishListView) mLayout.findViewById(R.id.zy_fish_listView);
		mEmptyView = (RelativeLayout)mLayout.findViewById(R.id.refresh_empty_layout);
		// The empty panel acts as a retry button: a tap schedules an automatic refresh and opens
		// the loading dialog.
		mEmptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAutoRefreshAndShowLoadingProgress();
			}
		});
		weepIv = (ImageView)mLayout.findViewById(R.id.weep_iv);
		tipTv = (TextView)mLayout.findViewById(R.id.tip_tv);
		// The weep image's background must be an AnimationDrawable or this cast throws.
		animationDrawable = (AnimationDrawable) weepIv.getBackground();
		mFishRefreshLayout = (ZYClassicAvatarFrameLayout) mLayout.findViewById(R.id.fish_refresh_layout);
		// Container settings are fixed here once at construction; this class exposes only the
		// enabled flag, the background and the handlers afterwards.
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
	 * Most recent loading dialog; null until the first tap on the empty panel, and replaced by a
	 * new dialog on each tap.
	 */
	private ZYFishProgressView show;

	private void setAutoRefreshAndShowLoadingProgress() {
		setAutoRefresh();
		showLoadingProgress();

	}

	private void showLoadingProgress() {
		// ZYFishProgressView.show casts the context to Activity, so this view must live in an
		// Activity; true makes the dialog cancelable and null sets no cancel listener.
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
	 * autoRefresh runs on the UI thread 100 ms later, not at once; two calls inside that window
	 * post two separate runs.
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
	 * Uses the same 100 ms delay on the same queue, so a completion posted after setAutoRefresh
	 * also runs after it.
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
	 * True only when an adapter is set and reports zero items; with no adapter the list counts as
	 * not empty, so the panel stays hidden.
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
	 * First resets to the content state, then shows the panel again only for an empty adapter;
	 * e.g. 0 items ends with the panel visible and animating, 5 items with it hidden.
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
	 * The argument goes straight to setBackgroundColor, so it is used as a color value; a color
	 * resource id must be resolved to a color first.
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
		// Does nothing when there is no list or no row has been laid out yet.
		if (mZYFishListView == null) {
			return;
		}
		View view = mZYFishListView.getChildAt(0);
		if (view == null) return;
		// Within the first 11 positions it animates straight to the top; further down it first
		// jumps to position 10, e.g. first visible 50 becomes 10 and then smoothly scrolls to 0.
		if (mZYFishListView.getFirstVisiblePosition() < 11){
			mZYFishListView.smoothScrollToPosition(0); // 0 --10 临界控制
		}else {
			mZYFishListView.setSelection(10);
			mZYFishListView.smoothScrollToPosition(0); // 0 --10 临界控制
		}


		mZYFishListView.clearFocus();
	}

	/**
	 * Jumps without animation to the given position once at least one row exists; the value goes
	 * straight to setSelection.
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

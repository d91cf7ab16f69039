/*
 * Combines a refresh container, a recycler view and a tap-to-retry empty view, all inflated from
 * one layout. Every constructor calls initFishUI, which caches the child views and configures the
 * container. setZYHandle hands the container the handler that receives its refresh callbacks.
 * Callers start and end a refresh with setAutoRefresh and stopRefreshComplete, both delayed by 100
 * ms. After data arrives they call setContentShow, which closes the loading dialog and shows the
 * animated empty view only when the adapter reports zero items. startQuickBackToTop returns the
 * list to position 0, jumping close to the top first when a linear or grid list is far down.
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
import com.cyririo.zyrefresh.refreshlayout.ZYClassicFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

public class ZYFishRecyclerViewRefreshLayout extends FrameLayout {
    /*显示内容的滚动视图*/
    private ZYFishRecyclerView mZYFishRecycleView;
    /*刷新控件*/
    private ZYClassicFrameLayout mFishRefreshLayout;
    /*刷新时空白视图*/
    private RelativeLayout mEmptyView = null;
    /**
     * Dialog opened by showLoadingProgress and kept so that dismissLoadingProgress can close it;
     * it is null until a dialog has first been shown.
     */
    private ZYFishProgressView show;
    private ImageView weepIv;
    private TextView tipTv;
    /**
     * Frame animation taken from the background of the weep image; it runs only while the empty
     * view is visible.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Custom empty-view text, applied each time the empty view is shown; null or empty leaves the
     * text from the layout unchanged.
     */
    private String tipContent;

    public ZYFishRecyclerViewRefreshLayout(Context context) {
        super(context);
        initFishUI(context);
    }

    public ZYFishRecyclerViewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFishUI(context);

    }

    public ZYFishRecyclerViewRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFishUI(context);

    }

    public void initFishUI(Context context) {
        // Passing this as the root attaches the inflated layout to this FrameLayout and returns
        // this, so each findViewById below searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.fish_recycler_refresh_layout, this);
        mZYFishRecycleView = (ZYFishRecyclerView) view.findViewById(R.id.zy_fish_recycleview);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.refresh_empty_layout);
        // Tapping the empty view starts a new refresh and shows a loading dialog, which lets the
        // user retry after an empty result.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAutoRefreshAndShowLoadingProgress();
            }
        });
        weepIv = (ImageView) view.findViewById(R.id.weep_iv);
        tipTv = (TextView) view.findViewById(R.id.tip_tv);
        // The cast requires weep_iv to have an AnimationDrawable background in the layout; any
        // other background makes construction fail with ClassCastException.
        animationDrawable = (AnimationDrawable) weepIv.getBackground();
        mFishRefreshLayout = (ZYClassicFrameLayout) view.findViewById(R.id.fish_refresh_layout);
        mFishRefreshLayout.setPullToRefresh(false);
        mFishRefreshLayout.setEnabledNextPtrAtOnce(true);
        mFishRefreshLayout.disableWhenHorizontalMove(true);//允许上下左右滑动冲突的，让判断去控制,
        mFishRefreshLayout.setLastUpdateTimeRelateObject(this);
    }



    /**
     * ZYClassicFrameLayout 设置 UI 刷新状态回调器;
     */
    public void setZYHandle(ZYHandler zyHandler) {
        mFishRefreshLayout.setPtrHandler(zyHandler);
    }

    /*
    * 自动刷新
    * */
    private void setAutoRefreshAndShowLoadingProgress() {
        // The refresh is posted to run 100 ms later, while the dialog opens at once, so the dialog
        // is already visible when the refresh begins.
        setAutoRefresh();
        showLoadingProgress();
    }

    /*
    * 添加loading 进度条
    * */
    private void showLoadingProgress() {
        show = ZYFishProgressView.show(getContext(), "加载数据中...", true, null);
    }

    /*
    * 移除loading 进度条
    * */
    private void dismissLoadingProgress() {
        if (show != null) {
            show.dismiss();
        }

        if (show != null && show.isShowing()) {
            show.dismiss();
        }
    }


    /**
     * 自动刷新
     */
    public void setAutoRefresh() {
        // Posted to the view's queue, so the call returns at once and autoRefresh runs 100 ms
        // later on the UI thread.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFishRefreshLayout.autoRefresh();
            }
        }, 100);

    }

    /**
     * 停止刷新
     */
    public void stopRefreshComplete() {
        // Each call posts its own runnable, so two calls within 100 ms run refreshComplete twice.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFishRefreshLayout.refreshComplete();
            }
        }, 100);
    }

    /**
     * 设置是否优先拦截ViewPager的左右滑动交给ZYFishListView
     *
     * @param interceptListView
     */
    public void setInterceptListViewFirstItemTouchEvent(boolean interceptListView) {
        mFishRefreshLayout.setShouldInterceptTouchEvent(interceptListView);
    }

    /**
     * 设置 FishListView RefreshLayout
     * enble state ,
     * <p/>
     * 比如在viewpager 多列表中，只有当前滚动的当前列表可以刷新;
     *
     * @param mEnbleState
     */
    public void setFishListViewRefreshLayoutEnble(boolean mEnbleState) {
        // Turning this off in an inactive list (for example, a page of a ViewPager that is not
        // showing) stops that list's container from refreshing.
        mFishRefreshLayout.setEnabled(mEnbleState);
    }

    public ZYFishRecyclerView getZYFishRecycleView() {
        return mZYFishRecycleView;
    }

    public RelativeLayout getEmptyView() {
        return mEmptyView;
    }

    /**
     * Returns true only when a recycler view and an adapter both exist and the adapter has zero
     * items; without an adapter this returns false, so the empty view stays hidden until an
     * adapter is set.
     */
    private boolean isFishListViewEmptyDisplay() {
        if (mZYFishRecycleView == null) {
            return false;
        }
        if (mZYFishRecycleView.getAdapter() == null) {
            return false;
        }
        if (mZYFishRecycleView.getAdapter().getItemCount() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置RefreshLayout + FishListView + EmptyView 是否显示,（空视图添加带有哭的动画效果）
     */
    public void setContentShow() {
        // Hiding first and showing again only when empty resets the state on every call: an
        // adapter with 0 items ends with the empty view visible and its animation running, while
        // one with 5 items ends with it gone and the animation stopped.
        if (mEmptyView != null) {
            hideEmptyViewWithNoWeepAnimation();
            dismissLoadingProgress();
            if (isFishListViewEmptyDisplay()) {
                showEmptyViewWithWeepAnimation();
            }
        }
    }

    private void showEmptyViewWithWeepAnimation() {
        if (!TextUtils.isEmpty(tipContent)) {
            tipTv.setText("" + tipContent);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    private void hideEmptyViewWithNoWeepAnimation() {
        mEmptyView.setVisibility(View.GONE);
        animationDrawable.stop();
    }

    public void setTipContent(String content) {
        this.tipContent = content;
    }

    public void setFishRefreshLayoutBackgroudColor(int ColorID) {
        if (mFishRefreshLayout != null) {
            mFishRefreshLayout.setBackgroundColor(ColorID);
        }
    }
    /*
    * 快速回到顶部
    * */
    public void startQuickBackToTop() {
        // Returns early when the list has no laid-out child, which covers an empty list and one
        // not yet laid out.
        if (mZYFishRecycleView == null) {
            return;
        }
        View firstView = mZYFishRecycleView.getChildAt(0);
        if (firstView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = mZYFishRecycleView.getLayoutManager();
        // A staggered grid always scrolls smoothly across the whole distance; GridLayoutManager is
        // a subclass of LinearLayoutManager, so the grid check has to come before the linear one
        // to be reached.
        if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
            mZYFishRecycleView.smoothScrollToPosition(0);
        } else if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            int firstVisibleIterm = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // If the first visible position is 25, the list jumps to position 10 without animation
            // and then scrolls smoothly, so the animation covers about ten rows; if it is 8, only
            // the smooth scroll runs.
            if (firstVisibleIterm < 11) {
                mZYFishRecycleView.smoothScrollToPosition(0);
            } else {
                mZYFishRecycleView.scrollToPosition(10);
                mZYFishRecycleView.smoothScrollToPosition(0);
            }
        } else if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstVisibleItem < 11) {
                mZYFishRecycleView.smoothScrollToPosition(0);
            } else {
                mZYFishRecycleView.scrollToPosition(10);
                mZYFishRecycleView.smoothScrollToPosition(0);
            }
        }
        mZYFishRecycleView.clearFocus();
    }

    public void startQuickBackToHorezItem(int viewPagerItem) {
    }
}

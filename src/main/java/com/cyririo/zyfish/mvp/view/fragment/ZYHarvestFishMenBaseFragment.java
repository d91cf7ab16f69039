/*
 * Base fragment for a paged harvest list. initialize binds the views and builds one
 * FastItemAdapter whose own items are followed by five item adapters: extra footers, a load-more
 * spinner, an end-of-list footer, an empty-data page and an error page. It also hooks a scroll
 * listener and the pull-to-refresh handler to the list. Pull-to-refresh resets the page count and
 * asks the presenter for a fresh load. Scrolling near the end asks for the next page or, once the
 * presenter reports no more, may add the end-of-list footer. The ZYHarvestContract.View methods
 * here add or clear those footers and pages, and both request paths skip silently until
 * setPresenter has supplied a presenter.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestContract;
import com.cyririo.zyfish.mvp.view.items.GeneraHarvestEmptyFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonEmptyItem;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonErrorItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.mvp.view.items.LoadMoreProgressItem;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.List;

/**
 * 捕获专用基类
 **/

public abstract class ZYHarvestFishMenBaseFragment extends AbsFragment implements ZYHandler, ZYHarvestContract.View, OnClickListener<GeneralHarvestItem>, GeneralCommonErrorItem.OnGeneraCommonErrorClickListener {
    /**
     * 空白页
     */
    protected boolean isShowEmptyFootView = false;
    /**
     * Root adapter set on the RecyclerView. The five ItemAdapters below are attached to it at
     * indexes 1 to 5, so their items appear after its own items in that order.
     */
    protected FastItemAdapter<IItem> mGeneralHarvestIItems;
    protected ItemAdapter loadMoreFooterAdapter;
    protected ItemAdapter otherFooterAdapter;
    /****底部空白图标********/
    protected ItemAdapter emptyFooterAdapter;
    /**数据已经加载完毕*空白页面*/
    protected ItemAdapter emptyDataAdapter;
    /***错误页面*/
    protected ItemAdapter errorDataAdapter;
    /**
     * Taken from the refresh layout in initialize rather than bound by id, so it stays null until
     * initialize runs.
     */
    protected ZYFishRecyclerView mZYFishRecycleView;
    /**
     * Null until setPresenter is called. onRefreshBegin and onLoadMore skip their requests while
     * it is null.
     */
    protected ZYHarvestContract.Presenter mPresenter;
    /****刷新、加载控件*********/
    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;
    @BindView(R.id.quick_top_iv)
    public ImageView quickTopIv;
    @BindView(R.id.keneng_tv)
    public TextView keneng_tv;
    /**
     * Returned by ButterKnife.bind in initialize and released in onDestroy. It stays null if
     * initialize never ran.
     */
    private Unbinder unBind;
    private ZYHarvestEndlessRecyclerOnScrollListener mZYHarvestEndlessRecyclerOnScrollListener;
    private int threeScreenHeightPixels;
    private LinearLayoutManager mLinearLayoutManager;
    /*****捕获专用列表底部项*******/
    private GeneraHarvestEmptyFootItem mGeneralEmptyFootItem;
    /*****捕获专用列表错误页面项*******/
    private GeneralCommonErrorItem mGeneralCommonErrorItem;
    private GeneralCommonEmptyItem mGeneralCommonEmptyItem;
    /*****Item加载更多项*******/
    private LoadMoreProgressItem loadMoreProgressItem;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        /****绑定kanfie框架*******/
        this.unBind = ButterKnife.bind(this, mRootView);
        // Five times the display height, passed to the scroll listener as its scrollSpace. For
        // example, a 1920 px tall display gives 5 × 1920 = 9600 px.
        threeScreenHeightPixels = DisplayUtils.getDisplayHeight(mContext) * 5;
        // The RecyclerView lives inside the refresh layout, so it can only be fetched after the
        // ButterKnife bind above has filled mZYFishRecyclerViewRefreshLayout.
        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mZYFishRecycleView.setLayoutManager(mLinearLayoutManager);
        //如果可以确定每个item的高度是固定的,设置这个选项可以提高性能。
        mZYFishRecycleView.setHasFixedSize(false);
        mZYFishRecycleView.setPadding(0, 0, 0, 0);
        // Created after the layout manager because the listener needs that same manager.
        mZYHarvestEndlessRecyclerOnScrollListener = new ZYHarvestEndlessRecyclerOnScrollListener(mLinearLayoutManager, threeScreenHeightPixels);
        // 初始化可以加载更多
        mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();
        //设置滑动加载更多
        mZYFishRecycleView.addOnScrollListener(mZYHarvestEndlessRecyclerOnScrollListener);
        /**设置刷新事件回调*/
        mZYFishRecyclerViewRefreshLayout.setZYHandle(this);
        // With no item animator, adding or clearing footer and page items updates the list without
        // change animations.
        mZYFishRecycleView.setItemAnimator(null);
        mZYFishRecycleView.setNestedScrollingEnabled(false);
        mGeneralHarvestIItems = new FastItemAdapter<>();
        loadMoreFooterAdapter = ItemAdapter.items();
        otherFooterAdapter = ItemAdapter.items();
        emptyFooterAdapter = ItemAdapter.items();
        emptyDataAdapter = ItemAdapter.items();
        errorDataAdapter = ItemAdapter.items();
        /*****默认底部上拉加载*********/
        mGeneralHarvestIItems.addAdapter(1, otherFooterAdapter);
        mGeneralHarvestIItems.addAdapter(2, loadMoreFooterAdapter);
        /*****列表底部空白页,加载完毕图*********/
        mGeneralHarvestIItems.addAdapter(3, emptyFooterAdapter);
        /*****标记已经加载完毕，出现空白页*********/
        mGeneralHarvestIItems.addAdapter(4, emptyDataAdapter);
        /*****标记加载错误*********/
        mGeneralHarvestIItems.addAdapter(5, errorDataAdapter);
        mZYFishRecycleView.setAdapter(mGeneralHarvestIItems);
        // Pairs with saveInstanceState in onSaveInstanceState to restore the adapter's saved state
        // when the fragment is recreated.
        mGeneralHarvestIItems.withSavedInstanceState(savedInstanceState);
        loadMoreProgressItem = new LoadMoreProgressItem();
        loadMoreProgressItem.setFullSpan(true);
        keneng_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the adapter's state into outState, which withSavedInstanceState in initialize
        // reads back.
        mGeneralHarvestIItems.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unBind is null if the fragment is destroyed before initialize has bound the views.
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Refresh may start only when the default handler judges that the content can be pulled
        // down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        //开始刷新，进行新的分页请求
        mZYHarvestEndlessRecyclerOnScrollListener.resetPageCount();
        if (mPresenter != null) {
            mPresenter.doHttpServer(true);
        }
    }

    @Override
    public void stopLoadingRefresh() {
        if (mZYFishRecyclerViewRefreshLayout != null) {
            //停止刷新
            mZYFishRecyclerViewRefreshLayout.stopRefreshComplete();
        }
    }

    @Override
    public void setPresenter(ZYHarvestContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNewTunSuoRefreshHarvestList(List<CatchesEntity> mCachesList, List<HarvestFilterEntity> mHarvestFilterArrayList, int totalCount, int pageCount, int curPage) {

    }

    /**
     * Calls the scroll listener's interceptExcuteCount. showLoadingServerErrorUI invokes this
     * after a failed request, before stopping the refresh.
     */
    public void canExcuteLoadMore() {
        //停止加载更多
        mZYHarvestEndlessRecyclerOnScrollListener.interceptExcuteCount();
    }

    /**
     * 点击捕获条目时打开其跳转链接
     */
    @Override
    public boolean onClick(View v, IAdapter<GeneralHarvestItem> adapter, GeneralHarvestItem item, int position) {
        // The redirect link comes from the item's entity, and SingleObject opens it with the
        // fragment's context.
        String linkUrl = item.getmCachesEntity().getRedirectUrl();
        SingleObject.getInstance().deepLinkClick(mContext, linkUrl);
        // Returning false reports the click as not consumed to the FastAdapter click chain.
        return false;
    }

    /**
     * 当数据加载成功后，且继续加载
     */
    @Override
    public void addLoadMoreFooterView() {
        // Does nothing before initialize has created the footer adapters.
        if (loadMoreFooterAdapter != null) {
            // loadMoreProgressItem is set in initialize, so this branch runs on every call and
            // adds a fresh item. removeLoadMoreFooterView clears every one of them.
            if (loadMoreProgressItem != null) {
                loadMoreProgressItem = new LoadMoreProgressItem();
                loadMoreProgressItem.setFullSpan(true);
            }
            loadMoreFooterAdapter.add(loadMoreProgressItem);
        }
    }

    @Override
    public void removeLoadMoreFooterView() {
        if (loadMoreFooterAdapter != null) {
            loadMoreFooterAdapter.clear();
        }
    }

    @Override
    public void addOtherFooterView() {
        //默认不进行实现
    }

    /**
     * Also clears the end-of-list footer, so this hides any item added by addEmptyFootView as
     * well.
     */
    @Override
    public void removeOtherFooterView() {
        if (otherFooterAdapter != null) {
            otherFooterAdapter.clear();
        }
        if (emptyFooterAdapter != null) {
            emptyFooterAdapter.clear();
        }
    }

    @Override
    public void removeErrorAndEmptyDataView() {
        if (errorDataAdapter != null) {
            errorDataAdapter.clear();
        }
        if (emptyDataAdapter != null) {
            emptyDataAdapter.clear();
        }
    }

    /**
     * Clears the main items and all five secondary adapters. This empties the list, which lets
     * addNetErrorView and addEmptyErrorView pass their empty-list check.
     */
    @Override
    public void removeAllItems() {
        if (mGeneralHarvestIItems != null) {
            mGeneralHarvestIItems.clear();
        }
        if (loadMoreFooterAdapter != null) {
            loadMoreFooterAdapter.clear();
        }
        if (otherFooterAdapter != null) {
            otherFooterAdapter.clear();
        }
        if (emptyFooterAdapter != null) {
            emptyFooterAdapter.clear();
        }
        if (emptyDataAdapter != null) {
            emptyDataAdapter.clear();
        }
        if (errorDataAdapter != null) {
            errorDataAdapter.clear();
        }
    }

    /**
     * Order matters: load-more is blocked first, then the refresh spinner stops, then the error
     * page is added, but only if the list has no items.
     */
    @Override
    public void showLoadingServerErrorUI() {
        //标记不可以继续执行网络请求！！
        canExcuteLoadMore();
        stopLoadingRefresh();
        addNetErrorView();
    }

    @Override
    public void showEmptyServerUI(CatchesEntityResponse mCatchesEntityResponse) {
        // Stops the refresh and adds the empty page. The response argument is not read here.
        stopLoadingRefresh();
        addEmptyErrorView();
    }

    /**
     * 添加空数据底部提示图
     */
    protected void addEmptyFootView() {
        if (emptyFooterAdapter != null) {
            // The end-of-list footer is shown only when more than five items are listed. For
            // example, six items show it and five do not.
            if (mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() > 5) {
                List adapterList = emptyFooterAdapter.getAdapterItems();
                if (mGeneralEmptyFootItem == null) {
                    mGeneralEmptyFootItem = new GeneraHarvestEmptyFootItem();
                }
                // One cached item instance is reused. The contains check stops repeated
                // end-of-scroll calls from stacking duplicates of it.
                if (!adapterList.contains(mGeneralEmptyFootItem)) {
                    emptyFooterAdapter.add(mGeneralEmptyFootItem);
                }
            }
        }
    }

    /**
     * 添加网络错误提示图
     */
    protected void addNetErrorView() {
        if (errorDataAdapter != null) {
            // The error page appears only over an empty list. With any item present, a failed load
            // leaves the list as it is.
            if (mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0) {
                List adapterList = errorDataAdapter.getAdapterItems();
                if (mGeneralCommonErrorItem == null) {
                    mGeneralCommonErrorItem = new GeneralCommonErrorItem();
                }
                // The listener is set on every call, so the reused item always reports back to
                // this fragment's onGeneraCommonErrorClick.
                mGeneralCommonErrorItem.setOnGeneraCommonErrorClickListener(this);
                if (!adapterList.contains(mGeneralCommonErrorItem)) {
                    errorDataAdapter.add(mGeneralCommonErrorItem);
                }
            }
        }
    }

    /**
     * 添加网络数据空提示图
     */
    protected void addEmptyErrorView() {
        if (emptyDataAdapter != null) {
            // Follows the same rule as addNetErrorView: the empty page is added once, and only
            // when there are no items.
            if (mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0) {
                List adapterList = emptyDataAdapter.getAdapterItems();
                if (mGeneralCommonEmptyItem == null) {
                    mGeneralCommonEmptyItem = new GeneralCommonEmptyItem();
                }
                if (!adapterList.contains(mGeneralCommonEmptyItem)) {
                    emptyDataAdapter.add(mGeneralCommonEmptyItem);
                }
            }
        }
    }

    @Override
    public void showLoadProgressWithHarvestUI() {
        showProgressView();
    }

    @Override
    public void removeLoadProgressWithHarvestUI() {
        dismissProgressView();
    }

    /**
     * The inflated layout must contain the ids bound by ZYHarvestFishMenBaseFragment_ViewBinding.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.zy_recycleview_base_fragment;
    }

    @Override
    public void onGeneraCommonErrorClick() {
        // Tapping the error item retries by starting the refresh layout's automatic refresh.
        if (mZYFishRecyclerViewRefreshLayout != null) {
            //开始刷新
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }

    /**
     * An inner class, so onLoadMore can reach the fragment's presenter and flag. Every callback
     * other than onLoadMore does nothing here.
     */
    public class ZYHarvestEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {
        public ZYHarvestEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager, int scrollSpace) {
            super(layoutManager, scrollSpace);
        }

        public ZYHarvestEndlessRecyclerOnScrollListener() {
        }

        @Override
        public void onStaggeredFirstItemVisibile() {
            //列表第一个条目可见
        }

        @Override
        public void onSrollerThreeScreen(boolean isShowmSlideQuickTopView) {
        }


        @Override
        public void onLoadMore(int pageNums) {
            // pageNums is not used; paging is left to the presenter. When the presenter has more
            // data, this requests the next page with false, meaning not a refresh. Otherwise it
            // adds the end-of-list footer, but only when isShowEmptyFootView is set, and that flag
            // starts false.
            if (mPresenter != null) {
                if (mPresenter.doHasLoadMore()) {
                    mPresenter.doHttpServer(false);
                } else {
                    if (isShowEmptyFootView) {
                        addEmptyFootView();
                    }
                }
            }
        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int scrolledDistance) {
        }
    }
}

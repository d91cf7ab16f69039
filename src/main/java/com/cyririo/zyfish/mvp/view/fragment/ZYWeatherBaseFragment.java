/*
 * Abstract base fragment for a weather list screen. On initialize it binds the views and
 * configures the refresh layout's RecyclerView: a linear layout manager, a custom endless-scroll
 * listener with load-more turned off, and a FastAdapter that stacks three item adapters for
 * content, footer and error items in that order. The fragment registers itself as the layout's
 * refresh handler. Pull-down is allowed by the library's default check, and each refresh start
 * resets the listener's page count. A server error calls the listener's interceptExcuteCount and
 * then stops the refresh. mFastAdapter is only created in initialize, so onSaveInstanceState
 * depends on initialize having run first.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.expandable.ExpandableExtension;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.contract.ZYWeatherToolContract;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonErrorItem;
import com.cyririo.zyfish.mvp.view.utils.OnRecyclerItemTouchListener;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.Arrays;

public abstract class ZYWeatherBaseFragment extends AbsFragment implements ZYHandler, ZYWeatherToolContract.View, GeneralCommonErrorItem.OnGeneraCommonErrorClickListener {

    /**
     * Taken from the refresh layout in initialize rather than bound directly, so it is null until
     * initialize runs.
     */
    protected ZYFishRecyclerView mZYFishRecycleView;

    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;

    @BindView(R.id.app_progress_framelayout)
    public FrameLayout appProgressFrameLayout;

    @BindView(R.id.message)
    public TextView message;

    private Unbinder unBind;

    protected ZYWeatherToolContract.Presenter mPresenter;

    private LinearLayoutManager mLinearLayoutManager;

    protected FastAdapter<IItem> mFastAdapter;

    private ItemAdapter footerAdapter;


    protected ExpandableExtension<IItem> expandableExtension;

    protected ItemAdapter mFastItemAdapter;
    //错误页面的FastItemAdapter
    private ItemAdapter errorDataAdapter;

    /**
     * Passed to the scroll listener as its visiblePreviousCount constructor argument.
     */
    private int threeScreenHeightPixels;

    protected ZYSameCityEndlessRecyclerOnScrollListener mZYHarvestEndlessRecyclerOnScrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize(Bundle bundle) {
        unBind = ButterKnife.bind(this, mRootView);
        // Twice the display height, so a 1920 px tall display gives 3840.
        threeScreenHeightPixels = DisplayUtils.getDisplayHeight(mContext) *2;
        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(Color.WHITE);
        mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
        mZYFishRecyclerViewRefreshLayout.setInterceptListViewFirstItemTouchEvent(true);
        message.setText("加载数据中...");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mZYFishRecycleView.setLayoutManager(mLinearLayoutManager);
        mZYFishRecycleView.addOnItemTouchListener(new OnRecyclerItemTouchListener());
        // The scroll listener's constructor needs the layout manager created above, which ties it
        // to this list's positions.
        mZYFishRecycleView.setHasFixedSize(true);
        //实现自定义的滚动监听
        mZYHarvestEndlessRecyclerOnScrollListener = new ZYSameCityEndlessRecyclerOnScrollListener(mLinearLayoutManager, threeScreenHeightPixels);
        // Load-more starts disabled right after construction; paging does nothing until something
        // re-enables it on this listener.
        mZYHarvestEndlessRecyclerOnScrollListener.disableLoadmore();
        mZYFishRecycleView.addOnScrollListener(mZYHarvestEndlessRecyclerOnScrollListener);
        // Makes this fragment the ZYHandler, so the refresh layout calls checkCanDoRefresh and
        // onRefreshBegin below.
        mZYFishRecyclerViewRefreshLayout.setZYHandle(this);
        mZYFishRecycleView.setItemAnimator(new AlphaCrossFadeAnimator());
        mZYFishRecycleView.setNestedScrollingEnabled(false);
        footerAdapter = ItemAdapter.items();
        mFastItemAdapter = ItemAdapter.items();
        //错误页面的FastItemAdapter
        errorDataAdapter = ItemAdapter.items();
        // The list order sets display order: all content items come first, then footer items, then
        // error items.
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter, footerAdapter, errorDataAdapter));
        mZYFishRecycleView.setAdapter(mFastAdapter);
        expandableExtension = new ExpandableExtension<>();
        mFastAdapter.addExtension(expandableExtension);
        // Runs after addExtension so the restored bundle can also restore the expandable
        // extension's expanded state.
        mFastAdapter.withSavedInstanceState(bundle);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_recycleview_weather_base_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the adapter state, including expansion, into the bundle before the superclass
        // writes its own state.
        mFastAdapter.saveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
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
        // unBind stays null if initialize never ran, so there is nothing to release.
        if (unBind != null) {
            unBind.unbind();
        }
    }


    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the library's default check reports that the content can
        // be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // A new refresh resets the listener's page counter, so later load-more pages are numbered
        // from the start again.
        mZYHarvestEndlessRecyclerOnScrollListener.resetPageCount();
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopLoadingRefresh() {
        if (mZYFishRecyclerViewRefreshLayout != null) {
            mZYFishRecyclerViewRefreshLayout.stopRefreshComplete();
        }
    }

    @Override
    public void setPresenter(ZYWeatherToolContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Only forwards to the scroll listener's interceptExcuteCount; the server-error path below is
     * its caller here.
     */
    public void canExcuteLoadMore() {
        mZYHarvestEndlessRecyclerOnScrollListener.interceptExcuteCount();
    }

    @Override
    public void showLoadingServerErrorUI() {
        // The listener is updated before the refresh indicator is stopped.
        canExcuteLoadMore();
        stopLoadingRefresh();
    }


    @Override
    public void onGeneraCommonErrorClick() {
        // The retry from an error item is a programmatic refresh on the layout; it is skipped if
        // the binding was cleared.
        if(mZYFishRecyclerViewRefreshLayout != null){
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }

    @OnClick(R.id.app_progress_framelayout)
    public void appProgressClick() {
        appProgressFrameLayout.setVisibility(View.GONE);
    }

    /**
     * All five callbacks are empty, so the instance created in initialize adds no behaviour on
     * load-more or scroll events beyond its base class.
     */
    public class ZYSameCityEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener{
        public ZYSameCityEndlessRecyclerOnScrollListener() {
        }

        public ZYSameCityEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }

        public ZYSameCityEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager, int visiblePreviousCount) {
            super(layoutManager, visiblePreviousCount);
        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }

        @Override
        public void onLoadMore(int currentPage) {

        }

        @Override
        public void onSrollerThreeScreen(boolean isThreeScreen) {

        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int visibleItemCount) {

        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    }
}

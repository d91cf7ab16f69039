/*
 * Hosts a pull-to-refresh, ten-span grid list whose rows come from four item adapters chained in
 * one FastAdapter: main items, activity items, load-more footer, then the error item. A pull
 * gesture resets the activity type and paging and asks the presenter for fresh data. Scrolling
 * lets the endless listener request further pages through the presenter or append an empty footer,
 * and it toggles the floating grid and the back-to-top button. currentActivityEunmType and
 * isInterceptStickViewShowed are shared between these callbacks. initialize must run before any
 * callback, and setPresenter before a refresh or load-more fires.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.fragment.widget.ExpandGridView;
import com.cyririo.zyfish.mvp.contract.ZYSameCityContract;
import com.cyririo.zyfish.mvp.view.adapter.MenuDynamicAdapter;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonErrorItem;
import com.cyririo.zyfish.mvp.view.items.GeneralEmptyFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityGridItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityMenuItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityWeatherItem;
import com.cyririo.zyfish.mvp.view.items.LoadMoreProgressItem;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract base: subclasses supply the presenter and the contents of the activity lists, and this
 * class handles layout, paging, footers and error and empty rows.
 */
public abstract class ZYSameCityBaseFragment  extends AbsFragment implements ZYHandler, ZYSameCityContract.View,
        AdapterView.OnItemClickListener,
        GeneralCommonErrorItem.OnGeneraCommonErrorClickListener{

    /**
     * 五行滚动屏幕
     */
    private final static int FIVE_LINE_SPAN_SIZE = 2;//这里和正常情况下相反
    /**
     * 默认2个item占满一行
     * 正常情况下是：10  2 ===》表示2个item 占5个item的长度
     * 这里反过来
     */
    private final static int TWO_LINW_SPAN_SIZE = 5;//这里和正常情况下相反
    /**
     * 单行占据整行
     */
    private final static int SINGLE_LINE_SPAN_SIZE = 10;

    /**
     * 最大网格
     */
    private final static int MAX_GRID_SPAN_SIZE = 10;

    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;
    @BindView(R.id.dynamic_grid)
    public ExpandGridView genearlExpandGridView;
    @BindView(R.id.quick_top_iv)
    public ImageView quickTopIv;
    /**
     * Holds twice the display height, not three times; it is passed as the scroll listener's
     * trigger count.
     */
    private int threeScreenHeightPixels;

    protected ZYFishRecyclerView mZYFishRecycleView;
    /**
     * Global positions run through its four adapters in the order given in initialize, so the span
     * lookup and getItemCount see all of them together.
     */
    protected FastAdapter<IItem> mFastAdapter;
    protected ItemAdapter mFastItemAdapter;
    protected ItemAdapter mActivityIItemAdapter;
    protected ZYSameCityEndlessRecyclerOnScrollListener mZYHarvestEndlessRecyclerOnScrollListener;
    private Unbinder unBind;
    protected MenuDynamicAdapter menuDynamicAdapter;
    /**
     * One shared instance, so contains checks in addEmptyView can detect it and avoid adding it
     * twice.
     */
    private GeneralEmptyFootItem mGeneralEmptyFootItem;
    /**
     * Picks which activity list addEmptyView checks and which type is sent to the presenter on
     * load-more; a refresh sets it back to FUJIN_TYPE.
     */
    protected ActivityEunmType currentActivityEunmType = ActivityEunmType.FUJIN_TYPE;
    // 网格布局
    private GridLayoutManager mGridLayoutManager;
    private GeneralCommonErrorItem mGeneralCommonErrorItem;
    private ItemAdapter errorDataAdapter;
    private ItemAdapter footerAdapter;
    /**
     * While true, onExtendScrolled leaves the floating grid alone; onQuickTopTvClick sets it and
     * clears it again after 250 ms.
     */
    private boolean isInterceptStickViewShowed = false;
    // 活动列表类
    protected List<IItem> hotActivityListIItem = new ArrayList<>();
    protected List<IItem> nearByActivityListIItem = new ArrayList<>();
    protected List<IItem> haiWaiActivityListIItem = new ArrayList<>();
    /**
     * Stays null until setPresenter; onRefreshBegin and onLoadMore dereference it without a check.
     */
    protected ZYSameCityContract.Presenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize(Bundle b) {
        // Binding has to come first because every bound view is used below; the Unbinder is kept
        // so onDestroy can release it.
        unBind = ButterKnife.bind(this, mRootView);
        // For a 1920 px tall display this gives 3840.
        threeScreenHeightPixels = DisplayUtils.getDisplayHeight(mContext)*2;
        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(0xFFF2F2F2);
        /**
         * 创建一个单item抢占两个Item位置的布局，也就是一行5个item
         */
        mGridLayoutManager = new GridLayoutManager(mContext,SINGLE_LINE_SPAN_SIZE);
        /**
         * 设置item占得份额
         */
        mGridLayoutManager.setSpanSizeLookup(new CustomGridLayoutManagerSpanSizeLookup());
        mZYFishRecycleView.setLayoutManager(mGridLayoutManager);
        mZYFishRecycleView.setHasFixedSize(true);
        // The value passed here is the doubled screen height, not an item count.
        mZYHarvestEndlessRecyclerOnScrollListener = new ZYSameCityEndlessRecyclerOnScrollListener(mGridLayoutManager,threeScreenHeightPixels);
        // Load-more starts switched off, so nothing is requested before the first data arrives.
        mZYHarvestEndlessRecyclerOnScrollListener.disableLoadmore();
        mZYFishRecycleView.addOnScrollListener(mZYHarvestEndlessRecyclerOnScrollListener);
        mZYFishRecyclerViewRefreshLayout.setZYHandle(this);
        // Without an animator, repeated add and clear calls on the footer and error adapters
        // redraw immediately instead of animating.
        mZYFishRecycleView.setItemAnimator(null);
        mZYFishRecycleView.setNestedScrollingEnabled(false);
        footerAdapter = ItemAdapter.items();
        mFastItemAdapter = ItemAdapter.items();
        mActivityIItemAdapter = ItemAdapter.items();
        errorDataAdapter = ItemAdapter.items();
        mGeneralEmptyFootItem = new GeneralEmptyFootItem();
        // Order matters: footer rows always follow activity rows, and the error row comes last.
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter,mActivityIItemAdapter,footerAdapter,errorDataAdapter));
        mZYFishRecycleView.setAdapter(mFastAdapter);
        genearlExpandGridView.setOnItemClickListener(this);
        // Restores adapter state saved by onSaveInstanceState; b is null on a first creation.
        mFastAdapter.withSavedInstanceState(b);
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.zy_recycleview_base_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mFastAdapter.saveInstanceState(outState);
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
        // Null when initialize never ran, so unbinding is skipped.
        if (unBind != null ){
            unBind.unbind();
        }
    }
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Type and page count are reset before the request, so the next load-more starts again
        // from the first page of the nearby list.
        currentActivityEunmType = ActivityEunmType.FUJIN_TYPE;
        mZYHarvestEndlessRecyclerOnScrollListener.resetPageCount();
        mPresenter.doHttpServer();
    }
    @Override
    public void stopLoadingRefresh() {
        // Guarded because the presenter may call back after the views have been unbound.
        if (mZYFishRecyclerViewRefreshLayout != null) {
            mZYFishRecyclerViewRefreshLayout.stopRefreshComplete();
        }
    }

    @Override
    public void setPresenter(ZYSameCityContract.Presenter presenter) {
        mPresenter = presenter;
    }
    /**
     * 主要的目的就是允许loadMore 的滚动条加载可以执行
     */
    public void canExcuteLoadMore() {
        // Called from showLoadingServerErrorUI so a failed request does not leave the scroll
        // listener unable to load more later.
        mZYHarvestEndlessRecyclerOnScrollListener.interceptExcuteCount();
    }
    /**
     * In a ten-span grid a menu item takes 2 spans (five per row), a grid item takes 5 (two per
     * row), and weather and all other items take all 10. Positions outside the adapter's count
     * fall back to a full row.
     */
    public class CustomGridLayoutManagerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            if (position < mFastAdapter.getItemCount()) {
                IItem item = mFastAdapter.getItem(position);
                if (item instanceof GeneralSameCityMenuItem){
                    return FIVE_LINE_SPAN_SIZE;
                }else if (item instanceof GeneralSameCityWeatherItem){
                    return SINGLE_LINE_SPAN_SIZE;
                }else if (item instanceof GeneralSameCityGridItem){
                    return TWO_LINW_SPAN_SIZE;
                }
            }
            return SINGLE_LINE_SPAN_SIZE;
        }
    }

    /**
     * Bridges scroll events to paging, the back-to-top button and the floating grid.
     */
    public class ZYSameCityEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

        public ZYSameCityEndlessRecyclerOnScrollListener() {
        }
        public ZYSameCityEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
        }
        public ZYSameCityEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager, int triggerCountForLoadingMore) {
            super(layoutManager, triggerCountForLoadingMore);
        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }

        /**
         * 还有更多数据时执行网络请求，否则添加空尾部
         */
        @Override
        public void onLoadMore(int currentPage) {
            // The presenter decides by the current type whether another page exists; false means
            // the list is complete.
            if (mPresenter.doHasLoadMore(currentActivityEunmType)){
                mPresenter.doActivityHttpServer(false,currentActivityEunmType);
            }else {
                // With no more data, an end-of-list footer is shown instead of a request.
                addEmptyView();
            }
        }

        @Override
        public void onSrollerThreeScreen(boolean isSrollerThreeScreen) {
            // INVISIBLE rather than GONE keeps the button's layout space.
            if (isSrollerThreeScreen) {
                quickTopIv.setVisibility(View.VISIBLE);
            }else {
                quickTopIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int scrolledY) {
            // Skipped while a back-to-top scroll is running, so the grid hidden by the click is
            // not shown again mid-scroll.
            if (isInterceptStickViewShowed==true){
                return;
            }
            // Any positive scroll offset shows the floating menu grid; back at the top (offset 0
            // or less) it is hidden.
            if (scrolledY > 0) {
                if (genearlExpandGridView != null) genearlExpandGridView.setVisibility(View.VISIBLE);
            }else {
                if (genearlExpandGridView != null) genearlExpandGridView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    }

    /**
     * Hit-tests the touch point against three child views of the header; the tests are
     * independent, so overlapping views can each show a toast.
     */
    public void onHeaderClick(View header, int position, long headerId, int x, int y) {
        View mTestBtnView = header.findViewById(R.id.test_btn);
        View mTestImageView = header.findViewById(R.id.test_image_iv);
        View testTvView = header.findViewById(R.id.test_center_tv);
        boolean isInMTestBtn = inViewInBounds2(mTestBtnView, x, y);
        boolean isInImageView = inViewInBounds2(mTestImageView, x, y);
        boolean isInTestTvView = inViewInBounds2(testTvView, x, y);

        if (isInMTestBtn) {
            Toast.makeText(mContext,"测试button点击了",Toast.LENGTH_SHORT).show();
        }
        if (isInImageView) {
            Toast.makeText(mContext,"测试ImageView点击了",Toast.LENGTH_SHORT).show();
        }
        if (isInTestTvView) {
            Toast.makeText(mContext,"测试Tv点击了",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The rectangle uses the view's position inside its parent, so x and y must be in the same
     * parent coordinates.
     */
    private boolean inViewInBounds2(View view,int x,int y){
        Rect outRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return outRect.contains(x,y);
    }

    /**
     * Activity list categories; each one maps to one of the three activity item lists in
     * addEmptyView.
     */
    public enum ActivityEunmType{
        FUJIN_TYPE,
        REMEN_TYPE,
        HAIWAI_TYPE
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from a MenuDynamicAdapter are handled; any other adapter is ignored.
        Adapter m = parent.getAdapter();
        if (m instanceof MenuDynamicAdapter){
            Object object =  ((MenuDynamicAdapter) m).getItem(position);
            if (object instanceof ShortcutCommonEntity) {
                ShortcutCommonEntity shortcutCommonEntity = (ShortcutCommonEntity) object;
                String deepLink = shortcutCommonEntity.getRedirectUrl();
                String title = shortcutCommonEntity.getName();
                // Opens the shortcut's redirect link, logs the tap with its name, then records
                // that its corner tip was seen.
                SingleObject.getInstance().deepLinkClick(mContext,deepLink);
                MobclickAgent.onEvent(mContext,"local_menu_tap",""+title);
                saveNewShortCutTipMessage(shortcutCommonEntity);
            }
        }
    }

    /**
     * Builds the key as the MD5 of redirect URL plus tip text and stores it as both key and value;
     * a null or empty tip saves nothing.
     */
    private void saveNewShortCutTipMessage(ShortcutCommonEntity shortcutCommonEntity){
        String rightTop = shortcutCommonEntity.getRightTop();
        if (!TextUtils.isEmpty(rightTop)) {
            String rightTopAction = MD5Utils.generateMD5String(shortcutCommonEntity.getRedirectUrl()+rightTop);
            SharedPreferencesUtils.saveNewShortCutAction(rightTopAction,rightTopAction);
        }
    }

    @Override
    public void removeErrorAndEmptyDataView() {
        // Clears only the error adapter; footer and content rows stay.
        if (errorDataAdapter != null) {
            errorDataAdapter.clear();
        }
    }
    @Override
    public void showLoadingServerErrorUI() {
        // Re-enables load-more and ends the refresh spinner before trying to show the error row.
        canExcuteLoadMore();
        stopLoadingRefresh();
        addNetErrorView();
    }

    protected void addNetErrorView(){
        // The error row is only added when the whole list is empty; a single item in any of the
        // four adapters blocks it.
        if (errorDataAdapter == null || mFastAdapter== null || mFastAdapter.getItemCount()>0){
            return;
        }
        List<IItem> iItems = errorDataAdapter.getAdapterItems();
        // The item is created once and reused, and the contains check stops a second copy being
        // added.
        if (mGeneralCommonErrorItem == null) {
            mGeneralCommonErrorItem = new GeneralCommonErrorItem();
        }
        mGeneralCommonErrorItem.setOnGeneraCommonErrorClickListener(this);
        if (!iItems.contains(mGeneralCommonErrorItem)){
            errorDataAdapter.add(mGeneralCommonErrorItem);
        }
    }
    @Override
    public void onGeneraCommonErrorClick() {
        if (mZYFishRecyclerViewRefreshLayout != null) {
            // Retry from the error row starts the layout's automatic refresh.
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }

    @Override
    public void addFooterView() {
        // Adds a new progress item on each call; removeFooterView clears them all at once.
        footerAdapter.add(new LoadMoreProgressItem());
    }

    @Override
    public void removeFooterView() {
        footerAdapter.clear();
    }

    /**
     * The contains check runs against the list for the current type, but the footer is always
     * added to the activity adapter; a type with a null list adds nothing.
     */
    protected  void addEmptyView(){
        if (currentActivityEunmType==ActivityEunmType.REMEN_TYPE){
            if (hotActivityListIItem != null && !hotActivityListIItem.contains(mGeneralEmptyFootItem)) {
                mActivityIItemAdapter.add(mGeneralEmptyFootItem);
            }
        }else if (currentActivityEunmType==ActivityEunmType.FUJIN_TYPE){
            if (nearByActivityListIItem != null && !nearByActivityListIItem.contains(mGeneralEmptyFootItem)) {
                mActivityIItemAdapter.add(mGeneralEmptyFootItem);
            }
        }else if (currentActivityEunmType==ActivityEunmType.HAIWAI_TYPE){
            if (haiWaiActivityListIItem != null && !haiWaiActivityListIItem.contains(mGeneralEmptyFootItem)) {
                mActivityIItemAdapter.add(mGeneralEmptyFootItem);
            }
        }
    }
    /**
     * 点击时先隐藏 genearlExpandGridView，并设置标志位，
     * 在快速回到顶部的滚动过程中 onExtendScrolled 不再控制它的显示，250ms 后恢复
     */
    @OnClick(R.id.quick_top_iv)
    public void onQuickTopTvClick() {
        // Hides the grid and raises the flag right away so scroll callbacks during the jump to the
        // top cannot show it again.
        if (mZYFishRecyclerViewRefreshLayout != null)  mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
        if (genearlExpandGridView != null) genearlExpandGridView.setVisibility(View.INVISIBLE);
        isInterceptStickViewShowed = true;
        // The Handler is bound to the calling thread's looper, which for a click is the main
        // thread, so the flag is cleared on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isInterceptStickViewShowed = false;
            }
        },250);
    }


}

/*
 * Shows a feed of catch entries in a two-column staggered grid with pull-to-refresh, as an
 * abstract base for subclasses that supply the top-click callbacks and set the harvest type and
 * visibility flag. A presenter set through setPresenter drives loading, and calls back through the
 * ZYHarvestContract.View methods here to add or clear items and state views. Five extra item
 * adapters come after the main feed adapter and hold the load-more spinner, the end-of-list
 * footer, the empty view and the error view, so these always render below the entries. Scrolling
 * near the end asks the presenter for another page. Like taps first pass a login gate and then
 * toggle the like on the item and notify the presenter.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.utils.EventHookUtil;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.mvp.contract.ZYHarvestContract;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;
import com.cyririo.zyfish.mvp.view.activity.BeInterestedActivity;
import com.cyririo.zyfish.mvp.view.items.GeneraHarvestEmptyFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonEmptyItem;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonErrorItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.mvp.view.items.LoadMoreProgressItem;
import com.cyririo.zyfish.mvp.view.widget.FastScrollManager;
import com.cyririo.zyfish.mvp.view.widget.StaggeredItemDecoration;
import com.cyririo.zyfish.mvp.view.widget.SwingAnimation;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.ZYFishRecyclerViewAvatarRefreshLayout;
import com.cyririo.zyrefresh.indicator.ZYIndicator;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.cyririo.zyrefresh.uihandle.ZYUIHandler;

import java.util.List;

public abstract class ZYHarvestFollowBaseFragment extends AbsFragment implements ZYHandler , ZYHarvestContract.View ,
        OnClickListener<GeneralHarvestItem> , GeneralCommonErrorItem.OnGeneraCommonErrorClickListener , ZYUIHandler {

    /**
     * Connects the endless-scroll base listener to the presenter: each load-more trigger either
     * requests the next page or, when the presenter reports no more pages, shows the end-of-list
     * footer.
     */
    public class ZYHarvestEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

        public  ZYHarvestEndlessRecyclerOnScrollListener(){
            super();
        }

        public  ZYHarvestEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager, int i){
            super(layoutManager, i);
        }

        @Override
        public void onLoadMore(int currentPage) {
           // Nothing happens until setPresenter has run, so early scroll events before the
           // presenter is attached are dropped rather than failing.
           if(mPresenter != null){
               if(mPresenter.doHasLoadMore()) {
                   // The page request passes false, while the error retry in
                   // onGeneraCommonErrorClick passes true.
                   mPresenter.doHttpServer(false);
               }else{
                   // Subclasses can set isShowEmptyFootView to false to suppress the end-of-list
                   // footer; addEmptyFootView also refuses to add it for short lists.
                   if(isShowEmptyFootView){
                       addEmptyFootView();
                   }
               }
            }
        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {
            if(mZYFishRecycleView != null) {
                if (!ZYDefaultHandler.canChildScrollUp(mZYFishRecycleView)) {
                    mStaggeredGridLayoutManger.invalidateSpanAssignments();
                }
            }
        }

        @Override
        public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int scrollY) {

        }

        @Override
        public void onSrollerThreeScreen(boolean scrollOutOfThreeScreen) {

        }

        @Override
        public void onStaggeredFirstItemVisibile() {

        }
    }

    /**
     * Read only by the scroll listener when the presenter reports no further pages.
     */
    protected boolean isShowEmptyFootView = true;

    /**
     * Set when the server reports an empty result while the feed has no entries; after that, a
     * pull hides the swinging image and the refresh reset shows it again.
     */
    protected boolean shouldShowYGImage = false;

    protected ZYFishRecyclerView mZYFishRecycleView;
    protected ZYHarvestBaseFragment.HarvestType mHarvestType;
    /**
     * Kept in a field because the scroll listener needs it to reset span assignments.
     */
    private FastScrollManager mStaggeredGridLayoutManger;
    private ZYHarvestEndlessRecyclerOnScrollListener mZYHarvestEndlessRecyclerOnScrollListener;
    private GeneraHarvestEmptyFootItem mGeneralEmptyFootItem;
    protected FastItemAdapter<GeneralHarvestItem> mGeneralHarvestIItems;
    private LoadMoreProgressItem loadMoreProgressItem;
    protected ItemAdapter loadMoreFooterAdapter;
    protected ItemAdapter otherFooterAdapter;
    protected ItemAdapter emptyFooterAdapter;
    protected ItemAdapter emptyDataAdapter;
    protected ItemAdapter errorDataAdapter;
    /**
     * Five times the display height in pixels, passed as the scroll listener's second constructor
     * argument.
     */
    private int threeScreenHeightPixels;
    private Unbinder unBind;
    /**
     * Assigned through setPresenter and null-checked at every use, so calls made before it is
     * attached do nothing.
     */
    protected ZYHarvestContract.Presenter mPresenter;
    private GeneralCommonEmptyItem mGeneralCommonEmptyItem;
    private GeneralCommonErrorItem mGeneralCommonErrorItem;

    @BindView(R.id.zyfish_follow_recycleview_layout)
    public ZYFishRecyclerViewAvatarRefreshLayout mZYFishRecyclerViewRefreshLayout;
    @BindView(R.id.general_follow_no_login_iv)
    public RelativeLayout generalFollowNoLoginIv;
    @BindView(R.id.quick_top_iv)
    public ImageView quickTopIv;
    @BindView(R.id.follow_tip_tv)
    public TextView followTipTv;
    /**
     * Not assigned in this class; when true, a finished pull-to-refresh opens
     * BeInterestedActivity.
     */
    protected boolean mIsVisibleToUser = false;
    @BindView(R.id.harvest_yg_iv)
    public ImageView harvestYGIv;
    @BindView(R.id.harvest_follow_tip_tv)
    public TextView harvestFollowTipTv;
    @BindView(R.id.map_iv)
    public ImageView mMapIv;
    @BindView(R.id.map_circle_iv)
    public ImageView mMapCircleIv;

    /**
     * Switched on when the empty-server UI is shown; nothing in this class reads it.
     */
    protected boolean isEnbleSingleClick = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_recycleview_follow_base_fragment;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The binder is kept so onDestroy can release the bound views.
        unBind = ButterKnife.bind(this, mRootView);

        int offset = DisplayUtils.dip2px(getContext(), 2.0f);
        // For example, a 1920 px tall display gives 9600.
        threeScreenHeightPixels = DisplayUtils.getDisplayHeight(mContext) * 5;

        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();

        // Two vertical columns. GAP_HANDLING_NONE is the reason the scroll listener calls
        // invalidateSpanAssignments when the list returns to the top.
        mStaggeredGridLayoutManger = new FastScrollManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManger.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mZYFishRecycleView.setLayoutManager(mStaggeredGridLayoutManger);

        mZYFishRecycleView.setHasFixedSize(true);
        mZYFishRecycleView.setPadding(0, 0, 0, 0);
        mZYHarvestEndlessRecyclerOnScrollListener = new ZYHarvestEndlessRecyclerOnScrollListener(mStaggeredGridLayoutManger, threeScreenHeightPixels);
        // Load-more is enabled here, and the page count is reset at the end of initialize after
        // all the adapters are wired.
        mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();
        mZYFishRecycleView.addOnScrollListener(mZYHarvestEndlessRecyclerOnScrollListener);
        // Registered twice because this fragment plays two roles: setZYHandle supplies
        // checkCanDoRefresh and onRefreshBegin, and addPtrUIZYHandle supplies the onUI* progress
        // callbacks.
        mZYFishRecyclerViewRefreshLayout.setZYHandle(this);
        mZYFishRecyclerViewRefreshLayout.addPtrUIZYHandle(this);
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(0xFFF2F2F2);

        // A null item animator turns off add, remove and change animations, so items do not
        // flicker when liked items are rebound.
        mZYFishRecycleView.setItemAnimator(null);
        mZYFishRecycleView.setNestedScrollingEnabled(false);

        mZYFishRecycleView.addItemDecoration(new StaggeredItemDecoration(offset));
        mGeneralHarvestIItems = new FastItemAdapter<>();
        // Row taps go to onClick, which records the tapped item and follows its redirect link.
        mGeneralHarvestIItems.withOnClickListener(this);

        loadMoreFooterAdapter = ItemAdapter.items();
        otherFooterAdapter = ItemAdapter.items();
        emptyFooterAdapter = ItemAdapter.items();
        emptyDataAdapter = ItemAdapter.items();
        errorDataAdapter = ItemAdapter.items();

        // The indices 1 to 5 place the state adapters after the main feed adapter. The order on
        // screen is the other footer, the load-more spinner, the end-of-list footer, the empty
        // view and then the error view.
        mGeneralHarvestIItems.addAdapter(1 , otherFooterAdapter);
        mGeneralHarvestIItems.addAdapter(2, loadMoreFooterAdapter);
        mGeneralHarvestIItems.addAdapter(3, emptyFooterAdapter);
        mGeneralHarvestIItems.addAdapter(4, emptyDataAdapter);
        mGeneralHarvestIItems.addAdapter(5, errorDataAdapter);

        mZYFishRecycleView.setAdapter(mGeneralHarvestIItems);
        // Adds a separate click hook for the like area, so taps there are handled apart from the
        // row click.
        mGeneralHarvestIItems.withEventHook(new generaHarvestLikeClickEvnet());
        mGeneralHarvestIItems.withSavedInstanceState(savedInstanceState);
        // The item is set to full span so the spinner stretches across both columns instead of
        // filling one cell.
        loadMoreProgressItem = new LoadMoreProgressItem();
        loadMoreProgressItem.setFullSpan(true);
        mZYHarvestEndlessRecyclerOnScrollListener.resetPageCount();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // add the selections -> will also add all expandable items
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
        // The null check covers the case where the fragment is destroyed before initialize ran.
        if(unBind != null) {
            unBind.unbind();
        }
    }


    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // A pull is allowed only when the content can be pulled down; the shared helper decides
        // this from the frame, content and header.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {

    }

    @Override
    public void stopLoadingRefresh() {
        if (mZYFishRecyclerViewRefreshLayout != null) {
            mZYFishRecyclerViewRefreshLayout.stopRefreshComplete();
        }
    }

    @Override
    public void setPresenter(ZYHarvestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Called before the error view is added in showLoadingServerErrorUI, to adjust the endless
     * listener's internal count.
     */
    public void canExcuteLoadMore(){
        mZYHarvestEndlessRecyclerOnScrollListener.interceptExcuteCount();
    }

    /**
     * Remembers the last tapped row and its adapter position so deleteGeneralHarvestItem can
     * remove it later by id.
     */
    private GeneralHarvestItem cacheLastClickGeneralHarvestItem;

    private int cacheLastClickGeneralHarvestPosition;

    @Override
    public boolean onClick(View v, IAdapter<GeneralHarvestItem> adapter, GeneralHarvestItem item, int position) {
        cacheLastClickGeneralHarvestItem = item;
        cacheLastClickGeneralHarvestPosition = position;
        String deepLinkUrl = item.getmCachesEntity().getRedirectUrl();
        SingleObject.getInstance().deepLinkClick(mContext , deepLinkUrl);
        return false;
    }

    @Override
    public void removeAllItems(){
        if(mGeneralHarvestIItems != null){
            mGeneralHarvestIItems.clear();
        }

        if(loadMoreFooterAdapter != null) {
            loadMoreFooterAdapter.clear();
        }
        if(otherFooterAdapter != null){
            otherFooterAdapter.clear();
        }
        if(emptyFooterAdapter != null){
            emptyFooterAdapter.clear();
        }
        if(emptyDataAdapter != null){
            emptyDataAdapter.clear();
        }
        if(errorDataAdapter != null){
            errorDataAdapter.clear();
        }
    }

    @Override
    public void addOtherFooterView() {

    }

    @Override
    public void addLoadMoreFooterView(){
        if(loadMoreFooterAdapter != null){
            if(loadMoreProgressItem != null){
                loadMoreProgressItem  = new LoadMoreProgressItem();
                loadMoreProgressItem.setFullSpan(true);
            }
            loadMoreFooterAdapter.add(loadMoreProgressItem);
        }
    }

    @Override
    public void removeLoadMoreFooterView(){
        if(loadMoreFooterAdapter != null){
            loadMoreFooterAdapter.clear();
        }
    }

    @Override
    public void removeOtherFooterView(){
        if(otherFooterAdapter != null){
            otherFooterAdapter.clear();
        }

        if(emptyFooterAdapter != null){
            emptyFooterAdapter.clear();
        }
    }

    @Override
    public void removeErrorAndEmptyDataView(){
        if(errorDataAdapter != null){
            errorDataAdapter.clear();
        }
        if(emptyDataAdapter != null){
            emptyDataAdapter.clear();
        }
    }

    @Override
    public void showLoadingServerErrorUI() {
        canExcuteLoadMore();
        addNetErrorView();
    }

    @Override
    public void showEmptyServerUI(CatchesEntityResponse catchesEntityResponse) {
        isEnbleSingleClick = true;
        followTipTv.setVisibility(View.VISIBLE);

        // The follow tip hides itself two seconds after it is shown. The runnable touches
        // followTipTv directly and does nothing if the view has been unbound by the time it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (followTipTv != null) {
                    followTipTv.setVisibility(View.GONE);
                }
            }
        }, 2000);

        if(mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0){
            shouldShowYGImage = true;
            startYGAnimation();
        }
    }

    /**
     * Adds the end-of-list footer only when the feed has more than five entries, so 4 entries get
     * no footer and 6 do. A single instance is reused, and the contains check stops repeated
     * load-more triggers from adding duplicates.
     */
    protected void addEmptyFootView(){
        if(emptyFooterAdapter != null){
            if(mGeneralHarvestIItems != null){
                int adapterItemCount = mGeneralHarvestIItems.getAdapterItemCount();
                if(adapterItemCount > 5) {
                    List<GeneralHarvestItem> adapterEmptyFootItems = emptyFooterAdapter.getAdapterItems();
                    if (mGeneralEmptyFootItem == null) {
                        mGeneralEmptyFootItem = new GeneraHarvestEmptyFootItem();
                        mGeneralEmptyFootItem.setHarvestType(mHarvestType);
                    }
                    if (!adapterEmptyFootItems.contains(mGeneralEmptyFootItem)) {
                        emptyFooterAdapter.add(mGeneralEmptyFootItem);
                    }
                }
            }
        }
    }

    /**
     * Shows a retry row only when the feed is empty. The listener is set again on each call, and
     * the contains check keeps a single copy in the adapter.
     */
    protected void addNetErrorView(){
        if(errorDataAdapter != null){
            if (mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0) {
                List<GeneralHarvestItem> adapterErrorItems = errorDataAdapter.getAdapterItems();
                if (mGeneralCommonErrorItem == null) {
                    mGeneralCommonErrorItem = new GeneralCommonErrorItem();
                }
                // Tapping the error row calls onGeneraCommonErrorClick, which asks the presenter
                // to load again.
                mGeneralCommonErrorItem.setOnGeneraCommonErrorClickListener(this);
                if (!adapterErrorItems.contains(mGeneralCommonErrorItem)) {
                    errorDataAdapter.add(mGeneralCommonErrorItem);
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
     * Like addNetErrorView but for the empty-data row; nothing in this class calls it, so it is
     * left for subclasses to use.
     */
    protected void addEmptyErrorView(){
        if(emptyDataAdapter != null){
            if (mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0) {
                List<GeneralHarvestItem> adapterEmptyDataItems = emptyDataAdapter.getAdapterItems();
                if (mGeneralCommonEmptyItem == null) {
                    mGeneralCommonEmptyItem = new GeneralCommonEmptyItem();
                }
                if (!adapterEmptyDataItems.contains(mGeneralCommonEmptyItem)) {
                    emptyDataAdapter.add(mGeneralCommonEmptyItem);
                }
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(ZYFrameLayout frame) {
        if(shouldShowYGImage) {
            removeAnimationAndGone();
        }
    }

    @Override
    public void onUIRefreshBegin(ZYFrameLayout frame) {
        // The indicator closes 300 ms after the pull starts, whatever the loading state; a pull
        // here does not ask the presenter to reload.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoadingRefresh();
            }
        }, 300);
    }

    @Override
    public void onUIRefreshComplete(ZYFrameLayout frame) {
        // A completed pull opens BeInterestedActivity only when the subclass has marked the
        // fragment as visible.
        if (mIsVisibleToUser) {
            BeInterestedActivity.launchActivity(mContext);
        }
    }

    @Override
    public void onUIReset(ZYFrameLayout frame) {
        // Brings the swinging image back after the refresh header has fully reset.
        if(shouldShowYGImage) {
            startYGAnimation();
        }
    }

    @Override
    public void onUIPositionChange(ZYFrameLayout frame, boolean isUnderTouch, byte status, ZYIndicator mPtrIndicator) {

    }

    /**
     * Subclasses decide what a single or double tap on the top bar does; this class never calls
     * either method.
     */
    public abstract void onTopSingleClickCallBack(int position);

    public abstract void onTopDoubleClickCallBack(int position);

    @Override
    public void showAttetionChangeUI(IItem adapterItem, int attetionCount) {

    }

    /**
     * Click hook bound only to the like layout of feed rows; other holder types fall back to the
     * default binding.
     */
    public class generaHarvestLikeClickEvnet extends ClickEventHook<GeneralHarvestItem> {

        @Nullable
        @Override
        public List<View> onBindMany(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof GeneralHarvestItem.ViewHolder) {
                return EventHookUtil.toList(((GeneralHarvestItem.ViewHolder) viewHolder).generalHarvestLikeLayout);
            }
            return super.onBindMany(viewHolder);
        }

        @Override
        public void onClick(final View v, int position, FastAdapter<GeneralHarvestItem> fastAdapter, final GeneralHarvestItem item) {
            UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {
                    onLoginSuccessLike(v, item);
                }

                @Override
                public void onUserOperationFail() {

                }

                @Override
                public void onUserAleadyLoggin() {
                    onLoginSuccessLike(v, item);
                }
            }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
        }
    }

    //---------------------------------------响应登录成功之后的点赞功能------------------------------
    private void onLoginSuccessLike(View v, GeneralHarvestItem item) {
        final CatchesEntity mCatchesEntity = item.getmCachesEntity();
        GeneralHarvestItem.HarvestEnumType harvestEnumType = item.harvestEnumType;
        if (mCatchesEntity != null) {
            String model = mCatchesEntity.getModel();
            //生活服务，日志做特殊处理 , 不可执行点赞操作
            if (!TextUtils.isEmpty(model)  && harvestEnumType == GeneralHarvestItem.HarvestEnumType.JINGCAI_TYPE &&
                    (model.equalsIgnoreCase("post") || model.equalsIgnoreCase("video"))) {
                item.withStarred(!item.mStarred);
                if (item.mStarred) {
                    item.getmCachesEntity().setIsLiked(1);
                    item.getmCachesEntity().setLikeCount(item.getmCachesEntity().getLikeCount() + 1);
                } else {
                    item.getmCachesEntity().setLikeCount(item.getmCachesEntity().getLikeCount() - 1);
                    item.getmCachesEntity().setIsLiked(0);
                }
                final String offerId = item.getmCachesEntity().getNewId();
                // The clicked view is the bound like layout; its first child is passed as the
                // target of the heart animation, so that layout must be a ViewGroup.
                item.animateHeart(mContext, v, ((ViewGroup) v).getChildAt(0), item.mStarred);
                if (mPresenter != null) {
                    // The server call is made after the local toggle and only when a presenter is
                    // set, so without one the change stays on screen only.
                    mPresenter.doLikeHttpServer(item.mStarred, offerId);
                }
            }
        }
    }

    @OnClick(R.id.quick_top_iv)
    public void onQuickTopTvClick() {
        // The refresh layout handles the quick scroll back to the top.
        mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
    }


    @Override
    public void onGeneraCommonErrorClick() {
        if(mPresenter != null){
            // The retry passes true, unlike the load-more request in the scroll listener.
            mPresenter.doHttpServer(true);
        }
    }

    public void startYGAnimation() {
        // The earlier animation is cleared first so repeated calls restart the swing instead of
        // stacking animations.
        harvestYGIv.clearAnimation();
        harvestYGIv.setVisibility(View.VISIBLE);
        SwingAnimation swing =
                new SwingAnimation(0.0f, 15.0f, -15.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
        // Each swing cycle takes two seconds at a linear speed and repeats until
        // removeAnimationAndGone clears it; fill-after keeps the last frame if it is stopped.
        swing.setDuration(2000);
        swing.setRepeatCount(Animation.INFINITE);
        swing.setFillAfter(true);
        swing.setFillBefore(false);
        swing.setStartOffset(0);
        swing.setInterpolator(new LinearInterpolator());
        harvestYGIv.startAnimation(swing);
    }

    public void removeAnimationAndGone() {
        // The animation is cleared before hiding the view so it does not keep running while the
        // view is hidden.
        harvestYGIv.clearAnimation();
        harvestYGIv.setVisibility(View.GONE);
    }

    @Override
    public void showDoubleKillUI() {
        //不要删除
    }

    @Override
    public void showTanSuoRefreshHarvestList(List<TanSuoJSONModel> result) {

    }

    @Override
    public void showLoadMoreTanSuoHarvestList(List<TanSuoJSONModel> result) {

    }

    @Override
    public void showNewTunSuoRefreshHarvestList(List<CatchesEntity> results ,
                                         List<HarvestFilterEntity> mFilterArr , int currentSelectedPosition ,
                                         int currentMin , int currentMax) {
    }

    /**
     * Removes a row only when the given id matches, ignoring case, the id of the last tapped item.
     * The removal uses the position recorded at tap time, and an empty id or no prior tap leaves
     * the list unchanged.
     */
    public void deleteGeneralHarvestItem(String offerId){
        if(!TextUtils.isEmpty(offerId) && mGeneralHarvestIItems != null){
            if(cacheLastClickGeneralHarvestItem != null){
                if(cacheLastClickGeneralHarvestItem.getmCachesEntity() != null
                        && !TextUtils.isEmpty(cacheLastClickGeneralHarvestItem.getmCachesEntity().getNewId())
                        && offerId.equalsIgnoreCase(cacheLastClickGeneralHarvestItem.getmCachesEntity().getNewId())){
                    mGeneralHarvestIItems.remove(cacheLastClickGeneralHarvestPosition);
                }
            }
        }
    }
}

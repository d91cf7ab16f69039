/*
 * Base fragment for a two-column staggered feed of catch items, wired as the view side of
 * ZYHarvestContract. initialize binds the views, builds the layout manager, the scroll listeners
 * and a FastItemAdapter whose main item list is followed by five extra item adapters for footers
 * and for the empty and error states. Pull-to-refresh and the endless scroll listener both call
 * the presenter's doHttpServer, with true for a refresh and false for the next page, and the
 * presenter calls back into the show, add and remove methods here to change the list. Item clicks
 * either report a native ad click or follow a deep link, while taps on the like area go through a
 * login check before the like state is toggled and sent to the presenter. The last clicked item
 * and its position are cached so that deleteGeneralHarvestItem can remove that item later.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.cyririo.zyfish.mvp.view.items.GeneraHarvestEmptyFootItem;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonEmptyItem;
import com.cyririo.zyfish.mvp.view.items.GeneralCommonErrorItem;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.mvp.view.items.LoadMoreProgressItem;
import com.cyririo.zyfish.mvp.view.widget.FastScrollManager;
import com.cyririo.zyfish.mvp.view.widget.StaggeredItemDecoration;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 核心列表Fragment基类
 * 按照MVP模式组织
 */
public abstract  class ZYHarvestBaseFragment extends AbsFragment implements ZYHandler,ZYHarvestContract.View,OnClickListener<GeneralHarvestItem> , GeneralCommonErrorItem.OnGeneraCommonErrorClickListener {

    /**
     * Filled by ButterKnife in initialize, so it and the other bound views are null before that
     * call and must not be used after onDestroy unbinds them.
     */
    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;
    /**
     * Taken from the refresh layout rather than bound directly, so it exists only after initialize
     * has run.
     */
    protected ZYFishRecyclerView mZYFishRecycleView;

    private FastScrollManager mStaggeredGridLayoutManger;

    protected FastItemAdapter<GeneralHarvestItem> mGeneralHarvestIItems;

    protected ZYHarvestContract.Presenter mPresenter;

    private ZYHarvestEndlessRecyclerOnScrollListener mZYHarvestEndlessRecyclerOnScrollListener;

    protected ItemAdapter emptyFooterAdapter;  //展示空白footerView

    protected ItemAdapter loadMoreFooterAdapter; //加载更多加载中
    protected ItemAdapter emptyDataAdapter; //数据空ItemView
    protected ItemAdapter errorDataAdapter; //数据错误ItemView

    protected ItemAdapter otherFooterAdapter; //其他footerView


    private GeneraHarvestEmptyFootItem mGeneralEmptyFootItem;

    private GeneralCommonErrorItem mGeneralCommonErrorItem;

    private GeneralCommonEmptyItem mGeneralCommonEmptyItem;


    private Unbinder unBind;

    /**
     * Holds five display heights in pixels, and is passed to the endless scroll listener as its
     * second constructor argument.
     */
    private int threeScreenHeightPixels = 0;

    private LoadMoreProgressItem loadMoreProgressItem;

    protected boolean isShowEmptyFootView = true; //加载更多如果没有更多数据,是否展示EmptyFootView

    /**
     * Set on every item click together with the position below, and compared in
     * deleteGeneralHarvestItem before anything is removed.
     */
    private GeneralHarvestItem cacheLastClickGeneralHarvestItem;

    private int cacheLastClickGeneralHarvestPosition;


    protected HarvestType mHarvestType; //核心列表种类

    @BindView(R.id.zy_harvest_horze_scrollview)
    public ZYHarvestHorzeScrollView mZYHarvestHorzeScollView; //横向活鱼集合View

    @BindView(R.id.general_follow_no_login_iv)
    public ImageView generalFollowNoLoginIv; //跟随第一个TAB的空布局生成

    @BindView(R.id.map_circle_iv)
    public ImageView mMapCircleIv;  //第一个fragment地图就icon

    @BindView(R.id.map_iv)
    public ImageView mMapIv; //第一个fragment地图箭头ICON

    @BindView(R.id.quick_top_iv)
    public ImageView quickTopIv; //快速回到最上面ICON View


    @Override
    protected int getLayoutResId() {
        return R.layout.zy_recycleview_base_fragment;
    }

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

             // Binding has to come first because every @BindView field is read in the steps that
             // follow.
             unBind = ButterKnife.bind(this, mRootView);

             int gap =  DisplayUtils.dip2px(getContext(),2); //间距dp

             threeScreenHeightPixels = DisplayUtils.getDisplayHeight(mContext) * 5; //屏幕高度的五倍


             mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();

             // Two spans, with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so
             // items fill two columns.
             mStaggeredGridLayoutManger = new FastScrollManager(2, 1);

             // With GAP_HANDLING_NONE the manager never shifts items on its own to close column
             // gaps; onExtendScrollStateChanged instead invalidates span assignments once the list
             // is back at the top.
             mStaggeredGridLayoutManger.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

             mZYFishRecycleView.setLayoutManager(mStaggeredGridLayoutManger);

             mZYFishRecycleView.setHasFixedSize(true);


             mZYFishRecycleView.setPadding(0, 0, 0, 0);

             mZYHarvestEndlessRecyclerOnScrollListener = new ZYHarvestEndlessRecyclerOnScrollListener(mStaggeredGridLayoutManger, threeScreenHeightPixels);

             // Load-more is switched on before the listener is attached, so the first scroll near
             // the end can already trigger onLoadMore.
             mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();

             mZYFishRecycleView.addOnScrollListener(mZYHarvestEndlessRecyclerOnScrollListener);

             mZYFishRecyclerViewRefreshLayout.setZYHandle(this);

             // ARGB value with full alpha, giving an opaque light grey background.
             mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(0xFFf2f2f2);

             // With no item animator, adds, removes and like toggles take effect without change
             // animations.
             mZYFishRecycleView.setItemAnimator(null);

             mZYFishRecycleView.setNestedScrollingEnabled(false);

             mZYFishRecycleView.addItemDecoration(
                     new StaggeredItemDecoration(gap));

             mGeneralHarvestIItems = new FastItemAdapter<>();

            //设置点击事件

             mGeneralHarvestIItems.withOnClickListener(this);

            //添加几种adapter
             loadMoreFooterAdapter = ItemAdapter.items(); //底部加载更多的itemAdapter
             otherFooterAdapter = ItemAdapter.items(); //其他footerView,暂时无用
             emptyFooterAdapter = ItemAdapter.items(); //没有更多数据footerView
             emptyDataAdapter = ItemAdapter.items();  //无数据ItemView
             errorDataAdapter = ItemAdapter.items();  //中间报错itemView;

             // Index 0 is the main item list, so these indexes place the extra adapters after all
             // main items in this order: other footers, load-more spinner, end-of-data footer,
             // empty view, then error view.
             mGeneralHarvestIItems.addAdapter(1,otherFooterAdapter);
             mGeneralHarvestIItems.addAdapter(2, loadMoreFooterAdapter);
             mGeneralHarvestIItems.addAdapter(3,emptyFooterAdapter);
             mGeneralHarvestIItems.addAdapter(4,emptyDataAdapter);
             mGeneralHarvestIItems.addAdapter(5, errorDataAdapter);

             mZYFishRecycleView.setAdapter(mGeneralHarvestIItems);


             //核心列表点喜爱事件
             mGeneralHarvestIItems.withEventHook(new generaHarvestLikeClickEvnet());

             // Restores adapter state written by saveInstanceState in onSaveInstanceState; a null
             // bundle on first creation leaves the adapter unchanged.
             mGeneralHarvestIItems.withSavedInstanceState(savedInstanceState);


            //加载更多的progressBar
             loadMoreProgressItem = new LoadMoreProgressItem();
             // Marked full span so the spinner stretches across both columns.
             loadMoreProgressItem.setFullSpan(true);

             // Separate listener that marks an ad item as exposed once it becomes the furthest
             // visible item while scrolling.
             mZYFishRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                 // Length 2 matches the two spans set on the layout manager, one slot per column.
                 int[] lastPositions = new int[2];

                 @Override
                 public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                     super.onScrollStateChanged(recyclerView, newState);

                 }


                 @Override
                 public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                     RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                     mStaggeredGridLayoutManger.findLastVisibleItemPositions(lastPositions);

                     // The deeper of the two columns counts as the last visible item; for example
                     // positions {7, 8} give 8.
                     int lastVisibileitem = Math.max(lastPositions[0], lastPositions[1]);

                     int[] lastPositionsTemp = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];

                     // Only a GeneralHarvestItem has setAdExposured, so footer, empty and error
                     // items at that position are skipped.
                     if (mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() > 0 && mGeneralHarvestIItems.getItem(lastVisibileitem) instanceof GeneralHarvestItem) {
                         mGeneralHarvestIItems.getItem(lastVisibileitem).setAdExposured();
                     }

                     super.onScrolled(recyclerView, dx, dy);
                 }
             });






    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

         // Adapter state is written into the bundle before the superclass saves its own state.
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
        // Null when initialize never ran, for example if the view was never created.
        if(unBind  != null){
            unBind.unbind();

        }

    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View content, View header) {

        // Refreshing is allowed only when the shared default check says the content can be pulled
        // down, which in practice means it sits at its top.
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, content ,header);


    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {

        // The page count is reset before the first page is requested, so later load-more calls
        // count again from the start.
        mZYHarvestEndlessRecyclerOnScrollListener.resetPageCount();



        if(mPresenter != null){

             // true asks the presenter for a refresh, as opposed to the false passed from
             // onLoadMore for the next page.
             mPresenter.doHttpServer(true);
         }

    }

    @Override
    public void stopLoadingRefresh() {

        if(mZYFishRecyclerViewRefreshLayout != null) {

            // Null-checked because the presenter may call this after the bound views are gone.
            mZYFishRecyclerViewRefreshLayout.stopRefreshComplete();

        }

    }

    //另一种FooterView
    @Override
    public void addOtherFooterView() {


    }

    //展示加载更多footerView
    @Override
    public void addLoadMoreFooterView(){

        // Each call adds the spinner item once more; removeLoadMoreFooterView clears every entry
        // in this adapter.
        if(loadMoreFooterAdapter != null){

             if(loadMoreProgressItem != null) {


                 loadMoreProgressItem = new LoadMoreProgressItem();
                 loadMoreProgressItem.setFullSpan(true);
             }

            loadMoreFooterAdapter.add(loadMoreProgressItem);

        }

    }

    @Override
    public void removeLoadMoreFooterView() {

        if(loadMoreFooterAdapter != null){

            loadMoreFooterAdapter.clear();
        }
    }


    /**
     * Also clears the end-of-data footer, so addEmptyFootView can add it again after a later
     * load-more finds no more data.
     */
    @Override
    public void removeOtherFooterView() {

        if(otherFooterAdapter != null){

            otherFooterAdapter.clear();
        }

        if(emptyFooterAdapter != null){

            emptyFooterAdapter.clear();
        }

    }

    /**
     * Leaves the main items and all footers in place and clears only the empty and error
     * placeholders.
     */
    @Override
    public void removeErrorAndEmptyDataView() {


        if(errorDataAdapter != null){


            errorDataAdapter.clear();

        }

        if(emptyDataAdapter != null){


            emptyDataAdapter.clear();

        }

    }

    /**
     * Clears the main list and each of the five extra adapters, leaving the feed with no items at
     * all.
     */
    @Override
    public void removeAllItems(){

        if(mGeneralHarvestIItems != null){

            mGeneralHarvestIItems.clear();
        }


        if(loadMoreFooterAdapter != null){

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
    public void showNewTunSuoRefreshHarvestList(List<CatchesEntity> catchesList, List<HarvestFilterEntity> filterList, int firstValue, int secondValue, int thirdValue){}

    /**
     * Stored so refresh, load-more and like actions can reach the presenter; each of those skips
     * its call while it is null.
     */
    @Override
    public void setPresenter(ZYHarvestContract.Presenter presenter){


        this.mPresenter = presenter;
    }

    @Override
    public void showLoadingServerErrorUI(){

        // The error view is added only when the main list is empty, so a failed load-more on a
        // filled list just stops the refresh indicator.
        canExcuteLoadMore();

        stopLoadingRefresh();

        addNetErrorView();

    }

    /**
     * Passes straight to the endless listener's interceptExcuteCount, so it must not be called
     * before initialize has created that listener.
     */
    public void canExcuteLoadMore(){

        mZYHarvestEndlessRecyclerOnScrollListener.interceptExcuteCount();


    }


    @Override
    public void showEmptyServerUI(CatchesEntityResponse response){

        // The response is not read; only the refresh is stopped and the empty placeholder shown.
        stopLoadingRefresh();

        addEmptyErrorView();
    }


    @Override
    public void showLoadProgressWithHarvestUI(){

        showProgressView();
    }


    @Override
    public void removeLoadProgressWithHarvestUI(){

        dismissProgressView();
    }

    protected void addEmptyFootView(){ //添加EmptyFoot View

         // Requires more than five main items, so a short list never gets the end-of-data footer;
         // with 6 items it is added, with 5 it is not.
         if(emptyFooterAdapter != null && mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() > 5) {

             java.util.List<GeneralHarvestItem>  mList = emptyFooterAdapter.getAdapterItems();

             // One footer item is built lazily and reused, taking the harvest type set by the
             // subclass at that moment.
             if(mGeneralEmptyFootItem == null){


                 mGeneralEmptyFootItem = new GeneraHarvestEmptyFootItem();

                 mGeneralEmptyFootItem.setHarvestType(mHarvestType);

             }


             // Prevents a second copy when onLoadMore reports no more data again.
             if(!mList.contains(mGeneralEmptyFootItem)){

                 emptyFooterAdapter.add(mGeneralEmptyFootItem);
             }

         }
    }

    protected void addNetErrorView(){ //添加网络错误相关View ErrorDataAdapter

        // Shown only while the main list has no items, so it replaces content rather than sitting
        // under it.
        if(errorDataAdapter != null && mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0) {

            java.util.List<GeneralHarvestItem>  mList = errorDataAdapter.getAdapterItems();

            if(mGeneralCommonErrorItem == null){


                mGeneralCommonErrorItem = new GeneralCommonErrorItem();

            }

            // The listener is set on every call, routing taps on the error item to
            // onGeneraCommonErrorClick.
            mGeneralCommonErrorItem.setOnGeneraCommonErrorClickListener(this);

            if(!mList.contains(mGeneralCommonErrorItem)){

                errorDataAdapter.add(mGeneralCommonErrorItem);
            }

        }

    }

    protected void addEmptyErrorView(){ //添加没有数据相关的View,添加到EmptyDataAdapter当中

        // Same empty-list rule as the error view, with its own single reused item in
        // emptyDataAdapter.
        if(emptyDataAdapter != null && mGeneralHarvestIItems != null && mGeneralHarvestIItems.getAdapterItemCount() <= 0) {

            java.util.List<GeneralHarvestItem>  mList = emptyDataAdapter.getAdapterItems();

            if(mGeneralCommonEmptyItem == null){


               mGeneralCommonEmptyItem = new GeneralCommonEmptyItem();

            }

            if(!mList.contains(mGeneralCommonEmptyItem)){

                emptyDataAdapter.add(mGeneralCommonEmptyItem);
            }

        }

    }



    @Override
    public void showTanSuoRefreshHarvestList( List<TanSuoJSONModel> mList) {


    }

    @Override
    public void showLoadMoreTanSuoHarvestList( List<TanSuoJSONModel> mList) {


    }


    /**
     * Caches the clicked item and its position, then either reports a native ad click or opens the
     * item's redirect URL; returning false reports the click as not consumed.
     */
    @Override
    public boolean onClick(View v, IAdapter<GeneralHarvestItem> adapter, GeneralHarvestItem item, int position) {






        cacheLastClickGeneralHarvestItem = item;

        cacheLastClickGeneralHarvestPosition = position;

        CatchesEntity catchesEntity = item.getmCachesEntity();

         String deeplink = catchesEntity.getRedirectUrl();

         String model =  catchesEntity.getModel();

         AdHubViewModel.NBNativeAdResponse nativeAdResponse = item.getNativeAdResponse(); //广告点击事件由开发者手动上报


         String AdId = item.getmCachesEntity().getAnAdId();


         // The ad path needs both the model "IFLYAd" (case ignored) and a native ad response; any
         // other item, including an ad model with no response, falls through to the deep link.
         if(!TextUtils.isEmpty(model) && model.equalsIgnoreCase("IFLYAd") && nativeAdResponse != null){ //点击原生广告

             nativeAdResponse.onClick(v);

             nativeAdResponse.setOnTouch(v);  //手动上传数据


             // Analytics event "adhub_click" with the label "_" followed by the ad id, for example
             // "_42" for id 42.
             MobclickAgent.onEvent(getContext(), "adhub_click", "_" + AdId);
         }else{

             SingleObject.getInstance().deepLinkClick(mContext,deeplink);

         }


        return false;
    }



    /**
     * Toggles the like on an item once the user is known to be logged in, updating the entity's
     * count locally before telling the presenter.
     */
    private void onLoginSuccessLike(View v ,GeneralHarvestItem mItem){

        CatchesEntity mCachesEntity = mItem.getmCachesEntity();


        GeneralHarvestItem.HarvestEnumType eunmType = mItem.harvestEnumType;


        if(mCachesEntity != null){

            String model = mCachesEntity.getModel();

            // Only JINGCAI_TYPE items whose model is "post" or "video" (case ignored) can be
            // liked; for every other item this method does nothing.
            if(!TextUtils.isEmpty(model)  && eunmType == GeneralHarvestItem.HarvestEnumType.JINGCAI_TYPE &&  (model.equalsIgnoreCase("post") || model.equalsIgnoreCase("video"))){

                // Example: an unliked item with 10 likes becomes starred, isLiked 1 and count 11;
                // a second tap gives back count 10 and isLiked 0.
                mItem.withStarred(!mItem.mStarred);  //切换状态

                if(mItem.mStarred){

                    mItem.getmCachesEntity().setIsLiked(1);

                    mItem.getmCachesEntity().setLikeCount(mItem.getmCachesEntity().getLikeCount() + 1);

                }else{

                    mItem.getmCachesEntity().setLikeCount(mItem.getmCachesEntity().getLikeCount() - 1);

                    mItem.getmCachesEntity().setIsLiked(0);

                }

                String mObjectID = mItem.getmCachesEntity().getNewId();

                // v is the like layout bound by the click hook and is cast to ViewGroup; its first
                // child is the view that gets the heart animation.
                mItem.animateHeart(mContext,v, ((ViewGroup)v).getChildAt(0), mItem.mStarred);


                if(mPresenter != null){

                    // Sends the new starred state with the entity's newId, after the local count
                    // and flag have already changed.
                    mPresenter.doLikeHttpServer(mItem.mStarred,mObjectID);
                }


            }

        }



    }



    /**
     * Endless scroll listener that requests the next page, shows the end-of-data footer and
     * reflows columns at the top.
     */
    public class ZYHarvestEndlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener{


        public ZYHarvestEndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager , int mCurrentFiveItemCount) {
            super(layoutManager,mCurrentFiveItemCount);
        }


        public ZYHarvestEndlessRecyclerOnScrollListener() {
            super();
        }



        @Override
        public void onExtendScrolled(RecyclerView view, int dx, int dy, int currentItemCount) {


        }


        @Override
        public void onStaggeredFirstItemVisibile() {


        }

        /**
         * Asks the presenter whether more data exists; if yes the next page is fetched, otherwise
         * the end-of-data footer is added when isShowEmptyFootView allows it.
         */
        @Override
        public void onLoadMore(int currentPage) {


            if(mPresenter != null){

                if(mPresenter.doHasLoadMore()) { //判断是否有更多数据标志位,如果有更多数据,继续loadMore


                    mPresenter.doHttpServer(false);

                }else{


                    if(isShowEmptyFootView) {

                        addEmptyFootView();
                    }

                }
            }

        }

        @Override
        public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {


            if(mZYFishRecycleView != null){


                 boolean mReachTop = ZYDefaultHandler.canChildScrollUp(mZYFishRecycleView);

                 // canChildScrollUp returning false means the list is at its top, where
                 // invalidating span assignments lets items settle back into their columns.
                 if(!mReachTop){  //已到达顶部,重新分配span以消除错位

                     mStaggeredGridLayoutManger.invalidateSpanAssignments();


                 }

            }

        }

        @Override
        public void onSrollerThreeScreen(boolean threeScreen) {


        }
    }




    @OnClick(R.id.quick_top_iv)
    public void onQuickTopTvClick(){




        // Delegates the jump to the top to the refresh layout.
        mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();


    }


    /**
     * Called with the tab id when the tab for this list is tapped once; each subclass decides what
     * that does.
     */
    public abstract void onTopSingleClickCallBack(int tabId);

    /**
     * Same as above for a double tap on the tab.
     */
    public abstract void onTopDoubleClickCallBack(int tabId);


    @Override
    public void onGeneraCommonErrorClick() {

         if(mZYFishRecyclerViewRefreshLayout != null){

             // Tapping the error item starts a refresh on the layout, which can then request data
             // again.
             mZYFishRecyclerViewRefreshLayout.setAutoRefresh();

         }

    }


    /**
     * Event hook that binds clicks on only the like layout of each feed item, so likes stay apart
     * from the whole-item click in onClick.
     */
    public class generaHarvestLikeClickEvnet extends ClickEventHook<GeneralHarvestItem> {

        @Nullable
        @Override
        public List<View> onBindMany(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof GeneralHarvestItem.ViewHolder) {
               // Only GeneralHarvestItem view holders have this layout; other holders fall back to
               // the superclass result.
               return EventHookUtil.toList(((GeneralHarvestItem.ViewHolder) viewHolder).generalHarvestLikeLayout);
            }
            return super.onBindMany(viewHolder);
        }



        @Override
        public void onClick(View v, int position, FastAdapter<GeneralHarvestItem> mFastAdapter, GeneralHarvestItem item) {



            // The like is applied both right after a successful login and when the user was
            // already logged in; a failed login leaves the item unchanged.
            UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {
                @Override
                public void onUserOperationSuccess() {

                    onLoginSuccessLike(v,item);
                }

                @Override
                public void onUserOperationFail() {

                }

                @Override
                public void onUserAleadyLoggin() {

                    onLoginSuccessLike(v,item);
                }
            }, LoginActivity.LoginTipEunm.LOGIN_LIKE);





        }
    }





    /**
     * Removes the last clicked item, but only when the given string equals that item's newId,
     * ignoring case; empty or null values on either side remove nothing.
     */
    protected void deleteGeneralHarvestItem(String mDeleteUrl){


         if(!TextUtils.isEmpty(mDeleteUrl) && mGeneralHarvestIItems != null && cacheLastClickGeneralHarvestItem != null && cacheLastClickGeneralHarvestItem.getmCachesEntity() != null && !TextUtils.isEmpty(cacheLastClickGeneralHarvestItem.getmCachesEntity().getNewId())  && mDeleteUrl.equalsIgnoreCase(cacheLastClickGeneralHarvestItem.getmCachesEntity().getNewId())){


             // Removes by the position cached at click time rather than by looking the item up
             // again.
             mGeneralHarvestIItems.remove(cacheLastClickGeneralHarvestPosition);


         }

    }


    @Override
    public void showAttetionChangeUI(IItem Item, int position) {

    }

    @Override
    public void showDoubleKillUI() {

    }


    //核心列表各种类型
    public enum HarvestType{
           /**
            * Kinds of feed a subclass can set in mHarvestType; addEmptyFootView passes it on to
            * the end-of-data footer item.
            */
           EXPLORE_HARVEST_TYPE,
           FOLLOW_HARVEST_TYPE,
           MARVELLOUS_HARVEST_TYPE
    }



}

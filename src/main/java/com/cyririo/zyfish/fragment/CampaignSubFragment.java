/*
 * Shows a pull-to-refresh list of campaign entries, with an optional banner row, and pages in more
 * entries when the last row becomes visible. Pull refreshes and the first auto refresh reach
 * feachAreaData through onRefreshBegin with isRefresh true, and onLastItemVisible calls it with
 * false. Both paths end in onHandleMainThreadCampignData, which fills the shared ZYBaseAdapter on
 * the main thread. The isAllowedRequest flag allows one load-more request or one end-of-list
 * footer per completed response. Row clicks, campaign buttons and banners open a web page or a
 * credit screen, and a banner may require login first.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.LoadingMoreCampaighItem;
import com.cyririo.zyfish.fragment.listviewitem.LoadingMoreCampaignItemLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment serves as the list's click listener, the item button and banner listener, the
 * load-more listener, the last-item listener and the refresh handler, so all of these callbacks
 * land in this instance.
 */
public class CampaignSubFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener,
        CampaignItemLayout.OnCampaignClickListener, BannerItemLayout.OnBannerItemClickListener,
        ZYListViewLastItemVisibleListener, ZYHandler, LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener,SquareClickOperationSingle.OnFilterClickListner{
    protected ZYFishListViewRefreshLayout mListViewLayout;

    protected ZYFishListView mNewestListView;

    private CampaignViewModel campaignViewModel;

    /**
     * This value is sent with every area-data request; onCreate sets it from the arguments and
     * refreshFragment replaces it.
     */
    private int copyCode;

    private int copyDays;

    private static final String ARG_CODE_2 = "arg_code_2";

    private static final String ARG_DAY_1 = "arg_day_1";

    private LinearLayout stickyLayout;

    private LinearLayout newActivitySecondLayout;

    private ImageButton shaixuanIb;

    private ImageButton backTop;

    private ZYBaseAdapter mZyBaseAdapter;

    private View mContentView;

    /**
     * Starts false, so load-more events are ignored until the first response or error arrives. It
     * is cleared while a page request is in flight and after the end-of-list footer is shown, and
     * every response or error sets it true again.
     */
    private boolean isAllowedRequest = false;

    /**
     * Spinner row shown during load-more; it is null when not shown, which lets
     * hideListViewLoadingView tell whether there is a row to remove.
     */
    private CommonLoadingItem commonLoadingItem;

    /**
     * Footer shown when the view model reports no more pages; it is created once and reused on
     * later calls.
     */
    private LoadingMoreCampaighItem loadingMoreCampaighItem;

    private ImageView emptyView;

    /**
     * Holds the last value passed to setUserVisibleHint and is read only by the filter analytics
     * callback.
     */
    private boolean mIsVisibleToUser;

    /**
     * The first argument is stored under ARG_DAY_1 and the second under ARG_CODE_2; onCreate reads
     * those keys back into copyDays and copyCode respectively.
     */
    public static CampaignSubFragment newInstance(int code,int days){
        CampaignSubFragment newestSubFragment = new CampaignSubFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DAY_1, code);
        args.putInt(ARG_CODE_2, days);
        newestSubFragment.setArguments(args);
        return newestSubFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        if (getArguments() != null) {
            copyDays = getArguments().getInt(ARG_DAY_1);
            copyCode = getArguments().getInt(ARG_CODE_2);
        }
        // The view model is created once per fragment instance, so the refresh and load-more paths
        // share whatever paging state it keeps behind hasMore.
        if (campaignViewModel == null){
            campaignViewModel = new CampaignViewModel(getActivity());
        }
    }



    /**
     * Replaces the query values and starts an auto refresh, whose response clears the list and
     * refills it. mListViewLayout must already exist, so call this only after onCreateView.
     */
    public void refreshFragment(int days,int code){
        copyCode = code;
        copyDays = days;
        mListViewLayout.setAutoRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.campaign_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        stickyLayout = (LinearLayout) mContentView.findViewById(R.id.campaign_stick_view);
        emptyView = (ImageView) mContentView.findViewById(R.id.empty_view);
        stickyLayout.setVisibility(View.GONE);
        newActivitySecondLayout = (LinearLayout) mContentView.findViewById(R.id.new_activity_second_item);
        newActivitySecondLayout.setVisibility(View.GONE);
        LinearLayout rightLayout = (LinearLayout) mContentView.findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        shaixuanIb = (ImageButton) mContentView.findViewById(R.id.shaixuan_ib);
        shaixuanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Logs an analytics event, then scrolls the list quickly back to its first row.
        backTop = (ImageButton) mContentView.findViewById(R.id.back_top);
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"activity_top");
                mListViewLayout.startQuickBackToTop();
            }
        });
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        // The button shows once the list reports it has scrolled past its threshold. INVISIBLE,
        // unlike GONE, keeps the button's layout space when it is hidden.
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean show) {
                if (show){
                    backTop.setVisibility(View.VISIBLE);
                }else{
                    backTop.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The refresh, load-more, delete and click paths all read and change this one adapter.
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "harvest_activity");
        // Starts the first load as soon as the activity exists; the request itself is issued in
        // onRefreshBegin, the ZYHandler callback registered in onCreateView.
        mListViewLayout.setAutoRefresh();
    }

    private void setContentShown(boolean isRefreshComplete){
        // Guards calls that arrive before onCreateView has set the layout.
        if (mListViewLayout!=null) {
            mListViewLayout.setContentShow();
        }
    }

    /**
     * Requests one page for the given values. isRefresh selects how the request ends: a refresh
     * stops the pull spinner and shows a toast, and a load-more removes the spinner row. Either
     * way isAllowedRequest becomes true again, so the next last-item event may page.
     */
    private void feachAreaData(int copyCode,int copyDays,final boolean isRefresh){
        campaignViewModel.fetchActivityAreaData(copyCode, copyDays, 0, 0, 1, isRefresh, 0D,0D, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity response) {
                isAllowedRequest = true;
                if (isRefresh){
                    mListViewLayout.stopRefreshComplete();
                    // The fragment may be detached by the time the response arrives, so the toast
                    // is shown only while an activity is attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    hideListViewLoadingView();
                }

                onHandleMainThreadCampignData(isRefresh,response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error callback is not told which request failed, so it ends both the refresh
                // state and the spinner row. Rows already in the list stay as they are.
                isAllowedRequest = true;
                if (mListViewLayout!=null) {
                    mListViewLayout.stopRefreshComplete();
                }
                hideListViewLoadingView();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }


    /**
     * Example: a refresh that returns one banner and ten entries clears the adapter, inserts one
     * BannerItem and adds ten CampaignItems. A refresh with no entries shows emptyView and does
     * not call setContentShown. A load-more with no entries adds no rows but still shows the
     * content.
     */
    private void onHandleMainThreadCampignData(final boolean isRelresh, final CampaignResponseEntity responseEntity){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRelresh){
                    // The adapter is cleared only on refresh, so load-more responses are added
                    // after the rows already shown.
                    mZyBaseAdapter.removeAllItems();
                }
                emptyView.setVisibility(View.GONE);
                List<CatcheBannerEntity> bannerEntities = responseEntity.getBanners();
                // Load-more responses go through this check as well, so each page that carries
                // banners inserts its own banner row.
                if (bannerEntities != null && bannerEntities.size() > 0){
                    mZyBaseAdapter.insertItem(listItemWithBannerListItem(bannerEntities));
                }
                // Decides whether the content is shown at the end; only an empty refresh sets it
                // to false.
                boolean refresh = true;
                List<CampaignEntity> campaignEntityList = responseEntity.getEntities();
                if (campaignEntityList !=null && campaignEntityList.size() > 0){
                    List<ZYListViewItem> listViewItems = initCampaignListViewItem(responseEntity);
                    mZyBaseAdapter.addItems(listViewItems);
                    refresh = true;
                }else{
                    if (isRelresh){
                        emptyView.setVisibility(View.VISIBLE);
                        refresh = false;
                    }
                }
                // A single notify after all inserts redraws the list once per response.
                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null && refresh) {
                    setContentShown(true);
                }

            }
        });
    }

    /**
     * Each entity becomes its own CampaignItem, in response order, and each item's button callback
     * points back at this fragment.
     */
    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity responseEntity){
        List<ZYListViewItem> zyListViewItems = new ArrayList<>();
        for (CampaignEntity campaignEntity:responseEntity.getEntities()){
            CampaignItem campaignItem = new CampaignItem();
            campaignItem.setCampaignEntity(campaignEntity);
            campaignItem.setOnCampaignClickListener(this);
            zyListViewItems.add(campaignItem);
        }
        return zyListViewItems;
    }

    public BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> bannerEntityList){
        BannerItem bannerListItem = new BannerItem();
        bannerListItem.setBannerEntityList(bannerEntityList);
        bannerListItem.setOnBannerItemClickListener(this);
        return bannerListItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only CampaignItem rows open a page here; banner, spinner and footer rows are ignored,
        // and banner taps arrive through onBannerItemClick instead.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof CampaignItem){
            CampaignItem campaignItem = (CampaignItem)object;
            if (campaignItem.getCampaignEntity() != null){
                String urlStr = campaignItem.getCampaignEntity().getRedirectUrl();
                PromotionWebViewActivity.launchActivity(getActivity(), urlStr);
            }
        }
    }

    /**
     * Trace: after the first page, isAllowedRequest is true. At the bottom with more pages, it
     * turns false, the next page is requested and a spinner row is added; the response sets it
     * back to true. Without more pages, it turns false and the end footer is added. Nothing sets
     * it back until the next response, so the footer is added once and later bottom events do
     * nothing until a refresh completes.
     */
    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest){
            if (campaignViewModel.hasMore()){
                isAllowedRequest = !isAllowedRequest;
                feachAreaData(copyCode, copyDays, false);
                showListViewLoadingView();
            }else{
                isAllowedRequest = !isAllowedRequest;
                showListViewLoadingMoreCampaignView();
            }
        }
    }


    @Override
    public void onCampaignIwantClick(CampaignItem campaignItem) {
        // Reads the entity without a null check; items built by initCampaignListViewItem always
        // carry one.
        String url = campaignItem.getCampaignEntity().getRedirectUrl();
        PromotionWebViewActivity.launchActivity(getActivity(), url);
    }

    /**
     * Notifies the adapter every time, even when no spinner row was present.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null){
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    protected void showListViewLoadingView() {
        if (commonLoadingItem == null){
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }else{
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls down by one loading-row height over 100 ms so the new spinner row comes into
        // view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);

    }

    protected void showListViewLoadingMoreCampaignView() {
        if (loadingMoreCampaighItem == null){
            loadingMoreCampaighItem = new LoadingMoreCampaighItem();
            loadingMoreCampaighItem.setOnLoadMoreCampaignClickListener(this);
            mZyBaseAdapter.insertItem(loadingMoreCampaighItem);
        }else{
            loadingMoreCampaighItem.setOnLoadMoreCampaignClickListener(this);
            mZyBaseAdapter.insertItem(loadingMoreCampaighItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    /**
     * On a post-deleted event, removes the matching campaign row and redraws the list.
     */
    public void onEventMainThread(CampaignDeletePostEvent campaignDeletePostEvent){
        String id = campaignDeletePostEvent.getPostId();
        findListViewDeleteItem(id);
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Ids are compared ignoring case, and the loop stops at the first match, so each event removes
     * at most one row. A null or empty id removes nothing, and a row whose entity id is null never
     * matches.
     */
    private void findListViewDeleteItem(String id){
        List<ZYListViewItem> listViewItemList = mZyBaseAdapter.getListItems();
        for(ZYListViewItem zyListViewItem:listViewItemList){
            if(zyListViewItem instanceof  CampaignItem){
                CampaignItem campaignItem = (CampaignItem)zyListViewItem;
                String campaignId = campaignItem.getCampaignEntity().getId();
                if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(campaignId)){
                    mZyBaseAdapter.removeItem(campaignItem);
                    return;
                }
            }

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume opens.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onBannerItemClick(BannerItem bannerItem, int position) {

        // position indexes the banner list held by the BannerItem that was tapped.
        final CatcheBannerEntity catcheBannerEntity = bannerItem.getBannerEntityList().get(position);
        if (catcheBannerEntity != null){
            boolean shouldLogin = catcheBannerEntity.isShouldLogin();
            final boolean isDuiBa = catcheBannerEntity.isDuiBa();
            // When login is required, the target opens after a successful login or right away if
            // the user is already logged in; a failed login leaves the user on this screen.
            if (shouldLogin){
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(isDuiBa, catcheBannerEntity);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(isDuiBa, catcheBannerEntity);
                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
            }else{
               onWebViewOperation(isDuiBa, catcheBannerEntity);
            }
        }
    }

    private void onWebViewOperation(boolean isDuiBa,CatcheBannerEntity catcheBannerEntity){
        if (isDuiBa){
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        }else{
            String bannerOnClickUrl = catcheBannerEntity.getOnClickUrl();
            MobclickAgent.onEvent(getActivity(), "bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            // The prefix must be set before shouldOverrideUrlLoading is called on the URL.
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (promotionURLHandler.shouldOverrideUrlLoading(bannerOnClickUrl)) {
                //处理点击
                HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
            }else{
                PromotionWebViewActivity.launchActivity(getActivity(), catcheBannerEntity.getOnClickUrl());
            }
        }
    }

    private void startCreditActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        // Colors are passed as #AARRGGBB strings: an opaque white navigation bar and an opaque
        // black title.
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", url);
        startActivity(intent);
    }








    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Uses the library's default test for whether the content can be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Every pull or auto refresh passes isRefresh true, so the response clears the adapter
        // before refilling it.
        feachAreaData(copyCode,copyDays,true);
    }

    @Override
    public void onLoadMoreCampaignClick() {
        // Only logs the tap; the footer triggers no loading of its own.
        MobclickAgent.onEvent(getActivity(),"activity_more");
    }

    @Override
    public void onFilterClickCallBack(View v) {
        // Logs the filter tap only while this page is marked visible to the user; the fragment
        // does nothing else with it.
        if (mIsVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "activity_filter");
        }
    }
}

/*
 * Shows campaigns near a given longitude and latitude in a pull-to-refresh list, with an optional
 * banner row, and routes taps on rows and banners to web or credit pages. The first load comes
 * from the refresh layout's auto refresh, which reaches onRefreshBegin and then
 * feachAreaData(true). The view-model callback posts the adapter changes to the main thread in
 * onHandleMainThreadCampignData. Reaching the last row calls onLastItemVisible, which pages
 * through the same fetch with isRefresh false. The isAllowedRequest flag and the tracked footer
 * items are shared between the fetch callbacks and the scroll handler, so that only one page
 * request runs at a time.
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
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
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
 * The fragment itself is the single listener for row taps, campaign buttons, banner taps, last-row
 * detection, refresh handling, load-more taps and filter taps.
 */
public class CampaignNearyByFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener,
        CampaignItemLayout.OnCampaignClickListener,
        BannerItemLayout.OnBannerItemClickListener,
        ZYListViewLastItemVisibleListener,
        ZYHandler,
        LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener,SquareClickOperationSingle.OnFilterClickListner {

    private View mContentView;
    private CommonLoadingItem commonLoadingItem;
    private LoadingMoreCampaighItem loadingMoreCampaighItem;
    private LinearLayout stickyLayout;
    private LinearLayout newActivitySecondLayout;
    private CampaignViewModel campaignViewModel;
    /**
     * Gates paging. It stays false until the first response or error arrives, so reaching the list
     * end before then does nothing. It is cleared while a page request or the no-more footer is
     * pending.
     */
    private boolean isAllowedRequest = false;
    /**
     * Recorded in setUserVisibleHint and read only by onFilterClickCallBack.
     */
    private boolean mIsVisibleToUser;


    /**
     * Bundle keys written in newInstance and read back in onCreate.
     */
    private final static  String ARG_LON_1 = "arg_lon_1";
    private final static String ARG_LAT_2 = "arg_lat_2";

    /**
     * Both stay 0.0 when the fragment has no arguments. They are passed unchanged on every fetch.
     */
    private double lon;
    private double lat;

    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView  mNewestListView;
    private ZYBaseAdapter mZyBaseAdapter;

    private ImageButton shaixuanIb;
    private ImageButton backTop;



    /**
     * The coordinates go into the arguments Bundle rather than fields, so they are restored when
     * the system recreates the fragment.
     */
    public static CampaignNearyByFragment newInstance(double lon, double lat){
        CampaignNearyByFragment fragment = new CampaignNearyByFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_LON_1, lon);
        args.putDouble(ARG_LAT_2,lat);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getArguments() is null when the fragment is built with its plain constructor, and lon
        // and lat then keep their defaults.
        if (getArguments() != null) {
            lon = getArguments().getDouble(ARG_LON_1);
            lat = getArguments().getDouble(ARG_LAT_2);
        }

        // The view model is kept for the fragment's life because onLastItemVisible asks it
        // hasMore() between fetches.
        if (campaignViewModel == null) {
            campaignViewModel = new CampaignViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.campaign_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);


        // The sticky header and second item row in this layout are hidden on this screen.
        stickyLayout = (LinearLayout) mContentView.findViewById(R.id.campaign_stick_view);
        stickyLayout.setVisibility(View.GONE);

        newActivitySecondLayout = (LinearLayout) mContentView.findViewById(R.id.new_activity_second_item);
        newActivitySecondLayout.setVisibility(View.GONE);

        LinearLayout rightLayout = (LinearLayout) mContentView.findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        shaixuanIb = (ImageButton) mContentView.findViewById(R.id.shaixuan_ib);
        shaixuanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //back top
        backTop = (ImageButton)mContentView.findViewById(R.id.back_top);
        // Logs an analytics event, then asks the refresh layout to scroll quickly back to the top.
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "activity_top");
                mListViewLayout.startQuickBackToTop();
            }
        });

        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();

        // The back-to-top button appears only after the list reports scrolling past its threshold.
        // INVISIBLE keeps the button's layout space, unlike GONE.
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean exceedThreeFace) {
                if (exceedThreeFace) {
                    backTop.setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Every list change in this fragment goes through this adapter and is followed by
        // notifyDataSetChanged.
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);

        mNewestListView.setOnItemClickListener(this);

        // Drives paging: reaching the last row calls onLastItemVisible.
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
        // The initial load is started through the refresh layout. This fragment calls
        // feachAreaData(true) from onRefreshBegin.
        mListViewLayout.setAutoRefresh();
    }

    /**
     * Guarded because the refresh layout exists only after onCreateView.
     */
    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    private void feachAreaData(final boolean isRefresh){

        // isRefresh goes to the view model and is also captured by both callbacks. There it
        // chooses between ending the pull-refresh and removing the footer loading row.
        campaignViewModel.fetchActivityAreaData(0, 0, 4, 0, 1, isRefresh, lon, lat, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
                    @Override
                    public void onResponse(CampaignResponseEntity campaignResponseEntity) {

                        // Refresh success re-enables paging and stops the refresh animation. It
                        // shows the toast only while the fragment is attached.
                        if (isRefresh) {
                            isAllowedRequest = true;

                            mListViewLayout.stopRefreshComplete();
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // Load-more success re-enables paging and removes the loading row
                            // inserted by showListViewLoadingView.
                            isAllowedRequest = true;
                            hideListViewLoadingView();
                        }
                        onHandleMainThreadCampignData(isRefresh, campaignResponseEntity);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On error, paging is re-enabled so the next arrival at the list end
                        // retries. Both the refresh animation and the loading row are cleared
                        // whichever request failed.
                        isAllowedRequest = true;
                        if (mListViewLayout != null)
                            mListViewLayout.stopRefreshComplete();

                        hideListViewLoadingView();

                        if (getActivity() != null)
                            setContentShown(true);
                    }
                }
        );
    }






    /**
     * The response callback may arrive off the main thread, so all adapter edits are posted to the
     * main thread.
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final CampaignResponseEntity campaignResponseEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Nothing is built once the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                // A refresh clears every row, including any loading or no-more footer, before the
                // new rows are added.
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                }

                List<ZYListViewItem> addList = initCampaignListViewItem(campaignResponseEntity);

                // The banner row is built only when the response has at least one banner. A null
                // or empty banner list adds nothing.
                List<CatcheBannerEntity> hotEntities = campaignResponseEntity.getBanners();

                if (hotEntities != null && hotEntities.size() > 0) {
                    mZyBaseAdapter.insertItem(listItemWithBannerListItem(hotEntities));
                }
                mZyBaseAdapter.addItems(addList);

                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null)
                    setContentShown(true);
            }
        });
    }

    /**
     * Builds a new tip row on each call, with the activity background colour and a fixed message.
     * initCampaignListViewItem uses it when a response has no campaigns.
     */
    public CatchesAddNullTipsItem showEmptyCatches() {
        CatchesAddNullTipsItem catchesAddNullTipsItem = null;
        catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        catchesAddNullTipsItem.setNullViewTpis("地理位置获取失败");
        return catchesAddNullTipsItem;
    }


    /**
     * Example: three entities give three CampaignItem rows, each with this fragment as click
     * listener. A null or empty entity list gives one tip row. A null response gives an empty
     * list.
     */
    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity campaignResponseEntity){
        List<ZYListViewItem> list = new ArrayList<ZYListViewItem>();
        if (campaignResponseEntity != null) {
            List<CampaignEntity> entityList = campaignResponseEntity.getEntities();
            if (entityList != null && entityList.size() > 0) {
                for (CampaignEntity entity : entityList) {
                    CampaignItem item = new CampaignItem();
                    item.setCampaignEntity(entity);
                    item.setOnCampaignClickListener(this);
                    list.add(item);
                }

            } else {
                list.add(showEmptyCatches());
            }
        }

        return list;
    }






    /**
     * The whole banner list becomes one row. Taps come back to onBannerItemClick with a position
     * into this same list.
     */
    public BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> bannerEntityList){
        BannerItem item = new BannerItem();
        item.setBannerEntityList(bannerEntityList);
        item.setOnBannerItemClickListener(this);
        return  item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int i, long id) {

        // The row object is fetched through the parent's adapter, so position i indexes the same
        // adapter the view counted.
        Object item = parent.getAdapter().getItem(i);


        // Only campaign rows with an entity open a page. Banner, tip and footer rows are ignored
        // here.
        if(item instanceof CampaignItem)
        {
            if(((CampaignItem) item).getCampaignEntity()!=null)
            {
                String redirectUrl =((CampaignItem) item).getCampaignEntity().getRedirectUrl();

                PromotionWebViewActivity.launchActivity(getActivity(),redirectUrl);


            }

        }

    }

    @Override
    public void onLastItemVisible() {

        // Trace: with the flag true and more pages, the flag drops to false, a load-more fetch
        // starts and the loading row shows. The fetch callback sets the flag back to true. With no
        // more pages, the flag drops to false and the no-more footer shows. Only a later response
        // sets the flag back to true.
        if (isAllowedRequest) {
            if (campaignViewModel.hasMore()) {
                // Inside this branch the flag is true, so this sets it to false.
                isAllowedRequest = isAllowedRequest ? false : true;
                feachAreaData(false);
                showListViewLoadingView();
            } else {
                isAllowedRequest = isAllowedRequest ? false : true;
                showListViewLoadingMoreCampaignView();
            }
        }

    }

    @Override
    public void onCampaignIwantClick(CampaignItem campaignItem) {
        // Opens the campaign's redirect URL in the promotion web page, the same target as a row
        // tap.
        String redirectUrl = campaignItem.getCampaignEntity().getRedirectUrl();

        PromotionWebViewActivity.launchActivity(getActivity(),redirectUrl);
    }


    /**
     * Removes only the tracked loading row and forgets it, so the next show creates a new one. It
     * notifies even when no row was removed.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }


    /**
     * The field keeps the inserted row so that hideListViewLoadingView can remove it. The list
     * then scrolls by one loading-row height over 100 ms.
     */
    protected void showListViewLoadingView() {

        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();

        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    /**
     * The no-more footer is created once and reused. removeAllItems on refresh drops it from the
     * adapter, but the field keeps it for later insertion.
     */
    protected void showListViewLoadingMoreCampaignView(){

        if(loadingMoreCampaighItem == null)
        {
            loadingMoreCampaighItem = new LoadingMoreCampaighItem();
            loadingMoreCampaighItem.setOnLoadMoreCampaignClickListener(this);
            mZyBaseAdapter.insertItem(loadingMoreCampaighItem);
        }else {
            loadingMoreCampaighItem.setOnLoadMoreCampaignClickListener(this);
            mZyBaseAdapter.insertItem(loadingMoreCampaighItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();

        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }


    /**
     * Removes the row for the deleted campaign, then redraws the list.
     */
    public void onEventMainThread(CampaignDeletePostEvent event) {

        findListViewDeleteItem(event.getPostId());
        mZyBaseAdapter.notifyDataSetChanged();
    }


    /**
     * The match ignores case and stops at the first hit. A null or empty postId removes nothing.
     */
    private void findListViewDeleteItem(final String postId) {

        for (ZYListViewItem item : mZyBaseAdapter.getListItems()) {
            if (item instanceof CampaignItem) {
                CampaignItem tempItem = (CampaignItem) item;

                String tempId = tempItem.getCampaignEntity().getId();
                if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(tempId)) {
                    mZyBaseAdapter.removeItem(tempItem);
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
        // Umeng session tracking is paired with onResume.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onBannerItemClick(BannerItem item, int position) {

        // position indexes the banner list given to listItemWithBannerListItem.
        final CatcheBannerEntity catcheBannerEntity = item.getBannerEntityList().get(position);
        if(catcheBannerEntity != null)
        {
            boolean shouldLogin = catcheBannerEntity.isShouldLogin();
            final boolean duiBa = catcheBannerEntity.isDuiBa();
            // Login-only banners go through UserOperationSingle. Success, or an existing login,
            // leads to onWebViewOperation. A failed login does nothing.
            if(shouldLogin){
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(duiBa,catcheBannerEntity);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(duiBa,catcheBannerEntity);
                    }

                },LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
            }else {
                // DuiBa banners open the credit page. Other URLs go to HandleOpenUrlUtils when
                // PromotionURLHandler claims them under the exec prefix, and otherwise to the
                // promotion web page.
                if(duiBa)
                {
                    startCreditActivity(catcheBannerEntity.getOnClickUrl());
                }else {
                    MobclickAgent.onEvent(getActivity(), "bannerClick");
                    PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                    promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    if (promotionURLHandler.shouldOverrideUrlLoading(catcheBannerEntity.getOnClickUrl())) {
                        HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                    } else {
                        PromotionWebViewActivity.launchActivity(getActivity(), catcheBannerEntity.getOnClickUrl());

                    }
                }
            }

        }

    }

    /**
     * Repeats the non-login branch of onBannerItemClick, so a change to one must be made in both.
     */
    private void onWebViewOperation(boolean duiBa,CatcheBannerEntity catcheBannerEntity)
    {
        if(duiBa)
        {
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        }else {
            MobclickAgent.onEvent(getActivity(),"bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if(promotionURLHandler.shouldOverrideUrlLoading(catcheBannerEntity.getOnClickUrl()))
            {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
            }else {
                PromotionWebViewActivity.launchActivity(getActivity(),catcheBannerEntity.getOnClickUrl());

            }
        }
    }

    /**
     * Starts CreditActivity with the URL and fixed navigation and title colour strings as extras.
     */
    private void startCreditActivity(String url)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(),CreditActivity.class);
        intent.putExtra("navColor","#ffffffff");
        intent.putExtra("titleColor","#ff000000");
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Whether a pull may start is left to the default handler's check that the content can be
        // pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Every refresh, automatic or pulled, reloads the first data with isRefresh true.
        feachAreaData(true);
    }

    @Override
    public void onLoadMoreCampaignClick() {
        // Tapping the load-more footer only logs an analytics event; no fetch starts.
        MobclickAgent.onEvent(getActivity(),"activity_more");
    }

    @Override
    public void onFilterClickCallBack(View v) {
        // The filter event is logged only while this page is user-visible, as last recorded by
        // setUserVisibleHint.
        if(mIsVisibleToUser)
        {
            MobclickAgent.onEvent(getActivity(),"activity_filter");
        }

    }
}

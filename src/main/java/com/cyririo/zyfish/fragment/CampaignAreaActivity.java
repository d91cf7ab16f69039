/*
 * Shows the campaigns of one area in a pull-to-refresh list and routes taps on campaigns and on
 * their banners. The area entity arrives in the launch intent, and its code drives every fetch
 * through CampaignViewModel. obtainData is the one fetch path: onRefreshBegin calls it with true,
 * and onLastItemVisible calls it with false. Results are applied on the main thread; a refresh
 * replaces the list and a load-more appends to it, while a loading item marks a pending page. The
 * fetch callbacks and onLastItemVisible share isAllowedRequest, so only one load-more is pending
 * at a time.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.ResponseListener;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中的区域的活动展示页面
 */
public class CampaignAreaActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener,
        BannerItemLayout.OnBannerItemClickListener, ZYListViewLastItemVisibleListener, ZYHandler {

    /**
     * Intent extra key; launchActivity writes the entity under it and onCreate reads it back, so
     * both must use this same key.
     */
    private static final String AREA_ENTITY_TYPE = "AREA_ENTITY";
    private CampaignViewModel campaignViewModel;
    private CampaignAreaEntity areaEntity;
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    ZYBaseAdapter mZyBaseAdapter;
    /**
     * Gate for load-more requests. It starts false, so reaching the list end does nothing until
     * the first fetch has answered with data or an error.
     */
    boolean isAllowedRequest = false;
    /**
     * Area code taken from the launch entity and passed with every fetch.
     */
    private String areaCode = "";
    /**
     * The footer loading row currently in the adapter, or null when none is shown.
     */
    private CommonLoadingItem commonLoadingItem;

    /**
     * Starts this screen for one area; the entity travels as a Serializable extra, which onCreate
     * casts back to CampaignAreaEntity.
     */
    public static void launchActivity(Context context, CampaignAreaEntity entity) {

        Intent intent = new Intent(context, CampaignAreaActivity.class);
        intent.putExtra(AREA_ENTITY_TYPE, entity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (campaignViewModel == null) {
            campaignViewModel = new CampaignViewModel(this);
        }
        // The title and the area code both come from this entity, so it must be present in the
        // launching intent.
        areaEntity = (CampaignAreaEntity) getIntent().getSerializableExtra(AREA_ENTITY_TYPE);
        setHeaderTitle(areaEntity.getArea());
        setReturnVisible();
        areaCode = areaEntity.getCode();
        setContentView(R.layout.activity_campaign_area);
        mListViewLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.activity_campaign_area_listview);
        mListViewLayout.setZYHandle(this);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
        mNewestListView = mListViewLayout.getZYFishListView();
        mZyBaseAdapter = new ZYBaseAdapter(this);
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        // The initial load goes through the refresh layout rather than a direct obtainData call,
        // so the first page arrives as a refresh.
        mListViewLayout.setAutoRefresh();
    }

    /**
     * The argument is not read; whenever the layout exists, it is simply asked to show its
     * content.
     */
    final void setContentShown(boolean shown){
        if(mListViewLayout != null){
            mListViewLayout.setContentShow();
        }

    }

    /**
     * isRefresh selects both the request mode and the cleanup: true stops the pull indicator and
     * clears the list before new rows are added, while false removes the footer loading row and
     * appends.
     */
    private void obtainData(final boolean isRefresh) {
        campaignViewModel.fetchActivityAreaData(areaCode, isRefresh, new ResponseListener<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity response) {
                // Re-opened in both callbacks so a later end-of-list event can request the next
                // page even after a failure.
                isAllowedRequest = true;
                if (isRefresh) {
                    mListViewLayout.stopRefreshComplete();
                    Toast.makeText(CampaignAreaActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                } else {
                    hideListViewLoadingView();
                }
                onHandleMainThreadCampignData(isRefresh, response);
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowedRequest = true;
                // The error path also tears down both indicators, because it cannot tell whether a
                // refresh or a load-more started it.
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                hideListViewLoadingView();
                setContentShown(true);
                Toast.makeText(CampaignAreaActivity.this, "数据获取失败，请重试...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapter changes are posted to the main thread. On a refresh, all rows are removed first; a
     * banner row is inserted only when the response has at least one banner, before the campaign
     * rows are added.
     */
    final void onHandleMainThreadCampignData(final boolean isRefresh, final  CampaignResponseEntity response){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                }
                List<ZYListViewItem> listItems = initCampaignListViewItem(response);
                List<CatcheBannerEntity> banners = response.getBanners();
                if (banners != null && banners.size() > 0) {
                    mZyBaseAdapter.insertItem(listItemWithBannerListItem(banners));
                }
                mZyBaseAdapter.addItems(listItems);
                mZyBaseAdapter.notifyDataSetChanged();
                setContentShown(true);
            }
        });
    }

    /**
     * Wraps each campaign entity of the response in one CampaignItem, keeping their order; an
     * empty entity list yields an empty list.
     */
    final List<ZYListViewItem> initCampaignListViewItem( CampaignResponseEntity response){
        List<ZYListViewItem> listItems = new ArrayList<ZYListViewItem>();
        List<CampaignEntity> entities = response.getEntities();
        for (CampaignEntity entity : entities) {
            CampaignItem campaignItem = new CampaignItem();
            campaignItem.setCampaignEntity(entity);
            listItems.add(campaignItem);
        }
        return listItems;
    }

    /**
     * Builds the banner row and makes this activity its click listener, so taps on banners arrive
     * in onBannerItemClick.
     */
    public BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> banners) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setBannerEntityList(banners);
        bannerItem.setOnBannerItemClickListener(this);
        return bannerItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = adapterView.getAdapter().getItem(i);
        if (item instanceof CampaignItem) {
            CampaignItem campaignItem = (CampaignItem) item;
            if (campaignItem.getCampaignEntity() != null) {
                PromotionWebViewActivity.launchActivity(this, campaignItem.getCampaignEntity().getRedirectUrl());
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Both conditions must hold: no fetch is pending and the view model reports more pages.
        if (isAllowedRequest && campaignViewModel.hasMore()) {
            // Closes the gate before the request starts, so repeated end-of-list events while
            // scrolling do not send duplicate page requests.
            isAllowedRequest = !isAllowedRequest;
            obtainData(false);
            showListViewLoadingView();
        }
    }

    /**
     * Nulling the field makes the next showListViewLoadingView create a fresh item; the adapter is
     * notified even when no row was removed.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls by exactly one loading-row height over 100 ms so the newly added footer comes
        // into view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.common_loading_item_height), 100);
    }

    /**
     * Removes the campaign whose id matches the deleted post, then redraws the list.
     */
    public void onEventMainThread(CampaignDeletePostEvent event) {
        findListViewDeleteItem(event.getPostId());
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Compares ids case-insensitively and stops at the first match; an empty or null postId
     * matches nothing.
     */
    private void findListViewDeleteItem(String postId) {

        List<ZYListViewItem> listItems = mZyBaseAdapter.getListItems();
        for (ZYListViewItem zyListViewItem : listItems) {
            if (zyListViewItem instanceof CampaignItem) {
                CampaignItem campaignItem = (CampaignItem) zyListViewItem;
                String idString = campaignItem.getCampaignEntity().getId();
                if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(idString)) {
                    mZyBaseAdapter.removeItem(campaignItem);
                    break;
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
        //友盟页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面启动统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBannerItemClick(final BannerItem bannerItem, int position) {
        // The position indexes the banner list held by the clicked BannerItem, not the adapter.
        final CatcheBannerEntity entity = bannerItem.getBannerEntityList().get(position);
        if (entity != null) {
            boolean isLogin = entity.isShouldLogin();
            final boolean is_duiba = entity.isDuiBa();
            // Banners that require login go through UserOperationSingle: a successful login or an
            // existing session both continue to onWebViewOperation, and a failed login does
            // nothing.
            if (isLogin) {
                UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {

                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(is_duiba, entity);
                    }

                    public void onUserOperationFail() {
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(is_duiba, entity);
                    }
                });
            } else {
                // Same routing as onWebViewOperation, run directly because no login is needed.
                if (is_duiba) {
                    startCreditActivity(entity.getOnClickUrl());
                } else {
                    MobclickAgent.onEvent(this, "bannerClick");
                    PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                    promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    if (promotionURLHandler.shouldOverrideUrlLoading(entity.getOnClickUrl())) {
                        HandleOpenUrlUtils.handleOpenUrl(CampaignAreaActivity.this, promotionURLHandler);
                    } else {
                        PromotionWebViewActivity.launchActivity(CampaignAreaActivity.this, entity.getOnClickUrl());
                    }
                }
            }
        }
    }

    final void onWebViewOperation(boolean isDuiba, CatcheBannerEntity entity) {
        if (isDuiba) {
            startCreditActivity(entity.getOnClickUrl());
        } else {
            MobclickAgent.onEvent(this, "bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (promotionURLHandler.shouldOverrideUrlLoading(entity.getOnClickUrl())) {
                HandleOpenUrlUtils.handleOpenUrl(CampaignAreaActivity.this, promotionURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(CampaignAreaActivity.this, entity.getOnClickUrl());
            }
        }
    }


    /**
     * Passes the navigation bar color, the title color (as hex color strings) and the target URL
     * as extras for CreditActivity.
     */
    private void startCreditActivity(String creditUrl) {
        Intent intent = new Intent();
        intent.setClass(this, CreditActivity.class);
        intent.putExtra("navColor", "#ff039bfb");
        intent.putExtra("titleColor", "#ffffff");
        intent.putExtra("url", creditUrl);
        startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View listView, View mHeaderView) {
        // A pull-to-refresh is only allowed when the list content can be pulled down, as decided
        // by ZYDefaultHandler.checkContentCanBePulledDown.
        return com.cyririo.zyrefresh.uihandle.ZYDefaultHandler.checkContentCanBePulledDown(frame, listView, mHeaderView);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        obtainData(true);
    }
}

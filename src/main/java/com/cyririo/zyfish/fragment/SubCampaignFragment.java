/*
 * Shows a pull-to-refresh, paged list of campaigns of one type, taken from the fragment arguments,
 * with a banner row when the server sends banners. onActivityCreated starts an automatic refresh,
 * the refresh layout calls onRefreshBegin, and obtainData asks CampaignViewModel for data. Its
 * callback passes the response to onHandleMainThreadCampignData, which rebuilds or extends the
 * adapter on the main thread. Reaching the last row loads the next page, gated by isAllowedRequest
 * and hasMore, with a loading row shown meanwhile. Campaign and banner clicks open web or credit
 * screens, and a delete event removes the matching campaign row.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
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

public class SubCampaignFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, CampaignItemLayout.OnCampaignClickListener, BannerItemLayout.OnBannerItemClickListener, ZYHandler ,ZYListViewLastItemVisibleListener{

    /**
     * Refresh container from the inflated layout; it supplies mNewestListView and calls back into
     * this fragment as its ZYHandler.
     */
    protected ZYFishListViewRefreshLayout mListViewLayout;

    protected  ZYFishListView mNewestListView;

    private View mContentView;

    private CampaignViewModel campaignViewModel;

    /**
     * Holds the rows: an optional banner item, the campaign items and, while a page loads, the
     * loading row.
     */
    private ZYBaseAdapter mZyBaseAdapter;

    /**
     * The loading row while a page request is pending, null otherwise; showListViewLoadingView
     * creates it and hideListViewLoadingView removes and clears it.
     */
    private CommonLoadingItem commonLoadingItem;

    /**
     * Campaign type passed to fetchTypeActivityData; set once in onCreate from the arguments.
     */
    private String type;

    /**
     * Paging gate: false until the first response or error arrives, set false again when a page
     * request starts, and back to true when that request's callback runs, so repeated last-item
     * callbacks don't start a second page request while one is pending.
     */
    private boolean isAllowedRequest = false;


    /**
     * Use this factory: onCreate reads type from the arguments without a null check, under this
     * same key.
     */
    public static SubCampaignFragment newInstance(String type){

        SubCampaignFragment fragment = new SubCampaignFragment();

        Bundle bdl = new Bundle();

        bdl.putString("campaing_hot_deep_alaw_key", type);

        fragment.setArguments(bdl);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created only when missing, so a repeated onCreate on the same instance keeps the
        // existing view model.
        if (campaignViewModel == null){
            campaignViewModel = new CampaignViewModel(getActivity());
        }

        Bundle bundle = getArguments();
        type = bundle.getString("campaing_hot_deep_alaw_key");

        // Analytics event recorded each time the fragment is created.
        MobclickAgent.onEvent(getActivity(),"harvest_activity");

    }


    /**
     * Asks the refresh layout to show its content; does nothing before onCreateView has set
     * mListViewLayout.
     */
    private void setContentShown(boolean show){

        if (mListViewLayout != null){
            mListViewLayout.setContentShow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.campaign_fragment,container,false);

        mListViewLayout = (ZYFishListViewRefreshLayout)mContentView.findViewById(R.id.refresh_layout);

        // Registering this fragment as the handler means pulls are checked by checkCanDoRefresh
        // and start loading through onRefreshBegin.
        mListViewLayout.setZYHandle(this);

        mNewestListView = mListViewLayout.getZYFishListView();

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.setAdapter(mZyBaseAdapter);

        mNewestListView.setOnItemClickListener(this);

        // Paging trigger: the list calls onLastItemVisible when its last row comes into view.
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Triggers the first load: the layout's auto refresh reaches onRefreshBegin, which calls
        // obtainData(true).
        mListViewLayout.setAutoRefresh();

    }

    /**
     * isRefresh true replaces the list (pull or auto refresh); false fetches the next page and
     * appends it. Both callbacks reset isAllowedRequest to true.
     */
    private void obtainData(final boolean isRefresh){

        campaignViewModel.fetchTypeActivityData(type, isRefresh, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity responseEntity) {
                isAllowedRequest =true;
                if (isRefresh){
                    // A refresh ends the pull animation and shows a toast only while attached; a
                    // page load instead removes the loading row.
                    mListViewLayout.stopRefreshComplete();

                    if (getActivity() != null) Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_SHORT).show();
                }else{
                    hideListViewLoadingView();
                }
                onHandleMainThreadCampignData(isRefresh,responseEntity);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isAllowedRequest =true;
                // Errors end whichever kind of load was running: the refresh animation stops and
                // any loading row is removed, while existing rows are kept.
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();

                }
                hideListViewLoadingView();
                if (getActivity()!= null) setContentShown(true);
            }
        });

    }

    /**
     * Applies a response through UIKit.runOnMainThreadAsync, since the adapter and the list view
     * it feeds may only be changed on the main thread.
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final CampaignResponseEntity responseEntity){


        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // Clearing first makes a refresh replace the rows; a page load skips this and
                // appends. For example, 10 rows plus a page of 10 gives 20, while a refresh
                // returning 10 gives 10 again.
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                }

                List<ZYListViewItem> items = initCampaignListViewItem(responseEntity);

                List<CatcheBannerEntity> bannerEntities = responseEntity.getBanners();

                // A banner row is added only for a non-null, non-empty banner list, and it is
                // inserted before the campaign items are added.
                if (bannerEntities != null && bannerEntities.size() > 0 ){
                    BannerItem item = listItemWithBannerListItem(bannerEntities);
                    mZyBaseAdapter.insertItem(item);
                }

                mZyBaseAdapter.addItems(items);

                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null) setContentShown(true);
            }
        });

    }

    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity responseEntity){

        List<CampaignEntity> responseEntities = responseEntity.getEntities();

        List<ZYListViewItem> items = new ArrayList<ZYListViewItem>();

        for (CampaignEntity campaignEntity : responseEntities ){

            CampaignItem campaignItem = new CampaignItem();
            campaignItem.setCampaignEntity(campaignEntity);
            campaignItem.setOnCampaignClickListener(this);
            items.add(campaignItem);
        }

        return items;
    }

    /**
     * Groups the whole banner list into one BannerItem row whose clicks come back to
     * onBannerItemClick.
     */
    public BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> banners){
        BannerItem bannerItem = new BannerItem();
        bannerItem.setBannerEntityList(banners);
        bannerItem.setOnBannerItemClickListener(this);
        return bannerItem;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the list's own adapter so position matches its items; only
        // CampaignItem rows react, so banner and loading rows are ignored here.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();

        Object object = adapter.getItem(position);

        if (object instanceof  CampaignItem){
            CampaignItem campaignItem = (CampaignItem)object;

            CampaignEntity campaignEntity = campaignItem.getCampaignEntity();
            String onClickUrl = campaignEntity.getRedirectUrl();
            PromotionWebViewActivity.launchActivity(getActivity(),onClickUrl);
        }

    }


    @Override
    public void onLastItemVisible() {
        // Pages only when no page request is pending and the view model reports more data; the
        // gate is closed before the request starts and reopened by its callback.
        if (isAllowedRequest && campaignViewModel.hasMore()){
            isAllowedRequest = !isAllowedRequest;
            obtainData(false);
            // The loading row added here is removed by hideListViewLoadingView in both the success
            // and error callbacks.
            showListViewLoadingView();
        }
    }

    /**
     * Same action as tapping a campaign row: opens the entity's redirect URL in
     * PromotionWebViewActivity.
     */
    @Override
    public void onCampaignIwantClick(CampaignItem campaignItem) {
        CampaignEntity campaignEntity = campaignItem.getCampaignEntity();
        String onClickUrl = campaignEntity.getRedirectUrl();
        PromotionWebViewActivity.launchActivity(getActivity(),onClickUrl);
    }

    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the loading row, then scrolls the list down by one loading_item_height over 100 ms so
     * the row comes into view.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }else{
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }


    /**
     * Removes the campaign whose id matches the event's post id, then refreshes the list; an
     * unmatched id leaves the rows unchanged.
     */
    public void onEventMainThread(CampaignDeletePostEvent deletePostEvent){

        String deletePostId = deletePostEvent.getPostId();

        findListViewDeleteItem(deletePostId);
        mZyBaseAdapter.notifyDataSetChanged();
    }

    private void findListViewDeleteItem(String deletePostId) {

        List<ZYListViewItem> items = mZyBaseAdapter.getListItems();

        for (ZYListViewItem item : items){
            if (item instanceof CampaignItem){

                CampaignItem  campaignItem = (CampaignItem)item;
                CampaignEntity playContractEntity = campaignItem.getCampaignEntity();

                    String id = playContractEntity.getId();

                    // The match ignores case, skips an empty or null event id, and stops at the
                    // first hit, so at most one row is removed per event.
                    if (!TextUtils.isEmpty(deletePostId) && deletePostId.equalsIgnoreCase(id)){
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
        // Paired with the call in onResume so the analytics library records when this page is
        // active.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Banners flagged shouldLogin go through UserOperationSingle first: success or an existing
     * login runs onWebViewOperation, while a failed login does nothing. Other banners take the
     * same duiBa choice directly.
     */
    @Override
    public void onBannerItemClick(BannerItem bannerItem, int position) {
        // position indexes the banner list held by the item, so it must lie within that list's
        // range; a null entry is ignored.
        final CatcheBannerEntity catcheBannerEntity = bannerItem.getBannerEntityList().get(position);
        if (catcheBannerEntity != null) {
            final boolean shouldLogin = catcheBannerEntity.isShouldLogin();
            final boolean duiBa = catcheBannerEntity.isDuiBa();
            if (shouldLogin) {

                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(duiBa,catcheBannerEntity);
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(duiBa,catcheBannerEntity);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);


            } else {

                if (duiBa) {
                    startCreditActivity(catcheBannerEntity.getOnClickUrl());
                } else {
                    MobclickAgent.onEvent(getActivity(), "bannerClick");
                    PromotionWebViewActivity.launchActivity(getActivity(), catcheBannerEntity.getOnClickUrl());
                }

            }

        }

    }


    /**
     * duiBa banners open CreditActivity; all others record a bannerClick event and open the URL in
     * PromotionWebViewActivity.
     */
    private void onWebViewOperation(boolean duiBa, CatcheBannerEntity catcheBannerEntity){
        if (duiBa) {
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        } else {
            MobclickAgent.onEvent(getActivity(), "bannerClick");
            PromotionWebViewActivity.launchActivity(getActivity(), catcheBannerEntity.getOnClickUrl());
        }
    }



    /**
     * Starts CreditActivity with fixed navigation and title colours as extras, plus the target URL
     * under "url".
     */
    private void startCreditActivity(String webUrl){

        Intent intent  = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", webUrl);
        startActivity(intent);

    }


    /**
     * Allows a pull only when ZYDefaultHandler finds the content can be pulled down.
     */
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        obtainData(true);
    }
}

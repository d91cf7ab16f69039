package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWantEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.event.CampaignReleaseEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignMeViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

public class MeActivityFragment extends ProgressFragment implements CampaignItemLayout.OnCampaignClickListener, AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {
    private View mContentView;
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    protected ZYBaseAdapter mNewestBaseAdapter;
    private CampaignMeViewModel campaignMeViewModel;
    protected CampaignViewModel campaignViewModel;
    private String username;
    private String deleteType;
    /**
     * False until the first response arrives. It is set to false when a page request starts and
     * back to true on either a response or an error.
     */
    public boolean isAllowedRequest = false;
    /**
     * Each header is a single instance reused for every page. initCampaignListViewItem looks for
     * it in the adapter and in the page being built before adding it.
     */
    CampaignTipsItem iwantTips =new CampaignTipsItem();
    CampaignTipsItem createTips =new CampaignTipsItem();
    CommonLoadingItem commonLoadingItem;

    /**
     * Stores the username under the key that onCreateView reads. A fragment built without
     * arguments has getArguments() return null, and onCreateView would fail.
     */
    public static MeActivityFragment newInstance(String username) {
        MeActivityFragment fragment = new MeActivityFragment();
        Bundle args = new Bundle();
        args.putString("fishmen_username",username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view built in onCreateView is handed to ProgressFragment here, while onCreateView
        // itself returns the superclass view.
        setContentView(mContentView);
        setContentShown(true);
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks mean each view model is created only once per fragment instance.
        if(null == campaignMeViewModel){
            campaignMeViewModel = new CampaignMeViewModel(getActivity());
        }
        if(null == campaignViewModel){
            campaignViewModel = new CampaignViewModel(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.collect_fragment,container,false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        mListViewLayout.setZYHandle(this);
        mNewestListView =  mListViewLayout.getZYFishListView();
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        mNewestBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mNewestBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        username = getArguments().getString("fishmen_username");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void networkRequest(final boolean isRefresh) {

        campaignMeViewModel.fetchMeActivityData(username,isRefresh,new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity response) {
                // A response of either kind re-enables paging.
                isAllowedRequest = true;

                // A page response only drops the loading row. A refresh response stops the refresh
                // indicator and clears the list, so the new page replaces everything.
                if (!isRefresh) {
                    hideListViewLoadingView();
                }else {
                    mListViewLayout.stopRefreshComplete();
                    if(null != mNewestBaseAdapter){
                        mNewestBaseAdapter.removeAllItems();
                    }
                }

                // The list has already been cleared at this point even if the fragment is
                // detached. Only the rebuild is skipped.
                if(getActivity() == null){
                    return;
                }
                onHandleMainThreadCampignData(response,isRefresh);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() == null){
                    return;
                }
                mListViewLayout.stopRefreshComplete();
                isAllowedRequest = true;
                hideListViewLoadingView();
                mListViewLayout.setContentShow();
            }
        });
    }

    public void onHandleMainThreadCampignData(final CampaignResponseEntity responseEntity,final boolean isRefresh){
        // Building the rows and updating the adapter are posted to the main thread, because they
        // touch views.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                List<ZYListViewItem> items = initCampaignListViewItem(responseEntity);
                mNewestBaseAdapter.addItems(items);
                mNewestBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }

    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity responseEntity){
        List<ZYListViewItem > campaignListItems = new ArrayList<>();
        List<CampaignEntity> campaignEntityList = responseEntity.getEntities();
        // Rows already in the adapter are passed in so that a header shown on an earlier page is
        // not added again.
        List<ZYListViewItem> items = mNewestBaseAdapter.getListItems();
        if(campaignEntityList != null && campaignEntityList.size() > 0){
            for(CampaignEntity campaignEntity : campaignEntityList) {
                CampaignItem campaignItem = new CampaignItem();
                campaignItem.setCampaignEntity(campaignEntity);
                campaignItem.setOnCampaignClickListener(this);
                String type = campaignEntity.getType();
                // Example: a page of post, post, scan gives createTips, post1, post2, iwantTips,
                // scan1. A later page with another post adds no header, because createTips is
                // already in the adapter. Types other than post or scan get no header.
                if(type.equalsIgnoreCase("post")){
                    if(!items.contains(createTips) && !campaignListItems.contains(createTips)){
                        createTips.setTipsContent("创建的活动");
                        campaignListItems.add(createTips);
                    }

                }else if(type.equalsIgnoreCase("scan")){
                    if(!items.contains(iwantTips) && !campaignListItems.contains(iwantTips)){
                        iwantTips.setTipsContent("浏览过的");
                        campaignListItems.add(iwantTips);
                    }

                }
                campaignListItems.add(campaignItem);
            }

        }else {
            CatchesAddNullTipsItem item = new CatchesAddNullTipsItem();
            item.setNullViewTpis("还没有活动信息");
            item.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            campaignListItems.add(item);
        }
        return campaignListItems;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        // Runs only after the last request has finished and while the view model reports more
        // pages. Negating the flag sets it to false until the response or error callback sets it
        // back to true.
        if(isAllowedRequest && campaignMeViewModel.hasMore()){
            isAllowedRequest = !isAllowedRequest;
            showListViewLoadingView();
            networkRequest(false);
        }
    }

    /**
     * 加载更多的item
     */
    protected void showListViewLoadingView() {
        // The single loading item is created on first use and inserted again on each later load.
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        }
        mNewestBaseAdapter.notifyDataSetChanged();
        // getDimensionPixelOffset returns pixels, so the list scrolls by the loading row's height
        // over 100 ms to bring the row into view.
        int loadingHeightDP = this.getResources().getDimensionPixelOffset(R.dimen.loading_item_release_picture_height);
        mNewestListView.smoothScrollBy(loadingHeightDP,100);
    }

    /**
     * 网络请求结束,移除LoadingItem
     */
    protected void hideListViewLoadingView() {
        // If the loading row was never shown there is nothing to remove, but the adapter is still
        // refreshed.
        if (commonLoadingItem != null) {
            mNewestBaseAdapter.removeItem(commonLoadingItem);
        }
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCampaignIwantClick(final CampaignItem campaignItem) {
        // A newly logged-in user and a user who was already logged in both continue to the want
        // action. A failed login does nothing.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(),new UserOperationSingle.UserOperationListner(){

            @Override
            public void onUserOperationSuccess() {
                onIwantOperation(campaignItem);
            }

            @Override
            public void onUserAleadyLoggin() {
                onIwantOperation(campaignItem);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    private void onIwantOperation(CampaignItem campaignItem) {
        if(campaignItem.getCampaignEntity() != null){
            boolean want = campaignItem.getCampaignEntity().isWant();
            String postId = campaignItem.getCampaignEntity().getId();
            String redirectUrl = campaignItem.getCampaignEntity().getRedirectUrl();
            // A campaign not yet wanted gets a want request. One already wanted opens its redirect
            // page instead.
            if(!want){
                sendIwantData(postId);
            }else{
                PromotionWebViewActivity.launchActivity(getActivity(),redirectUrl);
            }
        }
    }

    private void sendIwantData(String postId) {
        CampaignWantEntity want = new CampaignWantEntity();
        want.setPostId(postId);
        campaignViewModel.sendActivityWant(want, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(final CampaignResponseEntity response) {
                onHandleMainThreadIwantData(response);
            }
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void onHandleMainThreadIwantData(CampaignResponseEntity response) {
        List<CampaignEntity> entities = response.getEntities();
        // Only the first returned entity is used. It replaces the entity of the row with the same
        // id.
        if(response != null && entities != null && entities.size() > 0){
            CampaignEntity entity = entities.get(0);
            findListViewItem(entity, entity.getId());
            mNewestBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches ids without regard to case and updates only the first matching row.
     */
    private void findListViewItem(CampaignEntity entity, String postId) {
        List<ZYListViewItem> items  = mNewestBaseAdapter.getListItems();
        for(ZYListViewItem item:items){
            if(item instanceof CampaignItem){
                CampaignItem campaignItem  = (CampaignItem) item;
                String id = campaignItem.getCampaignEntity().getId();
                if(postId.equalsIgnoreCase(id)){
                    campaignItem.setCampaignEntity(entity);
                    break;
                }
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter. Headers, tips and the loading row are not
        // CampaignItems, so clicks on them are ignored.
        Object item =parent.getAdapter().getItem(position);
        if(item instanceof CampaignItem){
            CampaignItem campaignItem = (CampaignItem) item;
            if(campaignItem.getCampaignEntity() != null){
                String redirectUrl = campaignItem.getCampaignEntity().getRedirectUrl();
                PromotionWebViewActivity.launchActivity(getActivity(),redirectUrl);
            }
        }

    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Uses the refresh library's default check for whether the content can be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        networkRequest(true);
    }

    public void onEventMainThread(CampaignReleaseEvent event){

    }

    /**
     * Removes the deleted campaign's row. When the adapter reports no campaigns left, the list is
     * replaced with the empty state. Otherwise the headers are checked.
     */
    public void onEventMainThread(CampaignDeletePostEvent event){
        String postId = event.getPostId();
        findListViewDeleteItem(postId);
        mNewestBaseAdapter.notifyDataSetChanged();
        if(!mNewestBaseAdapter.hasCampaign()){
            mNewestBaseAdapter.removeAllItems();
            showEmptyCatches();
        }else{
            isNeedToDeleteTipsItem();
            mNewestBaseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * deleteType holds the type of the last campaign that findListViewDeleteItem looked at. Only
     * the first remaining campaign row is checked. If its type matches deleteType, nothing
     * changes. If deleteType was "post" and the first remaining campaign has another type, the
     * "post" header is removed. For example, deleting a post when the first remaining campaign is
     * a scan removes createTips.
     */
    private void isNeedToDeleteTipsItem() {
        List<ZYListViewItem> items = mNewestBaseAdapter.getListItems();
        for(ZYListViewItem item : items){
            if(item instanceof CampaignItem){
                String type = ((CampaignItem) item).getCampaignEntity().getType();
                if(type.equalsIgnoreCase(deleteType)){
                    break;
                }else if(deleteType.equalsIgnoreCase("post")){
                    mNewestBaseAdapter.removeItem(createTips);
                    break;
                }
            }
        }
    }
    /**
     * Skipped when the fragment is detached. Otherwise it inserts a top row and a "no activity
     * yet" tip, then shows the content.
     */
    public void showEmptyCatches(){
        if(getActivity() != null){
            FishMenTopItem topItem = new FishMenTopItem();
            mNewestBaseAdapter.insertItem(topItem);
            CatchesAddNullTipsItem item = new CatchesAddNullTipsItem();
            item.setNullViewTpis("还没有活动信息");
            mNewestBaseAdapter.insertItem(item);
            mNewestBaseAdapter.notifyDataSetChanged();
            mListViewLayout.setContentShow();
        }


    }

    private void findListViewDeleteItem(String postId) {
        List<ZYListViewItem> items  = mNewestBaseAdapter.getListItems();
        for(ZYListViewItem item:items){
            if(item instanceof CampaignItem){
                CampaignItem campaignItem  = (CampaignItem) item;
                String id = campaignItem.getCampaignEntity().getId();
                // deleteType is overwritten for each campaign examined, so after a match it holds
                // the deleted campaign's type.
                deleteType = campaignItem.getCampaignEntity().getType();
                // An empty or null postId matches no row, so nothing is removed.
                if(!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(id)){
                    mNewestBaseAdapter.removeItem(campaignItem);
                    break;
                }
            }

        }
    }
}

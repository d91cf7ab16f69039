/*
 * Shows the user's collected campaigns as a paged, pull-to-refresh list. A pull calls
 * feachAreaData(true), which clears the adapter once the response arrives. Reaching the last row
 * calls feachAreaData(false), which appends the next page while a loading row is shown.
 * isAllowedRequest gates paging: every response and error sets it, and onLastItemVisible clears
 * it, so a new page request cannot start while one is pending and no paging happens before the
 * first response. Tapping a campaign opens its redirect URL, and a CampaignDeletePostEvent removes
 * the matching row.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.LoadingMoreCampaignItemLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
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

public class CollectCampaignFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener,
        ZYListViewLastItemVisibleListener, ZYHandler, LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener {

    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;

    private ZYBaseAdapter mZyBaseAdapter;
    private CampaignViewModel campaignViewModel;
    private View mContentView;
    /**
     * Placeholder row shown while a page loads; null whenever no loading row is in the adapter.
     */
    private CommonLoadingItem commonLoadingItem;
    /**
     * Starts false, so last-item events do nothing until the first fetch answers.
     */
    private boolean isAllowedRequest = false;

    public static CollectCampaignFragment newInstance() {
        CollectCampaignFragment fragment = new CollectCampaignFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing view model is kept if onCreate runs again.
        if (campaignViewModel==null){
            campaignViewModel = new CampaignViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.campaign_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        LinearLayout rightLayout = (LinearLayout) mContentView.findViewById(R.id.right_layout);
        // The right-hand layout is made visible for this screen.
        rightLayout.setVisibility(View.VISIBLE);
        mListViewLayout.setZYHandle(this);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
        mNewestListView = mListViewLayout.getZYFishListView();
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        return mContentView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Logs an analytics event each time the page becomes visible to the user.
            MobclickAgent.onEvent(getActivity(), "harvest_activity");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNewestListView.setVisibility(View.VISIBLE);
        // The first load goes through the refresh layout's auto refresh rather than through a
        // direct fetch call.
        mListViewLayout.setAutoRefresh();
    }


    /**
     * The flag is not read. Content is shown through the refresh layout, and the call is skipped
     * while that layout does not exist yet.
     */
    private void setContentShown(boolean isContentShown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    /**
     * isRefresh chooses the path. When true, the spinner stops, a success toast is shown and the
     * adapter is cleared before rows are added. When false, the loading row is removed and rows
     * are appended. Both paths set isAllowedRequest so that the next last-item event may page
     * again.
     */
    private void feachAreaData(final boolean isRefresh) {
        campaignViewModel.fetchCollectActivityAreaData(isRefresh, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(CampaignResponseEntity response) {
                isAllowedRequest = true;
                if (isRefresh) {
                    mListViewLayout.stopRefreshComplete();
                    if (getActivity() != null) {
                        // The toast is skipped when the fragment is detached and getActivity()
                        // returns null.
                        Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideListViewLoadingView();
                }
                onHandleMainThreadCampignData(isRefresh, response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isAllowedRequest = true;
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                hideListViewLoadingView();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    private void onHandleMainThreadCampignData(final boolean isRefresh, final CampaignResponseEntity responseEntity) {
        // Adapter changes run inside a Runnable handed to UIKit.runOnMainThreadAsync.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                if (isRefresh) {
                    // Clearing happens only when the response arrives, so the old rows stay
                    // visible during the refresh.
                    mZyBaseAdapter.removeAllItems();
                }

                List<CampaignEntity> areaEntities = responseEntity.getEntities();
                if (areaEntities != null && areaEntities.size() > 0) {
                    List<ZYListViewItem> zyListViewItems = initCampaignListViewItem(responseEntity);
                    mZyBaseAdapter.addItems(zyListViewItems);
                    mZyBaseAdapter.notifyDataSetChanged();
                } else {
                    // This also runs for load-more pages, so an empty next page inserts the tip
                    // row next to the existing rows.
                    showEmptyCatches();
                }

                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Returns early when the fragment is detached, because getResources needs an attached
     * fragment.
     */
    public void showEmptyCatches(){
        if (getActivity() == null) {
            return;
        }
        CatchesAddNullTipsItem addNullTipsItem = new CatchesAddNullTipsItem();
        int backgroundColor = getResources().getColor(R.color.activity_background);
        addNullTipsItem.setNullViewTipsColor(backgroundColor);
        String nullViewTips = "还没有收藏活动";
        addNullTipsItem.setNullViewTpis(nullViewTips);
        mZyBaseAdapter.insertItem(addNullTipsItem);
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one CampaignItem per entity; a null or empty list gives an empty result.
     */
    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity responseEntity) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<>();
        List<CampaignEntity> areaEntities = responseEntity.getEntities();
        if (areaEntities != null && areaEntities.size() > 0) {
            for (CampaignEntity entity : areaEntities) {
                CampaignItem campaignItem = new CampaignItem();
                campaignItem.setCampaignEntity(entity);
                zyListViewItems.add(campaignItem);
            }
        }
        return zyListViewItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only CampaignItems with an entity react to a tap; loading and tip rows are ignored.
        Object listItemObject = parent.getAdapter().getItem(position);
        if (listItemObject instanceof CampaignItem) {
            CampaignItem campaignItem = (CampaignItem) listItemObject;
            if (campaignItem.getCampaignEntity() != null) {
                String url = campaignItem.getCampaignEntity().getRedirectUrl();
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        }

    }

    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest) {
            if (campaignViewModel.hasMore()) {
                isAllowedRequest = !isAllowedRequest;
                feachAreaData(false);
                showListViewLoadingView();
            } else {
                isAllowedRequest = !isAllowedRequest;
            }
        }
    }

    /**
     * The adapter is notified even when no loading row was present.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the existing loading row if there is one. The list then scrolls by the loading-item
     * height in pixels over 100 ms to bring that row into view.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        int minHeight = getResources().getDimensionPixelOffset(R.dimen.loading_item_height);
        mNewestListView.smoothScrollBy(minHeight, 100);
    }


    /**
     * Removes the deleted campaign's row, then notifies the adapter once.
     */
    public void onEventMainThread(CampaignDeletePostEvent deletePostEvent) {
        String postId = deletePostEvent.getPostId();
        findListViewDeleteItem(postId);
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first CampaignItem whose id matches postId case-insensitively, and the loop ends
     * right after that removal. An empty or null postId removes nothing.
     */
    private void findListViewDeleteItem(String postId) {
        List<ZYListViewItem> zyListViewItems = mZyBaseAdapter.getListItems();
        for (ZYListViewItem zyListViewItem : zyListViewItems) {
            if (zyListViewItem instanceof CampaignItem) {
                CampaignItem campaignItem = (CampaignItem) zyListViewItem;
                String itemPostId = campaignItem.getCampaignEntity().getId();
                if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(itemPostId)) {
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
        // Analytics session tracking, paired with onResume.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        feachAreaData(true);
    }

    @Override
    public void onLoadMoreCampaignClick() {
        // Only logs an analytics event; it does not start a page load.
        MobclickAgent.onEvent(getActivity(), "activity_more");

    }
}

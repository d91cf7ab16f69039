/*
 * Shows one user's campaigns in a paged list. obtainData shows the progress view and asks
 * CampaignMeViewModel for the first page. The response callback turns the entities into list
 * items: section headers, campaign rows, or an empty-state tip. A single top item is placed ahead
 * of them, and after a refresh a filler item is added so the rows fill the list height. Reaching
 * the last item loads the next page, gated by isAllowedRequest, with a loading row shown
 * meanwhile. Delete events remove the matching row and tidy headers, hiding posts the scroll
 * position as a ListViewPositionEvent, and a click on a campaign row opens its redirect URL.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.event.ListViewPositionEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.fragment.zyListView.ZYNoDividerListViewLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignMeViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserDetailCampaignFragment extends ProgressFragment implements SwipeRefreshLayout.OnRefreshListener, ZYListView.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private String username;
    /**
     * Starts false, so no paging request can start before the first response or error arrives. It
     * is set false again while a next-page request is in flight.
     */
    public boolean isAllowedRequest = false;

    protected ZYNoDividerListViewLayout mListViewLayout;
    protected ZYBaseAdapter mNewestBaseAdapter;
    protected ZYListView mNewestListView;

    private View mContentView;
    /**
     * Flipped to false once the first response has inserted FishMenTopItem, so the top item is
     * added a single time per fragment instance.
     */
    private boolean isNeedToAddTopItem = true;

    // listView的第一个可见Item的索引
    private int listViewFirstIndex;

    // listView的第一个可见Item距离顶部的高度
    private int listViewFirstTopY;

    /**
     * Filled in by addNullView just before the filler height is computed.
     */
    private int listViewHeight;

    private CampaignMeViewModel campaignMeViewModel;
    protected CampaignViewModel campaignViewModel;

    /**
     * One instance of each header per fragment. Because of this, the contains() checks in
     * initCampaignListViewItem can detect a header already added by an earlier page.
     */
    CampaignTipsItem iwantTips = new CampaignTipsItem();
    CampaignTipsItem createTips = new CampaignTipsItem();

    /**
     * The username is stored under "fishmen_username", the same key onCreateView reads back.
     */
    public static UserDetailCampaignFragment newInstance(String username) {
        UserDetailCampaignFragment userDetailCampaignFragment = new UserDetailCampaignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fishmen_username", username);
        userDetailCampaignFragment.setArguments(bundle);
        return userDetailCampaignFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContentView was inflated in onCreateView, which runs before this, and is handed to
        // ProgressFragment to show once setContentShown(true) is called.
        setContentView(mContentView);
    }

    /**
     * Hides the content behind the progress view and fetches the first page with isRefresh true.
     */
    public void obtainData() {
        setContentShown(false);
        networkRequest(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created only if not yet set; campaignMeViewModel also holds the paging state that
        // onLastItemVisible checks through hasMore().
        if (campaignMeViewModel == null) {
            campaignMeViewModel = new CampaignMeViewModel(getActivity());
        }

        if (campaignViewModel == null) {
            campaignViewModel = new CampaignViewModel(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, the scroll position is recorded and posted. On show, the first load happens
        // only while the list is still GONE, as onCreateView left it, so later showings do not
        // reload.
        if (hidden) {
            recordLastAdapterListViewPosition();
        }
        if (!hidden) {
            if (mNewestListView.getVisibility() != View.VISIBLE) {
                mNewestListView.setVisibility(View.VISIBLE);
                obtainData();
            }
        }
    }

    public void onEventMainThread(ListViewPositionEvent event) {
        // Restores the index and pixel offset carried by the event, as recorded by
        // recordLastAdapterListViewPosition.
        mNewestListView.setSelectionFromTop(event.getListViewFirstIndex(), event.getListViewFirstTopY());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.user_picture_fragment, container, false);
        mListViewLayout = (ZYNoDividerListViewLayout) mContentView.findViewById(R.id.listview_layout);
        mListViewLayout.setOnRefreshListener(this);
        mNewestListView = mListViewLayout.getListView();
        mNewestListView.setOnLastItemVisibleListener(this);
        mNewestBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mNewestBaseAdapter);
        // Kept hidden until onHiddenChanged(false) reveals it and triggers the first load.
        mNewestListView.setVisibility(View.GONE);
        mNewestListView.setOnItemClickListener(this);
        mListViewLayout.getEmptyView().setVisibility(View.GONE);
        username = getArguments().getString("fishmen_username");
        // Returns ProgressFragment's own view; the inflated layout is attached later in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * isRefresh is true for the first page and false for a next page. Both callbacks return early
     * when the fragment is detached, leaving isAllowedRequest unchanged.
     */
    private void networkRequest(final boolean isRefresh) {

        campaignMeViewModel.fetchMeActivityData(username, isRefresh, new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
            @Override
            public void onResponse(final CampaignResponseEntity responseEntity) {
                if (getActivity() == null)
                    return;
                isAllowedRequest = true;
                // The loading row is shown only for next-page requests, so a successful response
                // removes it only in that case; an error removes it either way.
                if (!isRefresh)
                    hideListViewLoadingView();
                setContentShown(true);
                onHandleMainThreadCampignData(responseEntity, isRefresh);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null)
                    return;
                isAllowedRequest = true;
                setContentShown(true);
                hideListViewLoadingView();
            }
        });

    }

    public void onHandleMainThreadCampignData(final CampaignResponseEntity responseEntity, final boolean isRefresh) {
        // Item building and adapter changes are posted to the main thread. The filler is scheduled
        // only after a refresh, not after a next page.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                List<ZYListViewItem> listViewItems = initCampaignListViewItem(responseEntity);

                if (isNeedToAddTopItem) {
                    FishMenTopItem item = new FishMenTopItem();
                    mNewestBaseAdapter.insertItem(item);
                    isNeedToAddTopItem = !isNeedToAddTopItem;
                }
                mNewestBaseAdapter.addItems(listViewItems);
                mNewestBaseAdapter.notifyDataSetInvalidated();
                if (isRefresh)
                    addNullView();
            }
        });
    }

    /**
     * Puts the "created" header before the first "post" entity and the "joined" header before the
     * first "join" one, checking both the adapter and the list being built. Example: page [post,
     * post, join] gives [createTips, post, post, iwantTips, join]; a later page [join] gives just
     * [join], since iwantTips is already in the adapter. A null or empty entity list gives one tip
     * item instead.
     */
    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity responseEntity) {
        List<ZYListViewItem> listViewItems = new ArrayList<>();
        List<CampaignEntity> campaignEntityList = responseEntity.getEntities();
        List<ZYListViewItem> existZYListViewItem = mNewestBaseAdapter.getListItems();
        if (campaignEntityList != null && campaignEntityList.size() > 0) {
            for (CampaignEntity campaignEntity : campaignEntityList) {
                CampaignItem item = new CampaignItem();
                item.setCampaignEntity(campaignEntity);
                String campaignType = campaignEntity.getType();

                if (campaignType.equalsIgnoreCase("post")) {
                    if (!existZYListViewItem.contains(createTips) &&
                            !listViewItems.contains(createTips)) {
                        createTips.setTipsContent("创建的活动");
                        listViewItems.add(createTips);

                    }
                } else if (campaignType.equalsIgnoreCase("join")) {
                    if (!existZYListViewItem.contains(iwantTips) &&
                            !listViewItems.contains(iwantTips)) {
                        iwantTips.setTipsContent("参加的活动");
                        listViewItems.add(iwantTips);


                    }
                }


                listViewItems.add(item);

            }
        } else {
            CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
            catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            catchesAddNullTipsItem.setNullViewTpis("还没有活动信息");
            listViewItems.add(catchesAddNullTipsItem);
        }
        return listViewItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    private void recordLastAdapterListViewPosition() {

        if (mNewestListView != null) {
            listViewFirstIndex = mNewestListView.getFirstVisiblePosition();
            View topView = mNewestListView.getChildAt(0);
            // The offset is the top of the first child view, or 0 when the list has no children.
            listViewFirstTopY = topView != null ? topView.getTop() : 0;

            ListViewPositionEvent event = new ListViewPositionEvent();
            event.setListViewFirstIndex(listViewFirstIndex);
            event.setListViewFirstTopY(listViewFirstTopY);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the indicator; no data is reloaded.
        mListViewLayout.stopRefreshing();
    }

    @Override
    public void onLastItemVisible() {
        // Setting the flag to false before the request stops repeated last-item callbacks from
        // sending duplicate requests. The response or error sets it back to true.
        if (!isAllowedRequest)
            return;
        if (campaignMeViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            showListViewLoadingView();
            networkRequest(false);
        }
    }

    /**
     * Created on first use and then reused, so removeItem in hideListViewLoadingView can find the
     * same object.
     */
    CommonLoadingItem commonLoadingItem;

    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();

            mNewestBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        }
        mNewestBaseAdapter.notifyDataSetChanged();
        // Scrolls by the loading row's height over 100 ms so the new row comes into view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_release_picture_height), 100);
    }

    protected void hideListViewLoadingView() {

        if (commonLoadingItem != null)
            mNewestBaseAdapter.removeItem(commonLoadingItem);
        mNewestBaseAdapter.notifyDataSetChanged();

    }

    /**
     * Waits 500 ms so the list has been laid out and getHeight() is real. It then adds a filler
     * sized to the leftover space minus 45dp. Example: a 1600px list with 900px of items, and 45dp
     * being 135px at density 3, gives a 565px filler. If the items fill the list,
     * getLastTotalHeight returns the full height, the result is negative, and nothing is added.
     */
    private void addNullView() {
        // 设置一个空的view,使它有一个最小的高度,和屏幕高度一样。 向上滑

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null)
                    return;

                listViewHeight = mNewestListView.getHeight();
                int oldItemTotalHeight = getLastTotalHeight(mNewestBaseAdapter, 1, listViewHeight);
                CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
                catchesAddNullItem.setBackGroudColor(getResources().getColor(R.color.activity_background));
                //减去导航栏目的45dp
                int nullViewHeight = listViewHeight - oldItemTotalHeight - DisplayUtils.dip2px(getActivity(), 45.0F);
                if (nullViewHeight > 0) {
                    catchesAddNullItem.setNullViewHeight(nullViewHeight);
                    mNewestBaseAdapter.insertItem(catchesAddNullItem);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    /**
     * Measures each adapter view from start onward with no size limits and sums their heights,
     * skipping null views. Once the sum reaches listViewHeight it stops and returns that cap, so
     * long lists are not fully measured.
     */
    private int getLastTotalHeight(ZYBaseAdapter adapter, int start, int listViewHeight) {
        int totalHeight = 0;
        for (int i = start; i < adapter.getCount(); i++) {
            View childView = adapter.getView(i, null, mNewestListView);

            if (childView != null) {
                childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += childView.getMeasuredHeight();
                if (totalHeight >= listViewHeight)
                    return listViewHeight;
            }
        }
        return totalHeight;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        // Header, tip, loading and filler rows are ignored; only campaign rows open a page.
        if (object instanceof CampaignItem) {
            CampaignEntity entity = ((CampaignItem) object).getCampaignEntity();
            if (entity != null) {
                String url = entity.getRedirectUrl();
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }

        }

    }


    /**
     * Set by findListViewDeleteItem to the type of the last CampaignItem it examined, which is the
     * deleted one when a match is found. It is read by isNeedToDeleteTipsItem.
     */
    private String deleteType;

    public void onEventMainThread(CampaignDeletePostEvent event) {
        String postId = event.getPostId();

        findListViewDeleteItem(postId);

        mNewestBaseAdapter.notifyDataSetChanged();
        // If no campaign row remains, the adapter is cleared and the empty state rebuilt.
        // Otherwise a header may be dropped and a new filler scheduled for the shorter content.
        if (!mNewestBaseAdapter.hasCampaign()) {
            mNewestBaseAdapter.removeAllItems();
            showEmptyCatches();

        } else {
            isNeedToDeleteTipsItem();

            mNewestBaseAdapter.notifyDataSetChanged();
            addNullView();
        }
    }

    /**
     * Returns at the first remaining campaign that shares deleteType, so the header stays. If the
     * first remaining campaign has another type and deleteType is "post", createTips is removed.
     */
    private void isNeedToDeleteTipsItem() {
        List<ZYListViewItem> listViewItems = mNewestBaseAdapter.getListItems();

        for (ZYListViewItem listViewItem : listViewItems) {

            if (!(listViewItem instanceof CampaignItem))
                continue;
            CampaignItem item = (CampaignItem) listViewItem;
            String campaignType = item.getCampaignEntity().getType();

            if (campaignType.equalsIgnoreCase(deleteType))
                return;

            if (deleteType.equalsIgnoreCase("post")) {
                mNewestBaseAdapter.removeItem(createTips);
                break;
            }

        }

    }


    /**
     * Runs after removeAllItems, and isNeedToAddTopItem is already false, so the top item must be
     * inserted here explicitly before the tip.
     */
    public void showEmptyCatches() {
        setContentShown(true);
        FishMenTopItem item = new FishMenTopItem();
        mNewestBaseAdapter.insertItem(item);
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("还没有活动信息");
        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        addNullView();
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Compares ids ignoring case; an empty deleteId matches nothing. The loop breaks right after
     * removal, so iteration does not go on over the list just changed.
     */
    private void findListViewDeleteItem(String deleteId) {
        List<ZYListViewItem> listViewItems = mNewestBaseAdapter.getListItems();
        for (ZYListViewItem listViewItem : listViewItems) {

            if (!(listViewItem instanceof CampaignItem))
                continue;
            CampaignItem item = (CampaignItem) listViewItem;
            String itemId = item.getCampaignEntity().getId();
            deleteType = item.getCampaignEntity().getType();
            if (!TextUtils.isEmpty(deleteId) && deleteId.equalsIgnoreCase(itemId)) {
                mNewestBaseAdapter.removeItem(item);
                break;
            }
        }
    }


}

package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWantEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.event.CampaignIwantEvent;
import com.cyririo.zyfish.fragment.adapter.PinnedSectionAdapter;
import com.cyririo.zyfish.fragment.adapter.PinnedSectionItem;
import com.cyririo.zyfish.fragment.zyListView.PinnedSectionListViewLayout;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.MeCampaignViewModel;
import com.cyririo.zyfish.viewModel.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity中心， 个人相关的
 */
public class MeCampaignFragment extends ProgressFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        PinnedSectionAdapter.OnPinnedSectionIwantClickListener,
        PinnedSectionListView.OnLastItemVisibleListener {

    private View mContentView;
    protected PinnedSectionListViewLayout mListViewLayout;
    protected PinnedSectionListView mNewestListView;

    /**
     * campaignViewModel sends want requests; campaignMeViewModel fetches the user's list and
     * answers hasMore for paging.
     */
    protected CampaignViewModel campaignViewModel;
    private MeCampaignViewModel campaignMeViewModel;

    protected PinnedSectionAdapter<PinnedSectionItem> pinnedSectionItemPinnedSectionAdapter;

    /**
     * Loading footer, attached to the list only while a next page is being fetched.
     */
    private View footView;

    /**
     * Paging gate: false until the first response or error arrives, cleared when a page request
     * starts and set again by either callback, so scrolling starts at most one page request at a
     * time.
     */
    boolean isAllowedRequest = false;

    /**
     * Backing list shared with the adapter, holding header items (null entitie) and campaign rows
     * in display order.
     */
    ArrayList<PinnedSectionItem> arraySectionItem = new ArrayList<PinnedSectionItem>();

    // type 1 = section header
    PinnedSectionItem pinnedCreateSection = new PinnedSectionItem(1, "我创建的活动");
    /**
     * Both header objects are reused across refreshes; the data handler looks them up with indexOf
     * and contains to see whether a section has started.
     */
    PinnedSectionItem pinnedIwantSection = new PinnedSectionItem(1, "我想去的活动");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once and reused by every fetch and want call of this fragment.
        if (campaignMeViewModel == null) {
            campaignMeViewModel = new MeCampaignViewModel(getActivity());
        }
        if (campaignViewModel == null) {
            campaignViewModel = new CampaignViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_me_campaign, container, false);
        mListViewLayout = (PinnedSectionListViewLayout)mContentView.findViewById(R.id.campaign_listview_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footview_simple_loading, null, false);
        mListViewLayout.setOnRefreshListener(this);
        mNewestListView = mListViewLayout.getListView();

        // The adapter reads arraySectionItem directly, so changing the list plus
        // notifyDataSetChanged is how rows update.
        pinnedSectionItemPinnedSectionAdapter = new PinnedSectionAdapter<PinnedSectionItem>(getActivity(), arraySectionItem);
        // Adding the footer before setAdapter and removing it right after leaves the list able to
        // take it again later as the loading footer.
        mNewestListView.addFooterView(footView, null, false);
        mNewestListView.setShadowVisible(false);
        mNewestListView.setAdapter(pinnedSectionItemPinnedSectionAdapter);

        mNewestListView.removeFooterView(footView);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setOnLastItemVisibleListener(this);

        // Tapping the empty view retries the load as a full refresh.
        mListViewLayout.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh();

            }
        });
        // Returns ProgressFragment's own view; the inflated content is attached later in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(mContentView);
        // Shows the progress state until the first callback calls setContentShown(true).
        setContentShown(false);


            // The first load is a refresh, so it starts from an empty list.
            obtainData(true);

    }

    /**
     * isRefresh is passed to the view model and also picks which indicator to stop: the
     * pull-to-refresh spinner or the paging footer.
     */
    private void obtainData(final boolean isRefresh) {

        campaignMeViewModel.fetchMeActivityData(LoginUserModel.getCurrentUserName(), isRefresh,new ResponseCallback<CampaignResponseEntity>(){
            @Override
            public void onResponse(CampaignResponseEntity response) {
                // Reopens the paging gate now that this request has finished.
                isAllowedRequest = true;
                if (isRefresh) {
                    // A refresh clears the list only once the new data has arrived (in the posted
                    // runnable), so the old rows stay visible while the request is in flight;
                    // headers are cleared too and get re-added by the loop.
                    mListViewLayout.stopRefreshing();
                }else{
                    hideListViewLoadingView();
                }
                setContentShown(true);
                onHandleMainThreadCampignData(isRefresh,response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also reopens the gate and stops both indicators, so reaching the
                // end of the list again retries the page.
                isAllowedRequest = true;
                setContentShown(true);
                if (mListViewLayout!=null) {
                    mListViewLayout.stopRefreshing();
                }
                hideListViewLoadingView();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误，请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the merge to the main thread. Post rows go just before the want header so created
     * campaigns stay above wanted ones, and want rows are appended. Example: list [wantHeader, w1]
     * plus a post p1 gives wantIndex 0, so the create header goes to 0 and p1 to 1: [createHeader,
     * p1, wantHeader, w1]; a later p2 lands at index 2, after p1. Types other than post and want
     * are skipped.
     */
    final void onHandleMainThreadCampignData(final boolean isRefresh,final CampaignResponseEntity response) {

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    arraySectionItem.clear();
                }

                for (CampaignEntity campaignItem : response.getEntities()) {
                    String typeName = campaignItem.getType();

                    if (typeName.equalsIgnoreCase("post")) {
                        int wantIndex = arraySectionItem.indexOf(pinnedIwantSection);
                        int insertAt = wantIndex >= 0 ? wantIndex : arraySectionItem.size();
                        // insertAt is bumped after adding the header so the row lands right below
                        // it.
                        if (!arraySectionItem.contains(pinnedCreateSection)) {
                            arraySectionItem.add(insertAt++, pinnedCreateSection);
                        }
                        PinnedSectionItem currentItem = new PinnedSectionItem(campaignItem, 0, "我创建的活动内容", MeCampaignFragment.this);
                        arraySectionItem.add(insertAt, currentItem);
                    } else if (typeName.equalsIgnoreCase("want")) {
                        // The want section is always last, so its header and rows are simply
                        // appended.
                        if (!arraySectionItem.contains(pinnedIwantSection)) {
                            arraySectionItem.add(pinnedIwantSection);
                        }
                        PinnedSectionItem currentItem = new PinnedSectionItem(campaignItem, 0, "我想去的活动内容", MeCampaignFragment.this);
                        arraySectionItem.add(currentItem);
                    }
                }
                pinnedSectionItemPinnedSectionAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onRefresh() {
        // Starts the spinner by hand because this method is also called from the empty view, not
        // only by a pull gesture.
        mListViewLayout.manualStartRefresh();
        obtainData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer has null data and headers have a null entitie, so only campaign rows open the
        // detail page.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof PinnedSectionItem) {
            PinnedSectionItem currentSectionItem = (PinnedSectionItem) object;
            CampaignEntity currentEntity = currentSectionItem.entitie;
            if (currentEntity != null) {
                String postId = currentEntity.getId();
                CampaignDetailActivity.launchActivity(getActivity(), postId);
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Starts a page only when no request is running and the view model reports more data.
        if (isAllowedRequest) {
            if (campaignMeViewModel.hasMore()) {
                // Flips the gate from true to false until the page's callback sets it back.
                isAllowedRequest = !isAllowedRequest;
                obtainData(false);
                showListViewLoadingView();
            }
        }
    }

    /**
     * Sends a want for postId; on success the returned entity replaces the matching row, on error
     * a toast is shown.
     */
    private void sendIwantData( final String postId) {

        CampaignWantEntity campaignWantEntity = new CampaignWantEntity();
        campaignWantEntity.setPostId(postId);
        campaignViewModel.sendActivityWant(campaignWantEntity, new ResponseCallback<CampaignResponseEntity>(){
            @Override
            public void onResponse(CampaignResponseEntity response) {

                onHandleMainThreadIwantData( response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误，请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    final void onHandleMainThreadIwantData( CampaignResponseEntity response) {
        // refresh the listview item with the first entity of the response
        if (response != null) {
            List<CampaignEntity> responseEntitys = response.getEntities();
            // An empty or missing entity list leaves the rows unchanged.
            if (responseEntitys != null && responseEntitys.size() > 0) {
                CampaignEntity responseCurrentEntity = responseEntitys.get(0);
                findListViewItem(responseCurrentEntity, responseCurrentEntity.getId());
                pinnedSectionItemPinnedSectionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the entitie of the first row whose id matches, ignoring case; header items are
     * skipped because their entitie is null.
     */
    private void findListViewItem( CampaignEntity entity, String id) {
        for (PinnedSectionItem currentSectionItem:arraySectionItem) {
            if (currentSectionItem.entitie == null) {
                continue;
            }
            if (id.equalsIgnoreCase(currentSectionItem.entitie.getId())) {
                currentSectionItem.entitie = entity ;
                break;
            }
        }
    }

    /**
     * Registers a one-shot listener; the success and already-logged-in callbacks both continue to
     * onIwantOperation.
     */
    @Override
    public void onPinnedSectionIwantClick(final PinnedSectionItem item) {

        UserOperationSingle.getInstance().setUserOperationListner(getActivity(),new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {

                onIwantOperation(item);
            }

            // Failure does nothing, so the click is dropped.
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                onIwantOperation(item);
            }
        });

    }

    /**
     * A campaign not yet wanted gets a want request; one already wanted opens its detail page
     * instead.
     */
    final void onIwantOperation(PinnedSectionItem item){
        boolean isWant = item.entitie.isWant();
        String postId = item.entitie.getId();
        if (!isWant){
            sendIwantData(postId);
        }else{
            CampaignDetailActivity.launchActivity(getActivity(), postId);
        }

        // Clears the listener after either branch so the next click registers its own.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }


    /**
     * Attaches the footer, scrolls by its height over 100 ms so the spinner comes into view, and
     * refreshes the list.
     */
    protected void showListViewLoadingView() {
        if (null != footView) {
            mNewestListView.addFooterView(footView, null, false);
        }
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.footer_view_height), 100);
        pinnedSectionItemPinnedSectionAdapter.notifyDataSetChanged();
    }

    /**
     * Detaches the footer once a page request ends.
     */
    protected void hideListViewLoadingView() {
        if (null != footView) {
            mNewestListView.removeFooterView(footView);
        }
    }

    /**
     * Applies a want result from an event the same way a direct response is applied: the first
     * entity replaces the row with its id.
     */
    public void onEventMainThread(CampaignIwantEvent eventData) {

        CampaignResponseEntity responseEntity = eventData.getResponseEntity();
        List<CampaignEntity> responseEntitys = responseEntity != null ? responseEntity.getEntities() : null;
        if (responseEntity != null && responseEntitys != null && responseEntitys.size() > 0) {
            CampaignEntity responseCurrentEntity = responseEntitys.get(0);
            findListViewItem(responseCurrentEntity, responseCurrentEntity.getId());
            pinnedSectionItemPinnedSectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the row for the deleted post id, then redraws; section headers stay in the list.
     */
    public void onEventMainThread(CampaignDeletePostEvent deleteEvent) {
        String postId = deleteEvent.getPostId();
        //遍历PostId并且删除

        findListViewDeleteItem(postId);
        pinnedSectionItemPinnedSectionAdapter.notifyDataSetChanged();


    }

    private void findListViewDeleteItem( String id) {
        for (PinnedSectionItem currentSectionItem:arraySectionItem) {
            if (currentSectionItem.entitie == null) {
                continue;
            }
            if (id.equalsIgnoreCase(currentSectionItem.entitie.getId())) {
                // Breaking right after remove stops the for-each before its iterator is advanced
                // again, which would throw ConcurrentModificationException.
                arraySectionItem.remove(currentSectionItem);
                break;
            }
        }

    }
    @Override
    public void onDestroy() {
        if (campaignMeViewModel != null) {
            // Calls cancelAll on the view model before super.onDestroy.
            campaignMeViewModel.cancelAll();
        }
        super.onDestroy();
    }
}

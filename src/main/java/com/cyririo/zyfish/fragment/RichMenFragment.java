/*
 * Shows a paged, pull-to-refresh list of ranked user accounts fetched with Volley, and opens a
 * user's detail screen when an item is clicked. A pull-down, or the automatic refresh started the
 * first time the tab becomes visible, calls onRefreshBegin, which resets paging and requests the
 * first page. Reaching the last row calls onLastItemVisible, which requests the next page with the
 * stored cursor and shows a loading footer. Both kinds of response pass through
 * onHandleMainThreadList on the main thread, which trims the page against the server's max and
 * appends numbered items. isAllowedRequest, mCursor and isAllowedLoadMore together keep load-more
 * to one request at a time.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;
import com.cyririo.zyfish.event.FishMenListEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.RichItem;
import com.cyririo.zyfish.fragment.listviewitem.RichLayout;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.List;

public class RichMenFragment extends ProgressFragment implements RichLayout.onFishMenItemClickListener,ZYHandler,ZYListViewLastItemVisibleListener {

    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    /**
     * The two layout ids go into the fragment arguments, so they survive when the system recreates
     * the fragment.
     */
    public static RichMenFragment newInstance(int layout1,int layout2){
        RichMenFragment fragment = new RichMenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1,layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    private View mContentView;
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mListView;
    private ZYBaseAdapter mBaseAdapter;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    /**
     * Starts false, so load-more stays blocked until the first response or error arrives; it is
     * also false while a page request is in flight.
     */
    public boolean isAllowedRequest = false;
    /**
     * Cursor from the last response: load-more is skipped while it is null or empty, and a refresh
     * requests with null.
     */
    private String mCursor = null;
    /**
     * Running rank given to each appended item; a refresh resets it to 0, so ranks start at 1.
     */
    int index = 0;
    private int max;
    /**
     * Rows counted from load-more pages only; a refresh resets it to 0, and it is compared with
     * the server's max to stop paging.
     */
    private int feachCount;
    private boolean isAllowedLoadMore = true;
    private View footView;

    /**
     * Lazy first load: the list starts out GONE, and the first time the tab is shown after the
     * views exist, it is made visible and an automatic refresh starts. The visibility check stops
     * later tab switches from refreshing again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && mListView != null){
            if(mListView.getVisibility()!=View.VISIBLE){
                mListView.setVisibility(View.VISIBLE);
                mListViewLayout.setAutoRefresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(mContentView);
        setContentShown(true);
        // Handles the case where the page was already visible before its views existed, when
        // setUserVisibleHint had nothing to act on.
        mListView.setVisibility(View.GONE);
        if(getUserVisibleHint()){
            mListView.setVisibility(View.VISIBLE);
            mListViewLayout.setAutoRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.lists_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout,null,false);
        mListViewLayout.setZYHandle(this);
        mListView = mListViewLayout.getZYFishListView();
        mBaseAdapter = new ZYBaseAdapter(getActivity());
        // The footer is added before setAdapter and removed straight away; on older ListView
        // versions this is what lets the footer be added again later for load-more. It appears
        // only while a page loads.
        mListView.addFooterView(footView,null,false);
        mListView.setAdapter(mBaseAdapter);
        mListView.removeFooterView(footView);
        mListView.setZYListViewLastItemVisibleListener(this);

        // The inflated view is kept in mContentView and installed later by onActivityCreated
        // through setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // refreshDirection: 34 = pull-down refresh, 17 = load more
    private void networkRequest(String url,final int refreshDirection){
        // Each call replaces mFishMenRookRequest. On success the direction is stamped on the
        // response before it is handed on, and only a refresh stops the pull-down animation and
        // shows a toast.
        mFishMenRookRequest = new AppStringRequest<FishMenResponseEntity>(getActivity(),
                Request.Method.GET,
                url,
                FishMenResponseEntity.class,
                new Response.Listener<FishMenResponseEntity>() {
                    @Override
                    public void onResponse(FishMenResponseEntity response) {
                        if(refreshDirection == 34){
                            mListViewLayout.stopRefreshComplete();
                            response.setRefreshDirection(34);
                            if(getActivity()!=null){
                                Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            response.setRefreshDirection(17);
                        }
                        FishMenListEvent event = new FishMenListEvent();
                        event.setResponseEntity(response);
                        onHandleMainThreadList(event,refreshDirection);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-opens requests so the user can retry by pulling or scrolling again; cursor
                // and counters keep their values.
                isAllowedRequest = true;
                hideListViewLoadingView();
                if(mListViewLayout!=null){
                    mListViewLayout.stopRefreshComplete();
                }
                if(getActivity()!=null){
                    mListViewLayout.setContentShow();
                    Toast.makeText(getActivity(),"获取土豪数据失败,请重试...",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Caching is off, so every refresh and page fetch goes to the network instead of a stored
        // Volley response.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }

    private void onHandleMainThreadList(final FishMenListEvent result,final int refreshDirection){
        // The adapter is changed only on the main thread; the activity check drops results that
        // arrive after the fragment has left its activity.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if(getActivity() ==null){
                    return;
                }
                FishMenResponseEntity response = result.getResponseEntity();
                mCursor = response.getCursor();
                if(refreshDirection == 17){
                    feachCount = feachCount + response.getCount();
                }

                max = response.getMax();

                isAllowedRequest = true;

                if(response.getRefreshDirection() == 34){
                    mBaseAdapter.removeAllItems();
                }

                // Example with max 30 and 12 rows a page: after a refresh feachCount is 0 and
                // leftCount 30, so 12 rows are shown and more are allowed. The first load-more
                // makes feachCount 12 and leftCount 18, and 12 are shown. The next makes it 24 and
                // leftCount 6, so only 6 rows are added and isAllowedLoadMore becomes false.
                int leftCount = max-feachCount;
                int entityCount = response.getCount();

                // This local hides the field of the same name: it is only the number of rows to
                // add from this page, and the field keeps its running total.
                int feachCount = Math.min(leftCount,entityCount);
                isAllowedLoadMore = leftCount > entityCount;
                hideListViewLoadingView();
                List<AccountInfoEntity> list = response.getEntities();
                // Reads the first feachCount entries, so the response list must hold at least that
                // many.
                for(int i = 0;i<feachCount;i++){
                    index++;
                    RichItem richItem = new RichItem();
                    richItem.setInfoEntity(list.get(i));
                    richItem.setSortIndex(index);
                    richItem.setOnFishMenItemClickListener(RichMenFragment.this);
                    mBaseAdapter.insertItem(richItem);
                }
                mBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }
    protected void hideListViewLoadingView() {
        if(footView!=null){
            mListView.removeFooterView(footView);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Three gates: no request in flight, a cursor to continue from, and room left under max;
        // feachCount >= max is checked once more before a request is spent.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor)&&isAllowedLoadMore) {
            if(feachCount>=max){
                return;
            }
            // Blocks further load-more calls until this request's response or error sets the flag
            // back to true.
            isAllowedRequest = !isAllowedRequest;
            networkRequest(AppApi.getUrl_getfishmen_rich(mCursor),17);
            showListViewLoadingView();
        }
    }
    protected void showListViewLoadingView() {
        if(footView!=null){
            mListView.addFooterView(footView,null,false);
        }
        // Scrolls by the footer's height over 100 ms so the newly added loading row comes into
        // view.
        mListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFishMenItemClick(RichItem item) {
        String username = item.getInfoEntity().getUsername();
        UserDetailCommonFragmentActivity.launchActivity(getActivity(),username);
    }

    @Override
    public void onEventMainThread(String event) {
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame,content,header);
    }

    /**
     * Resetting index, feachCount and isAllowedLoadMore before the request makes the response
     * replace the list from rank 1; a null cursor asks for the first page.
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        index =0;
        feachCount = 0;
        isAllowedLoadMore = true;
        networkRequest(AppApi.getUrl_getfishmen_rich(null),34);
    }
}

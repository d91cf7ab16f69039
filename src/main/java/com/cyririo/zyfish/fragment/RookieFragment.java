/*
 * Shows a pull-to-refresh list of newly ranked user accounts fetched with Volley in pages of 12,
 * and opens a user's detail screen on item click. Unlike a lazily loaded tab, it starts an
 * automatic refresh as soon as the activity is created. onRefreshBegin resets paging and asks for
 * the first page, and onLastItemVisible asks for the next page with the stored cursor while a
 * loading footer is shown. Responses are applied on the main thread by
 * onHandleMainThreadFishMenRook. Failures try to show the server's own error text, and onDestroy
 * cancels the latest request.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.FishMenRookEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.RookiedItem;
import com.cyririo.zyfish.fragment.listviewitem.RookiedLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RookieFragment extends ProgressFragment implements RookiedLayout.onFishMenItemClickListener,ZYHandler,ZYListViewLastItemVisibleListener {
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    /**
     * Stores the two layout ids in the fragment arguments, where they survive recreation of the
     * fragment.
     */
    public static RookieFragment newInstance(int layout1,int layout2){
        RookieFragment fragment = new RookieFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1,layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    private View mContentView;
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mRookieListView;
    private ZYBaseAdapter mRookieBaseAdapter;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    /**
     * False until the first response or error, so scrolling to the end cannot request a page
     * before the first one is in; it is set false again while a page request runs.
     */
    public boolean isAllowedRequest = false;
    /**
     * Cursor taken from each response; a null or empty cursor ends load-more, and a refresh always
     * starts from null.
     */
    private String mCursor = null;
    /**
     * Rank counter for appended items, reset to 0 by onRefreshBegin so the first row is number 1.
     */
    int index = 0;
    private View footView;
    private int max;
    /**
     * Total rows counted from load-more responses; together with max it decides whether another
     * page is worth asking for.
     */
    private int feachCount;
    /**
     * Becomes false once a page leaves nothing beyond itself under max.
     */
    private boolean isAllowedLoadMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(mContentView);
        setContentShown(true);
        // Loading starts at once, whatever the tab's visibility, so a pull-down refresh runs as
        // soon as the view is in place.
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.rookie_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout,null,false);
        mListViewLayout.setZYHandle(this);
        mRookieListView = mListViewLayout.getZYFishListView();
        mRookieBaseAdapter = new ZYBaseAdapter(getActivity());
        // Footer added before setAdapter and taken off right after, so that on older ListView
        // versions it can be re-added for load-more; it shows only during a page load.
        mRookieListView.addFooterView(footView,null,false);
        mRookieListView.setAdapter(mRookieBaseAdapter);
        mRookieListView.removeFooterView(footView);

        mRookieListView.setZYListViewLastItemVisibleListener(this);

        // The inflated layout is kept in mContentView and set as content by onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // refreshDirection: 34 = pull-down refresh, 17 = load more
    private void networkRequest(String url,final int refreshDirection){
        // Only the most recent request is kept in this field, which is the one onDestroy can
        // cancel.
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
                            Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_SHORT).show();
                        }else {
                            response.setRefreshDirection(17);
                        }
                        FishMenRookEvent event = new FishMenRookEvent();
                        event.setResponseEntity(response);
                        onHandleMainThreadFishMenRook(event,refreshDirection);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enables requests so another pull or scroll can retry; paging state is left
                // untouched.
                isAllowedRequest = true;
                hideListViewLoadingView();
                if(mListViewLayout!=null){
                    mListViewLayout.stopRefreshComplete();
                }
                // networkResponse is null when no HTTP response arrived, and then no toast is
                // shown at all.
                NetworkResponse response = error.networkResponse;
                if(response!=null){
                    String data = new String(response.data);
                    if(!TextUtils.isEmpty(data)){
                        try {
                            // The error body is parsed as JSON into NetError. A "common_error"
                            // code with non-empty content shows the server's message; any other
                            // parsed error shows the generic failure text.
                            JSONObject obj = new JSONObject(data);
                            NetError netError = new NetError(obj);
                            String errorCode = netError.getError();
                            String context = netError.getErrorContent();
                            if(errorCode.equals("common_error")&& !TextUtils.isEmpty(context)){
                                Toast.makeText(getActivity(),""+context,Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getActivity(),"获取新秀数据失败,请重试...",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, with no toast to the user.
                            e.printStackTrace();
                        }

                    }
                }

                // The list is shown again on every error path, even when no message was displayed.
                mListViewLayout.setContentShow();
            }
        });
        // Volley caching is turned off, so each page comes fresh from the server.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }

    private void onHandleMainThreadFishMenRook(final FishMenRookEvent result,final int refreshDirection){
        // Posted to the main thread before the adapter is touched; if the fragment has no activity
        // by then, the result is dropped.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if(getActivity() ==null){
                    return;
                }
                FishMenResponseEntity response = result.getResponseEntity();
                mCursor = response.getCursor();
                if(refreshDirection == 17){
                    // Only load-more pages add to the running count; a refresh leaves it at the 0
                    // set by onRefreshBegin.
                    feachCount = feachCount + response.getCount();
                }

                max = response.getMax();

                isAllowedRequest = true;

                if(response.getRefreshDirection() == 34){
                    mRookieBaseAdapter.removeAllItems();
                }

                // With max 20 and pages of 12: after a refresh leftCount is 20, so 12 rows are
                // added and more are allowed. The first load-more raises the count to 12,
                // leftCount to 8 and adds 8, and isAllowedLoadMore becomes false because 8 is not
                // greater than 12.
                int leftCount = max-feachCount;
                int entityCount = response.getCount();

                // Local count of rows to take from this page, capped by what remains under max;
                // the field of the same name is unaffected.
                int feachCount = Math.min(leftCount,entityCount);
                isAllowedLoadMore = leftCount > entityCount;
                hideListViewLoadingView();
                List<AccountInfoEntity> list = response.getEntities();
                // Takes the first feachCount entries, so the list must contain at least that many.
                for(int i = 0;i<feachCount;i++){
                    index++;
                    RookiedItem rookiedItem = new RookiedItem();
                    rookiedItem.setInfoEntity(list.get(i));
                    rookiedItem.setSortIndex(index);
                    rookiedItem.setOnFishMenItemClickListener(RookieFragment.this);
                    mRookieBaseAdapter.insertItem(rookiedItem);
                }
                mRookieBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops Volley from delivering the pending request's response or error after
        // the fragment is destroyed.
        if(mFishMenRookRequest!=null){
            mFishMenRookRequest.cancel();
        }
    }

    @Override
    public void onEventMainThread(String event) {
    }

    @Override
    public void onLastItemVisible() {
        // Requires no request in flight, a cursor, and load-more still allowed; feachCount >= max
        // is checked again before a request is sent.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor)&&isAllowedLoadMore) {
            if(feachCount>=max){
                return;
            }
            // Flips the flag to false so repeated end-of-list calls cannot send a second request
            // before this one finishes.
            isAllowedRequest = !isAllowedRequest;
            // Page size 12 is passed with the cursor; onRefreshBegin uses the same size for the
            // first page.
            networkRequest(AppApi.getUrl_getfishmen_rook(mCursor, 12),17);
            showListViewLoadingView();
        }
    }

    protected void hideListViewLoadingView() {
        if(footView!=null){
            mRookieListView.removeFooterView(footView);
        }
    }

    protected void showListViewLoadingView() {
        if(footView!=null){
            mRookieListView.addFooterView(footView,null,false);
        }
        // Scrolls down by the loading row's height over 100 ms so the just-added footer becomes
        // visible.
        mRookieListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
        mRookieBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFishMenItemClick(RookiedItem item) {
        String username = item.getInfoEntity().getUsername();
        UserDetailCommonFragmentActivity.launchActivity(getActivity(),username);
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Resets rank, count and load-more before asking for the first page; the refresh response
        // then clears the adapter and refills it from rank 1.
        index =0;
        feachCount = 0;
        isAllowedLoadMore = true;
        networkRequest(AppApi.getUrl_getfishmen_rook(null,12),34);
    }
}

/*
 * Shows a ranked list of nearby anglers, fetched page by page from
 * AppApi.getUrl_getfishmen_nearby_rook with the current lat/lon. A pull-down refresh
 * (onRefreshBegin) resets the counters and requests the first page with no cursor. Reaching the
 * last row (onLastItemVisible) requests the next page using the saved cursor. Both paths go
 * through networkRequest, whose success listener hands the response to onHandleMainThreadList to
 * turn entities into LevelListDetailItem rows. mCursor, feachCount, max, index and the
 * isAllowedRequest/isAllowedLoadMore flags are shared by these methods and decide whether another
 * page may be fetched.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.FishMenListEvent;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
钓友榜单列表界面
 */
public class TanSuoFishMenListFragment extends ProgressFragment implements ZYHandler, ZYListViewLastItemVisibleListener, AdapterView.OnItemClickListener {
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mListView;
    /**
     * Paging cursor from the latest response; while it is null or empty, onLastItemVisible sends
     * no load-more request.
     */
    private String mCursor = null;
    private View mContentView;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    /**
     * Guards against overlapping load-more requests: false until the first response or error,
     * cleared when a load-more is sent, and set again by either listener.
     */
    public boolean isAllowedRequest = false;
    private boolean isAllowedLoadMore;
    /**
     * Running rank number given to each inserted row; reset to 0 on refresh so ranks restart at 1.
     */
    int index = 0;
    /**
     * Counts entities from load-more pages only; the first page after a refresh is not added here.
     */
    private int feachCount;
    private int max;
    private ZYBaseAdapter mBaseAdapter;
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private View footView;
    /**
     * Default coordinates for the request URL until setPointLatLng replaces them.
     */
    private double lat = 39.90469;
    private double lon = 116.40717;
    private String levelType;
    private  LatLng pointLatLng;

    public static TanSuoFishMenListFragment newInstance(int layout1, int layout2) {
        TanSuoFishMenListFragment fragment = new TanSuoFishMenListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            // Logs an analytics event each time this page becomes visible to the user.
            MobclickAgent.onEvent(getContext(),"explore_present","钓友-榜单");

        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mContentView and mListViewLayout are already set when they
        // are used here.
        super.onActivityCreated(savedInstanceState);

        //add view and set content
        setContentView(mContentView);
        setContentShown(true);
        mListView.setVisibility(View.VISIBLE);

        //refresh
        mListViewLayout.setAutoRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mContentView; the view returned at the end comes from
        // ProgressFragment, and onActivityCreated installs mContentView into it.
        mContentView = inflater.inflate(R.layout.lists_fragment, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null);
        // Registers this fragment as the refresh handler, so the layout calls checkCanDoRefresh
        // and onRefreshBegin.
        mListViewLayout.setZYHandle(this);

        mListView = mListViewLayout.getZYFishListView();

        mListView.setCacheColorHint(Color.WHITE);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setSelector(R.color.white);
        mBaseAdapter = new ZYBaseAdapter(getActivity());
        mListView.setOnItemClickListener(this);
        // Older ListView versions accept footers only before setAdapter. Adding one here and
        // removing it right away lets showListViewLoadingView add it again later.
        mListView.addFooterView(footView, null, false);
        mListView.setAdapter(mBaseAdapter);
        mListView.removeFooterView(footView);
        // Paging is driven by this callback: onLastItemVisible fires when the last row shows.
        mListView.setZYListViewLastItemVisibleListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    // refreshDirection: 34 = pull-down refresh, 17 = load more
    private void networkRequest(String url, final int refreshDirection) {
        final Class c = FishMenResponseEntity.class;
        mFishMenRookRequest = new AppStringRequest<>(getActivity(), Request.Method.GET, url, c,
                new Response.Listener<FishMenResponseEntity>() {
                    @Override
                    public void onResponse(FishMenResponseEntity response) {
                        // Only a refresh stops the pull-down spinner. The direction is stamped on
                        // the response so the handler knows to clear the old rows.
                        if (refreshDirection == 34) {
                            mListViewLayout.stopRefreshComplete();
                            response.setRefreshDirection(34);
                        } else {
                            response.setRefreshDirection(17);
                        }
                        FishMenListEvent mFishMenListEvent = new FishMenListEvent();
                        mFishMenListEvent.setResponseEntity(response);
                        onHandleMainThreadList(mFishMenListEvent, refreshDirection);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-opens load-more after a failure, so scrolling to the end can retry.
                isAllowedRequest = true;
                if (getActivity() == null)
                    return;
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                mListViewLayout.setContentShow();
                hideListViewLoadingView();
                if (getActivity() == null)
                    return;
                // The error body is parsed as JSON. A "common_error" with non-empty content shows
                // that text; otherwise a generic failure toast appears. Without a network
                // response, or if the JSON fails to parse, no toast is shown.
                if (error.networkResponse != null) {

                    String parsed;
                    parsed = new String(error.networkResponse.data);
                    try {
                        JSONObject j = new JSONObject(parsed);
                        NetError mNetError = new NetError(j);
                        String errorCode = mNetError.getError();
                        String errorCodeKey = mNetError.getErrorContent();
                        if (errorCode.equals("common_error") && !TextUtils.isEmpty(errorCodeKey)) {
                            Toast.makeText(getActivity(), "" + errorCodeKey, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "获取榜单数据失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        });
        // Caching is off, so every refresh and page goes to the server; mRequestQueue is
        // inherited.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }

    private void onHandleMainThreadList(final FishMenListEvent result, final int refreshDirection) {
        // The list is updated inside this Runnable, which returns early once the fragment has no
        // activity.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null) {
                    return;
                }
                FishMenResponseEntity response = result.getResponseEntity();
                mCursor = response.getCursor();
                int feachSize = 0;
                if (response.getEntities() != null && response.getEntities().size() > 0) {
                    feachSize = response.getEntities().size();
                }
                // Example with max 50 and pages of 20. The refresh leaves feachCount at 0, so
                // leftCount is 50 and all 20 rows are added. The first load-more gives feachCount
                // 20 and leftCount 30, adding 20. The second gives feachCount 40 and leftCount 10,
                // adding only 10 and setting isAllowedLoadMore false.
                if (refreshDirection == 17)
                    feachCount = feachCount + feachSize;

                max = response.getMax();
                isAllowedRequest = true;

                if (response.getRefreshDirection() == 34) {
                    // A refresh replaces the list instead of appending to it.
                    mBaseAdapter.removeAllItems();
                }
                //获取数据
                int leftCount = max - feachCount;
                isAllowedLoadMore = leftCount > feachSize;
                hideListViewLoadingView();


                List<AccountInfoEntity> accountInfoEntities = response.getEntities();
                // Caps inserted rows at the remaining count. A zero or negative leftCount adds
                // nothing.
                int entitieNum = Math.min(leftCount, feachSize);
                for (int i = 0; i < entitieNum; i++) {
                    index++;
                    LevelListDetailItem itemData = new LevelListDetailItem();
                    itemData.setInfoEntity(accountInfoEntities.get(i));
                    itemData.setSortIndex(index);
                    itemData.setRookType(levelType);
                    mBaseAdapter.insertItem(itemData);
                }
                mBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }

    @Override
    public void onLastItemVisible() {
        // Load-more runs only if no request is pending, a cursor exists, the last page still had
        // more, and fewer than max entities have been counted.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor) && isAllowedLoadMore && feachCount < max) {
            // Closes the gate until this request's listener opens it again.
            isAllowedRequest = !isAllowedRequest;
            String url = AppApi.getUrl_getfishmen_nearby_rook(mCursor, lat, lon);

            networkRequest(url, 17);
            showListViewLoadingView();
        }
    }

    protected void hideListViewLoadingView() {
        if (footView != null) {
            mListView.removeFooterView(footView);
        }
    }

    protected void showListViewLoadingView() {
        if (footView != null) {
            mListView.addFooterView(footView, null, false);
        }
        // Scrolls by one loading-item height over 100 ms so the newly added footer comes into
        // view.
        mListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the parent's adapter, which may wrap mBaseAdapter with the footer, so position
        // matches. The footer was added with null data, so it fails the instanceof check.
        Adapter adapter = parent.getAdapter();
        Object obj = adapter.getItem(position);
        if (obj instanceof LevelListDetailItem) {
            AccountInfoEntity responseEntity = ((LevelListDetailItem) obj).getInfoEntity();
            String username = responseEntity.getUsername();
            UserDetailCommonFragmentActivity.launchActivity(getContext(),username);
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Resets the paging counters and the load-more flag before the first page is requested
        // again.
        index = 0;
        feachCount = 0;
        isAllowedLoadMore = true;

        // A null cursor asks for the first page.
        String url = AppApi.getUrl_getfishmen_nearby_rook(null, lat, lon);
        networkRequest(url, 34);
    }
    /**
     * Changes take effect on the next request URL. pointLatLng must not be null.
     */
    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
        lat=pointLatLng.latitude;
        lon=pointLatLng.longitude;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its listeners do not run after the fragment is destroyed.
        if(mFishMenRookRequest!=null)
            mFishMenRookRequest.cancel();

    }
}

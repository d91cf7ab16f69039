/*
 * Shows a ranked list of user accounts in a pull-to-refresh list, loaded from the server one
 * cursor page at a time. A pull-down refresh (direction 34) resets the counters and asks for the
 * first page; reaching the last visible row (direction 17) asks for the next page using the stored
 * cursor. Each Volley response is tagged with its direction, wrapped in a FishMenListEvent and
 * handed to onHandleMainThreadList. That method updates cursor, max and counters on the main
 * thread, clears the adapter on a refresh and appends numbered rows. The isAllowedRequest flag is
 * cleared when a load-more is sent and set again when any response or error arrives.
 */
package com.cyririo.zyfish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class THBListFragment extends ProgressFragment implements ZYHandler, ZYListViewLastItemVisibleListener, AdapterView.OnItemClickListener {

    /**
     * Bundle keys under which newInstance stores the two layout ids.
     */
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private View mContentView;
    private ZYBaseAdapter mBaseAdapter;
    private ZYFishListView mListView;
    private ZYFishListViewRefreshLayout mListViewLayout;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    /**
     * Starts false, so no load-more can be sent before the first response or error has arrived.
     */
    public boolean isAllowedRequest = false;
    /**
     * Paging cursor from the latest response; an empty or null value stops further load-more
     * requests.
     */
    private String mCursor = null;
    private View footView;
    /**
     * Running rank number given to each inserted row; reset to 0 on refresh, so the first row gets
     * 1.
     */
    int index = 0;
    private int max;
    /**
     * Sums only the sizes of load-more pages, never the first page; see the worked example in
     * onHandleMainThreadList.
     */
    private int feachCount;
    private String levelType = "rich";
    /**
     * Default coordinates, replaced when setPointLatLng is called.
     */
    private double lat = 39.90469;
    private double lon = 116.40717;
    private boolean isAllowedLoadMore;
    private LatLng pointLatLng;

    public static THBListFragment newInstance(int firstLayout, int secondLayout) {
        THBListFragment listFragment = new THBListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_1, firstLayout);
        bundle.putInt(ARG_LAYOUT_2, secondLayout);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records an analytics event each time the page becomes visible to the user.
            MobclickAgent.onEvent(getContext(), "explore_present", "钓友-榜单");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the view built in onCreateView into the ProgressFragment container, then asks the
        // layout to refresh automatically; the refresh is routed through the handler registered in
        // onCreateView.
        setContentView(mContentView);
        setContentShown(true);
        mListView.setVisibility(View.VISIBLE);
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the real content here, but returns the super view; mContentView is installed
        // later by setContentView in onActivityCreated.
        mContentView = inflater.inflate(R.layout.lists_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null, false);
        mListViewLayout.setZYHandle(this);
        mListView = mListViewLayout.getZYFishListView();
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setSelector(R.color.white);
        mBaseAdapter = new ZYBaseAdapter(getActivity());

        mListView.setOnItemClickListener(this);
        // Adds the footer before setAdapter so the ListView wraps the adapter for footers, then
        // removes it at once; this lets show and hide add and remove the loading footer later.
        mListView.addFooterView(footView,null,false);
        mListView.setAdapter(mBaseAdapter);
        mListView.removeFooterView(footView);
        mListView.setZYListViewLastItemVisibleListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // refreshDirection: 34 = pull-down refresh, 17 = load more at the bottom
    private void networkRequest(String url, final int refreshDirection) {
        mFishMenRookRequest = new AppStringRequest<FishMenResponseEntity>(getActivity(), Request.Method.GET, url, FishMenResponseEntity.class, new Response.Listener<FishMenResponseEntity>() {
            @Override
            public void onResponse(FishMenResponseEntity response) {
                // Only a refresh stops the pull header; the direction stored on the response later
                // decides whether old rows are cleared.
                if (refreshDirection == 34){
                    mListViewLayout.stopRefreshComplete();
                    response.setRefreshDirection(34);
                }else {
                    response.setRefreshDirection(17);
                }
                final FishMenListEvent result = new FishMenListEvent();
                result.setResponseEntity(response);
                onHandleMainThreadList(result, refreshDirection);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enabled on failure so that scrolling to the end again can retry the request.
                isAllowedRequest = true;
                if (getActivity() == null) {
                    return;
                }

                if (mListViewLayout != null){
                    mListViewLayout.stopRefreshComplete();
                }
                mListViewLayout.setContentShow();
                hideListViewLoadingView();

                if (getActivity() == null) {
                    return ;
                }
                // A JSON error body whose error is common_error with non-empty content shows that
                // text; any other parsed error shows a generic toast. An unparsable body only
                // logs, and an error without a network response shows nothing.
                if (error.networkResponse != null) {
                    String data = new String(error.networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        NetError netError = new NetError(jsonObject);
                        String errorMsg = netError.getError();
                        String errorContent = netError.getErrorContent();
                        if (errorMsg.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                            Toast.makeText(getActivity(), errorContent + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "获取榜单数据失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Caching is off, so every refresh and page goes to the server.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }

    private void onHandleMainThreadList(final FishMenListEvent result, final int refreshDirection) {
        // Posts to the main thread and bails out if the fragment has lost its activity, since
        // views and resources would be unusable.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null){
                    return;
                }
                FishMenResponseEntity responseEntity = result.getResponseEntity();
                mCursor = responseEntity.getCursor();
                List<AccountInfoEntity> infoEntities = responseEntity.getEntities();
                int lengthSize = 0;
                // A null or empty entity list leaves lengthSize at 0, so no rows are added.
                if (infoEntities != null && responseEntity.getEntities().size() > 0) {
                    lengthSize = responseEntity.getEntities().size();
                }
                if (refreshDirection == 17) {
                    feachCount = feachCount + lengthSize;
                }
                max = responseEntity.getMax();
                isAllowedRequest = true;
                if (responseEntity.getRefreshDirection() == 34) {
                    mBaseAdapter.removeAllItems();
                }
                // Example with max 50 and pages of 20: the refresh gives 50 - 0 = 30? no, 50, so
                // 20 rows and load-more on; the next page gives feachCount 20, remaining 30, 20
                // rows; the third gives feachCount 40, remaining 10, so only 10 rows are added and
                // load-more is turned off.
                int toatlSize = max - feachCount;
                int size = Math.min(toatlSize, lengthSize);
                isAllowedLoadMore = toatlSize > lengthSize;
                hideListViewLoadingView();
                List<AccountInfoEntity> entities = responseEntity.getEntities();
                // Capping at size keeps the list from exceeding max; a negative remainder adds
                // nothing.
                for (int i = 0; i < size; i++) {
                    index++;
                    LevelListDetailItem item = new LevelListDetailItem();
                    item.setInfoEntity(entities.get(i));
                    item.setSortIndex(index);
                    item.setRookType(levelType);
                    mBaseAdapter.insertItem(item);
                }
                mBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }

    @Override
    public void onLastItemVisible() {
        // Loads more only when no request is pending, a cursor exists, the last page reported more
        // data, and the load-more count is still below max.
        if (isAllowedRequest) {
            if (!TextUtils.isEmpty(mCursor) && isAllowedLoadMore) {
                if (feachCount < max) {
                    // Flips the flag to false, so repeated last-item callbacks cannot queue
                    // duplicate page requests.
                    isAllowedRequest = !isAllowedRequest;
                    String rookURL = AppApi.getUrl_getfishmen_rich(mCursor);
                    networkRequest(rookURL, 17);
                    showListViewLoadingView();
                }
            }
        }
    }

    protected void hideListViewLoadingView(){
        if (footView != null){
            mListView.removeFooterView(footView);
        }
    }

    protected void showListViewLoadingView(){
        if (footView != null){
            mListView.addFooterView(footView,null,false);
        }
        // Scrolls by the footer height over 100 ms so the loading footer comes into view.
        mListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height),100);
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent adapter may be the footer-wrapping adapter, so the instanceof check skips
        // anything that is not a ranked row.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof LevelListDetailItem) {
            LevelListDetailItem t_item = (LevelListDetailItem) object;
            String userName = t_item.getInfoEntity().getUsername();
            UserDetailCommonFragmentActivity.launchActivity(getContext(),userName);
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frameLayout, View content, View header) {
        // Delegates the decision on whether a pull-down may start to ZYDefaultHandler.
        return ZYDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Resets the rank numbering, the load-more count and the load-more permission before the
        // first page is requested again.
        index = 0;
        feachCount = 0;
        isAllowedLoadMore = true;
        // A null cursor asks for the first page.
        String rookURL = AppApi.getUrl_getfishmen_rich(null);
        networkRequest(rookURL, 34);
    }

    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
        // Stores the point and copies its coordinates over the defaults.
        lat = pointLatLng.latitude;
        lon = pointLatLng.longitude;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last queued request so its listeners are not delivered after the fragment is
        // destroyed.
        if (mFishMenRookRequest != null){
            mFishMenRookRequest.cancel();
        }
    }
}

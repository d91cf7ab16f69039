/*
 * Shows one ranking board as a list that pages through results with a cursor; the board is chosen
 * by the levelType extra ("rich", "new_user" or "devote"). A pull-down refresh (direction 34)
 * resets the counters and requests the first page with a null cursor. Reaching the last visible
 * item then requests the next page with the stored cursor (direction 17), and a loading footer is
 * shown while that request runs. Both paths pass through networkRequest and
 * onHandleMainThreadFishMenRook. These share the cursor, the fetched count, the server's max and
 * the running rank index.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.FishMenRookEvent;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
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

/**
 * [排行榜详情界面]
 */
public class LevelListDetailActivity extends CustomTitleBarActivity implements ZYHandler, ZYListViewLastItemVisibleListener, AdapterView.OnItemClickListener {
    /**
     * The same key is written as a literal in launchActivity, so the two must stay equal.
     */
    private static final String LEVEL_LIST_TYPE = "level_list_type";
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mNewestListView;
    private ZYBaseAdapter mZYBaseAdapter;
    private View footView;
    /**
     * Set to false while a load-more request is running and back to true when it succeeds or
     * fails, so repeated last-item callbacks start only one request at a time.
     */
    private boolean isAllowedRequest; //是否允许连续请求
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    /**
     * Set from the page arithmetic in onHandleMainThreadFishMenRook: it is true while the server's
     * max is larger than the items counted so far plus the latest page.
     */
    private boolean isAllowedLoadMore;
    /**
     * Cursor returned by the last response; it is passed to revertToLastRequestUrl to get the next
     * page, and an empty cursor stops load-more.
     */
    private String mCursor;

    /**
     * Running rank number, reset to 0 on refresh and raised once per inserted row, so ranks run on
     * across pages (1–12, then 13–24, and so on).
     */
    private int index;
    /**
     * Running total of items from load-more pages only, because the refresh path does not add its
     * count.
     */
    private int feachCount;
    private int max;

    private String levelType;

    public static void launchActivity(Context context, String levelType) {
        Intent intent = new Intent(context, LevelListDetailActivity.class);
        intent.putExtra("level_list_type", levelType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_list_activity);
        levelType = getIntent().getStringExtra(LEVEL_LIST_TYPE);
        // An unknown or missing type leaves the default title, and revertToRefreshRequestUrl then
        // returns an empty URL.
        if(!TextUtils.isEmpty(levelType)) {
            if(levelType.equalsIgnoreCase("rich")) {
                setHeaderTitle("土豪榜");
            } else if(levelType.equalsIgnoreCase("new_user")) {
                setHeaderTitle("新晋榜");
            } else if(levelType.equalsIgnoreCase("devote")) {
                setHeaderTitle("贡献榜");
            }
        }
        initUI();
        mListViewLayout.setAutoRefresh();
        setReturnVisible();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initUI() {
        footView = LayoutInflater.from(this).inflate(R.layout.common_loading_layout, null, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.refresh_layout);
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mNewestListView.setOnItemClickListener(this);
        mZYBaseAdapter = new ZYBaseAdapter(this);
        // Adding the footer before setAdapter and removing it right after lets older ListView
        // versions accept later addFooterView calls, since the adapter is then wrapped for
        // footers.
        mNewestListView.addFooterView(footView, null, false);
        mNewestListView.setAdapter(mZYBaseAdapter);
        mNewestListView.removeFooterView(footView);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * refreshDirection selects the behaviour: 34 stops the refresh animation and shows a "refresh
     * succeeded" toast, and any other value is stored on the response as 17.
     */
    private void networkRequest(String url, final int refreshDirection) {
        mFishMenRookRequest = new AppStringRequest<>(this, Request.Method.GET, url, FishMenResponseEntity.class, new Response.Listener<FishMenResponseEntity>() {
            @Override
            public void onResponse(FishMenResponseEntity response) {
                // 34: pull-down refresh, 17: load more
                if (refreshDirection == 34){
                    mListViewLayout.stopRefreshComplete();
                    response.setRefreshDirection(34);
                    Toast.makeText(LevelListDetailActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                } else {
                    response.setRefreshDirection(17);
                }

                FishMenRookEvent result = new FishMenRookEvent();
                result.setResponseEntity(response);
                onHandleMainThreadFishMenRook(result, refreshDirection);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure re-opens requests without touching the cursor or counts, so scrolling to
                // the end again retries the same page.
                isAllowedRequest = true;
                if(mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                if (null != error.networkResponse) {
                    String errorString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(errorString)){
                        try {
                            JSONObject jsonObject = new JSONObject(errorString);
                            NetError errorInfo = new NetError(jsonObject);
                            String errorZh = errorInfo.getError();
                            String errorContent = errorInfo.getErrorContent();
                            // A "common_error" that has content shows the server's own message;
                            // any other parsed error shows a generic retry toast. A body that is
                            // not JSON only prints the stack trace.
                            if (errorZh.equals("common_error") && !TextUtils.isEmpty(errorContent)){
                                Toast.makeText(LevelListDetailActivity.this, ""+errorContent, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LevelListDetailActivity.this, "获取数据失败,请重试...", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mListViewLayout.setContentShow();
                hideListViewLoadingView();
            }
        });
        // Caching is off so every refresh and every page reflects the current server data.
        mFishMenRookRequest.setShouldCache(false);
        AppVolleyManage.getRequestQueue().add(mFishMenRookRequest);
    }


    private void onHandleMainThreadFishMenRook(final FishMenRookEvent result, final int refreshDirection) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                FishMenResponseEntity responseEntity = result.getResponseEntity();
                mCursor = responseEntity.getCursor();

                // Example: max=30, and each page has a count of 12. After the refresh,
                // feachCount=0 and remaining=30, so 12 rows are added and more is allowed. After
                // the first load-more, feachCount=12 and remaining=18, so 12 rows are added. After
                // the second, feachCount=24 and remaining=6, so loopSize=6 and isAllowedLoadMore
                // becomes false.
                if (refreshDirection == 17){
                    feachCount = feachCount + responseEntity.getCount();//记录分批加载的数量
                }

                max = responseEntity.getMax();

                isAllowedRequest = true;
                if (responseEntity.getRefreshDirection() == 34) {
                    // Only a refresh clears the list; load-more pages are appended after the
                    // existing rows.
                    mZYBaseAdapter.removeAllItems();
                }

                int remaining = max - feachCount;
                int responseItemCount = responseEntity.getCount();
                // Capping at remaining keeps the list from going past the server's max even when a
                // page holds more entities.
                int loopSize = Math.min(remaining, responseItemCount);
                isAllowedLoadMore = remaining > responseItemCount;
                hideListViewLoadingView();
                List<AccountInfoEntity> entityList = responseEntity.getEntities();
                for (int i = 0; i < loopSize; i++) {
                    index = index + 1;
                    LevelListDetailItem item = new LevelListDetailItem();
                    item.setInfoEntity(entityList.get(i));
                    item.setSortIndex(index);
                    item.setRookType(levelType);
                    mZYBaseAdapter.insertItem(item);
                }
                mZYBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFishMenRookRequest != null) {
            // Cancelling the last request keeps Volley from delivering its callbacks to a
            // destroyed activity.
            mFishMenRookRequest.cancel();
        }
    }

    @Override
    public void onLastItemVisible() {
        // Each guard blocks a different case: a request already in flight, no cursor yet or the
        // end of the data, the last page already reached, or the count already at max.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor) && isAllowedLoadMore && feachCount < max) {
            // isAllowedRequest is always true here, so this sets it to false until the response or
            // error handler restores it.
            isAllowedRequest = !isAllowedRequest;
            String requestUrl = revertToLastRequestUrl();
            networkRequest(requestUrl, 17);
            showListViewLoadingView();
        }

    }

    /**
     * 隐藏等待查询更多的界面
     */
    protected void hideListViewLoadingView() {
        if (footView != null) {
            mNewestListView.removeFooterView(footView);
        }
    }

    protected void showListViewLoadingView() {
        if (footView != null) {
            mNewestListView.addFooterView(footView, null, false);
        }

        int addHeight = getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height);
        // Scrolls by the loading item's height over 100 ms so the newly added footer comes into
        // view.
        mNewestListView.smoothScrollBy(addHeight, 100);
        mZYBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View view, View view1) {
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        // Resets the paging state so that ranks restart at 1 and the remaining-item arithmetic
        // begins from the server's max.
        index = 0;
        feachCount = 0;
        isAllowedLoadMore = true;
        String requestUrl = revertToRefreshRequestUrl();
        networkRequest(requestUrl, 34);
    }

    private String revertToRefreshRequestUrl() {
        if(!TextUtils.isEmpty(levelType)) {
            if(levelType.equalsIgnoreCase("rich")) {
                return AppApi.getUrl_getfishmen_rich(null);
            } else if (levelType.equalsIgnoreCase("new_user")) {
                return AppApi.getUrl_getfishmen_rook(null, 12);
            } else if(levelType.equalsIgnoreCase("devote")) {
                return AppApi.getUrl_getfishmen_list(null);
            }
        }
        return "";
    }

    /**
     * Unlike the refresh URL, this does not check levelType for empty; it is reached only after a
     * response has set a non-empty cursor.
     */
    private String revertToLastRequestUrl() {
        if(levelType.equalsIgnoreCase("rich")) {
            return AppApi.getUrl_getfishmen_rich(mCursor);
        } else if (levelType.equalsIgnoreCase("new_user")) {
            return AppApi.getUrl_getfishmen_rook(mCursor,12);
        } else if (levelType.equalsIgnoreCase("devote")) {
            return AppApi.getUrl_getfishmen_list(mCursor);
        }
        return "";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The item is read through the list view's own adapter, which may wrap ZYBaseAdapter for
        // the footer; the instanceof check ignores anything that is not a ranking row.
        Object adapter = adapterView.getAdapter().getItem(position);
        if (adapter instanceof LevelListDetailItem) {
            UserDetailCommonFragmentActivity.launchActivity(this, ((LevelListDetailItem) adapter).getInfoEntity().getUsername());
        }
    }
}

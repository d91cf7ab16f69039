/*
 * Lists accounts from the attention endpoint page by page and lets the user toggle accounts for an
 * invitation. onCreateView builds the list, and onActivityCreated reads the already-present
 * members from the arguments and starts the first load. networkRequest sends a Volley request, and
 * its response is turned into list items on the main thread. Scrolling to the end asks for the
 * next page using the last cursor, and tapping an item reports the toggle to the hosting
 * InvitationFishMenActivity. isAllowedRequest and mCursor are the shared state that gate paging.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringNoTipRequest;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.InvitationItem;
import com.cyririo.zyfish.fragment.listviewitem.InvitationItemLayout.InvitationItemClickListener;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.fragment.zyListView.ZYListView.OnLastItemVisibleListener;
import com.cyririo.zyfish.fragment.zyListView.ZYListViewLayout;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.utils.UIKit;

import java.io.Serializable;
import java.util.List;

public class AttentionFragment extends ProgressFragment implements SwipeRefreshLayout.OnRefreshListener, InvitationItemClickListener, OnLastItemVisibleListener {

    private static final String ARG_1 = "existMember";
    private AppStringNoTipRequest<FishMenAccoutInfoRepsonseEntity> mFishMenSearchRequest;
    private View mContentView;
    ZYListViewLayout mListViewLayout;

    private ZYListView mRookieListView;
    ZYBaseAdapter mRookieBaseAdapter;

    private View footView;
    /**
     * Paging gate: false until the first response or error, then closed again while a next-page
     * request is in flight, so one page is requested at a time.
     */
    public boolean isAllowedRequest = false;
    /**
     * Cursor from the last response; null or empty stops further paging.
     */
    String mCursor = null;
    List<AccountModel> existMember;


    /**
     * The list is cast to Serializable, so a non-serializable List implementation throws
     * ClassCastException here.
     */
    public static AttentionFragment newInstance(List<AccountModel> datas) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_1, (Serializable) datas);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // existMember is read back here and may be null, which the item loop treats as no existing
        // members.
        existMember = (List<AccountModel>) getArguments().getSerializable(ARG_1);
        // ProgressFragment shows mContentView, which onCreateView must already have inflated.
        setContentView(mContentView);
        obtainData();

        // Tapping the empty view retries with a full refresh.
        mListViewLayout.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_attention, container, false);
        mListViewLayout = (ZYListViewLayout) mContentView.findViewById(R.id.zylistview);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_footview, null, false);
        mListViewLayout.setOnRefreshListener(this);
        mRookieListView = mListViewLayout.getListView();
        mRookieBaseAdapter = new ZYBaseAdapter(getActivity());

        // Adding the footer before setAdapter makes ListView wrap the adapter so that later
        // addFooterView calls work on older Android, and the footer is removed again right away so
        // it starts hidden.
        mRookieListView.addFooterView(footView, null, false);
        mRookieListView.setAdapter(mRookieBaseAdapter);
        mRookieListView.removeFooterView(footView);
        mRookieListView.setOnLastItemVisibleListener(this);

        // Returns ProgressFragment's own frame; the inflated content is attached later through
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void obtainData() {
        setContentShown(false);
        String url = AppApi.getUrl_getFishMen_attention(LoginUserModel.getCurrentUserName(), null, 102);
        // The first page uses a null cursor and refresh mode, so any existing items are replaced.
        networkRequest(url, true);
    }

    @Override
    public void onEventMainThread(String networkAction) {
    }

    private void networkRequest(String url, final boolean refresh) {

        mFishMenSearchRequest = new AppStringNoTipRequest<FishMenAccoutInfoRepsonseEntity>(Request.Method.GET, url, FishMenAccoutInfoRepsonseEntity.class,
                new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {
                    @Override
                    public void onResponse(FishMenAccoutInfoRepsonseEntity mResponseData) {
                        // A refresh clears the adapter before new items are added, while a next
                        // page is appended to what is already shown.
                        if (refresh) {
                            mListViewLayout.stopRefreshing();
                            mRookieBaseAdapter.removeAllItems();
                            Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                        }
                        onHandleMainThreadFishMenRook(mResponseData);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors reopen the paging gate and show the empty view but keep the items
                        // already loaded.
                        isAllowedRequest = true;
                        setContentShown(true);
                        hideListViewLoadingView();
                        if (mListViewLayout != null){
                            if (refresh) {
                                mListViewLayout.stopRefreshing();
                            }
                            mListViewLayout.getEmptyView().setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
        // Caching is off, so each refresh or page goes to the network.
        mFishMenSearchRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenSearchRequest);
    }

    /**
     * Converts each returned account into an InvitationItem on the main thread, records the next
     * cursor and reopens paging.
     */
    final void onHandleMainThreadFishMenRook(FishMenAccoutInfoRepsonseEntity responseEntity) {
        final FishMenAccoutInfoRepsonseEntity result = responseEntity;
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                setContentShown(true);
                isAllowedRequest = true;
                List<AccountInfoEntity> requestEntities = result.getEntities();
                mCursor = result.getCursor();

                isAllowedRequest = true;
                hideListViewLoadingView();
                // An item is clickable only when its username matches no existing member, ignoring
                // case; members with empty names never match. Example: with members ["alice", ""],
                // "Alice" matches on the first entry and is not clickable, while "bob" falls
                // through both entries and is clickable.
                for (AccountInfoEntity tmp : requestEntities) {
                    InvitationItem rookieItem = new InvitationItem();
                    boolean isNotMember = false;
                    if (existMember != null && existMember.size() > 0) {
                        for (AccountModel tempModel : existMember) {
                            if (!TextUtils.isEmpty(tempModel.username)) {
                                if (tempModel.username.equalsIgnoreCase(tmp.getUsername())) {
                                    isNotMember = false;
                                    break;
                                } else {
                                    isNotMember = true;
                                }
                            } else {
                                isNotMember = true;
                            }
                        }
                    } else {
                        isNotMember = true;
                    }
                    if (isNotMember) {
                        rookieItem.setIsAllowClick(true);
                    } else {
                        rookieItem.setIsAllowClick(false);
                    }
                    rookieItem.setInfoEntity(tmp);
                    rookieItem.setInvitationItemClickListener(AttentionFragment.this);
                    mRookieBaseAdapter.insertItem(rookieItem);

                }

                // The adapter is notified once, after all items have been inserted.
                mRookieBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is started here because this method is also reached from a tap on
        // the empty view, not only from a swipe.
        mListViewLayout.manualStartRefresh();
        String url = AppApi.getUrl_getFishMen_attention(LoginUserModel.getCurrentUserName(), null, 102);
        networkRequest(url, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        // A next page is requested only when no request is pending and the server returned a
        // cursor.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor)) {
            // Closes the gate until the response or error handler reopens it.
            isAllowedRequest = !isAllowedRequest;
            String url = AppApi.getUrl_getFishMen_attention(LoginUserModel.getCurrentUserName(), mCursor, 102);
            networkRequest(url, false);
            showListViewLoadingView();
        }
    }

    protected void hideListViewLoadingView() {
        if (footView != null) {
            mRookieListView.removeFooterView(footView);
        }
    }

    /**
     * Shows the loading footer and scrolls down by the header-height dimension over 100 ms to
     * bring it into view.
     */
    protected void showListViewLoadingView() {
        if (footView != null) {
            mRookieListView.addFooterView(footView, null, false);
        }
        int height;
        height = getResources().getDimensionPixelOffset(R.dimen.refresh_listview_head_height);
        mRookieListView.smoothScrollBy(height, 100);
        mRookieBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the item's check state and passes the username and the state before the flip to the
     * host, which must be an InvitationFishMenActivity or the cast throws.
     */
    @Override
    public void invitationItemClick(InvitationItem item) {
        String username = item.getInfoEntity().getUsername();
        boolean originalStatus = item.isCheckStatus();
        item.setCheckStatus(!originalStatus);
        mRookieBaseAdapter.notifyDataSetChanged();
        InvitationFishMenActivity activity = (InvitationFishMenActivity) getActivity();
        activity.updateRightTextView(username, originalStatus);
    }
}

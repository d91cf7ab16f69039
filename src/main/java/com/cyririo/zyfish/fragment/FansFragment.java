/*
 * Shows the current user's fans as a selectable, paged invitation list. A GET request built from
 * the current user name returns account entities and a cursor. Each entity becomes an
 * InvitationItem that is disabled if it matches an existing member and pre-checked if the host
 * activity already holds its name. A pull-to-refresh or first load (null cursor) replaces the
 * list. Reaching the last item appends the next page using the stored cursor. isAllowedRequest
 * keeps at most one page request in flight, and the host activity must be an
 * InvitationFishMenActivity because the code casts to it.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.InvitationItem;
import com.cyririo.zyfish.fragment.listviewitem.InvitationItemLayout;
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

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class FansFragment extends ProgressFragment implements InvitationItemLayout.InvitationItemClickListener,
	ZYHandler, ZYListViewLastItemVisibleListener {

	/**
	 * Bundle key under which newInstance stores the existing-member list and onActivityCreated
	 * reads it back.
	 */
	private final static String ARG_1 = "existMember";
	/**
	 * Stays false until a response or error arrives, and is reset to false when a next-page
	 * request starts, so scrolling cannot stack page loads.
	 */
	public boolean isAllowedRequest = false;
	private View mContentView;
	private ZYFishListViewRefreshLayout mListViewLayout;
	private ZYFishListView mRookieListView;
	private ZYBaseAdapter mRookieBaseAdapter;
	private AppStringRequest<FishMenAccoutInfoRepsonseEntity> mFishMenSearchRequest;
	private TextView emptyView;
	private List<AccountModel> existMember;
	/**
	 * Cursor returned by the last response; null or empty means there is no further page to
	 * request.
	 */
	private String mCursor = null;
	private View footView;

	/**
	 * The list is cast to Serializable, so the caller must pass a list whose runtime type is
	 * serializable or the cast fails.
	 */
	public static FansFragment newInstance(List<AccountModel> besVisitor) {
		FansFragment fragment = new FansFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_1, (Serializable) besVisitor);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		// Must run before obtainData, because the item-building code compares each fetched user
		// against this list.
		existMember = (List<AccountModel>) bundle.getSerializable(ARG_1);
		// The view returned from onCreateView is the progress container; the inflated layout is
		// attached to it only here.
		setContentView(mContentView);
		setContentShown(true);
		obtainData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.rookie_fragment, container, false);

		mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

		footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null, false);
		emptyView = (TextView) mContentView.findViewById(R.id.empty_view);

		mListViewLayout.setZYHandle(this);
		mRookieListView = mListViewLayout.getZYFishListView();
		mRookieBaseAdapter = new ZYBaseAdapter(getActivity());

		mRookieListView.setZYListViewLastItemVisibleListener(this);
		// The footer is added before setAdapter and removed right after, which lets the list wrap
		// the adapter so the loading footer can be added and removed later.
		mRookieListView.addFooterView(footView, null, false);
		mRookieListView.setAdapter(mRookieBaseAdapter);
		mRookieListView.removeFooterView(footView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void obtainData() {
		setContentShown(false);
		// Passing a null cursor requests the first page.
		String url = AppApi.getUrl_getFishMen_attention(LoginUserModel.getCurrentUserName(),null, 85);
		networkRequest(url, true);
	}

	private void networkRequest(String url, final boolean isRefresh) {
		// Shared by first load, refresh and paging; isRefresh decides whether existing items are
		// cleared before the new ones are appended.
		mFishMenSearchRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(getActivity(), Request.Method.GET, url,
				FishMenAccoutInfoRepsonseEntity.class, new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {
			@Override
			public void onResponse(FishMenAccoutInfoRepsonseEntity result) {
				if (isRefresh) {
					mListViewLayout.stopRefreshComplete();
					// A refresh clears the old rows here so the following append rebuilds the list
					// from the first page.
					mRookieBaseAdapter.removeAllItems();
					if (getActivity() != null) {
						Toast.makeText(FansFragment.this.getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
					}
				}

				onHandleMainThreadFishMenRook(result);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the empty view is shown, requests are re-enabled and the footer is
				// removed, so a later scroll or pull can retry.
				if (mListViewLayout != null) {
					mListViewLayout.getEmptyView().setVisibility(View.VISIBLE);
				}
				mListViewLayout.stopRefreshComplete();
				setContentShown(true);
				isAllowedRequest = true;
				hideListViewLoadingView();
			}
		});
		// Caching is off so every refresh or page hits the server instead of reusing an earlier
		// response.
		mFishMenSearchRequest.setShouldCache(false);
		mRequestQueue.add(mFishMenSearchRequest);
	}

	private void onHandleMainThreadFishMenRook(final FishMenAccoutInfoRepsonseEntity result) {
		UIKit.runOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				setContentShown(true);
				List<AccountInfoEntity> datas = result.getEntities();
				mCursor = result.getCursor();
				// Requests are re-enabled before the rows are built; the next scroll-to-bottom
				// will use the cursor just stored.
				isAllowedRequest = true;
				hideListViewLoadingView();
				if (datas != null && datas.size() > 0) {
					Set<String> selectUserNames = ((InvitationFishMenActivity)FansFragment.this.getActivity()).selectUserName;
					for (AccountInfoEntity entity : datas) {
						InvitationItem mInvitationItem = new InvitationItem();

						// Users who are already members cannot be selected again
						boolean isMyFriends = false;
						// Usernames are matched without regard to case; for example, a member
						// "Bob" disables the fetched entry "bob".
						if (existMember != null && existMember.size() > 0) {
							for (AccountModel model : existMember) {
								if (!TextUtils.isEmpty(model.username)) {
									if (model.username.equalsIgnoreCase(entity.getUsername())) {
										isMyFriends = true;
										break;
									}
								}
							}
						}

						if (isMyFriends) {
							mInvitationItem.setIsAllowClick(false);
						} else {
							mInvitationItem.setIsAllowClick(true);
						}

						boolean isSelect  = false;
						// Names the host activity already collected keep their checkbox ticked
						// when pages are reloaded or appended.
						if(selectUserNames!=null && selectUserNames.size() >0){
							for(String userName: selectUserNames){
								if(!TextUtils.isEmpty(userName)){
									if(userName.equalsIgnoreCase(entity.getUsername())){
										isSelect = true;
										break;
									}
								}
							}
						}


						mInvitationItem.setCheckStatus(isSelect);
						mInvitationItem.setInfoEntity(entity);
						mInvitationItem.setInvitationItemClickListener(FansFragment.this);
						mRookieBaseAdapter.insertItem(mInvitationItem);
					}
					mRookieBaseAdapter.notifyDataSetChanged();
				} else {
					// Any response with no entities, including a later page, shows the empty text.
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText("还没有钓友关注");
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 监听滚动到底部的方法，作为分页加载的触发方法
	 *
	 */
	@Override
	public void onLastItemVisible() {
		// Only fires a request when no other page load is pending and a cursor exists, then shows
		// the loading footer.
		if (isAllowedRequest) {
			if(!TextUtils.isEmpty(mCursor)){
				isAllowedRequest = false;
				String url = AppApi.getUrl_getFishMen_attention(LoginUserModel.getCurrentUserName(),mCursor, 85);
				networkRequest(url, false);
				showListViewLoadingView();
			}
		}
	}

	protected void hideListViewLoadingView() {
		if (this.footView != null) {
			mRookieListView.removeFooterView(footView);
		}
	}

	protected void showListViewLoadingView() {
		if (this.footView != null) {
			mRookieListView.addFooterView(footView, null, false);
		}
		// Scrolls by the loading row's height over 100 ms so the newly added footer comes into
		// view.
		mRookieListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
		mRookieBaseAdapter.notifyDataSetChanged();
	}

	@Override
	public void invitationItemClick(InvitationItem item) {
		// Flips the check state and passes the state from before the flip to the activity, so the
		// activity receives true when a name is being deselected.
		String userName = item.getInfoEntity().getUsername();
		boolean isSelected = item.isCheckStatus();
		item.setCheckStatus(!isSelected);
		mRookieBaseAdapter.notifyDataSetChanged();
		((InvitationFishMenActivity)FansFragment.this.getActivity()).updateRightTextView(userName, isSelected);
	}

	@Override
	public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
		// Pull-to-refresh starts only when the list content is scrolled to its top, as judged by
		// the default handler.
		return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(ZYFrameLayout frame) {
		// Same first-page request as obtainData, but without hiding the content, since the refresh
		// header shows progress.
		String url = AppApi.getUrl_getFishMen_attention(LoginUserModel.getCurrentUserName(),null, 85);
		networkRequest(url, true);
	}

	@Override
	public void onEventMainThread(String str) {

	}
}

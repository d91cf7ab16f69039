/*
 * Shows a pull-to-refresh list of skill articles for one pair of type codes, fetched through
 * NewsViewModel. A refresh calls obtainData with isRefresh true, and the response replaces every
 * adapter item. Reaching the last item calls obtainData with false to append a page, but only when
 * isAllowedRequest is set and the view model reports more data. Responses are converted to list
 * items on the main thread. Each article becomes a SkillNullItem followed by an item chosen by its
 * image count. Tapping an article marks it read, records its id through NewsModel and opens its
 * URL in PromotionWebViewActivity.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's item-click listener, as the refresh layout's handler through
 * checkCanDoRefresh and onRefreshBegin, and as the list's last-item listener that drives paging.
 */
public class SkillCopyFragment
		extends ZYAppBaseFragment
		implements AdapterView.OnItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {


	/**
	 * Bundle keys written by newInstance and read back in onCreate.
	 */
	private static final String ARG_SUP_TYPE = "SKILL_ARG_SUP_TYPE";
	private static final String ARG_SUB_TYPE = "SKILL_ARG_SUB_TYPE";

	protected ZYFishListViewRefreshLayout mListViewLayout;
	protected ZYFishListView mNewestListView;
	// 加载数据的 loading view 为了动态的进行移除
	private CommonLoadingItem commonLoadingItem;
	// 描述 负责和 listview rootview 的系统视 view
	private View mContentView;

	// 请求网络媒体
	private NewsViewModel newsViewModel;

	// 是否同意可以重新请求
	private boolean isAllowedRequest = false;


	/**
	 * One adapter for the fragment's view lifetime, holding mixed item kinds: article items,
	 * SkillNullItem, the loading item and the empty tip.
	 */
	private ZYBaseAdapter mZyBaseAdapter;

	// 请求完成之后是否需要修改适配器
	private boolean isShouldChangeAdapter = false;

	/**
	 * "0" stays only when there are no arguments; if a Bundle exists but lacks a key, getString
	 * returns null and replaces it.
	 */
	private String bannerSupCode = "0";
	private String bannerSubCode = "0";

	private ImageButton backToTop;


	/**
	 * Passing the codes as arguments lets a fragment that the system re-creates through the empty
	 * constructor read them again in onCreate.
	 */
	public static SkillCopyFragment newInstance(String supType, String subType) {
		SkillCopyFragment fragment = new SkillCopyFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SUP_TYPE, supType);
		args.putString(ARG_SUB_TYPE, subType);
		fragment.setArguments(args);
		return fragment;
	}

	public SkillCopyFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			bannerSupCode = getArguments().getString(ARG_SUP_TYPE);
			bannerSubCode = getArguments().getString(ARG_SUB_TYPE);
		}

		// Keeps an existing view model if onCreate runs again on this instance.
		if (newsViewModel == null) {
			newsViewModel = new NewsViewModel(getActivity());
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.news_banner_fragment, container, false);
		mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
		backToTop = (ImageButton) mContentView.findViewById(R.id.back_to_top);
		mListViewLayout.setZYHandle(this);
		mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
		mNewestListView = mListViewLayout.getZYFishListView();

		// 判断滑动事件
		mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
			@Override
			public void onScrollExceedThreeFaceListener(boolean isExceedThreeFace) {
				if (isExceedThreeFace) {
					backToTop.setVisibility(View.VISIBLE);
				} else {
					backToTop.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Starts visible whatever the scroll position; the listener above hides it once it reports
		// false.
		backToTop.setVisibility(View.VISIBLE);
		backToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "news_top");
				mListViewLayout.startQuickBackToTop();
			}
		});

		mZyBaseAdapter = new ZYBaseAdapter(getActivity());
		// The adapter is attached empty; items arrive only after the first refresh responds.
		mNewestListView.setAdapter(mZyBaseAdapter);
		mNewestListView.setOnItemClickListener(this);
		mNewestListView.setZYListViewLastItemVisibleListener(this);


		return mContentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "harvest_skill");
		// The layout's handler is this fragment, so a refresh started here reaches onRefreshBegin
		// and loads the first page.
		mListViewLayout.setAutoRefresh();
	}

	// 描述 显示 content view
	private void setContentShown(boolean isShow) {
		if (mListViewLayout != null) {
			mListViewLayout.setContentShow();
		}
	}

	//----------------------------------------------------
	// 网络请求 请求需要的媒体数据
	//----------------------------------------------------
	private void obtainData(final String supCode, final String subCode, final boolean isRefresh) {
		newsViewModel.feachNewsSkillBannerTypeWithType(supCode, subCode, isRefresh, new BaseViewModel.BaseRequestCallBack<Object>() {
			@Override
			public void onResponse(Object response) {
				// A null response changes nothing, so isAllowedRequest and the spinner or loading
				// item stay as they were.
				if (response != null) {
					// Reopens paging, which onLastItemVisible closed before requesting.
					isAllowedRequest = true;
					// 获得数据请求之后 进行 加载的视图隐藏和 刷新状态的隐藏
					if (isRefresh) {
						// A refresh only stops the pull spinner, while a page load removes the
						// footer loading item.
						mListViewLayout.stopRefreshComplete();
					} else {
						hideListViewLoadingView();
					}
					// Other response types end the loading state but add no items.
					if (response instanceof NewsResponseJSONModle) {
						NewsResponseJSONModle modle = (NewsResponseJSONModle) response;
						onHandleMainThreadCampignData(isRefresh, modle);
					}
				}
			}

			@Override
			public void onErrorResponse
					(VolleyError error) {
				// The error path clears both the spinner and the loading item, whichever kind of
				// request failed, and reopens paging.
				isAllowedRequest = true;
				// 获得数据请求之后 进行 加载的视图隐藏和 刷新状态的隐藏
				if (mListViewLayout != null) {
					mListViewLayout.stopRefreshComplete();
				}
				// getActivity is null once the fragment is detached.
				if (getActivity() != null) {
					setContentShown(true);
				}
				hideListViewLoadingView();
			}
		});
	}


	private void onHandleMainThreadCampignData(final boolean isRemoveAll, final NewsResponseJSONModle responseEntity) {
		// The adapter is changed inside a posted Runnable so that all item edits and notifications
		// happen on the main thread.
		UIKit.runOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				// isRemoveAll is the isRefresh flag, so a refresh discards old items and a page
				// load keeps them.
				if (isRemoveAll) {
					mZyBaseAdapter.removeAllItems();
					// Re-attaches the adapter only when the flag asks for it, then clears the flag
					// so this happens once.
					if (isShouldChangeAdapter) {
						mNewestListView.setAdapter(mZyBaseAdapter);
						isShouldChangeAdapter = false;
					}
				}
				List<ZYListViewItem> insertToData = initCampaignListViewItem(responseEntity, isRemoveAll);
				// 直接添加数据
				mZyBaseAdapter.addItems(insertToData);
				mZyBaseAdapter.notifyDataSetChanged();
				// 设置 是否显示 content view 内容
				if (getActivity() != null) {
					setContentShown(true);
				}

			}
		});

	}


	/**
	 * Example: an article with null or no images gives SkillNullItem plus NoPictureNewsItem; 2
	 * images give SkillNullItem plus SinglePictureNewsItem; 5 images give SkillNullItem plus
	 * MutilePictureNewsItem.
	 */
	private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle responseEntity, boolean isRemoveAll) {
		List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();

		List<NewsJSONModel> newsJSONModles = responseEntity.getEntities();
		// Null and empty entity lists are treated alike.
		if (newsJSONModles != null && newsJSONModles.size() > 0) {

			for (NewsJSONModel newsJSONModel : newsJSONModles) {

				List<String> images = newsJSONModel.getImages();
				if (images == null) {
					listViewItems.add(getNewsNullItem());
					listViewItems.add(getNoPictureNewsItem(newsJSONModel));
				} else if (images != null && images.size() == 0) {
					listViewItems.add(getNewsNullItem());
					listViewItems.add(getNoPictureNewsItem(newsJSONModel));
				} else if (images != null && images.size() > 0) {
					// One or two images count as single-picture and three or more as a gallery.
					if (images.size() < 3) {
						listViewItems.add(getNewsNullItem());
						listViewItems.add(getSinglePictureNewsItem(newsJSONModel));
					} else {
						listViewItems.add(getNewsNullItem());
						listViewItems.add(getMutilePictureNewsItem(newsJSONModel));
					}
				}
			}

		} else {
			// The empty tip is added only on refresh, so an empty later page appends nothing and
			// the existing list is kept.
			if (isRemoveAll) {
				CatchesAddNullTipsItem addNullTipsItem = new CatchesAddNullTipsItem();
				addNullTipsItem.setNullViewTpis("没有攻略信息");
				// getResources needs an attached fragment; this runs inside the main-thread
				// Runnable posted above.
				addNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.white));
				listViewItems.add(addNullTipsItem);
			}
		}
		return listViewItems;
	}

	// 描述 获取一个单图新闻对象
	private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel newsJSONModel) {
		SinglePictureNewsItem singlePictureNewsItem = new SinglePictureNewsItem();
		singlePictureNewsItem.setNewsJSONModel(newsJSONModel);
		return singlePictureNewsItem;
	}

	// 描述 获取一个图集新闻对象
	private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel newsJSONModel) {
		MutilePictureNewsItem mutilePictureNewsItem = new MutilePictureNewsItem();
		mutilePictureNewsItem.setNewsJSONModel(newsJSONModel);
		return mutilePictureNewsItem;
	}

	private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel newsJSONModel) {
		NoPictureNewsItem item = new NoPictureNewsItem();
		item.setNewsJSONModel(newsJSONModel);
		return item;
	}

	// 描述 配置新闻的 空视图
	private SkillNullItem getNewsNullItem() {
		return new SkillNullItem();
	}

	// 描述 每一个 item 的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the parent's adapter at the tapped position.
		Adapter adapter = parent.getAdapter();
		Object itemObject = adapter.getItem(position);
		MobclickAgent.onEvent(getActivity(), "skill_list_tap");
		// Only NewsListViewItem instances open a page; any other item kind only logs the analytics
		// event.
		if (itemObject instanceof NewsListViewItem) {
			NewsListViewItem newsListViewItem = (NewsListViewItem) itemObject;
			NewsJSONModel newsJSONModel = newsListViewItem.getNewsJSONModel();
			String campaignId = newsJSONModel.getId();
			String campaignUrl = newsJSONModel.getUrl();
			// Sets the read flag on the in-memory model and redraws, then records the id through
			// NewsModel.
			newsJSONModel.setIsRead(true);
			mZyBaseAdapter.notifyDataSetChanged();
			NewsModel.markNewsAsLooked(campaignId);
			PromotionWebViewActivity.launchActivity(getActivity(), campaignUrl);

		}
	}

	@Override
	public void onLastItemVisible() {
		// Both conditions must hold: no request in flight since the last response, and more data
		// on the view model.
		if (isAllowedRequest) {
			if (newsViewModel.hasMore()) {
				// Cleared before requesting so that repeated last-item callbacks during the load
				// start no duplicate request.
				isAllowedRequest = false;
				obtainData(bannerSupCode, bannerSubCode, false);
				showListViewLoadingView();
			}
		}
	}

	// 描述 隐藏 loading view 视图
	protected void hideListViewLoadingView() {
		// The adapter is notified even when there was no loading item to remove.
		if (commonLoadingItem != null) {
			mZyBaseAdapter.removeItem(commonLoadingItem);
			commonLoadingItem = null;
		}
		mZyBaseAdapter.notifyDataSetChanged();
	}


	// 描述 显示 列表加载视图  当列表滑动到底部,请求数据的时候 加载视图要显示
	protected void showListViewLoadingView() {
		// The instance is kept in commonLoadingItem so that hideListViewLoadingView removes that
		// same object.
		if (commonLoadingItem == null) {
			commonLoadingItem = new CommonLoadingItem();
			mZyBaseAdapter.insertItem(commonLoadingItem);
		} else {
			mZyBaseAdapter.insertItem(commonLoadingItem);
		}
		mZyBaseAdapter.notifyDataSetChanged();
		// Scrolls by one loading-item height over 100 ms so that the inserted footer comes into
		// view.
		mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
		// Uses the library's default test for whether the content can be pulled down to start a
		// refresh.
		return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(ZYFrameLayout frame) {
		// Reloads with the same codes; isRefresh true makes the response replace the whole list.
		obtainData(bannerSupCode, bannerSubCode, true);
	}
}

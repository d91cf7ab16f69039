/*
 * Shows a recommended news feed as a list with an optional banner row on top, filled first from
 * the local NewsModel and BannerModel tables and then from NewsViewModel requests.
 * onActivityCreated hides the list, and setUserVisibleHint treats that hidden state as "not loaded
 * yet", so the first load runs once. Pull-to-refresh and a tap on the empty view ask for the first
 * page again. Reaching the last row asks for the next page, guarded by isAllowedRequest. Each
 * response becomes adapter rows through initCampaignListViewItem, which replace the old rows on
 * refresh and are appended when paging. Tapping a news row or a banner opens a web page or
 * CreditActivity, going through UserOperationSingle first when a banner requires login.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.BannerModel;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsBannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.zyListView.AppBannerListViewLayout;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for four things: pull-to-refresh, row clicks, banner clicks and the
 * list reaching its last row.
 */
public class NewsFragment extends ProgressFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        NewsBannerItemLayout.OnNewsBannerItemClickListener,
        ZYListView.OnLastItemVisibleListener{

    /**
     * Wraps the refresh spinner, the empty view and the list; it is set in onCreateView, so it is
     * null before the view exists.
     */
    protected AppBannerListViewLayout mListViewLayout;
    protected ZYListView mNewestListView;
    private View mContentView;
    /**
     * Holds every row: banner, spacer, news and loading footer items. Refresh responses clear it
     * and paging responses append to it.
     */
    ZYBaseAdapter mZyBaseAdapter;

    /**
     * The paging footer row. It is non-null only while a next-page request is shown as pending.
     */
    private CommonLoadingItem commonLoadingItem;
    private NewsViewModel newsViewModel;
    private RelativeLayout progressLoadLayout;
    /**
     * Starts false, so no paging request can fire until the first response, success or error, has
     * arrived. It is set back to true by every response.
     */
    boolean isAllowedRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and reused for every request, so its paging state
        // (hasMore) survives between loads.
        if (newsViewModel == null) {
            newsViewModel = new NewsViewModel(getActivity());
        }
        MobclickAgent.onEvent(getActivity(), "harvest_skill");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        // The inflated layout is kept rather than returned. It is handed to ProgressFragment
        // through setContentView in onActivityCreated, and the base class view is returned
        // instead.
        mContentView = inflater.inflate(
                R.layout.fishtype_fragment, container, false);
        progressLoadLayout = (RelativeLayout) mContentView.findViewById(R.id.progress_loading_layout);
        mListViewLayout = (AppBannerListViewLayout) mContentView.findViewById(R.id.appbanner_listview_layout);

        mListViewLayout.setOnRefreshListener(this);

        mNewestListView = mListViewLayout.getListView();

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);

        mNewestListView.setOnLastItemVisibleListener(this);

        // mContentView is not returned here; until onActivityCreated runs, the fragment shows the
        // base class view.
        return super.onCreateView( inflater,  container,  savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The list view is hidden in onActivityCreated, so a visible list marks this page as
            // loaded already. Returning to the page later therefore neither reloads the local
            // cache nor fetches again. Before onCreateView has run there is no list yet, so the
            // first load is left to onActivityCreated.
            if (mNewestListView != null && mNewestListView.getVisibility() != View.VISIBLE) {
                mNewestListView.setVisibility(View.VISIBLE);
                fromLocalData();
                obtainData(true);
            }
        }
    }
    /**
     * Shows cached recommended news before the network answers. It passes isRefresh true, so any
     * existing rows are replaced. When the cache has no news, nothing is shown, even if cached
     * banners exist.
     */
    private void fromLocalData() {
        List<NewsModel> newsModels = NewsModel.getAllNewsRecommentModel();
        List<BannerModel> list = BannerModel.queryAllSomeBannerType(BannerModel.BannerTypeEnum.RECOMMENT);
        NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(newsModels,list);
        if (newsResponseJSONModle.getEntities() != null && newsResponseJSONModle.getEntities().size() > 0) {
            onHandleMainThreadCampignData(true,newsResponseJSONModle);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setContentView must come before setContentShown so that the progress container switches
        // to this layout rather than an empty one.
        setContentView(mContentView);
        setContentShown(true);

        // Hiding the list is what lets setUserVisibleHint recognise an unloaded page; without it
        // the first load would never start.
        mNewestListView.setVisibility(View.GONE);
        if (getUserVisibleHint()) {
            // Re-runs the hint for a page already visible when its views are created, because the
            // hint may have arrived earlier, while mNewestListView was still null.
            setUserVisibleHint(true);
        }
        // Tapping the empty view behaves like a pull-to-refresh.
        mListViewLayout.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    /**
     * A refresh (true) reloads the first page; false fetches the next page. Each path clears its
     * own pending indicator: the spinner for a refresh, the footer row for paging.
     */
    private void obtainData(final boolean isRefresh) {
        newsViewModel.feachNewsRecommend(isRefresh, new BaseViewModel.BaseRequestCallBack<NewsResponseJSONModle>() {
            @Override
            public void onResponse(NewsResponseJSONModle newsResponseJSONModle) {
                isAllowedRequest = true;
                if (isRefresh) {
                    mListViewLayout.stopRefreshing();
                    // The callback can arrive after the fragment has been detached, when
                    // getActivity returns null and a toast cannot be shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideListViewLoadingView();
                }
                onHandleMainThreadCampignData(isRefresh, newsResponseJSONModle);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enables paging after a failure so that scrolling to the end can retry. Both
                // indicators are cleared because it is not known which kind of request failed.
                isAllowedRequest = true;
                onDismissProgressDialog();
                if(mListViewLayout != null)
                    mListViewLayout.stopRefreshing();
                hideListViewLoadingView();

                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"数据获取失败，请重试...",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * The adapter is changed only inside the posted Runnable, so clearing, adding and notifying
     * happen together. Clearing on refresh keeps the banner and the old news from appearing twice.
     */
    final void onHandleMainThreadCampignData(final boolean isRefresh,final NewsResponseJSONModle newsResponseJSONModle) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                }
                List<ZYListViewItem> campaignListItems = initCampaignListViewItem(newsResponseJSONModle);
                mZyBaseAdapter.addItems(campaignListItems);
                mZyBaseAdapter.notifyDataSetChanged();
                onDismissProgressDialog();
            }
        });
    }

    /**
     * Builds one optional banner row, then a spacer row plus one news row for each entity. No
     * images or an empty image list gives a no-picture row, one or two images give a
     * single-picture row, and three or more give a multi-picture row. Example: banners present,
     * with news whose images are null, 2 images and 4 images, gives banner, spacer, no-picture,
     * spacer, single, spacer, multi, which is 7 rows.
     */
    final List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle newsResponseJSONModle) {
        List<ZYListViewItem> listViews = new ArrayList<ZYListViewItem>();
        List<NewsJSONModel> newsJSONModelList = newsResponseJSONModle.getEntities();
        List<NewsBannerJSONModle> appBannerList = newsResponseJSONModle.getBannerList();
        if (appBannerList != null && appBannerList.size() > 0) {
            listViews.add(getBannerListItem(appBannerList));
        }
        if (newsJSONModelList != null && newsJSONModelList.size() > 0) {
            for (NewsJSONModel newsJSONModel : newsJSONModelList){
                List<String> images = newsJSONModel.getImages();
                if (images == null) {
                    listViews.add(getNewsNullItem());
                    listViews.add(getNoPictureNewsItem(newsJSONModel));
                }else {
                    if (images != null && images.size() == 0) {
                        listViews.add(getNewsNullItem());
                        listViews.add(getNoPictureNewsItem(newsJSONModel));
                    }else if (images != null && images.size() > 0) {
                        if (images.size() < 3) {
                            listViews.add(getNewsNullItem());
                            listViews.add(getSinglePictureNewsItem(newsJSONModel));
                        }else {
                            listViews.add(getNewsNullItem());
                            listViews.add(getMutilePictureNewsItem(newsJSONModel));
                        }
                    }
                }
            }
        }

        return listViews;
    }

    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel newsJSONModel) {
        SinglePictureNewsItem singlePictureNewsItem = new SinglePictureNewsItem();
        singlePictureNewsItem.setNewsJSONModel(newsJSONModel);
        return singlePictureNewsItem;
    }
    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel newsJSONModel) {
        MutilePictureNewsItem mutilePictureNewsItem = new MutilePictureNewsItem();
        mutilePictureNewsItem.setNewsJSONModel(newsJSONModel);
        return mutilePictureNewsItem;
    }

    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel newsJSONModel) {
        NoPictureNewsItem noPictureNewsItem = new NoPictureNewsItem();
        noPictureNewsItem.setNewsJSONModel(newsJSONModel);
        return noPictureNewsItem;
    }

    private CatchesNullItem getNewsNullItem() {
        CatchesNullItem catchesNullItem = new CatchesNullItem();
        return catchesNullItem;
    }

    /**
     * Registers this fragment as the banner click listener, so taps reach onNewsBannerItemClick
     * with the index in this list.
     */
    public NewsBannerItem getBannerListItem(List<NewsBannerJSONModle> newsBannerJSONModelList) {
        NewsBannerItem newsBannerItem = new NewsBannerItem();
        newsBannerItem.setNewsBannerJSONModleList(newsBannerJSONModelList);
        newsBannerItem.setOnNewsBannerItemClickListener(this);
        return newsBannerItem;
    }

    @Override
    public void onRefresh() {
        // Shows the spinner explicitly, because this is also called from the empty-view tap, where
        // no pull gesture has started it.
        mListViewLayout.manualStartRefresh();
        obtainData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent's adapter at the clicked position. Banner, spacer and
        // loading rows fall through when they are not NewsListViewItem.
        Adapter adapter = parent.getAdapter();
        Object targetItem = adapter.getItem(position);
        if (targetItem instanceof NewsListViewItem) {
            NewsJSONModel newsJSONModel = ((NewsListViewItem) targetItem).getNewsJSONModel();
            String newsId = newsJSONModel.getId();
            String newsURl = newsJSONModel.getUrl();
            // Marks the row as read in memory and redraws it at once. markNewsAsLooked then stores
            // the read state for the same id before the page opens.
            newsJSONModel.setIsRead(true);
            mZyBaseAdapter.notifyDataSetChanged();
            NewsModel.markNewsAsLooked(newsId);
            PromotionWebViewActivity.launchActivity(getActivity(), newsURl);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Fires only when the previous request has answered and the view model reports another
        // page. Repeated last-item callbacks while a request is pending are ignored.
        if (isAllowedRequest && newsViewModel.hasMore()) {
            // block further paging until this request has answered
            isAllowedRequest = !isAllowedRequest;
            obtainData(false);
            showListViewLoadingView();
        }
    }

    /**
     * Nulls the footer reference after removal, so the next showListViewLoadingView creates a new
     * footer row. It notifies the adapter even when no footer was present.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the footer row and scrolls the list by the size_40 dimension over 100 ms, to bring the
     * footer into view below the last row.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.size_40), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Hides the first-load progress overlay. The null check covers calls made before onCreateView
     * has found the layout.
     */
    public void onDismissProgressDialog() {
        if(progressLoadLayout!=null){
            progressLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewsBannerItemClick(NewsBannerItem newsBannerItem, int position) {
        // position indexes the banner item's own list, not the list view rows.
        final NewsBannerJSONModle newsBannerJSONModle = newsBannerItem.getNewsBannerJSONModleList().get(position);
        if (newsBannerJSONModle != null) {
            final boolean shouldLogin = newsBannerJSONModle.isShouldLogin();
            final boolean duiba = newsBannerJSONModle.isDuiba();
            MobclickAgent.onEvent(getActivity(), "skillBannerClick");
            // When login is required, the page opens only after the login succeeds or when the
            // user is already logged in; a failed login does nothing. Otherwise the duiba flag
            // chooses between CreditActivity and the promotion web page.
            if (shouldLogin) {
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(duiba, newsBannerJSONModle);
                    }

                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(duiba, newsBannerJSONModle);
                    }

                });
            }else {
                if (duiba) {
                    startCreditActivity(newsBannerJSONModle.getOnClickurl());
                }else {
                    MobclickAgent.onEvent(this.getActivity(), "bannerClick");
                    PromotionWebViewActivity.launchActivity(this.getActivity(), newsBannerJSONModle.getOnClickurl());
                }
            }
        }
    }

    /**
     * Shared by both login callbacks. The listener registered with UserOperationSingle is cleared
     * afterwards, so it runs for a single operation.
     */
    final void onWebViewOperation(boolean isDuiba,NewsBannerJSONModle newsBannerJSONModle) {
        if (isDuiba) {
            startCreditActivity(newsBannerJSONModle.getOnClickurl());
        }else {
            MobclickAgent.onEvent(this.getActivity(), "bannerClick");
            PromotionWebViewActivity.launchActivity(this.getActivity(), newsBannerJSONModle.getOnClickurl());
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }


    /**
     * Passes the navigation colour, the title colour and the target url as extras. It then
     * replaces the static CreditActivity.creditsListener with one whose callbacks do nothing.
     */
    private void startCreditActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        intent.putExtra("navColor", "#ff039bfb");
        intent.putExtra("titleColor", "#ffffff");
        intent.putExtra("url", url);
        startActivity(intent);
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShareClick(WebView myWebView, String title, String text, String url, String drawableUrl) {

            }

            @Override
            public void onLoginClick(WebView myWebView, String url) {

            }

            public void onCopyCode(WebView myWebView, String code) {

            }

            public void onLocalRefresh(WebView myWebView, String url) {

            }
        };
    }

}

/*
 * Shows a pull-to-refresh list of skill articles for one category code. When the refresh layout
 * calls onRefreshBegin, obtainData asks the view model for the first page. The response callback
 * stops the spinner, then posts to the main thread to rebuild the adapter rows: an optional filter
 * banner, a spacer, and a spacer plus article row per article. Reaching the last row loads further
 * pages, guarded by isAllowedRequest and hasMore, with a loading row shown meanwhile. Article taps
 * mark the item read and open a web view; banner taps may require login first.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;
import com.cyririo.zyfish.domain.news.NewsContinentFilterJSONModel;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MultiplePictureBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsBannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.LoginActivity;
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

public class SkillTypeFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener,NewsBannerItemLayout.OnNewsBannerItemClickListener,ZYHandler,ZYListViewLastItemVisibleListener{
    private View mContentView;
    /**
     * Bundle key under which newInstance stores the category code for onCreate to read back.
     */
    private static final String ARG_TYPE = "SKILL_ARG_TYPE";
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private CommonLoadingItem commonLoadingItem;
    private ZYBaseAdapter mZyBaseAdapter;
    /**
     * Starts false so no page load can begin before the first response or error arrives; both
     * callbacks set it back to true.
     */
    private boolean isAllowedRequest = false;
    private NewsViewModel newsViewModel;
    private ImageButton backToTop;
    /**
     * Used only when the fragment has no arguments; with arguments lacking the key,
     * Bundle.getString returns null and that replaces this default.
     */
    private String code = "10";


    /**
     * Keeping the code in the arguments Bundle rather than a constructor lets Android restore it
     * when it recreates the fragment.
     */
    public static SkillTypeFragment newInstance(String code) {
        SkillTypeFragment f = new SkillTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, code);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getString(ARG_TYPE);
        }

        // Created once per fragment instance so paging state held by the view model (hasMore)
        // survives view recreation.
        if (newsViewModel == null) {
            newsViewModel = new NewsViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView =  inflater.inflate(R.layout.news_banner_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        backToTop = (ImageButton)mContentView.findViewById(R.id.back_to_top);
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        // The list reports whether it has scrolled past its threshold, and the back-to-top button
        // is shown or hidden to match.
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean visibil) {
                if(visibil) backToTop.setVisibility(View.VISIBLE);
                else backToTop.setVisibility(View.INVISIBLE);
            }
        });
        // Visible from the start, before the first scroll callback has had a chance to hide it.
        backToTop.setVisibility(View.VISIBLE);
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SkillTypeFragment.this.getActivity(), "news_top");
                mListViewLayout.startQuickBackToTop();
            }
        });
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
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
        // No direct obtainData call is made here; data arrives only once the layout calls
        // onRefreshBegin.
        mListViewLayout.setAutoRefresh();
    }


    /**
     * The argument is not read; the null check covers calls made before onCreateView has set the
     * layout.
     */
    private void setContentShown(boolean show){
        if(mListViewLayout!=null){
            mListViewLayout.setContentShow();
        }
    }

    /**
     * A null response changes nothing: the flag stays false, so paging stays blocked, and the
     * spinner is not stopped. A non-null response of another type reopens paging and stops the
     * spinner but leaves the list as it was. On error, paging reopens, the spinner stops and any
     * loading row is removed.
     */
    private void obtainData(final String code, final boolean isRefresh){
        newsViewModel.feachNewsSkillBannerType(code, isRefresh, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object baseRespone) {
                if(baseRespone!=null){
                    isAllowedRequest = true;
                    // A refresh ends the pull-down spinner, while a page load instead removes the
                    // loading row. This happens before the posted rebuild, so appended items never
                    // land after a stale loading row.
                    if(isRefresh) mListViewLayout.stopRefreshComplete();
                    else hideListViewLoadingView();
                    if (baseRespone instanceof NewsResponseJSONModle) {
                        NewsResponseJSONModle newsResponseJSONModle = (NewsResponseJSONModle) baseRespone;
                        onHandleMainThreadCampignData(isRefresh,newsResponseJSONModle);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isAllowedRequest = true;
                if(mListViewLayout!=null){
                    mListViewLayout.stopRefreshComplete();
                }
                if(getActivity()!=null){
                    setContentShown(true);
                }
                hideListViewLoadingView();
            }
        });
    }

    /**
     * The adapter is changed only inside the posted runnable, on the main thread. A refresh clears
     * every row first so the new first page replaces the old list; a page load appends to it.
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh,final NewsResponseJSONModle responseEntity){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if(isRefresh){
                    mZyBaseAdapter.removeAllItems();
                }
                List<ZYListViewItem> listViewItems = initCampaignListViewItem(responseEntity,isRefresh);
                mZyBaseAdapter.addItems(listViewItems);
                mZyBaseAdapter.notifyDataSetChanged();

                if(getActivity()!=null){
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Worked example: a refresh with two filters and three articles holding 0, 2 and 5 images
     * gives banner, CatchesNullItem, then spacer+NoPicture, spacer+SinglePicture,
     * spacer+MutilePicture, eight rows in all. The same articles on a page load give six rows,
     * since the banner and top spacer are added only on refresh.
     */
    private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle responseEntity, boolean isRefresh) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        List<NewsJSONModel> newsJSONModelList = responseEntity.getEntities();
        List<NewsContinentFilterJSONModel> newsBannerJSONModleList = responseEntity.getNewsContinentFilterJSONModels();
        if(isRefresh){
            if(newsBannerJSONModleList!=null&&newsBannerJSONModleList.size()>0){
                MultiplePictureBannerItem newsBannerItem = new MultiplePictureBannerItem();
                newsBannerItem.setNewsContinentFilterJSONModels(newsBannerJSONModleList);
                // The banner is told which category it belongs to.
                newsBannerItem.setBannerType(code);
                zyListViewItems.add(newsBannerItem);
            }
        }
        if (isRefresh) {
            // Added on every refresh, even when no banner was built.
            zyListViewItems.add(new CatchesNullItem());
        }
        if(newsJSONModelList!=null&&newsJSONModelList.size()>0){
            for(NewsJSONModel newsJSONModel:newsJSONModelList){
                List<String> imageUrlList = newsJSONModel.getImages();
                // Image count picks the layout: null or empty gives no picture, 1 or 2 gives a
                // single picture, 3 or more gives multiple pictures. Each article row is preceded
                // by its own spacer row.
                if (imageUrlList==null) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(newsJSONModel));
                } else if (imageUrlList != null && imageUrlList.size() == 0) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(newsJSONModel));
                } else if (imageUrlList != null && imageUrlList.size() > 0 && imageUrlList.size() < 3) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getSinglePictureNewsItem(newsJSONModel));
                } else if (imageUrlList != null && imageUrlList.size() > 0) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getMutilePictureNewsItem(newsJSONModel));
                }

            }
        }
        return zyListViewItems;
    }

    //单图
    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel newsJSONModel) {
        SinglePictureNewsItem item = new SinglePictureNewsItem();
        item.setNewsJSONModel(newsJSONModel);
        return item;
    }

    //多图
    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel newsJSONModel) {
        MutilePictureNewsItem item = new MutilePictureNewsItem();
        item.setNewsJSONModel(newsJSONModel);
        return item;
    }

    //无图
    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel newsJSONModel) {
        NoPictureNewsItem item = new NoPictureNewsItem();
        item.setNewsJSONModel(newsJSONModel);
        return item;
    }

    //空白
    private SkillNullItem getNewsNullItem(){
        SkillNullItem item = new SkillNullItem();
        return item;
    }


    /**
     * Registers this fragment as the click listener, so taps on the returned banner reach
     * onNewsBannerItemClick.
     */
    public NewsBannerItem getBannerListItem(List<NewsBannerJSONModle> newsBannerJSONModleList) {
        NewsBannerItem newsBannerItem = new NewsBannerItem();
        newsBannerItem.setNewsBannerJSONModleList(newsBannerJSONModleList);
        newsBannerItem.setOnNewsBannerItemClickListener(this);
        return newsBannerItem;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row object comes from the adapter at the clicked position; only article rows are
        // acted on, while spacer, banner and loading rows just log the event.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        Object obj = listAdapter.getItem(i);
        MobclickAgent.onEvent(SkillTypeFragment.this.getActivity(), "skill_list_tap");
        if (obj instanceof NewsListViewItem) {
            NewsListViewItem newsListViewItem = (NewsListViewItem) obj;
            NewsJSONModel newsJSONModel = newsListViewItem.getNewsJSONModel();
            String newsId = newsJSONModel.getId();
            String url = newsJSONModel.getUrl();
            // The read flag is set in memory and the list is redrawn to show it; the id is also
            // recorded through NewsModel before the article URL opens.
            newsJSONModel.setIsRead(true);
            mZyBaseAdapter.notifyDataSetChanged();
            NewsModel.markNewsAsLooked(newsId);
            PromotionWebViewActivity.launchActivity(getActivity(),url);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Clearing the flag before the request stops repeated last-row callbacks from firing
        // duplicate loads while one is in flight; either callback in obtainData sets it back.
        if(isAllowedRequest&&newsViewModel.hasMore()){
            isAllowedRequest = !isAllowedRequest;
            obtainData(code,false);
            showListViewLoadingView();
        }
    }

    /**
     * Notifies the adapter even when there was no loading row to remove.
     */
    protected void hideListViewLoadingView(){
        if(commonLoadingItem!=null){
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }


    /**
     * Reuses the existing loading row instance if there is one; otherwise creates it first.
     */
    protected void showListViewLoadingView(){
        if(commonLoadingItem==null){
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }else{
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls down by one loading-row height over 100 ms so the newly inserted row comes into
        // view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height),100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewsBannerItemClick(final NewsBannerItem newsBannerItem, int position) {
        // The position indexes the banner item's own list of entries, not the list view rows.
        final NewsBannerJSONModle newsBannerJSONModle = newsBannerItem.getNewsBannerJSONModleList().get(position);
        if(newsBannerJSONModle!=null){
            final boolean shouldLogin = newsBannerJSONModle.isShouldLogin();
            final boolean duiBa  = newsBannerJSONModle.isDuiba();
            MobclickAgent.onEvent(SkillTypeFragment.this.getActivity(), "skillBannerClick");
            // The singleton calls back on success or when the user is already logged in, and both
            // continue to onWebViewOperation; on failure nothing opens.
            if(shouldLogin){
                // 登录
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(duiBa, newsBannerJSONModle);
                    }
                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(duiBa, newsBannerJSONModle);
                    }
                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);
            }else{
                // 直接跳转
                if(duiBa){
                    startCreditActivity(newsBannerJSONModle.getOnClickurl());
                }else{
                    PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                    promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    String url = newsBannerJSONModle.getOnClickurl();
                    if(promotionURLHandler.shouldOverrideUrlLoading(url)){
                        HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                    }else{
                        PromotionWebViewActivity.launchActivity(getActivity(), url);
                    }
                }
            }

        }
    }

    /**
     * Same routing as the no-login branch, plus a "bannerClick" event for non-credit banners. The
     * listener registered for this click is cleared afterwards.
     */
    private void onWebViewOperation(boolean duiBa,NewsBannerJSONModle newsBannerJSONModle){
        if(duiBa){
            startCreditActivity(newsBannerJSONModle.getOnClickurl());
        }else{
            MobclickAgent.onEvent(SkillTypeFragment.this.getActivity(), "bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            String url = newsBannerJSONModle.getOnClickurl();
            if(promotionURLHandler.shouldOverrideUrlLoading(url)){
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
            }else{
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Colors are passed as ARGB hex strings, giving a white navigation bar and a black title,
     * together with the target URL.
     */
    private void startCreditActivity(String url){
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View content, View header) {
        // The decision to allow a pull-down is left to the default handler's content check.
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        // isRefresh true makes the response clear the adapter and rebuild the banner and top
        // spacer.
        obtainData(code,true);
    }
}

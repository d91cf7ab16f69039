/*
 * Drives the "skill" tab of a harvest screen: a pull-to-refresh list that fetches articles or
 * author entries for a selected filter code, plus a horizontal filter strip and a back-to-top
 * button. Each refresh or load-more goes through obtainData, whose callback feeds one of two
 * adapters. Article responses fill mZyBaseAdapter; name responses fill mMasterBaseAdapter and swap
 * it into the list. The shared flags isAllowedRequest, shouldInterceptionClick,
 * isShouldChangeAdapter and tempCode set when paging, filter switching and adapter restoring may
 * happen. Follow and unfollow taps call the account model, post an AttentionEvent, and
 * onEventMainThread applies the new state to matching rows.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.BannerModel;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsNameJSONModel;
import com.cyririo.zyfish.domain.news.NewsNameResponseJSONModle;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestTopItem;
import com.cyririo.zyfish.fragment.listviewitem.MasterItem;
import com.cyririo.zyfish.fragment.listviewitem.MasterItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewsBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsBannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeSingleLayout;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AccountViewModel;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the list, refresh, paging, banner, filter, author-row and shortcut callbacks, so
 * every widget and singleton it registers with calls back into one object that shares the fields
 * below.
 */
public class SkillFragment extends ZYAppBaseFragment implements
        AdapterView.OnItemClickListener,
        NewsBannerItemLayout.OnNewsBannerItemClickListener,
        ZYHandler,
        ZYListViewLastItemVisibleListener,
        SquareClickOperationSingle.OnFilterClickListner,
        MasterItemLayout.OnMasterItemLayoutClickListerner,
        HarvestTopItem.OnSelectHarvestItemClickListener,
        NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener,
        ZYFishListView.ListViewShouldShowAutoRefreshListener,
        NewShortCutItemLayout.OnNewShortCutItemClickListener,
        ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener {


    /**
     * Paging gate. It starts false, becomes true after a response or an error, and is turned false
     * again while a load-more request runs, so onLastItemVisible cannot start a second request
     * before the first one answers.
     */
    private boolean isAllowedRequest = false;

    /**
     * Copied from setUserVisibleHint. Filter analytics and HarvestRefreshEvent handling only act
     * while it is true.
     */
    private boolean mIsVisibleToUser = false;

    /**
     * Runs the skill fetches and holds paging state; onLastItemVisible reads hasMore from it.
     */
    private NewsViewModel newsViewModel;

    private AccountViewModel accountViewModel;

    /**
     * Adapter for article rows: news items, ad items, spacer rows and the loading footer. The list
     * starts with this adapter.
     */
    private ZYBaseAdapter mZyBaseAdapter;

    /**
     * Adapter for author rows. It is swapped into the list when the server answers with a name
     * response, and updateAttentStatus walks its items.
     */
    private ZYBaseAdapter mMasterBaseAdapter;

    /**
     * Pull-to-refresh container; it owns mNewestListView and provides refresh completion and quick
     * scrolling.
     */
    protected ZYFishListViewRefreshLayout mListViewLayout;

    protected ZYFishListView mNewestListView;

    /**
     * Footer loading row shown during a load-more request; null while none is shown.
     */
    private CommonLoadingItem commonLoadingItem;

    private View mContentView;

    private ImageButton backToTop;

    private ZYFishProgressView showProgressView;


    /**
     * Found in onCreateView but not read anywhere else in this class.
     */
    private LinearLayout stickyLayout;


    /**
     * Horizontal filter strip. It is refilled from the filter list of every response, and its
     * scroll offset is saved before each refresh.
     */
    private ZYHarvestHorzeScrollView newHarvestHorzeScroolLayout;


    /**
     * Horizontal offset of the filter strip, taken just before each refresh starts.
     */
    private int lastHorzeScroolX;

    /**
     * Filter code sent with every fetch, including load-more. Filter clicks replace it.
     */
    private String code = "";

    /**
     * Code of the last filter that started a refresh. It is compared ignoring case so a repeated
     * tap on the same filter does nothing.
     */
    private String tempCode = "";

    /**
     * Taken from each successful response. Load-more only runs when it equals "article" ignoring
     * case.
     */
    private String articleProperty = "";

    /**
     * True while the list is flinging and false once it is idle. Filter clicks are dropped while
     * it is true.
     */
    private boolean shouldInterceptionClick = false;

    /**
     * Set by filter taps so the refresh they start shows a progress dialog. onRefreshBegin clears
     * it right after starting the fetch, so pull-down refreshes show no dialog.
     */
    private boolean isShouldShowLoadingDialog = false;

    /**
     * Updated by the list view through onListViewShouldShowAutoRefreshListener.
     */
    private boolean isShouldShowAutoRefresh = true;


    // 是否应该更换适配器
    private boolean isShouldChangeAdapter = false;

    public SkillFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for filter clicks from the shared singleton when the fragment is created;
        // onDestroy removes it.
        SquareClickOperationSingle.getInstance().addOnFilterClickListner(this);
        // An existing view model is kept, so its paging state survives a second onCreate on the
        // same instance.
        if (newsViewModel == null) {
            newsViewModel = new NewsViewModel(getActivity());
        }
        accountViewModel = new AccountViewModel(getActivity());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.news_banner_fragment, container, false);

        mListViewLayout = mContentView.findViewById(R.id.refresh_layout);
        newHarvestHorzeScroolLayout = mContentView.findViewById(R.id.new_harvest_horze_scrooll_layout);
        stickyLayout = mContentView.findViewById(R.id.skill_stick_view);
        backToTop = mContentView.findViewById(R.id.back_to_top);
        // Makes this fragment the refresh handler, so the layout asks it through checkCanDoRefresh
        // and starts loads through onRefreshBegin.
        mListViewLayout.setZYHandle(this);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
        mNewestListView = mListViewLayout.getZYFishListView();

        // The list reports when it has scrolled past its threshold. The button is then shown, and
        // it is made invisible again when the list scrolls back.
        mNewestListView.setScrollExceedThreeFaceListener(
                new ZYFishListView.ScrollExceedThreeFaceListener() {
                    @Override
                    public void onScrollExceedThreeFaceListener(boolean isExceeded) {
                        if (isExceeded) {
                            backToTop.setVisibility(View.VISIBLE);
                        } else {
                            backToTop.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        );

        mNewestListView.setListViewShouldShowAutoRefreshListener(this);

        // 停止滑动,处理跳转按钮点击事件
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A fling sets the click guard and the idle state clears it. A touch scroll leaves
                // the guard as it is, so a guard set by a fling stays on until scrolling stops.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        shouldInterceptionClick = false;

                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!shouldInterceptionClick) {
                            shouldInterceptionClick = true;
                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                try {
                    // The position firstVisibleItem + visibleItemCount - 1 is the last visible
                    // row. For example, first 5 and count 4 gives row 8. If that row is an ad, its
                    // exposure is recorded. Any exception, such as an index outside the adapter,
                    // is ignored.
                    if ((mZyBaseAdapter != null) && mZyBaseAdapter.getCount() > 0) {
                        if (mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1) instanceof SkillAdHubItem) {
                            ((SkillAdHubItem) mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1)).setAdExposured();
                        }
                    }
                } catch (Exception e) {

                }
            }


        });
        // Shown at first and then driven by the scroll-threshold listener above.
        backToTop.setVisibility(View.VISIBLE);
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "news_top");
                mListViewLayout.startQuickBackToTop();
            }
        });

        // Both adapters are created once for each view. Only the article adapter is attached here;
        // the author adapter is attached when a name response arrives.
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mMasterBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.setAdapter(mZyBaseAdapter);

        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before any view exists, because the pager may call this before onCreateView.
        mIsVisibleToUser = isVisibleToUser;
    }


    /**
     * 首页-干货  本地缓存加载
     */
    private void fromLocalData() {
        // 首先获取本地的默认banner
        // 获取本地的默认news  skill
        List<NewsModel> newsModelList = NewsModel.getAllNewsSkillModel();

        // Cached news and banners of the skill type are wrapped into the network response class,
        // so the same item-building code can render them.
        List<BannerModel> bannerModelList = BannerModel.queryAllSomeBannerType(BannerModel.BannerTypeEnum.SKILL);
        // 组装成网络 bean 格式
        NewsResponseJSONModle responseJSONModle = new NewsResponseJSONModle(newsModelList, bannerModelList);
        // Cached data is only rendered when at least one cached article exists. It is passed as a
        // refresh, so the article adapter is cleared first.
        if (responseJSONModle.getEntities() != null && responseJSONModle.getEntities().size() > 0) {
            onHandleMainThreadCampignData(true, responseJSONModle);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "harvest_skill");
        // Starts the layout's automatic refresh when the activity is ready, so the first load runs
        // through the refresh handler.
        mListViewLayout.setAutoRefresh();
    }

    /**
     * Does nothing until onCreateView has assigned mListViewLayout.
     */
    private void setContentShown(boolean shouldBeVisable) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    /**
     * Fetches one page for the given filter code. A refresh replaces the list, while isRefresh
     * false appends a page. The callback decides which adapter gets the data from the runtime type
     * of the response.
     */
    private void obtainData(final String code, final boolean isRefresh) {


        // Only a refresh started by a filter tap shows the modal dialog. Load-more and pull-down
        // refreshes never show it.
        if (isShouldShowLoadingDialog && isRefresh) {
            showProgressView = ZYFishProgressView.show(getActivity(), "加载数据中...", true, null);
        }

        newsViewModel.feachNewsSkill(code, isRefresh, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(final Object responseEntity) {

                dismissProgressView();

                // A null response only dismisses the dialog. The refresh indicator, the footer and
                // isAllowedRequest are left as they are.
                if (responseEntity != null) {



                    // Re-opens paging now that this request has answered.
                    isAllowedRequest = true;
                    // A refresh ends the pull indicator. A load-more removes the footer row
                    // instead.
                    if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                    } else {
                        hideListViewLoadingView();
                    }


                    // A name response lists authors and switches the list to the author adapter.
                    // An article response fills the article adapter.
                    if (responseEntity instanceof NewsNameResponseJSONModle) {
                        final NewsNameResponseJSONModle nameResponseEntity = (NewsNameResponseJSONModle) responseEntity;


                        articleProperty = nameResponseEntity.getArticleProperty();
                        List<NewsBannerJSONModle> bannerList = nameResponseEntity.getBannerList();

                        List<SkillFilterEntity> filterList = nameResponseEntity.getSkillFilterEntityList();

                        // The filter strip is refilled from either response type before the rows
                        // are built.
                        stickAdapter(bannerList, filterList, isRefresh);

                        onHandleMainThreadSkillNameData(nameResponseEntity);

                    } else if (responseEntity instanceof NewsResponseJSONModle) {
                        final NewsResponseJSONModle campaignResponseEntity = (NewsResponseJSONModle) responseEntity;
                        articleProperty = campaignResponseEntity.getArticleProperty();

                        List<NewsBannerJSONModle> bannerList = campaignResponseEntity.getBannerList();

                        List<SkillFilterEntity> filterList = campaignResponseEntity.getSkillFilterEntityList();

                        stickAdapter(bannerList, filterList, isRefresh);


                        onHandleMainThreadCampignData(isRefresh, campaignResponseEntity);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();


                // Errors re-open paging and end both kinds of loading indicator, so a failed
                // request does not block later pulls or pages.
                isAllowedRequest = true;
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                if (getActivity() != null) {
                    setContentShown(true);
                }

                hideListViewLoadingView();
            }
        });
    }

    /**
     * Rebuilds or extends the article list on the main thread, because the response callback may
     * run on another thread.
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final NewsResponseJSONModle campaignResponseEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // A refresh clears the adapter first, while load-more only appends. If a name
                // response had swapped in the author adapter, the article adapter is reattached
                // here and the swap flag is cleared.
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();

                    // 说明 适配器被更换过了
                    if (isShouldChangeAdapter) {
                        mNewestListView.setAdapter(mZyBaseAdapter);
                        isShouldChangeAdapter = false;
                    }
                }

                // Rows are built from the response and appended after any rows that remain; the
                // rows kept during load-more are the earlier pages.
                List<ZYListViewItem> zyListViewItems = initCampaignListViewItem(campaignResponseEntity, isRefresh);

                mZyBaseAdapter.addItems(zyListViewItems);

                mZyBaseAdapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }


    /**
     * Refills the strip from filterList and redraws it, then sets this fragment again as the
     * strip's click listener.
     */
    private void stickAdapter(List<NewsBannerJSONModle> bannerList, List<SkillFilterEntity> filterList, boolean isRefresh) {


        newHarvestHorzeScroolLayout.setHarvestFilterEntity(filterList);
        newHarvestHorzeScroolLayout.requestUpdateUI();
        newHarvestHorzeScroolLayout.setOnHarvestHorzeSingleClickListner(this);
    }

    /**
     * Replaces every author row, attaches the author adapter to the list, and sets
     * isShouldChangeAdapter, so the next article refresh restores mZyBaseAdapter.
     */
    private void onHandleMainThreadSkillNameData(final NewsNameResponseJSONModle nameResponseEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                mMasterBaseAdapter.removeAllItems();
                List<ZYListViewItem> zyListViewItems = initSkillNameListViewItem(nameResponseEntity);

                mMasterBaseAdapter.addItems(zyListViewItems);
                mNewestListView.setAdapter(mMasterBaseAdapter);
                mMasterBaseAdapter.notifyDataSetChanged();

                // 说明适配器被更换
                isShouldChangeAdapter = true;
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }


    /**
     * Sorts authors by article count, largest first, and then by created time, later first. If
     * either count is null, the pair compares as equal.
     */
    public class PinyinComparator implements Comparator<NewsNameJSONModel> {

        @Override
        public int compare(NewsNameJSONModel newsJsonModel, NewsNameJSONModel newsJsonModel2) {

            Integer currentArticleNum = newsJsonModel.getArticleNum();
            Integer nextArticleNum = newsJsonModel2.getArticleNum();
            Double current = newsJsonModel.getCreated();
            Double next = newsJsonModel2.getCreated();


            // A null count on either side returns 0, leaving that pair unordered by this
            // comparator.
            if (currentArticleNum == null || nextArticleNum == null) {
                return 0;
            }

            // 先按文章数降序
            if (nextArticleNum != currentArticleNum) {
                // Descending by count: counts 3 and 7 return 7 - 3 = 4, so the entry with 7 sorts
                // first.
                return (nextArticleNum - currentArticleNum);
            }


            // The time difference is cast to int, so gaps under 1 are cut to 0. For example,
            // created 10.5 and 10.2 give (int) -0.3 = 0, and the pair compares as equal.
            if (next != current) {
                // 后一个减去前一个 大于零 说明时间靠后，小于0说明时间靠前
                return (int) (next - current);
            }

            return 0;

        }
    }


    /**
     * Turns each article into a spacer row followed by a content row. For example, 2 plain
     * articles give 4 rows. An empty or null entity list gives no rows.
     */
    private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle responseEntity, boolean isRefresh) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<>();
        List<NewsJSONModel> jsonModels = responseEntity.getEntities();

        if (jsonModels == null || jsonModels.size() <= 0) {
            return zyListViewItems;
        }

        for (NewsJSONModel newsJsonModel : jsonModels) {

            List<String> images = newsJsonModel.getImages();
            String type = newsJsonModel.getType();

            // An entry whose type is "IFLYAd", ignoring case, becomes an ad row that starts
            // loading its ad content at once. It is preceded by two spacer rows, not one.
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")) {
                zyListViewItems.add(getNewsNullItem());
                SkillAdHubItem skillAdHubItem = new SkillAdHubItem();
                skillAdHubItem.setNewsJSONModel(newsJsonModel);
                skillAdHubItem.loadAdInfo(getActivity());
                zyListViewItems.add(getNewsNullItem());
                zyListViewItems.add(skillAdHubItem);

            } else {
                // The row layout depends on the image count: null or 0 images give a text-only
                // row, 1 or 2 give a single-picture row, and 3 or more give a multi-picture row.
                if (images == null) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(newsJsonModel));
                } else if (images != null && images.size() == 0) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(newsJsonModel));
                } else if (images != null && images.size() > 0) {

                    if (images.size() < 3) {

                        zyListViewItems.add(getNewsNullItem());
                        zyListViewItems.add(getSinglePictureNewsItem(newsJsonModel));
                    } else {
                        zyListViewItems.add(getNewsNullItem());
                        zyListViewItems.add(getMutilePictureNewsItem(newsJsonModel));
                    }
                }
            }
        }
        return zyListViewItems;
    }

    /**
     * Builds one author row for each entity, after sorting the list in place with
     * PinyinComparator. Each row reports attention and redirect taps back to this fragment.
     */
    private List<ZYListViewItem> initSkillNameListViewItem(NewsNameResponseJSONModle responseEntity) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<>();
        List<NewsNameJSONModel> jsonModels = responseEntity.getEntities();
        if (jsonModels == null || jsonModels.size() <= 0) {
            return zyListViewItems;
        }
        Collections.sort(jsonModels, new PinyinComparator());
        for (NewsNameJSONModel newsNameJSONModel : jsonModels) {
            MasterItem masterItem = new MasterItem();
            masterItem.setOnMasterItemLayoutClickListerner(this);
            masterItem.setNewsNameJSONModel(newsNameJSONModel);
            zyListViewItems.add(masterItem);
        }
        return zyListViewItems;
    }


    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel jsonModel) {
        SinglePictureNewsItem singlePictureNewsItem = new SinglePictureNewsItem();
        singlePictureNewsItem.setNewsJSONModel(jsonModel);
        return singlePictureNewsItem;
    }

    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel jsonModel) {
        MutilePictureNewsItem mutilePictureNewsItem = new MutilePictureNewsItem();
        mutilePictureNewsItem.setNewsJSONModel(jsonModel);
        return mutilePictureNewsItem;
    }

    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel jsonModel) {
        NoPictureNewsItem noPictureNewsItem = new NoPictureNewsItem();
        noPictureNewsItem.setNewsJSONModel(jsonModel);
        return noPictureNewsItem;
    }


    /**
     * Empty row placed before each article or ad row.
     */
    private SkillNullItem getNewsNullItem() {
        SkillNullItem skillNullItem = new SkillNullItem();
        return skillNullItem;
    }


    /**
     * Builds a banner row from the given list and routes its clicks to onNewsBannerItemClick.
     */
    public NewsBannerItem getBannerListItem(List<NewsBannerJSONModle> bannerList) {
        NewsBannerItem bannerListItem = new NewsBannerItem();
        bannerListItem.setNewsBannerJSONModleList(bannerList);
        bannerListItem.setOnNewsBannerItemClickListener(this);
        return bannerListItem;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter the list currently shows, so this works while either
        // adapter is attached.
        Adapter listAdapter = parent.getAdapter();
        Object obj = listAdapter.getItem(position);

        MobclickAgent.onEvent(getActivity(), "skill_list_tap");
        if (obj instanceof NewsListViewItem) {
            NewsJSONModel newsJsonModel = ((NewsListViewItem) obj).getNewsJSONModel();
            String newsId = newsJsonModel.getId();
            String url = newsJsonModel.getUrl();

            // Marks the article as read both in the in-memory model and in local storage, and
            // refreshes the rows so the read state appears before the web page opens.
            newsJsonModel.setIsRead(true);

            mZyBaseAdapter.notifyDataSetChanged();
            NewsModel.markNewsAsLooked(newsId);


            PromotionWebViewActivity.launchActivity(getActivity(), url);

        } else if (obj instanceof SkillAdHubItem) {
            SkillAdHubItem skillAdHubItem = (SkillAdHubItem) obj;
            AdHubViewModel.NBNativeAdResponse nativeAdResponse = skillAdHubItem.getNativeAdResponse();
            String adId = skillAdHubItem.getAdId();


            // An ad click is forwarded to the ad response as both a click and a touch, and
            // analytics is logged with the ad id. Nothing happens if the ad content has not
            // loaded.
            if (nativeAdResponse != null) {
                nativeAdResponse.onClick(view);
                nativeAdResponse.setOnTouch(view);
                MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
            }


        }
    }

    /**
     * Loads the next page only when no request is running, the last response was the article type,
     * and the view model reports more pages.
     */
    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest) {
            if (!TextUtils.isEmpty(articleProperty) && articleProperty.equalsIgnoreCase("article")) {
                if (newsViewModel.hasMore()) {
                    // Closes the gate before the request starts, so later visible-last-item
                    // callbacks are ignored until the response or error re-opens it.
                    isAllowedRequest = !isAllowedRequest;
                    obtainData(this.code, false);
                    showListViewLoadingView();
                }
            }
        }
    }


    /**
     * Removes the footer row if there is one. The adapter is notified in either case.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the footer row, creating it on the first use, and then scrolls the list by one
     * footer height over 100 ms so the row comes into view.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }


    @Override
    public void onDestroy() {
        // Removes the filter listener that onCreate registered on the singleton.
        SquareClickOperationSingle.getInstance().removeOnFilterClickListner(this);
        super.onDestroy();
    }

    @Override
    public void onNewsBannerItemClick(final NewsBannerItem parent, int position) {


        // Looks up the clicked banner by its position in the row's own list; a null entry ends the
        // handling.
        final NewsBannerJSONModle newsBannerJSONModle = parent.getNewsBannerJSONModleList().get(position);

        if (newsBannerJSONModle == null) {
            return;
        }

        final boolean shouldLogin = newsBannerJSONModle.isShouldLogin();
        final boolean duiBa = newsBannerJSONModle.isDuiba();


        MobclickAgent.onEvent(getActivity(), "skillBannerClick");

        // Banners that need login go through the user-operation singleton. Both a fresh login and
        // an existing login continue to onWebViewOperation, and a failed login does nothing.
        if (shouldLogin) {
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

        } else {
            // Banners of the credit kind open CreditActivity. Other banners are checked against
            // the app-link prefix: URLs the handler claims are opened inside the app, and any
            // other URL opens in the web view.
            if (duiBa) {
                startCreditActivity(newsBannerJSONModle.getOnClickurl());
            } else {
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                String url = newsBannerJSONModle.getOnClickurl();
                if (promotionURLHandler.shouldOverrideUrlLoading(url)) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                } else {
                    PromotionWebViewActivity.launchActivity(getActivity(), url);
                }
            }
        }


    }

    /**
     * Continues a banner click after login, using the same credit, app-link or web-view routing as
     * a banner that needs no login. It then clears the singleton's listener so a later login event
     * does not replay this click.
     */
    private void onWebViewOperation(boolean duiba, NewsBannerJSONModle newsBannerJSONModle) {
        if (duiba) {
            startCreditActivity(newsBannerJSONModle.getOnClickurl());
        } else {
            MobclickAgent.onEvent(getActivity(), "bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            String url = newsBannerJSONModle.getOnClickurl();
            if (promotionURLHandler.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        }

        // 清楚listener 防止多次调用
        UserOperationSingle.getInstance().cleanUserOperationListner();

    }


    /**
     * Opens CreditActivity with the target URL and ARGB colours for the bars: an opaque white nav
     * bar and an opaque black title.
     */
    private void startCreditActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout parent, View content, View header) {
        // A pull-to-refresh only starts when the list content is at its top, as the library's
        // default check decides.
        return ZYDefaultHandler.checkContentCanBePulledDown(parent, content, header);
    }

    /**
     * Refreshes the current filter. The frame argument is not read, which is why filter taps can
     * call this with null.
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        setHorzeLastScroolX();
        obtainData(this.code, true);
        // 之后的下拉刷新不再弹出加载框
        isShouldShowLoadingDialog = false;
    }

    /**
     * Only logs analytics, and only while this tab is visible to the user.
     */
    @Override
    public void onFilterClickCallBack(View v) {
        if (mIsVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "skill_filter");
        }
    }


    /**
     * Opens the author's redirect URL in the web view.
     */
    @Override
    public void onMasterItemClick(MasterItem itemView) {
        String url = itemView.getNewsNameJSONModel().getRedirectUrl();
        PromotionWebViewActivity.launchActivity(getActivity(), url);
    }

    /**
     * Follow toggling needs a logged-in user. After a fresh login or an existing one,
     * onAttentionOperation runs. A failed login does nothing.
     */
    @Override
    public void onMasterAttetionClick(final MasterItem masterTipItem) {

        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onAttentionOperation(masterTipItem);
            }

            @Override
            public void onUserAleadyLoggin() {
                onAttentionOperation(masterTipItem);


            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
    }

    /**
     * Follow states 0 and 3 send a follow request and any other value sends an unfollow. The login
     * listener is then cleared so it cannot fire again.
     */
    private void onAttentionOperation(MasterItem masterTipItem) {
        String username = masterTipItem.getNewsNameJSONModel().getUsername();
        int followed = masterTipItem.getNewsNameJSONModel().getFollow();

        if (followed == 0 || followed == 3) {
            //关注
            networkAttentionRequest(username);
        } else {
            // 已关注
            networkCancleAttentionRequest(username);
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * On success, posts an AttentionEvent with the server's follower name, followed name and new
     * state. Errors are ignored, so the row keeps its old state.
     */
    public void networkAttentionRequest(final String username) {
        accountViewModel.follow(username, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {

                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setUserName(response.getFollowing());
                attentionEvent.setFollowedName(response.getFollowed());

                attentionEvent.setFollow(response.getFollow());
                EventBus.getDefault().post(attentionEvent);


            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }


    /**
     * Same as networkAttentionRequest but calls unfollow. Its success event carries the server's
     * new follow state.
     */
    public void networkCancleAttentionRequest(final String username) {

        accountViewModel.unfollow(username, new BaseViewModel.BaseRequestCallBack<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                AttentionEvent attentionEvent = new AttentionEvent();

                attentionEvent.setUserName(response.getFollowing());
                attentionEvent.setFollowedName(response.getFollowed());

                attentionEvent.setFollow(response.getFollow());
                EventBus.getDefault().post(attentionEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }


    /**
     * EventBus calls this on the main thread for a registered subscriber, so the row views below
     * can be changed directly.
     */
    public void onEventMainThread(AttentionEvent attentionEvent) {
        updateAttentStatus(attentionEvent.getFollow(), attentionEvent.getUserName());

    }


    /**
     * Updates the follow state of every author row whose username matches. Only rows on screen
     * have their button redrawn; the model of every matching row is updated, so rows bound later
     * show the new state.
     */
    private void updateAttentStatus(int newFollowed, String userName) {
        if (mMasterBaseAdapter == null) {
            return;
        }
        if (mNewestListView == null) {
            return;
        }


        // 这里取出list view的item
        List<ZYListViewItem> listViewItems = mMasterBaseAdapter.getListItems();
        for (int i = 0; i < listViewItems.size(); i++) {
            ZYListViewItem listViewItem = listViewItems.get(i);
            // 更新后台的对象的数据。
            if (listViewItem instanceof MasterItem) {

                MasterItem masterItem = (MasterItem) listViewItem;

                NewsNameJSONModel jsonModel = masterItem.getNewsNameJSONModel();
                if (userName.equals(jsonModel.getUsername())) {
                    // 设置按钮状态的改变。

                    // 首先计算当前可见的item  index和 i的关系
                    ZYFishListView zyFishListView = mNewestListView;
                    // An adapter index maps to a child view by subtracting the first visible
                    // position. For example, with first visible 4 and index 6, the button is in
                    // child 2.
                    int firstVisibleIndex = zyFishListView.getFirstVisiblePosition();

                    int lastVisibleIndex = zyFishListView.getLastVisiblePosition();
                    // 说明可以在现有的可视图中，找到当前的所在position
                    if (i >= firstVisibleIndex && i <= lastVisibleIndex) {
                        TextView textView = (TextView) zyFishListView.getChildAt(i - firstVisibleIndex).findViewById(R.id.catche_attention_btn);
                        textView.setVisibility(View.INVISIBLE);
                        // 0 and 3 show the follow button, 1 shows followed, and 2 shows mutual
                        // follow. Any other value leaves the button invisible.
                        switch (newFollowed) {
                            case 0:
                                textView.setVisibility(View.VISIBLE);
                                textView.setTextColor(getResources().getColor(R.color.add_attention));
                                textView.setText("关注");
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                                break;
                            case 1:
                                textView.setVisibility(View.VISIBLE);
                                textView.setTextColor(getResources().getColor(R.color.gren_color));
                                textView.setText("已关注");
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.already_attention_icon), null, null, null);
                                break;
                            case 2:
                                textView.setVisibility(View.VISIBLE);
                                textView.setTextColor(getResources().getColor(R.color.gren_color));
                                textView.setText("相互关注");
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mutual_attention_icon), null, null, null);
                                break;
                            case 3:
                                textView.setVisibility(View.VISIBLE);
                                textView.setTextColor(getResources().getColor(R.color.add_attention));
                                textView.setText("关注");
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.add_attention_icon), null, null, null);
                                break;
                        }

                    }
                    jsonModel.setFollow(newFollowed);
                }

            }
        }
    }


    @Override
    public void onSelectHarvestItemClick(Object object) {
        // Taps during a fling are dropped. A tap on the filter that started the last refresh is
        // ignored. Otherwise the new code is remembered and a refresh with the progress dialog
        // starts.
        if (shouldInterceptionClick) {
            return;
        }
        if (object instanceof SkillFilterEntity) {
            this.code = ((SkillFilterEntity) object).getCode();
            // 说明 多次点击，防止点击bug
            if (tempCode.equalsIgnoreCase(code)) {
                return;
            }

            tempCode = code;
            isShouldShowLoadingDialog = true;
            onRefreshBegin(null);
        }
    }

    @Override
    public void onHarvestHorzeSingleClick(Object object) {
        if (shouldInterceptionClick) {
            return;
        }

        // The list scrolls back to the sticky strip position before the duplicate check, so even a
        // repeated tap on the current filter scrolls.
        mListViewLayout.startQuickBackToHorezItem(Consts.SkillFragmentStickIndex);
        if (object instanceof SkillFilterEntity) {
            this.code = ((SkillFilterEntity) object).getCode();


            // 说明 多次点击，防止点击bug
            if (tempCode.equalsIgnoreCase(code)) {
                return;
            }

            tempCode = code;
            isShouldShowLoadingDialog = true;
            onRefreshBegin(null);
        }
    }


    @Override
    public void onListViewShouldShowAutoRefreshListener(boolean isShouldShowAutoRefresh) {
        // Stores the list's auto-refresh state.
        this.isShouldShowAutoRefresh = isShouldShowAutoRefresh;
    }

    /**
     * Shortcut URLs that the app-link handler claims are opened inside the app. Any other URL
     * opens in the web view.
     */
    @Override
    public void onNewShortCutItemClickListner(ShortcutCommonEntity shortcutCommonEntity) {
        String url = shortcutCommonEntity.getRedirectUrl();
        PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if (promotionURLHandler.shouldOverrideUrlLoading(url)) {
            HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
        } else {
            PromotionWebViewActivity.launchActivity(getActivity(), url);
        }
    }


    @Override
    public void onHarvestHorzeSingleClick(Object object, ZYHarvestHorzeSingleLayout parent) {
        // Forwards to the one-argument handler; the parent layout is not used.
        onHarvestHorzeSingleClick(object);
    }

    /**
     * Only index 0 acts: the list scrolls back to the top and a refresh starts.
     */
    public void onTopSingleClickCallBack(int index) {
        if (index == 0) {
            if (mListViewLayout != null) {
                this.mListViewLayout.startQuickBackToTop();
                this.mListViewLayout.setAutoRefresh();
            }
        }
    }


    /**
     * Saves the strip's current horizontal scroll, read from the view just before the refresh
     * fetch starts.
     */
    private void setHorzeLastScroolX() {
        this.lastHorzeScroolX = this.newHarvestHorzeScroolLayout.getScrollX();
    }


    /**
     * Dismisses the progress dialog if one was created; the field is not cleared afterwards.
     */
    private void dismissProgressView() {
        if (showProgressView != null) {
            showProgressView.dismiss();
        }

        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    /**
     * Scrolls to the top and starts a refresh, but only while this tab is visible and its view
     * exists.
     */
    public void onEventMainThread(HarvestRefreshEvent harvestRefreshEvent) {


        if (mIsVisibleToUser) {
            if (mListViewLayout != null) {
                mListViewLayout.startQuickBackToTop();
                this.mListViewLayout.setAutoRefresh();
            }
        }
    }

}

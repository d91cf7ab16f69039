/*
 * Shows a scrolling list of fishing-skill articles grouped by category. It also shows a horizontal
 * filter strip in two copies: one as a list header and one as a sticky bar that slides in over the
 * list. The first load starts once the fragment is both created and visible. Refreshes, filter
 * taps and load-more all go through obtainData, whose callback rebuilds the adapter rows on the
 * main thread via onHandleMainThreadCampignData and initCampaignListViewItem. The current filter
 * code is kept in code and sent with every request, so a filter tap changes what later refreshes
 * fetch. Row taps open articles, promotions, ad clicks or category pages, and article rows can
 * raise a contact popup beside themselves.
 */
package com.cyririo.zyfish.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.news.NewsHarvestCategaryJSONModle;
import com.cyririo.zyfish.domain.news.NewsHarvestResponseJSONModle;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem2;
import com.cyririo.zyfish.fragment.listviewitem.Skill_Top_TitleItem;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeSingleLayout;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.promotion.PromotionCopyWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.NewHaiDiaoActivity;
import com.cyririo.zyfish.ui.SearchGonglueActivity;
import com.cyririo.zyfish.utils.AppUtils;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's refresh handler, its last-item and auto-refresh listener, the click listener
 * for both strip types, and the shared click listener for the "more" and close buttons of both
 * strip copies.
 */
public class SkillHarvestFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener, ZYHandler,
        ZYListViewLastItemVisibleListener, NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener, ZYFishListView.ListViewShouldShowAutoRefreshListener, ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener, View.OnClickListener {


    /**
     * Gates load-more in onLastItemVisible. It stays false until obtainData gets a non-null
     * response or an error, and it is set false again whenever a load-more request starts.
     */
    private boolean isAllowedRequest = false;
    /**
     * Last value passed to setUserVisibleHint; onEventMainThread only refreshes while it is true.
     */
    private boolean mIsVisibleToUser = false;


    //iconFilter的数据显示
    private GridView new_harvest_horze_gv;
    /**
     * Expanded filter grid panels of the sticky bar and of the header copy; both copies are looked
     * up by the same view ids.
     */
    private RelativeLayout new_harvest_horze_rl, header_new_harvest_horze_rl;
    private ImageView new_harvest_horze_guanbi, header_new_harvest_horze_guanbi, header_new_harvest_horze_more, new_harvest_horze_more;

    private GridView header_new_harvest_horze_gv;
    /**
     * Horizontal filter strip in the sticky bar; headerScrollView is its twin inside the list
     * header, and each is handed the other through setScrollView.
     */
    private ZYHarvestHorzeScrollView newHarvestHorzeScroolLayout;
    private ZYHarvestHorzeScrollView headerScrollView;
    private GridViewAdapter grideviewAdapter;
    private ImageButton backToTop;
    private TextView horze_skill_cz, header_horze_skill_cz;
    private LinearLayout header_horze_ll, stickyLayout;
    private View headerView;


    private View mContentView;
    /**
     * Filter code sent with every request; it is replaced by the text after the last "=" of a
     * tapped filter's URL.
     */
    private String code = "";
    /**
     * Code of the last filter tap that triggered a reload; onHarvestHorzeSingleClick compares
     * against it to skip repeat taps.
     */
    private String tempCode = "";
    /**
     * Must equal "article", ignoring case, for onLastItemVisible to request another page.
     */
    private String articleProperty = "";


    private ZYBaseAdapter mMasterBaseAdapter;

    private NewsViewModel newsViewModel;
    private AccountViewModel accountViewModel;



    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private ZYBaseAdapter mZyBaseAdapter;
    private CommonLoadingItem commonLoadingItem;
    /**
     * True while the list is flinging. Filter taps that arrive then are dropped until the scroll
     * state returns to idle.
     */
    private boolean shouldInterceptionClick = false;
    private ZYFishProgressView showProgressView;
    /**
     * Set by a filter tap so that its refresh shows a blocking progress view. onRefreshBegin
     * clears it right after obtainData has read it, so pull-to-refresh and auto refresh run
     * without the progress view.
     */
    private boolean isShouldShowLoadingDialog = false;
    private boolean isShouldShowAutoRefresh = true;
    private boolean isShouldChangeAdapter = false;
    /**
     * True while the swipe-up animation has moved the sticky bar 800 px above its place.
     */
    private boolean mIsTitleHide = false;
    public ObjectAnimator animator;
    /**
     * Popup from the latest showPop call; its click listeners dismiss whichever popup this field
     * holds when they run.
     */
    private PopupWindow mPw;

    /**
     * The news view model is kept if already set, while the account view model is created anew on
     * each call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == newsViewModel) {
            newsViewModel = new NewsViewModel(getActivity());
        }
        accountViewModel = new AccountViewModel(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout holds the refresh layout plus the sticky copy of the filter bar; the list
        // header inflated further down is the second copy.
        mContentView = inflater.inflate(R.layout.news_banner_fragment, container, false);

        // Overlay shown only while the sticky grid is expanded; tapping it collapses the grid.
        stick_back = mContentView.findViewById(R.id.stick_back);
        // 设置 ListView 基本属性
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        newHarvestHorzeScroolLayout = (ZYHarvestHorzeScrollView) mContentView.findViewById(R.id.new_harvest_horze_scrooll_layout);

        stickyLayout = (LinearLayout) mContentView.findViewById(R.id.skill_stick_view);
        horze_skill_cz = (TextView) mContentView.findViewById(R.id.horze_skill_cz);
        new_harvest_horze_guanbi = (ImageView) mContentView.findViewById(R.id.new_harvest_horze_guanbi);
        new_harvest_horze_more = (ImageView) mContentView.findViewById(R.id.new_harvest_horze_more);
        new_harvest_horze_rl = (RelativeLayout) mContentView.findViewById(R.id.new_harvest_horze_rl);
        new_harvest_horze_gv = (GridView) mContentView.findViewById(R.id.new_harvest_horze_gv);

        RelativeLayout horze_skill_rl = (RelativeLayout) mContentView.findViewById(R.id.horze_skill_rl);

        LinearLayout horze_ll = (LinearLayout) mContentView.findViewById(R.id.horze_ll);
        // In both copies the horze_ll row is hidden and the search row horze_skill_rl is shown
        // instead; tapping the search row opens SearchGonglueActivity.
        horze_ll.setVisibility(View.GONE);
        horze_skill_rl.setVisibility(View.VISIBLE);

        horze_skill_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "new_ziya_h_s", "钓技搜索点击");
                Intent intent = new Intent(getActivity(), SearchGonglueActivity.class);
                getActivity().startActivity(intent);
            }
        });
        backToTop = (ImageButton) mContentView.findViewById(R.id.back_to_top);
        // Registering this fragment as ZYHandler routes pull-to-refresh through checkCanDoRefresh
        // and onRefreshBegin.
        mListViewLayout.setZYHandle(this);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
        mNewestListView = mListViewLayout.getZYFishListView();
        // The back-to-top button follows the list's report of having scrolled past its threshold:
        // visible when exceeded, invisible otherwise.
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean isExceed) {
                if (isExceed) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.INVISIBLE);
                }
            }
        });


        mNewestListView.setListViewShouldShowAutoRefreshListener(this);

        // 给ListView注册触屏事件，根据滑动方向显示或隐藏悬浮筛选栏
        mNewestListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swipe direction is judged against the ACTION_DOWN point, not the previous move,
                // and the distance must exceed 8 px. With a down at 500 px, a move to 491 px hides
                // the bar, while a move to 495 px does nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 触屏时记录触屏点的Y轴坐标
                        down_y = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 获取当前Y轴坐标
                        move_y = event.getY();

                        // 手指向下滑动时，悬浮栏滑回原来位置
                        if (down_y < move_y && (move_y - down_y) > 8) {
                            // The flag makes each direction animate only once per change; further
                            // moves in the same direction leave the bar alone. Both directions
                            // also collapse the expanded grids and the overlay.
                            if (mIsTitleHide) {
                                mIsTitleHide = false;
                                animator = ObjectAnimator.ofFloat(stickyLayout, "translationY", new float[]{-800f,0f});
                                animator.setDuration(500).start();

                                new_harvest_horze_rl.setVisibility(View.GONE);
                                new_harvest_horze_gv.setVisibility(View.GONE);
                                header_new_harvest_horze_rl.setVisibility(View.GONE);
                                header_new_harvest_horze_gv.setVisibility(View.GONE);
                                stick_back.setVisibility(View.GONE);

                            }

                        }

                        // 手指向上滑动时，悬浮栏滑出屏幕
                        if (move_y < down_y && (down_y - move_y) > 8) {
                            if (!mIsTitleHide) {
                                mIsTitleHide = true;
                                animator = ObjectAnimator.ofFloat(stickyLayout, "translationY", new float[]{0f,-800f});
                                animator.setDuration(500).start();
                                new_harvest_horze_rl.setVisibility(View.GONE);
                                new_harvest_horze_gv.setVisibility(View.GONE);
                                header_new_harvest_horze_rl.setVisibility(View.GONE);
                                header_new_harvest_horze_gv.setVisibility(View.GONE);
                                stick_back.setVisibility(View.GONE);
                            }
                        }

                        break;

                    default:
                        break;
                }
                return false;// 返回true后ListView无法拖拽
            }
        });

        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {

            public android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mListViewLayout.getLayoutParams());

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling sets shouldInterceptionClick and only the idle state clears it, so a
                // touch scroll in between keeps the flag set.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        if (!shouldInterceptionClick)
                            shouldInterceptionClick = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_IDLE:
                        shouldInterceptionClick = false;
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // The row at firstVisibleItem + visibleItemCount - 1 is the last visible one;
                    // if it is an ad row, it is marked as exposed. Any exception from this lookup,
                    // such as an index past the adapter's end, is swallowed so scrolling goes on.
                    if (mZyBaseAdapter != null && mZyBaseAdapter.getCount() > 0) {
                        if (mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1) instanceof SkillAdHubItem) {
                            SkillAdHubItem skillAdHubItem = (SkillAdHubItem) mZyBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1);
                            skillAdHubItem.setAdExposured();
                        }
                    }
                } catch (Exception e) {

                }
                // The sticky bar appears once the first visible position passes 1 and disappears
                // near the top, where the header's own strip is on screen. isHideStick records the
                // near-top case for the close button and the overlay.
                if (firstVisibleItem > 1) {
                    isHideStick = false;
                    stickyLayout.setVisibility(View.VISIBLE);
                } else {
                    stickyLayout.setVisibility(View.GONE);
                    isHideStick = true;
                }

            }
        });

        // Starts visible; the scroll listener then shows or hides it.
        backToTop.setVisibility(View.VISIBLE);
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(),"news_top");
                mListViewLayout.startQuickBackToTop();
            }
        });

        // The header starts GONE and is shown only when data arrives in
        // onHandleMainThreadCampignData.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.new_harvest_horze_item, null);

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mMasterBaseAdapter = new ZYBaseAdapter(getActivity());

        mNewestListView.addHeaderView(headerView);
        headerScrollView = (ZYHarvestHorzeScrollView) headerView.findViewById(R.id.new_harvest_horze_scrooll_layout);
        header_horze_ll = (LinearLayout) headerView.findViewById(R.id.horze_ll);
        RelativeLayout header_horze_skill_rl = (RelativeLayout) headerView.findViewById(R.id.horze_skill_rl);

        header_horze_skill_cz = (TextView) headerView.findViewById(R.id.horze_skill_cz);


        header_new_harvest_horze_gv = (GridView) headerView.findViewById(R.id.new_harvest_horze_gv);

        header_new_harvest_horze_guanbi = (ImageView) headerView.findViewById(R.id.new_harvest_horze_guanbi);
        header_new_harvest_horze_more = (ImageView) headerView.findViewById(R.id.new_harvest_horze_more);
        header_new_harvest_horze_rl = (RelativeLayout) headerView.findViewById(R.id.new_harvest_horze_rl);


        // Each strip is handed the other, linking the header copy and the sticky copy.
        headerScrollView.setScrollView(newHarvestHorzeScroolLayout);
        newHarvestHorzeScroolLayout.setScrollView(headerScrollView);


        header_horze_ll.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        header_horze_skill_rl.setVisibility(View.VISIBLE);
        header_horze_skill_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchGonglueActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // mZyBaseAdapter is the adapter the list uses; rows are cleared and refilled inside it
        // rather than replaced.
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        // Marks the views as ready; onVisible starts the first load only after this is true.
        isPrepared = true;

        new_harvest_horze_more.setOnClickListener(this);
        header_new_harvest_horze_more.setOnClickListener(this);
        new_harvest_horze_guanbi.setOnClickListener(this);
        header_new_harvest_horze_guanbi.setOnClickListener(this);
        stick_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay tap collapses the sticky grid. Near the top it also hides the sticky
                // bar, which would otherwise not be showing there.
                if (isHideStick)
                    stickyLayout.setVisibility(View.GONE);
                stick_back.setVisibility(View.GONE);
                new_harvest_horze_rl.setVisibility(View.GONE);
                new_harvest_horze_gv.setVisibility(View.GONE);
            }
        });

        return mContentView;
    }

    private View stick_back;

    /**
     * Visibility changes from the pager arrive here; becoming visible calls onVisible, which loads
     * at most once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private boolean isFirstLoad = false;
    private boolean isPrepared;


    /**
     * Needs both isPrepared and isVisible, and isFirstLoad lets it fire only once per fragment
     * instance. Whichever of setUserVisibleHint and onActivityCreated comes second triggers the
     * load.
     */
    protected void onVisible() {

        if (isPrepared && isVisible) {
            if (!isFirstLoad) {
                isFirstLoad = true;
                firstLoad();
            }
        }
    }

    /**
     * Starts the layout's auto refresh, so the first load goes through the refresh layout instead
     * of calling obtainData directly.
     */
    private void firstLoad() {
        mListViewLayout.setAutoRefresh();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "harvest_skill");
        // The pager marks its first page visible before the views exist; the first load then
        // waits for this point.
        onVisible();
    }


    /**
     * The argument is not read; whenever the refresh layout exists, its content is shown.
     */
    private void setContentShown(boolean isShown) {
        if (mListViewLayout != null)
            mListViewLayout.setContentShow();
    }


    /**
     * With isRefresh true, the list rows are replaced and the pull-refresh ends; with false, a
     * page is appended and the loading row is removed. The progress view appears only for
     * refreshes started while isShouldShowLoadingDialog is set.
     */
    private void obtainData(final String code, final boolean isRefresh) {
        if (isShouldShowLoadingDialog && isRefresh)
            showProgressView = ZYFishProgressView.show(getActivity(),
                    "加载数据中...", true, null);
        newsViewModel.feachHarvestSkill(code, isRefresh, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object response) {
                dismissProgressView();
                // A null response only dismisses the progress view; the refresh state and
                // isAllowedRequest are left as they were.
                if (response != null) {
                    isAllowedRequest = true;

                   if (isRefresh) {
                        mListViewLayout.stopRefreshComplete();
                        getActivity();
                    } else {
                        hideListViewLoadingView();
                    }

                    // Responses of any other type end the refresh or loading row without touching
                    // the list rows.
                    if (response instanceof NewsHarvestResponseJSONModle) {
                        NewsHarvestResponseJSONModle responseEntity = (NewsHarvestResponseJSONModle) response;
                        List<SkillFilterEntity> skillFilterEntityList = responseEntity.getSkillFilterEntityList();
                        onHandleMainThreadCampignData(skillFilterEntityList, isRefresh, responseEntity);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressView();
                // On error the load-more gate reopens and the refresh and loading row are cleared,
                // while the rows already shown stay.
                isAllowedRequest = true;
                if (mListViewLayout != null)
                    mListViewLayout.stopRefreshComplete();
                if (getActivity() != null)
                    setContentShown(true);
                hideListViewLoadingView();
            }
        });

    }

    /**
     * 在主线程刷新筛选栏和列表数据
     */

    private void onHandleMainThreadCampignData(final List<SkillFilterEntity> skillFilterEntityList, final boolean isRefresh, final NewsHarvestResponseJSONModle responseEntity) {


        // The adapter is changed inside a Runnable posted with UIKit.runOnMainThreadAsync, so the
        // rebuild runs on the main thread whatever thread the callback used.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // A refresh empties the adapter before new rows are added; a load-more page is
                // appended to the existing rows.
                if (isRefresh) {
                    mZyBaseAdapter.removeAllItems();
                    if (isShouldChangeAdapter) {
                        mNewestListView.setAdapter(mZyBaseAdapter);


                        isShouldChangeAdapter = false;

                    }

                }

                // The search hint in both copies is replaced only when the response has non-empty
                // search words; otherwise the previous text stays.
                if (header_horze_skill_cz != null && responseEntity != null && responseEntity.getSearch_words() != null && !responseEntity.getSearch_words().equals("")) {
                    header_horze_skill_cz.setText(responseEntity.getSearch_words() + "");
                }
                if (horze_skill_cz != null && responseEntity != null && responseEntity.getSearch_words() != null && !responseEntity.getSearch_words().equals("")) {
                    horze_skill_cz.setText(responseEntity.getSearch_words() + "");
                }


                // Filters are pushed to both strips on every response, load-more pages included.
                stickAdapter(skillFilterEntityList);

                headerView.setVisibility(View.VISIBLE);
                // An empty list is added when the response has no categories, yet the header has
                // already been made visible.
                List<ZYListViewItem> running_items = initCampaignListViewItem(skillFilterEntityList, responseEntity, isRefresh);

                mZyBaseAdapter.addItems(running_items);
                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null)
                    setContentShown(true);
            }
        });

    }

    /**
     * stick置顶的Adapter
     */
    private void stickAdapter(final List<SkillFilterEntity> skillFilterEntityList) {
        newHarvestHorzeScroolLayout.setHarvestFilterEntity(skillFilterEntityList);
        newHarvestHorzeScroolLayout.requestUpdateUI();
        newHarvestHorzeScroolLayout.setOnHarvestHorzeSingleClickListner(this);
        headerScrollView.setHarvestFilterEntity(skillFilterEntityList);
        headerScrollView.requestUpdateUI();
        headerScrollView.setOnHarvestHorzeSingleClickListner(this);

        if (skillFilterEntityList != null && skillFilterEntityList.size() > 0) {
            grideviewAdapter = new GridViewAdapter(skillFilterEntityList);
            header_new_harvest_horze_gv.setAdapter(grideviewAdapter);
            new_harvest_horze_gv.setAdapter(grideviewAdapter);


            header_new_harvest_horze_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onHarvestHorzeSingleClick(skillFilterEntityList.get(position));
                }
            });
            new_harvest_horze_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onHarvestHorzeSingleClick(skillFilterEntityList.get(position));

                }
            });

            grideviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Produces rows in this order: one SkillNullItem2, then for each category a SkillNullItem
     * spacer, the title row, a spacer plus a row for each entry, and a closing SkillNullItem2. One
     * category holding an entry without images and one with three images gives 8 rows: N2, N,
     * title, N, no-picture, N, multi-picture, N2. The filter list and isRefresh are not read.
     */
    private List<ZYListViewItem> initCampaignListViewItem(List<SkillFilterEntity> skillFilterEntityList, NewsHarvestResponseJSONModle responseEntity, boolean isRefresh) {
        List<ZYListViewItem> running_items = new ArrayList<ZYListViewItem>();
        List<NewsHarvestCategaryJSONModle> newsHarvestCategaryJSONModles = responseEntity.getEntities();
        // With a null or empty category list, no rows are produced, not even the leading
        // SkillNullItem2.
        if (newsHarvestCategaryJSONModles != null && newsHarvestCategaryJSONModles.size() > 0) {
            running_items.add(getNewsNullItem2());

            for (NewsHarvestCategaryJSONModle newsHarvestCategaryJSONModle : newsHarvestCategaryJSONModles) {
                    List<NewsJSONModel> newsJSONModelList = newsHarvestCategaryJSONModle.getNewsJSONModelList();
                Skill_Top_TitleItem skill_top_titleItem = new Skill_Top_TitleItem();
                skill_top_titleItem.setNewsHarvestCategaryJSONModle(newsHarvestCategaryJSONModle);  //当前分类

                running_items.add(getNewsNullItem());

                running_items.add(skill_top_titleItem);//标题
               // This index is taken after the spacer and the title are added, so index categoryStart - 1
               // points at the title and categoryStart - 2 at the spacer. This is the layout just before the
               // first entry of this category is added.
               int categoryStart = running_items.size();
                for (NewsJSONModel newsJSONModel : newsJSONModelList) {
                    List<String> newsImageURLModels = newsJSONModel.getImages();
                    String type = newsJSONModel.getType();
                    boolean is_ad = newsJSONModel.isIs_ad();
                    // Ad-network entries are matched on type first, so an "IFLYAd" entry never
                    // reaches the promoted branch and never drops the category spacer. Two spacers
                    // precede its row, and loadAdInfo is called with the activity while the rows
                    // are built.
                    if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("IFLYAd")) {
                        running_items.add(getNewsNullItem());
                        SkillAdHubItem skillAdHubItem = new SkillAdHubItem();
                        skillAdHubItem.setNewsJSONModel(newsJSONModel);
                        skillAdHubItem.loadAdInfo(getActivity());
                        running_items.add(getNewsNullItem());
                        running_items.add(skillAdHubItem);

                    } else if (is_ad) {
                        // For a promoted entry, this drops the spacer added just ahead of the
                        // category title. It is dropped only once per category, however many
                        // promoted entries the category holds.
                        if (categoryStart > 1) {
                            // With rows [N2, N, title] the index is 3, so index 1, the spacer, is
                            // removed. Setting the index to 0 then fails the > 1 check for later
                            // promoted entries of the same category.
                            running_items.remove(categoryStart - 2);
                            categoryStart = 0;
                        }
                        // The row type comes from the image count: null or empty gives a
                        // no-picture row, one or two images a single-picture row, and three or
                        // more a multi-picture row. The non-promoted branch below makes the same
                        // choice.
                        if (newsImageURLModels == null) {
                            running_items.add(getNewsNullItem());
                            running_items.add(getNoPictureNewsItem(newsJSONModel));
                        } else if (newsImageURLModels != null && newsImageURLModels.size() == 0) {
                            running_items.add(getNewsNullItem());
                            running_items.add(getNoPictureNewsItem(newsJSONModel));
                        } else if (newsImageURLModels != null && newsImageURLModels.size() > 0) {
                            if (newsImageURLModels.size() < 3) {
                                running_items.add(getNewsNullItem());
                                running_items.add(getSinglePictureNewsItem(newsJSONModel));
                            } else {
                                running_items.add(getNewsNullItem());
                                running_items.add(getMutilePictureNewsItem(newsJSONModel));
                            }
                        }
                    } else if (!is_ad) {
                        if (newsImageURLModels == null) {
                            running_items.add(getNewsNullItem());
                            running_items.add(getNoPictureNewsItem(newsJSONModel));
                        } else if (newsImageURLModels != null && newsImageURLModels.size() == 0) {
                            running_items.add(getNewsNullItem());
                            running_items.add(getNoPictureNewsItem(newsJSONModel));
                        } else if (newsImageURLModels != null && newsImageURLModels.size() > 0) {
                            if (newsImageURLModels.size() < 3) {
                                running_items.add(getNewsNullItem());
                                running_items.add(getSinglePictureNewsItem(newsJSONModel));
                            } else {
                                running_items.add(getNewsNullItem());
                                running_items.add(getMutilePictureNewsItem(newsJSONModel));
                            }
                        }
                    }
                }

            // Closes each category with a SkillNullItem2, so consecutive categories are separated
            // by it plus the next category's spacer.
            running_items.add(getNewsNullItem2());
            }
        }
        return running_items;
    }

    /**
     * Each article-row factory wires the row's TG click to showPop, passing the row itself as the
     * source of the contact number and text, and then attaches the entry model.
     */
    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel newsJSONModel) {
        final SinglePictureNewsItem singlePictureNewsItem = new SinglePictureNewsItem();
        singlePictureNewsItem.setOnTGClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v, singlePictureNewsItem);
            }
        });
        singlePictureNewsItem.setNewsJSONModel(newsJSONModel);
        return singlePictureNewsItem;
    }

    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel newsJSONModel) {
        final MutilePictureNewsItem mutilePictureNewsItem = new MutilePictureNewsItem();
        mutilePictureNewsItem.setOnTGClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v, mutilePictureNewsItem);
            }
        });
        mutilePictureNewsItem.setNewsJSONModel(newsJSONModel);
        return mutilePictureNewsItem;
    }

    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel newsJSONModel) {
        final NoPictureNewsItem noPictureNewsItem = new NoPictureNewsItem();
        noPictureNewsItem.setOnTGClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v, noPictureNewsItem);
            }
        });
        noPictureNewsItem.setNewsJSONModel(newsJSONModel);
        return noPictureNewsItem;
    }

    /**
     * Every call returns a new spacer, since each spacer is its own row in the adapter.
     */
    private SkillNullItem getNewsNullItem() {
        return new SkillNullItem();
    }

    private SkillNullItem2 getNewsNullItem2() {
        return new SkillNullItem2();
    }

    /**
     * Any row tap first collapses both expanded grids and the overlay, then acts on the row type;
     * rows of other types only get that collapse and the tap event.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new_harvest_horze_rl.setVisibility(View.GONE);
        new_harvest_horze_gv.setVisibility(View.GONE);

        header_new_harvest_horze_rl.setVisibility(View.GONE);
        header_new_harvest_horze_gv.setVisibility(View.GONE);
        stick_back.setVisibility(View.GONE);
        Object object = parent.getAdapter().getItem(position);
        MobclickAgent.onEvent(getActivity(), "skill_list_tap");
        if (object instanceof NewsListViewItem) {
            NewsListViewItem newsListViewItem = (NewsListViewItem) object;
            NewsJSONModel newsJSONModel = newsListViewItem.getNewsJSONModel();

            if (newsJSONModel.isIs_ad()) {
                MobclickAgent.onEvent(getContext(), "new_ziya_h_s", "钓技广告点击");
                String url_ad = newsJSONModel.getUrl();
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                boolean handled = promotionURLHandler.shouldOverrideUrlLoading(url_ad);    //跳转指定页
                if (handled) {
                    HandleOpenUrlUtils.handleOpenUrl(getContext(), promotionURLHandler);
                } else {
                    PromotionWebViewActivity.launchActivity(getContext(), url_ad);
                }
            } else {
                // Plain articles are marked read on the model and through NewsModel before
                // opening, and the adapter is notified so the row can redraw as read.
                String news_id = newsJSONModel.getId();
                String url = newsJSONModel.getUrl();
                newsJSONModel.setIsRead(true);
                mZyBaseAdapter.notifyDataSetChanged();
                NewsModel.markNewsAsLooked(news_id);
                PromotionWebViewActivity.launchActivity(getActivity(), url);
                MobclickAgent.onEvent(getContext(), "new_ziya_h_s", "单条钓技点击");
            }


        } else if (object instanceof SkillAdHubItem) {
            SkillAdHubItem skillAdHubItem = (SkillAdHubItem) object;
            AdHubViewModel.NBNativeAdResponse nativeAdResponse = skillAdHubItem.getNativeAdResponse();
            skillAdHubItem.getAdId();
            // Ad-network rows forward both the click and the touch to the loaded native ad; if no
            // ad response is present, the tap does nothing more.
            if (nativeAdResponse != null) {
                nativeAdResponse.onClick(view);
                nativeAdResponse.setOnTouch(view);
                MobclickAgent.onEvent(getContext(), "new_ziya_h_s", "钓技广告点击");
            }
        } else if (object instanceof Skill_Top_TitleItem) {
            // Title rows open the category page with the category's id and title; the title is
            // also sent as the event label.
            Skill_Top_TitleItem skill_top_titleItem = (Skill_Top_TitleItem) object;
            String refrence_id = skill_top_titleItem.getNewsHarvestCategaryJSONModle().getId();
            String title = skill_top_titleItem.getNewsHarvestCategaryJSONModle().getTitle();
            NewHaiDiaoActivity.launchActivity(getContext(), refrence_id, title);
            MobclickAgent.onEvent(getContext(), "new_ziya_h_s_b", title);
        }
    }



    /**
     * Requests the next page only when isAllowedRequest is open, articleProperty is "article" and
     * the view model reports more data. Flipping the flag closes the gate until obtainData's
     * callback reopens it, so repeated last-item reports during a load do not stack requests. The
     * page request reuses the current filter code.
     */
    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest)
            if (!TextUtils.isEmpty(this.articleProperty)) {
                if (articleProperty.equalsIgnoreCase("article")) {
                    if (newsViewModel.hasMore()) {
                        isAllowedRequest = !isAllowedRequest;
                        obtainData(code, false);
                        // 显示正在加载更多
                        showListViewLoadingView();
                    } else {
                        return;
                    }
                }
            }
    }

    /**
     * With no loading row present, it only notifies the adapter.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the loading row, reusing the existing object if there is one, and scrolls the list
     * by loading_item_height over 100 ms.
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
        super.onDestroy();
    }


    protected void onInvisible() {

    }

    /**
     * Delegates the pull-down decision to ZYDefaultHandler.checkContentCanBePulledDown.
     */
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Every refresh reloads with the current filter code. The dialog flag is cleared only after
     * obtainData has read it, so it affects just this one refresh.
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        obtainData(code, true);
        isShouldShowLoadingDialog = false;
    }

    /**
     * Handles taps from both strips and both grids. Taps during a fling are dropped; otherwise the
     * list is first scrolled to Consts.SkillFragmentStickIndex, whatever object was tapped.
     */
    @Override
    public void onHarvestHorzeSingleClick(Object object) {
        if (shouldInterceptionClick)
            return;
        mListViewLayout.startQuickBackToHorezItem(Consts.SkillFragmentStickIndex);
        if (object instanceof SkillFilterEntity) {
            new_harvest_horze_rl.setVisibility(View.GONE);
            new_harvest_horze_gv.setVisibility(View.GONE);

            header_new_harvest_horze_rl.setVisibility(View.GONE);
            header_new_harvest_horze_gv.setVisibility(View.GONE);
            stick_back.setVisibility(View.GONE);

            SkillFilterEntity entity = (SkillFilterEntity) object;
            if (entity != null) {
                if (entity.getUrl() != null && !entity.getUrl().equals("")) {
                    // Web filters (any URL starting with "http", "https" included) open a page and
                    // leave the code unchanged; a URL that fails to parse is only logged.
                    if (entity.getUrl().startsWith("http")) {
                        try {
                            String url = entity.getUrl();
                            URL u = new URL(url);
                            String path = u.getPath();
                            // Only the path "/video/channels", ignoring case, uses
                            // PromotionCopyWebViewActivity; every other web path uses
                            // PromotionWebViewActivity.
                            if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase("/video/channels")) {
                                PromotionCopyWebViewActivity.launchActivity(getContext(), url);
                            } else {
                                PromotionWebViewActivity.launchActivity(getContext(), url);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {

                        // The code is whatever follows the last "=": "type?code=12" gives "12".
                        // With no "=", lastIndexOf returns -1 and substring(0) keeps the whole
                        // URL.
                        int index = entity.getUrl().lastIndexOf("=");
                        code = entity.getUrl().substring(index + 1);

                        // code is overwritten before this check, so a repeated tap still leaves
                        // code set, just without a reload. The comparison ignores case, so "AB"
                        // after "ab" is also skipped.
                        if (tempCode.equalsIgnoreCase(code)) {
                            return;
                        }

                        tempCode = code;
                        // A new filter reloads at once through onRefreshBegin, with a progress
                        // view; the frame argument is not read there.
                        isShouldShowLoadingDialog = true;
                        onRefreshBegin(null);
                        MobclickAgent.onEvent(getContext(),"new_ziya_h_s_a",entity.getValue());
                    }
                }
            }
        }
    }

    /**
     * Only stores the list's latest answer.
     */
    @Override
    public void onListViewShouldShowAutoRefreshListener(boolean isShouldShowAutoRefresh) {
        this.isShouldShowAutoRefresh = isShouldShowAutoRefresh;
    }

    /**
     * Bridges the other strip's listener interface to the single-argument handler; the layout
     * argument is dropped.
     */
    @Override
    public void onHarvestHorzeSingleClick(Object object, ZYHarvestHorzeSingleLayout layout) {
        onHarvestHorzeSingleClick(object);
    }

    /**
     * Only position 0 acts: it scrolls to the top and starts an auto refresh. Other positions are
     * ignored.
     */
    public void onTopSingleClickCallBack(int positon) {
        if (positon == 0) {
            if (mListViewLayout != null) {
                mListViewLayout.startQuickBackToTop();
                mListViewLayout.setAutoRefresh();
            }
        }
    }

    /**
     * 筛选项网格的Adapter
     */

    private class GridViewAdapter extends BaseAdapter {

        /**
         * Holds the list passed in by stickAdapter; one instance is shared by both grids, so both
         * show the same entries and selection.
         */
        private List<SkillFilterEntity> harvestFilterEntities;

        public GridViewAdapter(List<SkillFilterEntity> harvestFilterEntities) {
            this.harvestFilterEntities = harvestFilterEntities;
        }

        @Override
        public int getCount() {
            return harvestFilterEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return harvestFilterEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the ViewHolde tag, so findViewById runs only for newly
         * inflated cells.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolde viewHolde = null;
            if (convertView == null) {
                viewHolde = new ViewHolde();
                convertView = View.inflate(getActivity(), R.layout.gridview_item_filter, null);

                viewHolde.textView = (TextView) convertView.findViewById(R.id.grid_item_tv);

                convertView.setTag(viewHolde);
            } else {
                viewHolde = (ViewHolde) convertView.getTag();
            }

            SkillFilterEntity harvestFilterEntity = (SkillFilterEntity) getItem(position);
            String key_name = harvestFilterEntity.getValue();
            int is_selected = harvestFilterEntity.getSelected();
            viewHolde.textView.setText(key_name);
            // A getSelected() value of exactly 1 draws the label blue and bold; any other value
            // draws it dark grey and normal. Both branches set color and typeface, so reused cells
            // never keep a stale style.
            if (is_selected == 1) {
                viewHolde.textView.setTextColor(0xFF039BFB);
                viewHolde.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolde.textView.setTextColor(0xFF333333);
                viewHolde.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            return convertView;
        }

        public class ViewHolde {
            TextView textView;

        }
    }

    private void dismissProgressView() {
        if (showProgressView != null) {
            showProgressView.dismiss();
        }
        if (showProgressView != null && showProgressView.isShowing())
            showProgressView.dismiss();
    }

    /**
     * A HarvestRefreshEvent scrolls to the top and starts an auto refresh, but only in a fragment
     * last marked visible to the user whose views exist.
     */
    public void onEventMainThread(HarvestRefreshEvent event) {
        if (mIsVisibleToUser) {
            if (mListViewLayout != null) {
                mListViewLayout.startQuickBackToTop();
                mListViewLayout.setAutoRefresh();
            }
        }
    }
    /**
     * True when the first visible list position is 0 or 1; the close button and the overlay then
     * hide the sticky bar too.
     */
    private boolean isHideStick;
    /**
     * Builds a new popup on each call from pop_list, filled with the contact number and popup text
     * from the row's model.
     */
    public void showPop(View view, final NewsListViewItem noPictureNewsItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View pop_view = inflater.inflate(R.layout.pop_list, null);
        ImageView iv = (ImageView) pop_view.findViewById(R.id.tgrx_tv);
        TextView tv = (TextView) pop_view.findViewById(R.id.tgrx_tv1);
        TextView tv2 = (TextView) pop_view.findViewById(R.id.tgrx_tv2);

        NewsJSONModel newsJSONModel = noPictureNewsItem.getNewsJSONModel();
        final String contact_number = noPictureNewsItem.getNewsJSONModel().getContact_number();
        String pop_text = noPictureNewsItem.getNewsJSONModel().getPop_text();

        tv.setText(contact_number);
        tv2.setText(pop_text);
        // Dialing needs a SIM, checked through AppUtils.hasSimCard; without one a toast is shown.
        // Any exception while starting the call is swallowed, and the popup is then dismissed
        // either way.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 检查是否有sim卡
                    if (AppUtils.hasSimCard(getActivity())) {
                        String number = contact_number;
                        // 拨打这个电话号码
                        Intent intent = new Intent(
                                Intent.ACTION_CALL, Uri.parse("tel:"
                                + number));
                        getActivity().startActivity(intent);

                    } else {
                        Toast.makeText(getActivity(), "未找到手机卡",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
                mPw.dismiss();
            }
        });

        // Tapping the text opens SttActivity and closes the popup.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SttActivity.launchActivity(getActivity());
                mPw.dismiss();
            }
        });

        // The popup is sized to its content, which calculatePopWindowPos also measures to place
        // it.
        mPw = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popwindow是否具有点击外围消失的功能
        mPw.setOutsideTouchable(true);
        //设置popwindow可获得焦点
        mPw.setFocusable(true);
        //允许popwindow超出屏幕边界
        mPw.setClippingEnabled(false);
        mPw.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent background, so only pop_view's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPw.setBackgroundDrawable(dw);
        int[] pos = calculatePopWindowPos(view, pop_view);
        // Placed from the screen's top-left corner, 32 px left of the computed x.
        mPw.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0] - 32, pos[1]);
    }


    /**
     * Right-aligns the popup to the screen and puts it below the anchor, or above it when the
     * space under the anchor is less than the popup's height. Example: on a 1080 by 1920 screen,
     * with the anchor top at 1700 and 60 high and a popup of 300 by 200, the space below is 160,
     * less than 200. The result is x 780, y 1500, and showPop then uses x 748.
     */
    private static int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);//取坐标(x轴,y轴)
        final int anchorHeight = anchorView.getHeight();//获取视图的高度px
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // Measured with UNSPECIFIED specs so the content reports its unconstrained size before it
        // is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();//popwindow临时高度
        final int contentWidth = contentView.getMeasuredWidth();//popwindow临时宽度
        final boolean onTop = screenHeight - anchorLoc[1] - anchorHeight < contentHeight; // 如果下方空间不够，则放上面
        if (onTop) {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] - contentHeight;
        } else {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 获取手机屏幕的高度px
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width in pixels of the display that the context's resources describe.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Y positions from the list's touch listener; down_y is set only on ACTION_DOWN.
     */
    private float move_y;
    private float down_y;
    private int lastHorzeScroolX;


    /**
     * Shared by the "more" and close buttons of both strip copies; each pair shares a view id, so
     * one case serves both copies.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.new_harvest_horze_guanbi://点击关闭按钮
                new_harvest_horze_rl.setVisibility(View.GONE);
                new_harvest_horze_gv.setVisibility(View.GONE);

                header_new_harvest_horze_rl.setVisibility(View.GONE);
                header_new_harvest_horze_gv.setVisibility(View.GONE);
                stick_back.setVisibility(View.GONE);

                // Near the top the sticky bar is hidden as well, leaving only the header's strip.
                if (isHideStick){
                    stickyLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.new_harvest_horze_more://点击展开更多
                // If the bar was slid away, a zero-length animation snaps it back before the grid
                // opens. The header copy's "more" button also opens the sticky grid, not the
                // header's own grid.
                if (mIsTitleHide){
                    animator = ObjectAnimator.ofFloat(stickyLayout, "translationY", new float[]{-800f,0f});
                    animator.setDuration(0).start();
                    mIsTitleHide = false;
                }
                stickyLayout.setVisibility(View.VISIBLE);
                new_harvest_horze_rl.setVisibility(View.VISIBLE);
                new_harvest_horze_gv.setVisibility(View.VISIBLE);
                stick_back.setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * Base fragment for a pull-to-refresh catch feed. It fills one adapter with rows built from a
 * CatchesEntityResponse and sends taps on banners, shortcuts, notices and feed rows to activities
 * or web views. onCreateView must run first: it wires the list, adapter, footer and listeners,
 * then sets isPrepared. All three ReloadData overloads pass into ReloadDataEquitment, which resets
 * the rows or appends to them. The refresh layout calls back through the ZYHandler and ZYUIHandler
 * methods to swing or hide harvestYGIv and to end each refresh after 300 ms, and login-gated taps
 * go through the UserOperationSingle listener.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.domain.catches.HarvestLatestNotice;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewsAndNearItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewsAndNearItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestTopItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestHorzeScrollItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestInfoItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestTopItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestTopItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItem;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeSingleLayout;
import com.cyririo.zyfish.mvp.view.activity.BeInterestedActivity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.widget.SwingAnimation;
import com.cyririo.zyfish.promotion.PromotionCopyWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.GongLueFragmentActivity;
import com.cyririo.zyfish.ui.JiShiFragmentActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.NewFishMenActivity;
import com.cyririo.zyfish.ui.YouDiaoFragmentActivity;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyrefresh.ZYFishListViewAvatarRefreshLayout;
import com.cyririo.zyrefresh.indicator.ZYIndicator;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.cyririo.zyrefresh.uihandle.ZYUIHandler;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class FollowBaseFragment extends HarvestCommonFragment implements AdapterView.OnItemClickListener, BannerItemLayout.OnBannerItemClickListener, CatchesNewsAndNearItemLayout.OnNewestAndNearByClickListner, ZYHandler, ZYListViewLastItemVisibleListener, HarvestTopItem.OnSelectHarvestItemClickListener, NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener, NewHarvestTopItemLayout.OnNewHarvestTopItemClickListener, NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener, NewShortCutItemLayout.OnNewShortCutItemClickListener, ZYUIHandler {
    /**
     * When true, onUIReset starts the swing animation on harvestYGIv and onUIRefreshPrepare stops
     * it and hides the image; when false, refresh callbacks leave the image alone.
     */
    protected boolean shouldShowYGImage = false;
    /**
     * Read only in onUIRefreshComplete: a finished refresh opens BeInterestedActivity only while
     * this is true and isFirst is false.
     */
    protected boolean mIsVisibleToUser = false;


    /**
     * 关注列表ListView
     */
    protected ZYFishListViewAvatarRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    protected SubCatchesBaseAdapter mNewestBaseAdapter;
    protected View mContentView;
    protected boolean isFirst;
    /**
     * Set to true at the end of onCreateView, so it marks that the list, adapter and footer exist.
     */
    protected  boolean isPrepared;

    protected boolean isFirstLoad;
    protected RelativeLayout generalFollowNoLoginIv;
    protected ImageView harvestYGIv;
    protected TextView harvestFollowTipTv;
    protected ImageView backToTop;
    /**
     * One-shot flag: the next ReloadDataEquitment adds a FishMenTopItem after the SkillNullItem
     * and then resets this to false.
     */
    public boolean isNeedAddNullTopItem = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the pixel format of the whole hosting activity's window, not only this
        // fragment's views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Delegates to the refresh layout's setContentShow; before onCreateView the layout is null and
     * nothing happens.
     */
    protected void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mContentView = inflater.inflate(R.layout.follow_newest_fragment, container, false);
        mListViewLayout = (ZYFishListViewAvatarRefreshLayout) mContentView.findViewById(R.id.zyfish_follow_recycleview_layout);
        //listview底部加载滚动图
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null);
        backToTop = (ImageView) mContentView.findViewById(R.id.back_to_top);
        harvestYGIv = (ImageView) mContentView.findViewById(R.id.harvest_yg_iv);
        harvestFollowTipTv = (TextView) mContentView.findViewById(R.id.harvest_follow_tip_tv);
        generalFollowNoLoginIv = (RelativeLayout) mContentView.findViewById(R.id.general_follow_no_login_iv);

        // Starts the login flow through UserOperationSingle; all three callbacks are empty, so
        // after login nothing further happens from this tap.
        generalFollowNoLoginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOperationSingle.getInstance().setUserOperationListner(getContext(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                    }

                    @Override
                    public void onUserOperationFail() {
                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
            }
        });
        // Registers this fragment both as the refresh handler (checkCanDoRefresh, adapter and list
        // getters) and as the UI handler that receives onUIReset, onUIRefreshBegin and the other
        // refresh-state callbacks.
        mListViewLayout.setZYHandle(this);
        mListViewLayout.addPtrUIZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();

        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    CommonUtil.isWifiConnected(getActivity());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll callbacks repeat for the same first visible row; mFirstVisible keeps the
                // last one seen so those repeats return early.
                if (mFirstVisible == firstVisibleItem)
                    return;
                mFirstVisible = firstVisibleItem;


            }

        });
        mNewestBaseAdapter = new SubCatchesBaseAdapter(getActivity());
        // Adding the footer before setAdapter makes ListView wrap the adapter in a
        // header/footer-aware adapter. Removing the footer right away keeps that wrapper, so
        // showListViewLoadingView can add the footer again later.
        mNewestListView.addFooterView(footView, null, false);
        mNewestListView.setAdapter(mNewestBaseAdapter);
        mNewestListView.removeFooterView(footView);
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        mNewestListView.setOnItemClickListener(this);
        isPrepared = true;
        return mContentView;
    }

    public void ReloadData(CatchesEntityResponse catchesEntityResponse){
        // Filter header on, no spacer cell, and notices allowed.
        ReloadDataEquitment(catchesEntityResponse, false, false, true);
    }

    public void ReloadData(CatchesEntityResponse catchesEntityResponse, boolean hasFilterHorze) {
        // Same as the one-argument form, except the caller chooses whether the shortcut and notice
        // header block is built on a reset load.
        ReloadDataEquitment(catchesEntityResponse, false, false, hasFilterHorze);

    }

    /**
     * @param catchesEntityResponse
     * @param hasFilterHorze        是否有头部过滤tag
     * @param isEquitment           为true时不添加资讯项
     */
    public void ReloadData(CatchesEntityResponse catchesEntityResponse, boolean hasFilterHorze, boolean isEquitment) {
        // Only this overload passes isHaveNullCell true, so on a reset load a CatchesNullItem
        // spacer follows the header block.
        ReloadDataEquitment(catchesEntityResponse, true, isEquitment, hasFilterHorze);
    }


    /**
     * Rows reach the adapter in this order: SkillNullItem, optional FishMenTopItem, optional
     * BannerItem, then on a reset load the shortcut and notice block and the spacer, and last the
     * feed rows. Example: direction 34, one banner, notices present, hasFilterHorze true,
     * isEquitment false, isHaveNullCell true gives SkillNullItem, BannerItem, NewShortCutItem,
     * CatchesNullItem, NewHarvestInfoItem, CatchesNullItem, then the feed.
     */
    public void ReloadDataEquitment(CatchesEntityResponse catchesEntityResponse, boolean isHaveNullCell, boolean isEquitment, boolean hasFilterHorze) {

        // Only a response whose refresh direction is 34 clears the adapter. Any other direction
        // keeps the current rows and adds the new ones, including another SkillNullItem and, when
        // banners come back, another BannerItem.
        if (catchesEntityResponse.getRefreshDirection() == 34) {
            mNewestBaseAdapter.removeAllItems();
        }
        SkillNullItem skillNullItem=new SkillNullItem();
        mNewestBaseAdapter.insertItem(skillNullItem);
        if (isNeedAddNullTopItem){
            FishMenTopItem fishMenTopItem=new FishMenTopItem();
            mNewestBaseAdapter.insertItem(fishMenTopItem);
            isNeedAddNullTopItem=false;
        }
        // Data has arrived, so the loading footer added by showListViewLoadingView comes off
        // before new rows go in.
        hideListViewLoadingView();
        List<CatcheBannerEntity> catcheBannerEntityList = catchesEntityResponse.getBanners();
        // A null or empty banner list adds no banner row at all.
        if (catcheBannerEntityList != null && catcheBannerEntityList.size() > 0) {
            BannerItem bannerItem = listItemWithBannerListItem(catcheBannerEntityList);
            mNewestBaseAdapter.insertItem(bannerItem);
        }
        // The shortcut and notice header and the spacer cell are built only on a reset load, so
        // appended pages never repeat them.
        if (catchesEntityResponse.getRefreshDirection() == 34) {
            if (hasFilterHorze) {
                List<ZYListViewBaseItem> listViewItemTopAndInfoAndHorzeItem = listItemWithTopAndInfoAndHorzeItem(catchesEntityResponse, isEquitment);
                mNewestBaseAdapter.addItems(listViewItemTopAndInfoAndHorzeItem);
            }

            if (isHaveNullCell) {
                CatchesNullItem catchesNullItem = new CatchesNullItem();
                mNewestBaseAdapter.insertItem(catchesNullItem);
            }
        }

        // Feed rows always go after every header row, and the single notifyDataSetChanged below
        // covers all the inserts made in this method.
        List<ZYListViewBaseItem> listViewBaseItem = initCreateAllListViewBaseItems(catchesEntityResponse, isEquitment, null);
        mNewestBaseAdapter.addItems(listViewBaseItem);
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    /**
     * @param catchesEntityResponse
     * @return 渔获头部topitem+newinfoitem
     */
    private List<ZYListViewBaseItem> listItemWithTopAndInfoAndHorzeItem(CatchesEntityResponse catchesEntityResponse,boolean isEquitment) {

        List<HarvestLatestNotice> harvestLatestNotices = catchesEntityResponse.getHarvestLatestNotices();

        List<ZYListViewBaseItem> listViewBaseItems = new ArrayList<>();
        List<ZYListViewBaseItem> newHarvestTopItem = listItemWithHarvestTopItem(catchesEntityResponse,isEquitment);
        listViewBaseItems.addAll(newHarvestTopItem);

        // With isEquitment true, only the shortcut row is returned: no divider and no notice row.
        if (!isEquitment) {
            // The CatchesNullItem divider is added only together with a non-empty notice list, so
            // an empty list leaves no stray divider.
            if (harvestLatestNotices != null && harvestLatestNotices.size() > 0) {
                //分割view
                listViewBaseItems.add(new CatchesNullItem());
                List<ZYListViewBaseItem> newHarvestInfoItem = listItemWithHarvestInfoItem(harvestLatestNotices);
                listViewBaseItems.addAll(newHarvestInfoItem);
            }
        }
        return listViewBaseItems;
    }

    /**
     * Always returns a one-element list: a NewShortCutItem holding the response's shortcut list as
     * given (even when null), with this fragment as its click listener.
     */
    private List<ZYListViewBaseItem> listItemWithHarvestTopItem(CatchesEntityResponse catchesEntityResponse,boolean isEquitment) {

        List<ZYListViewBaseItem> listViewBaseItems = new ArrayList<>();
        /*新渔获页面头部item*/
        NewShortCutItem newShortCutItem = new NewShortCutItem();
        List<ShortcutCommonEntity> harvestShortcutList = catchesEntityResponse.getHarvestShortcutList();

        newShortCutItem.setShortcutCommonEntityList(harvestShortcutList);
        newShortCutItem.setOnNewShortCutItemClickListener(this);

        listViewBaseItems.add(newShortCutItem);
        return listViewBaseItems;
    }

    /**
     * The whole notice list goes into one NewHarvestInfoItem; its taps come back through
     * onNewHarvestInfoItemClick.
     */
    private List<ZYListViewBaseItem> listItemWithHarvestInfoItem(List<HarvestLatestNotice> harvestLatestNotices) {
        /*newinfoitem*/
        List<ZYListViewBaseItem> listViewBaseItems = new ArrayList<>();
        NewHarvestInfoItem newHarvestInfoItem = new NewHarvestInfoItem();
        newHarvestInfoItem.setOnNewHarvestInfoItemClickListener(this);
        newHarvestInfoItem.setHarvestLatestNotice(harvestLatestNotices);
        listViewBaseItems.add(newHarvestInfoItem);
        return listViewBaseItems;
    }

    private List<ZYListViewBaseItem> listItemWithHarvestHorzeScroolItem(List<HarvestFilterEntity> harvestFilterShortcutList) {
        List<ZYListViewBaseItem> listViewBaseItems = new ArrayList<>();
        /*渔获页面头部选项item*/
        NewHarvestHorzeScrollItem newHarvestHorzeScrollItem = new NewHarvestHorzeScrollItem();
        listViewBaseItems.add(newHarvestHorzeScrollItem);
        return listViewBaseItems;
    }

    //newesttitleitem
    private List<ZYListViewBaseItem> listItemWithBoutiqueListItem() {
        List<ZYListViewBaseItem> listViewBaseItems = new ArrayList<>();
        CatchesNewsAndNearItem newsAndNearItem = new CatchesNewsAndNearItem();
        newsAndNearItem.setOnNewestAndNearByClickListner(this);

        listViewBaseItems.add(newsAndNearItem);

        return listViewBaseItems;
    }

    /**
     * Protected so subclasses can build banner rows the same way; taps on the banner reach
     * onBannerItemClick.
     */
    protected BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> catcheBannerEntityList) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setBannerEntityList(catcheBannerEntityList);
        bannerItem.setOnBannerItemClickListener(this);
        return bannerItem;

    }

    /**
     * Only two row types react: a CatchesListViewItem with a non-empty entity id opens the catch
     * detail, and a CampaignItem with an entity opens its redirect URL in
     * PromotionWebViewActivity. Every other row type is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZYListViewItem zyListViewItem = (ZYListViewItem) mNewestBaseAdapter.getItem(position);
        if (zyListViewItem instanceof CatchesListViewItem) {
            CatchesEntity catchesEntity = ((CatchesListViewItem) zyListViewItem).getCatchesEntity();
            if (catchesEntity != null && !TextUtils.isEmpty(catchesEntity.getId())) {
                String id1 = catchesEntity.getId();

                HarvestDetailFragmentActivity.launchActivity(getActivity(), id1);
            }
        } else if (zyListViewItem instanceof CampaignItem) {
            CampaignItem campaignItem = (CampaignItem) zyListViewItem;
            if (campaignItem.getCampaignEntity() != null) {
                String redirectUrl = campaignItem.getCampaignEntity().getRedirectUrl();

                PromotionWebViewActivity.launchActivity(getActivity(), redirectUrl);
            }
        }
    }

    private View footView;

    /**
     * Safe to call when the footer is not attached; ListView's removeFooterView then returns false
     * and changes nothing.
     */
    protected void hideListViewLoadingView() {
        if (footView != null) {
            mNewestListView.removeFooterView(footView);
        }
    }

    /**
     * Adds the loading footer and scrolls down by one loading-item height over 100 ms, so the
     * spinner moves into view while the next page loads.
     */
    protected void showListViewLoadingView() {
        if (footView != null) {
            mNewestListView.addFooterView(footView, null, false);
        }
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    /**
     * 用来添加空类型
     */
    public void addNullView() {
        // Posted so the height is read after layout, when getHeight is no longer 0; the
        // getActivity check skips the work if the fragment has been detached in the meantime.
        mNewestListView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    //计算mListview+null的总高度
                    listViewHeight = mNewestListView.getHeight();
                    // headerNum 1 leaves adapter position 0 out of the sum.
                    int listViewItemTotalHeight = getLastTotalHeight(mNewestBaseAdapter, 1, listViewHeight);
                    //比较两者的高度
                    CatchesAddNullItem addNullItem = new CatchesAddNullItem();
                    addNullItem.setBackGroudColor(getResources().getColor(R.color.activity_background));
                    // Example: a list 1600 px high with 900 px of rows, and 45 dp at density 3
                    // (135 px), gives a 565 px filler row. When the rows fill the list,
                    // getLastTotalHeight returns the list height, the result is negative, and no
                    // filler is added.
                    int leftNullHeight = listViewHeight - listViewItemTotalHeight - DisplayUtils.dip2px(getActivity(), 45);
                    if (leftNullHeight > 0) {
                        addNullItem.setNullViewHeight(leftNullHeight);
                        mNewestBaseAdapter.insertItem(addNullItem);
                        mNewestBaseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Same formula as addNullView, but it runs right away rather than posted, and it may return a
     * negative value; it returns 0 only when the fragment has no activity.
     */
    protected int getNullViewHeight() {
        int listViewHeight = mNewestListView.getHeight();
        int listViewItemTotalHeight = getLastTotalHeight(mNewestBaseAdapter, 1, listViewHeight);
        if (getActivity() != null) {
            return listViewHeight - listViewItemTotalHeight - DisplayUtils.dip2px(getActivity(), 45);
        } else return 0;
    }

    /**
     * listViewHeight is written by addNullView; mFirstVisible tracks the last first-visible row
     * reported by the scroll listener.
     */
    private int listViewHeight, mFirstVisible;

    /**
     * 计算listview的总高度
     *
     * @param adapter
     * @return
     */
    private int getLastTotalHeight(ZYBaseAdapter adapter, int headerNum, int listViewHeight) {
        // Sums measured row heights from headerNum onward and stops as soon as the sum reaches
        // listViewHeight, returning that cap. Example: cap 1000 and rows of 400 each give 400,
        // 800, 1200, so it returns 1000 after three rows.
        int totalHeight = 0;
        View listItem;
        for (int position = headerNum; position < adapter.getCount(); position++) {
            // No convertView is passed, so a new view is built for each position; the early return
            // limits how many get built.
            listItem = adapter.getView(position, null, mNewestListView);  //计算子项View 的宽高
            // A width spec of 0 means UNSPECIFIED with size 0, so both dimensions are measured
            // without limits.
            listItem.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
            if (totalHeight >= listViewHeight)
                return listViewHeight;
        }
        return totalHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onBannerItemClick(BannerItem bannerItem, int position) {
        // position indexes the banner's own entity list; a null entry makes the tap do nothing.
        final CatcheBannerEntity catcheBannerEntity = bannerItem.getBannerEntityList().get(position);

        if (catcheBannerEntity != null) {
            final boolean shouldLogin = catcheBannerEntity.isShouldLogin();
            final boolean duiBa = catcheBannerEntity.isDuiBa();

            // Login-gated banners run their action from the login callbacks, through
            // onWebViewOperation. A failed login does nothing.
            if (shouldLogin) {
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {

                        onWebViewOperation(duiBa, catcheBannerEntity);
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(duiBa, catcheBannerEntity);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

            } else if (duiBa) {
                startCreditActivity(catcheBannerEntity.getOnClickUrl());
            } else {
                MobclickAgent.onEvent(getActivity(), "bannerClick");
                PromotionURLHandler promotionURLHandler=new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                String redirctUrl = catcheBannerEntity.getOnClickUrl();
                // When the handler, set up with the exec prefix, accepts the URL,
                // HandleOpenUrlUtils acts on it inside the app; any other URL opens in
                // PromotionWebViewActivity.
                if (promotionURLHandler.shouldOverrideUrlLoading(redirctUrl)) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                } else {
                    PromotionWebViewActivity.launchActivity(getActivity(), redirctUrl);
                }
            }

        }

    }

    /**
     * Same routing as the non-login branch of onBannerItemClick, run after the login check passes.
     */
    private void onWebViewOperation(boolean duiBa, CatcheBannerEntity catcheBannerEntity) {
        if (duiBa) {
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        } else {
            MobclickAgent.onEvent(getActivity(), "bannerClick");
            PromotionURLHandler promotionURLHandler=new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            String redirctUrl = catcheBannerEntity.getOnClickUrl();
            if (promotionURLHandler.shouldOverrideUrlLoading(redirctUrl)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(), redirctUrl);
            }

        }
        // Clears the singleton listener, so later login events don't run this banner's action
        // again.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Opens CreditActivity with a white nav bar, a black title (both ARGB hex strings) and the
     * banner URL as the "url" extra.
     */
    private void startCreditActivity(String redictUrl) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);

        intent.putExtra("navColor", "#ffffffff");

        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", redictUrl);
        startActivity(intent);
    }

    @Override
    public void onNewestClick() {
        // Each entry point logs its own analytics event; the type string passed next picks which
        // list NewestAndNearByActivty shows.
        MobclickAgent.onEvent(getActivity(), "harvest_great_1");
        NewestAndNearByActivty.launchActivity(getActivity(), "newest_type");
    }

    @Override
    public void onNearByClick() {
        MobclickAgent.onEvent(getActivity(), "harvest_near_1");
        NewestAndNearByActivty.launchActivity(getActivity(), "nearby_type");
    }

    @Override
    public void onSuggestByClick() {
        MobclickAgent.onEvent(getActivity(), "harvest_recommend_1");
        // Suggested list requires login. Both success and already-logged-in open it and clear the
        // listener; a failed login leaves the listener in place.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                NewestAndNearByActivty.launchActivity(getActivity(), "suggest_type");
                UserOperationSingle.getInstance().cleanUserOperationListner();

            }

            @Override
            public void onUserAleadyLoggin() {
                NewestAndNearByActivty.launchActivity(getActivity(), "suggest_type");
                UserOperationSingle.getInstance().cleanUserOperationListner();

            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }


    @Override
    public ZYBaseAdapter getSubAdapterObject() {
        // The refresh layout gets the adapter and list from these two getters, which return null
        // before onCreateView.
        return mNewestBaseAdapter;
    }

    @Override
    public ZYFishListView getSubZYFishListView() {
        return mNewestListView;
    }

    @Override
    public void onUIReset(ZYFrameLayout zyFishFrameLayout) {
        // Called when the pull header returns to rest, which restarts the swinging image.
        if (shouldShowYGImage) {
            startYGAnimation();
        }
    }

    @Override
    public void onUIRefreshPrepare(ZYFrameLayout zyFishFrameLayout) {
        // A new pull is starting, so the swinging image is stopped and hidden until the reset.
        if (shouldShowYGImage) {
            removeAnimationAndGone();
        }
    }

    @Override
    public void onUIPositionChange(ZYFrameLayout frame, boolean isUnderTouch, byte status, ZYIndicator indicator) {

    }

    @Override
    public void onUIRefreshBegin(ZYFrameLayout zyFishFrameLayout) {
        // A Handler created here uses the main looper, since refresh callbacks come on the UI
        // thread; the refresh ends 300 ms after it begins, whatever this fragment's data loading
        // is doing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoadingRefresh();
            }
        }, 300);
    }

    public void stopLoadingRefresh() {
        // The null check lets a delayed call arrive before the layout exists without failing.
        if (mListViewLayout != null) {
            mListViewLayout.stopRefreshComplete();
        }
    }

    @Override
    public void onUIRefreshComplete(ZYFrameLayout zyFishFrameLayout) {
        // Fires after every completed refresh while the fragment is visible and isFirst is false.
        if (mIsVisibleToUser&&!isFirst)
        BeInterestedActivity.launchActivity(getContext());
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View zyFishListView, View zyFishSubHeadView) {
        // Pull-to-refresh is allowed only when the list content can't scroll up any further.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, zyFishListView, zyFishSubHeadView);
    }

    public void startYGAnimation() {
        // Clearing first keeps repeated calls from layering animations on the image.
        harvestYGIv.clearAnimation();
        harvestYGIv.setVisibility(View.VISIBLE);
        SwingAnimation mAnimation = new SwingAnimation(0, 15, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(2000);
        // A repeat count of -1 is Animation.INFINITE, so the swing goes on until
        // removeAnimationAndGone clears it.
        mAnimation.setRepeatCount(-1);
        mAnimation.setFillAfter(true);
        mAnimation.setFillBefore(false);
        mAnimation.setStartOffset(0);
        mAnimation.setInterpolator(new LinearInterpolator());
        harvestYGIv.startAnimation(mAnimation);
    }

    public void removeAnimationAndGone() {
        harvestYGIv.clearAnimation();
        harvestYGIv.setVisibility(View.GONE);
    }

    @Override
    public void onNewHarvestYoudiaoItemClickListner(NewHarvestTopItem newHarvestTopItem) {

        //埋点---
        MobclickAgent.onEvent(getActivity(), "new_activity_tap");
        YouDiaoFragmentActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestJiemuItemClickListner(NewHarvestTopItem newHarvestTopItem) {

        MobclickAgent.onEvent(getActivity(), "new_jiemu_tap");
        // The video listing is a fixed server URL shown in the general promotion web view.
        String  Url = Consts.SERVER_VIDEO_URL;
        PromotionWebViewActivity.launchActivity(getActivity(), Url);
    }



    @Override
    public void onNewHarvestGonglueItemClickListner(NewHarvestTopItem newHarvestTopItem) {

        MobclickAgent.onEvent(getActivity(), "new_skill_tap");
        GongLueFragmentActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestJishiItemClickListner(NewHarvestTopItem newHarvestTopItem) {

        MobclickAgent.onEvent(getActivity(), "new_tool_tap");
        JiShiFragmentActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestDiaoyouItemClickListner(NewHarvestTopItem newHarvestTopItem) {

        MobclickAgent.onEvent(getActivity(), "new_fishmen_tap");
        NewFishMenActivity.launchActivity(getActivity());
    }

    /**
     * A URL the exec handler accepts is handled in-app. Otherwise a non-empty URL is parsed: a
     * path equal to /video/channels in any letter case opens PromotionCopyWebViewActivity, and
     * every other path opens PromotionWebViewActivity. A path of /Video/Channels matches, but
     * /video/channels/ with a trailing slash doesn't.
     */
    @Override
    public void onNewHarvestInfoItemClick(HarvestLatestNotice harvestLatestNotice) {
        String redirectUrl = harvestLatestNotice.getTargetUrl();

        PromotionURLHandler promotionURLHandler=new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)){
            HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
        }else if (!TextUtils.isEmpty(redirectUrl)) {
            try {
                URL url=new URL(redirectUrl);
                String urlPath=url.getPath();
                if (!TextUtils.isEmpty(urlPath)&&urlPath.equalsIgnoreCase("/video/channels")){
                    PromotionCopyWebViewActivity.launchActivity(getActivity(),redirectUrl);
                }else {
                    PromotionWebViewActivity.launchActivity(getActivity(), redirectUrl);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSelectHarvestItemClick(Object item) {

    }

    @Override
    public void onHarvestHorzeSingleClick(Object item) {

    }

    @Override
    public void onNewShortCutItemClickListner(ShortcutCommonEntity shortcutCommonEntity) {
        String redirectUrl = shortcutCommonEntity.getRedirectUrl();
        PromotionURLHandler promotionURLHandler=new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)){
            HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
        }else if (!TextUtils.isEmpty(redirectUrl)) {
            URL url= null;
            try {
                url = new URL(redirectUrl);
                String urlPath=url.getPath();
                if (!TextUtils.isEmpty(urlPath)&&urlPath.equalsIgnoreCase("/video/channels")){
                    PromotionCopyWebViewActivity.launchActivity(getActivity(),redirectUrl);
                }else {
                    PromotionWebViewActivity.launchActivity(getActivity(), redirectUrl);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }


}

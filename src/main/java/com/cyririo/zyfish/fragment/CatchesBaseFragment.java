/*
 * Base fragment for a pull-to-refresh list of catch entries; subclasses supply the data.
 * onCreateView inflates the layout, builds two copies of a horizontal strip (one in the list
 * header, one in the fragment's own layout), links their scroll views to each other, and attaches
 * a SubCatchesBaseAdapter. Responses go through the ReloadData overloads into ReloadDataEquitment,
 * which clears the adapter on a pull-down refresh and then appends banner, shortcut, notice and
 * body rows before one notify. Taps on rows, banners, shortcuts and notices open detail, web,
 * credit or native screens. Banner taps flagged for login, and the suggest tap, run only after the
 * UserOperationSingle login listener reports a logged-in user.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestTopItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestHorzeScrollItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestInfoItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestTopItem;
import com.cyririo.zyfish.fragment.listviewitem.NewHarvestTopItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItem;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItemLayout;
import com.cyririo.zyfish.fragment.widget.NewHarvestHorzeSingleLayout;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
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
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, and it implements every item listener so that each row it builds can take this
 * fragment as its click callback. It also implements ZYHandler, which the refresh layout consults
 * before a pull-down starts.
 */
public abstract class CatchesBaseFragment extends HarvestCommonFragment implements AdapterView.OnItemClickListener,
        BannerItemLayout.OnBannerItemClickListener,
        CatchesNewsAndNearItemLayout.OnNewestAndNearByClickListner,
        ZYHandler, ZYListViewLastItemVisibleListener, HarvestTopItem.OnSelectHarvestItemClickListener,
        NewHarvestHorzeSingleLayout.OnHarvestHorzeSingleClickListener,
        NewHarvestTopItemLayout.OnNewHarvestTopItemClickListener,
        NewHarvestInfoItemLayout.OnNewHarvestInfoItemClickListener,
        NewShortCutItemLayout.OnNewShortCutItemClickListener{

    //导航数据是否需要插入在listview中，一起滑动

    public boolean isNeedAddNullTopItem = false;

    /**
     * Root view inflated in onCreateView; every view field below except the header ones is looked
     * up inside it.
     */
    protected View mContentView;
    /**
     * Hidden on every list item click, together with both copies of the strip's grid and row.
     */
    protected View stick_back;
    protected TextView nearByIb;

    protected LinearLayout nearByLayout;
    protected LinearLayout juliLayout;

    protected TextView firstTv;
    protected TextView secondTv;
    protected TextView threeTv;

    protected LinearLayout tansuoSegementLayout;
    protected TextView tansuoFjTv;
    protected TextView tansuoZxTv;

    /**
     * The single adapter behind mNewestListView, also handed to the parent class through
     * getSubAdapterObject.
     */
    protected SubCatchesBaseAdapter mNewestBaseAdapter;

    protected ImageButton backToTop;
    protected ImageButton shuaixuan;
    protected ProgressBar progressBar;
    protected ZYFishListViewRefreshLayout mListViewLayout;

    /**
     * Taken from mListViewLayout rather than inflated, so it only exists after onCreateView.
     */
    protected ZYFishListView mNewestListView;
    protected LinearLayout rightLayout;

    protected LinearLayout stickyLayout;

    /**
     * The strip copy in the fragment's own layout; it is linked with headerScrollView so the two
     * scroll views reference each other.
     */
    protected ZYHarvestHorzeScrollView newHarvestHorzeScroolLayout;

    protected LinearLayout horze_ll;
    protected RelativeLayout new_harvest_horze_rl;
    protected GridView new_harvest_horze_gv;
    protected ImageView horze_iv;
    protected ImageView new_harvest_horze_guanbi;
    protected ImageView new_harvest_horze_more;
    protected TextView horze_tv;
    protected TextView horze_more_tv;



    /**
     * Separately inflated header holding a second copy of the strip; the header_* fields below are
     * looked up inside it using the same ids as the fields above.
     */
    protected View headerView;
    protected ZYHarvestHorzeScrollView headerScrollView;
    protected LinearLayout header_horze_ll;
    protected RelativeLayout header_new_harvest_horze_rl;
    protected View horze_view;
    protected ImageView header_horze_iv;
    protected GridView header_new_harvest_horze_gv;
    protected ImageView header_new_harvest_horze_guanbi;
    protected ImageView header_new_harvest_horze_more;
    protected TextView header_horze_tv;
    protected TextView header_horze_more_tv;


    /**
     * Loading row shown while more data loads; showListViewLoadingView adds it and
     * hideListViewLoadingView removes it.
     */
    private View footView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the pixel format of the host activity's whole window, not only this fragment's
        // views.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    /**
     * 设置内容显示,如果没有数据不要崩溃
     * @param shown
     */
    protected void setContentShown(boolean shown) {
        // Does something only after onCreateView has set mListViewLayout; an earlier call is a
        // no-op instead of a crash.
        if (mListViewLayout != null){
            mListViewLayout.setContentShow();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(R.layout.newest_fragment,container,false);
        mListViewLayout = (ZYFishListViewRefreshLayout)mContentView.findViewById(R.id.refresh_layout);
        stick_back = mContentView.findViewById(R.id.stick_back);
        // The footer and header are inflated with no parent, so they take no layout params from a
        // container.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.new_harvest_horze_item, null);

        backToTop = (ImageButton)mContentView.findViewById(R.id.back_to_top);
        shuaixuan = (ImageButton)mContentView.findViewById(R.id.shaixuan_ib);
        progressBar =(ProgressBar)mContentView.findViewById(R.id.progress_layout_pb);
        rightLayout = (LinearLayout)mContentView.findViewById(R.id.right_layout);
        stickyLayout = (LinearLayout)mContentView.findViewById(R.id.stick_view);

        newHarvestHorzeScroolLayout = (ZYHarvestHorzeScrollView)mContentView.findViewById(R.id.new_harvest_horze_scrooll_layout);

        horze_ll = (LinearLayout)mContentView.findViewById(R.id.horze_ll);
        RelativeLayout horze_skill_rl = (RelativeLayout)mContentView.findViewById(R.id.horze_skill_rl);

        new_harvest_horze_rl = (RelativeLayout)mContentView.findViewById(R.id.new_harvest_horze_rl);
        new_harvest_horze_gv = (GridView)mContentView.findViewById(R.id.new_harvest_horze_gv);
        horze_iv = (ImageView)mContentView.findViewById(R.id.horze_iv);
        new_harvest_horze_guanbi = (ImageView)mContentView.findViewById(R.id.new_harvest_horze_guanbi);
        new_harvest_horze_more = (ImageView)mContentView.findViewById(R.id.new_harvest_horze_more);
        horze_tv = (TextView)mContentView.findViewById(R.id.horze_tv);
        horze_more_tv = (TextView)mContentView.findViewById(R.id.horze_more_tv);

        nearByIb = (TextView)mContentView.findViewById(R.id.nearby_ib);
        juliLayout = (LinearLayout)mContentView.findViewById(R.id.juli_layout);
        nearByLayout  = (LinearLayout)mContentView.findViewById(R.id.nearby_layout);
        firstTv = (TextView)mContentView.findViewById(R.id.first_tv);
        secondTv= (TextView)mContentView.findViewById(R.id.second_tv);
        threeTv = (TextView)mContentView.findViewById(R.id.three_tv);

        tansuoSegementLayout = (LinearLayout)mContentView.findViewById(R.id.tansuo_segement_layout);
        tansuoFjTv = (TextView)mContentView.findViewById(R.id.tansuo_fj_tv);
        tansuoZxTv = (TextView)mContentView.findViewById(R.id.tansuo_zx_tv);


        // Makes this fragment the refresh handler, so checkCanDoRefresh below decides whether a
        // pull-down may start.
        mListViewLayout.setZYHandle(this);


        // The skill row of the layout's strip copy is hidden; the header copy's skill row is
        // hidden the same way further down.
        horze_skill_rl.setVisibility(View.GONE);


        mNewestListView = mListViewLayout.getZYFishListView();

        // Records which rows are on screen so autoPlayVideo knows how many child views to check.
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    CommonUtil.isWifiConnected(getActivity());
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Both fields change only when the first visible row changes, so mVisibleCount can
                // lag while the top row stays the same.
                if (mFirstVisible == firstVisibleItem) {
                    return;
                }
                mFirstVisible = firstVisibleItem;
                mVisibleCount = visibleItemCount;
            }
        });

        // Added before setAdapter, which older platform versions require for header views.
        mNewestListView.addHeaderView(headerView);

        headerScrollView = (ZYHarvestHorzeScrollView)headerView.findViewById(R.id.new_harvest_horze_scrooll_layout);
        header_horze_ll = (LinearLayout)headerView.findViewById(R.id.horze_ll);
        header_new_harvest_horze_rl = (RelativeLayout)headerView.findViewById(R.id.new_harvest_horze_rl);
        horze_view = headerView.findViewById(R.id.horze_view);
        header_horze_iv = (ImageView)headerView.findViewById(R.id.horze_iv);
        header_new_harvest_horze_gv = (GridView)headerView.findViewById(R.id.new_harvest_horze_gv);
        header_new_harvest_horze_guanbi = (ImageView)headerView.findViewById(R.id.new_harvest_horze_guanbi);
        header_new_harvest_horze_more = (ImageView)headerView.findViewById(R.id.new_harvest_horze_more);
        header_horze_tv = (TextView)headerView.findViewById(R.id.horze_tv);
        header_horze_more_tv = (TextView)headerView.findViewById(R.id.horze_more_tv);


        // Each scroll view gets the other one, so the header copy and the layout copy are linked
        // both ways.
        headerScrollView.setScrollView(newHarvestHorzeScroolLayout);
        newHarvestHorzeScroolLayout.setScrollView(headerScrollView);

        RelativeLayout top_skill_rl = (RelativeLayout)headerView.findViewById(R.id.horze_skill_rl);
        top_skill_rl.setVisibility(View.GONE);

        mNewestBaseAdapter = new SubCatchesBaseAdapter(getActivity());
        // Adding the footer before setAdapter makes the list wrap the adapter so footers can be
        // added later on older platforms; it is removed at once and re-added only while loading.
        mNewestListView.addFooterView(footView, null, false);
        mNewestListView.setAdapter(mNewestBaseAdapter);
        mNewestListView.removeFooterView(footView);
        // This fragment is registered as the last-item-visible listener, so the list reports to it
        // when its last row comes into view.
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        mNewestListView.setOnItemClickListener(this);

        return mContentView;
    }
    //自动播放
    private void autoPlayVideo(AbsListView view) {
        for (int i = 0; i < mVisibleCount; i++) {
            if (view == null || view.getChildAt(i) == null) {
                continue;
            }
            View baseView = view.getChildAt(i);
            // Only video rows qualify; other row types and missing children are passed over.
            if (baseView instanceof CatchesVideoItemLayout) {
                CatchesVideoItemLayout layout = (CatchesVideoItemLayout)baseView;
                SampleCoverVideo videoPlayer = (SampleCoverVideo)layout.findViewById(R.id.videoplayer);
                Rect rect = new Rect();
                videoPlayer.getLocalVisibleRect(rect);

                // Example: row top at -100 and player height 300 gives -100 + 150 = 50, above
                // zero, so it plays; row top at -200 gives -50 and the row is skipped.
                if (layout.getTop() + videoPlayer.getHeight() / 2 > 0) {
                    //当item的Top大于Item高度的一半 即自动播放
                    boolean isSuccess = CommonUtil.isWifiConnected(getActivity());
                    // Without Wi-Fi this row is skipped and the loop moves on to the next visible
                    // child.
                    if (isSuccess) {
                        int state = videoPlayer.mCurrentState;
                        // 0: normal, 6: auto complete, 7: error
                        if (state == 0 || state == 7 || state == 6) {
                            SampleCoverVideo.releaseAllVideos();
                            // All players are released first, so only this one is started, and
                            // only from the idle, complete or error states.
                            videoPlayer.mStartButton.performClick();
                        }
                        // Returns even if the player was already running, so a playing video is
                        // left as it is and the release below does not run.
                        return;
                    }
                }
            }
        }
        // Reached only when no visible row qualified, so any playing video is stopped.
        SampleCoverVideo.releaseAllVideos();
    }
    /**
     * Defaults: no spacer row, not a topic, header rows shown, no strip click listener.
     */
    public void ReloadData(CatchesEntityResponse bean) {
        ReloadDataEquitment(bean, false,false,true,null);
    }
    public void ReloadData( CatchesEntityResponse bean,boolean isShowTop){
        ReloadDataEquitment(bean, false,false,isShowTop,null);
    }

    /**
     * The only overload that asks for the spacer row after the header rows; the boolean also marks
     * topic mode.
     */
    public void ReloadData( CatchesEntityResponse bean,boolean isShowTop,boolean isZhaunti){
        ReloadDataEquitment(bean, true,isZhaunti,isShowTop,null);
    }

    /**
     * Passes the strip click listener through to the body rows; there is no spacer row and topic
     * mode is off.
     */
    public void ReloadData( CatchesEntityResponse bean,boolean isShowTop,ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener singleClickListener){
        ReloadDataEquitment(bean, false,false,isShowTop,singleClickListener);
    }


    /**
     * 更新UI的方法,这里会去掉旧数据向新数据填充数据
     * @param isZhuanti 是否是专题
     * @param addNullItem 是否店家空View
     * @param bean 填充的json解析的实体
     */
    public void ReloadDataEquitment(CatchesEntityResponse bean, boolean addNullItem,boolean isZhuanti,boolean isShowTop,ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener singleClickListener) {
        // 34: pull-down refresh
        if (bean.getRefreshDirection() == 34) {
            // The bean must not be null. A refresh replaces all rows, while other directions
            // append to the existing ones.
            mNewestBaseAdapter.removeAllItems();
        }
        // One-shot flag, reset after use so later loads do not add another FishMenTopItem.
        if (isNeedAddNullTopItem){
            FishMenTopItem catchesTopItem = new FishMenTopItem();
            mNewestBaseAdapter.insertItem(catchesTopItem);
            isNeedAddNullTopItem = false;
        }

        // The loading footer is removed before new rows arrive, so it disappears as soon as any
        // response is applied.
        hideListViewLoadingView();
        //轮播图
        List<CatcheBannerEntity> bannerEntityList = bean.getBanners();
        // Banners are added on any load that carries them, not only on refresh.
        if (bannerEntityList != null && bannerEntityList.size() > 0){
            BannerItem bannerItem  = listItemWithBannerListItem(bannerEntityList);
            mNewestBaseAdapter.insertItem(bannerItem);
        }
        // Header rows and the spacer are added only on refresh, so paged loads append body rows
        // only.
        if (bean.getRefreshDirection() == 34) {


            if (isShowTop) {
                //添加头部,头部也可根据数据改变
                List<ZYListViewBaseItem> topListViewBaseItems = listItemWithTopAndInfoAndHorzeItem(bean, isZhuanti);
                mNewestBaseAdapter.addItems(topListViewBaseItems);
            }

            if (addNullItem) {
                CatchesNullItem catchesNullItem  =  new CatchesNullItem();
                mNewestBaseAdapter.insertItem(catchesNullItem);
            }
        }


        // Body rows come from initCreateAllListViewBaseItems, which is given the topic flag and
        // the strip listener.
        List<ZYListViewBaseItem> listViewBaseItems = initCreateAllListViewBaseItems(bean,isZhuanti,singleClickListener);
        mNewestBaseAdapter.addItems(listViewBaseItems);



        // One notify after all inserts and adds, so the list redraws once per response.
        mNewestBaseAdapter.notifyDataSetChanged();


    }

    /**
     * Builds the header rows in order: the shortcut row, then, outside topic mode and only when
     * notices exist, a spacer followed by one notice row. Example: not a topic with 3 notices
     * gives three rows (shortcut, spacer, notice row holding all 3); a topic gives only the
     * shortcut row.
     */
    private List<ZYListViewBaseItem> listItemWithTopAndInfoAndHorzeItem(CatchesEntityResponse bean,boolean isZhaungti){

        List<HarvestLatestNotice> harvestLatestNotices = bean.getHarvestLatestNotices();
        List<ZYListViewBaseItem> retList = new ArrayList<>();

        retList.addAll(listItemWithHarvestTopItem(bean,isZhaungti));
        if (!isZhaungti){
            if (harvestLatestNotices != null && harvestLatestNotices.size() > 0){
                CatchesNullItem catchesNullItem  =  new CatchesNullItem();
                retList.add(catchesNullItem);
                retList.addAll(listItemWithHarvestInfoItem(harvestLatestNotices));
            }
        }

        return retList;
    }
    /**
     * Always returns exactly one shortcut row; the topic flag is not consulted, and the shortcut
     * list is passed on as the bean returns it, null included.
     */
    private List<ZYListViewBaseItem> listItemWithHarvestTopItem(CatchesEntityResponse bean ,boolean isZhuanti){
        List<ZYListViewBaseItem> responses = new ArrayList<>();

            NewShortCutItem harvestTopItem = new NewShortCutItem();
            harvestTopItem.setShortcutCommonEntityList(bean.getHarvestShortcutList());
            harvestTopItem.setOnNewShortCutItemClickListener(this);
            responses.add(harvestTopItem);

        return responses;
    }

    /**
     * One row carries the whole notice list; taps on it come back to onNewHarvestInfoItemClick.
     */
    private List<ZYListViewBaseItem> listItemWithHarvestInfoItem(List<HarvestLatestNotice> harvestInfos){
        List<ZYListViewBaseItem> responses = new ArrayList<>();

        NewHarvestInfoItem harvestInfoItem = new NewHarvestInfoItem();
        harvestInfoItem.setOnNewHarvestInfoItemClickListener(this);
        harvestInfoItem.setHarvestLatestNotice(harvestInfos);


        responses.add(harvestInfoItem);
        return responses;
    }

    private List<ZYListViewBaseItem> listItemWithHarvestHorzeScroolItem(List<HarvestFilterEntity> harvestFilterEntities){

        List<ZYListViewBaseItem> responses = new ArrayList<>();
        NewHarvestHorzeScrollItem scrollItem = new NewHarvestHorzeScrollItem();

        responses.add(scrollItem);
        return responses;
    }
    private List<ZYListViewBaseItem> listItemWithBoutiqueListItem(){
        List<ZYListViewBaseItem> responses = new ArrayList<>();
        
        // This fragment receives the row's newest and nearby taps.
        CatchesNewsAndNearItem catchesNewsAndNearItem  =  new CatchesNewsAndNearItem();

        catchesNewsAndNearItem.setOnNewestAndNearByClickListner(this);

        responses.add(catchesNewsAndNearItem);

        return responses;
    }
    /**
     * Protected so subclasses can build banner rows too; taps on them come back to
     * onBannerItemClick with the row and the tapped index.
     */
    protected BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> bannerEntityList){
        BannerItem bannerItem  = new BannerItem();

        bannerItem.setBannerEntityList(bannerEntityList);

        bannerItem.setOnBannerItemClickListener(this);

        return  bannerItem;


    }
    /**
     * Written only by the scroll listener set in onCreateView and read by autoPlayVideo.
     */
    private int mFirstVisible = 0;
    private int mVisibleCount = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Log.d("mNewestBaseAdapter",mNewestBaseAdapter.getCount()+"/"+i);
        // The strip's grid and row in both copies, and stick_back, are hidden on every tap, even a
        // tap on the header or footer.
        new_harvest_horze_rl.setVisibility(View.GONE);
        new_harvest_horze_gv.setVisibility(View.GONE);
        header_new_harvest_horze_rl.setVisibility(View.GONE);
        header_new_harvest_horze_gv.setVisibility(View.GONE);
        stick_back.setVisibility(View.GONE);
        int position = i - mNewestListView.getHeaderViewsCount();
        // Example: with one header, tap index 3 maps to adapter row 2. A position equal to
        // getCount is the loading footer row, so it opens nothing either.
        if (position >= 0 && position < mNewestBaseAdapter.getCount()){
            // Position i counts the header view added in onCreateView, so the header count is
            // taken off to get the adapter's own position; a header tap opens nothing.
            ZYListViewItem zyListViewItem = (ZYListViewItem)mNewestBaseAdapter.getItem(position);
            //转播到详情页面
            if (zyListViewItem instanceof CatchesListViewItem){
                CatchesEntity catchesEntity = ((CatchesListViewItem)zyListViewItem).getCatchesEntity();
                // A row whose entity is missing or has an empty id opens nothing.
                if (catchesEntity != null && !TextUtils.isEmpty( catchesEntity.getId())){
                    String id = catchesEntity.getId();
                    HarvestDetailFragmentActivity.launchActivity(getActivity(),id);
                }
            } else if (zyListViewItem instanceof CampaignItem){
                CampaignItem campaignItem = (CampaignItem)zyListViewItem;
                if (campaignItem.getCampaignEntity() != null){
                    String url = campaignItem.getCampaignEntity().getRedirectUrl();
                    PromotionWebViewActivity.launchActivity(getActivity(),url);
                }
            }else if (zyListViewItem instanceof HarvestAdHubItem){
                HarvestAdHubItem harvestAdHubItem = (HarvestAdHubItem)zyListViewItem;
                AdHubViewModel.NBNativeAdResponse nativeAdResponse = harvestAdHubItem.getNativeAdResponse();
                String adId = harvestAdHubItem.getAdId();
                // The tapped view goes to both the click and the touch call, and the analytics
                // event is tagged "_" plus the ad id; a null id concatenates to "_null".
                if (nativeAdResponse != null){
                    nativeAdResponse.onClick(view);
                    nativeAdResponse.setOnTouch(view);
                    MobclickAgent.onEvent(getContext(),"adhub_click", "_"+adId);
                }
            }

        }
    }

    protected  void hideListViewLoadingView(){
        // Called at the start of every reload; removing a footer that is not attached just returns
        // false.
        if (footView != null){
            mNewestListView.removeFooterView(footView);
        }

    }

    protected  void showListViewLoadingView(){
        if (footView != null){
            // The footer is not focusable or selectable (the false flag). The list then scrolls by
            // the loading row's height over 100 ms so the row comes into view.
            mNewestListView.addFooterView(footView,null,false);
        }
        int someHeight = getResources().getDimensionPixelOffset(R.dimen.loading_item_height);
        mNewestListView.smoothScrollBy(someHeight,100);
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    //添加空的View
    public void addNullView() {
        // Posted so the list has been laid out and its height is real; the activity check covers a
        // fragment that detached before the runnable ran.
        mNewestListView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)return;
                listViewHeight = mNewestListView.getHeight();
                // Measures the rows from adapter index 1 on, capped at the list height.
                int lastTotalHeight = getLastTotalHeight(mNewestBaseAdapter, 1, listViewHeight);
                CatchesAddNullItem catchesAddNullItem = new CatchesAddNullItem();
                catchesAddNullItem.setBackGroudColor(getResources().getColor(R.color.activity_background));
                // Example: list 1600 px, rows 900 px, 45 dp at density 3 (135 px) gives 1600 - 900
                // - 135 = 565 px of filler. When the rows reach the cap the result is negative and
                // no filler is added.
                int nullHeight = listViewHeight - lastTotalHeight - DisplayUtils.dip2px(getActivity(), 45);
                if (nullHeight > 0) {
                    catchesAddNullItem.setNullViewHeight(nullHeight);
                    mNewestBaseAdapter.insertItem(catchesAddNullItem);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    //获取空的View的高度
    protected int getNullViewHeight() {
        // Unlike addNullView this is not posted, so it relies on the list already having a height.
        // The result can be negative, and it is 0 only when the fragment is detached.
        int height = mNewestListView.getHeight();
        int LastTotalHeight = getLastTotalHeight(mNewestBaseAdapter, 1, height);

        if(getActivity() != null) {
            return height - LastTotalHeight - DisplayUtils.dip2px(getActivity(), 45);
        }
        return 0;
    }

    /**
     * Last list height read by addNullView.
     */
    private int listViewHeight;

    /**
     * Builds each row view fresh (no convertView) from startIndex and sums the measured heights,
     * stopping early and clamping to endHeight. Measure spec 0 is UNSPECIFIED with size 0, so both
     * width and height are unbounded. Example: rows of 400, 500 and 800 with endHeight 1600 sum to
     * 400, 900, then 1700, which clamps to 1600.
     */
    private int getLastTotalHeight(ZYBaseAdapter baseAdapter, int startIndex, int endHeight) {
        int total = 0;
        int index = startIndex;
        for (; index < baseAdapter.getCount(); index++) {
            View view = baseAdapter.getView(index, null, mNewestListView);
            view.measure(0, View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            total += view.getMeasuredHeight();
            if (total >= endHeight) {
                total = endHeight;
                break;
            }
        }
        return total;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBannerItemClick(BannerItem item, int index) {
        // The index must be within the banner list, or get throws.
        CatcheBannerEntity bannerEntity = item.getBannerEntityList().get(index);
        if (bannerEntity != null){
            final boolean isShouldLogin = bannerEntity.isShouldLogin();
            final boolean isDuiBa = bannerEntity.isDuiBa();
            final CatcheBannerEntity entity = bannerEntity;
            // Login-gated banners act through onWebViewOperation once the user logs in or is
            // already logged in; that call also clears the registered listener.
            if (isShouldLogin) {
                //处理登录
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(isDuiBa,entity);
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(isDuiBa,entity);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
            } else {
                // Same routing as onWebViewOperation, with no listener to clear because none was
                // registered.
                if (isDuiBa) {
                    //处理兑吧
                    startCreditActivity(entity.getOnClickUrl());
                } else {
                    MobclickAgent.onEvent(getActivity(),"bannerClick");
                    PromotionURLHandler urlHandler = new PromotionURLHandler();
                    urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    String url = entity.getOnClickUrl();

                    // HandleOpenUrlUtils is given the handler, not the URL, so
                    // shouldOverrideUrlLoading must run first; when the handler declines, the URL
                    // opens in the web view.
                    if (urlHandler.shouldOverrideUrlLoading(url)) {
                        HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
                    } else {
                        PromotionWebViewActivity.launchActivity(getActivity(), url);
                    }

                }
            }
        }


    }

    /**
     * Shared by the two login callbacks: a credit banner opens CreditActivity; any other banner
     * logs the click event, then goes through the custom URL handler or the web view.
     */
    private void onWebViewOperation(boolean isDuiBa,CatcheBannerEntity entity){
        if (isDuiBa) {
            //处理兑吧
            startCreditActivity(entity.getOnClickUrl());
        } else {
            MobclickAgent.onEvent(getActivity(),"bannerClick");
            PromotionURLHandler urlHandler = new PromotionURLHandler();
            urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            String url = entity.getOnClickUrl();

            if (urlHandler.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }

        }
        // Clears the listener registered in onBannerItemClick once the action has run.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    private void startCreditActivity(String url){

        Intent intent = new Intent();
        intent.setClass(getActivity(),CreditActivity.class);
        // Colors are passed as ARGB hex strings, together with the banner's URL.
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");


        intent.putExtra("url",url);
        startActivity(intent);
    }

    protected boolean isCurrentShowBoutiqueFragment = false;


    @Override
    public void onNewestClick() {
        // Each of these taps logs its own event name and then opens NewestAndNearByActivty with a
        // type string that selects the list.
        MobclickAgent.onEvent(getActivity(),"harvest_great_1");
        NewestAndNearByActivty.launchActivity(getActivity(),"newest_type");
    }

    @Override
    public void onNearByClick() {
        MobclickAgent.onEvent(getActivity(),"harvest_near_1");
        NewestAndNearByActivty.launchActivity(getActivity(),"nearby_type");
    }

    //推荐关注
    @Override
    public void onSuggestByClick() {
        MobclickAgent.onEvent(getActivity(),"harvest_recommend_1");
        // Needs a logged-in user; both success callbacks open the suggest list and clear the
        // singleton listener.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                NewestAndNearByActivty.launchActivity(getActivity(),"suggest_type");
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserAleadyLoggin() {
                NewestAndNearByActivty.launchActivity(getActivity(),"suggest_type");
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    @Override
    public ZYBaseAdapter getSubAdapterObject() {
        // Hands this fragment's adapter and list view to the parent class.
        return mNewestBaseAdapter;
    }

    @Override
    public ZYFishListView getSubZYFishListView() {
        return mNewestListView;
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame,
                                     View content, View header) {
        // Uses the library's default rule for whether the content can be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onNewHarvestYoudiaoItemClickListner(NewHarvestTopItem newHarvestTopItem) {
        // Each navigation tap logs a distinct analytics event before opening its screen.
        MobclickAgent.onEvent(getActivity(),"new_activity_tap");
        YouDiaoFragmentActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestJiemuItemClickListner(NewHarvestTopItem newHarvestTopItem) {
        MobclickAgent.onEvent(getActivity(),"new_jiemu_tap");
       // Opens the fixed server video URL from Consts in the web view.
       PromotionWebViewActivity.launchActivity(getActivity(),Consts.SERVER_VIDEO_URL);
    }

    @Override
    public void onNewHarvestGonglueItemClickListner(NewHarvestTopItem newHarvestTopItem) {
        MobclickAgent.onEvent(getActivity(),"new_skill_tap");
        GongLueFragmentActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestJishiItemClickListner(NewHarvestTopItem newHarvestTopItem) {
        MobclickAgent.onEvent(getActivity(),"new_tool_tap");
        JiShiFragmentActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestDiaoyouItemClickListner(NewHarvestTopItem newHarvestTopItem) {
        MobclickAgent.onEvent(getActivity(),"new_fishmen_tap");
        NewFishMenActivity.launchActivity(getActivity());
    }

    @Override
    public void onNewHarvestInfoItemClick(HarvestLatestNotice item) {
        // The custom URL handler gets the first chance. Otherwise a non-empty URL is parsed: a
        // path equal to /video/channels, ignoring case, opens the copy web view, and any other
        // path opens the normal one. An empty or malformed URL opens nothing, and a parse failure
        // only prints a stack trace.
        String url = item.getTargetUrl();
        PromotionURLHandler urlHandler = new PromotionURLHandler();
        urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

        if (urlHandler.shouldOverrideUrlLoading(url)) {
            HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
        } else {
            if (!TextUtils.isEmpty(url)) {
                try {
                    URL requestUrl = new URL(url);
                    String path = requestUrl.getPath();
                    if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase("/video/channels")){
                        PromotionCopyWebViewActivity.launchActivity(getActivity(), url);
                    }else{
                        PromotionWebViewActivity.launchActivity(getActivity(), url);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNewShortCutItemClickListner(ShortcutCommonEntity item) {
        // Same routing as onNewHarvestInfoItemClick, using the shortcut's redirect URL.
        String url = item.getRedirectUrl();
        PromotionURLHandler urlHandler = new PromotionURLHandler();
        urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

        if (urlHandler.shouldOverrideUrlLoading(url)) {
            HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
        } else {
            if (!TextUtils.isEmpty(url)) {
                try {
                    URL requestUrl = new URL(url);
                    String path = requestUrl.getPath();
                    if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase("/video/channels")){
                        PromotionCopyWebViewActivity.launchActivity(getActivity(), url);
                    }else{
                        PromotionWebViewActivity.launchActivity(getActivity(), url);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onHarvestHorzeSingleClick(Object object) {

    }

    @Override
    public void onSelectHarvestItemClick(Object object) {

    }
}

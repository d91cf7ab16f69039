/*
 * Shows the detail page of one fishing shop as a single list of typed rows. newInstance stores the
 * shop id and the caller's location in the arguments, and onCreate reads them back. onCreateView
 * sets up an empty adapter, and onActivityCreated then requests the shop detail through
 * FishingShopViewModel behind a progress dialog. The response is turned into rows on the main
 * thread. Later clicks on shops, catches, banners and "more" headers open other activities, using
 * the caller's location (currentLatLng) or the shop's own coordinates (currentNeedLatLng) taken
 * from the response.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.anglingsite.AnglingPostNearJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.domain.anglingsite.FishingShopNearJSONModel;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentContentItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentPictureItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentTipItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentTitleItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearByHarvestItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearByHarvestItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearBySiteItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearBySiteItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailSwitchInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailTopPictureItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem1;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopDetailInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopItem;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.MoreActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.FishingShopDetailFragmentActivity;
import com.cyririo.zyfish.ui.FishingShopMoreSiteFragmentActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.MoreNearByActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FishingShopViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the nearby-shop "more" header, the nearby-harvest header, the banner
 * row and taps on list rows; the row builders register it on the items they create.
 */
public class FishingShopDetailFragment extends HarvestCommonFragment
        implements AnglingDetailNearBySiteItemLayout.OnAnglingDetailNearyByMoreClickListener,
        AnglingDetailNearByHarvestItemLayout.OnAnglingDetailNearyByHarestClickListener,
        AdapterView.OnItemClickListener,
        BannerItemLayout.OnBannerItemClickListener{
    private View                                       mContentView;

    //下拉刷新布局
    protected ZYFishListViewRefreshLayout              mListViewLayout;

    //listView组件
    protected ZYFishListView                           mNewestListView;

    //自定义的adapter
    private ZYBaseAdapter mZyBaseAdapter;
    /**
     * Location passed in by the caller through the arguments; it is handed unchanged to every
     * nearby-shop row and to the activities launched from this page.
     */
    private LatLng currentLatLng;
    /**
     * Shop coordinates built from the response; they stay null until a response with at least two
     * coordinates arrives, so click handlers that run before that see null.
     */
    private LatLng currentNeedLatLng;
    private static final String SITE_DETAIL_ID = "site_detail_id";
    private static final String CURRENT_LATLNG = "current_latlng";
    /**
     * Keeps its initial value when the fragment has no arguments; Bundle.getString returns null if
     * the key is missing, and that is what obtainData then receives.
     */
    private String _id = "";
    private FishingShopViewModel fishingShopViewModel;





    /**
     * Puts the id and location in the arguments Bundle so they are restored by onCreate, including
     * when the framework recreates the fragment.
     */
    public static FishingShopDetailFragment newInstance(String string_id, LatLng current_latlng){
        FishingShopDetailFragment mFragment = new FishingShopDetailFragment();

        Bundle mBundle = new Bundle();
        mBundle.putString(SITE_DETAIL_ID,string_id);
        mBundle.putParcelable(CURRENT_LATLNG,current_latlng);
        mFragment.setArguments(mBundle);
        return  mFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            _id = arguments.getString(SITE_DETAIL_ID);
            currentLatLng = arguments.getParcelable(CURRENT_LATLNG);
        }

        // Creates the view model once per fragment instance, bound to the hosting activity.
        if(fishingShopViewModel==null){
            fishingShopViewModel = new FishingShopViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //第一个参数是layout的xml id
        mContentView = inflater.inflate(R.layout.angling_detail_fragment_layout, container, false);


        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        mNewestListView = mListViewLayout.getZYFishListView();

        mNewestListView.setOnItemClickListener(this);
        // Pull-to-refresh is disabled, so the page content is loaded only once, from
        // onActivityCreated.
        mListViewLayout.setFishListViewRefreshLayoutEnble(false);

        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        // The adapter starts empty and is filled only by onHandleMainThreadCampignData.
        mNewestListView.setAdapter(mZyBaseAdapter);


        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the adapter and list view exist before any response handler
        // touches them.
        obtainData(_id);
    }

    @Override
    public ZYBaseAdapter getSubAdapterObject() {
        return mZyBaseAdapter;
    }

    @Override
    public ZYFishListView getSubZYFishListView() {
        return mNewestListView;
    }

    /**
     * The flag argument is not read; the call is skipped when the layout is gone or the fragment
     * is no longer attached.
     */
    private void setContentShown(boolean b){
        if (mListViewLayout != null && getActivity() != null) {
            mListViewLayout.setContentShow();
        }

    }


    /**
     * Held in a field so that both request callbacks can close the same dialog through
     * dismissProgressView.
     */
    private ZYFishProgressView showProgressView;
    private  void obtainData(String siteId){
        showProgressView =  ZYFishProgressView.show(getActivity(), "加载数据中...", true, null);
        fishingShopViewModel.feachAnglingShopDetail(siteId, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle response) {
                dismissProgressView();
                // On a null response the dialog is closed but the list stays empty and
                // setContentShown is not called.
                if(response==null){
                    return;
                }
                onHandleMainThreadCampignData(response);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the list stays empty but the content area is still made visible.
                dismissProgressView();
                if (getActivity() != null) {
                    setContentShown(true);
                }
            }
        });
    }
    private void onHandleMainThreadCampignData(final AnglingSiteResponseJSONModle anglingSiteResponseJSONModel) {

        // Posts the rebuild to the main thread so the adapter and list view are changed there,
        // whatever thread the callback arrives on.
        UIKit.runOnMainThreadAsync(new Runnable() {
            public void run() {

                // Clears earlier rows first, so a repeated response replaces the list instead of
                // appending to it.
                mZyBaseAdapter.removeAllItems();

                mNewestListView.setAdapter(mZyBaseAdapter);

                List<ZYListViewItem> mFinalListViewItem = initCampaignListViewItem(anglingSiteResponseJSONModel);

                //添加到自定义的Adapter里面
                mZyBaseAdapter.addItems(mFinalListViewItem);

                //更新列表
                mZyBaseAdapter.notifyDataSetChanged();

                setContentShown(true);
            }
        });
    }

    /**
     * Builds the rows in display order: top picture, info and location; then an optional spacer
     * plus banner; a spacer plus the shop introduction; optional comments; optional nearby shops;
     * optional nearby catches. The header and introduction rows are always added, even without
     * data.
     */
    private List<ZYListViewItem>  initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle){
        List<ZYListViewItem> mInitListViewItems = new ArrayList<ZYListViewItem>();


        AnglingDetailTopPictureItem angling_detail_top_picture = new AnglingDetailTopPictureItem();
        FishingShopDetailInfoItem angling_detail_info = new FishingShopDetailInfoItem();
        AnglingDetailLocationItem angling_detail_location = new AnglingDetailLocationItem();
        AnglingDetailSwitchInfoItem      angling_detail_abouts = new AnglingDetailSwitchInfoItem();
        AnglingDetailCommentTipItem      angling_detail_comment_tip = new AnglingDetailCommentTipItem();


        angling_detail_abouts.setRightTipName("店铺");
        angling_detail_abouts.setEmptyContent("暂无相关简介");


        AnglingDetailNearBySiteItem      angling_detail_nearby_site = new AnglingDetailNearBySiteItem();
        angling_detail_nearby_site.setTipName("附近渔具店");
        angling_detail_nearby_site.setOnAnglingDetailNearyByMoreClickListener(this);
        AnglingDetailNearByHarvestItem   angling_detail_nearby_harvest = new AnglingDetailNearByHarvestItem();
        angling_detail_nearby_harvest.setOnAnglingDetailNearyByHarestClickListener(this);

        List<AnglingSiteJSONModel> anglingSiteJSONModels = anglingSiteResponseJSONModle.getEntities();

        // Only the first entity is used as this shop; an empty or null list leaves the header rows
        // without a model.
        if(anglingSiteJSONModels!=null&&anglingSiteJSONModels.size()>0){
            //注意：防止崩溃。
            AnglingSiteJSONModel anglingSiteJSONModel = anglingSiteJSONModels.get(0);

            // Each level is null-checked before reading coordinates, so partial GPS data just
            // leaves currentNeedLatLng unset.
            if(anglingSiteJSONModel!=null&&anglingSiteJSONModel.getCatchesGpsInfoEntity()!=null&&anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation()!=null){
                if(anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates()!=null&&anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates().size()>1){
                    // These calls run only inside FishingShopDetailFragmentActivity. They pass the
                    // collect state and id, and, when the shop has page images, the name and first
                    // image URL.
                    if(this.getActivity() instanceof FishingShopDetailFragmentActivity){
                        ((FishingShopDetailFragmentActivity)getActivity()).changeShouCang(anglingSiteJSONModel.isCollect(),anglingSiteJSONModel.getId());
                        if(anglingSiteJSONModel.getCatchesPageEntities()!=null&&anglingSiteJSONModel.getCatchesPageEntities().size()>0){
                            ((FishingShopDetailFragmentActivity)getActivity()).sendInfo(anglingSiteJSONModel.getName(),anglingSiteJSONModel.getCatchesPageEntities().get(0).getImageUrl());
                        }
                    }
                    // Coordinates are read as [longitude, latitude] and swapped for
                    // LatLng(latitude, longitude); for example [120.1, 30.2] becomes LatLng(30.2,
                    // 120.1).
                    Double currentLocationLongtude = Double.valueOf(anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates().get(0));
                    Double currentLocationLatitude = anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates().get(1);
                    currentNeedLatLng = new LatLng(currentLocationLatitude,currentLocationLongtude);
                }
            }




            angling_detail_top_picture.setAnglingSiteJSONModel(anglingSiteJSONModel);
            angling_detail_info.setAnglingSiteJSONModel(anglingSiteJSONModel);
            angling_detail_location.setAnglingSiteJSONModel(anglingSiteJSONModel);
            angling_detail_abouts.setAnglingSiteJSONModel(anglingSiteJSONModel);
            // Selects the shop-introduction side of the switch row, labelled by the tip name set
            // above.
            angling_detail_abouts.setAboutCheck(true);//店铺

        }
        // One instance of each spacer item is reused as the separator everywhere it appears in the
        // list.
        CatchesNullItem  catchesNullItem  = new CatchesNullItem();
        CatchesNullItem1 catchesNullItem1 = new CatchesNullItem1();




        //title
        mInitListViewItems.add(angling_detail_top_picture);
        mInitListViewItems.add(angling_detail_info);
        //地址
        mInitListViewItems.add(angling_detail_location);
        //轮播图
        List<CatcheBannerEntity> catcheBannerEntities = anglingSiteResponseJSONModle.getCatcheBannerEntities();
        // The banner row and its leading spacer are added only when banner entities exist.
        if(catcheBannerEntities!=null&&catcheBannerEntities.size()>0){
            BannerItem bannerItem = new BannerItem();
            mInitListViewItems.add(catchesNullItem);
            bannerItem.setBannerEntityList(catcheBannerEntities);
            bannerItem.setOnBannerItemClickListener(this);
            mInitListViewItems.add(bannerItem);

        }
        //店铺
        mInitListViewItems.add(catchesNullItem);
        mInitListViewItems.add(angling_detail_abouts);



        //添加评论title
        List<CommentslistJSONModel> commentslistJSONModels = anglingSiteResponseJSONModle.getCommentslistJSONModel();

        // The comment block, with its spacer and count header, appears only when at least one
        // comment exists.
        if(commentslistJSONModels!=null&&commentslistJSONModels.size()>0){

            mInitListViewItems.add(catchesNullItem);
            angling_detail_comment_tip.setComment_count(anglingSiteResponseJSONModle.getComment_count());
            angling_detail_comment_tip.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full comment list with the whole response object, not only the
                    // comments.
                    MoreActivity.launchActivity(getContext(),anglingSiteResponseJSONModle);
                }
            });
            mInitListViewItems.add(angling_detail_comment_tip);


            // Each comment adds three rows: title, content and pictures.
            for(int i = 0;i<commentslistJSONModels.size();i++){
                CommentslistJSONModel commentslistJSONModel = commentslistJSONModels.get(i);
                AnglingDetailCommentTitleItem    angling_detail_comment_title = new AnglingDetailCommentTitleItem();
                AnglingDetailCommentContentItem  angling_detail_comment_content = new AnglingDetailCommentContentItem();
                AnglingDetailCommentPictureItem  angling_detail_comment_picture = new AnglingDetailCommentPictureItem();

                angling_detail_comment_title.setCommentslistJSONModel(commentslistJSONModel);
                angling_detail_comment_content.setCommentslistJSONModel(commentslistJSONModel);
                angling_detail_comment_picture.setCatchesEntitys(commentslistJSONModel.getPage());

                mInitListViewItems.add(angling_detail_comment_title);
                mInitListViewItems.add(angling_detail_comment_content);
                mInitListViewItems.add(angling_detail_comment_picture);

                // The check runs after the rows are added, so at most three comments are shown:
                // i=0 and i=1 continue, and i=2 adds its rows and then stops.
                if(i>1){
                    break;
                }


            }
        }






        //添加附近渔具店listview的item
        FishingShopNearJSONModel fishingShopNearJSONModel = anglingSiteResponseJSONModle.getFishingShopNearJSONModel();
        // All nearby shops are added with no limit, each through getAnglingSiteItem.
        if(fishingShopNearJSONModel!=null&&fishingShopNearJSONModel.getAnglingSiteJSONModelList()!=null&&fishingShopNearJSONModel.getAnglingSiteJSONModelList().size()>0){
            mInitListViewItems.add(catchesNullItem);
            mInitListViewItems.add(angling_detail_nearby_site);

            for(AnglingSiteJSONModel anglingSiteJSONModel:fishingShopNearJSONModel.getAnglingSiteJSONModelList()){
                FishingShopItem anglingSiteItem = getAnglingSiteItem(anglingSiteJSONModel);
                mInitListViewItems.add(anglingSiteItem);
            }
        }



        //添加附近最新捕获List的item
        AnglingPostNearJSONModel anglingPostNearJSONModel = anglingSiteResponseJSONModle.getAnglingPostNearJSONModel();
        if(anglingPostNearJSONModel!=null&&anglingPostNearJSONModel.getEntities()!=null&&anglingPostNearJSONModel.getEntities().size()>0){
            mInitListViewItems.add(catchesNullItem);
            mInitListViewItems.add(angling_detail_nearby_harvest);


            for (CatchesEntity catchesEntity : anglingPostNearJSONModel.getEntities()) {
                // The inherited builder turns one catch into its rows (flag true); a
                // catchesNullItem1 spacer follows each catch.
                List<CatchesListViewItem> anglingPostListViewItems = initCreateListItemWithAllHarvest(catchesEntity, true);
                mInitListViewItems.addAll(anglingPostListViewItems);
                mInitListViewItems.add(catchesNullItem1);
            }
        }



        return mInitListViewItems;
    }

    //实现catches列表点击事件

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row type decides where a tap goes; rows that are neither shops nor catches are
        // ignored.
        Object obj = parent.getAdapter().getItem(position);
        if(obj instanceof FishingShopItem){
            FishingShopItem fishingShopItem = (FishingShopItem) obj;
            AnglingSiteJSONModel anglingSiteJSONModel = fishingShopItem.getAnglingSiteJSONModel();
            String id1 = anglingSiteJSONModel.getId();
            // Opens this same detail screen for the tapped shop, passing the original caller
            // location on.
            FishingShopDetailFragmentActivity.launchActivity(getActivity(),id1,currentLatLng);
        }else if(obj instanceof CatchesListViewItem){
            CatchesListViewItem catchesListViewItem = (CatchesListViewItem) obj;
            CatchesEntity catchesEntity = catchesListViewItem.getCatchesEntity();
            // Catch rows without an entity or id do nothing.
            if(catchesEntity==null || TextUtils.isEmpty(catchesEntity.getId())){
                return;
            }
            String id1 = catchesEntity.getId();
            //启动捕获详情页面
            HarvestDetailFragmentActivity.launchActivity(getActivity(),id1);

        }


    }
    //执行数据转换方法
    private  FishingShopItem getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel){
        // Wraps a nearby shop model as a row, attaching the caller location and loading its ad
        // info with the current context.
        FishingShopItem anglingSiteItem = new FishingShopItem();
        anglingSiteItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        anglingSiteItem.setLatLng(currentLatLng);
        anglingSiteItem.loadAdInfo(getContext());

        return  anglingSiteItem;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAnglingDetailNearyByMoreClick() {
        // Passes both the shop coordinates (null if none were parsed) and the caller location.
        FishingShopMoreSiteFragmentActivity.launchActivity(getContext(),currentNeedLatLng,currentLatLng);
    }

    @Override
    public void onAnglingDeatailNearyByHarestClick() {
        // Prefers the shop's coordinates and falls back to the caller location when they were not
        // parsed.
        if(currentNeedLatLng!=null){

            MoreNearByActivity.launchActivity(getContext(),currentNeedLatLng);
        }else {
            MoreNearByActivity.launchActivity(getContext(),currentLatLng);
        }
    }


    @Override
    public void onBannerItemClick(BannerItem bannerItem,int position) {
        // The click position indexes directly into the banner entity list given to the item.
        CatcheBannerEntity catcheBannerEntity = bannerItem.getBannerEntityList().get(position);
        if(catcheBannerEntity!=null){
            boolean shouldLogin = catcheBannerEntity.isShouldLogin();
            // Declared final so the anonymous login listener below can capture it.
            final boolean duiBa = catcheBannerEntity.isDuiBa();

            if(shouldLogin){
                // For login-gated banners, the action runs after a successful login or at once if
                // the user is already logged in; a failed login does nothing.
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(duiBa,catcheBannerEntity);
                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(duiBa,catcheBannerEntity);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);

            }else {
                // Flagged banners open CreditActivity. Others log a "bannerClick" analytics event
                // and go to in-app handling if the URL handler accepts the URL, or to a web view
                // if it does not.
                if (duiBa) {
                    startCreditActivity(catcheBannerEntity.getOnClickUrl());
                } else {
                    MobclickAgent.onEvent(getActivity(), "bannerClick");
                    PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                    // The handler is given this scheme prefix before being asked whether it can
                    // handle the URL.
                    promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    String url = catcheBannerEntity.getOnClickUrl();
                    boolean canHandleResult = promotionURLHandler.shouldOverrideUrlLoading(url);
                    if (canHandleResult) {
                        HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                    } else {
                        PromotionWebViewActivity.launchActivity(getActivity(), url);
                    }
                }
            }
        }
    }

    /**
     * Routes the banner the same way as the non-login branch of onBannerItemClick, then clears the
     * singleton's listener so it does not stay registered after the login flow.
     */
    private void onWebViewOperation(boolean duiBa,CatcheBannerEntity catcheBannerEntity){
        if(duiBa){
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        }else {
            MobclickAgent.onEvent(getActivity(),"bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            String url = catcheBannerEntity.getOnClickUrl();
            boolean canHandleResult = promotionURLHandler.shouldOverrideUrlLoading(url);
            if(canHandleResult){
                HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
            }else {
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * 跳转
     */
    private void startCreditActivity(String onclickUrl){
        // Opens CreditActivity with the banner URL and navigation/title colours written as ARGB
        // hex strings.
        Intent intent = new Intent();
        intent.setClass(getActivity(),CreditActivity.class);
        intent.putExtra("navColor","#ffffffff");
        intent.putExtra("titleColor","#ff000000");
        intent.putExtra("url",onclickUrl);
        startActivity(intent);
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    private void dismissProgressView(){
        if(this.showProgressView!=null){
            this.showProgressView.dismiss();
        }
        if(showProgressView!=null&&showProgressView.isShowing()){
            this.showProgressView.dismiss();
        }
    }
}

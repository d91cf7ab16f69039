/*
 * Loads the detail of one angling site by id and shows it as a single list of typed rows built
 * from the server response. The id and the caller's position arrive as fragment arguments.
 * onActivityCreated starts obtainData, which shows a progress dialog and asks the view model for
 * the site. A non-null response is handed to the main thread, where initCampaignListViewItem
 * rebuilds every adapter row in a fixed order. Row, banner and "more" clicks open other screens
 * using two positions: currentLatLng, the position passed in, and currentNeedLatLng, the site
 * position taken from the response.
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
import com.cyririo.zyfish.domain.anglingsite.AnglingPlaceNearJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingPostNearJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentContentItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentPictureItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentTipItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailCommentTitleItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearByHarvestItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearByHarvestItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearBySiteItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailNearBySiteItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailSwitchInfoItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailTopPictureItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem1;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.MoreActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.AnglingMoreSiteFragmentActivity;
import com.cyririo.zyfish.ui.AnglingSiteDetailFragmentActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.MoreNearByActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listeners for the nearby-site header, the nearby-harvest header, list rows
 * and banners, and registers itself on the rows it builds, so all navigation from this screen
 * passes through the methods below.
 */
public class AnglingSiteDetailFragment extends HarvestCommonFragment implements AnglingDetailNearBySiteItemLayout.OnAnglingDetailNearyByMoreClickListener,AnglingDetailNearByHarvestItemLayout.OnAnglingDetailNearyByHarestClickListener
        ,AdapterView.OnItemClickListener ,BannerItemLayout.OnBannerItemClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String SITE_DETAIL_ID="site_detail_id";

    private static final String CURRENT_LATLNG="current_latlng";

    /**
     * Site id to request; stays empty when the fragment was created without arguments.
     */
    private String _id="";

    /**
     * Position supplied by the caller, given to every nearby-site row and forwarded when another
     * site detail or the nearby lists are opened.
     */
    private LatLng currentLatLng;

    /**
     * Site position parsed from the response; null until a response carries at least two
     * coordinates, and left unchanged by responses that don't.
     */
    private LatLng currentNeedLatLng;
    /**
     * 根布局
     */
    private View mContentView;
    /**
     * 上啦刷新布局
     */
    protected ZYFishListViewRefreshLayout mListViewLayout;

    /**
     * Taken from the refresh layout in onCreateView rather than inflated separately.
     */
    protected ZYFishListView mNewestListView;

    /**
     * Single adapter for the whole screen; each successful response clears it and refills it.
     */
    private ZYBaseAdapter mZyBaseAdapter;

    /**
     * Created in onCreate only when still null.
     */
    private AnglingSiteViewModel anglingSiteViewModel;

    /**
     * Set by obtainData and dismissed by both request callbacks.
     */
    private ZYFishProgressView showProgressView;


    /**
     * The id and position are stored in the arguments Bundle rather than fields, so onCreate can
     * read them back even after the system recreates the fragment; LatLng goes in as a Parcelable.
     */
    public static AnglingSiteDetailFragment newInstance(String _id,LatLng currentLatlng){
        AnglingSiteDetailFragment anglingSiteDetailFragment=new AnglingSiteDetailFragment();

        Bundle bundle=new Bundle();
        bundle.putString(SITE_DETAIL_ID,_id);
        bundle.putParcelable(CURRENT_LATLNG, currentLatlng);
        anglingSiteDetailFragment.setArguments(bundle);
        return anglingSiteDetailFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments _id stays "" and currentLatLng stays null, yet obtainData still runs
        // with that empty id.
        if(getArguments()!=null){

            _id=getArguments().getString(SITE_DETAIL_ID);
            currentLatLng=getArguments().getParcelable(CURRENT_LATLNG);
        }
        // The guard keeps one view model per fragment instance.
        if(anglingSiteViewModel==null){
            anglingSiteViewModel=new AnglingSiteViewModel(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mContentView=inflater.inflate(R.layout.angling_detail_fragment_layout,container,false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        mNewestListView = mListViewLayout.getZYFishListView();
        mNewestListView.setOnItemClickListener(this);
        // Pull-to-refresh is switched off; the data is loaded once, from onActivityCreated.
        mListViewLayout.setFishListViewRefreshLayoutEnble(false);
        mZyBaseAdapter =new ZYBaseAdapter(getActivity());
        // The adapter is attached while still empty so the list exists before the response
        // arrives.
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

        // Loading starts here because it needs the view model from onCreate and the list and
        // adapter from onCreateView, both of which are ready by now.
        obtainData(_id);
    }

    /**
     * Supplies the adapter and list view to the overrides declared by the superclass.
     */
    @Override
    public ZYBaseAdapter getSubAdapterObject() {
        return mZyBaseAdapter;
    }

    @Override
    public ZYFishListView getSubZYFishListView() {
        return mNewestListView;
    }
    /**
     * Asks the refresh layout to show its content, but only while the layout exists and the
     * fragment is attached to an activity.
     */
    private void setContentShown(boolean shown) {

        if(mListViewLayout!=null){

            if(getActivity()!=null){

                mListViewLayout.setContentShow();
            }
        }
    }

    private void obtainData(String _id){
        showProgressView=ZYFishProgressView.show(getActivity(),"加载数据中...",true,null);

        anglingSiteViewModel.feachAnglingSiteDetail(_id, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
                // The progress dialog is closed first on both outcomes, so it never outlives the
                // request.
                dismissProgressView();
                // A null response adds no rows; the list keeps whatever it showed before.
                if(anglingSiteResponseJSONModle!=null){
                    onHandleMainThreadCampignData(anglingSiteResponseJSONModle);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressView();
                // On error the content is still shown so the screen leaves its loading state; on a
                // first load this is an empty list.
                if(getActivity()!=null){
                    setContentShown(true);
                }
            }
        });
    }

    /**
     * Posts the rebuild through UIKit.runOnMainThreadAsync so all adapter and list changes run on
     * the main thread.
     */
    private void onHandleMainThreadCampignData(final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle){

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Removing all items before adding keeps a repeated load from appending a second
                // copy of every row; the adapter is then set on the list again.
                mZyBaseAdapter.removeAllItems();
                mNewestListView.setAdapter(mZyBaseAdapter);
                List<ZYListViewItem> zyListViewItems=initCampaignListViewItem(anglingSiteResponseJSONModle);
                mZyBaseAdapter.addItems( zyListViewItems);
                mZyBaseAdapter.notifyDataSetChanged();
                setContentShown(true);
            }
        });
    }

    /**
     * Builds the rows in this order: top picture, info, location, optional separator and banner,
     * separator, switch info, optional separator, comment tip and three rows per comment, optional
     * separator, nearby-site header and site rows, and optional separator, nearby-harvest header
     * and harvest rows. Example: two comments and no banner or nearby data give 3 + 2 + 2 + 6 = 13
     * rows.
     */
    private List<ZYListViewItem> initCampaignListViewItem(final AnglingSiteResponseJSONModle anglingSiteResponseJSONModle){

        //置顶图片布局
        List<ZYListViewItem> zyListViewItems=new ArrayList<ZYListViewItem>();
        // The top, info, location and switch rows are always added, even when the response has no
        // site, in which case their model is never set.
        AnglingDetailTopPictureItem anglingDetailTopPictureItem=new AnglingDetailTopPictureItem();
        AnglingDetailInfoItem anglingDetailInfoItem=new AnglingDetailInfoItem();
        AnglingDetailLocationItem anglingDetailLocationItem=new AnglingDetailLocationItem();
        AnglingDetailSwitchInfoItem anglingDetailSwitchInfoItem=new AnglingDetailSwitchInfoItem();
       AnglingDetailNearBySiteItem anglingDetailNearBySiteItem=new AnglingDetailNearBySiteItem();
        AnglingDetailCommentTipItem anglingDetailCommentTipItem=new AnglingDetailCommentTipItem();
        anglingDetailNearBySiteItem.setOnAnglingDetailNearyByMoreClickListener(this);
        AnglingDetailNearByHarvestItem anglingDetailNearByHarvestItem=new AnglingDetailNearByHarvestItem();
        anglingDetailNearByHarvestItem.setOnAnglingDetailNearyByHarestClickListener(this);


        List<AnglingSiteJSONModel> anglingSiteJSONModels=anglingSiteResponseJSONModle.getEntities();
        AnglingSiteJSONModel anglingSiteJSONModel = null;

        // Only the first entity is used as the site; any others are ignored.
        if(anglingSiteJSONModels!=null&&anglingSiteJSONModels.size()>0){
            // 取第一项作为钓点
            anglingSiteJSONModel=anglingSiteJSONModels.get(0) ;
            // Every link from site to coordinates is null-checked before use, and
            // currentNeedLatLng changes only when the whole chain is present.
            if(anglingSiteJSONModel!=null&&anglingSiteJSONModel.getCatchesGpsInfoEntity()!=null&&anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation()!=null&&anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates()!=null){
                // Coordinates are stored longitude first, latitude second, while LatLng takes
                // latitude first. Example: [120.1, 30.2] becomes LatLng(30.2, 120.1).
                if(anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates().size()>1){
                    // The host activity receives the collect flag with the site id, and the name
                    // with the first catch picture URL, only when it is an
                    // AnglingSiteDetailFragmentActivity and the coordinates are valid.
                    if(getActivity() instanceof AnglingSiteDetailFragmentActivity){

                        //更新用户是否收藏该钓点的状态
                        ((AnglingSiteDetailFragmentActivity)getActivity()).changeShouCang(anglingSiteJSONModel.isCollect(),anglingSiteJSONModel.getId());
                        if(anglingSiteJSONModel.getCatchesPageEntities()!=null&&anglingSiteJSONModel.getCatchesPageEntities().size()>0){
                            ((AnglingSiteDetailFragmentActivity)getActivity()).sendInfo(anglingSiteJSONModel.getName(),anglingSiteJSONModel.getCatchesPageEntities().get(0).getImageUrl());
                        }
                    }

                    Double lng= anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates().get(0);
                    Double lat= anglingSiteJSONModel.getCatchesGpsInfoEntity().getLocation().getCoordinates().get(1);
                    currentNeedLatLng=new LatLng(lat,lng);
                }
            }

            anglingDetailTopPictureItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
            anglingDetailInfoItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
            anglingDetailLocationItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
            anglingDetailSwitchInfoItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
            anglingDetailSwitchInfoItem.setAboutCheck(true);
        }

        //分割
        //分割钓点详情跟广告
        CatchesNullItem catchesNullItem=new CatchesNullItem();
        //分割
        CatchesNullItem1 catchesNullItem1 = new CatchesNullItem1();

        // catchesNullItem is a single instance added at every separator position, so the list
        // holds repeated references to one object.
        zyListViewItems.add(anglingDetailTopPictureItem);
        zyListViewItems.add(anglingDetailInfoItem);
        zyListViewItems.add(anglingDetailLocationItem);

        List<CatcheBannerEntity> catcheBannerEntities =anglingSiteResponseJSONModle.getCatcheBannerEntities();
        // The banner and its leading separator appear only when the response has at least one
        // banner entity.
        if(catcheBannerEntities!=null&&catcheBannerEntities.size()>0){

            BannerItem bannerItem=new BannerItem();
            zyListViewItems.add(catchesNullItem);
            bannerItem.setBannerEntityList(catcheBannerEntities);
            bannerItem.setOnBannerItemClickListener(this);
            zyListViewItems.add(bannerItem);
        }

        zyListViewItems.add(catchesNullItem);
        zyListViewItems.add(anglingDetailSwitchInfoItem);
        List<CommentslistJSONModel> commentslistJSONModels=anglingSiteResponseJSONModle.getCommentslistJSONModel();
        // The comment block, including its tip row, is skipped when there are no comments.
        if(commentslistJSONModels!=null&&commentslistJSONModels.size()>0){
            AnglingDetailCommentTitleItem anglingDetailCommentTitleItem;
            AnglingDetailCommentContentItem anglingDetailCommentContentItem;
            AnglingDetailCommentPictureItem anglingDetailCommentPictureItem;
            zyListViewItems.add(catchesNullItem);


            // The count shown comes from the response's comment_count, not from the size of the
            // list returned here.
            anglingDetailCommentTipItem.setComment_count(anglingSiteResponseJSONModle.getComment_count());
            anglingDetailCommentTipItem.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip opens MoreActivity with the whole response object.
                    MoreActivity.launchActivity(getContext(),anglingSiteResponseJSONModle);
                }
            });

            zyListViewItems.add(anglingDetailCommentTipItem);
            // Each comment adds three new rows, title, content and pictures, and the picture row
            // is fed the comment's page entities.
            for ( CommentslistJSONModel commentslistJSONModel: commentslistJSONModels) {

                anglingDetailCommentTitleItem=new AnglingDetailCommentTitleItem();
                anglingDetailCommentContentItem=new AnglingDetailCommentContentItem();
                anglingDetailCommentPictureItem=new AnglingDetailCommentPictureItem();

                anglingDetailCommentTitleItem.setCommentslistJSONModel(commentslistJSONModel);
                anglingDetailCommentContentItem.setCommentslistJSONModel(commentslistJSONModel);
                anglingDetailCommentPictureItem.setCatchesEntitys(commentslistJSONModel.getPage());

                zyListViewItems.add(anglingDetailCommentTitleItem);
                zyListViewItems.add(anglingDetailCommentContentItem);
                zyListViewItems.add(anglingDetailCommentPictureItem);
            }
        }


        AnglingPlaceNearJSONModel anglingPlaceNearJSONModel=anglingSiteResponseJSONModle.getAnglingPlaceNearJSONModel();

        // The nearby-site header and its separator are added only when there is at least one
        // nearby site.
        if(anglingPlaceNearJSONModel!=null&&anglingPlaceNearJSONModel.getAnglingSiteJSONModelList()!=null&&anglingPlaceNearJSONModel.getAnglingSiteJSONModelList().size()>0){
            zyListViewItems.add(catchesNullItem);
            zyListViewItems.add(anglingDetailNearBySiteItem);

            for(AnglingSiteJSONModel anglingSiteJSONModel1:anglingPlaceNearJSONModel.getAnglingSiteJSONModelList()){

                // Each nearby site becomes a row that also carries the caller's position.
                zyListViewItems.add(getAnglingSiteItem(anglingSiteJSONModel1));
            }

        }


        AnglingPostNearJSONModel anglingPostNearJSONModel=anglingSiteResponseJSONModle.getAnglingPostNearJSONModel();
        // The nearby-harvest section needs at least one entity; each one expands through the
        // inherited initCreateListItemWithAllHarvest and is followed by a catchesNullItem1
        // divider.
        if(anglingPostNearJSONModel!=null&&anglingPostNearJSONModel.getEntities()!=null&&anglingPostNearJSONModel.getEntities().size()>0){
            zyListViewItems.add(catchesNullItem);
            zyListViewItems.add(anglingDetailNearByHarvestItem);
            for(CatchesEntity catchesEntity:anglingPostNearJSONModel.getEntities()){
                zyListViewItems.addAll(initCreateListItemWithAllHarvest(catchesEntity,true));
                // 添加间隔条
                zyListViewItems.add(catchesNullItem1);
            }
        }

        return zyListViewItems;
    }


    /**
     * Looks the row up through the list's own adapter and dispatches on its type; rows of any
     * other type do nothing when tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object zyListViewItem= parent.getAdapter().getItem(position);
        if(zyListViewItem instanceof AnglingSiteItem ){
            AnglingSiteItem anglingSiteItem=(AnglingSiteItem)zyListViewItem;
           String _id=anglingSiteItem.getAnglingSiteJSONModel().getId();
            // A nearby-site row opens another screen of this same kind for that site, passing the
            // same caller position along.
            AnglingSiteDetailFragmentActivity.launchActivity(getActivity(),_id,currentLatLng);
        }else if(zyListViewItem instanceof CatchesListViewItem){
            CatchesEntity catchesEntity=((CatchesListViewItem)zyListViewItem).getCatchesEntity();
            // A harvest row opens its detail only when the entity has a non-empty id.
            if(catchesEntity!=null&&!TextUtils.isEmpty(catchesEntity.getId())){
                String _id=catchesEntity.getId();
                HarvestDetailFragmentActivity.launchActivity(getActivity(),_id);
            }
        }
    }


    /**
     * Wraps one nearby site in a row, sets the caller's position on it and calls loadAdInfo with
     * the current activity.
     */
    private AnglingSiteItem getAnglingSiteItem( AnglingSiteJSONModel anglingSiteJSONModel){

        AnglingSiteItem anglingSiteItem=new AnglingSiteItem();
        anglingSiteItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        anglingSiteItem.setLatLng(currentLatLng);
        anglingSiteItem.loadAdInfo(getActivity());
        return  anglingSiteItem;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records the analytics event, then opens the full nearby-site list with both the site
     * position and the caller's position.
     */
    @Override
    public void onAnglingDetailNearyByMoreClick() {
        MobclickAgent.onEvent(getContext(), "fish_spot_d_f_more");
        AnglingMoreSiteFragmentActivity.launchActivity(getContext(),currentNeedLatLng,currentLatLng);
    }

    /**
     * Prefers the site position for the nearby-harvest list and falls back to the caller's
     * position when the response gave no coordinates.
     */
    @Override
    public void onAnglingDeatailNearyByHarestClick() {
        MobclickAgent.onEvent(getContext(), "fish_spot_d_h_more");
        if(currentNeedLatLng!=null){
            MoreNearByActivity.launchActivity(getContext(),currentNeedLatLng);
        }else{
            MoreNearByActivity.launchActivity(getContext(),currentLatLng);
        }

    }


    @Override
    public void onBannerItemClick(BannerItem bannerItem,int pos) {

        // pos indexes the banner's own entity list, not the list view rows.
        final CatcheBannerEntity catcheBannerEntity = bannerItem.getBannerEntityList().get(pos);

        if(catcheBannerEntity!=null){

            final boolean shouldLogin=catcheBannerEntity.isShouldLogin();

            final boolean duiBa=catcheBannerEntity.isDuiBa();

            // Banners that need login go through UserOperationSingle: both the login-success and
            // already-logged-in callbacks run the same action, and a failed login does nothing.
            if(shouldLogin){

                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(duiBa, catcheBannerEntity);
                    }

                    @Override
                    public void onUserAleadyLoggin() {

                        onWebViewOperation(duiBa,catcheBannerEntity);

                    }

                    @Override
                    public void onUserOperationFail() {

                    }
                }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);

            }else{

                // duiBa banners open CreditActivity directly; all others are matched against the
                // ziya exec prefix.
                if(duiBa){
                    startCreditActivity(catcheBannerEntity.getOnClickUrl());
                }else{
                    MobclickAgent.onEvent(getActivity(), "bannerClick");
                    PromotionURLHandler promotionURLHandler=new PromotionURLHandler();
                    // The prefix must be set before shouldOverrideUrlLoading is called; matching
                    // URLs are handled in-app by HandleOpenUrlUtils, and the rest open in
                    // PromotionWebViewActivity.
                    promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    if(promotionURLHandler.shouldOverrideUrlLoading(catcheBannerEntity.getOnClickUrl())){
                        HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
                    }else{
                        PromotionWebViewActivity.launchActivity(getActivity(),catcheBannerEntity.getOnClickUrl());
                    }
                }
            }
        }
    }

    /**
     * Runs the same branch as the no-login path once login is settled, then clears the listener
     * from the singleton so a later login doesn't run this banner's action again.
     */
    private void onWebViewOperation(boolean boo,CatcheBannerEntity catcheBannerEntity){
        if(boo){
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        }else{
            MobclickAgent.onEvent(getActivity(), "bannerClick");
            PromotionURLHandler promotionURLHandler=new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if(promotionURLHandler.shouldOverrideUrlLoading(catcheBannerEntity.getOnClickUrl())){
                HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
            }else{
                PromotionWebViewActivity.launchActivity(getActivity(),catcheBannerEntity.getOnClickUrl());
            }
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Opens CreditActivity with the banner URL plus navColor and titleColor extras, started from
     * this fragment.
     */
    private void startCreditActivity(String url){
        Intent intent =new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", url);
        AnglingSiteDetailFragment.this.startActivity(intent);

    }

    /**
     * Null-safe, so calling it when no dialog was shown does nothing.
     */
    private void dismissProgressView(){

        if(showProgressView!=null){
            showProgressView.dismiss();
        }
        if(showProgressView!=null&&showProgressView.isShowing()){
            showProgressView.dismiss();
        }
    }
}

/*
 * Shows a pull-to-refresh list that mixes fixed rows, an optional banner row and one row per hot
 * group fetched through GroupsViewModel. onCreateView fills the adapter with a
 * GangNearByFishMenItem row, a TipsFishMenItem row and a loading footer. onActivityCreated then
 * starts the first fetch, and pull-to-refresh or a tap on the footer's reload fetch again. A
 * single flag lets only one fetch run at a time, and each result is applied to the adapter on the
 * main thread. Row clicks and item callbacks open group chat, group detail, ranking, nearby,
 * banner links or login-gated screens. The login-gated ones go through a listener registered on
 * UserOperationSingle.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.chat.GroupChatActivity;
import com.cyririo.zyfish.chat.GroupChatDetailActivity;
import com.cyririo.zyfish.chat.listviewitem.GroupHotGangItem;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.chat.model.HotGroupResponseJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.ChatEntity;
import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;
import com.cyririo.zyfish.fragment.adapter.SubFishMenBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldBannerItem;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldBannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.GangNearByFishMenItem;
import com.cyririo.zyfish.fragment.listviewitem.GangNearByFishMenItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.GroupLoadAndReloadItem;
import com.cyririo.zyfish.fragment.listviewitem.GroupLoadAndReloadLayout;
import com.cyririo.zyfish.fragment.listviewitem.TipsFishMenItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.LevelListActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.NewFisherActivity;
import com.cyririo.zyfish.ui.RecommentActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every list callback itself, so the fixed rows, the footer and the banner row all call
 * back into this fragment, and so does the refresh layout.
 */
public class NewFishMenFragment extends Fragment implements AdapterView.OnItemClickListener, GroupLoadAndReloadLayout.OnReloadLayoutClickListener, GangNearByFishMenItemLayout.OnNewFisheCommonClickLisener, EarmGoldBannerItemLayout.OnGoldBannerItemClickListener, ZYHandler {

    /**
     * Created once in onCreate and reused by every fetch, whether it is the first one, a
     * pull-to-refresh or a reload.
     */
    private GroupsViewModel groupsViewModel;

    private View mContentView;

    private ZYFishListViewRefreshLayout mNewFishMenLayout;

    private ZYFishListView mNewFishMenListView;

    private SubFishMenBaseAdapter mSubFishMenBaseAdapter;

    /**
     * Keys under which newInstance stores its two int values in the fragment arguments.
     */
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    /**
     * Footer row set by addLoadingItem. The error path switches it to LoadFailed, a reload tap
     * switches it back to Loading, and a non-refresh success removes it from the adapter.
     */
    private GroupLoadAndReloadItem loadAndReloadItem;

    /**
     * Set when a request starts and cleared in both callbacks. While it is true, obtainData
     * returns at once, so a pull-to-refresh during a running reload sends no second request.
     */
    private boolean isFetchingHotGroup = false;

    /**
     * Puts the two ints into a Bundle set as the fragment's arguments.
     */
    public static NewFishMenFragment newInstance(int param1, int param2) {
        NewFishMenFragment fragment = new NewFishMenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, param1);
        args.putInt(ARG_LAYOUT_2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupsViewModel = new GroupsViewModel(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes true, so the response replaces the whole adapter content. The loading footer
        // added in onCreateView is dropped and only the two fixed rows are rebuilt.
        obtainData(true);
        isShouldShowRecommentUI();
    }

    /**
     * The isRefresh flag picks how the response is merged: true rebuilds the list from scratch,
     * and false keeps the current rows and only removes the footer.
     */
    private void obtainData(final boolean isRefresh){
        if(isFetchingHotGroup == true){
            return;
        }
        isFetchingHotGroup = true;
        groupsViewModel.feachHotGroup(new BaseViewModel.BaseRequestCallBack<HotGroupResponseJSONModel>() {
            @Override
            public void onResponse(HotGroupResponseJSONModel response) {
                // Ends the pull animation before the data is handed over. The adapter update
                // itself is posted to the main thread, so the flag is cleared before that update
                // has run.
                mNewFishMenLayout.stopRefreshComplete();
                onHanldeMainThreadHotData(isRefresh, response);
                isFetchingHotGroup = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears the flag before marking the footer LoadFailed, so a tap on reload can
                // start a new fetch. When no footer exists, the failure only stops the refresh
                // animation.
                mNewFishMenLayout.stopRefreshComplete();
                isFetchingHotGroup = false;
                if (loadAndReloadItem != null) {
                    loadAndReloadItem.setLayoutType(GroupLoadAndReloadItem.LayoutType.LoadFailed);
                    mSubFishMenBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs the adapter changes inside UIKit.runOnMainThreadAsync, because list adapters may only
     * be changed on the UI thread. Example: a reload after a failure starts from [nearby, tips,
     * footer]. The footer is removed, a banner is inserted at 0 if one came back, and the groups
     * are appended, giving [banner, nearby, tips, g1, g2]. On a refresh, everything is cleared and
     * rebuilt as [nearby, tips] before the banner and groups are added.
     */
    private void onHanldeMainThreadHotData(final boolean isRefresh, final HotGroupResponseJSONModel responseJSONModel){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh == false && loadAndReloadItem != null) {
                    mSubFishMenBaseAdapter.removeItem(loadAndReloadItem);
                } else {
                    mSubFishMenBaseAdapter.removeAllItems();
                    mSubFishMenBaseAdapter.addItems(loadFishItemData(false));
                }

                // Adds a banner row only for a non-empty list, and inserting it at index 0 places
                // it above the fixed rows.
                if(responseJSONModel.getBannerList() != null && responseJSONModel.getBannerList().size() > 0) {
                    mSubFishMenBaseAdapter.insertItem(0, createBannerItem(responseJSONModel.getBannerList()));
                }
                // A null or empty group list yields no rows, so the list then holds only the fixed
                // rows and any banner.
                List<? extends ZYListViewItem> hotData = loadHotItemData(responseJSONModel.getGroupJsonModelList());
                mSubFishMenBaseAdapter.addItems(hotData);
                mSubFishMenBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false, since the fragment manager attaches the returned view
        // itself.
        mContentView = inflater.inflate(R.layout.newest_fragment,
                container, false);
        mNewFishMenLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        mNewFishMenLayout.setZYHandle(this);
        mNewFishMenListView = mNewFishMenLayout.getZYFishListView();
        mNewFishMenLayout.setInterceptListViewFirstItemTouchEvent(true);
        mSubFishMenBaseAdapter = new SubFishMenBaseAdapter(getActivity());
        // Passes true, so the initial content is nearby, tips and a footer in Loading state until
        // the first response or error arrives.
        mSubFishMenBaseAdapter.addItems(loadFishItemData(true));
        mNewFishMenListView.setAdapter(mSubFishMenBaseAdapter);
        mNewFishMenListView.setOnItemClickListener(this);
        return mContentView;
    }

    /**
     * When isLoadingFooterData is true, it also adds a footer, and through addLoadingItem it
     * replaces the loadAndReloadItem field with the new footer.
     */
    private List<? extends ZYListViewItem> loadFishItemData(boolean isLoadingFooterData) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        zyListViewItems.add(addNearbyFishMenItem());
        zyListViewItems.add(addTipsFishMenItem());
        if(isLoadingFooterData){
            zyListViewItems.add(addLoadingItem());
        }
        return zyListViewItems;
    }

    private List<? extends ZYListViewItem> loadHotItemData(List<GroupJSONModel> groupJsonModelList) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();
        if(groupJsonModelList != null && groupJsonModelList.size() > 0) {
            for (GroupJSONModel groupJSONModel : groupJsonModelList) {
                zyListViewItems.add(addHotGroupItem(groupJSONModel));
            }
        }
        return zyListViewItems;
    }

    private ZYListViewItem addHotGroupItem(GroupJSONModel jsonModel){
        GroupHotGangItem groupHotGangItem = new GroupHotGangItem();
        groupHotGangItem.setGroupJSONModel(jsonModel);
        return groupHotGangItem;
    }

    private ZYListViewItem createBannerItem(List<GoldBannerJSONModle> dataList){
        EarmGoldBannerItem earmGoldBannerItem = new EarmGoldBannerItem();
        earmGoldBannerItem.setGoldBannerJsonModelList(dataList);
        earmGoldBannerItem.setOnGoldBannerItemClickListener(this);
        return earmGoldBannerItem;
    }

    private ZYListViewItem addTipsFishMenItem(){
        TipsFishMenItem tipsFishMenItem = new TipsFishMenItem();
        return tipsFishMenItem;
    }

    private ZYListViewItem addNearbyFishMenItem(){
        GangNearByFishMenItem gangNearByFishMenItem = new GangNearByFishMenItem();
        // The badge count is read when the row is built; later changes arrive through
        // unreadPushCountChanged.
        gangNearByFishMenItem.setMessageCount(FishPushModel.unreadFollowPushesCount());
        gangNearByFishMenItem.setOnNewFisheCommonClickLisener(this);
        return gangNearByFishMenItem;
    }

    /**
     * Has a side effect: it stores the new footer in loadAndReloadItem, which the fetch callbacks
     * and onReloadLayoutClick use.
     */
    private ZYListViewItem addLoadingItem(){
        loadAndReloadItem = new GroupLoadAndReloadItem();
        loadAndReloadItem.setOnReloadLayoutClickListener(this);
        loadAndReloadItem.setLayoutType(GroupLoadAndReloadItem.LayoutType.Loading);
        return loadAndReloadItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object obj = adapterView.getAdapter().getItem(i);
        if(obj instanceof GroupHotGangItem) {
            GroupJSONModel groupJSONModel = ((GroupHotGangItem)obj).getGroupJSONModel();
            final String groupId = groupJSONModel.getGroupId();
            Boolean joined = groupJSONModel.getJoined();
            if (joined != null && joined == true) {
                String avatar = groupJSONModel.getAvatar();
                String name = groupJSONModel.getName();
                ChatEntity chatEntity = new ChatEntity();
                chatEntity.setUsername(LoginUserModel.getCurrentUserName());
                chatEntity.setAvatarUrl(LoginUserModel.getLoginUserInfo().accountInfoEntity.avatar);
                chatEntity.setUserNick(LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
                chatEntity.setGroupName(name);
                chatEntity.setGroupId(groupId);
                chatEntity.setGroupAvatar(avatar);
                GroupChatActivity.launchChatUI(getActivity(), chatEntity, GroupChatActivity.CHATTYPE_GROUP);
            }
            else {
                GroupChatDetailActivity.launchActivity(getActivity(), groupId);
            }
        }
    }

    /**
     * Refreshes the badge from the current unread count. It updates the first
     * GangNearByFishMenItem found, notifies the adapter once and stops. Before onCreateView the
     * adapter is null and nothing happens, but rows built later read the count themselves.
     */
    public void unreadPushCountChanged() {
        int newCount = FishPushModel.unreadFollowPushesCount();
        if(mSubFishMenBaseAdapter != null) {
            int count = mSubFishMenBaseAdapter.getCount();
            for(int i = 0; i < count; i++) {
                Object obj = mSubFishMenBaseAdapter.getItem(i);
                if(obj instanceof GangNearByFishMenItem) {
                    GangNearByFishMenItem gangNearByFishMenItem = (GangNearByFishMenItem)obj;
                    gangNearByFishMenItem.setMessageCount(newCount);
                    mSubFishMenBaseAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onReloadLayoutClick() {
        loadAndReloadItem.setLayoutType(GroupLoadAndReloadItem.LayoutType.Loading);
        mSubFishMenBaseAdapter.notifyDataSetChanged();
        obtainData(false);
    }

    @Override
    public void onNewFishClick() {
        MobclickAgent.onEvent(getActivity(), "friendPush");
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                NewFisherActivity.launchActivity(getActivity());
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                NewFisherActivity.launchActivity(getActivity());
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
    }

    @Override
    public void onListClick() {
        LevelListActivity.launchActivity(getActivity());
        MobclickAgent.onEvent(getActivity(), "fishTop");
    }

    @Override
    public void onGroupClick() {
        MobclickAgent.onEvent(getActivity(), "fishGroup");
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                GangActivity.launchActivity(getActivity());
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                GangActivity.launchActivity(getActivity());
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_LOOK);
    }

    @Override
    public void onNearClick() {
        MobclickAgent.onEvent(getActivity(), "fishnear");
        NearByFishMenActivity.launchActivity(getActivity());
    }

    @Override
    public void onGoldBannerItemClick(EarmGoldBannerItem earmGoldBannerItem, int selectPostion) {
        List<GoldBannerJSONModle> goldBannerJsonModelList = earmGoldBannerItem.getGoldBannerJsonModelList();
        if(goldBannerJsonModelList != null && goldBannerJsonModelList.size() > selectPostion) {
            final GoldBannerJSONModle goldBannerJSONModle = goldBannerJsonModelList.get(selectPostion);
            String url = goldBannerJSONModle.getOnClickurl();
            final boolean isDuiba = goldBannerJSONModle.isDuiba();
            final boolean shouldLogin = goldBannerJSONModle.isShouldLogin();
            MobclickAgent.onEvent(getActivity(), "fishmenBannerClick");
            if (shouldLogin) {
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                    @Override
                    public void onUserOperationSuccess() {
                        onWebViewOperation(isDuiba, goldBannerJSONModle);
                    }

                    @Override
                    public void onUserOperationFail() {

                    }

                    @Override
                    public void onUserAleadyLoggin() {
                        onWebViewOperation(isDuiba, goldBannerJSONModle);
                    }
                }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);
            } else {
                if(isDuiba) {
                    startCreditActivity(url);
                } else {
                    PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                    promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                    if(promotionURLHandler.shouldOverrideUrlLoading(url)) {
                        HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                    }
                    else {
                        PromotionWebViewActivity.launchActivity(getActivity(), url);
                    }
                }
            }
        }
    }

    /**
     * Routes the same way as the no-login branch of onGoldBannerItemClick, then clears the
     * UserOperationSingle listener whichever path was taken.
     */
    private void onWebViewOperation(boolean isDuiba, GoldBannerJSONModle goldBannerJSONModle) {
        String url = goldBannerJSONModle.getOnClickurl();
        if(isDuiba) {
            startCreditActivity(url);
        } else {
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if(promotionURLHandler.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
            }
            else {
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Passes fixed ARGB color strings for the bar and title plus the target URL as intent extras.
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
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View view, View view1) {
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {
        obtainData(true);
    }

    /*
 *显示推荐界面
 * */
    private void isShouldShowRecommentUI(){
        // Treats a non-empty current user name as logged in. The screen is then launched after a
        // 50 ms delay through a Handler bound to the calling thread's looper, and this happens
        // each time onActivityCreated runs.
        boolean isLogined = !TextUtils.isEmpty(LoginUserModel.getCurrentUserName());

        if (isLogined){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecommentActivity.launchActivity(getActivity());
                }
            },50);
        }
    }
}

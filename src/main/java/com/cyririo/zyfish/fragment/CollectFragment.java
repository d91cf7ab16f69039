/*
 * Loads the catches a given user has collected into a pull-to-refresh list, pages in more when the
 * last item becomes visible, and opens an action sheet for each item to report, group-share,
 * delete, uncollect, reward or share it to a social app. A refresh or load-more goes from
 * networkRequest through the account view model, is wrapped in a CatchesCollectionEvent and handed
 * straight to onHandleMainThread, which fills the inherited adapter or shows an empty tip. The
 * isAllowedRequest flag keeps load-more requests from overlapping: it is cleared when a page
 * request starts and set again only when a response is processed. Opening an action sheet stores
 * the item's id in sharePostId, and the report, delete, uncollect and share-result callbacks read
 * that field later rather than a captured copy. Every non-share action in the sheet is first
 * passed through UserOperationSingle, which runs the action once the user is logged in; the
 * listener is then cleared.
 */
package com.cyririo.zyfish.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.domain.share.ShareEntityJSOMModel;
import com.cyririo.zyfish.domain.share.ShareEntityResponseJSONModel;
import com.cyririo.zyfish.event.CatchesCollectionEvent;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.SharePlatFromUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestAccountViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.ShareInfoViewModel;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment built on CatchesBaseFragment's list, adapter and refresh layout, and also receiving
 * reward picks from RewardPopupWindow through onRewardItemClick.
 */
public class CollectFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener{
    /**
     * Built in onActivityCreated with the target username; it pages the collected list, answers
     * hasMore for load-more, and its pending requests are cancelled in onDestroy.
     */
    protected HarvestAccountViewModel harvestAccountViewModel;
    /**
     * Built in onCreate and used only for reward requests; collect, uncollect, delete and share
     * reporting each create their own HarvestViewModel per call.
     */
    private HarvestViewModel mHarvestViewModel;

    /**
     * False until the first page response is processed; onLastItemVisible clears it before
     * starting a load-more and onHandleMainThread sets it back to true.
     */
    private boolean isAllowedRequest = false;

    /**
     * Filled from the fragment arguments in onActivityCreated.
     */
    private String username;


    /**
     * Stores the username under "fishmen_username", the key onActivityCreated reads back, so the
     * fragment should be created here so that getArguments() is set before it is attached.
     */
    public static CollectFragment newInstance(String fishermenUsername){
        CollectFragment collectFragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fishmen_username",fishermenUsername);
        collectFragment.setArguments(bundle);
        return collectFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event each time the fragment is created.
        MobclickAgent.onEvent(getActivity(),"collect_harvest");
        mHarvestViewModel = new HarvestViewModel(getActivity());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Switches off base-class list features this screen does not use: first-item touch
        // interception, the sticky view and the inherited null-top-item flag.
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(false);
        mListViewLayout.getZYFishListView().setStickView(null);
        isNeedAddNullTopItem = false;

        // Must be read before the view model below is built, because the username is passed into
        // its constructor.
        username = getArguments().getString("fishmen_username");

        harvestAccountViewModel = new HarvestAccountViewModel(getActivity(),username);

        // Drops the header view the base class may have added; both references are checked because
        // either can be null here.
        if(mNewestListView!= null && headerView != null){
            mNewestListView.removeHeaderView(headerView);
        }

        // Starts the layout's automatic refresh, the path by which the first page is requested
        // through onRefreshBegin and networkRequest(true).
        mListViewLayout.setAutoRefresh();

    }

    /**
     * Receives every page response, first or later, and posts the work to the main thread so
     * adapter and view changes happen there. If the fragment has already lost its activity by
     * then, the response is dropped without touching the views.
     */
    public void onHandleMainThread(final CatchesCollectionEvent result){
         UIKit.runOnMainThreadAsync(new Runnable() {
             @Override
             public void run() {
                 if (getActivity() == null) {
                     return;
                 }
                 CatchesEntityResponse entityResponse = result.getEntityResponse();
                 // Re-enabled on any processed response, including an empty one, so a later scroll
                 // to the end can ask for more as long as hasMore is true.
                 isAllowedRequest = true;
                 // Any response with zero entities goes to the empty tip instead of ReloadData.
                 if (entityResponse.getEntities().size() == 0){
                     showEmptyCatches();
                 }
                 else {
                     ReloadData(entityResponse,false);
                     mNewestBaseAdapter.notifyDataSetChanged();
                 }
                 // Runs on both branches so the content area stops showing its loading state.
                 setContentShown(true);
             }
         });
    }

    /**
     * Adds a single tip item, whose text says there are no collected catches yet, coloured with
     * the activity background colour, and redraws the list.
     */
    public void showEmptyCatches() {
        CatchesAddNullTipsItem catchesNullTipsItem = new CatchesAddNullTipsItem();
        catchesNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        catchesNullTipsItem.setNullViewTpis("还没有收藏渔获");
        mNewestBaseAdapter.insertItem(catchesNullTipsItem);
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the account view model for the next collected page, or for the first page again when
     * isRefresh is true. The response is not sent through EventBus; it is wrapped in a
     * CatchesCollectionEvent and passed directly to onHandleMainThread.
     */
    private void networkRequest(final boolean isRefresh){

        harvestAccountViewModel.collectedHarvestList(isRefresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                // On a refresh the old items are removed only when the new page arrives, so the
                // previous list stays on screen while the request runs.
                if (isRefresh){
                    mListViewLayout.stopRefreshComplete();
                    if (mNewestBaseAdapter != null){
                        mNewestBaseAdapter.removeAllItems();
                    }
                    // A refresh response is tagged with direction 34 and a load-more response with
                    // 17 before ReloadData reads it.
                    response.setRefreshDirection(34);
                }else {
                    response.setRefreshDirection(17);
                }

                CatchesCollectionEvent catchesCollectionEvent = new CatchesCollectionEvent();
                catchesCollectionEvent.setEntityResponse(response);
                onHandleMainThread(catchesCollectionEvent);


            }

            @Override
            public void onErrorResponse(VolleyError e) {
                // On failure the refresh indicator is stopped and the content shown, unless the
                // fragment is no longer attached; isAllowedRequest is not touched here.
                if(getActivity()==null) return;
                mListViewLayout.stopRefreshComplete();
                setContentShown(true);
            }
        });
}

    @Override
    public void onDestroy() {
        // Cancels outstanding page requests and releases all video players before the base
        // teardown.
        harvestAccountViewModel.cancelAll();
        SampleCoverVideo.releaseAllVideos();
        super.onDestroy();
    }


    @Override
    public void onLastItemVisible() {
        // Both conditions must hold: the previous response has been processed and the server
        // reports more pages. Flipping the flag to false before the request means a second scroll
        // to the end while the first request is pending does nothing.
        if (isAllowedRequest && harvestAccountViewModel.hasMore()){
            isAllowedRequest = !isAllowedRequest;
            showListViewLoadingView();
            networkRequest(false);
        }
    }

    /**
     * Id of the post whose action sheet was opened most recently; opening another sheet replaces
     * it, so callbacks that fire afterwards use the new id.
     */
    private String sharePostId;

    /**
     * EventBus handler for ShareEvent; the onEventMainThread name makes EventBus deliver it on the
     * main thread.
     */
    public void onEventMainThread(ShareEvent event) {
        showRewardSelectView(event);
    }

    /**
     * Builds the action sheet for a ShareEvent item. When the post's author matches the logged-in
     * user, case-insensitively, the sheet lists delete actions; otherwise it lists the share
     * actions with the collect entry retitled for uncollecting, since every item on this screen is
     * already collected. An empty author name always takes the second branch.
     */
    private void showRewardSelectView(ShareEvent event) {
        CatchesNewOtherItem item = event.getOtherItem();
        final String username = item.getCatchesEntity().getActor().getUsername();
        sharePostId = event.getPostId();
        final CatchesEntity catchesEntity = item.getCatchesEntity();
        CatcheDetailShareWindow catcheDetailShareWindow = null;
        if (!TextUtils.isEmpty(username)&&username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            List<NBSharePlatform> nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(getActivity(), nbSharePlatforms);
        }else {
            List<NBSharePlatform> nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(getActivity(), changeCollectionPlatform(nbSharePlatforms,true));
        }
        catcheDetailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform nbSharePlatform) {
                // Report, group, delete and collect each wait for UserOperationSingle to confirm a
                // login, either right away when already logged in or after a successful login; a
                // failed login does nothing.
                if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Opens the report screen for sharePostId, then clears the listener so
                            // it does not fire again on a later login.
                            CatcheReportActivity.launchActivity(getActivity(),sharePostId,null,"photoPickerActionNormal","catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(getActivity(),sharePostId,null,"photoPickerActionNormal","catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)){
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // onGroupOperation clears the login listener itself, which is why this
                            // branch does not clear it here.
                            onGroupOperation(catchesEntity);
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            onGroupOperation(catchesEntity);
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)) {
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Deletes the post named by sharePostId when the request runs, not the
                            // entity captured in this closure.
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }


                        @Override
                        public void onUserOperationFail() {
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)){
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // On this screen the collect entry means uncollect, so it sends the
                            // cancel request.
                            networkCancleCollectRequest(catchesEntity);
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }


                        @Override
                        public void onUserOperationFail() {
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            networkCancleCollectRequest(catchesEntity);
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else {
                    // Every remaining entry is a social platform; realPlatform gives the share SDK
                    // platform that shareToPlatform posts to.
                    shareToPlatform(nbSharePlatform.realPlatform(), catchesEntity);
                }
            }
        });
        // Shown at the bottom centre of the refresh_layout view, which requires the fragment to
        // still have an activity.
        catcheDetailShareWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Item tap from the base list: records an analytics event and opens the action sheet only once
     * UserOperationSingle confirms a login, unlike the ShareEvent path, which opens it
     * immediately.
     */
    @Override
    public void onCatcheShareClick(final CatchesOtherItem item) {
        MobclickAgent.onEvent(getActivity(),"harestAwardClick");
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onAwardOpration(item);
            }

            @Override
            public void onUserOperationFail() {
            }

            @Override
            public void onUserAleadyLoggin() {
                onAwardOpration(item);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

    }

    /**
     * Opens the sheet and clears the login listener so it is not triggered again by a later login.
     */
    private void onAwardOpration(CatchesOtherItem item){
        showRewardSelectView(item);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    /**
     * Same sheet as the ShareEvent overload, built from a CatchesOtherItem; the author check,
     * platform lists and branch actions match that version.
     */
    private void showRewardSelectView(CatchesOtherItem item) {
        final String username = item.getCatchesEntity().getActor().getUsername();
        sharePostId = item.getPostId();
        final CatchesEntity catchesEntity = item.getCatchesEntity();
        CatcheDetailShareWindow catcheDetailShareWindow = null;
        if (!TextUtils.isEmpty(username)&&username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            List<NBSharePlatform> nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(getActivity(), nbSharePlatforms);
        }else {
            List<NBSharePlatform> nbSharePlatforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(getActivity(), changeCollectionPlatform(nbSharePlatforms,true));
        }
        catcheDetailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform nbSharePlatform) {
                if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)){
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Report action; like the other overload it reads sharePostId, which
                            // this method set from item.getPostId().
                            CatcheReportActivity.launchActivity(getActivity(),sharePostId,null,"photoPickerActionNormal","catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(getActivity(),sharePostId,null,"photoPickerActionNormal","catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)){
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            onGroupOperation(catchesEntity);
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            onGroupOperation(catchesEntity);
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                }else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)) {
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Delete action, again resolved through sharePostId.
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }


                        @Override
                        public void onUserOperationFail() {
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else if (nbSharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)){
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Uncollect action for the captured entity; the request itself is sent
                            // for sharePostId.
                            networkCancleCollectRequest(catchesEntity);
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }


                        @Override
                        public void onUserOperationFail() {
                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            networkCancleCollectRequest(catchesEntity);
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                }else {
                    // Hands the chosen social platform to the share flow for this entity.
                    shareToPlatform(nbSharePlatform.realPlatform(), catchesEntity);
                }
            }
        });
        catcheDetailShareWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Collects the post named by sharePostId. On success it marks the entity as collected and
     * shows a toast through onHandleMainThreadCollection.
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity) {
        HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());

        harvestViewModel.collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                onHandleMainThreadCollection(collectEvent,catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                if (CollectFragment.this == null) return;
                // Errors are reported only when the server sent a body: it is parsed into a
                // NetError and a retry toast is shown unless the type is "common_error". A body
                // that is not JSON is only printed.
                if (e.networkResponse != null) {
                    String error_json = new String(e.networkResponse.data);
                    if (!TextUtils.isEmpty(error_json)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(error_json);

                            NetError netError = new NetError(jsonObj);
                            String errorType = netError.getError();
                            if (!errorType.equals("common_error")){
                                Toast.makeText(getActivity(),"收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }

            }
        });
    }

    /**
     * Uncollects the post named by sharePostId and, on success, marks the entity as not collected
     * and restarts the list refresh, so the list is reloaded from the server.
     */
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity) {
            HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
        harvestViewModel.cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                onHandleMainThreadCollection(collectEvent, catchesEntity);
                if (mListViewLayout != null)
                    mListViewLayout.setAutoRefresh();
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                if (CollectFragment.this == null) return;
                // Same error handling as the collect request: a body with any type other than
                // "common_error" gives a retry toast, and a missing or unparsable body is not
                // shown.
                if (e.networkResponse != null) {
                    String error_json = new String(e.networkResponse.data);
                    if (!TextUtils.isEmpty(error_json)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(error_json);

                            NetError netError = new NetError(jsonObj);
                            String errorType = netError.getError();
                            if (!errorType.equals("common_error")){
                                Toast.makeText(getActivity(),"取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * Copies the new collect state onto the entity and shows the matching success toast; both run
     * on the main thread.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent,final CatchesEntity catchesEntity){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean isCollect = collectEvent.isCollect();
                catchesEntity.setIsCollect(isCollect);
                if (isCollect){

                    if (CollectFragment.this != null) {
                        Toast.makeText(CollectFragment.this.getActivity(),"收藏成功",Toast.LENGTH_LONG).show();
                    }
                }else {
                    if (CollectFragment.this != null) {
                        Toast.makeText(CollectFragment.this.getActivity(),"取消收藏成功",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Deletes the post named by sharePostId; success is handled on the main thread by
     * onHandleMainThreadDeletePostSuccess.
     */
    private void networkDeletePostRequest() {
        HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
        harvestViewModel.deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                if (CollectFragment.this == null) return;

                // With a body, a "common_error" that has non-empty content shows the server's
                // text, and any other parsed error shows the generic retry toast. With no network
                // response at all, the generic toast is shown too. An empty or unparsable body
                // shows nothing.
                if (e.networkResponse != null) {
                    String error_json = new String(e.networkResponse.data);
                    if (!TextUtils.isEmpty(error_json)) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(error_json);

                            NetError netError = new NetError(jsonObj);
                            String errorType = netError.getError();
                            String error_content = netError.getErrorContent();

                            if (errorType.equals("common_error") && !TextUtils.isEmpty(error_content)) {
                                Toast.makeText(getActivity(),"" + error_content,Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(getActivity(),"删除失败，请重试",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }else{
                    Toast.makeText(getActivity(),"删除失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Lowers the cached count in AccountModel and posts a DeletePostEvent carrying sharePostId,
     * the value the field holds when the runnable runs, for EventBus subscribers.
     */
    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                AccountModel.reduceWithCacheCount();
                DeletePostEvent event = new DeletePostEvent();
                event.setPostId(sharePostId);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Collects the arguments for GangActivity: the post text, or a default string resource when it
     * is empty; the first page's image URL as the cover, or "" when there are no pages; and a kind
     * chosen from the mold. A mold of "tool" in any case, such as "TOOL", gives "equitment", while
     * "post", an empty mold or any other value gives "catche". The login listener is cleared
     * afterwards.
     */
    private void onGroupOperation(CatchesEntity catchesEntity){
        String sharedContent = catchesEntity.getContent();
        String sharedPostId = catchesEntity.getId();
        String displayName = catchesEntity.getActor().getNick();
        String typeMold = catchesEntity.getMold();
        String content = "";
        if (TextUtils.isEmpty(sharedContent)) {
            content = getResources().getString(R.string.share_defalut_content);
        } else {
            content = sharedContent;
        }
        List<CatchesPageEntity> items = catchesEntity.getPage();
        String image_cover_url = "";
        if (items != null && items.size() > 0) {
            image_cover_url = items.get(0).getImageUrl();
        }
        if (!TextUtils.isEmpty(typeMold) && typeMold.equalsIgnoreCase("post")){
            GangActivity.launchActivity(CollectFragment.this.getActivity(), true, sharedPostId, image_cover_url, content, displayName,"catche");
        } else if (!TextUtils.isEmpty(typeMold) && typeMold.equalsIgnoreCase("tool")){
            GangActivity.launchActivity(CollectFragment.this.getActivity(), true, sharedPostId, image_cover_url, content, displayName,"equitment");
        }else {
            GangActivity.launchActivity(CollectFragment.this.getActivity(), true, sharedPostId, image_cover_url, content, displayName,"catche");
        }

        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * When the platform's app is installed, the post type is reduced to one of two values. For
     * example, "Video" becomes "video", while null becomes "" and then "post". The SDK platform
     * name is then mapped to the server's platform type before share info is fetched. A platform
     * outside the five listed names does nothing.
     */
    private void shareToPlatform(final Platform platform, final CatchesEntity catchesEntity) {
        if (platform.isClientValid()){
            String postId = catchesEntity.getId();
            String platFormName = platform.getName();
            String postType = catchesEntity.getType();
            postType = TextUtils.isEmpty(postType)?"":postType;
            if (postType.equalsIgnoreCase("video")){
                postType = "video";
            }else {
                postType = "post";
            }
            if (platFormName.equalsIgnoreCase(QQ.NAME)) {
                feacheShareInfoSearver(platform, postId, postType, "QQ");
            } else if (platFormName.equalsIgnoreCase(QZone.NAME)) {
                feacheShareInfoSearver(platform, postId, postType, "QQSpace");
            } else if (platFormName.equalsIgnoreCase(Wechat.NAME)) {
                feacheShareInfoSearver(platform, postId, postType, "wechat");
            } else if (platFormName.equalsIgnoreCase(WechatMoments.NAME)) {
                feacheShareInfoSearver(platform, postId, postType, "wechatMoment");
            } else if (platFormName.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(platform, postId, postType, "sinaWeibo");
            }
        }else {
            // When the app is not installed, QQ and QZone share one toast and the two WeChat
            // variants share another. The Weibo check is a separate if, so at most one toast is
            // shown for any name.
            if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)) {
                Toast.makeText(getActivity(), "QQ未安装", Toast.LENGTH_SHORT).show();
            } else if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)) {
                Toast.makeText(getActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if (platform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(getActivity(), "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fetches share text, title, image and link from the server for this post and platform. Only
     * the first returned entity is used; an empty or null response and request errors are ignored
     * without any message.
     */
    private void feacheShareInfoSearver(final Platform platform, String postId, String postType, String platform_type) {
        ShareInfoViewModel shareInfoViewModel = new ShareInfoViewModel(getActivity());
        shareInfoViewModel.shareInfo(postId, postType, platform_type, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {
                if (response!=null&&response.getEntities()!=null&&response.getEntities().size()>0){
                    ShareEntityJSOMModel shareEntityJSOMModel = response.getEntities().get(0);
                    shareToPlatform(platform, shareEntityJSOMModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {

            }
        });
    }
    /**
     * Builds a webpage share from the server's share info, putting the same URL in url, titleUrl
     * and site; QZone also gets siteUrl. The listener has to be attached before platform.share at
     * the end starts the share.
     */
    private void shareToPlatform(Platform platform, ShareEntityJSOMModel shareEntityJSOMModel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String shareImageUrl = shareEntityJSOMModel.getImageUrl();
        String shareUrl = shareEntityJSOMModel.getShareUrl();
        String shareContent = shareEntityJSOMModel.getContent();
        String shareTitle = shareEntityJSOMModel.getTitle();
        sp.setImageUrl(shareImageUrl);
        sp.setUrl(shareUrl);
        sp.setTitleUrl(shareUrl);
        sp.setSite(shareUrl);
        sp.setText(shareContent);
        sp.setTitle(shareTitle);
        if (platform.getName().equals(QZone.NAME)) {
            sp.setSite(shareUrl);
            sp.setSiteUrl(shareUrl);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> stringObjectHashMap) {
                String platformName = platform.getName();
                final CatchesPostShareEntity shareEntity = new CatchesPostShareEntity();
                shareEntity.setPostId(sharePostId);
                // Maps the SDK platform name to the numeric channel sent to the server: QQ 0,
                // SinaWeibo 1, Wechat 2, WechatMoments 3 and QZone 4. Any other name leaves the
                // channel unset.
                if (platformName.equals("QZone")) {
                    shareEntity.setChannel(4);
                } else if (platformName.equals("SinaWeibo")) {
                    shareEntity.setChannel(1);
                } else if (platformName.equals("Wechat")) {
                    shareEntity.setChannel(2);
                } else if (platformName.equals("WechatMoments")) {
                    shareEntity.setChannel(3);
                } else if (platformName.equals("QQ")) {
                    shareEntity.setChannel(0);
                }
                final Activity activity = CollectFragment.this.getActivity();
                if (activity != null) {
                    // The share SDK reports back off the main thread, so toasts are posted to the
                    // UI thread. If the fragment is already detached when the SDK answers, no
                    // toast is shown.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // No success toast is shown for Wechat or WechatMoments; every other
                            // platform gets one.
                            if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME))
                                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Reports the completed share for sharePostId to the server; both the response and
                // any error are ignored.
                HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
                harvestViewModel.shareHarvest(shareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onResponse(CatchesPostShareResponseEntity response) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {

                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A share error shows a network-retry toast, and only while the fragment still has
                // an activity.
                final Activity activity = CollectFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "网络错误,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A share cancelled in the platform app shows a cancel toast under the same
                // activity check.
                final Activity activity = CollectFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        platform.share(sp);

    }


    // Sets the title of the collect entry to "cancel collect" or "collect"
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> list,boolean cancleCollection){
        // templist is the same list object that was passed in, so the title is changed on the
        // caller's entries in place. Only the first COLLECT entry is changed, and every call in
        // this class passes true.
        List<NBSharePlatform> templist = list;
        for (NBSharePlatform platform : templist){
            if (platform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)){
                if (cancleCollection)
                    platform.setPlatformTitle("取消收藏");
                else
                    platform.setPlatformTitle("收藏");
                break;
            }
        }
        return templist;
    }

    /**
     * Sends a reward of the chosen value for postId. On success it records an analytics event and
     * posts an UpdateShareEvent with that id so subscribers can refresh the post.
     */
    @Override
    public void onRewardItemClick(RewardEntity rewardEntity, final String postId) {
        mHarvestViewModel.rewardHarvest(postId, rewardEntity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel response) {
                MobclickAgent.onEvent(getActivity(),"harestAwardSucceed");
                UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                updateShareEvent.setPostId(postId);
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                MobclickAgent.onEvent(getActivity(),"harestAwardFailed");

                // An error body is parsed into a NetError: the type "credits not enough", matched
                // exactly, opens the earn-credits dialog, and "credits other", matched in any
                // case, goes to onShowDialog. Other types show nothing, and an unparsable body is
                // only printed. An empty body or no response gives a retry toast while the
                // activity is present.
                if (e.networkResponse!=null){
                    String jsonError = new String(e
                            .networkResponse.data);
                    if (!TextUtils.isEmpty(jsonError)){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            NetError netError = new NetError(jsonObject);
                            String errorType = netError.getError();
                            String error_content = netError.getErrorContent();
                            if (errorType.equals("credits not enough")) {
                                showErrorDialog(error_content);
                            }else if (errorType.equalsIgnoreCase("credits other")){
                                onShowDialog(error_content);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }else{
                        if (getActivity()!=null){
                            Toast.makeText(getActivity(),"打赏失败,请重试...",Toast.LENGTH_SHORT).show();
                        }
                    }

                }else{
                    if (getActivity()!=null){
                        Toast.makeText(getActivity(),"打赏失败,请重试...",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows a cancellable shaking dialog with the server's message, using a duration of 700. The
     * second button only dismisses it; the third dismisses it and opens EarmGoldActivty for the
     * logged-in user.
     */
    private void showErrorDialog(String hintString){
        final ZYDialogBuilder builder = ZYDialogBuilder.getInstance(getActivity());
        builder.withEffect(Effectstype.Shake)
                .withMessage(hintString)
                .withDuration(700)
                .withButton2Text("取消")
                .withButton3Text("赚元宝")
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                        EarmGoldActivty.launchActivity(getActivity(),LoginUserModel.getCurrentUserName());
                    }
                }).show();
    }


    /**
     * Pull-to-refresh and the automatic refresh both arrive here and reload from the first page;
     * the adapter is cleared only when the response comes back.
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        networkRequest(true);
    }

}

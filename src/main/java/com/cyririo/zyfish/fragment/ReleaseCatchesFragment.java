/*
 * Lists the posts published by one user, whose username arrives in the fragment arguments, and
 * handles the per-post action sheet, sharing and rewards. Pages come from HarvestAccountViewModel:
 * a refresh clears the adapter and reloads, and reaching the last item loads the next page. Both
 * paths end in onHandleMainThread, which re-enables paging and shows either the rows or an
 * empty-list tip. A ShareEvent opens a sheet whose report, group, delete and collect actions pass
 * through a login gate, while any other item is shared through ShareSDK after the share info is
 * fetched. Those later callbacks read the shared sharePostId field, which is set each time a sheet
 * opens.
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
import com.cyririo.zyfish.event.CatchesReleaseEvent;
import com.cyririo.zyfish.event.CollectEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.ShareEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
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
 * Reward picks from RewardPopupWindow arrive through onRewardItemClick, which uses
 * mHarvestViewModel rather than the paging view model.
 */
public class ReleaseCatchesFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener{


    /**
     * Bound to the username from the arguments in onActivityCreated; it supplies the pages, its
     * hasMore() gates paging, and onDestroy cancels its requests.
     */
    HarvestAccountViewModel harvestAccountViewModel;

    /**
     * Paging guard: false until the first successful response, cleared when a load-more request
     * starts, and set true again in onHandleMainThread, so only one page request runs at a time.
     */
    private boolean isAllowedRequest = false;
    private String username;
    /**
     * Id of the post whose action sheet was opened most recently; report, delete, collect and
     * share-report callbacks read this field when they run, not when the sheet opened.
     */
    private String sharePostId;
    /**
     * Used only for reward requests; it is built in onCreate, so it already exists before any list
     * data arrives.
     */
    private HarvestViewModel mHarvestViewModel;

    /**
     * The username is stored under "fishmen_username", the key that onActivityCreated reads back;
     * creating the fragment any other way leaves getArguments() null there.
     */
    public static ReleaseCatchesFragment newInstance(String fishmenUsername) {

        ReleaseCatchesFragment fragment = new ReleaseCatchesFragment();
        Bundle args = new Bundle();
        args.putString("fishmen_username", fishmenUsername);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHarvestViewModel = new HarvestViewModel(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        username = getArguments().getString("fishmen_username");
        // networkRequest dereferences this view model, so it has to be built here before the list
        // is asked to auto-refresh on the next lines.
        harvestAccountViewModel = new HarvestAccountViewModel(getActivity(), username);
        // The sticky view and the header view set up by the base class are both removed, so the
        // list shows only this user's posts.
        mListViewLayout.getZYFishListView().setStickView(null);
        mListViewLayout.setAutoRefresh();
        mNewestListView.removeHeaderView(headerView);
    }

    /**
     * Both refresh and load-more responses end here; the work is posted to the main thread because
     * it touches the adapter and the content view.
     */
    public void onHandleMainThread(final CatchesReleaseEvent result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                CatchesEntityResponse entityResponse = result.getEntityResponse();
                // Paging is re-enabled for any successful response, including an empty one, before
                // the result is inspected.
                isAllowedRequest = true;
                // A page with zero entities inserts the empty-list tip instead of reloading the
                // adapter.
                if (entityResponse.getEntities().size() == 0) {

                    showEmptyCatches();

                } else {
                    ReloadData(entityResponse, false);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }

                // Runs on both branches, so the content view replaces the loading state whether or
                // not any posts came back.
                setContentShown(true);
            }
        });
    }

    /**
     * Delete handling is left entirely to the base class; onHandleMainThreadDeletePostSuccess
     * posts the event that reaches this handler.
     */
    @Override
    public void onEventMainThread(DeletePostEvent deletePostEvent) {
        super.onEventMainThread(deletePostEvent);
    }

    /**
     * Adds a single placeholder row that shows a fixed message in the activity background colour,
     * and refreshes the adapter so it appears at once.
     */
    public void showEmptyCatches() {
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("还没有发布渔获");
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));

        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        mNewestBaseAdapter.notifyDataSetChanged();
    }

    /**
     * isRefresh true reloads from the start: the adapter is cleared inside the success callback
     * and the response is tagged 34. false loads the next page and tags it 17. Both then go
     * through onHandleMainThread.
     */
    private void networkRequest(final boolean isRefresh) {
        harvestAccountViewModel.publishedHarvestList(isRefresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                if (isRefresh) {
                    if (null != mNewestBaseAdapter) {
                        // Clearing happens only once the reply arrives, so the old rows stay on
                        // screen while the refresh request is pending.
                        mNewestBaseAdapter.removeAllItems();
                    }
                    mListViewLayout.stopRefreshComplete();

                    response.setRefreshDirection(34);
                } else {

                    response.setRefreshDirection(17);
                }
                // The event only wraps the response and is passed straight to onHandleMainThread;
                // it is not posted on the EventBus.
                final CatchesReleaseEvent catchesReleaseEvent = new CatchesReleaseEvent();
                catchesReleaseEvent.setEntityResponse(response);
                onHandleMainThread(catchesReleaseEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the refresh indicator is stopped and the content is shown, so the
                // screen does not stay in its loading state.
                mListViewLayout.stopRefreshComplete();
                setContentShown(true);

            }
        });
    }

    @Override
    public void onDestroy() {

        // Pending list requests are cancelled and every video player is released before the base
        // class runs its own teardown.
        harvestAccountViewModel.cancelAll();
        SampleCoverVideo.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        // Example: once the first page has loaded the flag is true; scrolling to the end with
        // hasMore() true clears the flag, shows the footer loader and sends one request. Another
        // end-of-list callback before the reply arrives is ignored.
        if (isAllowedRequest && harvestAccountViewModel.hasMore()) {
            // Since the condition above requires true, this always sets the flag to false.
            isAllowedRequest = !isAllowedRequest;
            showListViewLoadingView();
            networkRequest(false);
        }
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Every pull-to-refresh reloads from the start in refresh mode.
        networkRequest(true);
    }


    /**
     * This is a greenrobot EventBus main-thread handler; each ShareEvent delivered to it opens the
     * action sheet for that event's post.
     */
    public void onEventMainThread(ShareEvent shareEvent) {
        showRewardSelectView(shareEvent);
    }

    /**
     * Builds and shows the post's action sheet. The post's author, compared case-insensitively
     * with the logged-in user, gets the delete platform list; everyone else gets the share list
     * with the collect item retitled.
     */
    private void showRewardSelectView(final ShareEvent shareEvent) {

        CatchesNewOtherItem otherItem = shareEvent.getOtherItem();

        String username = otherItem.getCatchesEntity().getActor().getUsername();

        // Captured once here; the collect branch below decides between collecting and cancelling
        // from this value, not from the entity's flag at click time.
        final boolean isCollect = otherItem.getCatchesEntity().isCollect();

        // Stored in the field because report, delete, collect and the share report read it later
        // from their callbacks.
        sharePostId = shareEvent.getPostId();
        final CatchesEntity catchesEntity = otherItem.getCatchesEntity();
        CatcheDetailShareWindow shareWindow[] = new CatcheDetailShareWindow[1];

        // An empty author name never matches, so such posts get the non-owner list.
        if (!TextUtils.isEmpty(username) &&
                username.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {

            List<NBSharePlatform> deletePlatformList = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();

            shareWindow[0] = new CatcheDetailShareWindow(getActivity(), deletePlatformList);

        } else {

            List<NBSharePlatform> platforms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();

            // Sets the collect item's title to match the post's current collect state before the
            // window is built from the list.
            platforms = changeCollectionPlatform(platforms, isCollect);

            shareWindow[0] = new CatcheDetailShareWindow(getActivity(), platforms);
        }

        // Dispatches on the platform string: REPORT, GROUP, DELETE and COLLECT each go through the
        // UserOperationSingle login gate, and any other item is shared directly.
        shareWindow[0].setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform sharePlatform) {

                if (sharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)) {

                    // The success and already-logged-in callbacks run the same action, and the
                    // failure callback does nothing.
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {

                            CatcheReportActivity.launchActivity(getActivity(), sharePostId, null, "photoPickerActionNormal", "catche_report");

                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {

                            CatcheReportActivity.launchActivity(getActivity(), sharePostId, null, "photoPickerActionNormal", "catche_report");

                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                } else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)) {

                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // No listener clear here, because onGroupOperation clears the
                            // UserOperationSingle listener itself.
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

                } else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)) {

                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {

                            // Deletes the post identified by sharePostId, then clears the
                            // listener, as the other gated actions do.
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

                } else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)) {

                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {

                            // Example: if the sheet opened while the post was collected, isCollect
                            // is true and the cancel request is sent; otherwise the collect
                            // request is sent.
                            if (isCollect) {
                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }

                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }

                        @Override
                        public void onUserOperationFail() {

                        }

                        @Override
                        public void onUserAleadyLoggin() {
                            if (isCollect) {

                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }

                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);

                } else {


                    // realPlatform() supplies the ShareSDK Platform; the share info is fetched
                    // first and the share itself starts only after it arrives.
                    shareToPlatform(sharePlatform.realPlatform(), catchesEntity);
                }

            }
        });

        // The sheet is anchored to the activity's refresh_layout view, bottom-centred.
        shareWindow[0].showAtLocation((View) getActivity().findViewById(R.id.refresh_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each call builds a fresh HarvestViewModel, and onDestroy's cancelAll covers only
     * harvestAccountViewModel, so this request is not cancelled there.
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity) {
        new HarvestViewModel(getActivity()).collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object response) {

                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                // On success the entity's collect flag is set to true on the main thread.
                onHandleMainThreadCollection(collectEvent, catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Only errors carrying a response body are parsed. An error id of "common_error"
                // shows nothing, any other id shows the retry toast, an empty body shows nothing
                // and unparsable JSON is only logged.
                if (ReleaseCatchesFragment.this != null && error.networkResponse != null) {
                    String jsonString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject object = new JSONObject(jsonString);
                            NetError netError = new NetError(object);
                            String errorId = netError.getError();

                            if (!errorId.equals("common_error")) {

                                Toast.makeText(getActivity(), "收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Mirrors networkCollectRequest with cancelCollectHarvest, sets the collect flag to false and
     * uses its own failure toast; the error rules are the same.
     */
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity) {
        new HarvestViewModel(getActivity()).cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object response) {

                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                onHandleMainThreadCollection(collectEvent, catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if (ReleaseCatchesFragment.this != null && error.networkResponse != null) {
                    String jsonString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject object = new JSONObject(jsonString);
                            NetError netError = new NetError(object);
                            String errorId = netError.getError();

                            if (!errorId.equals("common_error")) {

                                Toast.makeText(getActivity(), "取消收藏失败，请重试...", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Writing the flag back to the entity means the next sheet opened for this post gets the right
     * collect title and the right collect-or-cancel branch, since both read it from the entity.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity catchesEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                final boolean isCollect = collectEvent.isCollect();

                catchesEntity.setIsCollect(isCollect);

                if (isCollect) {

                    if (ReleaseCatchesFragment.this != null) {

                        Toast.makeText(ReleaseCatchesFragment.this.getActivity(), "收藏成功", Toast.LENGTH_LONG).show();

                    }
                } else {

                    if (ReleaseCatchesFragment.this != null) {

                        Toast.makeText(ReleaseCatchesFragment.this.getActivity(), "取消收藏成功", Toast.LENGTH_LONG).show();
                    }

                }

            }

        });

    }


    /**
     * 删除网络请求
     */
    private void networkDeletePostRequest() {
        // Deletes the post identified by sharePostId, the most recently opened sheet's post.
        new HarvestViewModel(getActivity()).deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object response) {

                onHandleMainThreadDeletePostSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Error rules: id "common_error" with non-empty content shows the server's text.
                // Any other id, or empty content, shows the generic retry toast, and so does an
                // error with no response. An empty body shows nothing and unparsable JSON is only
                // logged.
                if (ReleaseCatchesFragment.this != null) {
                    if (error.networkResponse != null) {
                        String jsonString = new String(error.networkResponse.data);
                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                JSONObject object = new JSONObject(jsonString);
                                NetError netError = new NetError(object);
                                String errorId = netError.getError();
                                String erroContent = netError.getErrorContent();
                                if (errorId.equals("common_error") && !TextUtils.isEmpty(erroContent)) {
                                    Toast.makeText(getActivity(), "" + erroContent, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * After a successful delete, AccountModel.reduceWithCacheCount() runs and a DeletePostEvent
     * carrying sharePostId is posted. This fragment's handler for that event passes it on to the
     * base class.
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
     * 群操作
     *
     * @param catchesEntity
     */
    private void onGroupOperation(CatchesEntity catchesEntity) {

        // Collects the values that GangActivity receives: the content, or the
        // share_defalut_content string when the content is empty, the post id, the author nick,
        // and the first page's image URL.
        String content = catchesEntity.getContent();

        String mPostId = catchesEntity.getId();

        String nickName = catchesEntity.getActor().getNick();

        String mold = catchesEntity.getMold();

        String selectReleaseContent = content;
        if (TextUtils.isEmpty(selectReleaseContent)) {
            selectReleaseContent = getResources().getString(R.string.share_defalut_content);
        }

        List<CatchesPageEntity> entityList = catchesEntity.getPage();
        // Only the first page's image is used; a null or empty page list gives "".
        String imageUrl = entityList != null && entityList.size() > 0 ?
                entityList.get(0).getImageUrl() : "";


        // mold "tool" (case-insensitive) passes "equitment"; "post", empty or any other mold
        // passes "catche". Both of those branches make the same call.
        if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("post")) {
            GangActivity.launchActivity(getActivity(), true, mPostId, imageUrl,
                    selectReleaseContent, nickName, "catche");
        } else if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("tool")) {
            GangActivity.launchActivity(getActivity(), true, mPostId, imageUrl,
                    selectReleaseContent, nickName, "equitment");
        } else {
            GangActivity.launchActivity(getActivity(), true, mPostId, imageUrl,
                    selectReleaseContent, nickName, "catche");
        }

        // Clears the UserOperationSingle listener for the group action, so the callers do not
        // clear it themselves.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * With the client installed, the platform name is mapped to a channel string: QQ "QQ", QZone
     * "QQSpace", Wechat "wechat", WechatMoments "wechatMoment", SinaWeibo "sinaWeibo". Any other
     * name does nothing.
     */
    private void shareToPlatform(final Platform platform, final CatchesEntity catchesEntity) {
        if (platform.isClientValid()) {
            //获取分享路径

            String postId = catchesEntity.getId();

            String platFormName = platform.getName();

            String type = catchesEntity.getType();
            // A type equal to "video" (ignoring case) gives cacheType "video"; a null, empty or
            // other type gives "post".
            boolean isVideo = TextUtils.isEmpty(type) ? false : type.equalsIgnoreCase("video");

            String cacheType = isVideo ? "video" : "post";

            if (platFormName.equalsIgnoreCase(QQ.NAME)) {

                feacheShareInfoSearver(platform, postId, cacheType, "QQ");

            } else if (platFormName.equalsIgnoreCase(QZone.NAME)) {

                feacheShareInfoSearver(platform, postId, cacheType, "QQSpace");

            } else if (platFormName.equalsIgnoreCase(Wechat.NAME)) {

                feacheShareInfoSearver(platform, postId, cacheType, "wechat");

            } else if (platFormName.equalsIgnoreCase(WechatMoments.NAME)) {

                feacheShareInfoSearver(platform, postId, cacheType, "wechatMoment");

            } else if (platFormName.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(platform, postId, cacheType, "sinaWeibo");
            }

        } else {

            // Client missing: QQ and QZone share one toast and Wechat and WechatMoments share
            // another, with a separate check for SinaWeibo.
            if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)) {

                Toast.makeText(getActivity(), "QQ未安装", Toast.LENGTH_SHORT).show();

            } else if (platform.getName().equals(WechatMoments.NAME) || (platform.getName().equals(Wechat.NAME))) {

                Toast.makeText(getActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if (platform.getName().equals(SinaWeibo.NAME)) {

                Toast.makeText(getActivity(), "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取分享路径
     *
     * @param platform
     * @param statusId
     * @param cacheType
     * @param channel
     */
    private void feacheShareInfoSearver(final Platform platform, String statusId, String cacheType, String channel) {

        // Asks the server for share info for the post, channel and type. Only the first entity of
        // the reply is shared; a null or empty reply and any error end the flow without a message.
        new ShareInfoViewModel(getActivity()).shareInfo(statusId, cacheType, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel response) {
                if (null != response && null != response.getEntities() && response.getEntities().size() > 0) {

                    ShareEntityJSOMModel shareEntityJSOMModel = response.getEntities().get(0);
                    shareToPlatform(platform, shareEntityJSOMModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * Shares as a web page: the URL fills url, titleUrl and site, and QZone additionally gets
     * siteUrl. The result callbacks show toasts through runOnUiThread and skip them when the
     * fragment is no longer attached.
     */
    private void shareToPlatform(final Platform platform, final ShareEntityJSOMModel jsomModel) {

        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        String imageLogoUrl = jsomModel.getImageUrl();

        String shareUrl = jsomModel.getShareUrl();

        String shareContent = jsomModel.getContent();

        String shareTitle = jsomModel.getTitle();


        shareParams.setImageUrl(imageLogoUrl);
        shareParams.setUrl(shareUrl);
        shareParams.setTitleUrl(shareUrl);
        shareParams.setSite(shareUrl);
        shareParams.setText(shareContent);
        shareParams.setTitle(shareTitle);
        if (platform.getName().equals(QZone.NAME)) {

            shareParams.setSite(shareUrl);
            shareParams.setSiteUrl(shareUrl);
        }

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                String platFormName = platform.getName();

                CatchesPostShareEntity catchesPostShareEntity = new CatchesPostShareEntity();
                // The report uses sharePostId, not an id from the share info.
                catchesPostShareEntity.setPostId(sharePostId);

                // Channel codes: QQ 0, SinaWeibo 1, Wechat 2, WechatMoments 3, QZone 4; any other
                // platform name leaves the channel unset.
                if (platFormName.equals(QZone.NAME)) {
                    catchesPostShareEntity.setChannel(4);
                } else if (platFormName.equals(SinaWeibo.NAME)) {
                    catchesPostShareEntity.setChannel(1);
                } else if (platFormName.equals(Wechat.NAME)) {
                    catchesPostShareEntity.setChannel(2);
                } else if (platFormName.equals(WechatMoments.NAME)) {
                    catchesPostShareEntity.setChannel(3);
                } else if (platFormName.equals(QQ.NAME)) {
                    catchesPostShareEntity.setChannel(0);
                }
                final Activity activity = ReleaseCatchesFragment.this.getActivity();
                if (null != activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Wechat and WechatMoments get no success toast; the other platforms
                            // do.
                            if (!(platform.getName().equals(WechatMoments.NAME)) && !(platform.getName().equals(Wechat.NAME))) {
                                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                            }

                        }

                    });

                }

                //分享结果上传
                new HarvestViewModel(getActivity()).shareHarvest(catchesPostShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    // Both callbacks of the share report are empty, so its result has no effect on
                    // the screen.
                    @Override
                    public void onResponse(CatchesPostShareResponseEntity response) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                final Activity activity = ReleaseCatchesFragment.this.getActivity();
                if (null != activity) {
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
                final Activity activity = ReleaseCatchesFragment.this.getActivity();
                if (null != activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }


        });

        // The action listener is attached above, before share() is called, so the completion,
        // error and cancel callbacks all reach it.
        platform.share(shareParams);
    }


    /**
     * Changes the list in place and returns the same list. It retitles only the first entry whose
     * platform equals COLLECT (ignoring case), and a list without one comes back unchanged.
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> platformList,
                                                           boolean isCollection) {
        for (NBSharePlatform nbSharePlatform : platformList) {

            String string = nbSharePlatform.getSharePlatform();
            if (string.equalsIgnoreCase(NBSharePlatform.COLLECT)) {

                if (isCollection) {
                    nbSharePlatform.setPlatformTitle("取消收藏");
                } else {
                    nbSharePlatform.setPlatformTitle("收藏");
                }

                break;
            }

        }

        return platformList;

    }


    /**
     * Success logs the "harestAwardSucceed" analytics event and posts an UpdateShareEvent for the
     * post. Failure logs "harestAwardFailed" and then handles the error body.
     */
    @Override
    public void onRewardItemClick(RewardEntity rewardEntity, final String postId) {
        mHarvestViewModel.rewardHarvest(postId, rewardEntity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel response) {
                MobclickAgent.onEvent(getActivity(), "harestAwardSucceed");
                UpdateShareEvent event = new UpdateShareEvent();
                event.setPostId(postId);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                MobclickAgent.onEvent(getActivity(), "harestAwardFailed");
                if (error.networkResponse != null) {
                    String jsonString = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        //说明有返回值
                        try {
                            JSONObject object = new JSONObject(jsonString);
                            NetError netError = new NetError(object);
                            String errorId = netError.getError();
                            String erroContent = netError.getErrorContent();
                            // "credits not enough" (exact case) opens the error dialog, and
                            // "credits other" (ignoring case) calls onShowDialog. Other ids show
                            // nothing, and unparsable JSON is only logged.
                            if (errorId.equals("credits not enough")) {
                                showErrorDialog(erroContent);
                            } else if (errorId.equalsIgnoreCase("credits other")) {
                                onShowDialog(erroContent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        // An empty body or a missing response shows the retry toast, but only
                        // while the fragment is attached.
                        if (null != getActivity()) {
                            Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (null != getActivity()) {
                        Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Shows the server's message in a dialog that can be cancelled or dismissed by touching
     * outside. Button 2 only dismisses it; button 3 dismisses it and opens EarmGoldActivty for the
     * current user.
     */
    private void showErrorDialog(String erroContent) {

        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withEffect(Effectstype.Shake).withMessage(erroContent).withDuration(700).withButton2Text("取消")
                .withButton3Text("赚元宝").isCancelable(true).isCancelableOnTouchOutside(true).
                setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).setButton3Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                EarmGoldActivty.launchActivity(getActivity(), LoginUserModel.getCurrentUserName());
            }
        }).show();
    }
}

/*
 * Shows the catches one user has published as a paged list, and handles the actions a share window
 * offers for each post. The username given to newInstance feeds a HarvestAccountViewModel. Its
 * responses go from networkRequest into onHandleMainThread, which either fills the list or builds
 * an empty-state layout, and scrolling to the end fetches more pages while isAllowedRequest allows
 * it. Tapping share on an item stores the post id in sharePostId and opens a window whose entries
 * report, forward to a group screen, delete, collect or uncollect the post after a login check, or
 * share it using share info fetched from the server. Deletions are announced as a DeletePostEvent
 * over EventBus, and reward requests turn credit errors into dialogs.
 */
package com.cyririo.zyfish.fragment;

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
import com.cyririo.zyfish.event.ListViewPositionEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.fragment.widget.CatcheDetailShareWindow;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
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
 * Builds on CatchesBaseFragment, which supplies the list view, its adapter, the refresh layout and
 * the progress bar used here. It implements the reward-item listener so reward choices come back
 * through onRewardItemClick.
 */
public class UserDetailReleaseCatcheFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener {

    /**
     * Read from the arguments in onActivityCreated, so the fragment must be created through
     * newInstance or getArguments() has nothing to read.
     */
    private String username;
    /**
     * Holds the paging state of the published-list request; hasMore() on it decides whether
     * onLastItemVisible may load another page.
     */
    HarvestAccountViewModel harvestAccountViewModel;

    /**
     * Shared by the report, delete, collect and share-complete callbacks. It is overwritten each
     * time a share window opens, so these callbacks act on the post whose window was opened last.
     */
    private String sharePostId;//帖子id，分享SDK的时候用到。
    private int listViewFirstIndex;
    private int listViewFirstTopY;
    /**
     * Starts false and only becomes true once the first load has answered, either in
     * onHandleMainThread or in onErrorResponse. Paging therefore cannot begin before the initial
     * page has returned.
     */
    private boolean isAllowedRequest = false;// 表示是否允许下一次请求。

    /**
     * Created once per fragment and used only for reward requests; the collect, delete and
     * share-report requests each build their own HarvestViewModel.
     */
    private HarvestViewModel mHarvestViewModel;

    /**
     * Stores the username under the same "fishmen_username" key that onActivityCreated reads, so
     * that key must stay the same in both places.
     */
    public static UserDetailReleaseCatcheFragment newInstance(String username){
        UserDetailReleaseCatcheFragment fragment = new UserDetailReleaseCatcheFragment();
        Bundle b = new Bundle();
        b.putString("fishmen_username", username);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHarvestViewModel = new HarvestViewModel(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding records the position; showing the fragment again relies on the
        // ListViewPositionEvent handler to restore it.
        if(hidden){
            recordLastAdapterListViewPosition();
        }
    }

    /**
     * Restores the scroll state carried by the event: the adapter index of the first visible row
     * and that row's pixel offset from the top of the list.
     */
    public void onEventMainThread(ListViewPositionEvent event){
        if(mNewestListView != null){
            mNewestListView.setSelectionFromTop(event.getListViewFirstIndex(), event.getListViewFirstTopY());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress bar stays visible until either callback in networkRequest hides it.
        progressBar.setVisibility(View.VISIBLE);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
        // Pull-to-refresh is switched off, which leaves onRefreshBegin with nothing to do; new
        // data comes only from the first load and from paging.
        mListViewLayout.setFishListViewRefreshLayoutEnble(false);
        // Asks the base list logic to add a filler top item, since this list runs without its
        // usual header view.
        isNeedAddNullTopItem = true;
        username = getArguments().getString("fishmen_username");
        harvestAccountViewModel = new HarvestAccountViewModel(getActivity(), username);
        // The header view is removed here, before the first request, so that responses never lay
        // out around it.
        if(mNewestListView != null && headerView != null){
            mNewestListView.removeHeaderView(headerView);
        }
        obtainData();
    }

    /**
     * Always requests a refresh, so it reloads from the first page instead of appending.
     */
    public void obtainData() {
        networkRequest(true);
    }

    /**
     * Despite its name this is called directly by networkRequest, not through EventBus. It posts
     * the handling to the main thread with UIKit, so Volley's callback thread does not matter.
     */
    public void onHandleMainThread(final CatchesReleaseEvent result){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                CatchesEntityResponse entityResponse = result.getEntityResponse();
                // Set before the list is touched, so a later scroll to the bottom can request the
                // next page even if reloading returns early.
                isAllowedRequest = true;
                // An empty page with no catches already listed shows the "no catches" layout
                // instead of reloading, so the list gets the top item and the tips item rather
                // than an empty list.
                if(entityResponse.getEntities().size() == 0 && !mNewestBaseAdapter.hasCatches()){
                    showEmptyCatches();
                }else{
                    // The second argument is false for every response here; the refresh direction
                    // the adapter needs travels inside the response object.
                    ReloadData(entityResponse,false);
                    // Re-adds the filler view after each reload so a short list still fills the
                    // visible area.
                    addNullView();
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
                mListViewLayout.setContentShow();
            }
        });
    }

    @Override
    public void onEventMainThread(DeletePostEvent event) {
        // The base handler runs first, so hasCatches() below already reflects the list without the
        // deleted post.
        super.onEventMainThread(event);
        // When the last catch is gone, every item, filler rows included, is cleared before the
        // empty-state rows are added, so no rows end up duplicated.
        if(!mNewestBaseAdapter.hasCatches()){
            mNewestBaseAdapter.removeAllItems();
            showEmptyCatches();
        }else if (getActivity() != null){
            // Only rebuilds the filler when the activity is attached, since the height is measured
            // from the on-screen layout. A height of zero or less leaves the adapter unchanged.
            int addNullHeight = getNullViewHeight();
            // Reuses an existing filler item when one exists and only inserts a new one otherwise,
            // so repeated deletions keep at most one filler row.
            CatchesAddNullItem catchesAddNullItem = mNewestBaseAdapter.findAddNullItem();
            if(addNullHeight > 0){
                if (catchesAddNullItem == null){
                    catchesAddNullItem = new CatchesAddNullItem();
                    mNewestBaseAdapter.insertItem(catchesAddNullItem);
                }
                catchesAddNullItem.setNullViewHeight(addNullHeight);
                mNewestBaseAdapter.notifyDataSetChanged();
            }
        }
        mListViewLayout.setContentShow();
    }

    /**
     * Builds the empty state in a fixed order: the user's top item, then a tips row with a fixed
     * message, then the filler view, and finally a single refresh of the adapter.
     */
    public void showEmptyCatches(){
        setContentShown(true);
        FishMenTopItem menTopItem = new FishMenTopItem();
        mNewestBaseAdapter.insertItem(menTopItem);
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        // The tips text is tinted with the activity background color resource.
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        catchesAddNullTipsItem.setNullViewTpis("还没有发布渔获");
        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        addNullView();
        mNewestBaseAdapter.notifyDataSetChanged();
    }
    /**
     * The flag decides both whether the layout's refresh animation is stopped and which direction
     * value goes with the response: a refresh passes 34, a paged load passes 17. Each response is
     * wrapped in a CatchesReleaseEvent before being handed on.
     */
    private void networkRequest(final boolean isRefresh){
        harvestAccountViewModel.publishedHarvestList(isRefresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse result) {
                // Hidden before the detached check, so the bar is cleared even when the result is
                // then dropped.
                progressBar.setVisibility(View.GONE);
                // If the fragment has been detached the response is dropped, and isAllowedRequest
                // is left as it was.
                if(getActivity() == null)
                    return;
                if(isRefresh){
                    // Only a refresh ends the pull-refresh animation; a paged load has none
                    // running.
                    mListViewLayout.stopRefreshComplete();
                    result.setRefreshDirection(34);
                }else{
                    result.setRefreshDirection(17);
                }
                setContentShown(true);
                CatchesReleaseEvent entityResponse = new CatchesReleaseEvent();
                entityResponse.setEntityResponse(result);
                UserDetailReleaseCatcheFragment.this.onHandleMainThread(entityResponse);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Set before the detached check, unlike onResponse, so a failed load always allows
                // another attempt.
                isAllowedRequest = true;
                if(getActivity() == null)
                    return;
                // The loading footer of a failed paged load is removed, so a retry can add it
                // again.
                hideListViewLoadingView();
                setContentShown(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list requests still pending in this view model. Collect, delete, share and
        // reward requests use other view model instances and are not cancelled here.
        harvestAccountViewModel.cancelAll();
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout view) {

    }

    /**
     * 在fragment隐藏或show时，跟新listview的item的position。
     */
    private void recordLastAdapterListViewPosition() {
        // For example, if the list is scrolled so that row 5 is first and 30 pixels of it are
        // above the top edge, this records index 5 and top offset -30.
        listViewFirstIndex = mNewestListView.getFirstVisiblePosition();
        View view = mNewestListView.getChildAt(0);
        // With no child laid out the offset falls back to 0, so the restore step scrolls to the
        // row's top edge.
        listViewFirstTopY = (view == null ? 0 : view.getTop());
        ListViewPositionEvent event = new ListViewPositionEvent();
        event.setListViewFirstIndex(listViewFirstIndex);
        event.setListViewFirstTopY(listViewFirstTopY);
        // The position is sent over EventBus rather than kept locally; the subscriber restores it
        // with setSelectionFromTop.
        EventBus.getDefault().post(event);
    }

    //上拉之后继续加载
    @Override
    public void onLastItemVisible(){
        // Both conditions must hold: the flag is cleared before the request and set again in
        // onHandleMainThread or onErrorResponse, so scrolling to the bottom repeatedly sends one
        // request per page.
        if(isAllowedRequest && harvestAccountViewModel.hasMore()){
            // Cleared before the request starts; a failed request sets it back in onErrorResponse.
            isAllowedRequest = false;
            // The loading footer appears before the request starts; a failed request removes it
            // again in onErrorResponse.
            showListViewLoadingView();
            // Passing false marks the response as a paged load, so it gets the paging direction
            // value and does not stop the refresh animation.
            networkRequest(false);
        }
    }

    @Override
    public void onShareClick(CatchesNewOtherItem catchesItem) {
        super.onShareClick(catchesItem);
        // Logs an analytics event with a fixed key before the window opens.
        MobclickAgent.onEvent(getActivity(), "harestShareClick");
        showRewardSelectView(catchesItem);
    }


    /**
     * Picks the window's entries by ownership. When the post's actor username matches the
     * logged-in user, ignoring case, the delete-capable list is used. Otherwise the regular list
     * is used, with its collect entry relabelled to match the post's current collect flag. The
     * flag and post id are read once here, so the window acts on the values as they were when it
     * opened.
     */
    private void showRewardSelectView(CatchesNewOtherItem catchesFriendItem){
        String actorId = catchesFriendItem.getCatchesEntity().getActor().getUsername();
        boolean isCollect = catchesFriendItem.getCatchesEntity().isCollect();
        sharePostId = catchesFriendItem.getCatchesEntity().getId();
        final CatchesEntity catchesEntity = catchesFriendItem.getCatchesEntity();
        CatcheDetailShareWindow catcheDetailShareWindow = null;
        // An empty actor username always counts as someone else's post.
        if (!TextUtils.isEmpty(actorId) && actorId.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            List<NBSharePlatform> sharePlatFroms1 = SharePlatFromUtils.getInstance().getCatcheDeleteSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(getActivity(), sharePlatFroms1);
        }else{
            List<NBSharePlatform> sharePlatFroms = SharePlatFromUtils.getInstance().getCatcheSharePlatForm();
            catcheDetailShareWindow = new CatcheDetailShareWindow(getActivity(),changeCollectionPlatform(sharePlatFroms, isCollect));
        }
        catcheDetailShareWindow.setShareItemClickListener(new CatcheDetailShareWindow.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(NBSharePlatform sharePlatform) {
                // The report, group, delete and collect entries each run their action through
                // UserOperationSingle with the login prompt. Both a fresh login and an existing
                // session run the same code, and a failed login does nothing.
                if (sharePlatform.getSharePlatform().equals(NBSharePlatform.REPORT)) {
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // The post id comes from the field, not the captured entity, so it
                            // names the post whose window was opened last.
                            CatcheReportActivity.launchActivity(getActivity(), sharePostId, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                        @Override
                        public void onUserAleadyLoggin() {
                            CatcheReportActivity.launchActivity(getActivity(), sharePostId, null, "photoPickerActionNormal", "catche_report");
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                        @Override
                        public void onUserOperationFail() {}
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.GROUP)) {
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // The listener is cleared inside onGroupOperation instead of here, so
                            // both paths still release it.
                            onGroupOperation(catchesEntity);
                        }
                        @Override
                        public void onUserAleadyLoggin() {
                            onGroupOperation(catchesEntity);
                        }
                        @Override
                        public void onUserOperationFail() {}
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.DELETE)) {
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                        @Override
                        public void onUserAleadyLoggin() {
                            networkDeletePostRequest();
                            UserOperationSingle.getInstance().cleanUserOperationListner();
                        }
                        @Override
                        public void onUserOperationFail() {}
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else if (sharePlatform.getSharePlatform().equals(NBSharePlatform.COLLECT)) {
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
                        @Override
                        public void onUserOperationSuccess() {
                            // Uses the collect flag captured when the window opened: an already
                            // collected post sends the cancel request, any other sends the collect
                            // request.
                            if (isCollect) {
                                networkCancleCollectRequest(catchesEntity);
                            } else {
                                networkCollectRequest(catchesEntity);
                            }
                            UserOperationSingle.getInstance().cleanUserOperationListner();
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
                        @Override
                        public void onUserOperationFail() {
                        }
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
                } else {
                    // Any entry that is not one of the four action entries is treated as a share
                    // target and handed the SDK platform it wraps.
                    shareToPlatform(sharePlatform.realPlatform(), catchesEntity);
                }
            }
        });
        // Anchors the window to the bottom center of the refresh layout view found in the host
        // activity.
        catcheDetailShareWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends the collect request for sharePostId; the entity is used only to update its flag once
     * the request succeeds.
     */
    private void networkCollectRequest(final CatchesEntity catchesEntity){
        HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
        harvestViewModel.collectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object result) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(true);
                onHandleMainThreadCollection(collectEvent, catchesEntity);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() == null)
                    return;
                // With no network response, or an empty body, the failure is silent.
                if(error.networkResponse == null){
                    return;
                }
                String respString = new String(error.networkResponse.data);
                if(TextUtils.isEmpty(respString)){
                    return;
                }
                try {
                    JSONObject respObject = new JSONObject(respString);
                    NetError netError = new NetError(respObject);
                    String errorStr = netError.getError();
                    // A toast appears only when the error code is anything other than
                    // "common_error"; a "common_error" response shows nothing.
                    if(!errorStr.equals("common_error")){
                        Toast.makeText(getActivity(), "收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Mirrors networkCollectRequest, but its error path differs. A missing network response shows
     * the retry toast, a "common_error" code shows the same toast, and any other code shows the
     * server's error content.
     */
    private void networkCancleCollectRequest(final CatchesEntity catchesEntity){
        HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
        harvestViewModel.cancelCollectHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object result) {
                CollectEvent collectEvent = new CollectEvent();
                collectEvent.setIsCollect(false);
                onHandleMainThreadCollection(collectEvent, catchesEntity);
            }
            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() == null)
                    return;
                if(error.networkResponse == null){
                    Toast.makeText(getActivity(), "取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                    return;
                }
                String respString =  new String(error.networkResponse.data);
                if(TextUtils.isEmpty(respString)){
                    return;
                }
                try {
                    JSONObject respObject = new JSONObject(respString);
                    NetError netError = new NetError(respObject);
                    String errorStr = netError.getError();
                    String errorContent = netError.getErrorContent();
                    if(errorStr.equals("common_error")){
                        Toast.makeText(getActivity(), "取消收藏失败，请重试...",Toast.LENGTH_SHORT).show();
                    }else{
                        // The empty-string prefix turns a null error content into the text "null"
                        // instead of passing null to makeText.
                        Toast.makeText(getActivity(), ""+errorContent,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the cached collect flag first, so the next window opened for this item offers the
     * opposite action. The toast is skipped if the fragment has been detached, but the flag is
     * updated either way.
     */
    private void onHandleMainThreadCollection(final CollectEvent collectEvent, final CatchesEntity catchesEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                boolean isCollect = collectEvent.isCollect();
                catchesEntity.setIsCollect(isCollect);
                if(isCollect){
                    if(getActivity() == null)
                        return;
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_LONG).show();
                }else{
                    if(getActivity() == null)
                        return;
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes the post named by sharePostId. On failure the toast uses the server text only when
     * the code is "common_error" and that text is non-empty; otherwise a generic retry message is
     * shown. An empty body shows nothing.
     */
    private void networkDeletePostRequest(){
        HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
        harvestViewModel.deleteHarvest(sharePostId, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object result) {
                onHandleMainThreadDeletePostSuccess();

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(getActivity() == null)
                    return;
                if(error.networkResponse == null){
                    Toast.makeText(getActivity(), "删除失败，请重试",Toast.LENGTH_SHORT).show();
                    return;
                }
                String respString = new String(error.networkResponse.data);
                if(TextUtils.isEmpty(respString)){
                    return;
                }
                try {
                    JSONObject respObject = new JSONObject(respString);
                    NetError netError = new NetError(respObject);
                    String errorStr = netError.getError();
                    String errorString = netError.getErrorContent();
                    if(errorStr.equals("common_error") && !TextUtils.isEmpty(errorString)){
                        Toast.makeText(getActivity(), ""+errorString,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(), "删除失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main thread because the event it posts changes list adapters.
     */
    private void onHandleMainThreadDeletePostSuccess() {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {

                // 头像数量更新
                AccountModel.reduceWithCacheCount();
                // 发起删除 Post事件，通知
                DeletePostEvent deletePostEvent = new DeletePostEvent();
                // Carries sharePostId, so subscribers, including this fragment's DeletePostEvent
                // handler, remove the post whose window was last opened.
                deletePostEvent.setPostId(sharePostId);
                EventBus.getDefault().post(deletePostEvent);
            }
        });
    }

    /**
     * Collects what the group screen needs: content, or a default string resource when the content
     * is empty; the id; the actor's nick; and the first page's image URL, or an empty string when
     * there are no pages.
     */
    private void onGroupOperation(CatchesEntity catchesEntity){
        String content = catchesEntity.getContent();
        String postId = catchesEntity.getId();
        String nick = catchesEntity.getActor().getNick();
        String mold= catchesEntity.getMold();
        if (TextUtils.isEmpty(content)){
            content = getResources().getString(R.string.share_defalut_content);
        }
        List<CatchesPageEntity> pageEntities = catchesEntity.getPage();
        String imageUrl = "";
        if (pageEntities != null && pageEntities.size() > 0){
            imageUrl = pageEntities.get(0).getImageUrl();
        }
        // The mold picks the tag passed on: "post" and any other or empty value give "catche", and
        // only "tool" (ignoring case) gives "equitment".
        if (!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("post")){
            GangActivity.launchActivity(getActivity(), true, postId, imageUrl, content, nick, "catche");
        } else if(!TextUtils.isEmpty(mold) && mold.equalsIgnoreCase("tool")){
            GangActivity.launchActivity(getActivity(), true, postId, imageUrl, content, nick, "equitment");
        } else {
            GangActivity.launchActivity(getActivity(), true, postId, imageUrl, content, nick, "catche");
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    @Override
    public void onCatcheShareClick(CatchesOtherItem catchesOtherItem) {

    }

    /**
     * Shares only when the platform's client is valid. The post type is narrowed to either "video"
     * or "post", and the SDK platform name is mapped to a channel string for the share-info
     * request. A platform name that matches none of the five sends no request.
     */
    private void shareToPlatform(final Platform sharePlatform, final CatchesEntity catchesEntity){
        if (sharePlatform.isClientValid()) {
            final String postId = catchesEntity.getId();
            String shareName = sharePlatform.getName();
            String postType = catchesEntity.getType();
            if (!TextUtils.isEmpty(postType) && postType.equalsIgnoreCase("video")) {
                postType = "video";
            } else {
                postType = "post";
            }
            if (shareName.equalsIgnoreCase(QQ.NAME)) {
                feacheShareInfoSearver(sharePlatform, postId, postType, "QQ");
            } else if (shareName.equalsIgnoreCase(QZone.NAME)) {
                feacheShareInfoSearver(sharePlatform, postId, postType, "QQSpace");
            } else if (shareName.equalsIgnoreCase(Wechat.NAME)) {
                feacheShareInfoSearver(sharePlatform, postId, postType, "wechat");
            } else if (shareName.equalsIgnoreCase(WechatMoments.NAME)) {
                feacheShareInfoSearver(sharePlatform, postId, postType, "wechatMoment");
            } else if (shareName.equalsIgnoreCase(SinaWeibo.NAME)) {
                feacheShareInfoSearver(sharePlatform, postId, postType, "sinaWeibo");
            }
        } else {
            // When the client is not valid, the message is chosen by platform name; a name that
            // matches none of these shows no toast.
            if (sharePlatform.getName().equals(QQ.NAME) || sharePlatform.getName().equals(QZone.NAME)) {
                Toast.makeText(getActivity(), "QQ未安装", Toast.LENGTH_SHORT).show();
            } else if (sharePlatform.getName().equals(WechatMoments.NAME) || sharePlatform.getName().equals(Wechat.NAME)) {
                Toast.makeText(getActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
            }
            if (sharePlatform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(getActivity(), "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches server-built share content for the post and channel, then shares only the first
     * entity returned. An empty result or a request error ends the flow without any message.
     */
    private void feacheShareInfoSearver(final Platform sharePlatform, String postId, String postType, String channel){
        ShareInfoViewModel shareInfoViewModel = new ShareInfoViewModel(getActivity());
        shareInfoViewModel.shareInfo(postId, postType, channel, new BaseViewModel.BaseRequestCallBack<ShareEntityResponseJSONModel>() {
            @Override
            public void onResponse(ShareEntityResponseJSONModel result) {
                if (result != null && result.getEntities() != null && result.getEntities().size() > 0) {
                    ShareEntityJSOMModel shareEntityJSOMModel = result.getEntities().get(0);
                    shareToPlatform(sharePlatform, shareEntityJSOMModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
    /**
     * Shares as a webpage: the server's URL is set as the URL, the title URL and the site, and
     * QZone additionally gets the site URL. The share completes in the listener set below, which
     * must be attached before share() is called.
     */
    private void shareToPlatform(final Platform sharePlatform, final ShareEntityJSOMModel shareEntityJSOMModel){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        String image = shareEntityJSOMModel.getImageUrl();
        String shareUrl = shareEntityJSOMModel.getShareUrl();
        String shareContent = shareEntityJSOMModel.getContent();
        String shareTitle = shareEntityJSOMModel.getTitle();
        sp.setImageUrl(image);//分享网络图片
        sp.setUrl(shareUrl);
        sp.setTitleUrl(shareUrl);  //QQ分享
        sp.setSite(shareUrl);
        sp.setText(shareContent);
        sp.setTitle(shareTitle);
        if (sharePlatform.getName().equals(QZone.NAME)) {
            sp.setSite(shareUrl);//空间分享
            sp.setSiteUrl(shareUrl);
        }
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
               // The SDK platform name picks the numeric channel described on the next line. A
               // name outside these five leaves the channel unset before the share is reported.
               String shareType = platform.getName();
               //0=[分享到]QQ 1=[分享到]新浪微博 2=[分享到]微信好友 3=[分享到]微信朋友圈 4=[分享到]QQ空间
                CatchesPostShareEntity catchesShareEntity = new CatchesPostShareEntity();
                catchesShareEntity.setPostId(sharePostId);
                if(shareType.equals("QZone")){
                    catchesShareEntity.setChannel(4);
                }else if(shareType.equals("SinaWeibo")){
                    catchesShareEntity.setChannel(1);
                }else if(shareType.equals("Wechat")){
                    catchesShareEntity.setChannel(2);
                }else if(shareType.equals("WechatMoments")){
                    catchesShareEntity.setChannel(3);
                }else if(shareType.equals("QQ")){
                    catchesShareEntity.setChannel(0);
                }
                if (getActivity() != null){
                    // Toasts are posted through runOnUiThread, so they reach the main thread
                    // whatever thread the SDK calls back on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){

                            } else {
                                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                // Reports the completed share to the server for sharePostId. Its result and its
                // errors are both ignored, and it runs even when the fragment is detached.
                HarvestViewModel harvestViewModel = new HarvestViewModel(getActivity());
                harvestViewModel.shareHarvest(catchesShareEntity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {
                    @Override
                    public void onResponse(CatchesPostShareResponseEntity result) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                if(getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "网络错误,请重试...",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if(getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "取消分享",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        sharePlatform.share(sp);
    }
    /**
     * Changes the titles in the passed list itself and returns that same list. Only the first
     * COLLECT entry is relabelled, because the loop stops there.
     */
    private List<NBSharePlatform> changeCollectionPlatform(List<NBSharePlatform> platforms,boolean isCollected){
        for(NBSharePlatform platform:platforms){
            if(platform.getSharePlatform().equalsIgnoreCase(NBSharePlatform.COLLECT)){
                if(isCollected){
                    platform.setPlatformTitle("取消收藏");
                }else{
                    platform.setPlatformTitle("收藏");
                }
                break;
            }
        }
        return platforms;
    }

    @Override
    public void onRewardItemClick(final RewardEntity reward, String postId) {
        // Uses the postId passed in, not sharePostId. On success it logs an analytics event and
        // posts an UpdateShareEvent for that post.
        mHarvestViewModel.rewardHarvest(postId, reward.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {

            @Override
            public void onResponse(RewardEntityResponseJSONModel result) {
                MobclickAgent.onEvent(getActivity(), "harestAwardSucceed");
                UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                updateShareEvent.setPostId(postId);
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // With a non-empty body the method always returns after parsing. "credits not
                // enough" opens the earn dialog, "credits other" (ignoring case) goes to the
                // inherited onShowDialog, and any other code, or unparsable JSON, shows nothing.
                if (error.networkResponse != null) {
                    String responseStr = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(responseStr)) {
                        try {
                            JSONObject responObject = new JSONObject(responseStr);
                            NetError netError = new NetError(responObject);
                            String errorContent = netError.getErrorContent();
                            String errorType = netError.getError();
                            if (errorType.equals("credits not enough")) {
                                showErrorDialog(errorContent);
                            }else if(errorType.equalsIgnoreCase("credits other")){
                                onShowDialog(errorContent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                // Reached only when there is no network response or its body is empty; the toast
                // is skipped if the fragment has been detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Shows the message in a shaking dialog lasting 700 ms that can be cancelled by a touch
     * outside. The second button only dismisses it. The third button dismisses it and opens
     * EarmGoldActivty for the logged-in user.
     */
    private void showErrorDialog(String msgContent){
        final ZYDialogBuilder dialog = ZYDialogBuilder.getInstance(getActivity());
        dialog.
                withEffect(Effectstype.Shake).
                withMessage(msgContent).withDuration(700).
                withButton2Text("取消").
                withButton3Text("赚元宝").
                isCancelable(true).
                isCancelableOnTouchOutside(true).
                setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).
                setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        EarmGoldActivty.launchActivity(getActivity(), LoginUserModel.getCurrentUserName());
                    }
                }).
                show();
    }
}

/*
 * Shows one user's equipment posts in a pull-to-refresh list and lets a viewer reward a post with
 * credits. Each refresh or next-page request goes through networkRequest to HarvestListViewModel.
 * The response is wrapped in a CatchesReleaseEvent and handed to onHandleMainThread, which fills
 * the list or shows an empty tip on the main thread. isAllowedRequest lets only one next-page
 * request run at a time. A reward needs a login check through UserOperationSingle, then a
 * RewardPopupWindow, then onRewardItemClick, which sends the reward and broadcasts an
 * UpdateShareEvent on the default EventBus.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.event.CatchesReleaseEvent;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人页面上装备列表
 */
public class UserEquipmentFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener {
    /**
     * Used only for reward requests; listing goes through harvestListViewModel.
     */
    private HarvestViewModel mHarvestViewModel;
    /**
     * Read from the fragment arguments in onActivityCreated under the same key newInstance writes.
     */
    private String username;
    /**
     * Owns the list paging; its hasMore result decides in onLastItemVisible whether another page
     * is fetched.
     */
    protected HarvestListViewModel harvestListViewModel;
    /**
     * Gate for next-page loads: it starts false, becomes true once a response has been handled on
     * the main thread, and is cleared when a next-page request is sent.
     */
    private boolean isAllowedRequest = false;

    /**
     * The user name goes in under "fishmen_username", the key onActivityCreated reads back.
     */
    public static UserEquipmentFragment newInstance(String userName) {
        UserEquipmentFragment userEquipmentFragment = new UserEquipmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fishmen_username", userName);
        userEquipmentFragment.setArguments(bundle);
        return userEquipmentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHarvestViewModel = new HarvestViewModel(getActivity());
        harvestListViewModel = new HarvestListViewModel(getActivity());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        username = getArguments().getString("fishmen_username");

        // The base list's header is removed here, so only catch items and the empty tip fill the
        // list.
        if (mNewestListView != null && headerView != null) {
            mNewestListView.removeHeaderView(headerView);
        }
        // Starts the layout's refresh so the first page loads without a pull; the request itself
        // is sent from onRefreshBegin.
        mListViewLayout.setAutoRefresh();
    }


    public  void onHandleMainThread(CatchesReleaseEvent result) {
        UIKit.runOnMainThreadAsync(new Runnable() {

            @Override
            public void run() {
                // Runs as a posted task on the main thread, so adapter changes happen on the UI
                // thread even though the callback may come from elsewhere.
                final CatchesEntityResponse entityResponse = result.getEntityResponse();
                // Reopens paging only after this response has been handled, which pairs with the
                // clear in onLastItemVisible.
                isAllowedRequest = true;

                // An empty page shows the "no posts yet" tip only while the fragment is attached.
                // With no activity, an empty response goes through ReloadData instead.
                if (entityResponse.getEntities().size() == 0 && getActivity()!=null) {
                    showEmptyCatches();
                } else {
                    ReloadData(entityResponse, false);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
                setContentShown(true);
            }
        });
    }

    public void onEventMainThread(DeletePostEvent event) {
        super.onEventMainThread(event);
    }



    public void showEmptyCatches() {

        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTpis("还没有发布宝贝");
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        mNewestBaseAdapter.notifyDataSetChanged();

    }


    private void networkRequest(final boolean isRefresh){
        // Requests the user-tools equipment list; isRefresh goes to the view model, and the view
        // model's hasMore is read later for paging.
        harvestListViewModel.equipmentHarvestList(HarvestListViewModel.EquipmentEnum.USER_TOOLS, 0, 0, null, isRefresh, 0, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse value) {
                // A refresh clears the old items before the new page is added, so results don't
                // pile up on a stale list. It also stops the pull indicator. The response is
                // marked 34 for a refresh and 17 for a next page.
                if (isRefresh){
                    if (mNewestBaseAdapter!=null) {
                        mNewestBaseAdapter.removeAllItems();
                    }
                    mListViewLayout.stopRefreshComplete();
                    value.setRefreshDirection(34);
                }else {
                    value.setRefreshDirection(17);
                }
                // A detached fragment has no context for the adapter or resources, so the response
                // is dropped.
                if (getActivity() != null) {
                    CatchesReleaseEvent event = new CatchesReleaseEvent();
                    event.setEntityResponse(value);
                    // Called directly rather than posted on the EventBus; onHandleMainThread
                    // itself moves the work to the main thread.
                    onHandleMainThread(event);
                    setContentShown(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the refresh indicator and shows the content so a failed request doesn't
                // leave the spinner running.
                mListViewLayout.stopRefreshComplete();
                setContentShown(true);
            }
        });
    }

    @Override
    public void onCatcheShareClick(final CatchesOtherItem otherItem) {

        // Both a fresh login and an existing login lead to the same share step; a failed login
        // does nothing.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onShareOperation(otherItem);
            }

            @Override
            public void onUserAleadyLoggin() {
                onShareOperation(otherItem);
            }

            @Override
            public void onUserOperationFail() {
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    private void onShareOperation(CatchesOtherItem item) {
        MobclickAgent.onEvent(getActivity(), "harestAwardClick");
        showRewardSelectView(item.getPostId());
        // The listener is removed from the singleton once the popup is shown.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void showRewardSelectView(String postId) {
        // The popup lists the reward choices held by SingleObject. The post id set here comes back
        // with the chosen entity in onRewardItemClick.
        RewardPopupWindow rewardPopupWindow = new RewardPopupWindow(getActivity(), SingleObject.getInstance().getRewardEntitySend());
        rewardPopupWindow.setRewardItemClickListener(this);
        rewardPopupWindow.setPostId(postId);
        rewardPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRewardItemClick(RewardEntity entity,final String postId) {
        // On success, other screens learn through UpdateShareEvent that this post changed.
        mHarvestViewModel.rewardHarvest(postId, entity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel value) {
                MobclickAgent.onEvent(getActivity(), "harestAwardSucceed");

                UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                updateShareEvent.setPostId(postId);
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                MobclickAgent.onEvent(getActivity(), "harestAwardFailed");
                // Failure handling: a JSON error body is parsed into NetError. "credits not
                // enough", matched exactly, opens the earn-credits dialog; "credits other",
                // matched ignoring case, opens the base class dialog. Any other code shows
                // nothing, and unparsable JSON is only logged. No response or an empty body shows
                // a retry toast.
                if (error.networkResponse != null) {
                    String body = new String(error.networkResponse.data);
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            NetError netError = new NetError(jsonObject);
                            String errorCode = netError.getError();
                            String content = netError.getErrorContent();
                            if (errorCode.equals("credits not enough")) {
                                showErrorDialog(content);
                            } else if (errorCode.equalsIgnoreCase("credits other")) {
                                onShowDialog(content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    private void showErrorDialog(String content) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        // Shake dialog lasting 700: the cancel button only dismisses, and the second button
        // dismisses and opens the earn-credits screen for the signed-in user.
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(content)
                .withDuration(700)
                .withButton2Text("取消")
                .withButton3Text("赚元宝")
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                        EarmGoldActivty.launchActivity(getActivity(), LoginUserModel.getCurrentUserName());
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLastItemVisible() {
        // Loads another page only when no page request is pending and the view model reports more
        // data; paging is closed before the request so repeated last-item events don't send
        // duplicates.
        if (isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            showListViewLoadingView();
            networkRequest(false);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZYListViewItem listViewItem = (ZYListViewItem) mNewestBaseAdapter.getItem(position);
        // Only catch items open a web page for their redirect URL; the empty tip and other item
        // types ignore taps.
        if (listViewItem instanceof CatchesListViewItem) {
            CatchesListViewItem viewItem = (CatchesListViewItem) listViewItem;
            String url = viewItem.getCatchesEntity().getRedirectUrl();
            PromotionWebViewActivity.launchActivity(getActivity(), url);
        }
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout layout) {
        // A pull or auto refresh always reloads from the first page with isRefresh true.
        networkRequest(true);
    }
}

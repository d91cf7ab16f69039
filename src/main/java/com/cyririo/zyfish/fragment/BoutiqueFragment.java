/*
 * Shows the hot catches list, loaded by HarvestListViewModel.hotHarvestList on pull-to-refresh and
 * when the list end comes into view, and lets a logged-in user send a reward on a catch. Each list
 * response is wrapped in a CatchesBoutiqueEvent and handed to onHandleMainThreadBoutique, which
 * reloads the adapter on the main thread. The isAllowedRequest field gates paging across these
 * callbacks. The reward path starts in onCatcheShareClick and passes a login check and a
 * RewardPopupWindow, whose selection calls onRewardItemClick. That sends the reward request.
 * Success posts an UpdateShareEvent on EventBus; failure may open a dialog.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.cyririo.zyfish.event.CatchesBoutiqueEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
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

public class BoutiqueFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener {
    protected HarvestListViewModel harvestListViewModel;
    private HarvestViewModel mHarvestViewModel;
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    private CatchesEntityResponse tempReponse;
    /**
     * Packs the two section numbers into the arguments bundle under ARG_LAYOUT_1 and ARG_LAYOUT_2,
     * so they are kept when the fragment is recreated.
     */
    public static BoutiqueFragment newInstance(int sectionNumber1, int sectionNumber2) {
        BoutiqueFragment fragment = new BoutiqueFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, sectionNumber1);
        args.putInt(ARG_LAYOUT_2, sectionNumber2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Starts false, so paging waits until a response with entities or a failed request sets it
     * true; onLastItemVisible clears it while a page request runs.
     */
    public boolean isAllowedRequest = false;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        harvestListViewModel = new HarvestListViewModel(getActivity());
        // A second view model instance, used here only for rewardHarvest in onRewardItemClick.
        mHarvestViewModel = new HarvestListViewModel(getActivity());
        MobclickAgent.onEvent(getActivity(), "harvest_great");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null){
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }
        if (mNewestListView!=null&&headerView!=null){
            mNewestListView.removeHeaderView(headerView);
        }
        // Drops any header view, then asks the refresh layout to start a refresh on its own;
        // unlike the @ list, the sticky view is left as is.
        mListViewLayout.setAutoRefresh();
    }

    public void onHandleMainThreadBoutique(final CatchesBoutiqueEvent result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Only a response with at least one entity re-opens paging and reloads the list. A
                // null or empty one just shows the content, so paging stays blocked until a later
                // response has entities or a request fails.
                if (result != null&&result.getEntityResponse()!=null&&result.getEntityResponse().getEntities().size()>0) {
                    BoutiqueFragment.this.isAllowedRequest = true;
                    CatchesEntityResponse entityResponse = result.getEntityResponse();
                    ReloadData(entityResponse);
                    setContentShown(true);
                } else {
                    setContentShown(true);
                }
            }
        });
    }

    private void networkRequest(final boolean isRefresh) {
        harvestListViewModel.hotHarvestList(isRefresh,new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse entityResponse) {
                if (isRefresh) {
                    // A refresh stops the pull indicator and toasts a success message while
                    // attached to an activity; the direction value (34 for refresh, 17 for paging)
                    // rides on the response into the reload.
                    mListViewLayout.stopRefreshComplete();
                    entityResponse.setRefreshDirection(34);
                    if (getActivity()!=null){
                        Toast.makeText(getActivity(),"刷新成功",Toast.LENGTH_SHORT).show();
                    }
                } else {entityResponse.setRefreshDirection(17); }
                CatchesBoutiqueEvent catchesBoutiqueEvent = new CatchesBoutiqueEvent();
                catchesBoutiqueEvent.setEntityResponse(entityResponse);
                onHandleMainThreadBoutique(catchesBoutiqueEvent);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure, paging is re-opened and the refresh and loading indicators are
                // cleared, with no message shown.
                BoutiqueFragment.this.isAllowedRequest = true;
                if (mListViewLayout != null)mListViewLayout.stopRefreshComplete();
                BoutiqueFragment.this.hideListViewLoadingView();
                BoutiqueFragment.this.setContentShown(true);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus and cancels the list view model's pending requests
        // before the base teardown.
        EventBus.getDefault().unregister(this);
        harvestListViewModel.cancelAll();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // Hides the paging loading view on every resume so one left from an earlier request does
        // not linger.
        hideListViewLoadingView();
        super.onResume();
    }

    @Override
    public void onLastItemVisible() {
        // Pages only when no request is in flight and the view model reports more data, flipping
        // the flag off until the response or error comes back.
        if (isAllowedRequest &&harvestListViewModel.hasMore()){
            isAllowedRequest = !isAllowedRequest;
            networkRequest(false);
            showListViewLoadingView();
        }
    }

    @Override
    public void onCatcheShareClick(final CatchesOtherItem otherItem) {
        // Runs the reward step only after the login check: a fresh successful login and an
        // existing session both lead to onShareOperation, while a failed login does nothing.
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

    private void onShareOperation(CatchesOtherItem otherItem){
        MobclickAgent.onEvent(getActivity(),"harestAwardClick");
        showRewardSelectView(otherItem.getPostId());
        // Clears the listener set in onCatcheShareClick once it has been used.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void showRewardSelectView(String postID){
        // Builds the popup from the reward entities held by SingleObject and anchors it at the
        // bottom centre of the activity's refresh_layout view; getActivity must be non-null here.
        RewardPopupWindow rewardPopupWindow = new RewardPopupWindow(getActivity(), SingleObject.getInstance().getRewardEntitySend());
        rewardPopupWindow.setRewardItemClickListener(this);
        rewardPopupWindow.setPostId(postID);
        rewardPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRewardItemClick(RewardEntity rewardEntity,final String postId) {
        // Sends the chosen reward value for the post; on success an UpdateShareEvent carrying the
        // same postId is posted for other subscribers.
        mHarvestViewModel.rewardHarvest(postId, rewardEntity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel responeObject) {
                MobclickAgent.onEvent(getActivity(),"harestAwardSucceed");
                UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                updateShareEvent.setPostId(postId);
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MobclickAgent.onEvent(getActivity(),"harestAwardFailed");
                // The error body is read as JSON. "credits not enough" (exact case) opens the earn
                // dialog, "credits other" (any case) goes to onShowDialog, other types show
                // nothing, and a non-JSON body is only logged. An empty body or a missing network
                // response falls back to a retry toast.
                if (volleyError.networkResponse != null) {
                    final String result = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            NetError netError = new NetError(jsonObject);
                            String errorType = netError.getError();
                            String errorTitle = netError.getErrorContent();
                            if (errorType.equals("credits not enough")) {
                                showErrorDialog(errorTitle);
                            }else if(errorType.equalsIgnoreCase("credits other")){
                                onShowDialog(errorTitle);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showErrorDialog(String title){
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        // A shaking, cancelable dialog with 700 passed to withDuration. Its second button only
        // dismisses. Its third dismisses and opens EarmGoldActivty for the current user name.
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(title)
                .withDuration(700)
                .withButton2Text("取消")
                .withButton3Text("赚元宝")
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        EarmGoldActivty.launchActivity(getActivity(), LoginUserModel.getCurrentUserName());
                    }
                }).show();
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Each pull-to-refresh goes through networkRequest with isRefresh true, which
        // hotHarvestList also receives.
        networkRequest(true);
    }
}

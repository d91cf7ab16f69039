/*
 * Shows a list of catches near the user and handles rewarding a catch's post. When the activity is
 * created, the fragment takes coordinates from cached GPS info and starts an auto-refresh. Without
 * a cached location it registers for a one-shot location fix, whose callback stores the
 * coordinates and calls obtainData. Each list response is wrapped in a CatchesBoutiqueEvent and
 * handed to the base class's ReloadData on the main thread. The isAllowedRequest flag gates
 * load-more paging. The reward flow runs from a login check, to a RewardPopupWindow, to a reward
 * request whose failure body is parsed as JSON to choose a dialog.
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
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.event.CatchesBoutiqueEvent;
import com.cyririo.zyfish.event.UpdateShareEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.widget.RewardPopupWindow;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFragment extends CatchesBaseFragment implements GpsInfoModel.LocationRequestStatus, RewardPopupWindow.OnRewardItemClickListener {
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    /**
     * Starts false, so onLastItemVisible does nothing until a non-empty list response or a network
     * error sets it to true.
     */
    public boolean isAllowedRequest = false;
    protected HarvestListViewModel harvestListViewModel;
    /**
     * latitude and longitude default to 0; obtainData treats a position as usable only when both
     * are strictly positive.
     */
    private double latitude;
    private double longitude;
    private GpsInfoModel gpsInfoModel;
    /**
     * A second list view model instance, used only for reward requests.
     */
    private HarvestViewModel mHarvestViewModel;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    //for save instance state
    private CatchesEntityResponse tempReponse;


    /**
     * Puts both ints into the argument bundle so the framework restores them when it recreates the
     * fragment.
     */
    public static NearbyFragment newInstance(int param1, int param2) {
        NearbyFragment fragment = new NearbyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_1, param1);
        bundle.putInt(ARG_LAYOUT_2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        gpsInfoModel = GpsInfoModel.getInstance();
        // May be null when no GPS info is cached; onActivityCreated then falls back to requesting
        // a live location.
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        harvestListViewModel = new HarvestListViewModel(getActivity());
        mHarvestViewModel = new HarvestListViewModel(getActivity());
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        if (bundle != null) {
            tempReponse = (CatchesEntityResponse) bundle.getSerializable("catches_temp_newest_data");
        }

        // Detaches the header view set up by the base class, so this list shows no header.
        if (mNewestListView != null && headerView != null) {
            mNewestListView.removeHeaderView(headerView);
        }


        // The coordinate list is read as longitude at index 0 and latitude at index 1. For
        // example, [114.3, 30.5] gives longitude 114.3 and latitude 30.5, and both pass the
        // positive check in obtainData.
        if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
            mListViewLayout.setAutoRefresh();
        } else {//根据地理位置进行刷新
            // The listener must be registered before startLocation, so that onResponse or
            // onErrorResponse on this fragment receives the result.
            gpsInfoModel.setLocationRequestStatus(this);
            gpsInfoModel.startLocation();
        }
    }


    /**
     * Does nothing while detached. With a position such as 30.5/114.3 it issues a refresh request.
     * With the default 0/0 it shows the location-failure tip instead.
     */
    public void obtainData() {
        if (getActivity() != null) {
            if (latitude > 0 && longitude > 0) {
                networkRequest(true, latitude, longitude);
            } else {
                showErrorLocationTips();
            }
        }

    }

    /**
     * Only a response with at least one entity reaches ReloadData and re-enables paging. A null or
     * empty response still reveals the content but leaves isAllowedRequest unchanged.
     */
    public void onHandleMainThreadBoutique(final CatchesBoutiqueEvent result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.getEntityResponse() != null && result.getEntityResponse().getEntities().size() > 0) {
                    if (getActivity() != null) {
                        isAllowedRequest = true;
                        CatchesEntityResponse responseEntity = result.getEntityResponse();
                        // Calls the base class's ReloadData explicitly, so any override in this
                        // class is bypassed.
                        NearbyFragment.super.ReloadData(responseEntity);
                    }
                }
                setContentShown(true);
            }
        });
    }


    /**
     * 附近示例
     */
    private void networkRequest(final boolean isRefresh, double latitude, double longitude) {
        // isRefresh decides which of two direction codes is stamped on the result. Only a refresh
        // stops the pull-to-refresh indicator and shows the success toast. Both paths end in
        // onHandleMainThreadBoutique.
        harvestListViewModel.nearByHarvestList(
                isRefresh,
                latitude,
                longitude,
                new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                    @Override
                    public void onResponse(CatchesEntityResponse result) {
                        if (isRefresh) {
                            mListViewLayout.stopRefreshComplete();
                            result.setRefreshDirection(34);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            result.setRefreshDirection(17);
                        }
                        CatchesBoutiqueEvent event = new CatchesBoutiqueEvent();
                        event.setEntityResponse(result);
                        onHandleMainThreadBoutique(event);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Re-enables paging, stops the refresh indicator and hides the footer
                        // loader, so a failed request does not leave the list locked or spinning.
                        if (getActivity() != null) {
                            isAllowedRequest = true;
                            if (mListViewLayout != null) {
                                mListViewLayout.stopRefreshComplete();
                            }
                            hideListViewLoadingView();
                            setContentShown(true);
                        }
                    }
                }
        );


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores tempReponse under the same key that onActivityCreated reads back.
        outState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(outState);
    }


    public void onDestroy() {
        // Unregisters from EventBus and cancels pending list requests before the fragment is torn
        // down.
        EventBus.getDefault().unregister(this);
        harvestListViewModel.cancelAll();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Clears any footer loading view left over from before the fragment was paused.
        hideListViewLoadingView();
        super.onResume();
    }


    @Override
    public void onLastItemVisible() {
        // Clearing the flag before issuing the request stops repeated last-item callbacks from
        // sending duplicate page requests. The flag is only restored by a response handler.
        if (isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            networkRequest(false, latitude, longitude);
            showListViewLoadingView();
        }
    }


    @Override
    public void onResponse(TencentLocation location) {
        // Removing the listener first makes the location request one-shot, so a later fix cannot
        // trigger another refresh.
        gpsInfoModel.removeLocationResponse(this);
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        obtainData();
        // Both geocoding callbacks are empty, so the fragment only starts this request and uses
        // nothing from its result.
        gpsInfoModel.publicGeoCodingRequest(location, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity result) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    @Override
    public void onErrorResponse(int error) {
        // Unregisters on failure as well, then shows the location-failure tip in the list.
        gpsInfoModel.removeLocationResponse(this);
        showErrorLocationTips();
    }


    /**
     * Puts the tip text in the refresh layout, redraws the adapter and reveals the content; it is
     * a no-op once the fragment is detached.
     */
    private void showErrorLocationTips() {
        if (getActivity() != null) {
            mListViewLayout.setTipContent("网络定位失败");
            mNewestBaseAdapter.notifyDataSetChanged();
            setContentShown(true);
        }
    }


    @Override
    public void onCatcheShareClick(final CatchesOtherItem otherItem) {
        // The share runs only after a successful login or when a user is already logged in. A
        // failed login does nothing.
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

    /**
     * Logs an analytics event, opens the reward picker, then clears the singleton's listener so it
     * no longer holds this fragment's callback.
     */
    private void onShareOperation(CatchesOtherItem otherItem) {
        MobclickAgent.onEvent(getActivity(), "harestAwardClick");
        showRewardSelectView(otherItem.getPostId());
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void showRewardSelectView(String postId) {
        // Reward options come from the SingleObject singleton. The popup is anchored at the bottom
        // centre of the activity's refresh_layout view, and clicks come back to onRewardItemClick.
        RewardPopupWindow rewardPopupWindow = new RewardPopupWindow(getActivity(), SingleObject.getInstance().getRewardEntitySend());
        rewardPopupWindow.setRewardItemClickListener(this);
        rewardPopupWindow.setPostId(postId);
        rewardPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onRewardItemClick(RewardEntity rewardEntity, final String postId) {
        // Sends the chosen reward value for the post. On success it posts an UpdateShareEvent
        // carrying the post id to EventBus subscribers.
        mHarvestViewModel.rewardHarvest(
                postId,
                rewardEntity.getRewardValue(),
                new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
                    @Override
                    public void onResponse(RewardEntityResponseJSONModel result) {
                        MobclickAgent.onEvent(getActivity(), "harestAwardSucceed");
                        UpdateShareEvent updateShareEvent = new UpdateShareEvent();
                        updateShareEvent.setPostId(postId);
                        EventBus.getDefault().post(updateShareEvent);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MobclickAgent.onEvent(getActivity(), "harestAwardFailed");
                        // The error body is decoded with the platform default charset. An exact
                        // "credits not enough" error opens the earn-credits dialog, while "credits
                        // other", matched case-insensitively, uses onShowDialog. Any other error
                        // type shows nothing, and a JSON parse failure is only printed.
                        if (error.networkResponse != null) {
                            String jsonStr = new String(error.networkResponse.data);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                try {
                                    JSONObject errJSON = new JSONObject(jsonStr);
                                    NetError netError = new NetError(errJSON);
                                    String errorType = netError.getError();
                                    String errorContent = netError.getErrorContent();
                                    if (errorType.equals("credits not enough")) {
                                        showErrorDialog(errorContent);
                                    } else if (errorType.equalsIgnoreCase("credits other")) {
                                        onShowDialog(errorContent);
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

    /**
     * Builds a cancelable dialog with a 700 ms shake effect. Button 2 just dismisses it. Button 3
     * dismisses it and then opens EarmGoldActivty for the current user name.
     */
    private void showErrorDialog(String message) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(message)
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
                })
                .show();
    }


    @Override
    public void onRefreshBegin(ZYFrameLayout refreshView) {
        obtainData();
    }
}

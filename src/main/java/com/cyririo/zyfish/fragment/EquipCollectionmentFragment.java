/*
 * Lists the equipment the user has collected and lets them reward a post. Pages are fetched
 * through harvestListViewModel.equipmentHarvestList, once on each pull refresh and again each time
 * the last row becomes visible. Each response is wrapped in a CatchesCollectionEvent and applied
 * on the main thread, where isAllowedRequest is re-armed to allow the next page. Tapping a catches
 * row opens its redirect URL. The share action first passes through the UserOperationSingle login
 * gate, then shows a RewardPopupWindow. Picking a reward sends rewardHarvest and either posts an
 * UpdateShareEvent or turns the server's error body into a dialog or toast.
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
import com.cyririo.zyfish.event.CatchesCollectionEvent;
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

public class EquipCollectionmentFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener{
    protected HarvestListViewModel harvestListViewModel;
    private HarvestViewModel mHarvestViewModel;
    /**
     * Paging gate: false until the first response has been applied, then cleared when a page
     * request starts; only onHandleMainThread sets it back to true.
     */
    private boolean isAllowedRequest = false;

    public static EquipCollectionmentFragment newInstance(String username){
        EquipCollectionmentFragment mFragment = new EquipCollectionmentFragment();

        Bundle args = new Bundle();
        // The username is kept in the fragment arguments under the key "fishmen_username" so it is
        // restored with the fragment.
        args.putString("fishmen_username", username);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(getActivity(),"collect_equipment");

        // Two view models are used: mHarvestViewModel sends rewards and harvestListViewModel loads
        // the list and tracks whether more pages exist.
        mHarvestViewModel=new HarvestViewModel(getActivity());
        harvestListViewModel=new HarvestListViewModel(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This list drops the null-tip top item and the header view, so adapter rows start
        // directly with loaded items.
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(false);

        isNeedAddNullTopItem =false;
        if(mNewestListView != null && headerView != null){
            mNewestListView.removeHeaderView(headerView);
        }

        //加载数据
        mListViewLayout.setAutoRefresh();

    }

    /**
     * Network callbacks land here and the work is reposted to the main thread. The getActivity
     * check inside skips the update if the fragment was detached meanwhile. A response with zero
     * entities inserts the empty tip item, and any other response is merged by ReloadData.
     */
    public void onHandleMainThread(final CatchesCollectionEvent result){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                CatchesEntityResponse response = result.getEntityResponse();
                isAllowedRequest = true;
                if(response.getEntities().size() == 0){
                    showEmptyCatches();
                }else{
                    // The adapter was already emptied for a refresh, so ReloadData appends into an
                    // empty list on refresh and after the existing rows on paging.
                    ReloadData(response,false);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
                setContentShown(true);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only CatchesListViewItem rows navigate; tip or other rows fall through and do nothing.
        ZYListViewItem item = (ZYListViewItem) mNewestBaseAdapter.getItem(position);
        if(item instanceof CatchesListViewItem){
            CatchesListViewItem zyListViewItem = (CatchesListViewItem) item;
            String url = zyListViewItem.getCatchesEntity().getRedirectUrl();
            PromotionWebViewActivity.launchActivity(getActivity(), url);
        }
    }

    /**
     * Appends the tip row without clearing the adapter. On a refresh the rows were already removed
     * before the response reached onHandleMainThread.
     */
    public void showEmptyCatches(){
        CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
        catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        catchesAddNullTipsItem.setNullViewTpis("还没有收藏宝贝");
        mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        mNewestBaseAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefreshBegin(ZYFrameLayout view) {
        networkRequest(true);
    }

    /**
     * Shared by refresh and paging. The isRefresh flag decides whether the spinner is stopped and
     * the adapter cleared, and which direction code the response carries. The direction code is 34
     * for a refresh and 17 for a following page, and it travels on the response into the reload
     * step.
     */
    private void networkRequest(final boolean isRefresh){

        harvestListViewModel.equipmentHarvestList(HarvestListViewModel.EquipmentEnum.COLLECT_TOOLS, 0, 0, null, isRefresh,0, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                if(isRefresh){
                    mListViewLayout.stopRefreshComplete();
                    if(mNewestBaseAdapter != null){
                        // Clearing happens on the response thread before the event is built, so
                        // old rows never mix with the fresh first page.
                        mNewestBaseAdapter.removeAllItems();
                    }
                    response.setRefreshDirection(34);
                }else {
                    response.setRefreshDirection(17);
                }

                CatchesCollectionEvent result=new CatchesCollectionEvent();
                result.setEntityResponse(response);
                onHandleMainThread(result);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner and content are restored; isAllowedRequest stays as
                // it was, false after a paging attempt.
                if (getActivity() == null) return;
                mListViewLayout.stopRefreshComplete();
                setContentShown(true);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        // Both conditions must hold. Since the flag is true inside this branch, the toggle sets it
        // to false, so repeated last-item callbacks issue no second request until the current page
        // is applied.
        if(isAllowedRequest && harvestListViewModel.hasMore()){
            isAllowedRequest = !isAllowedRequest;

            showListViewLoadingView();
            networkRequest(false);
        }
    }

    @Override
    public void onCatcheShareClick(final CatchesOtherItem otherItem) {
        MobclickAgent.onEvent(getActivity(), "harestAwardClick");
        // Both the login-success and already-logged-in callbacks lead to onAwardOpration; a failed
        // login leaves the UI unchanged.
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onAwardOpration(otherItem);
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                onAwardOpration(otherItem);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }

    /**
     * The registered listener is cleared once the popup is shown, so the singleton no longer holds
     * this fragment's callback.
     */
    private void onAwardOpration(CatchesOtherItem otherItem){
        showRewardSelectView(otherItem.getPostId());
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    private void showRewardSelectView(String postId) {
        // The popup is built from the reward choices held by SingleObject and reports the
        // selection back through onRewardItemClick with the same postId.
        RewardPopupWindow mRewardWindow=new RewardPopupWindow(getActivity(), SingleObject.getInstance().getRewardEntitySend());
        mRewardWindow.setRewardItemClickListener(this);
        mRewardWindow.setPostId(postId);
        // Anchored to the activity's refresh_layout view and shown centered at the bottom, which
        // requires the fragment to still be attached.
        mRewardWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRewardItemClick(final RewardEntity entity,final String postId) {
        // Sends the chosen entity's reward value for the post that opened the popup.
        mHarvestViewModel.rewardHarvest(postId,entity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
            @Override
            public void onResponse(RewardEntityResponseJSONModel entity) {
                MobclickAgent.onEvent(getActivity(), "harestAwardSucceed");
                UpdateShareEvent updateShareEvent=new UpdateShareEvent();
                updateShareEvent.setPostId(postId);
                // Subscribers receive the postId through EventBus so they can refresh that post's
                // share or reward state.
                EventBus.getDefault().post(updateShareEvent);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                MobclickAgent.onEvent(getActivity(), "harestAwardFailed");
                // The error body is read as JSON into a NetError. A title of "credits not enough"
                // (exact match) opens showErrorDialog, and "credits other" (case-insensitive) goes
                // to onShowDialog. Other titles show nothing, and a JSON parse failure is only
                // logged. An empty body or a missing network response shows the failure toast, if
                // the fragment is still attached.
                if (error.networkResponse != null) {
                    String res = new String(error.networkResponse.data);
                    if(!TextUtils.isEmpty(res)){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(res);
                            NetError netError = new NetError(jsonObject);
                            String errorTitle = netError.getError();
                            String errorContent = netError.getErrorContent();
                            if (errorTitle.equals("credits not enough")) {
                                showErrorDialog(errorContent);
                            } else if(errorTitle.equalsIgnoreCase("credits other")){
                                onShowDialog(errorContent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        if(getActivity() != null){
                            Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    }

                }else{
                    if(getActivity() != null){
                        Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shake-effect dialog showing the server's message. The first button only dismisses it. The
     * second dismisses it and opens EarmGoldActivty for the current user name.
     */
    private void showErrorDialog(String error) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(error)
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

}

/*
 * Lists suggested catches with pull-to-refresh and paging on top of CatchesBaseFragment, and lets
 * a logged-in user reward a post. onRefreshBegin and onLastItemVisible call networkRequest, which
 * fetches through HarvestListViewModel and wraps the response in a CatchesBoutiqueEvent.
 * onHandleMainThreadBoutique then passes non-empty results to the parent's ReloadData on the main
 * thread. A share click checks login, then shows a RewardPopupWindow; picking a reward calls
 * rewardHarvest, which posts an UpdateShareEvent on success and shows a dialog or toast on
 * failure.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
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

public class SuggestFragment extends CatchesBaseFragment implements RewardPopupWindow.OnRewardItemClickListener {

    private static final String ARG_LAYOUT_1 = "arg_layout_1";
	private static final String ARG_LAYOUT_2 = "arg_layout_2";

	/**
	 * Response kept across instance-state saves: written in onSaveInstanceState and read back in
	 * onActivityCreated under the same key.
	 */
	private CatchesEntityResponse tempReponse;
	/**
	 * Paging gate: false until a non-empty page or an error arrives, and cleared when a page
	 * request starts.
	 */
	public boolean isAllowedRequest= false;

	/**
	 * Used only for rewardHarvest; listing goes through harvestListViewModel.
	 */
	private HarvestViewModel mHarvestViewModel;

	protected HarvestListViewModel harvestListViewModel;


	/**
	 * Stores the two layout ids in the arguments under ARG_LAYOUT_1 and ARG_LAYOUT_2.
	 */
	public static SuggestFragment newInstance(int layoutId1,int layoutId2) {

		SuggestFragment f = new SuggestFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_LAYOUT_1, layoutId1);
		args.putInt(ARG_LAYOUT_2, layoutId2);

		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		harvestListViewModel = new HarvestListViewModel(getActivity());

		mHarvestViewModel = new HarvestListViewModel(getActivity());

		MobclickAgent.onEvent(getActivity(),"harvest_great");

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(savedInstanceState!=null){
			CatchesEntityResponse result= (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
			tempReponse=result;

		}

		// Removes the base list's header view when both exist, so this list starts with the
		// catches themselves.
		if (mNewestListView != null && headerView != null) {
			mNewestListView.removeHeaderView(headerView);
		}

		// Starts the first load through onRefreshBegin.
		mListViewLayout.setAutoRefresh();
	}

	public void onHandleMainThreadBoutique(final CatchesBoutiqueEvent result) {
		UIKit.runOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				// Only a non-empty result reloads the list and reopens paging; an empty or missing
				// one just shows the content and leaves isAllowedRequest unchanged, so no further
				// page is requested after an empty page.
				if (result != null  && result.getEntityResponse() !=null && result.getEntityResponse().getEntities().size()>0 ) {
					isAllowedRequest=true;
					CatchesEntityResponse entityResponse = result.getEntityResponse();
					// Calls the parent's ReloadData explicitly; it receives the refresh direction
					// set in networkRequest.
					SuggestFragment.super.ReloadData(entityResponse);
				}
				setContentShown(true);
			}
		});
	}

	private void networkRequest(final boolean isRefresh) {

		harvestListViewModel.suggestHarvestList(isRefresh, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
			@Override
			public void onResponse(CatchesEntityResponse response) {


				// Refresh results are tagged with direction 34 and page results with 17 before
				// ReloadData sees them; a refresh also stops the pull animation and shows a toast
				// while attached.
				if (isRefresh){
					mListViewLayout.stopRefreshComplete();
					response.setRefreshDirection(34);

					if (getActivity() != null) Toast.makeText(getActivity(),"刷新成功", Toast.LENGTH_SHORT).show();
				}else{

					response.setRefreshDirection(17);
				}

				CatchesBoutiqueEvent event = new CatchesBoutiqueEvent();
				event.setEntityResponse(response);

				onHandleMainThreadBoutique(event);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Errors reopen paging and end both the refresh animation and any loading row.
				isAllowedRequest=true;
				if (mListViewLayout != null) mListViewLayout.stopRefreshComplete();
				setContentShown(true);
				hideListViewLoadingView();
			}
		});
	}
	
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written before super so the value is in the bundle that onActivityCreated later reads.
		outState.putSerializable("catches_temp_newest_data",tempReponse);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {

		EventBus.getDefault().unregister(this);

		harvestListViewModel.cancelAll();

		super.onDestroy();
	}

	@Override
	public void onResume() {

		// Clears any loading row left from a page request when the fragment returns to the
		// foreground.
		hideListViewLoadingView();

		super.onResume();
	}


	@Override
	public void onLastItemVisible() {
		// Pages only when the gate is open and the view model has more; the gate closes before the
		// request so repeated last-item calls don't overlap.
		if(isAllowedRequest&&harvestListViewModel.hasMore()){
			isAllowedRequest=!isAllowedRequest;
			networkRequest(false);
			showListViewLoadingView();
		}
	}

	@Override
	public void onCatcheShareClick(final CatchesOtherItem otherItem) {

		// Rewarding needs a login: success or an existing login opens the reward picker, while a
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
	private void onShareOperation(CatchesOtherItem otherItem){
		MobclickAgent.onEvent(getActivity(),"harestAwardClick");

		showRewardSelectView(otherItem.getPostId());

		// Clears the listener set in onCatcheShareClick once the picker is shown.
		UserOperationSingle.getInstance().cleanUserOperationListner();
	}

	//展示可打赏的信息
	private void showRewardSelectView(String postId) {
		// Offers the reward options held by SingleObject and anchors the popup at the bottom
		// centre of the refresh_layout view, so the hosting activity must contain that view.
		RewardPopupWindow rewardPopupWindow = new RewardPopupWindow(getActivity(), SingleObject.getInstance().getRewardEntitySend());
		rewardPopupWindow.setRewardItemClickListener(this);
		rewardPopupWindow.setPostId(postId);
		rewardPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.refresh_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	@Override
	public void onRewardItemClick(final RewardEntity rewardEntity, final String postId) {

		// Sends the chosen reward value for postId; success records an analytics event and posts
		// an UpdateShareEvent carrying the post id on the default EventBus.
		mHarvestViewModel.rewardHarvest(postId, rewardEntity.getRewardValue(), new BaseViewModel.BaseRequestCallBack<RewardEntityResponseJSONModel>() {
			@Override
			public void onResponse(RewardEntityResponseJSONModel jsonModel) {
				MobclickAgent.onEvent(getActivity(),"harestAwardSucceed");

				UpdateShareEvent updateShareEvent = new UpdateShareEvent();
				updateShareEvent.setPostId(postId);

				EventBus.getDefault().post(updateShareEvent);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				MobclickAgent.onEvent(getActivity(),"harestAwardFailed");
				// Reads the error body: with no response or an empty body a retry toast is shown;
				// otherwise the body is parsed as JSON into a NetError.
				NetworkResponse response = volleyError.networkResponse;
				if (response != null) {
					String responseString = new String(response.data);
					if (!TextUtils.isEmpty(responseString)) {
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							NetError netError = new NetError(jsonObject);
							String errorType = netError.getError();
							String errorContent=netError.getErrorContent();
							// "credits not enough" (exact case) opens showErrorDialog and "credits
							// other" (any case) goes to onShowDialog; other error types show
							// nothing, and unparsable JSON is only logged.
							if (errorType.equals("credits not enough")) {
								showErrorDialog(errorContent);
							}else if(errorType.equalsIgnoreCase("credits other")){

								onShowDialog(errorContent);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						if (getActivity() != null)
							Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (getActivity() != null)
						Toast.makeText(getActivity(), "打赏失败,请重试...", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Shaking dialog with duration 700 that can be cancelled, also by touching outside; its second
	 * button only dismisses, while the third dismisses and opens EarmGoldActivty for the current
	 * user name.
	 */
	private void showErrorDialog(String content) {
		final ZYDialogBuilder zyDialogBuilder = ZYDialogBuilder.getInstance(getActivity());

		zyDialogBuilder.withEffect(Effectstype.Shake)
				.withMessage(content)
				.withDuration(700).withButton2Text("取消").withButton3Text("赚元宝")
				.isCancelable(true).isCancelableOnTouchOutside(true).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						zyDialogBuilder.dismiss();
					}
				}).setButton3Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						zyDialogBuilder.dismiss();
						EarmGoldActivty.launchActivity(
								getActivity(),
								LoginUserModel.getCurrentUserName());
					}
				}).show();
	}

	/**
	 * Pull-to-refresh reloads the list through networkRequest(true).
	 */
	@Override
	public void onRefreshBegin(ZYFrameLayout frame) {
		networkRequest(true);
	}
}

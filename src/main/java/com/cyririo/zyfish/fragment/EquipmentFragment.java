/*
 * Shows a paged list of equipment entries, filtered by a chosen code and by the device location,
 * with a sticky horizontal filter strip and ad items mixed into the list. onCreate takes
 * coordinates from the cached Tencent location, or else from the cached GPS entity, and starts a
 * location lookup when both stay at zero. Pull-to-refresh (onRefreshBegin) and reaching the last
 * item (onLastItemVisible) both call networkRequest. Its callback tags the response as a reload or
 * an appended page and passes it to onHandleMainThreadBoutique, which rebuilds the list on the
 * main thread. Filter and distance clicks change code, gpsForce and distance and then refresh,
 * while isAllowedRequest lets only one page load run at a time.
 */
package com.cyririo.zyfish.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.event.CatchesBoutiqueEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.EquitmentAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.SettingLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.SettingLocationItemLayout;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.HarvestListViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EquipmentFragment extends CatchesBaseFragment
		implements SquareClickOperationSingle.OnFilterClickListner,
		SettingLocationItemLayout.OnSettingLocationLayoutClickLister,
		ZYFishListView.ListViewShouldShowAutoRefreshListener,
		ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener{

	private static final String ARG_LAYOUT_1 = "arg_layout_1";
	private static final String ARG_LAYOUT_2 = "arg_layout_2";


	/**
	 * Both ints go into the argument bundle under the ARG_LAYOUT keys, so they stay with the
	 * fragment when Android recreates it.
	 */
	public static EquipmentFragment newInstance(int param1, int param2) {
		EquipmentFragment fragment = new EquipmentFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_LAYOUT_1, param1);
		args.putInt(ARG_LAYOUT_2, param2);
		fragment.setArguments(args);
		return fragment;
	}


	public EquipmentFragment() {
		// Required empty public constructor
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is added here and removed in onDestroy; the two calls must stay paired.
		SquareClickOperationSingle.getInstance().addOnFilterClickListner(this);
		harvestListViewModel = new HarvestListViewModel(getActivity());
		catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
		lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
		if (lastCachedTencentLocation != null) {
			latitude = lastCachedTencentLocation.getLatitude();
			longitude = lastCachedTencentLocation.getLongitude();
		}else{
			// The cached coordinate list is read as index 0 for longitude and index 1 for
			// latitude, so a point stored as [120.1, 30.2] gives longitude 120.1 and latitude
			// 30.2.
			if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
				longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
				latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
			}
		}
		// A position of exactly 0,0 is treated as unknown, and only then is a fresh location
		// lookup started.
		if (longitude == 0 && latitude == 0) {
			startLocationOperation();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Recorded so that onFilterClickCallBack logs the filter event only while this page is
		// visible to the user.
		mIsVisibleToUser = isVisibleToUser;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onEvent(getActivity(),"harvest_equipment");
		// The initial load goes through the refresh layout's auto-refresh, the same entry point
		// that filter and distance changes use.
		mListViewLayout.setAutoRefresh();
		rightLayout.setVisibility(View.VISIBLE);
		shuaixuan.setVisibility(View.INVISIBLE);
		if (mNewestListView != null && headerView != null) {
			mNewestListView.removeHeaderView(headerView);
		}

		backToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(),"equipment_top");
				mListViewLayout.startQuickBackToTop();
			}
		});
		// Reads back the value that onSaveInstanceState writes under the same key.
		if (savedInstanceState != null) {
			tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
		}
		mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
			@Override
			public void onScrollExceedThreeFaceListener(boolean isExceed) {
				if (isExceed) {
					backToTop.setVisibility(View.VISIBLE);
				}else{
					backToTop.setVisibility(View.INVISIBLE);

				}
			}
		});
		mNewestListView.setListViewShouldShowAutoRefreshListener(this);
		mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the juliLayout panel, and the flag is flipped
				// at the same moment so it matches the hidden state.
				if (juliLayout.getVisibility() == View.VISIBLE) {
					juliLayout.setVisibility(View.INVISIBLE);
					isShouldShowJuLiLayout = !isShouldShowJuLiLayout;
				}
				// shouldInterceptionClick is set during a fling and cleared when scrolling goes
				// idle; both filter click handlers return early while it is set, so taps during a
				// fling leave the filter unchanged.
				switch (scrollState) {
					case SCROLL_STATE_IDLE:
						shouldInterceptionClick = false;
						break;
					case SCROLL_STATE_TOUCH_SCROLL:
						break;
					case SCROLL_STATE_FLING:
						if (!shouldInterceptionClick) {
							shouldInterceptionClick = true;
						}
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The last visible position is firstVisibleItem + visibleItemCount - 1; with first
				// 10 and count 5 that is item 14, and if that item is an ad it is marked as
				// exposed.
				try {
					if (mNewestBaseAdapter == null) {
						return;
					} else if (mNewestBaseAdapter.getCount() <= 0) {
						return;
					} else if (mNewestBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1) instanceof EquitmentAdHubItem) {
						((EquitmentAdHubItem) mNewestBaseAdapter.getItem(firstVisibleItem + visibleItemCount - 1)).setAdExposured();
					}
				}catch(Exception e){

				}
			}
		});
	}

	@SuppressWarnings("unused")
	public void onHandleMainThreadBoutique(final CatchesBoutiqueEvent result) {

		UIKit.runOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				// A non-null response re-enables paging, reports the first filter's near-by state,
				// refreshes the sticky strip for reloads and then reloads the list rows.
				if (result != null && result.getEntityResponse() != null) {
					isAllowedRequest = true;
					CatchesEntityResponse entityResponse = result.getEntityResponse();
					List<HarvestFilterEntity> harvestFilterEntities = entityResponse
						.getHarvestFilterEntities();
					isShouldShowNearByUI(harvestFilterEntities);

					//粘性头部
					stickAdapter(entityResponse);
					//获取数据
					ReloadData(entityResponse, true, true);
					setContentShown(true);
				} else {
					if (result != null && result.getEntityResponse() != null
						&& !TextUtils.isEmpty(result.getEntityResponse().getErrorReason())) {
						if (!isFirstErrorLocation) {
							addSettingLocation();
						} else {
							isErrorLocationFeachData = true;
							startLocationOperation();
						}
						isFirstErrorLocation = false;
					} else
						setContentShown(true);
				}
			}
		});
	}

	private void stickAdapter(CatchesEntityResponse entityResponse) {
		// Only reload responses carry direction 34 (networkRequest sets 17 for appended pages), so
		// the sticky strip is shown and refilled on a refresh but left alone when a page is
		// appended.
		if (entityResponse.getRefreshDirection() == 34) {
			stickyLayout.setVisibility(View.VISIBLE);
			List<HarvestFilterEntity> harvestFilterEntities = entityResponse
				.getHarvestFilterEntities();
			newHarvestHorzeScroolLayout.setHarvestFilterEntity(harvestFilterEntities);
			newHarvestHorzeScroolLayout.requestUpdateUI();
			newHarvestHorzeScroolLayout.setOnHarvestHorzeSingleClickListner(EquipmentFragment.this);
		}
	}


	/**
	 * The request sends the field code; the code parameter only updates tempCode, and the latitude
	 * and longitude parameters hide the fields of the same name. The distance filter is sent only
	 * when gpsForce is 1 and is 0 otherwise.
	 */
	private void networkRequest(boolean isReload, String code, double latitude, double longitude) {
		tempCode = code;
		final boolean isRefresh = isReload;
		int distance = 0;
		if (gpsForce == 1) {
			distance = this.distance;
		}
		// The progress dialog appears only for reloads started by a strip click, because
		// onRefreshBegin clears isShouldShowLoadingDialog after each refresh.
		if (isShouldShowLoadingDialog && isReload) {
			showProgressView = ZYFishProgressView.show(getActivity(), "\u52a0\u8f7d\u6570\u636e\u4e2d...",true,null);
		}
		harvestListViewModel.equipmentHarvestList(HarvestListViewModel.EquipmentEnum.NEAR_TOOLS,longitude,latitude,this.code, isReload, distance,
			new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
			@Override
			public void onResponse(CatchesEntityResponse datas) {
				dismissProgressView();
				if (datas != null) {
					harvestFilterEntities = datas.getHarvestFilterEntities();
				}
				// A reload stops the pull-to-refresh animation and marks the data with direction
				// 34; a page load marks it 17. Both paths then go through
				// onHandleMainThreadBoutique.
				if (isRefresh) {
					mListViewLayout.stopRefreshComplete();
					if (datas != null) datas.setRefreshDirection(34);
				}else {
					if (datas != null) datas.setRefreshDirection(17);
				}
				CatchesBoutiqueEvent boutiqueEvent = new CatchesBoutiqueEvent();
				boutiqueEvent.setEntityResponse(datas);
				onHandleMainThreadBoutique(boutiqueEvent);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgressView();
				// Re-enabling paging after an error lets the next onLastItemVisible call try the
				// page again.
				isAllowedRequest = true;
				if (mListViewLayout != null)mListViewLayout.stopRefreshComplete();
				hideListViewLoadingView();
				setContentShown(true);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("catches_temp_newest_data", tempReponse);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// The fragment unregisters from EventBus and the filter singleton and cancels pending
		// requests so that no callback touches it after it is destroyed.
		EventBus.getDefault().unregister(this);
		SquareClickOperationSingle.getInstance().removeOnFilterClickListner(this);
		harvestListViewModel.cancelAll();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		hideListViewLoadingView();
		super.onResume();
	}

	@Override
	public void onLastItemVisible() {
		// isAllowedRequest is cleared before the request starts, so repeated last-item callbacks
		// during a load don't stack requests. It becomes true again on a response or an error.
		if (isAllowedRequest && harvestListViewModel.hasMore()) {
			isAllowedRequest = !isAllowedRequest;
			networkRequest(false, code,latitude,longitude);
			showListViewLoadingView();
		}
	}

	@Override
	public void onListViewShouldShowAutoRefreshListener(boolean isShouldShowAutoRefresh) {
		this.isShouldShowAutoRefresh = isShouldShowAutoRefresh;
	}

	@Override
	public void onRefreshBegin(ZYFrameLayout frame) {
		// With gpsForce 1 and no coordinates, the location is looked up first;
		// isErrorLocationFeachData makes the location callback send the reload once a position
		// arrives.
		isCurrentShowBoutiqueFragment = true;
		isManualStartRefresh = true;
		// Drops the location-settings prompt row that addSettingLocation inserted before new data
		// arrives.
		if (isShouldRemoveSettingLocationItem) {
			removeSettingLocation();
		}
		if (gpsForce == 1 && latitude == 0 && longitude == 0) {
			isErrorLocationFeachData = true;
			startLocationOperation();
		}else{
			networkRequest(true, code,latitude,longitude);
		}
		// Cleared after every refresh, so only the refresh that follows a strip click shows the
		// dialog.
		isShouldShowLoadingDialog = false;
	}

	@Override
	public void onFilterClickCallBack(View view) {
		if (mIsVisibleToUser) {
			MobclickAgent.onEvent(getActivity(),"new_equipment_filter");
		}
	}

	/**
	 * Replaces every list row with a single prompt that opens location settings. Paging stays off
	 * until a later response sets isAllowedRequest again.
	 */
	public void addSettingLocation() {
		if (mNewestBaseAdapter != null) {
			mNewestBaseAdapter.removeAllItems();
			settingLocationItem = new SettingLocationItem();
			settingLocationItem.setOnSettingLocationLayoutClickLister(this);
			mNewestBaseAdapter.insertItem(settingLocationItem);
			mNewestBaseAdapter.notifyDataSetChanged();
			setContentShown(true);
			isShouldRemoveSettingLocationItem = true;
		}

		if (mListViewLayout != null) {
			mListViewLayout.stopRefreshComplete();
			isAllowedRequest = false;
		}
	}

	public void startLocationOperation() {
		gpsInfoModel = GpsInfoModel.getInstance();
		// Only strictly positive coordinates count as known here; a longitude of -70 takes the
		// lookup path, just as 0 does.
		if (longitude > 0 && latitude > 0) {
			// After an error or a refresh that is waiting for a location, the reload is sent
			// directly; otherwise the refresh layout's auto-refresh is used.
			if(isErrorLocationFeachData) {
				networkRequest(true, code, latitude, longitude);
			}else {
				mListViewLayout.setAutoRefresh();
			}
			isErrorLocationFeachData = false;
		}else {
			// The status listener is registered before startLocation and removes itself on either
			// a result or an error, so each lookup reaches it at most once.
			gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
				@Override
				public void onResponse(TencentLocation location) {
					// Caching the location lets a later onCreate take coordinates from
					// getLastCachedTencentLocation without another lookup.
					GpsInfoHelp.getInstance().setCacheLastTencenLocation(location);
					gpsInfoModel.removeLocationResponse(this);
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					if (isErrorLocationFeachData) {
						// A request is sent only if an earlier error or a refresh asked for a
						// reload. Otherwise the coordinates are just stored for the next refresh.
						networkRequest(true,code,latitude,longitude);
					}
					isErrorLocationFeachData = false;
				}

				@Override
				public void onErrorResponse(int statuslogin) {
					gpsInfoModel.removeLocationResponse(this);
				}
			});
			gpsInfoModel.startLocation();
		}
	}

	private void removeSettingLocation() {
		if (mNewestBaseAdapter != null) {
			mNewestBaseAdapter.removeItem(settingLocationItem);
			mNewestBaseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSettingLocationClick() {
		openLocationOperation();
	}

	public void openLocationOperation() {
		Intent intent = new Intent();
		// NEW_TASK is set on the intent; if no activity handles the location source screen, the
		// same intent is retried with the general settings screen.
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				getActivity().startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	private ZYFishProgressView showProgressView;
	@Override
	public void onSelectHarvestItemClick(Object object) {
		// Ignored during a fling (see the scroll listener).
		if(shouldInterceptionClick) {
			return;
		}
		if (object instanceof HarvestFilterEntity) {
			HarvestFilterEntity harvestEntity = (HarvestFilterEntity)object;
			// tempCode takes the first chosen code only while it is still empty; later codes leave
			// it until networkRequest overwrites it.
			code = harvestEntity.getCode();
			if (TextUtils.isEmpty(tempCode)) {
				tempCode = code;
			}
			gpsForce = harvestEntity.getGpsForce();
			// For a location-bound filter the listener gets its distance list; for any other
			// filter the near-by layout is hidden and the listener is told false, with the
			// previously stored distance list.
			if (gpsForce == 1) {
				distanceList = harvestEntity.getDistance();
				if (onNearByChangeListener != null) {
					onNearByChangeListener.onNearByItemClickChange(true,distanceList);
				}
			}else{
				nearByLayout.setVisibility(View.GONE);
				if (onNearByChangeListener != null) {
					onNearByChangeListener.onNearByItemClickChange(false, distanceList);
				}
			}
			mListViewLayout.setAutoRefresh();
			mListViewLayout.startQuickBackToTop();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up by the raw click position. Catch rows open their redirect URL in
		// the promotion web view, and ad rows pass both the click and the touch on to the ad
		// response.
		ZYListViewItem listViewItem = (ZYListViewItem)mNewestBaseAdapter.getItem(position);

		MobclickAgent.onEvent(getActivity(), "new_equipment_tap");

		if (listViewItem instanceof CatchesListViewItem) {
			CatchesListViewItem listViewItem1 = (CatchesListViewItem)listViewItem;
			String url = listViewItem1.getCatchesEntity().getRedirectUrl();
			PromotionWebViewActivity.launchActivity(getActivity(), url);
		}
		else if (listViewItem instanceof EquitmentAdHubItem) {
			EquitmentAdHubItem adHubItem = (EquitmentAdHubItem)listViewItem;
			AdHubViewModel.NBNativeAdResponse adResponse = adHubItem.getNativeAdResponse();
			String adId = adHubItem.getAdId();

			if (adResponse != null) {
				adResponse.onClick(view);
				adResponse.setOnTouch(view);
				// The ad id is logged with a leading underscore, so id 123 is recorded as "_123".
				MobclickAgent.onEvent(getContext(), "adhub_click", "_" + adId);
			}
		}
	}

	private void dismissProgressView() {
		if (showProgressView != null) {
			showProgressView.dismiss();
		}
		if (showProgressView != null && showProgressView.isShowing())
			showProgressView.dismiss();
	}

	public void setOnNearByChangeListener(OnNearByChangeListener listner) {
		this.onNearByChangeListener = listner;
	}


	/**
	 * Only the first filter entity of a response is checked; if it is location-bound, its
	 * distances are passed to onNearByFirstChange.
	 */
	private void isShouldShowNearByUI(List<HarvestFilterEntity> harvestFilterEntities) {
		if (harvestFilterEntities != null && harvestFilterEntities.size() > 0) {
			HarvestFilterEntity harvestFilterEntity = harvestFilterEntities.get(0);
			if (harvestFilterEntity != null && harvestFilterEntity.getGpsForce() == 1) {
				if (onNearByChangeListener != null) {
					List<Integer> distances = harvestFilterEntity.getDistance();
					onNearByChangeListener.onNearByFirstChange(true,distances);
				}
			}
		}
	}

	public void distanceListClick(int distance) {
		// This value is sent by networkRequest only while the chosen filter has gpsForce 1.
		this.distance = distance;
		mListViewLayout.setAutoRefresh();
		mListViewLayout.startQuickBackToTop();
	}

	@Override
	public void onHarvestHorzeSingleClick(Object object ,ZYHarvestHorzeSingleLayout horzeLayout) {
		onHarvestHorzeSingleClick(object);
	}

	@Override
	public void onHarvestHorzeSingleClick(Object object) {
		if(shouldInterceptionClick) {
			return;
		}
		mListViewLayout.startQuickBackToHorezItem(Consts.JishiFragmentStickIndex);

		if (object instanceof HarvestFilterEntity) {
			HarvestFilterEntity harvestEntity = (HarvestFilterEntity)object;
			code = harvestEntity.getCode();
			if (TextUtils.isEmpty(tempCode)) {
				tempCode = code;
			}
			gpsForce = harvestEntity.getGpsForce();
			if (gpsForce == 1) {
				distanceList = harvestEntity.getDistance();
				if (onNearByChangeListener != null) {
					onNearByChangeListener.onNearByItemClickChange(true,distanceList);
				}
			}else{
				nearByLayout.setVisibility(View.GONE);
				if (onNearByChangeListener != null) {
					onNearByChangeListener.onNearByItemClickChange(false, distanceList);
				}
			}
			isShouldShowLoadingDialog = true;
			onRefreshBegin(null);
		}
	}

	protected HarvestListViewModel harvestListViewModel;
	private String code;
	private CatchesGpsInfoEntity catchesGpsInfoEntity;
	private TencentLocation lastCachedTencentLocation;
	/**
	 * Starts as false, so paging stays off until the first successful response arrives.
	 */
	public boolean isAllowedRequest = false;
	private int gpsForce;
	private List<Integer> distanceList;
	/**
	 * Longitude and latitude use 0 to mean no position yet (see onCreate and onRefreshBegin).
	 */
	private double longitude;
	private double latitude;
	private boolean mIsVisibleToUser = false;
	private GpsInfoModel gpsInfoModel;
	private SettingLocationItem settingLocationItem;
	private String tempCode = "";
	private boolean isManualStartRefresh = false;
	/**
	 * True until the first error is handled.
	 */
	private boolean isFirstErrorLocation = true;
	/**
	 * When set, the next known location sends a reload request; startLocationOperation clears it
	 * after use.
	 */
	private boolean isErrorLocationFeachData = false;
	private boolean isShouldShowJuLiLayout = false;
	private int distance = 0;
	private boolean shouldInterceptionClick = false;
	private CatchesEntityResponse tempReponse;
	private boolean isShouldShowLoadingDialog = false;
	private boolean isShouldShowAutoRefresh = true;
	private OnNearByChangeListener onNearByChangeListener;
	private boolean isShouldRemoveSettingLocationItem;


	private List<HarvestFilterEntity> harvestFilterEntities;
	/**
	 * onNearByFirstChange comes from the first filter of a response, and onNearByItemClickChange
	 * comes from filter clicks; the boolean is true when the filter has gpsForce 1.
	 */
	public interface OnNearByChangeListener{
		public void onNearByFirstChange(boolean firstIn,List<Integer> distanceList);
		public void onNearByItemClickChange(boolean firstIn,List<Integer> distanceList);
	}



}

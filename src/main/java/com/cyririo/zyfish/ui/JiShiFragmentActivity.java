/*
 * Hosts an EquipmentFragment and adds a title-bar icon that opens a drop-down popup of three
 * distance choices; picking one recolors the labels and sends that distance back to the fragment.
 * The fragment reports distance lists through the two OnNearByChangeListener callbacks: the
 * first-change callback acts only once, while the item-click callback reconfigures the icon and
 * labels on every call. The popup view is inflated once in initPop and reused by each popup built
 * in showPopWindow, so the label views must exist before either callback fills them in.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.EquipmentFragment;
import com.cyririo.zyfish.mvp.view.widget.CustomPopWindow;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

/**
 * 集市
 */
public class JiShiFragmentActivity extends CustomTitleBarActivity implements PopupWindow.OnDismissListener, EquipmentFragment.OnNearByChangeListener {

	private FragmentManager fragmentManager;
	private EquipmentFragment equipmentFragment;//集市具体内容

	private int mPopWidth;//pop宽度
	private int mPopHeight;//pop高度
	/**
	 * Set from 0 dp, so the popup drops directly below the anchor with no shift on either axis.
	 */
	private int mYOffset; //偏移量.
	private View popLayout;

	private LinearLayout xyhLayout;//1
	private LinearLayout dpsLayout;//2
	private LinearLayout xglLayout;//3

	private TextView oneDistanceTv;//1
	private TextView twoDistanceTv;//2
	private TextView threeDistanceTv;//3

	/**
	 * Holds the same list object the fragment passed in; indexes 0, 1 and 2 map to the first,
	 * second and third popup rows.
	 */
	private List<Integer> copyDistanceList;
	/**
	 * Becomes true after the first onNearByFirstChange call, whatever that call carried.
	 */
	private boolean isFirstLoaded = false;

	public static void launchActivity(Context context){
		context.startActivity(new Intent(context, JiShiFragmentActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmen_activity);
		initAppUI();

		setReturnVisible();
		setHeaderTitle("集市");

		//初始化pop
		initPop();
	}



	/**
	 * 初始化pop windown
	 */
	private void initPop(){
		mPopWidth = DisplayUtils.dip2px(this, 140.0f);
		mPopHeight = DisplayUtils.dip2px(this, 170.0f);
		mYOffset = DisplayUtils.dip2px(this, 0.0f);

		// Inflated with no parent; this single view is shared by every CustomPopWindow created
		// later.
		popLayout = LayoutInflater.from(this).inflate(R.layout.pop_layout2, null);
		xyhLayout = (LinearLayout) popLayout.findViewById(R.id.xyh_layout);
		dpsLayout = (LinearLayout) popLayout.findViewById(R.id.dsp_layout);
		xglLayout = (LinearLayout) popLayout.findViewById(R.id.xgl_layout);

		oneDistanceTv = (TextView) popLayout.findViewById(R.id.one_distance_tv);
		twoDistanceTv = (TextView) popLayout.findViewById(R.id.two_distance_tv);
		threeDistanceTv = (TextView) popLayout.findViewById(R.id.three_distance_tv);

	}

	/**
	 * Builds a new popup on each call; the background view shown here is hidden again in
	 * onDismiss.
	 */
	private void showPopWindow(View anchorView) {
		//显示标题的背景视图
		getBackGroudColorView().setVisibility(View.VISIBLE);

		CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
				.setView(popLayout)//显示的布局，还可以通过设置一个View
				.size(mPopWidth,mPopHeight)
				.setFocusable(true)//是否获取焦点
				.setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
				.setOnDissmissListener(this)
				.create();

		//handle 弹窗内的事件
		handleLogic(mPopWindow);

		mPopWindow.showAsDropDown(anchorView, -mYOffset, mYOffset);
	}

	/**
	 * Listeners are re-set on each show so they close the popup that is currently open, not an
	 * earlier one.
	 */
	private void handleLogic(final CustomPopWindow mPopWindow) {

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the row's handler runs, so the fragment is updated
				// after the popup closes.
				if (mPopWindow != null){
					mPopWindow.dissmiss();
				}
				switch (v.getId()){
					case R.id.xyh_layout:

						oneLayoutClick();

						break;
					case R.id.dsp_layout:

						twoLayoutClick();

						break;
					case R.id.xgl_layout:

						threeLayoutClick();

						break;
				}
			}
		};

		xyhLayout.setOnClickListener(listener);
		dpsLayout.setOnClickListener(listener);
		xglLayout.setOnClickListener(listener);
	}

	/**
	 * Highlights only the chosen label in blue; the distance is forwarded only when the list has
	 * an entry at that index, otherwise only the colors change. With [5, 10, 20], this sends 20.
	 */
	private void threeLayoutClick(){
		oneDistanceTv.setTextColor(getResources().getColor(R.color.black));
		twoDistanceTv.setTextColor(getResources().getColor(R.color.black));
		threeDistanceTv.setTextColor(getResources().getColor(R.color.blue));

		if (equipmentFragment != null){
			if (copyDistanceList != null && copyDistanceList.size() > 2){
				Integer distance = copyDistanceList.get(2);
				equipmentFragment.distanceListClick(distance);
			}
		}
	}

	private void twoLayoutClick(){
		oneDistanceTv.setTextColor(getResources().getColor(R.color.black));
		twoDistanceTv.setTextColor(getResources().getColor(R.color.blue));
		threeDistanceTv.setTextColor(getResources().getColor(R.color.black));

		if (equipmentFragment != null){
			if (copyDistanceList != null && copyDistanceList.size() > 1){
				Integer distance = copyDistanceList.get(1);
				equipmentFragment.distanceListClick(distance);
			}
		}
	}

	private void oneLayoutClick(){
		oneDistanceTv.setTextColor(getResources().getColor(R.color.blue));
		twoDistanceTv.setTextColor(getResources().getColor(R.color.black));
		threeDistanceTv.setTextColor(getResources().getColor(R.color.black));

		if (equipmentFragment != null){
			if (copyDistanceList != null && copyDistanceList.size() > 0){
				Integer distance = copyDistanceList.get(0);
				equipmentFragment.distanceListClick(distance);
			}
		}
	}

	private void initAppUI() {

		fragmentManager = getSupportFragmentManager();
		// Reuses a fragment already in the container, such as one restored after recreation, so no
		// duplicate is added; the listener is still set because it points at this activity
		// instance.
		equipmentFragment = (EquipmentFragment) fragmentManager.findFragmentById(R.id.fishmen_allView);
		if (equipmentFragment != null) {
			equipmentFragment.setOnNearByChangeListener(this);
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		equipmentFragment = new EquipmentFragment();
		equipmentFragment.setOnNearByChangeListener(this);
		transaction.add(R.id.fishmen_allView, equipmentFragment);

		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
		getBackGroudColorView().setVisibility(View.GONE);
	}

	@Override
	public void onNearByFirstChange(boolean isDistance,List<Integer> distanceList) {
		// Any later call is ignored, even if the first call reported no distance and hid the icon.
		if (!isFirstLoaded){
			if (isDistance){

				//初始化
				this.copyDistanceList = distanceList;
				initDistanceList(copyDistanceList);

				setRightTitleBarIcon(R.drawable.jishi_location_icon);
				setRightTitleBarOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopWindow(getTitleHeaderBar().getRightImageView());
					}
				});
			}else {
				setRightIconGone();
			}
		}

		isFirstLoaded = true;
	}

	/**
	 * Needs at least three entries; a shorter or null list leaves the labels unchanged. With [5,
	 * 10, 20], the labels read 5km, 10km and 20km, and 10km is blue as the default selection.
	 */
	private void initDistanceList(List<Integer> distanceList){
		if (distanceList != null && distanceList.size() > 2) {

			oneDistanceTv.setText(String.valueOf(distanceList.get(0)) + "km");
			twoDistanceTv.setText(String.valueOf(distanceList.get(1)) + "km");
			threeDistanceTv.setText(String.valueOf(distanceList.get(2)) + "km");

			oneDistanceTv.setTextColor(getResources().getColor(R.color.black));
			twoDistanceTv.setTextColor(getResources().getColor(R.color.blue));
			threeDistanceTv.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onNearByItemClickChange(boolean isDistance, List<Integer> distanceList) {
		// Runs on every call. A non-distance report hides the icon but keeps the previous
		// copyDistanceList.
		if (isDistance){

			initDistanceList(distanceList);
			this.copyDistanceList = distanceList;

			setRightTitleBarIcon(R.drawable.jishi_location_icon);
			setRightTitleBarOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopWindow(getTitleHeaderBar().getRightImageView());
				}
			});

		}else {
			setRightIconGone();
		}
	}
}

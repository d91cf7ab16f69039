/*
 * Loads equipment categories from the server and returns the one the user taps as a result.
 * onCreate sets up the list and calls feachToServer. A pull-to-refresh calls feachToServer again
 * through onRefreshBegin. A successful reply stops the refresh indicator, then posts to the main
 * thread a full rebuild of the adapter with one SelectEquitmentItem per category. A tap puts the
 * whole category entity under "toolCategory" and finishes with RESULT_OK.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ToolCategoryEntityJSOMModel;
import com.cyririo.zyfish.domain.ToolCategoryResponseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectEquitmentItem;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.ToolsCategoryViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

public class SelectEquitmentTypeActivity extends CustomTitleBarActivity
	implements AdapterView.OnItemClickListener,ZYHandler
{

	private ZYFishListViewRefreshLayout fishListViewRefreshLayout;
	private ZYFishListView mZYFishListView;
	private ZYBaseAdapter zyBaseAdapter;
	/**
	 * Same value as the site-type picker's request code.
	 */
	public static final int START_SELECT_REQUST_CODE = 20000;
	/**
	 * The context must be an Activity because the screen is started for a result. Results come
	 * back under START_SELECT_REQUST_CODE.
	 */
	public static void launchActivity(Context context){
		Intent intent = new Intent(context,SelectEquitmentTypeActivity.class);
		Activity activity = (Activity) context;
		activity.startActivityForResult(intent, START_SELECT_REQUST_CODE);
		activity.overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_equitment_type_activity);
		setHeaderTitle("装备分类");
		setReturnVisible();
		InitUIWithListView();
		// Runs after InitUIWithListView, because the callbacks use fishListViewRefreshLayout and
		// zyBaseAdapter.
		feachToServer();
	}
	
	/**
	 * Used both for the first load and for each pull-to-refresh. On error the indicator stops and
	 * the rows already shown stay unchanged.
	 */
	private void feachToServer(){
		ToolsCategoryViewModel toolsCategoryViewModel = new ToolsCategoryViewModel(this);
		toolsCategoryViewModel.feachToolCategory(new BaseViewModel.BaseRequestCallBack<ToolCategoryResponseJSONModel>() {
			
			@Override
			public void onResponse(ToolCategoryResponseJSONModel response) {
				runToMainThread(response);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				fishListViewRefreshLayout.stopRefreshComplete();
			}
		});
	}
	
	/**
	 * The refresh indicator is stopped on the calling thread before the UI work is posted. The
	 * adapter is cleared and refilled in one main-thread step, so a reload replaces the rows
	 * instead of adding to them.
	 */
	private void runToMainThread(final ToolCategoryResponseJSONModel object){
		fishListViewRefreshLayout.stopRefreshComplete();
		//刷新UI
		UIKit.runOnMainThreadAsync(new Runnable() {
			public void run() {				
				// If the reply holds no entities, initZYListViewItems returns an empty list and
				// the rebuild leaves the screen with no rows.
				List<ToolCategoryEntityJSOMModel> data = object.getEntities();
				List<ZYListViewItem> zyListViewItems = initZYListViewItems(data);
				zyBaseAdapter.removeAllItems();
				zyBaseAdapter.addItems(zyListViewItems);
				zyBaseAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private void InitUIWithListView(){
		fishListViewRefreshLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.fishlisview_refreshlayout);
		// Makes this activity decide when a pull may start (checkCanDoRefresh) and what it does
		// (onRefreshBegin).
		fishListViewRefreshLayout.setZYHandle(this);
		mZYFishListView = fishListViewRefreshLayout.getZYFishListView();
		mZYFishListView.setOnItemClickListener(this);
		zyBaseAdapter = new ZYBaseAdapter(this);
		mZYFishListView.setAdapter(zyBaseAdapter);
	}
	
	private List<ZYListViewItem> initZYListViewItems(List<ToolCategoryEntityJSOMModel> data) {
		List<ZYListViewItem> list = new ArrayList<ZYListViewItem>();
		if(data!=null&&data.size()>0){
			for (ToolCategoryEntityJSOMModel singleData : data) {
				SelectEquitmentItem  selectEquitmentItem = new SelectEquitmentItem();
				selectEquitmentItem.setToolCategoryEntityJSOMModel(singleData);
				list.add(selectEquitmentItem);
			}
		}
		return list;
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		if(adapter instanceof ZYBaseAdapter){
			ZYBaseAdapter zyBaseAdapter = (ZYBaseAdapter) adapter;
			Object item = zyBaseAdapter.getItem(position);
			// The entity goes into the bundle through putSerializable, so
			// ToolCategoryEntityJSOMModel has to stay Serializable for this result to compile.
			if(item instanceof SelectEquitmentItem){
				SelectEquitmentItem selectEquitmentItem = (SelectEquitmentItem) item;
				ToolCategoryEntityJSOMModel toolCategoryEntityJSOMModel = selectEquitmentItem.getToolCategoryEntityJSOMModel();
				Bundle bundle = new Bundle();
				bundle.putSerializable("toolCategory", toolCategoryEntityJSOMModel);
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}
		}
		
	}

	@Override
	public boolean checkCanDoRefresh(final ZYFrameLayout frame, final View content, final View header) {
		return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(ZYFrameLayout frame) {
		feachToServer();
	}


}

/*
 * Shows a picker for fishing-site type built from a list the caller passes in, and returns the
 * tapped choice. launchActivity packs the list and the current selection into the Intent and
 * starts this screen for a result. onCreate reads them back and fills a ZYBaseAdapter with one
 * SelectFishMethodItem per entry. A tap on an item returns its code and name as RESULT_OK and
 * closes the screen. Pull-to-refresh is turned off, and nothing is loaded from the network.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ProductInPostFishSkillResponseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.SelectFishMethodItem;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;

import java.util.ArrayList;
import java.util.List;

public class SelectAngliSiteTypeActivity extends CustomTitleBarActivity
	implements AdapterView.OnItemClickListener
{

	private ZYFishListViewRefreshLayout fishListViewRefreshLayout;
	/**
	 * Intent keys shared by launchActivity and onCreate. Both sides must use the same constant.
	 */
	public static final String SELECTFISHMETHOD = "selectfishmethod";
	public static final String LISTFISHMETHODKEY = "listFishMethodKey";
	private ZYFishListView mZYFishListView;
	private ZYBaseAdapter zyBaseAdapter;
	private List<ProductInPostFishSkillResponseJSONModel> listFishMethod;
	private String selectFishMethod;
	public static final int START_SELECT_REQUST_CODE = 20000;
	/**
	 * The context must be an Activity and the list must be an ArrayList, or a cast fails before
	 * anything starts. The caller gets the answer in onActivityResult under
	 * START_SELECT_REQUST_CODE.
	 */
	public static void launchActivity(Context context,List<ProductInPostFishSkillResponseJSONModel> listFishMethod,String selectfishmethod){
		Intent intent = new Intent(context,SelectAngliSiteTypeActivity.class);
		intent.putExtra(LISTFISHMETHODKEY, (ArrayList<ProductInPostFishSkillResponseJSONModel>)listFishMethod);
		intent.putExtra(SELECTFISHMETHOD, selectfishmethod);
		Activity activity = (Activity) context;
		activity.startActivityForResult(intent, START_SELECT_REQUST_CODE);
		activity.overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_equitment_type_activity);
		// Read back as Serializable, so the items are copies of what the caller passed and not the
		// same objects.
		listFishMethod = (List<ProductInPostFishSkillResponseJSONModel>) getIntent().getSerializableExtra(LISTFISHMETHODKEY);
		selectFishMethod = getIntent().getStringExtra(SELECTFISHMETHOD);
		setHeaderTitle("钓场类型");
		setReturnVisible();
		InitUIWithListView();
	}
	
	private void InitUIWithListView(){
		fishListViewRefreshLayout = (ZYFishListViewRefreshLayout) findViewById(R.id.fishlisview_refreshlayout);
		// The list has a fixed content, so pull-to-refresh is turned off.
		fishListViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
		mZYFishListView = fishListViewRefreshLayout.getZYFishListView();
		mZYFishListView.setOnItemClickListener(this);
		zyBaseAdapter = new ZYBaseAdapter(this);
		mZYFishListView.setAdapter(zyBaseAdapter);
		// With a null or empty list the adapter stays empty and the screen shows no rows.
		if(listFishMethod!=null&&listFishMethod.size()>0){
			List<ZYListViewItem> zyListViewItems = initZYListViewItems(listFishMethod);
			zyBaseAdapter.removeAllItems();
			zyBaseAdapter.addItems(zyListViewItems);
			zyBaseAdapter.notifyDataSetChanged();
		}
	}
	
	private List<ZYListViewItem> initZYListViewItems(List<ProductInPostFishSkillResponseJSONModel> data) {
		List<ZYListViewItem> list = new ArrayList<ZYListViewItem>();
		if(data!=null&&data.size()>0){
			for (ProductInPostFishSkillResponseJSONModel singleData : data) {
				SelectFishMethodItem  selectFishMethodItem = new SelectFishMethodItem();
				selectFishMethodItem.setName(singleData.getTagName());
				selectFishMethodItem.setCode(singleData.getTagCode());
				selectFishMethodItem.setSelected(singleData.getSelected());
				// Each item gets the current selection string along with its own selected flag, so
				// the row can work out how to mark itself.
				selectFishMethodItem.setAreadSelectFishMethod(selectFishMethod);
				
				list.add(selectFishMethodItem);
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
		// The result bundle has "fishMethodCategory" (the tag code) and "fishMethodCategoryName"
		// (the tag name). Callers must read these exact keys.
		if(adapter instanceof ZYBaseAdapter){
			ZYBaseAdapter zyBaseAdapter = (ZYBaseAdapter) adapter;
			Object item = zyBaseAdapter.getItem(position);
			if(item instanceof SelectFishMethodItem){
				SelectFishMethodItem selectFishMethodItem = (SelectFishMethodItem) item;
				String code = selectFishMethodItem.getCode();
				String name = selectFishMethodItem.getName();
				Bundle bundle = new Bundle();
				bundle.putSerializable("fishMethodCategory", code);
				bundle.putSerializable("fishMethodCategoryName", name);
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}
		}
		
	}

}

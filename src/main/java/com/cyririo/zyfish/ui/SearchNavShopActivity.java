package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.FishShopModel;
import com.cyririo.zyfish.domain.ShopHotResponseJSONModel;
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryCleanItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryCleanItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryContextItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryHotItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryHotItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryTipItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuCreator;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.SearchShopModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchNavShopActivity extends Activity 
	implements AdapterView.OnItemClickListener,
	View.OnTouchListener,
	SwipeMenuListView.OnMenuItemClickListener,
	SwipeMenuListView.OnSwipeListener,
	SearchNavShopHistoryCleanItemLayout.OnSearchNavShopRemoveAllClickLisetener,
	SearchNavShopHistoryHotItemLayout.OnSearchNavHotItemClickListener
{

	private ImageView searchBackIv;
	private EditText fishmenSearchEt;
	
	/**
	 * The swipe list holds every row type. Only rows that wrap a FishShopModel get the delete menu
	 * and react to taps.
	 */
	private SwipeMenuListView fishmenSearchListview;
	private ImageView emptyView;
	private SubCatchesBaseAdapter mSubCatchesBaseAdapter;
	
	/**
	 * Looked up once in onCreate and used by hideSoft to close the keyboard when a touch on the
	 * list ends.
	 */
	private InputMethodManager systemService;
	/**
	 * Stays null until the hot-search request succeeds. While null, each rebuild leaves out the
	 * hot row, the hint from the server and the auto-search setting.
	 */
	private ShopHotResponseJSONModel copyShopHotResponseJSONModel;
	public static void launchActivity(Context context){
		Intent intent = new Intent(context,SearchNavShopActivity.class);
		context.startActivity(intent);
	};
	private String searchPlaceHolder;
	/**
	 * Copied from the hot response on each rebuild. It stays 0 until a response arrives, so before
	 * that an empty search box does nothing.
	 */
	private int autoSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_nav_shop_activity);
		systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		StatusBarCompat.compat(this, getResources().getColor(R.color.statu_bar_blue_dark));
		initAppUI();
		// The hot-search reply only stores the model and rebuilds the list. On error nothing
		// changes, so the list keeps just the history rows.
		SearchShopModel searchShopModel = new SearchShopModel(this);
		searchShopModel.searchHot(new BaseViewModel.BaseRequestCallBack<ShopHotResponseJSONModel>() {
			
			@Override
			public void onResponse(ShopHotResponseJSONModel shopHotResponseJSONModel) {
				copyShopHotResponseJSONModel = shopHotResponseJSONModel;
				onHandleMainThreadForData();
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
	
	private void initAppUI(){
		fishmenSearchListview  = (SwipeMenuListView) findViewById(R.id.swipe_listview);
		emptyView = (ImageView) findViewById(R.id.empty_view);
		searchBackIv = (ImageView) findViewById(R.id.search_back_iv);
		searchBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		fishmenSearchEt = (EditText) findViewById(R.id.fishmen_search_et);
		fishmenSearchEt.setHint("搜索渔具，发现好货");
		mSubCatchesBaseAdapter = new SubCatchesBaseAdapter(this);
		SearchNavShopHistoryHotItem navShopHistoryHotItem = getNavShopHistoryHotItem();
		mSubCatchesBaseAdapter.insertItem(navShopHistoryHotItem);
		setSwipeMenu();
		fishmenSearchListview.setAdapter(mSubCatchesBaseAdapter);
		// The empty view is registered and then hidden straight away, so a list with no rows shows
		// nothing rather than the image.
		fishmenSearchListview.setEmptyView(emptyView);
		fishmenSearchListview.setOnItemClickListener(this);
		fishmenSearchListview.setOnMenuItemClickListener(this);
		fishmenSearchListview.setOnSwipeListener(this);
		// The touch listener is added next to the click and swipe listeners so that lifting a
		// finger anywhere on the list also closes the keyboard.
		fishmenSearchListview.setOnTouchListener(this);
		
		emptyView.setVisibility(View.GONE);
		
		// The rebuild throws away the hot row inserted above and puts in only what
		// initCampaignListViewItem returns. At this point that is the history rows, because the
		// hot reply has not arrived yet.
		onHandleMainThreadForData();
	}
	
	private void setSwipeMenu(){
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable((Color.rgb(0xF9,0x3F, 0x25))));
				openItem.setWidth(DisplayUtils.dip2px(SearchNavShopActivity.this, 90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);

			}
		};
		fishmenSearchListview.setMenuCreator(creator);
	}
	
	/**
	 * Clears and refills the adapter in one pass, so callers never patch rows one at a time. Every
	 * data change goes through here.
	 */
	private void onHandleMainThreadForData() {
		
		mSubCatchesBaseAdapter.removeAllItems();
		List<ZYListViewItem> ZYListViewItems = initCampaignListViewItem();	
		mSubCatchesBaseAdapter.addItems(ZYListViewItems);
		mSubCatchesBaseAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Rows come in a fixed order: hot row (only if a hot reply exists), tip row, one context row
	 * per stored model, clean row. For example, with a hot reply and two saved terms the positions
	 * are 0 hot, 1 tip, 2 and 3 terms, 4 clean. With no saved terms, the tip and clean rows are
	 * left out too.
	 */
	private List<ZYListViewItem> initCampaignListViewItem() {
		List<ZYListViewItem> items = new ArrayList<ZYListViewItem>();
		
		List<FishShopModel> allFishShopModel = FishShopModel.fishShopAllModels();
		
		
		if(this.copyShopHotResponseJSONModel!=null){
			SearchNavShopHistoryHotItem navShopHistoryHotItem = getNavShopHistoryHotItem();
			navShopHistoryHotItem.setShopHotResponseJSONModel(copyShopHotResponseJSONModel);
			items.add(navShopHistoryHotItem);
			// A non-empty placeholder replaces the default hint. An empty one leaves the current
			// hint in place, but autoSearch is still updated.
			searchPlaceHolder = this.copyShopHotResponseJSONModel.getSearchPlaceHolder();
			autoSearch = this.copyShopHotResponseJSONModel.getAutoSearch();
			if(!TextUtils.isEmpty(searchPlaceHolder)){
				fishmenSearchEt.setHint(""+searchPlaceHolder);
			}
		}
		
		if(allFishShopModel!=null&&allFishShopModel.size()>0){
			items.add(getNavShopHistoryTipItem());
			
			for (FishShopModel shopModel : allFishShopModel) {
				items.add(getAnglingSiteItem(shopModel));
			}
			items.add(getNavShopHistoryCleanItem());
		}
		
		return items;
	}
	
	private SearchNavShopHistoryContextItem getAnglingSiteItem( FishShopModel shopModel) {
		
		SearchNavShopHistoryContextItem navShopHistoryContextItem = new SearchNavShopHistoryContextItem();
		navShopHistoryContextItem.setFishShopModel(shopModel);
		return navShopHistoryContextItem;
	}
	
	private SearchNavShopHistoryTipItem getNavShopHistoryTipItem() {
		return new SearchNavShopHistoryTipItem();
	}
	
	private SearchNavShopHistoryCleanItem getNavShopHistoryCleanItem() {
		SearchNavShopHistoryCleanItem navShopHistoryCleanItem = new SearchNavShopHistoryCleanItem();
		// The clean row calls back onSearchNavShopRemoveAllClick. The hot row built below calls
		// back onSearchNavHotItemClick.
		navShopHistoryCleanItem.setOnSearchNavShopRemoveAllClickLisetener(this);
		return navShopHistoryCleanItem;
	}
	
	private SearchNavShopHistoryHotItem getNavShopHistoryHotItem() {
		SearchNavShopHistoryHotItem searchNavShopHistoryHotItem = new SearchNavShopHistoryHotItem();
		searchNavShopHistoryHotItem.setOnSearchNavHotItemClickListener(this);
		return searchNavShopHistoryHotItem;
	}
	
	private CatchesNullItem  getNavShopHistoryNullItem(){
		return new CatchesNullItem();
	}
	
	/**
	 * Trims the box text, so "  rod " becomes "rod". The term is recorded first and the list
	 * rebuilt, then the URL ".../?action=shop_search&q=rod" is handed to HandleOpenUrlUtils. The
	 * query text is appended as it is.
	 */
	public void onSearchClick(View v){
		Editable text = fishmenSearchEt.getText();
		String velue = text.toString().trim();
		
		if(!TextUtils.isEmpty(velue)){
			FishShopModel.insertWithEntity(velue);
			onHandleMainThreadForData();
			PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
			promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
			promotionURLHandler.shouldOverrideUrlLoading("ziya://exec/?action=shop_search"+"&q="+velue);
			HandleOpenUrlUtils.handleOpenUrl(this, promotionURLHandler);
		
		}else{
			// An empty box searches with the server placeholder instead, but only when the hot
			// reply set autoSearch to 1 and the placeholder is not empty. Otherwise the click does
			// nothing.
			if(autoSearch==1){
				if(!TextUtils.isEmpty(searchPlaceHolder)){
					FishShopModel.insertWithEntity(searchPlaceHolder);
					onHandleMainThreadForData();
					PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
					promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
					promotionURLHandler.shouldOverrideUrlLoading("ziya://exec/?action=shop_search"+"&q="+searchPlaceHolder);
					HandleOpenUrlUtils.handleOpenUrl(this, promotionURLHandler);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
	}
	
	public void onClearClick(View v){
		fishmenSearchEt.setText("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long arg3) {
		Adapter adapter = parent.getAdapter();
		Object item = adapter.getItem(position);
		if(item instanceof SearchNavShopHistoryContextItem){
			SearchNavShopHistoryContextItem navShopHistoryContextItem =(SearchNavShopHistoryContextItem) item;
			FishShopModel fishShopModel = navShopHistoryContextItem.getFishShopModel();
			String fishShopName = fishShopModel.shopName;
			
			PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
			promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
			promotionURLHandler.shouldOverrideUrlLoading("ziya://exec/?action=shop_search"+"&q="+fishShopName);
			HandleOpenUrlUtils.handleOpenUrl(this, promotionURLHandler);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume below so the analytics library can track when this
		// screen is visible.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			hideSoft();
		}
		// Returning false leaves the event unconsumed, so the list still scrolls, swipes and
		// handles item clicks after the keyboard is hidden.
		return false;
	}
	
	private boolean hideSoft(){
		return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		ZYListViewItem zyListViewItem = (ZYListViewItem) mSubCatchesBaseAdapter.getItem(position);
		if(zyListViewItem instanceof SearchNavShopHistoryContextItem){
			SearchNavShopHistoryContextItem navShopHistoryContextItem = (SearchNavShopHistoryContextItem) zyListViewItem;
			FishShopModel fishShopModel = navShopHistoryContextItem.getFishShopModel();
			String fishShopName = fishShopModel.shopName;
			FishShopModel.deleteFromFishName(fishShopName);
			onHandleMainThreadForData();
		}
		return true;
	}

	@Override
	public void onSwipeStart(int position) {
		
	}

	@Override
	public void onSwipeEnd(int position) {
		
	}

	@Override
	public boolean shouldShowMenu(int position,SwipeMenuListView swipeMenuListView) {
		if(swipeMenuListView!=null&&swipeMenuListView.getAdapter()!=null&&swipeMenuListView.getAdapter().getCount()>0){
			// Position 0 is always the hot row or the tip row, never a term, so it is skipped
			// before the type check. In the five-row example above, only positions 2 and 3 can be
			// swiped.
			if(position>0){
				Object item = swipeMenuListView.getAdapter().getItem(position);
				if(item instanceof SearchNavShopHistoryContextItem){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onSearchNavShopRemoveAllClick() {
		FishShopModel.deleteFromAllFishName();
		onHandleMainThreadForData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSearchNavHotItemClick(String searchQ) {
		String velue = searchQ.toString().trim();
		if(!TextUtils.isEmpty(velue)){
			FishShopModel.insertWithEntity(velue);
			onHandleMainThreadForData();
		}
	}
}

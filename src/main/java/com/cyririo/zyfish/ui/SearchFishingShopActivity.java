/*
 * Searches fishing shops by name as the user types, and shows the matches in a list; tapping one
 * opens its detail screen. The location passed in the launching intent is held in currentLatLng.
 * It is handed to every list item and to the detail screen. Each edit that is not blank sends a
 * request through FishingShopViewModel, and a non-null response replaces the adapter's items with
 * one FishingShopItem per entity. Lifting a finger on the list hides the keyboard, and leaving by
 * cancel or back plays a custom exit animation.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteResponseJSONModle;
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.FishingShopItem;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.FishingShopViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchFishingShopActivity extends Activity implements AdapterView.OnItemClickListener, View.OnTouchListener {

    private ListView fishmenSearchListview;
    private ImageView emptyView;
    private EditText fishmenSearchEt;
    private SubCatchesBaseAdapter mSubCatchesBaseAdapter;
    private InputMethodManager systemService;
    private FishingShopViewModel fishingShopViewModel;
    /**
     * Read once in onCreate from the intent extra "currentLatLng"; every FishingShopItem and every
     * detail launch uses this same position.
     */
    private LatLng currentLatLng;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the same layout that SearchGonglueActivity uses, so both screens rely on the
        // same view ids in initAppUI.
        setContentView(R.layout.search_gonglue_activity);
        currentLatLng = getIntent().getParcelableExtra("currentLatLng");
        systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        fishingShopViewModel = new FishingShopViewModel(this);
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.statu_bar_blue_dark));
        // Must run after the view model and currentLatLng are set, because the text watcher it
        // installs can trigger requests that use both.
        initAppUI();


    }

    private void initAppUI() {

        fishmenSearchListview = (ListView) findViewById(R.id.fishmen_search_listview);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        fishmenSearchEt = (EditText) findViewById(R.id.fishmen_search_et);
        fishmenSearchEt.setHint("输入渔具店名称");
        mSubCatchesBaseAdapter = new SubCatchesBaseAdapter(this);
        fishmenSearchListview.setAdapter(mSubCatchesBaseAdapter);
        // setEmptyView lets the ListView toggle the placeholder whenever the adapter's contents
        // change. Hiding it right after keeps it off until the first result set arrives.
        fishmenSearchListview.setEmptyView(emptyView);
        fishmenSearchListview.setOnItemClickListener(this);
        fishmenSearchListview.setOnTouchListener(this);
        emptyView.setVisibility(View.GONE);

        fishmenSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removes every plain space, not just the ends, so " big  pond " becomes
                // "bigpond". Text made only of spaces becomes empty.
                String search = editable.toString().trim().replaceAll(" ", "");
                // Empty input sends no request, so clearing the field leaves the previous results
                // on screen.
                if (!TextUtils.isEmpty(search)) {
                    feachSearchData(search);
                }
            }
        });
    }

    public void feachSearchData(String searchbyname){
        // Each keystroke that leaves non-blank text fires its own request. Error responses are
        // ignored, so the list keeps whatever it last showed.
        fishingShopViewModel.feachSearchFishingShop(searchbyname,new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle response) {
                if(response!=null){
                    onHandleMainThreadForData(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void onHandleMainThreadForData(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
        // Clearing before adding makes each response replace the list rather than append to it.
        mSubCatchesBaseAdapter.removeAllItems();
        List<ZYListViewItem> zyListViewItems = initCampaignListViewItem(anglingSiteResponseJSONModle);
        mSubCatchesBaseAdapter.addItems(zyListViewItems);
        mSubCatchesBaseAdapter.notifyDataSetChanged();
    }

    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle anglingSiteResponseJSONModle) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();

        List<AnglingSiteJSONModel> entityList = anglingSiteResponseJSONModle.getEntities();
        // A null or empty entity list yields an empty item list. After notifyDataSetChanged the
        // ListView then shows the empty placeholder.
        if (entityList != null && entityList.size() > 0) {
            for (AnglingSiteJSONModel sourceModel:entityList) {
                zyListViewItems.add(getAnglingSiteItem(sourceModel));
            }
        }

        return zyListViewItems;
    }

    private FishingShopItem getAnglingSiteItem(AnglingSiteJSONModel sourceModel) {
        FishingShopItem fishingShopItem = new FishingShopItem();
        // Every item gets the same position captured at launch, not a per-item location.
        fishingShopItem.setLatLng(currentLatLng);
        fishingShopItem.setAnglingSiteJSONModel(sourceModel);
        fishingShopItem.loadAdInfo(this);
        return fishingShopItem;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void onCancleClick(View view) {
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.out_from_top);
    }




    public void onClearClick(View view) {
        // Setting the text to "" triggers afterTextChanged, but the empty string sends no request.
        fishmenSearchEt.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read through adapterView's adapter, so position i maps to whatever that
        // adapter returns.
        Object object = adapterView.getAdapter().getItem(i);

        if (object instanceof FishingShopItem) {
            // Only FishingShopItem rows open the detail screen, passing the entity id and a new
            // LatLng copied from currentLatLng.
            FishingShopDetailFragmentActivity.launchActivity(
                    this, ((FishingShopItem) object).getAnglingSiteJSONModel().getId(),new LatLng(currentLatLng.latitude,currentLatLng.longitude));
        }

    }


    protected void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are called in pairs so the analytics SDK can track
        // how long this page is in use.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The keyboard is hidden only when the finger lifts, not on down or move events.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            hideSoft();

        }
        // Returning false leaves the event unconsumed, so the list still scrolls and delivers item
        // clicks.
        return false;
    }

    private boolean hideSoft() {
        // HIDE_NOT_ALWAYS keeps the keyboard up if it was shown with SHOW_FORCED. Uses the window
        // token of whichever view currently has focus.
        return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

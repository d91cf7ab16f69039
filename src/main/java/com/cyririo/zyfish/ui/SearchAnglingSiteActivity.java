/*
 * Search screen for angling sites. Every edit that leaves non-blank text sends a search through
 * AnglingSiteViewModel. Each response replaces the list with AnglingSiteItem rows that carry the
 * current location taken from the intent. Tapping a row opens the site detail screen with the site
 * id and a copy of that location. Touching the list hides the soft keyboard, and back or cancel
 * closes with a slide-out animation.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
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
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.viewModel.AnglingSiteViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchAnglingSiteActivity extends Activity implements AdapterView.OnItemClickListener, View.OnTouchListener {

    private EditText fishmenSearchEt;
    private ListView fishmenSearchListview;
    private ImageView emptyView;
    private SubCatchesBaseAdapter mSubCatchesBaseAdapter;
    private AnglingSiteViewModel anglingSiteViewModel;
    /**
     * Read from the "currentLatLng" extra. It is given to every row and dereferenced in
     * onItemClick, so the launcher must supply it.
     */
    private LatLng currentLatLng;
    private InputMethodManager systemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_gonglue_activity);
        currentLatLng = getIntent().getParcelableExtra("currentLatLng");
        systemService = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        anglingSiteViewModel = new AnglingSiteViewModel(this);
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.statu_bar_blue_dark));
        initAppUI();
    }

    private void initAppUI() {

        fishmenSearchListview = (ListView) findViewById(R.id.fishmen_search_listview);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        fishmenSearchEt = (EditText) findViewById(R.id.fishmen_search_et);
        fishmenSearchEt.setHint("输入钓场名称");
        mSubCatchesBaseAdapter = new SubCatchesBaseAdapter(this);
        fishmenSearchListview.setAdapter(mSubCatchesBaseAdapter);
        // setEmptyView makes the ListView toggle the placeholder as the adapter changes. It is
        // hidden just below so nothing shows before the first search.
        fishmenSearchListview.setEmptyView(emptyView);
        fishmenSearchListview.setOnItemClickListener(this);
        fishmenSearchListview.setOnTouchListener(this);
        emptyView.setVisibility(View.GONE);
        fishmenSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // All spaces are stripped, so " west lake " becomes "westlake". Blank input sends
                // no request, which leaves the previous results on screen.
                String searchText = s.toString().trim().replaceAll(" ", "");
                if (!TextUtils.isEmpty(searchText)) {

                    feachSearchData(searchText);

                }

            }
        });


    }

    public void feachSearchData(String keyWord) {

        // Error responses and null responses are ignored, so the list keeps whatever it showed
        // before.
        anglingSiteViewModel.feachSearchAnglingSite(keyWord, new BaseViewModel.BaseRequestCallBack<AnglingSiteResponseJSONModle>() {
            @Override
            public void onResponse(AnglingSiteResponseJSONModle response) {
                if (response != null) {
                    onHandleMainThreadForData(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Clears the adapter before adding rows, so each response fully replaces the previous results.
     */
    private void onHandleMainThreadForData(AnglingSiteResponseJSONModle response) {
        mSubCatchesBaseAdapter.removeAllItems();
        List<ZYListViewItem> campaignListViewItem = initCampaignListViewItem(response);
        mSubCatchesBaseAdapter.addItems(campaignListViewItem);
        mSubCatchesBaseAdapter.notifyDataSetChanged();
    }
    private List<ZYListViewItem> initCampaignListViewItem(AnglingSiteResponseJSONModle response) {
        List<ZYListViewItem> campaignList = new ArrayList<ZYListViewItem>();
        final List<AnglingSiteJSONModel> searchFeeds = response.getEntities();
        // A null or empty entity list yields no rows, so the list is emptied and the ListView
        // shows the empty view.
        if (searchFeeds != null && searchFeeds.size() > 0) {
            for (AnglingSiteJSONModel anglingSiteJSONModel : searchFeeds) {
                campaignList.add(getAnglingSiteItem(anglingSiteJSONModel));
            }

        }
        return campaignList;
    }
    private AnglingSiteItem getAnglingSiteItem(AnglingSiteJSONModel anglingSiteJSONModel) {

        AnglingSiteItem anglingSiteItem = new AnglingSiteItem();
        anglingSiteItem.setLatLng(currentLatLng);
        anglingSiteItem.setAnglingSiteJSONModel(anglingSiteJSONModel);
        anglingSiteItem.loadAdInfo(this);

        return anglingSiteItem;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onCancleClick(View v) {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * Setting empty text fires afterTextChanged with a blank string, which sends no request, so
     * existing results stay listed.
     */
    public void onClearClick(View v) {
        fishmenSearchEt.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        // Reads the item through the parent's adapter; anything that is not an AnglingSiteItem is
        // ignored.
        Adapter adapter = parent.getAdapter();
        Object obj = adapter.getItem(position);
        if (obj instanceof AnglingSiteItem) {

            AnglingSiteJSONModel anglingSiteJSONModel = ((AnglingSiteItem) obj).getAnglingSiteJSONModel();
            // Passes a new LatLng built from the current coordinates rather than the stored
            // instance.
            AnglingSiteDetailFragmentActivity.launchActivity(this,anglingSiteJSONModel.getId(),new LatLng(currentLatLng.latitude,currentLatLng.longitude));
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Hides the keyboard only when the finger lifts. Returning false leaves scrolling and item
        // clicks to the ListView.
        if (event.getAction() == MotionEvent.ACTION_UP) {


            hideSoft();

        }

        return false;
    }

    private boolean hideSoft() {

        // The result reports whether the keyboard was hidden; onTouch ignores it.
        return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}

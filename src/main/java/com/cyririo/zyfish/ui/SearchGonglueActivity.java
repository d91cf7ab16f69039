/*
 * Searches articles by keyword as the user types and shows them in a list; tapping an article
 * opens its URL in PromotionWebViewActivity. Each edit that is not blank calls
 * NewsViewModel.feachSearchArticle. The callback accepts only a NewsResponseJSONModle, and that
 * response replaces the adapter contents. Each article is turned into a SkillNullItem followed by
 * a news item whose kind depends on how many images the article has. Touch handling, the keyboard,
 * the exit animation and analytics follow the same pattern as the fishing-shop search screen.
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

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchGonglueActivity extends Activity implements AdapterView.OnItemClickListener, View.OnTouchListener {

    private ListView fishmenSearchListview;
    private ImageView emptyView;
    private EditText fishmenSearchEt;
    private NewsViewModel newsViewModel;
    private SubCatchesBaseAdapter mSubCatchesBaseAdapter;
    private InputMethodManager systemService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_gonglue_activity);
        systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        newsViewModel = new NewsViewModel(this);
        // Runs after setContentView so the compat helper colours this activity's status bar.
        StatusBarCompat.compat(this, this.getResources().getColor(R.color.statu_bar_blue_dark));
        initAppUI();


    }

    private void initAppUI() {

        fishmenSearchListview = (ListView) findViewById(R.id.fishmen_search_listview);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        fishmenSearchEt = (EditText) findViewById(R.id.fishmen_search_et);
        mSubCatchesBaseAdapter = new SubCatchesBaseAdapter(this);
        fishmenSearchListview.setAdapter(mSubCatchesBaseAdapter);
        fishmenSearchListview.setEmptyView(emptyView);
        fishmenSearchListview.setOnItemClickListener(this);
        fishmenSearchListview.setOnTouchListener(this);
        // The ListView toggles the empty view whenever the adapter's contents change. Hiding it
        // here keeps the placeholder off until results first arrive.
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
                // Strips every plain space, so " carp bait " becomes "carpbait". A field of only
                // spaces becomes empty and triggers no search.
                String search = editable.toString().trim().replaceAll(" ", "");
                if (!TextUtils.isEmpty(search)) {
                    feachSearchData(search);
                }
            }
        });
    }

    public void feachSearchData(String searchByName){
        // The callback is typed Object, so the response's class must be checked before it is used.
        // A failed request leaves the current list unchanged.
        newsViewModel.feachSearchArticle(searchByName,true, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object response) {
                // Any response that is not a NewsResponseJSONModle is silently dropped.
                if(response!=null&&response instanceof NewsResponseJSONModle){
                    NewsResponseJSONModle newsResponseJSONModle = (NewsResponseJSONModle) response;
                    onHandleMainThreadForData(newsResponseJSONModle);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void onHandleMainThreadForData(NewsResponseJSONModle newsResponseJSONModle) {
        // Removing the old items first makes each successful response replace the list instead of
        // appending to it.
        mSubCatchesBaseAdapter.removeAllItems();
        List<ZYListViewItem> zyListViewItems = initCampaignListViewItem(newsResponseJSONModle);
        mSubCatchesBaseAdapter.addItems(zyListViewItems);
        mSubCatchesBaseAdapter.notifyDataSetChanged();
    }

    private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle newsResponseJSONModle) {
        List<ZYListViewItem> zyListViewItems = new ArrayList<ZYListViewItem>();

        List<NewsJSONModel> entityList = newsResponseJSONModle.getEntities();
        // With no entities the returned list is empty, and the ListView falls back to its empty
        // view after the adapter is notified.
        if (entityList != null && entityList.size() > 0) {
            for (NewsJSONModel sourceModel:entityList) {
                // Each entity yields exactly two rows: a SkillNullItem, then one news item. For
                // example, three articles produce six adapter items.
                List<String> images = sourceModel.getImages();

                // A null image list and an empty image list are handled the same way: both produce
                // a NoPictureNewsItem.
                if (images == null) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(sourceModel));
                } else if (images != null && images.size() == 0) {
                    zyListViewItems.add(getNewsNullItem());
                    zyListViewItems.add(getNoPictureNewsItem(sourceModel));
                } else if (images != null && images.size() > 0) {
                    // One or two images give a SinglePictureNewsItem, and three or more give a
                    // MutilePictureNewsItem. For example, images.size() == 2 gives the
                    // single-picture layout.
                    if(images.size()< 3 ){
                        zyListViewItems.add(getNewsNullItem());
                        zyListViewItems.add(getSinglePictureNewsItem(sourceModel));
                    }else{
                        zyListViewItems.add(getNewsNullItem());
                        zyListViewItems.add(getMutilePictureNewsItem(sourceModel));
                    }
                }

            }
        }

        return zyListViewItems;
    }

    /**
     * Each builder wraps the source model in a new item. Any layout choice beyond that is left to
     * the item class.
     */
    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel sourceModel) {
        SinglePictureNewsItem singlePictureNewsItem = new SinglePictureNewsItem();
        singlePictureNewsItem.setNewsJSONModel(sourceModel);
        return singlePictureNewsItem;
    }

    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel sourceModel) {
        MutilePictureNewsItem mutilePictureNewsItem = new MutilePictureNewsItem();
        mutilePictureNewsItem.setNewsJSONModel(sourceModel);
        return mutilePictureNewsItem;
    }

    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel sourceModel) {

        NoPictureNewsItem noPictureNewsItem = new NoPictureNewsItem();
        noPictureNewsItem.setNewsJSONModel(sourceModel);
        return noPictureNewsItem;
    }

    /**
     * Returns a fresh instance for every article, so no two rows share the same SkillNullItem
     * object.
     */
    private SkillNullItem getNewsNullItem() {
        return new SkillNullItem();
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
        // Setting "" runs afterTextChanged, but the empty string triggers no request, so the old
        // results stay visible.
        fishmenSearchEt.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object object = adapterView.getAdapter().getItem(i);

        // Any row that is not a NewsListViewItem is ignored on tap. Article rows open their
        // model's URL in the web view activity.
        if (object instanceof NewsListViewItem) {
            PromotionWebViewActivity.launchActivity(this, ((NewsListViewItem) object).getNewsJSONModel().getUrl());
        }

    }


    protected void onPause() {
        super.onPause();
        // MobclickAgent.onPause and onResume are called in pairs so the analytics SDK can track
        // this page's active time.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP hides the keyboard, so scrolling gestures dismiss it once the finger
        // lifts.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            hideSoft();

        }
        // Not consuming the event lets the ListView keep handling scrolling and item clicks.
        return false;
    }

    private boolean hideSoft() {
        // Hides the keyboard tied to the focused view's window. HIDE_NOT_ALWAYS leaves a keyboard
        // shown with SHOW_FORCED in place.
        return systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

/*
 * Shows a sectioned list of news items for the id and title passed in the Intent. The id is
 * fetched through NewsViewModel, and each returned category is flattened into spacer rows, a name
 * header and its news rows. Rows past show_num start hidden and are also collected into a trailing
 * "more" row. Tapping that row flips the hidden rows' visibility, while tapping a news row opens
 * its URL in a web view. Pull-to-refresh is turned off, and request errors leave the list
 * unchanged.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsMoreSkillCategaryJSONModle;
import com.cyririo.zyfish.domain.news.NewsMoreSkillResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem2;
import com.cyririo.zyfish.fragment.listviewitem.Skill_Detail_Item;
import com.cyririo.zyfish.fragment.listviewitem.Skill_Detail_Item_More;
import com.cyririo.zyfish.fragment.listviewitem.Skill_Detail_nameItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewHaiDiaoActivity extends CustomTitleBarActivity implements ZYHandler,AdapterView.OnItemClickListener{
    /**
     * The extra under this key carries the id given to launchActivity, which obtainData sends to
     * the view model.
     */
    private static String EXTRA_REQUEST_URL = "com.ziya.fish.skilldetail.id";
    private static String TITLE = "com.ziya.fish.skilldetail.title";
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYBaseAdapter mZYBaseAdapter;
    private ZYFishListView mNewestListView;
    private String title;
    private String id;
    private NewsViewModel newsViewModel;
    /**
     * How many news rows per category stay visible before folding. It stays at 10 unless a
     * response reports a non-zero num.
     */
    private int show_num = 10;

    public static void launchActivity(Context context,String id,String title){
        Intent intent = new Intent(context,NewHaiDiaoActivity.class);
        intent.putExtra(EXTRA_REQUEST_URL,id);
        intent.putExtra(TITLE,title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_list_activity);
        if(newsViewModel == null){
            newsViewModel = new NewsViewModel(this);
        }
        // initUI must run before obtainData, because the response handler appends rows to
        // mZYBaseAdapter.
        initUI();
        obtainData(getIntent().getStringExtra(EXTRA_REQUEST_URL));
        setHeaderTitle(getIntent().getStringExtra(TITLE));
        setReturnVisible();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initUI(){

        mListViewLayout = (ZYFishListViewRefreshLayout)findViewById(R.id.refresh_layout);
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mListViewLayout.setFishRefreshLayoutBackgroudColor(0xfff2f2f2);
        mZYBaseAdapter = new ZYBaseAdapter(this);
        // Refresh is disabled, which is why onRefreshBegin has nothing to do.
        mListViewLayout.setFishListViewRefreshLayoutEnble(false);
        mNewestListView.setAdapter(mZYBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
    }

    private void obtainData(String id){
        newsViewModel.feachMoreHarvestSkill(id, new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onResponse(Object response) {
                // The instanceof test also rejects null, so any other response type is silently
                // ignored.
                if(response!= null && response instanceof NewsMoreSkillResponseJSONModle){
                    NewsMoreSkillResponseJSONModle newsMoreSkillResponseJSONModle = (NewsMoreSkillResponseJSONModle)response;
                    // show_num is updated before the rows are built, because
                    // initCampaignListViewItem reads it. A num of 0 keeps the previous value.
                    if(newsMoreSkillResponseJSONModle!=null && newsMoreSkillResponseJSONModle.getNum()!=0){
                        show_num = newsMoreSkillResponseJSONModle.getNum();
                    }
                    if(newsMoreSkillResponseJSONModle != null && newsMoreSkillResponseJSONModle.getEntities() != null){
                        List<NewsMoreSkillCategaryJSONModle> newsSkillCategaryJSONModleList = newsMoreSkillResponseJSONModle.getEntities();
                        if(newsSkillCategaryJSONModleList != null && newsSkillCategaryJSONModleList.size() > 0){
                            onHandleMainThreadCampignData(newsMoreSkillResponseJSONModle.getEntities());
                        }
                    }

                }


            }

            @Override
            public void onErrorResponse(VolleyError e) {

            }
        });
    }

    private void onHandleMainThreadCampignData(final List<NewsMoreSkillCategaryJSONModle> responseEntity){
        // The rows are built and the adapter is changed inside the runnable handed to
        // UIKit.runOnMainThreadAsync. addItems appends, so rows from a response go after any
        // already shown.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                List<ZYListViewItem> listViewItemList = initCampaignListViewItem(responseEntity);
                mZYBaseAdapter.addItems(listViewItemList);
                mZYBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * For each category the rows go in this order: a SkillNullItem2 spacer, the name header, a
     * SkillNullItem spacer, every news row, and an optional "more" row. An empty or null input
     * returns an empty list.
     */
    private List<ZYListViewItem> initCampaignListViewItem(List<NewsMoreSkillCategaryJSONModle> newsMoreSkillCategaryJSONModleList){
        List<ZYListViewItem> mListViewItems = new ArrayList<ZYListViewItem>();
        if(newsMoreSkillCategaryJSONModleList != null && newsMoreSkillCategaryJSONModleList.size() > 0){
            for(NewsMoreSkillCategaryJSONModle newsMoreSkillCategaryJSONModle : newsMoreSkillCategaryJSONModleList){
                mListViewItems.add(getNewsNullItem2());
                List<NewsJSONModel> newsJSONModelList = newsMoreSkillCategaryJSONModle.getNewsJSONModelList();
                Skill_Detail_nameItem skill_detail_nameItem = new Skill_Detail_nameItem();
                skill_detail_nameItem.setNewsDetailCategaryJSONModle(newsMoreSkillCategaryJSONModle);
                mListViewItems.add(skill_detail_nameItem);
                mListViewItems.add(getNewsNullItem());
                // moreList holds the same Skill_Detail_Item objects that are added to the main
                // list, so toggling them later changes rows the adapter already shows.
                List<ZYListViewItem> moreList = new ArrayList<>();
                boolean mFlag = false;
                NewsJSONModel model = null;
                int index = 0;
                for (NewsJSONModel newsJSONModel : newsJSONModelList){
                    index++;
                    Skill_Detail_Item skill_detail_item = new Skill_Detail_Item();
                    skill_detail_item.setNewsDetailitemCategaryJSONModle(newsJSONModel);
                    // Worked example with show_num 10 and 13 news items: indexes 1 to 10 are
                    // visible, 11 to 13 are hidden and go into moreList, and model is item 11.
                    // With exactly 10 items no "more" row is made.
                    if(index > show_num) {
                        skill_detail_item.setIsVisibel(false);
                        if (index == show_num + 1){
                            model = newsJSONModel;
                        }
                        moreList.add(skill_detail_item);
                        mFlag = true;
                    }else {
                        skill_detail_item.setIsVisibel(true);
                    }
                    mListViewItems.add(skill_detail_item);

                }
                //折叠
                if(mFlag && model != null){
                    // The "more" row is added only when at least one row overflowed. It carries
                    // the first hidden item's model, and its tag starts as "more" to mean folded.
                    Skill_Detail_Item_More skill_detail_item_more = new Skill_Detail_Item_More();
                    skill_detail_item_more.setNewsDetailitemCategaryJSONModle(model);
                    skill_detail_item_more.setTag("more");
                    skill_detail_item_more.setListItems(moreList);
                    mListViewItems.add(skill_detail_item_more);
                }
            }
        }
        return mListViewItems;
    }



    private SkillNullItem getNewsNullItem(){
        return new SkillNullItem();
    }

    private SkillNullItem2 getNewsNullItem2(){
        return new SkillNullItem2();
    }




    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout zyFrameLayout) {

    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout zyFrameLayout, View mListView, View v1) {
        // Delegates the pull-down check to the library's default rule.
        return ZYDefaultHandler.checkContentCanBePulledDown(zyFrameLayout, mListView, v1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, which is the one that position indexes.
        Object mListItem = parent.getAdapter().getItem(position);
        // A news row opens its URL in PromotionWebViewActivity and logs a Umeng analytics event.
        if (mListItem instanceof Skill_Detail_Item){
            String url = ((Skill_Detail_Item) mListItem).getNewsDetailitemCategaryJSONModle().getUrl();
            mZYBaseAdapter.notifyDataSetChanged();
            PromotionWebViewActivity.launchActivity(NewHaiDiaoActivity.this,url);
            MobclickAgent.onEvent(this, "new_ziya_h_s_c", "钓技详情");

        }else if (mListItem instanceof Skill_Detail_Item_More){
            //更多的操作
            Skill_Detail_Item_More skill_detail_item_more = (Skill_Detail_Item_More)mListItem;
            String mTag = skill_detail_item_more.getTag();
            List<ZYListViewItem> mListItems = skill_detail_item_more.getListItems();
            // A "more" tag means folded: the tap shows the hidden rows and switches the tag to
            // "shouqi". Any other non-null tag folds them again. A null tag does nothing.
            if(mTag != null ){
                if(mTag.equals("more")){
                    //展开
                    skill_detail_item_more.setTag("shouqi");
                    if(mListItems != null && mListItems.size() > 0 ){
                        // The cast holds because moreList only ever receives Skill_Detail_Item
                        // rows.
                        for(ZYListViewItem zyListViewItemDatas : mListItems){
                            ((Skill_Detail_Item)zyListViewItemDatas).setIsVisibel(true);
                        }
                    }
                }else{
                    //折叠
                    skill_detail_item_more.setTag("more");
                    if(mListItems != null && mListItems.size() > 0 ){
                        for(ZYListViewItem zyListViewItemDatas : mListItems){
                            ((Skill_Detail_Item)zyListViewItemDatas).setIsVisibel(false);
                        }
                    }
                }

                // Redraws the list so the flipped visibility flags take effect.
                mZYBaseAdapter.notifyDataSetChanged();
            }

        }

    }
}

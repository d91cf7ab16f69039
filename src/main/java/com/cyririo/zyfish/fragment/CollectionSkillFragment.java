/*
 * Shows the user's collected skill articles in a pull-to-refresh list that loads more pages as the
 * user scrolls. A pull-down calls onRefreshBegin, which fetches with isRefresh true and replaces
 * the list. Reaching the last row calls onLastItemVisible, which fetches the next page and shows a
 * loading footer while it waits. Each response is turned into list items on the main thread: every
 * article becomes a separator item followed by a no-picture, single-picture or multi-picture item.
 * Tapping an article marks it read, records that in the database and opens its URL in a web view.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.news.NewsBannerJSONModle;
import com.cyririo.zyfish.domain.news.NewsJSONModel;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.MutilePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.NewsListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsItem;
import com.cyririo.zyfish.fragment.listviewitem.SkillNullItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewsViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.ArrayList;
import java.util.List;

public class CollectionSkillFragment extends ZYAppBaseFragment implements
		AdapterView.OnItemClickListener,ZYHandler,ZYListViewLastItemVisibleListener{

	protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private View mContentView;
    private NewsViewModel newsViewModel;
    private ZYBaseAdapter mZyBaseAdapter;
    /**
     * Paging gate: false until the first response or error arrives, set false when a page request
     * starts, and set true again when that request ends.
     */
    private boolean isAllowedRequest = false;
    /**
     * Loading footer appended to the list while a page request runs; null when no footer is shown.
     */
    private CommonLoadingItem commonLoadingItem;
    public static CollectionSkillFragment newInstance(){
    	CollectionSkillFragment collectionSkillFragment = new CollectionSkillFragment();
    	return collectionSkillFragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing view model, so its paging state survives a second onCreate on the same
        // instance.
        if (newsViewModel == null) {
            newsViewModel = new NewsViewModel(getActivity());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.collection_skill_fragment,container,false);
        mListViewLayout = (ZYFishListViewRefreshLayout)mContentView.findViewById(R.id.refresh_layout);
        // This fragment answers the layout's ZYHandler calls, deciding when a pull may start and
        // starting the fetch.
        mListViewLayout.setZYHandle(this);
        mListViewLayout.setInterceptListViewFirstItemTouchEvent(true);
        mNewestListView = mListViewLayout.getZYFishListView();
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        // The last-row callback drives paging through onLastItemVisible.
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        return mContentView;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	 // Runs only while the list exists but is not yet visible, so the auto refresh (which
    	 // reaches onRefreshBegin and obtainData(true)) fires once; after that the list is VISIBLE
    	 // and later visibility changes do not refetch.
    	 if(mNewestListView!=null&&isVisibleToUser&& mNewestListView.getVisibility() != View.VISIBLE){
            mNewestListView.setVisibility(View.VISIBLE);
            mListViewLayout.setAutoRefresh();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	 // Hiding the list first makes the check below pass, so each time the activity is created
    	 // the list is shown and an auto refresh starts.
    	 mNewestListView.setVisibility(View.GONE);
    	 if( mNewestListView != null && mNewestListView.getVisibility() != View.VISIBLE){
             mNewestListView.setVisibility(View.VISIBLE);
             mListViewLayout.setAutoRefresh();
         }
    }
    
    /**
     * The flag is not read; any call just asks the layout to show its content.
     */
    private void setContentShown(boolean isShown){
        if( mListViewLayout != null){
            mListViewLayout.setContentShow();
        }
    }
    /**
     * isRefresh true reloads from the start and replaces the list; false asks the view model for
     * the next page and appends it.
     */
    private void obtainData(final boolean isRefresh){
    	newsViewModel.feachColelctNewsSkill(isRefresh, new BaseViewModel.BaseRequestCallBack<NewsResponseJSONModle>() {
            @Override
            public void onResponse(final NewsResponseJSONModle responseEntity) {
            	isAllowedRequest = true;
                // A refresh stops the pull spinner and shows a toast, while a page load removes
                // the loading footer instead.
                if (isRefresh){
                    mListViewLayout.stopRefreshComplete();
                    if (getActivity() != null){
                    	Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                }else {
                	
                	hideListViewLoadingView();
                }
                // Building and adding the items is handed to the main thread because it changes
                // the adapter.
                onHandleMainThreadCampignData(isRefresh,responseEntity);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
            	// On failure the paging gate reopens, the spinner and footer are removed, and the
            	// rows already shown are kept.
            	isAllowedRequest = true;
            	if( mListViewLayout != null){
                    mListViewLayout.stopRefreshComplete();
                }

                if( getActivity() != null ){
                    setContentShown(true);
                }
                hideListViewLoadingView();
            }
        });
    }

    private void onHandleMainThreadCampignData(final boolean isRefresh,final NewsResponseJSONModle responseEntity) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (isRefresh){
                    // Clearing before adding keeps a refresh from stacking a second copy of the
                    // rows.
                    mZyBaseAdapter.removeAllItems();
                }
                // An empty entity list takes this path on a refresh and on a page load alike.
                if(responseEntity.getEntities().size()==0){
                	showEmptyCatches();
                }else{
                	List<ZYListViewItem> zyListViewItemList = initCampaignListViewItem(responseEntity);
                    mZyBaseAdapter.addItems(zyListViewItemList);
                    mZyBaseAdapter.notifyDataSetChanged();
                }

                if( getActivity() != null ){
                    setContentShown(true);
                }
            }
        });
    }
    /**
     * Each article adds two items, a separator then a body chosen by image count: null or 0 images
     * gives no-picture, 1 or 2 gives single-picture, 3 or more gives multi-picture. Articles with
     * 0, 2 and 5 images yield 6 items.
     */
    private List<ZYListViewItem> initCampaignListViewItem(NewsResponseJSONModle responseEntity) {

        List<ZYListViewItem> zyListViewItemList = new ArrayList<ZYListViewItem>();

        List<NewsJSONModel> newsModels = responseEntity.getEntities();
        List<NewsBannerJSONModle> bannerModels = responseEntity.getBannerList();

        int banners_Count = 0;

        if( bannerModels != null ){
            banners_Count = bannerModels.size();
        }

        if( newsModels != null && newsModels.size() > 0 ){

            for(NewsJSONModel newsModel : newsModels ){
                List<String> images = newsModel.getImages();
                if(images==null){
                	zyListViewItemList.add(getNewsNullItem());
                	zyListViewItemList.add(getNoPictureNewsItem(newsModel));
                }
                else if(images!=null&&images.size()==0){
                	zyListViewItemList.add(getNewsNullItem());
                	zyListViewItemList.add(getNoPictureNewsItem(newsModel));
                }else if(images!=null&&images.size()>0){
                	// Three images is the threshold for the multi-picture layout.
                	if(images.size()<3){
                		zyListViewItemList.add(getNewsNullItem());
                		zyListViewItemList.add(getSinglePictureNewsItem(newsModel));
                	}else{
                		zyListViewItemList.add(getNewsNullItem());
                		zyListViewItemList.add(getMutilePictureNewsItem(newsModel));
                	} 
                }
            }
        }
        return  zyListViewItemList ;
    }
    public void showEmptyCatches(){
        // Returns when detached, since getResources below needs an attached context.
        if (getActivity() == null) {
            return;
        }
        CatchesAddNullTipsItem nullTipsItem = new CatchesAddNullTipsItem();
        nullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
        nullTipsItem.setNullViewTpis("还没有收藏钓技");
        mZyBaseAdapter.insertItem(nullTipsItem);
        mZyBaseAdapter.notifyDataSetChanged();
    }
    private SinglePictureNewsItem getSinglePictureNewsItem(NewsJSONModel newsModel) {

        SinglePictureNewsItem singleNewsItem = new SinglePictureNewsItem();
        singleNewsItem.setNewsJSONModel(newsModel);
        return singleNewsItem;
    }
    private MutilePictureNewsItem getMutilePictureNewsItem(NewsJSONModel newsModel) {

    	MutilePictureNewsItem muliteNewsItem = new MutilePictureNewsItem();
    	muliteNewsItem.setNewsJSONModel(newsModel);
        return muliteNewsItem;
    }
    private NoPictureNewsItem getNoPictureNewsItem(NewsJSONModel newsModel){
    	NoPictureNewsItem noPictureNewsItem = new NoPictureNewsItem();
    	noPictureNewsItem.setNewsJSONModel(newsModel);
        return noPictureNewsItem;
    }
    
    private SkillNullItem getNewsNullItem() {
    	SkillNullItem skillNullItem = new SkillNullItem();
        return skillNullItem;
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only news items carry a model; separators, the loading footer and the empty tip fail the
		// instanceof check and are ignored.
		Object object = parent.getAdapter().getItem(position);

        if( object instanceof NewsListViewItem){
            NewsJSONModel newsJSONModel = ((NewsListViewItem) object).getNewsJSONModel();
                String newsId = newsJSONModel.getId();
                String newsUrl = newsJSONModel.getUrl();
                // The in-memory flag and redraw show the read state at once, and the database call
                // keeps it after the list is rebuilt.
                newsJSONModel.setIsRead(true);
                mZyBaseAdapter.notifyDataSetChanged();
                //update mark in db
                NewsModel.markNewsAsLooked(newsId);
                PromotionWebViewActivity.launchActivity(getActivity(),newsUrl);
            }
	        
	}
	
	@Override
	public boolean checkCanDoRefresh(ZYFrameLayout frame, View content,
			View boundary) {
		// Whether a pull may start is left to the refresh library's default content check.
		return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, boundary);
	}
	@Override
	public void onRefreshBegin(ZYFrameLayout frame) {
		obtainData(true);
	}

	@Override
	public void onLastItemVisible() {
		// Example: after the first response the gate is true; reaching the bottom with more pages
		// closes it, sends the request and shows the footer, and a second bottom hit before the
		// reply is ignored.
		if(isAllowedRequest&& this.newsViewModel.hasMore() ){
            // The gate was true to get here, so this sets it to false.
            isAllowedRequest = !isAllowedRequest;
            obtainData(false);
            showListViewLoadingView();
        }
	}
    protected void hideListViewLoadingView() {
        if( this.commonLoadingItem != null ){
            // Forgetting the footer after removing it means the next show creates a fresh one.
            mZyBaseAdapter.removeItem(this.commonLoadingItem);
            this.commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    protected void showListViewLoadingView() {

        if( this.commonLoadingItem == null ){
            this.commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(this.commonLoadingItem);
        }else{
            // An existing footer is inserted again rather than recreated.
            mZyBaseAdapter.insertItem(this.commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();
        // Scrolls by one loading-row height over 100 ms so the new footer comes into view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height),100);
    }
}

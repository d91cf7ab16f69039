/*
 * Shows one user's published catch photos in a paged list, grouped by day under date headers, with
 * up to three pictures per row. networkRequest asks HarvestAccountViewModel for a page. Each
 * response goes through onHandleMainThread to updatePicture, which appends it to allEntities and
 * rebuilds the whole adapter from that accumulated list. isAllowedRequest gates load-more: it is
 * set by a response or a failed load-more and cleared while a page is in flight. Hiding the
 * fragment posts the list position on the EventBus, and tapping a picture opens
 * PhotoPreviewActivity over that day's photos.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.domain.catches.CatchesPictureEntityResponse;
import com.cyririo.zyfish.domain.catches.EntitiesEntity;
import com.cyririo.zyfish.event.CatchesPictureEvent;
import com.cyririo.zyfish.event.ListViewPositionEvent;
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictureTimeItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesReleasePictureItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesReleasePictureItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.FishMenTopItem;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.fragment.zyListView.ZYNoDividerListViewLayout;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.TimesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestAccountViewModel;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserDetailPictureFragment extends ProgressFragment implements SwipeRefreshLayout.OnRefreshListener,CatchesReleasePictureItemLayout.onReleasePictureItemClickListener,ZYListView.OnLastItemVisibleListener {
    protected ZYNoDividerListViewLayout mListViewLayout;
    protected ZYListView mNewestListView;
    protected SubCatchesBaseAdapter mNewestBaseAdapter;
    private View mContentView;
    private String username;
    protected HarvestAccountViewModel harvestAccountViewModel;
    /**
     * Accumulates every page received so far. Nothing in this class clears it, so each response
     * adds to it and the adapter is rebuilt from the full list rather than appended to.
     */
    List<EntitiesEntity> allEntities=new ArrayList<>();
    /**
     * False until the first response arrives, which stops onLastItemVisible from paging before any
     * data is shown. onLastItemVisible clears it while a page loads, and a response or a failed
     * load-more sets it again.
     */
    public boolean isAllowedRequest=false;
    private int listViewFirstIndex;
    private  int listViewHeight;
    private int listViewFirstTopY;
    /**
     * 加载更多时放在adapter底部的加载Item
     */
    CommonLoadingItem commonLoadingItem;

    /**
     * Stores the username under "fishmen_username", the key onCreateView reads back with
     * getArguments(), so instances must be built here for that lookup to find a value.
     */
    public static UserDetailPictureFragment newInstance(String username){
        UserDetailPictureFragment userDetailPictureFragment = new UserDetailPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fishmen_username",username);
        userDetailPictureFragment.setArguments(bundle);
        return userDetailPictureFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContentView was inflated in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated, so it is already set when handed to ProgressFragment here.
        setContentView(mContentView);
    }

    public void obtainData(){
        // Switches to the progress state until updatePicture or the error path calls
        // setContentShown(true).
        setContentShown(false);
        networkRequest(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The position is saved only on hiding, and is then published through
        // recordLastAdapterListViewPosition.
        if(hidden){
            recordLastAdapterListViewPosition();
        }
        if(!hidden){
            // onCreateView leaves the list GONE, so the first time the fragment is shown it
            // becomes visible and the first page is requested. Later shows find it VISIBLE and
            // skip the reload.
            if(mNewestListView.getVisibility()!=View.VISIBLE){
                mNewestListView.setVisibility(View.VISIBLE);
                obtainData();
            }
        }
    }

    public void onEventMainThread(ListViewPositionEvent event){
        // Restores the first visible row index and that row's top offset in pixels, as recorded by
        // recordLastAdapterListViewPosition.
        mNewestListView.setSelectionFromTop(event.getListViewFirstIndex(),event.getListViewFirstTopY());
    }

    public void onHandleMainThread(final CatchesPictureEvent result){
        // The adapter is changed and notified inside this Runnable, keeping list adapter changes
        // on the main thread as ListView requires.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                updatePicture(result);
                mNewestBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updatePicture(CatchesPictureEvent result){
        CatchesPictureEntityResponse response=result.getEntityResponse();
        List<EntitiesEntity> entitiesEntityList=response.getEntities();
        // Re-enables load-more for any response, including the first one.
        isAllowedRequest=true;
        allEntities.addAll(entitiesEntityList);
        // Clears every row, including the loading item and any earlier filler, before the header,
        // date rows and picture rows are rebuilt from allEntities.
        mNewestBaseAdapter.removeAllItems();
        FishMenTopItem fishMenTopItem=new FishMenTopItem();
        mNewestBaseAdapter.insertItem(fishMenTopItem);
        if(allEntities!=null&&allEntities.size()>0){
            mListViewLayout.getEmptyView().setVisibility(View.GONE);

            // One entry per day key with that day's entities, ordered as sortTimeList returns
            // them.
            List<Map.Entry<String,List<EntitiesEntity>>> mapSortList=sortTimeList(allEntities);

            for (Map.Entry<String,List<EntitiesEntity>> isEntry:mapSortList){
                String isYearAndMonth=isEntry.getKey();
                CatchesPictureTimeItem catchesPictureTimeItem=new CatchesPictureTimeItem();
                catchesPictureTimeItem.setTextTime(isYearAndMonth);
                mNewestBaseAdapter.insertItem(catchesPictureTimeItem);
                List<EntitiesEntity> isEntitiesEntities=isEntry.getValue();
                int isEntitiesEntitiesOfSize=isEntitiesEntities.size();
                // Worked example for a group of 7: yuNum is 1 and limitNum is 4. The loop runs at
                // indices 0 and 3 (6 > 4 stops it), giving rows [0,1,2] and [3,4,5], and the
                // remainder row holds index 6. For a group of 2, limitNum is -1, so the loop is
                // skipped and one row holds indices 0 and 1.
                int yuNum=isEntitiesEntitiesOfSize%3;
                int limitNum=isEntitiesEntitiesOfSize-3;
                //Preview urls!!!
                List<PhotoModel> photoModelAll=new ArrayList<>(isEntitiesEntities.size());
                // Builds one preview model per entity of this group, in the same order. Only http
                // or https URLs get an original path, but a model is still added for every entity.
                // The same list is shared by every row of the group, so the preview pages through
                // the whole day.
                for(EntitiesEntity item:isEntitiesEntities){
                    PhotoModel photoModel=new PhotoModel();
                    String photoUrl=item.getImage_url();
                    if (!TextUtils.isEmpty(photoUrl) && (photoUrl.startsWith("http://") || photoUrl.startsWith("https://"))) {
                        photoModel.setOriginalPath(photoUrl);
                    }
                    photoModelAll.add(photoModel);
                }

                // Stepping by 3 while the index is at most size-3 keeps index+2 inside the list,
                // so only full triples are built here.
                for(int isLimitIndex=0;isLimitIndex<=limitNum;isLimitIndex=isLimitIndex+3){
                    CatchesReleasePictureItem catchesReleasePictureItem=new CatchesReleasePictureItem();
                    catchesReleasePictureItem.setMutilOnePictureUrl(isEntitiesEntities.get(isLimitIndex).getImage_url());
                    catchesReleasePictureItem.setMutilTwoPictureUrl(isEntitiesEntities.get(isLimitIndex+1).getImage_url());
                    catchesReleasePictureItem.setMutilThreePictureUrl(isEntitiesEntities.get(isLimitIndex+2).getImage_url());
                    catchesReleasePictureItem.setOnReleasePictureItemClickListener(this);
                    catchesReleasePictureItem.setPhotoModelList(photoModelAll);
                    mNewestBaseAdapter.insertItem(catchesReleasePictureItem);
                }
                //余数
                if(yuNum>0){
                    CatchesReleasePictureItem catchesReleasePictureItem=new CatchesReleasePictureItem();
                    // The first entity left over after the full triples, for example 6 when the
                    // size is 7 or 8.
                    int indexTag=isEntitiesEntitiesOfSize-yuNum;
                   if(yuNum==1){
                       catchesReleasePictureItem.setMutilOnePictureUrl(isEntitiesEntities.get(indexTag).getImage_url());
                   }else {
                       catchesReleasePictureItem.setMutilOnePictureUrl(isEntitiesEntities.get(indexTag).getImage_url());
                       catchesReleasePictureItem.setMutilTwoPictureUrl(isEntitiesEntities.get(indexTag+1).getImage_url());
                   }
                    catchesReleasePictureItem.setPhotoModelList(photoModelAll);
                    catchesReleasePictureItem.setOnReleasePictureItemClickListener(this);
                    mNewestBaseAdapter.insertItem(catchesReleasePictureItem);
                }
            }
        }

        // With no photos, only the header and this tip row are present before the filler is added.
        if(allEntities.size()==0){
            CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
            catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            catchesAddNullTipsItem.setNullViewTpis("还没有渔获照片");
            mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        }
        addNullView();
        // Ends the progress state started by obtainData.
        setContentShown(true);
    }

    /**
     *   将时间排好序
     * @param list 传入的
     * @return 排序好的
     */
    private List<Map.Entry<String,List<EntitiesEntity>>> sortTimeList(List<EntitiesEntity> list){
        // Groups entities by the day string from TimesUtils. A LinkedList keeps each day's
        // entities in their input order, but the HashMap keeps no key order, so the entries are
        // sorted below.
        Map<String,List<EntitiesEntity>> isEntryMap=new HashMap<>();
        for (EntitiesEntity entry:list){
            String isInTime=TimesUtils.getCnCurrentYearAndMonthAndDay(entry.getCreated());
         List<EntitiesEntity>  isEntryMapListValue=isEntryMap.get(isInTime);
            if(isEntryMapListValue==null){
                isEntryMapListValue=new LinkedList<>();
                isEntryMap.put(isInTime,isEntryMapListValue);
            }
            isEntryMapListValue.add(entry);
        }
        ArrayList<Map.Entry<String,List<EntitiesEntity>>> infoTimeAll=new ArrayList(isEntryMap.entrySet());
        //通过控制compare方法实现自定义排序
        Collections.sort(infoTimeAll, new Comparator<Map.Entry<String, List<EntitiesEntity>>>() {
            @Override
            public int compare(Map.Entry<String, List<EntitiesEntity>> lhs, Map.Entry<String, List<EntitiesEntity>> rhs) {
                // Comparing rhs to lhs reverses String order, so the key that compares greatest
                // comes first.
                return rhs.getKey().compareTo(lhs.getKey());
            }
        });
        return infoTimeAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView=inflater.inflate(R.layout.user_picture_fragment, container, false);
        mListViewLayout= (ZYNoDividerListViewLayout) mContentView.findViewById(R.id.listview_layout);
        mListViewLayout.setOnRefreshListener(this);
        mNewestListView=mListViewLayout.getListView();
        mNewestListView.setOnLastItemVisibleListener(this);
        mNewestBaseAdapter=new SubCatchesBaseAdapter(getActivity());
        mNewestListView.setAdapter(mNewestBaseAdapter);
        // The list starts GONE, and onHiddenChanged uses that as the sign that the first load has
        // not yet happened.
        mNewestListView.setVisibility(View.GONE);
        username = getArguments().getString("fishmen_username");
        harvestAccountViewModel=new HarvestAccountViewModel(getActivity(),username);
        // Returns ProgressFragment's view rather than mContentView, which is passed on later in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void networkRequest(final boolean firstRequest) {
        harvestAccountViewModel.publishedAblumList(firstRequest, new BaseViewModel.BaseRequestCallBack<CatchesPictureEntityResponse>() {
            @Override
            public void onResponse(CatchesPictureEntityResponse response) {
                // Skips the update once the fragment is detached, because updatePicture uses
                // getResources() and the views.
                if (getActivity() != null) {
                    CatchesPictureEvent pictureEvent=new CatchesPictureEvent();
                    if (firstRequest) {

                        // Only a first request stops the pull-to-refresh indicator. A load-more
                        // leaves it alone, and its loading row is removed by the rebuild.
                        mListViewLayout.stopRefreshing();
                        response.setRefreshDirection(34);
                    } else {
                        //onLoad Request

                        response.setRefreshDirection(17);
                    }
                    pictureEvent.setEntityResponse(response);
                    onHandleMainThread(pictureEvent);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the content is shown again to hide the progress view. After a failed
                // load-more, the loading row is removed and isAllowedRequest is restored so paging
                // can be triggered again.
                if (getActivity() != null) {
                    setContentShown(true);
                }
                if (!firstRequest) {
                    isAllowedRequest = true;
                    mNewestBaseAdapter.removeItem(commonLoadingItem);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        harvestAccountViewModel.cancelAll();
        super.onDestroy();
    }

    /**
     * 记录列表当前位置并通过event发送出去
     */
    private void recordLastAdapterListViewPosition() {
        // Guards a hide that happens before onCreateView has built the list.
        if (mNewestListView != null) {
            listViewFirstIndex = mNewestListView.getFirstVisiblePosition();
            final View listViewFirstView = mNewestListView.getChildAt(0);
            //listViewFirstView可能为null
            listViewFirstTopY =(listViewFirstView!=null)?listViewFirstView.getTop():0;
            ListViewPositionEvent listViewPositionEvent = new ListViewPositionEvent();
            listViewPositionEvent.setListViewFirstIndex(listViewFirstIndex);
            listViewPositionEvent.setListViewFirstTopY(listViewFirstTopY);
            // Published on the default EventBus, where a subscriber such as onEventMainThread can
            // apply the same position.
            EventBus.getDefault().post(listViewPositionEvent);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only dismisses the indicator; it does not request data again.
        mListViewLayout.stopRefreshing();
    }

    @Override
    public void onLastItemVisible() {
        if(isAllowedRequest&&harvestAccountViewModel.hasMore()){
            // isAllowedRequest is true here, so this sets it to false. Further last-item callbacks
            // then send no duplicate request until the response or error sets it again.
            isAllowedRequest=!isAllowedRequest;
            // 加载更多中
            showListViewLoadingView();
            networkRequest(false);
        }
    }

    @Override
    public void onReleasePictureItemClick(int viewIndex,CatchesReleasePictureItem catchesReleasePictureItem,List<PhotoModel> photoModels) {
        // Maps the three picture slots of a row to their URLs; any other index does nothing.
        switch (viewIndex){
            case 0:
                photoModleOpre(photoModels,catchesReleasePictureItem.getMutilOnePictureUrl());
                break;
            case 1:
                photoModleOpre(photoModels,catchesReleasePictureItem.getMutilTwoPictureUrl());
                break;
            case 2:
                photoModleOpre(photoModels,catchesReleasePictureItem.getMutilThreePictureUrl());
                break;
        }
    }

    private void photoModleOpre(List<PhotoModel> photoModels,String pictureUrlPosition){
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) photoModels);
        // Finds the tapped URL in the group's models with a case-insensitive compare. Each match
        // overwrites "position", so the last match wins. With no match "position" is never put,
        // for example when the tapped URL was not http or https and its model has no path.
        int photoModelsIndex=photoModels.size();
        int positionIndex=0;
        for (int i=0;i<photoModelsIndex;i++){
            if(pictureUrlPosition.equalsIgnoreCase(photoModels.get(i).getOriginalPath())){
                positionIndex=i;
                bundle.putSerializable("position", positionIndex);
            }
        }
        // Passed to the preview screen as false, which is the only value this fragment sends.
        bundle.putBoolean("isShowSave",false);
        Intent i = new Intent(getActivity(), PhotoPreviewActivity.class);
        i.putExtras(bundle);
        getActivity().startActivity(i);
        getActivity().overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * 显示底部加载中的laoding中
     */
    protected void showListViewLoadingView() {
        // Reuses one loading item instance. The rebuild in updatePicture removes it through
        // removeAllItems, and a failed load-more removes it in onErrorResponse.
        if (commonLoadingItem == null) {
            // One loading item is created and then reused. updatePicture removes it through
            // removeAllItems, and a failed load-more removes it directly.
            commonLoadingItem=new CommonLoadingItem();
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        }
        mNewestBaseAdapter.notifyDataSetChanged();
        // Scrolls down by one loading item's height over 100 ms, so the new bottom row comes into
        // view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_release_picture_height),100);
    }

    /**
     * 动态计算listview高度 放合适的高度
     */
    private void addNullView(){
        // Runs after 500 ms so the list has been laid out and getHeight() returns its real size.
        // The getActivity() check skips the work if the fragment has been detached since.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null){
                    listViewHeight=mNewestListView.getHeight();
                    // Starts at 1, so the top header row is left out of the sum.
                    int lastItemTotalHeight=getLastTotalHeight(mNewestBaseAdapter,1);
                    int nullViewShowHeight=0;
                    CatchesAddNullItem catchesAddNullItem=new CatchesAddNullItem();
                    catchesAddNullItem.setBackGroudColor(getResources().getColor(R.color.activity_background));
                    // Worked example: a 1200 px list, 600 px of rows and 45 dp at a density of 2
                    // (90 px) give a 510 px filler. A result of zero or less adds nothing, so a
                    // full list gets no filler.
                    nullViewShowHeight=listViewHeight-lastItemTotalHeight- DisplayUtils.dip2px(getActivity(),45);
                    if(nullViewShowHeight>0){
                        catchesAddNullItem.setNullViewHeight(nullViewShowHeight);
                        mNewestBaseAdapter.insertItem(catchesAddNullItem);
                        mNewestBaseAdapter.notifyDataSetChanged();
                    }
                }
            }
        },500);
    }

    /**
     * Sums the natural heights of the adapter rows from startPositionIndex to the end. Each row
     * gets a fresh view from getView with no convertView and is measured with UNSPECIFIED width
     * and height, so it reports its wrap-content size rather than its on-screen size.
     */
    private int getLastTotalHeight(ZYBaseAdapter adapter,int startPositionIndex){
        int totalHeight=0;
        for(int i=startPositionIndex;i<adapter.getCount();i++){
            View listviewItem = adapter.getView(i, null, mNewestListView);
            int widthSpecMeasuredSpec=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
            int heightSpecMeasuredSpec=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
            listviewItem.measure(widthSpecMeasuredSpec, heightSpecMeasuredSpec);
            totalHeight+= listviewItem.getMeasuredHeight();
        }
        return totalHeight;
    }
}

/*
 * Shows a user's published catch photos in a pull-to-refresh list, grouped by day with up to three
 * thumbnails per row. The user name comes from the fragment arguments and is given to
 * HarvestAccountViewModel. Each page from publishedAblumList is wrapped in a CatchesPictureEvent
 * and applied by updatePicture on the main thread. Entities accumulate in allEntities across
 * load-more pages, and every update rebuilds all adapter rows from that list; a refresh clears it
 * first. onCreateView must run before onActivityCreated, which attaches the inflated view and
 * starts an automatic refresh. Tapping a thumbnail opens PhotoPreviewActivity on the matching
 * photo.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyririo.zyfish.fragment.adapter.SubCatchesBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictureTimeItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesReleasePictureItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesReleasePictureItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.utils.TimesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.HarvestAccountViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PictureFragment extends ProgressFragment implements CatchesReleasePictureItemLayout.onReleasePictureItemClickListener
,ZYHandler, ZYListViewLastItemVisibleListener
{
    private View mContentView;

    protected SubCatchesBaseAdapter mNewestBaseAdapter;

    protected ZYFishListViewRefreshLayout mListViewLayout;

    protected ZYFishListView mNewestListView;

    protected HarvestAccountViewModel harvestAccountViewModel;

    /**
     * Starts false, so no load-more request can be sent until the first page has been applied.
     */
    public boolean isAllowedRequest = false;

    /**
     * Every entity received since the last refresh. Each update rebuilds the whole list from it,
     * not just from the newest page.
     */
    List<EntitiesEntity> allEntities = new ArrayList<EntitiesEntity>();

    private String username;

    /**
     * Created lazily by showListViewLoadingView and removed again by the load-more error handler.
     */
    CommonLoadingItem commonLoadingItem;

    /**
     * The name is stored under "fishmen_username", the key that onCreateView reads back.
     */
    public static PictureFragment newInstance(String username)
    {
        PictureFragment pictureFragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fishmen_username",username);
        pictureFragment.setArguments(bundle);
        return pictureFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The view built in onCreateView is attached here, after the base class has created its
        // own layout.
        setContentView(mContentView);
        setContentShown(true);
        // 自动刷新
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onHandleMainThread(final  CatchesPictureEvent entityResponse){
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                //得到数据
                updatePicture(entityResponse);
                //刷新UI
                mNewestBaseAdapter.notifyDataSetChanged();
                //显示内容
                mListViewLayout.setContentShow();
            }
        });
    }

    /**
     * The incoming page is appended to allEntities, every existing row is dropped, and the rows
     * are rebuilt. Each day gets a date header, then rows of three photos, then one row with the
     * leftover one or two photos.
     */
    private void updatePicture(CatchesPictureEvent entityResponse)
    {
        final List<EntitiesEntity> entities = entityResponse.getEntityResponse().getEntities();
        isAllowedRequest = true;
        allEntities.addAll(entities);
        mNewestBaseAdapter.removeAllItems();
        if (allEntities != null && allEntities.size() > 0)
        {
            //排序
            List<Map.Entry<String, List<EntitiesEntity>>> sortList = sortTimeList(allEntities);
            for (Map.Entry<String, List<EntitiesEntity>> entry : sortList)
            {
                String key = entry.getKey(); //日期
                CatchesPictureTimeItem catchesPictureTimeItem = new CatchesPictureTimeItem();
                catchesPictureTimeItem.setTextTime(key);
                mNewestBaseAdapter.insertItem(catchesPictureTimeItem);
                //对照片按每行3张分组
                List<EntitiesEntity> value = entry.getValue();
                // Example with 7 photos in a day: reminder is 1 and start is 4. The loop runs for
                // i = 0 and 3, giving rows 0–2 and 3–5, and the remainder row holds index 6. With
                // 2 photos, start is -1, so the loop is skipped and one row holds 0 and 1.
                int reminder = value.size() % 3;
                int start = value.size() - 3;
                List<PhotoModel> mhotoModelList = new ArrayList<PhotoModel>(value.size());
                for(EntitiesEntity entity : value){
                    PhotoModel photoModel = new PhotoModel();
                    String image_url = entity.getImage_url();
                    if(!TextUtils.isEmpty(image_url) && (image_url.startsWith("http://") || image_url.startsWith("https://"))){
                        photoModel.setOriginalPath(image_url);
                    }
                    mhotoModelList.add(photoModel);
                }
                //这里循环按3个放入数据
                for (int i = 0; i <= start; i = i + 3)
                {
                    CatchesReleasePictureItem catchesReleasePIcitureItem = new CatchesReleasePictureItem();
                    catchesReleasePIcitureItem.setMutilOnePictureUrl(value.get(i).getImage_url());
                    catchesReleasePIcitureItem.setMutilTwoPictureUrl(value.get(i + 1).getImage_url());
                    catchesReleasePIcitureItem.setMutilThreePictureUrl(value.get(i + 2).getImage_url());
                    catchesReleasePIcitureItem.setOnReleasePictureItemClickListener(this);
                    catchesReleasePIcitureItem.setPhotoModelList(mhotoModelList);
                    mNewestBaseAdapter.insertItem(catchesReleasePIcitureItem);
                }
                if (reminder > 0)
                {
                    CatchesReleasePictureItem catchesReleasePIcitureItem = new CatchesReleasePictureItem();
                    int initPostion = value.size() - reminder;
                    if (reminder == 1)
                    {
                        catchesReleasePIcitureItem.setMutilOnePictureUrl(value.get(initPostion).getImage_url());
                    }
                    else
                    {
                        catchesReleasePIcitureItem.setMutilOnePictureUrl(value.get(initPostion).getImage_url());
                        initPostion = initPostion + 1;
                        catchesReleasePIcitureItem.setMutilTwoPictureUrl(value.get(initPostion).getImage_url());
                    }
                    catchesReleasePIcitureItem.setPhotoModelList(mhotoModelList);
                    catchesReleasePIcitureItem.setOnReleasePictureItemClickListener(this);
                    mNewestBaseAdapter.insertItem(catchesReleasePIcitureItem);
                }
            }

        }
        //如果没有照片显示tips
        if(allEntities.size() == 0){
            CatchesAddNullTipsItem catchesAddNullTipsItem = new CatchesAddNullTipsItem();
            catchesAddNullTipsItem.setNullViewTpis("还没有渔获照片");
            catchesAddNullTipsItem.setNullViewTipsColor(getResources().getColor(R.color.activity_background));
            mNewestBaseAdapter.insertItem(catchesAddNullTipsItem);
        }
    }

    /**
     * Groups entities by the formatted date string of their created time. A LinkedList keeps each
     * day's entities in arrival order, and the day entries are then sorted by key.
     */
    private List<Map.Entry<String, List<EntitiesEntity>>> sortTimeList(List<EntitiesEntity> allEntities)
    {
        Map<String, List<EntitiesEntity>> map = new HashMap<String, List<EntitiesEntity>>();

        for (EntitiesEntity item : allEntities)
        {
            String isoStringTime = TimesUtils.getCnCurrentYearAndMonthAndDay(item.getCreated());
            List<EntitiesEntity> entitiesEntityList = map.get(isoStringTime);
            if (entitiesEntityList == null)
            {
                entitiesEntityList = new LinkedList<EntitiesEntity>();
                map.put(isoStringTime, entitiesEntityList);
            }
            entitiesEntityList.add(item);
        }

        List<Map.Entry<String, List<EntitiesEntity>>> ascHashMap = new ArrayList<Map.Entry<String, List<EntitiesEntity>>>(
                map.entrySet());
        Collections.sort(ascHashMap,
                new Comparator<Map.Entry<String, List<EntitiesEntity>>>()
                {
                    @Override
                    public int compare(Map.Entry<String, List<EntitiesEntity>> lhs, Map.Entry<String, List<EntitiesEntity>> rhs)
                    {
                        // Arguments are swapped (rhs before lhs), so the days come out in
                        // descending string order of their keys.
                        return rhs.getKey().compareTo(lhs.getKey());
                    }
                });
        return ascHashMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The list, its adapter and the view model are all wired here, before onActivityCreated
        // triggers the automatic refresh that uses them.
        mContentView = inflater.inflate(R.layout.collect_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        mNewestBaseAdapter = new SubCatchesBaseAdapter(getActivity());
        mNewestListView.setAdapter(mNewestBaseAdapter);
        username = getArguments().getString("fishmen_username");
        harvestAccountViewModel = new HarvestAccountViewModel(getActivity(), username);
        // The base class view is returned. The inflated mContentView is attached later through
        // setContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * isNote true means a refresh, false means a load-more page.
     */
    private void networkRequest(final boolean isNote){
        //已发布相册的网络请求
        harvestAccountViewModel.publishedAblumList(isNote, new BaseViewModel.BaseRequestCallBack<CatchesPictureEntityResponse>()
        {
            @Override
            public void onResponse(CatchesPictureEntityResponse response)
            {
                // A refresh stops the pull animation and empties both the rows and allEntities
                // before the page is handed on, so updatePicture starts from this page alone.
                if(isNote) {
                    mListViewLayout.stopRefreshComplete();
                    if(mNewestBaseAdapter != null)
                        mNewestBaseAdapter.removeAllItems();
                    allEntities.clear();
                    // Refresh responses are tagged 34 and load-more responses 17.
                    response.setRefreshDirection(34);
                } else {
                    response.setRefreshDirection(17);
                }
                CatchesPictureEvent catchesPictureEvent = new CatchesPictureEvent();
                catchesPictureEvent.setEntityResponse(response);
                onHandleMainThread(catchesPictureEvent);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                mListViewLayout.stopRefreshComplete();
                mListViewLayout.setContentShow();
                // Only a failed load-more request removes the loading row and reopens the gate. A
                // failed refresh just stops the animation and shows the content.
                if (!isNote) {
                    isAllowedRequest = true;
                    mNewestBaseAdapter.removeItem(commonLoadingItem);
                    mNewestBaseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Pending album requests are cancelled before the fragment is destroyed.
        harvestAccountViewModel.cancelAll();
        super.onDestroy();
    }


    @Override
    public void onLastItemVisible()
    {
        if(isAllowedRequest) {
            if (harvestAccountViewModel.hasMore()) {
                // Stays closed until updatePicture runs or the load-more request fails.
                isAllowedRequest = !isAllowedRequest;
                showListViewLoadingView();
                networkRequest(false);
            }
        }
    }

    @Override
    public void onReleasePictureItemClick(int postion, CatchesReleasePictureItem catchesReleasePictureItem, List<PhotoModel> mPhotos)
    {
        // Positions 0, 1 and 2 map to the first, second and third thumbnail of the row. Any other
        // value opens nothing.
        switch(postion){
            case 0:
                photoModleOpre(mPhotos,catchesReleasePictureItem.getMutilOnePictureUrl());
                break;
            case 1:
                photoModleOpre(mPhotos,catchesReleasePictureItem.getMutilTwoPictureUrl());
                break;
            case 2:
                photoModleOpre(mPhotos,catchesReleasePictureItem.getMutilThreePictureUrl());
                break;
        }
    }

    /**
     * Looks up the tapped URL in the day's photo list, ignoring case, and passes the list and that
     * index to the preview. Example: tapping the third thumbnail of a day's second row matches
     * index 5. With duplicate URLs the last match wins, and with no match no position is put.
     */
    private void photoModleOpre(List<PhotoModel> mPhotos,String postionString){
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", (Serializable) mPhotos);
        int size = mPhotos.size();
        for(int i = 0 ; i < size ; i ++){
            if(postionString.equalsIgnoreCase(mPhotos.get(i).getOriginalPath())){
                bundle.putSerializable("position", i);
            }
        }
        bundle.putBoolean("isShowSave", false);
        Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // The preview slides in from the top while this screen fades out.
        getActivity().overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    protected void showListViewLoadingView()
    {
        // A single loading item is reused. It is inserted again on each call, and removeAllItems
        // in updatePicture or the load-more error handler clears it.
        if (commonLoadingItem == null)
        {
            commonLoadingItem = new CommonLoadingItem();
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        }
        else
        {
            mNewestBaseAdapter.insertItem(commonLoadingItem);
        }
        mNewestBaseAdapter.notifyDataSetChanged();
        // Scrolls down by the loading row's height over 100 ms, so the newly added row comes into
        // view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_release_picture_height),100);
    }



    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header)
    {
        // Pull-down refresh is allowed only when the default handler finds that the content can be
        // pulled down, that is, when it is scrolled to the top.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout refreshView)
    {
        /**正常刷新*/
        networkRequest(true);
    }
}

/*
 * Lists the harvest recommendation pushes stored in the local database, loading them in batches
 * and fetching the next batch when the last row becomes visible. An edit mode shows check boxes,
 * and selectMap records checked pushes by push_id so that rows built later by loadPushFromDB can
 * restore their check state. Deleting removes the checked pushes from the database and from the
 * adapter, then tops the list up and announces the new unread count. Outside edit mode, tapping a
 * row opens either a URL action or the post detail and marks that push as read.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestPushItem;
import com.cyririo.zyfish.fragment.zyListView.ZYListView;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MasterAttetionPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {

    private ZYListView pushListView;
    private ZYBaseAdapter listViewAdapter;
    private TextView emptyView;
    private View mContentView;

    /**
     * Holds only checked push ids, always mapped to true; unchecking removes the key instead of
     * storing false.
     */
    private Map<String,Boolean> selectMap = new HashMap<>();
    /**
     * Remembered so batches loaded later are built in the same edit mode, and so paging pauses
     * while editing.
     */
    private boolean mCurrentIsEdit;
    /**
     * Becomes true the first time the fragment is visible and stays true, so makeReadPushMessage
     * only marks pushes read after the user has seen this list.
     */
    private boolean isShouldBeSendMarkMessage = false;

    public MasterAttetionPushFragment(){

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_follow_push, container, false);
        pushListView = (ZYListView) mContentView.findViewById(R.id.pushList);
        pushListView.setOnLastItemVisibleListener(this);

        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);

        listViewAdapter = new ZYBaseAdapter(getActivity());

        pushListView.setAdapter(listViewAdapter);

        // Fills the list right away from the database, with edit mode off.
        refreshPushFromDB(false);
        return mContentView;
    }

    /*
    * 刷新本地DB里面的推送数据
    * */
    public void refreshPushFromDB(boolean isCheckEdit){
        this.listViewAdapter.removeAllItems();
        // Skip is 0 here, so the list is rebuilt from the start, replacing whatever was shown.
        this.listViewAdapter.addItems(this.loadPushFromDB(isCheckEdit,0));
        this.listViewAdapter.notifyDataSetChanged();
    }


    private void loadMoreItem(){
        ZYBaseAdapter adapter = this.listViewAdapter;
        if (adapter != null){
            // The adapter's current count is the skip value, so each call continues right after
            // the rows already shown.
            adapter.addItems(this.loadPushFromDB(mCurrentIsEdit,adapter.getCount()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "n_recommend_p_2");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
    * 从本地数据库里面读取推送消息
    * */
    protected List<ZYListViewItem> loadPushFromDB(boolean isCheckEdit,int skip){
        // The fixed 12 is the batch size for each load; a null result gives an empty list, not an
        // error.
        List<FishPushModel> lists =  FishPushModel.allHarvestRecommentPushes(12,skip);
        List<ZYListViewItem> zyListViewItems = new ArrayList<>();
        if (lists != null){
            for (FishPushModel fishPushModel : lists) {
                HarvestPushItem harvestPushItem = new HarvestPushItem();
                // Outside edit mode, items keep their default edit and check state and selectMap
                // is not consulted.
                if (isCheckEdit){
                    if (selectMap != null && selectMap.size() > 0){
                        String push_id = fishPushModel.push_id;
                        if (selectMap.containsKey(push_id)){
                            harvestPushItem.setCheckStatus(selectMap.get(push_id));
                        }
                    }
                    harvestPushItem.setEditStatus(isCheckEdit);
                }
                harvestPushItem.setPushModel(fishPushModel);
                zyListViewItems.add(harvestPushItem);
            }
        }

        return zyListViewItems;
    }

    public void openEditStatus(){
        // Opens edit mode with every row unchecked, and removes each shown row's id from
        // selectMap.
        changeEditStatus(true,false);
    }

    public void closeEditStatus(){
        changeEditStatus(false,false);
    }

    public void openEditAndCheckAll(){
        // Checks every row now shown and adds each id to selectMap; rows loaded later are checked
        // only if their id is already in the map.
        changeEditStatus(true, true);
    }

    public void openEditAndNoCheckAll(){
        changeEditStatus(true,false);
    }

    /*
    * 删除推送消息
    * */
    public void deleteHavestRecomment(){
        if (listViewAdapter != null && listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
            // An explicit iterator is used so rows can be removed while looping without a
            // ConcurrentModificationException.
            Iterator<ZYListViewItem> iter = listViewAdapter.getListItems().iterator();
            while(iter.hasNext()){
                ZYListViewItem item = iter.next();
                if (item instanceof HarvestPushItem) {
                    HarvestPushItem harvestPushItem = (HarvestPushItem) item;
                    boolean isCheckStatus = harvestPushItem.isCheckStatus();
                    if (isCheckStatus) {
                        String push_id = harvestPushItem.getPushModel().push_id;
                        // A checked row with an empty push_id stays in both the database and the
                        // list.
                        if (!TextUtils.isEmpty(push_id)) {
                            FishPushModel.deleteWithPushId(push_id,getActivity());
                            iter.remove();
                        }
                    }
                }
            }
            // After deletion the adapter count is smaller, so loading with that count as skip
            // refills the list from the database and refreshes the view.
            loadMoreItem();
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }


    /**
     * Sets the edit and check state of every shown row; checking adds its id to selectMap and
     * unchecking removes it, so the map follows the rows on screen.
     */
    private void changeEditStatus(boolean isEdit,boolean isCheck){
        mCurrentIsEdit = isEdit;
        if (listViewAdapter != null){
            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
                for (ZYListViewItem item : listViewAdapter.getListItems()) {
                    if (item instanceof HarvestPushItem) {
                        HarvestPushItem harvestPushItem = (HarvestPushItem) item;
                        harvestPushItem.setEditStatus(isEdit);
                        harvestPushItem.setCheckStatus(isCheck);
                        String push_id = harvestPushItem.getPushModel().push_id;
                        if (isCheck) {
                            if (selectMap != null && !selectMap.containsKey(push_id)) {
                                selectMap.put(push_id, isCheck);
                            }
                        } else {
                            if (selectMap != null && selectMap.containsKey(push_id)) {
                                selectMap.remove(push_id);
                            }
                        }
                    }
                }
            }
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row is treated as a HarvestPushItem, so the adapter is expected to hold only that
        // item type.
        HarvestPushItem harvestPushItem = (HarvestPushItem) listViewAdapter.getItem(position);

        MobclickAgent.onEvent(getActivity(),"n_recommend_p_2_t");

        if (harvestPushItem.isEditStatus()){//如果是编辑状态
            boolean isCheckStatus = harvestPushItem.isCheckStatus();
            String push_id = harvestPushItem.getPushModel().push_id;
            // Example: an unchecked row whose id is not in the map is added as id -> true and
            // becomes checked; tapping it again finds the id, removes it and unchecks the row.
            if (selectMap != null && !selectMap.containsKey(push_id) && !isCheckStatus){
                selectMap.put(push_id,!isCheckStatus);
            }else if (selectMap != null && selectMap.containsKey(push_id)){
                selectMap.remove(push_id);
            }

            harvestPushItem.setCheckStatus(!isCheckStatus);
            listViewAdapter.notifyDataSetChanged();
        }else{//非编辑状态
            FishPushModel pushModel = harvestPushItem.getPushModel();
            String redirectUrl = pushModel.redirect_url;
            String postId = pushModel.post_id;
            // With no redirect URL the post detail opens directly; a URL is opened only when the
            // handler with the ziya exec prefix accepts it, otherwise the detail opens.
            if (TextUtils.isEmpty(redirectUrl)){
                HarvestDetailFragmentActivity.launchActivity(getActivity(),postId);
            }else{
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)){
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(),promotionURLHandler);
                }else{
                    HarvestDetailFragmentActivity.launchActivity(getActivity(),postId);
                }
            }
            // The push is marked read whichever screen was opened.
            FishPushModel.markPushAsRead(pushModel.push_id,getActivity());
        }
    }

    /*
    * 获取当前的数据总数
    * */
    public int getCurrentAdapterDataCount(){
        // Returns 0 before onCreateView has created the adapter.
        if (listViewAdapter != null){
            return listViewAdapter.getCount();
        }
        return 0;
    }

    public void makeReadPushMessage(){
        if (isShouldBeSendMarkMessage){
            FishPushModel.markAllHarvestRecommentPushesAsRead(getActivity());
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging stays off in edit mode, so the set of rows that can be checked does not grow
        // while the user is selecting.
        if (!mCurrentIsEdit){
            loadMoreItem();
        }
    }
}

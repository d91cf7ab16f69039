/*
 * Shows the locally stored activity-recommendation pushes in a list that pages in 12 at a time
 * from FishPushModel as the user scrolls. An edit mode lets the user check items and delete them
 * from storage. selectMap remembers which push ids are checked, so items paged in while editing
 * get the same check state. Outside edit mode, a click opens the push's redirect URL and marks
 * that push read. Becoming visible sets a flag that makeReadPushMessage needs before it marks all
 * these pushes read, and refreshPushFromDB works only after onCreateView has created the adapter.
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
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MasterRecommentPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {

    private TextView emptyView;

    private ZYBaseAdapter listViewAdapter;

    private ZYListView pushListView;

    private boolean mCurrentIsEdit;

    private View mContentView;

    /**
     * Maps checked push ids to true. Entries are added or removed by changeEditStatus and
     * onItemClick, and read only by loadPushFromDB.
     */
    private Map<String,Boolean> selectMap = new HashMap<>();

    /**
     * Set to true the first time the page becomes visible and not reset anywhere in this class.
     */
    private boolean isShouldBeSendMarkMessage = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_follow_push,container,false);

        pushListView = (ZYListView) mContentView.findViewById(R.id.pushList);
        pushListView.setOnLastItemVisibleListener(this);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);

        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // The first page loads with edit mode off, starting at offset 0.
        refreshPushFromDB(false);
        return mContentView;
    }

    /**
     * Clears the adapter and loads only the first page, so pages loaded earlier are dropped. It
     * uses listViewAdapter with no null check.
     */
    public void refreshPushFromDB(boolean editStatus){
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(editStatus, 0));
        listViewAdapter.notifyDataSetChanged();
    }

    private void loadMoreItem(){
        if(listViewAdapter != null){
            // The offset is the number of rows already shown, so with 24 rows loaded the next
            // query asks for 12 pushes starting at 24. mCurrentIsEdit makes the new rows match the
            // current mode.
            listViewAdapter.addItems(loadPushFromDB(mCurrentIsEdit, listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否需要将消息置为已读
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(),"n_recommend_p_1");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected List<ZYListViewItem> loadPushFromDB(boolean editStatus,int offset) {
        // Asks for 12 pushes at a time, starting at the given offset.
        List<FishPushModel> allFishPushes = FishPushModel.allActivityRecommentPushes(12, offset);
        List<ZYListViewItem> resultItems = new ArrayList<>();
        if(allFishPushes != null){
            for (FishPushModel pushModel : allFishPushes){
                HarvestPushItem harvestPushItem = new HarvestPushItem();
                // Outside edit mode, items keep HarvestPushItem's default edit and check state.
                if(editStatus){
                    if(selectMap != null && selectMap.size() > 0){
                        String push_id = pushModel.push_id;
                        // An id that is not in the map leaves the item with its default check
                        // state.
                        if(selectMap.containsKey(push_id)){
                            harvestPushItem.setCheckStatus(selectMap.get(push_id));
                        }

                    }
                    harvestPushItem.setEditStatus(editStatus);
                }
                harvestPushItem.setPushModel(pushModel);
                resultItems.add(harvestPushItem);
            }
        }
        return resultItems;
    }

    /**
     * 设置编辑标示
     */
    public void openEditStatus() {
        changeEditStatus(true, false);
    }

    /**
     * 取消编辑标示
     */
    public void closeEditStatus() {
        changeEditStatus(false, false);
    }

    /**
     * 全选
     */
    public void openEditAndCheckAll() {
        changeEditStatus(true, true);
    }

    /**
     * 进入编辑,不全选
     */
    public void openEditAndNoCheckAll() {
        changeEditStatus(true, false);
    }


    public void deleteActivityRecomment(){
        // The adapter's own list is changed in place. The iterator's remove avoids a
        // ConcurrentModificationException during the loop.
        if(listViewAdapter != null && listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
            Iterator<ZYListViewItem> iter = listViewAdapter.getListItems().iterator();
            while (iter.hasNext()){
                ZYListViewItem harvestItem = iter.next();
                if(harvestItem instanceof HarvestPushItem){
                    HarvestPushItem pushItem =  (HarvestPushItem) harvestItem;
                    if(pushItem.isCheckStatus()){
                        String push_id = pushItem.getPushModel().push_id;
                        // A checked item with an empty push id stays both in the list and in
                        // storage.
                        if(!TextUtils.isEmpty(push_id)){
                            FishPushModel.deleteWithPushId(push_id,getActivity());
                            iter.remove();
                        }
                    }
                }
            }
            //刷新ListView
            loadMoreItem();
            // Sent only when the list was not empty, so other screens can update their unread
            // counts.
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }

    }

    /**
     * Sets edit mode on every loaded item and sets every check box to checkStatus. selectMap is
     * updated to match: check-all adds each loaded id, and any call with checkStatus false removes
     * the loaded ids. Items not yet loaded are not touched here.
     */
    private void changeEditStatus(boolean status, boolean checkStatus) {
        mCurrentIsEdit = status;
        if (listViewAdapter != null) {
            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                for (ZYListViewItem item : listViewAdapter.getListItems()) {
                    if (item instanceof HarvestPushItem) {
                        HarvestPushItem pushItem = (HarvestPushItem) item;
                        pushItem.setEditStatus(status);
                        pushItem.setCheckStatus(checkStatus);
                        String push_id = pushItem.getPushModel().push_id;
                        if(checkStatus){
                            if(selectMap != null && !selectMap.containsKey(push_id)){
                                selectMap.put(push_id,checkStatus);
                            }
                        }else{
                            if(selectMap != null && selectMap.containsKey(push_id)){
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
        // The cast assumes every row in the adapter is a HarvestPushItem.
        HarvestPushItem pushItem = (HarvestPushItem) listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(),"n_recommend_p_1_t");
        if(pushItem.isEditStatus()){
            boolean checkStatus = pushItem.isCheckStatus();
            String push_id = pushItem.getPushModel().push_id;
            // Toggles the item and keeps the map in step. An unchecked item whose id is not in the
            // map is added and becomes checked. On the next click it is checked, so the else
            // branch removes it and it becomes unchecked.
            if(selectMap != null && (!selectMap.containsKey(push_id)) && (!checkStatus)){
                selectMap.put(push_id,!checkStatus);
            }else{
                if(selectMap != null && selectMap.containsKey(push_id)){
                    selectMap.remove(push_id);
                }
            }
            pushItem.setCheckStatus(!checkStatus);
            listViewAdapter.notifyDataSetChanged();
        }else{
            FishPushModel pushModel =pushItem.getPushModel();
            String redirect_url = pushModel.redirect_url;

            if(!TextUtils.isEmpty(redirect_url)){
                PromotionURLHandler urlHandler = new PromotionURLHandler();
                urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                // URLs the handler claims are dispatched inside the app through
                // HandleOpenUrlUtils. Any other URL opens in the promotion web view.
                if(urlHandler.shouldOverrideUrlLoading(redirect_url)){
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(),urlHandler);
                }else{
                    PromotionWebViewActivity.launchActivity(getActivity(),redirect_url);
                }
            }
            // The push is marked read even when its redirect URL is empty.
            FishPushModel.markPushAsRead(pushModel.push_id,getActivity());
        }
    }

    /**
     * 当前列表的数据条数
     * @return
     */
    public int getCurrentAdapterDataCount(){
        // Returns 0 before onCreateView has created the adapter.
        return listViewAdapter != null?listViewAdapter.getCount():0;
    }

    public void makeReadPushMessage(){
        // Marks all pushes read only if this page has been shown to the user at least once.
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllActivityRecommentPushesAsRead(getActivity());
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging is paused while editing, so the checked set does not grow under the user.
        if(!mCurrentIsEdit){
            loadMoreItem();
        }
    }
}

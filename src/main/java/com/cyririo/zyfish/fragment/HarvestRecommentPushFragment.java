/*
 * Shows harvest comment pushes stored in the local database as a paged list, and lets the user
 * select and delete them. onCreateView builds the list and loads the first page. Reaching the last
 * row appends the next page of 12, using the current row count as the offset. Edit mode, switched
 * by the public open and close methods, shows check marks, and selectMap remembers the checked
 * push ids so that refreshPushFromDB(true) can restore them after a reload. Tapping a row toggles
 * its check in edit mode; otherwise it opens the post or its redirect URL and marks that push
 * read.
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

public class HarvestRecommentPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {
    private View mContentView;
    private ZYListView pushListView;
    private TextView emptyView;
    /**
     * True while edit mode is on; onLastItemVisible does no paging while it is set.
     */
    private boolean mCurrentIsEdit;

    private ZYBaseAdapter listViewAdapter;

    /**
     * Push ids of checked rows. Every put in this class stores true, so the presence of a key is
     * what marks a row as selected.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();

    /**
     * Set once the fragment has been shown to the user and never cleared here; makeReadPushMessage
     * marks everything read only when it is true.
     */
    private boolean isShouldBeSendMarkMessage = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView =  inflater.inflate(R.layout.activity_follow_push, container, false);

        pushListView = (ZYListView) mContentView.findViewById(R.id.pushList);
        pushListView.setOnLastItemVisibleListener(this);

        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);
        refreshPushFromDB(false);
        return mContentView;
    }

    /**
     * Drops every row and reloads only the first page (offset 0), so rows paged in earlier are
     * gone until the user scrolls again. With isShowCheck true, the rows come back in edit mode
     * with their checks taken from selectMap.
     */
    public void refreshPushFromDB(boolean isShowCheck){
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isShowCheck,0));
        listViewAdapter.notifyDataSetChanged();
    }

    private void loadMoreItem(){
        if(listViewAdapter != null){
            // The row count doubles as the query offset: with 24 rows shown, the next 12 are
            // requested from offset 24, and those rows are added without edit status.
            listViewAdapter.addItems(loadPushFromDB(false,listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(),"n_comment_push_0");

            // Besides the analytics event, this records that the list was seen, which
            // makeReadPushMessage later requires.
            isShouldBeSendMarkMessage = true;
        }
    }

    /**
     * 查询数据库中渔获评论推送
     * @param isShowCheck true代表显示编辑选择状态
     * @param offset 查询起始位置
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isShowCheck,int offset) {
        // The page size is fixed at 12; offset is the number of rows already in the adapter.
        List<FishPushModel> models = FishPushModel.allHarvestCommentPushes(12,offset);
        List<ZYListViewItem> items = new ArrayList<>();
        if(models != null){
            for(FishPushModel model:models){
                HarvestPushItem item = new HarvestPushItem();
                // When isShowCheck is false, neither edit nor check status is set, so the item
                // keeps its own defaults.
                if(isShowCheck){
                    if(selectMap != null && selectMap.size() > 0){
                        String push_id = model.push_id;
                        // Only ids present in the map get a check status; the others keep the
                        // item's default.
                        if(selectMap.containsKey(push_id)){
                            item.setCheckStatus(selectMap.get(push_id));
                        }
                    }
                    item.setEditStatus(isShowCheck);
                }
                item.setPushModel(model);
                items.add(item);
            }
        }
        return items;
    }

    public void openEditStatus(){
        //打开编辑状态
        changeEditStatus(true,false);
    }
    public void closeEditStatus(){
        //关闭编辑状态，同时都是未选中
        changeEditStatus(false,false);;
    }

    public void openEditAndCheckAll(){
         changeEditStatus(true,true);
    }

    public void openEditAndNoCheckAll(){
        changeEditStatus(true,false);
    }
    public void deleteHarvestComment(){
        //编辑状态下删除选中记录
        if(listViewAdapter != null && listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
            List<ZYListViewItem> listViewItems = listViewAdapter.getListItems();
            // Removing through the iterator keeps the loop valid; calling remove on the list
            // itself while iterating would throw ConcurrentModificationException.
            Iterator<ZYListViewItem> iterable = listViewItems.iterator();
            while(iterable.hasNext()){
                ZYListViewItem item = iterable.next();
                if(item instanceof HarvestPushItem){
                    HarvestPushItem thisItem = (HarvestPushItem) item;
                    if(thisItem.isCheckStatus()){
                        String push_id = thisItem.getPushModel().push_id;
                        // Checked rows without a push id are neither deleted from the database nor
                        // removed from the list.
                        if(!TextUtils.isEmpty(push_id)){
                            FishPushModel.deleteWithPushId(push_id,getActivity());
                            iterable.remove();
                        }
                    }
                }
            }
            // Refills the list after deletion. The deleted rows are already gone from the
            // database, so the remaining row count is the right offset: with 12 rows loaded and 3
            // deleted, 9 remain, and the query from offset 9 pulls the rows that followed.
            loadMoreItem();
            // Lets receivers recompute the unread count now that rows were deleted.
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }


    /**
     * 修改编辑状态
     * @param editStatus true代表打开编辑，false 编辑关闭
     * @param checkStatus true代表全选，false 非全选
     */
    private void changeEditStatus(boolean editStatus,boolean checkStatus){
        // Only rows already loaded are changed; rows paged in later come from loadPushFromDB with
        // isShowCheck false.
        mCurrentIsEdit = editStatus;
        if(listViewAdapter != null){
            if(listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
                List<ZYListViewItem> listViewItems = listViewAdapter.getListItems();
                for(ZYListViewItem item:listViewItems){
                    if(item instanceof HarvestPushItem){
                        HarvestPushItem thisItem = (HarvestPushItem) item;
                        thisItem.setEditStatus(editStatus);
                        thisItem.setCheckStatus(checkStatus);
                        String push_id = thisItem.getPushModel().push_id;
                        // Select all adds every loaded id to selectMap, and clearing removes them;
                        // ids of rows that are not loaded are left as they were.
                        if(checkStatus){
                            //新增数据
                            if(selectMap != null && !selectMap.containsKey(push_id)){
                                selectMap.put(push_id,checkStatus);
                            }
                        }else {
                            //删除数据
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter row is a HarvestPushItem, which holds while rows come
        // only from loadPushFromDB.
        HarvestPushItem item = (HarvestPushItem) listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(),"n_comment_push_0_t");
        if(item.isEditStatus()){
            /**更改状态**/
            boolean check = item.isCheckStatus();
            String push_id = item.getPushModel().push_id;
            // Toggle example: an unchecked row whose id is not in the map is added with true and
            // then shown checked; tapping it again finds the id, removes it, and unchecks the row.
            if(selectMap != null && !selectMap.containsKey(push_id) && !check){
                selectMap.put(push_id,!check);
            }else if(selectMap != null && selectMap.containsKey(push_id)){
                selectMap.remove(push_id);
            }

            item.setCheckStatus(!check);
            listViewAdapter.notifyDataSetChanged();
        }else {
            /**进入详情**/
            FishPushModel pushModel = item.getPushModel();
            String post_id = pushModel.post_id;
            String redirectURL = pushModel.redirect_url;
            // With no redirect URL, the post detail screen for post_id is opened directly.
            if(TextUtils.isEmpty(redirectURL)){
                HarvestDetailFragmentActivity.launchActivity(getActivity(), post_id);
            }else {
                PromotionURLHandler handler = new PromotionURLHandler();
                handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

                if(handler.shouldOverrideUrlLoading(redirectURL)){
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), handler);
                }else {
                    HarvestDetailFragmentActivity.launchActivity(getActivity(), post_id);
                }
            }
            //置为已读

            FishPushModel.markPushAsRead(pushModel.push_id, getActivity());
        }

    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null){
            return listViewAdapter.getCount();
        }else {
            return 0;
        }
    }

    /**
     * Marks every harvest comment push read, but only once the fragment has become visible at
     * least once; before that it does nothing.
     */
    public void makeReadPushMessage(){
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllHarvestCommentPushesAsRead(getActivity());
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging is held off in edit mode, so the set of rows the user is selecting from stays
        // fixed.
        if(!mCurrentIsEdit){
            loadMoreItem();
        }
    }
}

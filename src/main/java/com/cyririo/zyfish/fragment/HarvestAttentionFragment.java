/*
 * Shows master-comment pushes read through FishPushModel in a ZYListView, loading 12 at a time and
 * appending the next page when the last row becomes visible. A host drives edit mode through the
 * public methods: it can turn editing on or off, check or uncheck all rows, and delete the checked
 * rows. selectMap keeps the ids of checked pushes so that rows rebuilt from the database in edit
 * mode keep their checks. Outside edit mode a tap opens the push target and marks that push read.
 * refreshPushFromDB uses the adapter without a null check, so it needs onCreateView to have run
 * first.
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

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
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

public class HarvestAttentionFragment extends Fragment  implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {

    private View mContentView;

    private ZYListView pushListView;
    private TextView emptyView;
    private ZYBaseAdapter listViewAdapter;
    /**
     * True while edit mode is on; onLastItemVisible reads it to stop paging, because loadMoreItem
     * always builds rows in non-edit state.
     */
    private boolean mCurrentIsEdit;
    /**
     * Maps push id to checked; only true is ever stored and ids are removed on uncheck, so the
     * presence of a key is what marks a push as checked.
     */
    private Map<String,Boolean> selectMap = new HashMap<String, Boolean>();
    /**
     * Set the first time the page is shown to the user and never cleared here; makeReadPushMessage
     * does nothing until it is set.
     */
    private boolean isShouldBeSendMarkMessage = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_follow_push,container,false);
        pushListView = (ZYListView) mContentView.findViewById(R.id.pushList);
        pushListView.setOnLastItemVisibleListener(this);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        // The list shows emptyView whenever the adapter has no rows, including when a database
        // read returns nothing.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // The first page is loaded at once, outside edit mode.
        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * Replaces every row with the first page (offset 0), so extra pages loaded earlier are
     * dropped; with true, rows are built in edit mode and take their checks from selectMap.
     */
    public void refreshPushFromDB(boolean isCurrentEdit){
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isCurrentEdit,0));
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the current row count as the offset: with 12 rows shown, pushes are read from offset 12
     * and appended.
     */
    private void loadMoreItem(){
        if(listViewAdapter != null){
            listViewAdapter.addItems(loadPushFromDB(false, listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "n_comment_push_1");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected List<ZYListViewItem> loadPushFromDB(boolean editStatus, int offset){

        // Page size shared by the first load and by every later page.
        final int defaultCount = 12;
        List<FishPushModel> fishPushModels = FishPushModel.allMasterCommentPushes(defaultCount, offset);
        List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();
        // A null result yields an empty list, so the adapter gains no rows.
        if(fishPushModels != null){
            for(FishPushModel fishPushModel:fishPushModels){
                HarvestPushItem harvestPushItem = new HarvestPushItem();
                // Check states are restored only in edit mode; an id missing from selectMap leaves
                // the item's default check state.
                if(editStatus){
                    if(selectMap != null && selectMap.size() > 0){
                        String push_id = fishPushModel.push_id;
                        if(selectMap.containsKey(push_id)){
                            harvestPushItem.setCheckStatus(selectMap.get(push_id));
                        }
                    }
                    harvestPushItem.setEditStatus(editStatus);
                }
                harvestPushItem.setPushModel(fishPushModel);
                listViewItems.add(harvestPushItem);
            }
        }
        return listViewItems;

    }

    /**
     * Same call as openEditAndNoCheckAll: edit mode on, every loaded row unchecked and its id
     * removed from selectMap.
     */
    public void openEditStatus(){
        changeEditStatus(true,false);
    }

    /**
     * Leaving edit mode also clears the checks and selectMap entries of the loaded rows.
     */
    public void closeEditStatus(){
        changeEditStatus(false,false);
    }

    public void openEditAndCheckAll(){
        changeEditStatus(true,true);
    }

    public void openEditAndNoCheckAll(){
        changeEditStatus(true,false);
    }


    /**
     * Each checked row whose push has a from_user account is deleted through
     * deleteMasterWithUserName and dropped from the list; checked rows without from_user stay.
     * Then the list is reloaded from page one outside edit mode, and an unread-count broadcast is
     * sent. With no rows, nothing happens.
     */
    public void deleteMasterComment(){
        if(listViewAdapter != null && listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
            Iterator<ZYListViewItem> itemIterator = listViewAdapter.getListItems().iterator();
            while (itemIterator.hasNext()){
                ZYListViewItem listViewItem = itemIterator.next();
                if(listViewItem instanceof HarvestPushItem){
                    HarvestPushItem harvestPushItem = (HarvestPushItem) listViewItem;
                    if( harvestPushItem.isCheckStatus()){
                        AccountModel masterAccount = harvestPushItem.getPushModel().from_user;
                        if(masterAccount != null){
                            FishPushModel.deleteMasterWithUserName(masterAccount, getActivity());
                            // Rows are removed through the iterator rather than the list, so the
                            // walk can go on over the same list.
                            itemIterator.remove();
                        }
                    }
                }
            }
            // The reload replaces the row list anyway and pulls the remaining pushes back from the
            // database from offset 0.
            refreshPushFromDB(false);
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }


    /**
     * Sets the edit flag and rewrites the edit and check state of each loaded row; with isCheckAll
     * true each row's id is added to selectMap, and with false it is removed. Ids of rows not yet
     * paged in are left as they are.
     */
    private void changeEditStatus(boolean isEdit, boolean isCheckAll){
        mCurrentIsEdit = isEdit;
        if(listViewAdapter != null){
            if(listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
                Iterator<ZYListViewItem> listViewItemIterator = listViewAdapter.getListItems().iterator();
                while (listViewItemIterator.hasNext()){
                    ZYListViewItem listViewItem = listViewItemIterator.next();
                    if(listViewItem instanceof HarvestPushItem){
                        HarvestPushItem harvestPushItem = (HarvestPushItem) listViewItem;
                        harvestPushItem.setEditStatus(isEdit);
                        harvestPushItem.setCheckStatus(isCheckAll);
                        String pushId = harvestPushItem.getPushModel().push_id;
                        if(isCheckAll){
                            if(selectMap != null && !selectMap.containsKey(pushId)){
                                selectMap.put(pushId,isCheckAll);
                            }
                        }else{
                            if(selectMap != null && selectMap.containsKey(pushId)){
                                selectMap.remove(pushId);
                            }
                        }
                    }
                }
            }
            // Runs even when there are no rows, so the list redraws in every case.
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast holds because loadPushFromDB fills the adapter only with HarvestPushItem rows.
        HarvestPushItem harvestPushItem = (HarvestPushItem)listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(), "n_comment_push_1_t");

        if(harvestPushItem.isEditStatus()){
            boolean checkStatus = harvestPushItem.isCheckStatus();
            String pushId = harvestPushItem.getPushModel().push_id;
            // Toggle trace: an unchecked row whose id is not in the map gets id→true and becomes
            // checked; tapping it again finds it checked, takes the else branch, removes the id
            // and unchecks it.
            if(selectMap != null && !selectMap.containsKey(pushId) && !checkStatus){
                selectMap.put(pushId, !checkStatus);
            }else{
                if(selectMap != null && selectMap.containsKey(pushId)){
                    selectMap.remove(pushId);
                }
            }
            harvestPushItem.setCheckStatus(!checkStatus);
            listViewAdapter.notifyDataSetChanged();
        }else{
            FishPushModel fishPushModel = harvestPushItem.getPushModel();
            String activity_id = fishPushModel.post_id;
            String redirectUrl = fishPushModel.redirect_url;

            // With no redirect_url, the page opened in PromotionWebViewActivity is
            // Consts.SERVER_ACTIVITY_DETAIL_URL followed by post_id.
            if (TextUtils.isEmpty(redirectUrl)){
                String activityDetailUrl = Consts.SERVER_ACTIVITY_DETAIL_URL + activity_id;
                PromotionWebViewActivity.launchActivity(getActivity(), activityDetailUrl);
            }else{
                PromotionURLHandler urlHandler = new PromotionURLHandler();
                urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                boolean b = urlHandler.shouldOverrideUrlLoading(redirectUrl);
                if (b){
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
                }else{
                    PromotionWebViewActivity.launchActivity(getActivity(), redirectUrl);
                }
            }
            // The push is marked read after either navigation path has been started.
            FishPushModel.markPushAsRead(fishPushModel.push_id, getActivity());

        }

    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null){
            return listViewAdapter.getCount();
        }
        return 0;
    }

    /**
     * Marks every master-comment push read, but only if the page has been visible at least once.
     */
    public void makeReadPushMessage(){
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllMasterCommentPushesAsRead(getActivity());
        }


    }


    @Override
    public void onLastItemVisible() {
        // Paging is off in edit mode, since appended rows would arrive without edit state beside
        // checkable ones.
        if(!mCurrentIsEdit){
            loadMoreItem();
        }

    }
}

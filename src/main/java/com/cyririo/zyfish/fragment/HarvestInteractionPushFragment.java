/*
 * Lists tools-comment pushes from FishPushModel in a ZYListView, 12 per page, and appends the next
 * page when the last row scrolls into view while edit mode is off. A host toggles edit mode,
 * checks or unchecks every loaded row, and deletes the checked ones by push id; selectMap records
 * the checked ids so that rows rebuilt in edit mode keep their checks. A tap outside edit mode
 * opens the push's target page or URL and marks the push read. The adapter is created in
 * onCreateView, and refreshPushFromDB dereferences it directly, so it must not be called earlier.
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

public class HarvestInteractionPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {
    private View mContentView;
    private ZYListView pushListView;
    private TextView emptyView;
    private ZYBaseAdapter listViewAdapter;

    /**
     * Read by onLastItemVisible to block paging during editing, because loadMoreItem never builds
     * rows in edit state.
     */
    private boolean mCurrentIsEdit;

    /**
     * Holds only checked push ids, each mapped to true; unchecking removes the key instead of
     * storing false.
     */
    private Map<String,Boolean> selectMap = new HashMap<String, Boolean>();

    /**
     * Turned on when the page first becomes visible and left on; gates makeReadPushMessage.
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
        // The list switches to emptyView while the adapter holds no rows.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // The first page loads right away, not in edit mode.
        refreshPushFromDB(false);
        return mContentView;
    }

    /**
     * Clears the rows and loads the first page from offset 0, dropping later pages; with isEdit
     * true, checks are taken from selectMap.
     */
    public void refreshPushFromDB(boolean isEdit){
        listViewAdapter.removeAllItems();

        listViewAdapter.addItems(loadPushFromDB(isEdit,0));

        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * The offset is the number of rows already shown: after a 12-row first page the next read
     * starts at offset 12.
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

        if (isVisibleToUser){
            // Logs a Umeng event on every transition to visible.
            MobclickAgent.onEvent(getActivity(), "n_comment_push_2");

            isShouldBeSendMarkMessage = true;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected List<ZYListViewItem> loadPushFromDB(boolean editStatus ,int offset){
        // Page size for both the initial load and each appended page.
        final int defaultCount = 12;
        List<FishPushModel> fishPushModels = FishPushModel.allToolsCommentPushes(defaultCount, offset);
        List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();
        // A null read adds nothing, leaving the row count and so the next offset unchanged.
        if(fishPushModels != null){
            for(FishPushModel fishPushModel:fishPushModels){

                HarvestPushItem harvestPushItem = new HarvestPushItem();

                // Outside edit mode no check state is restored; in edit mode an id absent from
                // selectMap keeps the item's default.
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
     * Identical to openEditAndNoCheckAll: enter edit mode with every loaded row unchecked.
     */
    public void openEditStatus(){
        changeEditStatus(true, false);
    }

    /**
     * Closing edit mode also unchecks the loaded rows and removes their ids from selectMap.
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
     * Each checked row with a non-empty push_id is deleted from the database through
     * deleteWithPushId and removed from the list; checked rows with an empty id stay. An
     * unread-count broadcast follows. With no rows, nothing happens.
     */
    public void deleteToolsComment(){
        if(listViewAdapter != null && listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
            Iterator<ZYListViewItem> itemIterator = listViewAdapter.getListItems().iterator();
            while (itemIterator.hasNext()){
                ZYListViewItem listViewItem = itemIterator.next();
                if(listViewItem instanceof HarvestPushItem){
                    HarvestPushItem harvestPushItem = (HarvestPushItem) listViewItem;
                    if( harvestPushItem.isCheckStatus()){
                        String pushId = harvestPushItem.getPushModel().push_id;
                        if(!TextUtils.isEmpty(pushId)){
                            FishPushModel.deleteWithPushId(pushId, getActivity());
                            // Removing through the iterator lets rows be dropped during the walk
                            // over the adapter's list.
                            itemIterator.remove();
                        }
                    }
                }
            }
            // Rather than reloading, this appends from offset = remaining rows: 12 rows with 3
            // deleted leaves 9, so up to 12 pushes are read from offset 9, continuing after the
            // rows still shown. Rows already shown keep their edit state, while appended rows
            // arrive in non-edit state.
            loadMoreItem();
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }

    /**
     * Stores the edit flag and sets every loaded row's edit and check state to the arguments;
     * selectMap gains each row's id when isCheckAll is true and loses it otherwise. Rows not yet
     * loaded are untouched.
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
            // Called even when no rows exist, so the view always redraws.
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every row comes from loadPushFromDB as a HarvestPushItem, so the cast holds.
        HarvestPushItem harvestPushItem = (HarvestPushItem)listViewAdapter.getItem(position);

        MobclickAgent.onEvent(getActivity(), "n_comment_push_2_t");

        if(harvestPushItem.isEditStatus()){
            boolean checkStatus = harvestPushItem.isCheckStatus();
            String pushId = harvestPushItem.getPushModel().push_id;
            // Trace: tapping an unchecked row with no map entry stores id→true and checks it; a
            // second tap sees it checked, removes the id and unchecks it.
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

            // With no redirect_url, the detail URL is Consts.SERVER_ACTIVITY_DETAIL_URL plus
            // post_id, opened in PromotionWebViewActivity.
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
            // Marked read after either branch has started navigation.
            FishPushModel.markPushAsRead(fishPushModel.push_id, getActivity());

        }

    }

    /**
     * Returns 0 until onCreateView has built the adapter.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null){
            return listViewAdapter.getCount();
        }
        return 0;
    }

    /**
     * Marks all tools-comment pushes read, and only once the page has been shown at least once.
     */
    public void makeReadPushMessage(){
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllToolsCommentPushesAsRead(getActivity());
        }

    }

    @Override
    public void onLastItemVisible() {
        // No paging while editing, so new rows never appear without checkboxes beside rows that
        // have them.
        if(!mCurrentIsEdit){
            loadMoreItem();
        }
    }
}

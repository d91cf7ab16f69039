/*
 * Lists stored push messages from FishPushModel.allToolsAttetionPushes in pages of 12, with an
 * edit mode for checking and deleting them. onCreateView builds the list and loads the first page,
 * and each time the last row becomes visible the next page is appended, unless edit mode is on.
 * selectMap holds the checked push ids so that an edit-mode reload can restore check marks, and
 * changeEditStatus and onItemClick keep it in step with each row. Tapping a row outside edit mode
 * opens a detail page or its redirect URL and marks that push read, while makeReadPushMessage
 * marks them all read once the tab has been shown.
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

/**
 * 活动推送消息
 */
public class ActivityInteractionPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {

    private View mContentView;
    private ZYListView pushListView;
    private ZYBaseAdapter listViewAdapter;
    private TextView emptyView;
    private boolean mCurrentIsEdit;
    /**
     * Checked push ids keyed by push_id, with every stored value true. changeEditStatus and
     * onItemClick add and remove entries, and loadPushFromDB reads them only when it reloads in
     * edit mode.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    /**
     * Set the first time the fragment is shown to the user and never cleared here, so
     * makeReadPushMessage does nothing for a tab that was never seen.
     */
    private boolean isShouldBeSendMarkMessage = false;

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
        // Loads the first page at offset 0 with edit mode off.
        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * Appends the next page, using the number of rows already shown as the offset: with 12 rows
     * shown, the query starts at 12. New rows are built with edit mode off.
     */
    private void loadMoreItem(){
        if(listViewAdapter != null){
            listViewAdapter.addItems(loadPushFromDB(false,listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces every row with the first page. Passing true builds the rows as editable and
     * restores their check marks from selectMap.
     */
    public void refreshPushFromDB(boolean isOpenEdit) {
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isOpenEdit,0));
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(),"n_follow_push_2");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps up to 12 pushes, starting at offset, in HarvestPushItem rows. Only when isOpenEdit is
     * true does a row get edit status and a check mark taken from selectMap. Otherwise the row
     * keeps the HarvestPushItem defaults. A null query result gives an empty list.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isOpenEdit,int offset){
        List<FishPushModel> loadData = FishPushModel.allToolsAttetionPushes(12,offset);
        List<ZYListViewItem> listItems = new ArrayList<>();
        if(loadData != null) {
            for (FishPushModel data : loadData) {
                HarvestPushItem item = new HarvestPushItem();
                if(isOpenEdit) {
                    if(selectMap != null && selectMap.size()>0){
                        String pushId = data.push_id;
                        if(selectMap.containsKey(pushId)){
                            item.setCheckStatus(selectMap.get(pushId));
                        }
                    }
                    item.setEditStatus(isOpenEdit);
                }
                item.setPushModel(data);
                listItems.add(item);
            }
        }
        return listItems;
    }

    public void openEditStatus(){
        changeEditStatus(true,false);
    }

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
     * Deletes each checked row from the database and removes it from the adapter's list through
     * the iterator, which avoids a ConcurrentModificationException. A row with an empty push_id is
     * left in place. The next page is then appended at the reduced count to fill the gap, and an
     * unread-count broadcast is sent. If the list is empty, nothing happens.
     */
    public void deleteToolsAttetion() {
        if(listViewAdapter != null && listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
            for(Iterator<ZYListViewItem> it = listViewAdapter.getListItems().iterator(); it.hasNext();){
                ZYListViewItem item = it.next();
                if(item instanceof HarvestPushItem){
                    HarvestPushItem harvestPushItem = (HarvestPushItem) item;
                    if(harvestPushItem.isCheckStatus()){
                        String postId = harvestPushItem.getPushModel().push_id;
                        if (!TextUtils.isEmpty(postId)) {
                            FishPushModel.deleteWithPushId(postId, getActivity());
                            it.remove();
                        }
                    }
                }
            }
            loadMoreItem();
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }

    /**
     * Gives every loaded row the same edit and check state and mirrors it in selectMap: checking
     * adds each row's push_id and unchecking removes it. mCurrentIsEdit is set even when the
     * adapter is null, and it stops paging while edit mode is on.
     */
    private void changeEditStatus(boolean isOpenEdit,boolean isChecked){
        mCurrentIsEdit = isOpenEdit;
        if(listViewAdapter != null){
            if(listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0){
                for (ZYListViewItem item : listViewAdapter.getListItems()) {
                    if(item instanceof HarvestPushItem){
                        HarvestPushItem harvestPushItem = (HarvestPushItem) item;
                        harvestPushItem.setEditStatus(isOpenEdit);
                        harvestPushItem.setCheckStatus(isChecked);
                        String pushId = harvestPushItem.getPushModel().push_id;
                        if(isChecked) {
                            if(selectMap != null && !selectMap.containsKey(pushId)) {
                                selectMap.put(pushId, isChecked);
                            }
                        }else {
                            if(selectMap != null && selectMap.containsKey(pushId)){
                                selectMap.remove(pushId);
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
        // The cast holds because loadPushFromDB creates only HarvestPushItem rows.
        HarvestPushItem item = (HarvestPushItem)listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(),"n_follow_push_2_t");
        // In edit mode a tap toggles the check mark. An unchecked row whose id is not in selectMap
        // is added to it, and in any other case its id is removed.
        if(item.isEditStatus()){
            boolean isCheckStatus = item.isCheckStatus();
            String pushId = item.getPushModel().push_id;
            if(selectMap != null && !selectMap.containsKey(pushId) && !isCheckStatus){
                selectMap.put(pushId, !isCheckStatus);
            }else {
                if(selectMap != null && selectMap.containsKey(pushId)){
                    selectMap.remove(pushId);
                }
            }
            item.setCheckStatus(!isCheckStatus);
            listViewAdapter.notifyDataSetChanged();
        }else {
            FishPushModel model = item.getPushModel();
            String postId = model.post_id;
            String redirectUrl = model.redirect_url;

            // With no redirect URL, the activity detail page is opened at
            // Consts.SERVER_ACTIVITY_DETAIL_URL followed by post_id.
            if(TextUtils.isEmpty(redirectUrl)){
                String detail_url = Consts.SERVER_ACTIVITY_DETAIL_URL + postId;
                PromotionWebViewActivity.launchActivity(getActivity(), detail_url);
            } else {
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

                // If the handler takes the URL because it matches the exec prefix set above,
                // HandleOpenUrlUtils acts on it. Otherwise the URL is loaded in the promotion web
                // view.
                if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                } else {
                    PromotionWebViewActivity.launchActivity(getActivity(), redirectUrl);
                }
            }
            // The push is marked read after either kind of navigation.
            FishPushModel.markPushAsRead(model.push_id, getActivity());
        }
    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null)
        return listViewAdapter.getCount();
        return 0;
    }

    /**
     * Marks all of this list's pushes read, but only if the fragment has been visible at least
     * once.
     */
    public void makeReadPushMessage(){
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllToolsAttetionPushesAsRead(getActivity());
        }
    }

    @Override
    public void onLastItemVisible() {
        // While edit mode is on, reaching the end loads nothing.
        if(!mCurrentIsEdit){
            loadMoreItem();
        }
    }
}

/*
 * Shows the tool-attention push records stored in the local database as a list, and lets the host
 * switch the list into an edit mode with per-row check marks. Checked push_ids are tracked in
 * selectMap so a reload in edit mode can restore them. deleteEquipment removes checked rows from
 * both the database and the adapter. Outside edit mode, a tap opens the push's redirect URL and
 * marks that push read. Once the tab has been visible, onDestroy marks all of these pushes read.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestPushItem;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EquipmentAttetionPushFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View mContentView;
    private ListView pushListView;
    private TextView emptyView;
    private ZYBaseAdapter listViewAdapter;
    /**
     * Keyed by push_id. Every value stored is true, and unchecking removes the key rather than
     * storing false.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>();
    /**
     * Set whenever the fragment becomes visible to the user and never reset, so leaving the tab
     * still triggers the mark-all-read step on destroy.
     */
    private boolean isShouldBeSendMarkMessage = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_follow_push, container, false);
        pushListView = (ListView) mContentView.findViewById(R.id.pushList);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        // The ListView swaps in this view by itself whenever the adapter holds no rows.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // Must run after the adapter is created, since refreshPushFromDB dereferences
        // listViewAdapter.
        refreshPushFromDB(false);
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "tool_push_guanzhu");
            isShouldBeSendMarkMessage = true;
        }
    }

    /**
     * Replaces every row with a fresh database read; isEdit decides whether rows come back in edit
     * mode with restored checks.
     */
    public void refreshPushFromDB(boolean isEdit){
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit));
        listViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllToolsAttetionPushesAsRead(getActivity());
        }
        super.onDestroy();
    }

    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit) {

        // A null result from the model is treated like an empty one and yields an empty list.
        List<FishPushModel> followPushList = FishPushModel.allToolsAttetionPushes(12, 0);
        List<ZYListViewItem> basePushItemList = new ArrayList<ZYListViewItem>();
        if (followPushList != null) {
            for (FishPushModel pushModel : followPushList) {
                HarvestPushItem pushItem = new HarvestPushItem();
                // In edit mode a row's check state comes from selectMap when its push_id is
                // present; otherwise the item keeps its default. Outside edit mode neither flag is
                // set.
                if(isEdit){
                    if(selectMap != null && selectMap.size() > 0){
                        String pushId = pushModel.push_id;
                        if(selectMap.containsKey(pushId)){
                            boolean status = selectMap.get(pushId);
                            pushItem.setCheckStatus(status);
                        }
                    }
                    pushItem.setEditStatus(isEdit);
                }
                pushItem.setPushModel(pushModel);
                basePushItemList.add(pushItem);
            }
        }
        return basePushItemList;
    }

    public void openEditStatus(){
        changeEditStatus(true, false);
    }

    public void closeEditStatus(){
        changeEditStatus(false, false);
    }

    public void openEditAndCheckAll(){
        changeEditStatus(true,true);
    }

    public void openEditAndNoCheckAll(){
        changeEditStatus(true,false);
    }

    public void deleteEquipment(){
        if(listViewAdapter != null){
            if(listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0 ){
                // An explicit Iterator is used so rows can be removed while traversing. Only
                // checked rows with a non-empty push_id are deleted, first from the database and
                // then from the adapter.
                Iterator<ZYListViewItem> iterator = listViewAdapter.getListItems().iterator();
                while (iterator.hasNext()){
                    ZYListViewItem viewItem = iterator.next();
                    if(viewItem != null && viewItem instanceof HarvestPushItem){
                        HarvestPushItem item = (HarvestPushItem) viewItem;
                        boolean isCheckedStatus = item.isCheckStatus();
                        if(isCheckedStatus){
                            String pushId = item.getPushModel().push_id;
                            if(!TextUtils.isEmpty(pushId)){
                                FishPushModel.deleteWithPushId(pushId, getActivity());
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            // Called even when nothing was removed, and even when the list was empty.
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every push row to the same edit and check flags and keeps selectMap in step. Check-all
     * adds every id, and anything else removes them, so openEditStatus and openEditAndNoCheckAll
     * both leave all rows unchecked. closeEditStatus also clears the selections.
     */
    private void changeEditStatus(boolean isEdit ,boolean isCheckAll){
        if(listViewAdapter != null){
            if(listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0 ){
                List<ZYListViewItem> viewItemList = listViewAdapter.getListItems();
                for(ZYListViewItem viewItem : viewItemList){
                    if(viewItem != null && viewItem instanceof HarvestPushItem){
                        HarvestPushItem item = (HarvestPushItem) viewItem;
                        item.setEditStatus(isEdit);
                        item.setCheckStatus(isCheckAll);
                        String pushId = item.getPushModel().push_id;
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
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes every adapter row is a HarvestPushItem, which holds as long as only
        // loadPushFromDB fills the adapter.
        HarvestPushItem item = (HarvestPushItem) listViewAdapter.getItem(position);
        boolean isEdit = item.isEditStatus();
        MobclickAgent.onEvent(getActivity(), "tool_p_f_t");
        if(isEdit){
            boolean isChecked = item.isCheckStatus();
            String pushId = item.getPushModel().push_id;
            // Example in edit mode: tapping unchecked row A that is not in the map stores A→true
            // and checks it. Tapping A again finds the key, removes it and unchecks. A checked row
            // that is absent from the map is only unchecked.
            if(selectMap != null && !selectMap.containsKey(pushId)){
                if (!isChecked) {
                    selectMap.put(pushId,!isChecked);
                }
            }else{
                if(selectMap != null && selectMap.containsKey(pushId)){
                    selectMap.remove(pushId);
                }
            }
            item.setCheckStatus(!isChecked);
            listViewAdapter.notifyDataSetChanged();
        }else{
            FishPushModel pushModel = item.getPushModel();
            String postId = pushModel.post_id;
            String redirectUrl = pushModel.redirect_url;
            PromotionURLHandler handler = new PromotionURLHandler();
            // URLs the handler recognises under the app's exec prefix are dispatched through
            // HandleOpenUrlUtils; every other URL opens in the promotion web view.
            handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (handler.shouldOverrideUrlLoading(redirectUrl)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), handler);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(),redirectUrl);
            }

            // Marked read after either navigation path.
            FishPushModel.markPushAsRead(pushModel.push_id,getActivity());
        }
    }

    /**
     * Returns 0 before the view is created, when no adapter exists yet.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null){
            return listViewAdapter.getCount();
        }
        return 0;
    }

}

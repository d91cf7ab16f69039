/*
 * Same paged, editable push list as the interaction tab, but its rows come from
 * FishPushModel.allHarvestAttetionPushes. onCreateView wires the list and loads 12 rows, and
 * scrolling to the last row appends 12 more while not editing. selectMap keeps the checked push
 * ids across edit-mode reloads, and the edit helpers and row taps keep it current. A tap outside
 * edit mode opens the harvest detail screen, or a URL the promotion handler accepts, and marks the
 * push read. Marking all read waits until the tab has been shown.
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

/**
 * 活动推荐推送
 */
public class ActivityRecommentPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {

    private View mContentView;
    private ZYListView pushListView;
    private ZYBaseAdapter listViewAdapter;
    private TextView emptyView;
    /**
     * Push ids the user has checked, each mapped to true. An edit-mode reload reads them back to
     * restore check marks.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    /**
     * Becomes true on the first visible hint and stays true, which lets makeReadPushMessage run.
     */
    private boolean isShouldBeSendMarkMessage = false;
    private boolean mCurrentIsEdit;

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
        // First page, offset 0, not editable.
        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * Empties the adapter, then reloads from offset 0. With isOpenEdit true, rows come back
     * editable and keep the check marks recorded in selectMap.
     */
    public void refreshPushFromDB(boolean isOpenEdit) {
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isOpenEdit,0));
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * The offset is the adapter's current count, so 24 shown rows fetch rows 24 to 35. Rows are
     * always added non-editable.
     */
    private void loadMoreItem(){
        if(listViewAdapter != null){
            listViewAdapter.addItems(loadPushFromDB(false,listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(),"n_follow_push_0");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one HarvestPushItem per stored push, at most 12 starting at offset. Edit status and
     * any saved check mark are applied only in edit mode. A null query result gives no rows.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isOpenEdit,int offset){
        List<FishPushModel> loadData = FishPushModel.allHarvestAttetionPushes(12,offset);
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
     * Removes the checked rows from both the database and the list, skipping any row whose push_id
     * is empty. It then tops the list up with the next page and broadcasts the changed unread
     * count. An empty list leaves everything untouched.
     */
    public void deleteHarvestAttetion() {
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
     * Sets edit mode, which also gates paging, and sets one check state on every row. Checked ids
     * are added to selectMap and unchecked ones are removed.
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
        HarvestPushItem item = (HarvestPushItem)listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(),"n_follow_push_0_t");
        // Toggles the tapped row. Its id enters selectMap only if it was unchecked and absent, and
        // is removed otherwise.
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

            // With no redirect URL, the harvest detail screen opens for post_id.
            if(TextUtils.isEmpty(redirectUrl)){
                HarvestDetailFragmentActivity.launchActivity(getActivity(), postId);
            } else {
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

                // The redirect is used only when the handler accepts it. Otherwise the redirect
                // URL is ignored and the harvest detail screen opens for post_id.
                if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                } else {
                    HarvestDetailFragmentActivity.launchActivity(getActivity(), postId);
                }
            }
            // Marks this single push read whichever screen was opened.
            FishPushModel.markPushAsRead(model.push_id, getActivity());
        }
    }

    /**
     * Gives 0 until the adapter exists.
     */
    public int getCurrentAdapterDataCount(){
        if(listViewAdapter != null)
            return listViewAdapter.getCount();
        return 0;
    }

    /**
     * Marks every harvest push read, but does nothing if the tab was never shown.
     */
    public void makeReadPushMessage(){
        if(isShouldBeSendMarkMessage){
            FishPushModel.markAllHarvestAttetionPushesAsRead(getActivity());
        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging is skipped in edit mode.
        if(!mCurrentIsEdit){
            loadMoreItem();
        }
    }
}

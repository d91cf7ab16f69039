/*
 * Shows the master recommendation pushes stored in the local database as a paged list of up to
 * twelve rows per query, with an edit mode for checking and deleting rows. onCreateView builds the
 * list and loads the first page, and reaching the last row appends the next page unless edit mode
 * is on. The edit-mode entry points all go through changeEditStatus, which updates every row and
 * keeps selectMap, keyed by push_id, in step with the checked rows. Tapping a row either toggles
 * its check or opens its redirect URL and marks the push read.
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

public class MasterHaohuoPushFragment extends Fragment implements AdapterView.OnItemClickListener,ZYListView.OnLastItemVisibleListener {
    private View mContentView;
    private ZYListView pushListView;
    /**
     * Holds the shown rows, and its row count is the offset for the next page. It stays null until
     * onCreateView runs, which is why most methods check it first.
     */
    private ZYBaseAdapter listViewAdapter;
    //空view:如果界面上没有显示数据，就显示这个view
    private TextView emptyView;
    //是否处于编辑状态
    private boolean mCurrentIsEdit;
    //存放选中item状态的集合
    private Map<String,Boolean> selectMap = new HashMap<String, Boolean>();
    //是否应该将此页面的推送消息标记为已读
    private boolean isShouldBeSendMarkMessage = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView  = inflater.inflate(R.layout.activity_follow_push, container, false);
        pushListView = (ZYListView) mContentView.findViewById(R.id.pushList);
        pushListView.setOnLastItemVisibleListener(this);
        emptyView = (TextView)mContentView.findViewById(R.id.empty_view);

        // With an empty view set, the ListView shows emptyView in place of the list whenever the
        // adapter reports no rows.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);

        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // The first page is built outside edit mode, so its rows get no edit or check status set
        // here.
        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * Clears every row and reloads the first page from offset 0, built in edit mode only if isEdit
     * is true. It uses listViewAdapter with no null check, so it must only be called after
     * onCreateView.
     */
    public void refreshPushFromDB(boolean isEdit) {

        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit, 0));
        listViewAdapter.notifyDataSetChanged();
    }

    private void loadMoreItem() {
        if (listViewAdapter != null) {
            // The current row count is the offset, so after 12 rows the next query starts at 12.
            // Items loaded here follow the current edit mode given by mCurrentIsEdit.
            listViewAdapter.addItems(loadPushFromDB(mCurrentIsEdit, listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only a true hint logs the analytics event and sets the mark-as-read flag. A false hint
        // leaves the flag as it is, so once the page has been visible, makeReadPushMessage acts.
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "n_recommend_p_0");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit, int offset) {
        // Asks for at most 12 rows starting at offset. A null result gives an empty list, so
        // callers can append the result without checking it.
        List<FishPushModel> allPushs = FishPushModel.allHaohuoRecommentPushes(12, offset);

        List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();
        if (allPushs != null) {
            for (FishPushModel fishPushModel : allPushs) {
                HarvestPushItem item = new HarvestPushItem();
                //判断是否是编辑状态
                if (isEdit) {
                    // A row gets back its checked state only when selectMap holds its push_id.
                    // With selectMap {a:true}, row a comes back checked, while row b keeps the
                    // item's default check state.
                    if (selectMap != null && selectMap.size() > 0) {
                        String key = fishPushModel.push_id;
                        if (selectMap.containsKey(key)) {
                            item.setCheckStatus(selectMap.get(key));
                        }
                    }
                    // Edit status is only set in edit mode, so rows built with isEdit false keep
                    // the item's default.
                    item.setEditStatus(isEdit);
                }
                item.setPushModel(fishPushModel);
                listViewItems.add(item);
            }
        }
        return listViewItems;
    }
    public void openEditStatus(){
        //开启编辑状态，此时hearvestPushItem布局发生改变，hearbestPushItem会加载复选框checkbox和编辑item布局
        //由于初始状态默认都未选中，所以将checkbox的状态也置为未选中，将所有选中item的map集合置为默认值（）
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
     * Deletes every checked row with a non-empty push_id from the database and drops it from the
     * adapter's list through the iterator, so the list is changed safely during the loop. Checked
     * rows whose push_id is empty stay in place. When the adapter has no rows, nothing runs, not
     * even the broadcast.
     */
    public void deleteHaohuoRecoment(){
        if (listViewAdapter != null&&listViewAdapter.getListItems()!=null&&listViewAdapter.getListItems().size()>0){
            Iterator<ZYListViewItem> iterator = listViewAdapter.getListItems().iterator();
            while(iterator.hasNext()) {
                ZYListViewItem item = iterator.next();
                if (item instanceof HarvestPushItem) {
                    HarvestPushItem hearvestPushItem = (HarvestPushItem) item;
                    boolean checkStatus = hearvestPushItem.isCheckStatus();
                    if (checkStatus) {
                        FishPushModel fishPushModel = hearvestPushItem.getPushModel();
                        String pushId = fishPushModel.push_id;
                        if (!TextUtils.isEmpty(pushId)){
                            FishPushModel.deleteWithPushId(pushId,getActivity());
                            iterator.remove();
                        }
                    }
                }
            }
            // After deletion the list refills from the current count, so rows pulled in this way
            // arrive in the current edit mode.
            loadMoreItem();
            // Sent once after the loop, whatever number of rows were deleted, so listeners can
            // recount unread pushes.
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }
    /**
     * Sets mCurrentIsEdit even when the adapter is null, so later page loads follow the new mode.
     * Every row gets the same edit and check state, and selectMap mirrors this. Checking all over
     * 3 rows leaves 3 keys mapped to true, and any call with checkStatus false removes the key of
     * each shown row.
     */
    private void changeEditStatus(boolean isEdit,boolean checkStatus){
        mCurrentIsEdit = isEdit;
        if (listViewAdapter!=null){
            if (listViewAdapter.getListItems() != null&&listViewAdapter.getListItems().size()>0) {
                for (ZYListViewItem item : listViewAdapter.getListItems()) {
                    if (item instanceof HarvestPushItem) {
                        HarvestPushItem hearvestPushItem = (HarvestPushItem) item;
                        hearvestPushItem.setEditStatus(isEdit);
                        hearvestPushItem.setCheckStatus(checkStatus);
                        String push_id = hearvestPushItem.getPushModel().push_id;
                        if (checkStatus){
                            if (selectMap!=null&&!selectMap.containsKey(push_id)){
                                selectMap.put(push_id,checkStatus);
                            }
                        }else{
                            if (selectMap!=null&&selectMap.containsKey(push_id)){
                                selectMap.remove(push_id);
                            }
                        }
                    }
                }
            }
            // Redraws the rows so the new edit and check states appear.
            listViewAdapter.notifyDataSetChanged();
        }
    }
    //ListView的item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on every row being a HarvestPushItem, which holds for the rows that
        // loadPushFromDB builds.
        HarvestPushItem item = (HarvestPushItem) listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(),"n_recommend_p_0_t");
        // In edit mode a tap flips the row. An unchecked row missing from selectMap is added as
        // true, and a row found in selectMap is removed. So two taps on row a go from absent to
        // {a:true} and back to absent.
        if (item.isEditStatus()){
            //判断从item中取出来的这个checkstatus有没有在map集合里
            boolean checkStatus = item.isCheckStatus();
            String push_id=item.getPushModel().push_id;
            if (selectMap!=null&&!selectMap.containsKey(push_id)){
                if (!checkStatus){
                    selectMap.put(push_id,!checkStatus);
                }
            }else{
                if (selectMap!=null&&selectMap.containsKey(push_id)){
                    selectMap.remove(push_id);
                }
            }
            item.setCheckStatus(!checkStatus);
            listViewAdapter.notifyDataSetChanged();
        }else{
            // Outside edit mode, the row's redirect_url is given to PromotionURLHandler with the
            // ziya exec prefix. If shouldOverrideUrlLoading accepts it, HandleOpenUrlUtils handles
            // it; otherwise it opens in PromotionWebViewActivity.
            FishPushModel pushModel = item.getPushModel();
            String redirect_url = pushModel.redirect_url;
            if (!TextUtils.isEmpty(redirect_url)) {
                PromotionURLHandler handler = new PromotionURLHandler();
                handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                if (handler.shouldOverrideUrlLoading(redirect_url)) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), handler);
                } else {
                    PromotionWebViewActivity.launchActivity(getActivity(), redirect_url);
                }
            }
            // The push is marked read even when it had no URL to open.
            FishPushModel.markPushAsRead(pushModel.push_id, getActivity());
        }
    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount() {
        if (listViewAdapter != null) {
            return listViewAdapter.getCount();
        }
        return 0;
    }

    /**
     * Marks all these pushes read only if the page has been visible at least once.
     */
    public void makeReadPushMessage() {
        if (isShouldBeSendMarkMessage) {
            FishPushModel.markAllHaohuoRecommentPushesAsRead(getActivity());
        }
    }
    @Override
    public void onLastItemVisible() {
        // No page is appended while edit mode is on. After closeEditStatus, reaching the last row
        // loads the next 12 rows.
        if (!mCurrentIsEdit) {
            loadMoreItem();
        }
    }
}

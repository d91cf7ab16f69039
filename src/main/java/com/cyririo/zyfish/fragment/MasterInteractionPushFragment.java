/*
 * Lists master recommendation pushes from the local database in pages of at most twelve rows, with
 * an edit mode in which rows can be checked and then deleted. onCreateView builds the list and
 * loads the first page, and reaching the last row appends the next page while not editing.
 * Edit-mode entry points all route through changeEditStatus, which sets every row's state and
 * keeps selectMap, keyed by push_id, matching the checked rows. A tap either toggles a row's check
 * or opens its redirect URL, and deletion removes pushes by their sending account before reloading
 * from the start.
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

public class MasterInteractionPushFragment extends Fragment implements AdapterView.OnItemClickListener,ZYListView.OnLastItemVisibleListener{
    private View mContentView;
    private ZYListView pushListView;
    /**
     * Backs the list; its row count is the offset for paging. It is null until onCreateView runs.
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

        // Once the empty view is registered, the ListView shows emptyView instead of the list
        // whenever the adapter has no rows.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);

        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        // The first page is built with isEdit false, so no edit or check status is set on it.
        refreshPushFromDB(false);


        return mContentView;
    }

    /**
     * Discards all rows and reloads from offset 0, with isEdit choosing whether the new rows are
     * in edit mode. It needs onCreateView to have run, since listViewAdapter is used unchecked.
     */
    public void refreshPushFromDB(boolean isEdit) {

        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit, 0));
        listViewAdapter.notifyDataSetChanged();
    }

    private void loadMoreItem() {
        if (listViewAdapter != null) {
            // The current row count is the offset, so after 24 rows the next query starts at 24.
            // Rows appended here are always built outside edit mode, which matches
            // onLastItemVisible only calling this while not editing.
            listViewAdapter.addItems(loadPushFromDB(false, listViewAdapter.getCount()));
            listViewAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A true hint logs the analytics event and sets the flag read by makeReadPushMessage. A
        // false hint does not clear it.
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "n_recommend_p_3");
            isShouldBeSendMarkMessage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit, int offset) {
        // Fetches up to 12 rows from offset. A null result turns into an empty list.
        List<FishPushModel> allPushs = FishPushModel.allMasterRecommentPushes(12, offset);

        List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();
        if (allPushs != null) {
            for (FishPushModel fishPushModel : allPushs) {
                HarvestPushItem item = new HarvestPushItem();
                //判断是否是编辑状态
                if (isEdit) {
                    // A checked state comes back only for rows whose push_id is in selectMap. With
                    // {x:true}, row x is checked again after a reload, and other rows keep the
                    // item's default.
                    if (selectMap != null && selectMap.size() > 0) {
                        String key = fishPushModel.push_id;
                        if (selectMap.containsKey(key)) {
                            item.setCheckStatus(selectMap.get(key));
                        }
                    }
                    // Rows built outside edit mode never get an edit status set here.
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
     * For each checked row whose push has a from_user account, deleteMasterWithUserName removes
     * pushes by that account, and the row is dropped through the iterator. Checked rows with no
     * from_user remain. An empty adapter skips everything, including the broadcast.
     */
    public void deleteMasterRecomment(){
        if (listViewAdapter != null&&listViewAdapter.getListItems()!=null&&listViewAdapter.getListItems().size()>0){
            Iterator<ZYListViewItem> iterator = listViewAdapter.getListItems().iterator();
            while(iterator.hasNext()) {
                ZYListViewItem item = iterator.next();
                if (item instanceof HarvestPushItem) {
                    HarvestPushItem hearvestPushItem = (HarvestPushItem) item;
                    boolean checkStatus = hearvestPushItem.isCheckStatus();
                    if (checkStatus) {
                        FishPushModel fishPushModel = hearvestPushItem.getPushModel();
                        AccountModel accountModel = fishPushModel.from_user;
                        if (accountModel!=null){
                            FishPushModel.deleteMasterWithUserName(accountModel,getActivity());
                            iterator.remove();
                        }
                    }
                }
            }
            // Reloads the first page from offset 0 with rows built outside edit mode;
            // mCurrentIsEdit is left as it was.
            refreshPushFromDB(false);
            // One broadcast after all deletions lets listeners refresh unread counts.
            FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
        }
    }
    /**
     * Stores the mode in mCurrentIsEdit before touching rows, even when the adapter is null. Every
     * row gets the same edit and check state. Checking all adds each shown push_id to selectMap as
     * true, while unchecking removes them, so closing edit mode after checking 5 rows empties
     * those 5 keys.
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
            // Redraws the list with the updated row states.
            listViewAdapter.notifyDataSetChanged();
        }
    }
    //ListView的item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Casts without a check, relying on every row being a HarvestPushItem as built by
        // loadPushFromDB.
        HarvestPushItem item = (HarvestPushItem) listViewAdapter.getItem(position);
        MobclickAgent.onEvent(getActivity(),"n_recommend_p_3_t");
        // A tap in edit mode toggles the row. An unchecked id absent from selectMap is added as
        // true, and an id present in it is removed, so row y goes absent, then {y:true}, then
        // absent over two taps.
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
            // When not editing, a non-empty redirect_url goes to PromotionURLHandler with the ziya
            // exec prefix. URLs it accepts are handled by HandleOpenUrlUtils, and the rest open in
            // PromotionWebViewActivity.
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
            // Runs whether or not a URL was opened, so every tap outside edit mode marks its push
            // read.
            FishPushModel.markPushAsRead(pushModel.push_id, getActivity());
        }
    }

    /**
     * Reports 0 until onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount() {
        if (listViewAdapter != null) {
            return listViewAdapter.getCount();
        }
        return 0;
    }

    /**
     * Acts only after the page has been shown to the user at least once.
     */
    public void makeReadPushMessage() {
        if (isShouldBeSendMarkMessage) {
            FishPushModel.markAllMasterRecommentPushesAsRead(getActivity());
        }
    }
    @Override
    public void onLastItemVisible() {
        // Paging is held back while editing. After closeEditStatus, the next time the last row
        // shows, up to 12 more rows load.
        if (!mCurrentIsEdit) {
            loadMoreItem();
        }
    }
}

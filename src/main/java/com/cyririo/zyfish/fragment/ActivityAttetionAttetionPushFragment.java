/*
 * Lists push records fetched from FishPushModel, 12 per query at a growing offset, and lets the
 * user tick rows in an edit mode and delete them. onCreateView builds the adapter and loads the
 * first batch, and reaching the last row appends the next batch unless edit mode is on. selectMap,
 * keyed by push_id, keeps the ticked ids so that refreshPushFromDB(true) can restore the check
 * marks. In normal mode a tap opens the record's link and marks it read, and in edit mode it
 * toggles the tick.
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

public class ActivityAttetionAttetionPushFragment extends Fragment implements AdapterView.OnItemClickListener, ZYListView.OnLastItemVisibleListener {

    private View mContentView;

    private ZYBaseAdapter listViewAdapter;
    private ZYListView pushListView;
    private TextView emptyView;

    /**
     * Set by changeEditStatus, and while it is true onLastItemVisible stops appending batches.
     */
    private boolean mCurrentIsEdit;  //当前界面是否是编辑状态

    // push_id -> 选中状态
    private Map<String, Boolean> selectMap = new HashMap<>();

    /**
     * Becomes true the first time the fragment is reported visible and is never reset here, so
     * makeReadPushMessage does nothing before that.
     */
    private boolean isShouldBeSendMarkMessage = false ;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        mContentView = inflater.inflate(R.layout.activity_follow_push, container, false);

        pushListView = (ZYListView) mContentView.findViewById(R.id.pushList);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);

        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        pushListView.setOnLastItemVisibleListener(this);

        // The adapter must exist before refreshPushFromDB runs, because that method uses it
        // without a null check.
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);

        refreshPushFromDB(false);

        return mContentView;
    }

    /**
     * Clears every row and reloads only the first batch from offset 0, so any batches added by
     * scrolling are dropped. With isEdit true, the new rows get edit mode and the ticks stored in
     * selectMap.
     */
    public void refreshPushFromDB(boolean isEdit) {

        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit, 0));
        listViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the change to visible does anything: it logs an analytics event and arms the
        // mark-read flag, while being hidden changes nothing.
        if (isVisibleToUser) {

            MobclickAgent.onEvent(getActivity() , "n_follow_push_1");

            isShouldBeSendMarkMessage = true ;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The current row count serves as the next offset. For example, with 24 rows shown the query
     * starts at offset 24 and asks for 12 more, which are appended in normal mode.
     */
    private void loadMoreItem() {

        if (listViewAdapter != null) {
            listViewAdapter.addItems(loadPushFromDB(false, listViewAdapter.getCount()));

            listViewAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Wraps each returned FishPushModel in a HarvestPushItem in order, and a null query result
     * gives an empty list rather than null.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit, int offset) {

        List<FishPushModel> modelList = FishPushModel.allMasterAttetionPushes(12, offset);

        List<ZYListViewItem> listViewItems = new ArrayList<ZYListViewItem>();

        if (modelList != null) {
            for (FishPushModel pushModel : modelList) {

                HarvestPushItem item = new HarvestPushItem();

                if (isEdit) {
                    if (selectMap != null && selectMap.size() > 0) {
                        String push_id = pushModel.push_id;

                        // Ids missing from selectMap keep the item's default tick. Every stored
                        // value is true, because changeEditStatus and onItemClick only put true
                        // and remove the id on untick.
                        if (selectMap.containsKey(push_id)) {
                            item.setCheckStatus(selectMap.get(push_id).booleanValue());
                        }
                    }

                    item.setEditStatus(isEdit);
                }

                item.setPushModel(pushModel);
                listViewItems.add(item);
            }
        }

        return listViewItems;

    }

    /**
     * Enters edit mode with every loaded row unticked and their ids dropped from selectMap, the
     * same call that openEditAndNoCheckAll makes.
     */
    public void openEditStatus() {
        changeEditStatus(true, false);
    }

    /**
     * Leaves edit mode and unticks the loaded rows, dropping their ids from selectMap, and this
     * lets paging resume.
     */
    public void closeEditStatus() {
        changeEditStatus(false, false);
    }

    public void openEditAndCheckAll() {
        changeEditStatus(true, true);
    }

    public void openEditAndNoCheckAll() {
        changeEditStatus(true, false);
    }

    /**
     * For each ticked HarvestPushItem whose push has a from_user, deletes by that account through
     * FishPushModel and removes the row through the iterator, which Java requires when removing
     * during iteration. Ticked rows without a from_user stay. If there are no rows at all, the
     * method returns before the reload and the broadcast.
     */
    public void  deleteMasterAttetion (){

        if (listViewAdapter == null || listViewAdapter.getListItems() == null || listViewAdapter.getListItems().size() <= 0) {
            return;
        }

        Iterator<ZYListViewItem> iterator = listViewAdapter.getListItems().iterator();

        while (iterator.hasNext()) {

            ZYListViewItem item = iterator.next();

            if (item instanceof HarvestPushItem) {

                HarvestPushItem itemWithPush = (HarvestPushItem)item;

                if (itemWithPush.isCheckStatus()){

                    FishPushModel fishPushModel = itemWithPush.getPushModel() ;

                    AccountModel accountModel = fishPushModel.from_user ;

                    if (accountModel != null){

                        FishPushModel.deleteMasterWithUserName(accountModel , getActivity()) ;

                        iterator.remove();
                    }
                }

            }

        }

        // The rows come back without edit status, while mCurrentIsEdit and selectMap are left as
        // they were.
        refreshPushFromDB(false);
        FishPushModel.sendUnreadCountChangedBroadcast(getActivity());
    }


    private void changeEditStatus(boolean isEdit, boolean isCheck) {
        // Stored before the null check so that onLastItemVisible sees the mode even when the
        // adapter does not exist yet.
        mCurrentIsEdit = isEdit;
        if (listViewAdapter == null) {
            return;
        }

        if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {

            for (ZYListViewItem item : listViewAdapter.getListItems()) {

                if (item instanceof HarvestPushItem) {
                    HarvestPushItem pushItem = (HarvestPushItem) item;

                    pushItem.setEditStatus(isEdit);
                    pushItem.setCheckStatus(isCheck);

                    String push_id = pushItem.getPushModel().push_id;

                    // Ticking adds each missing id with true and unticking removes it, while rows
                    // of other types are skipped.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cast without a type check, because loadPushFromDB only creates HarvestPushItem rows.
        HarvestPushItem pushItem = (HarvestPushItem) listViewAdapter.getItem(position);

        MobclickAgent.onEvent(getActivity(), "n_follow_push_1_t");

        // An edit-mode tap flips the tick. An unticked row whose id is absent is stored as true
        // and becomes ticked, while a ticked row takes the else branch, loses its map entry and
        // becomes unticked.
        if (pushItem.isEditStatus()) {

            boolean oldValue = pushItem.isCheckStatus();

            String push_id = pushItem.getPushModel().push_id;

            if (selectMap != null && !selectMap.containsKey(push_id) && !oldValue) {

                selectMap.put(push_id, !oldValue);

            } else {

                if (selectMap != null && selectMap.containsKey(push_id)) {
                    selectMap.remove(push_id);
                }
            }

            pushItem.setCheckStatus(!oldValue);

            listViewAdapter.notifyDataSetChanged();

        } else {

            FishPushModel pushModel = pushItem.getPushModel();
            String postID = pushModel.post_id;
            String redirectUrl = pushModel.redirect_url;

            // With no redirect URL, opens the detail page made by appending post_id to
            // Consts.SERVER_ACTIVITY_DETAIL_URL.
            if (TextUtils.isEmpty(redirectUrl)) {

                String url = Consts.SERVER_ACTIVITY_DETAIL_URL + postID;

                PromotionWebViewActivity.launchActivity(getActivity(), url);

            } else {

                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();

                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

                if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                } else {

                    PromotionWebViewActivity.launchActivity(getActivity(), redirectUrl);
                }

            }

            // Only normal-mode taps mark a push read, and only after navigation has been started.
            FishPushModel.markPushAsRead(pushModel.push_id, getActivity());

        }
    }


    public int getCurrentAdapterDataCount() {
        if (listViewAdapter != null) {
            return listViewAdapter.getCount();
        }

        return 0;
    }

    /**
     * Marks all records read through FishPushModel, but only after the fragment has been reported
     * visible at least once.
     */
    public void makeReadPushMessage (){

        if (isShouldBeSendMarkMessage) {
            FishPushModel.markAllMasterAttetionPushesAsRead(getActivity());
        }
    }

    @Override
    public void onLastItemVisible() {

        // loadMoreItem always builds rows without edit status, so appending in edit mode would mix
        // the two modes, and paging waits until edit mode ends.
        if (mCurrentIsEdit) {
            return;
        }

        loadMoreItem();
    }
}

/*
 * Lists the stored equipment pushes, opens each push's redirect target on tap, and supports an
 * edit mode for checking and deleting rows. onCreateView builds the list and loads it through
 * refreshPushFromDB and loadPushFromDB. The edit methods share changeEditStatus, and selectMap
 * records checked push ids so that a reload in edit mode can restore the check marks.
 * isShouldBeSendMarkMessage links page visibility to onDestroy, so pushes are marked read in bulk
 * only if the page was actually shown.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.HandleOpenUrlUtils;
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

public class EquipmentPushFragment extends Fragment implements AdapterView.OnItemClickListener {


    private View mContentView;
    private ListView pushListView;
    private ZYBaseAdapter listViewAdapter;
    private TextView emptyView;
    /**
     * Ids of checked rows. Only true is ever stored, so holding a key means the row is selected.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>();
    /**
     * Becomes true the first time the page is visible and is never reset, which gates the bulk
     * mark-as-read in onDestroy.
     */
    private boolean isShouldBeSendMarkMessage = false;

    public EquipmentPushFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.activity_follow_push, container, false);

        pushListView = (ListView) mContentView.findViewById(R.id.pushList);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);
        // The ListView swaps in emptyView whenever the adapter count is zero.
        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());

        pushListView.setAdapter(listViewAdapter);
        // The initial load is outside edit mode.
        refreshPushFromDB(false);

        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MobclickAgent.onEvent(getActivity(), "square_push_equipment");
            // Only a visible page counts, so a fragment created but never shown leaves its pushes
            // unread.
            isShouldBeSendMarkMessage = true;
        }

    }

    /**
     * Clears and reloads every row from the database. It depends on onCreateView having created
     * listViewAdapter and fails with a NullPointerException before that.
     */
    public void refreshPushFromDB(boolean isEdit) {
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit));
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if(isShouldBeSendMarkMessage){
            // Skipped entirely when the page was never visible.
            FishPushModel.markAllToolsPushesAsRead(getActivity());
        }
        super.onDestroy();
    }

    /**
     * Wraps each stored equipment push in a HarvestPushItem, keeping database order; a null list
     * gives no rows. In edit mode a push whose id is in selectMap gets that check state back. For
     * example, {x=true} with pushes x and y restores x as checked, and y keeps the item's default.
     */
    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit) {
        List<FishPushModel> list = FishPushModel.allEquipmentPushes();

        List<ZYListViewItem> itemList = new ArrayList<ZYListViewItem>();
        if (list != null) {
            for (FishPushModel model : list) {
                HarvestPushItem item = new HarvestPushItem();
                if (isEdit) {
                    if (selectMap != null && selectMap.size() > 0) {
                        String pushId = model.push_id;
                        if (selectMap.containsKey(pushId)) {
                            item.setCheckStatus(selectMap.get(pushId));
                        }
                    }
                    item.setEditStatus(isEdit);
                }
                item.setPushModel(model);
                itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Identical to openEditAndNoCheckAll: edit mode on, every row unchecked and removed from
     * selectMap.
     */
    public void openEditStatus() {
        changeEditStatus(true, false);
    }

    /**
     * Closing also unchecks all rows, so the selection is discarded.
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
     * Removes every checked row with a non-empty push id from the database and from the adapter
     * list. A checked row with an empty id stays.
     */
    public void deleteEquipment() {
        if (listViewAdapter != null) {
            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                Iterator<ZYListViewItem> ListIterator = listViewAdapter.getListItems().iterator();

                while (ListIterator.hasNext()) {
                    ZYListViewItem imageItem = ListIterator.next();
                    if (imageItem instanceof HarvestPushItem) {
                        HarvestPushItem pushItem = (HarvestPushItem) imageItem;
                        boolean isCheck = pushItem.isCheckStatus();
                        if (isCheck) {
                            String pushId = pushItem.getPushModel().push_id;
                            if (!TextUtils.isEmpty(pushId)) {
                                FishPushModel.deleteWithPushId(pushId, getActivity());
                                // Deleting through the iterator keeps the running loop valid while
                                // the list shrinks.
                                ListIterator.remove();
                            }
                        }
                    }
                }
            }
            // Always refreshes, so the empty view shows once every row has been deleted.
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every row to the same edit and check state, adding each id to selectMap when isAllCheck
     * is true and removing it otherwise. This keeps map membership equal to each shown row's check
     * mark.
     */
    private void changeEditStatus(boolean isEdit, boolean isAllCheck) {
        if (listViewAdapter != null) {
            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                for (ZYListViewItem imageItem : listViewAdapter.getListItems()) {
                    if (imageItem instanceof HarvestPushItem) {
                        HarvestPushItem pushItem = (HarvestPushItem) imageItem;
                        pushItem.setEditStatus(isEdit);
                        pushItem.setCheckStatus(isAllCheck);
                        String pushId = pushItem.getPushModel().push_id;
                        if (isAllCheck) {
                            if (selectMap != null && !selectMap.containsKey(pushId)) {
                                selectMap.put(pushId, isAllCheck);
                            }
                        } else {
                            if (selectMap != null && selectMap.containsKey(pushId)) {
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

        // Safe cast, because loadPushFromDB builds only HarvestPushItem rows.
        HarvestPushItem item = (HarvestPushItem) listViewAdapter.getItem(position);
        boolean isEdit = item.isEditStatus();
        MobclickAgent.onEvent(getActivity(), "equip_push_tap");
        if (isEdit) {
            boolean isChecked = item.isCheckStatus();
            String pushId = item.getPushModel().push_id;
            // Flips the row and the map together. An unchecked id that is absent is added as true
            // and the row is checked; a present id is removed and the row is unchecked.
            if (selectMap != null && !selectMap.containsKey(pushId) && !isChecked) {
                selectMap.put(pushId, !isChecked);
            } else if (selectMap != null && selectMap.containsKey(pushId)) {
                selectMap.remove(pushId);
            }
            item.setCheckStatus(!isChecked);
            listViewAdapter.notifyDataSetChanged();
        } else {
            FishPushModel model = item.getPushModel();
            String postId = model.post_id;
            String redirect_url = model.redirect_url;
            // Outside edit mode every tap goes through the handler with redirect_url as stored.
            // There is no separate branch for a missing URL.
            PromotionURLHandler urlHandler = new PromotionURLHandler();
            urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            // When shouldOverrideUrlLoading returns true, HandleOpenUrlUtils acts on the handler.
            // Otherwise the URL opens in the promotion web view.
            if (urlHandler.shouldOverrideUrlLoading(redirect_url)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(), redirect_url);
            }

            // Each tapped push is marked read individually after its target is launched.
            FishPushModel.markPushAsRead(model.push_id, getActivity());

        }
    }

    /**
     * Returns 0 until onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount() {
        if (listViewAdapter != null) {
            return listViewAdapter.getCount();
        } else {
            return 0;
        }
    }
}

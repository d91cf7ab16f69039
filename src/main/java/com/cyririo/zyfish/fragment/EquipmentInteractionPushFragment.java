/*
 * Shows the push records returned by FishPushModel.allToolsCommentPushes(12, 0) in a ListView,
 * wrapping each record in a HarvestPushItem held by a ZYBaseAdapter. onCreateView builds the list
 * and the adapter and fills it once, so refreshPushFromDB and the edit methods need it to have run
 * first. Row clicks, the edit-mode switches and deleteEquipment share selectMap, which holds the
 * push ids of checked rows so that a reload in edit mode can restore their checks. Outside edit
 * mode, a click opens the push's redirect URL and marks that push read. If the page was ever shown
 * to the user, destroying the fragment marks all of these pushes read.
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

public class EquipmentInteractionPushFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View mContentView;
    private ListView pushListView;
    private TextView emptyView;
    private ZYBaseAdapter listViewAdapter;

    /**
     * Holds the push_id of each checked row, and only ever stores true, so having a key is what
     * means checked; refreshPushFromDB(true) reads it back into the rebuilt rows.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>();
    /**
     * Set the first time the page becomes visible and never reset, so onDestroy marks everything
     * read if the user saw the page at any point.
     */
    private boolean isShouldBeSendMarkMessage = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.activity_follow_push, container, false);
        pushListView = (ListView) mContentView.findViewById(R.id.pushList);
        emptyView = (TextView) mContentView.findViewById(R.id.empty_view);

        pushListView.setEmptyView(emptyView);
        pushListView.setOnItemClickListener(this);
        listViewAdapter = new ZYBaseAdapter(getActivity());
        pushListView.setAdapter(listViewAdapter);
        // The first fill is in non-edit mode, so no check state is taken from selectMap.
        refreshPushFromDB(false);
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "tool_push_interaction");
            isShouldBeSendMarkMessage = true;
        }
    }


    /**
     * Uses listViewAdapter without a null check, so it must only be called after onCreateView. The
     * adapter is emptied and rebuilt from the database rather than patched.
     */
    public void refreshPushFromDB(boolean isEdit) {
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit));
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (isShouldBeSendMarkMessage) {

            FishPushModel.markAllToolsCommentPushesAsRead(getActivity());
        }
        super.onDestroy();
    }

    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit) {

        List<FishPushModel> pushes = FishPushModel.allToolsCommentPushes(12, 0);
        List<ZYListViewItem> allFeedItems = new ArrayList<ZYListViewItem>();
        if (pushes != null) {
            for (FishPushModel pushModel : pushes) {
                HarvestPushItem harvestPushItem = new HarvestPushItem();
                if (isEdit) {

                    // Only rows whose id is in selectMap get an explicit check; the others keep
                    // HarvestPushItem's default.
                    if (selectMap != null && selectMap.size() > 0) {
                        String id = pushModel.push_id;
                        if (selectMap.containsKey(id)) {
                            boolean select = selectMap.get(id);
                            harvestPushItem.setCheckStatus(select);
                        }
                    }

                    // Edit status is only set inside this branch, so rows built with isEdit false
                    // keep the item's default.
                    harvestPushItem.setEditStatus(isEdit);
                }

                harvestPushItem.setPushModel(pushModel);
                allFeedItems.add(harvestPushItem);
            }
        }
        return allFeedItems;
    }

    public void openEditStatus() {
        changeEditStatus(true, false);
    }

    public void closeEditStatus() {
        changeEditStatus(false, false);
    }

    public void openEditAndCheckAll() {
        changeEditStatus(true, true);
    }

    /**
     * Makes the same call as openEditStatus: edit mode on, every row unchecked, selectMap emptied
     * of the listed ids.
     */
    public void openEditAndNoCheckAll() {
        changeEditStatus(true, false);
    }


    /**
     * Deletes each checked row that has a non-empty push_id from the database and from the
     * adapter's list, then redraws. A checked row with an empty id stays in the list.
     */
    public void deleteEquipment() {

        if (listViewAdapter != null) {

            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                List<ZYListViewItem> items = listViewAdapter.getListItems();
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    ZYListViewItem zyListViewItem = (ZYListViewItem) iterator.next();
                    if (zyListViewItem instanceof HarvestPushItem) {
                        HarvestPushItem pushItem = (HarvestPushItem) zyListViewItem;
                        if (pushItem.isCheckStatus()) {
                            String pushId = pushItem.getPushModel().push_id;
                            if (!TextUtils.isEmpty(pushId)){
                                FishPushModel.deleteWithPushId(pushId, getActivity());

                                // Removing through the iterator, not the list, avoids a
                                // ConcurrentModificationException while the loop is still walking
                                // the list.
                                iterator.remove();
                            }


                        }
                    }
                }
            }

            listViewAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Gives every row the same edit and check state and mirrors it into selectMap. With checkAll
     * true every listed id is added; with false every listed id is removed, so closing edit mode
     * also clears all selections. An empty list only triggers the redraw.
     */
    private void changeEditStatus(boolean editStatus, boolean checkAll) {

        if (listViewAdapter != null) {

            if (listViewAdapter.getListItems() != null && listViewAdapter.getListItems().size() > 0) {
                List<ZYListViewItem> items = listViewAdapter.getListItems();
                for (ZYListViewItem zyListViewItem : items) {
                    if (zyListViewItem instanceof HarvestPushItem) {
                        HarvestPushItem pushItem = (HarvestPushItem) zyListViewItem;
                        pushItem.setEditStatus(editStatus);
                        pushItem.setCheckStatus(checkAll);
                        String id = pushItem.getPushModel().push_id;

                        if (checkAll) {
                            if (selectMap != null && !selectMap.containsKey(id)) {
                                selectMap.put(id, checkAll);
                            }

                        } else {
                            if (selectMap != null && selectMap.containsKey(id)) {

                                selectMap.remove(id);
                            }

                        }

                    }
                }
            }

            listViewAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The cast holds because loadPushFromDB adds only HarvestPushItem rows.
        HarvestPushItem pushItem = (HarvestPushItem) listViewAdapter.getItem(position);
        boolean isEdith = pushItem.isEditStatus();

        MobclickAgent.onEvent(getActivity(), "tool_p_i_t");

        if (isEdith) {
            boolean status = pushItem.isCheckStatus();
            String id = pushItem.getPushModel().push_id;

            // Toggles the selection. Example: an unchecked row whose id is not in the map puts
            // (id, true) and becomes checked; clicking it again finds the id, removes it and
            // unchecks the row.
            if (selectMap != null && !selectMap.containsKey(id) && !status) {
                selectMap.put(id, !status);

            } else {
                if (selectMap != null && selectMap.containsKey(id)) {

                    selectMap.remove(id);
                }
            }
            pushItem.setCheckStatus(!status);
            listViewAdapter.notifyDataSetChanged();

        } else {

            FishPushModel pushModel = pushItem.getPushModel();
            String postID = pushItem.getPushModel().post_id;
            String url = pushModel.redirect_url;

            PromotionURLHandler urlHandler2 = new PromotionURLHandler();
            // The prefix is set before shouldOverrideUrlLoading so the handler can match ziya exec
            // URLs. On a match, the handler itself goes to handleOpenUrl; any other URL opens in
            // the promotion web view.
            urlHandler2.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (urlHandler2.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler2);
            } else {

                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }
            // Runs after either way of opening, so a clicked push is marked read even when a web
            // page is shown.
            FishPushModel.markPushAsRead(pushModel.push_id, getActivity());
        }
    }

    /**
     * Returns 0 until onCreateView has created the adapter.
     */
    public int getCurrentAdapterDataCount() {
        int count = 0;

        if (listViewAdapter != null) {
            count = listViewAdapter.getCount();
        }
        return count;
    }
}

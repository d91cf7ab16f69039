/*
 * Shows the push records returned by FishPushModel.allToolsRecommentPushes in a ListView, with
 * each record wrapped in a HarvestPushItem inside a ZYBaseAdapter. onCreateView creates the views
 * and adapter and loads the list once, and every later refresh or edit call depends on that. Row
 * clicks, the edit switches and deleteEquipment keep selectMap in step with the rows' check state,
 * so a reload in edit mode restores which pushes were checked. A click outside edit mode opens the
 * push's redirect URL and marks it read, and destroying the fragment after it has been shown marks
 * all of these pushes read.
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

public class EquipmentRecommentPushFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View mContentView;
    private ListView pushListView;
    private TextView emptyView;
    private ZYBaseAdapter listViewAdapter;

    /**
     * Keys are push ids of checked rows; values are only ever true, so the key alone marks a
     * selection that refreshPushFromDB(true) restores.
     */
    private Map<String, Boolean> selectMap = new HashMap<String, Boolean>();
    /**
     * Becomes true when the page is first shown and stays true, which tells onDestroy to mark
     * every push in this list read.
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
        refreshPushFromDB(false);
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "tool_push_recommend");
            isShouldBeSendMarkMessage = true;
        }
    }

    /**
     * Must run after onCreateView, because listViewAdapter is dereferenced without a check. Each
     * call discards all rows and rebuilds them from the database.
     */
    public void refreshPushFromDB(boolean isEdit) {
        listViewAdapter.removeAllItems();
        listViewAdapter.addItems(loadPushFromDB(isEdit));
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (isShouldBeSendMarkMessage) {

            FishPushModel.markAllToolsRecommentPushesAsRead(getActivity());
        }
        super.onDestroy();
    }

    protected List<ZYListViewItem> loadPushFromDB(boolean isEdit) {

        List<FishPushModel> pushes = FishPushModel.allToolsRecommentPushes();
        List<ZYListViewItem> allFeedItems = new ArrayList<ZYListViewItem>();
        if (pushes != null) {
            for (FishPushModel pushModel : pushes) {
                HarvestPushItem harvestPushItem = new HarvestPushItem();
                if (isEdit) {

                    // An empty map skips the lookup, so every row keeps HarvestPushItem's default
                    // check.
                    if (selectMap != null && selectMap.size() > 0) {
                        String id = pushModel.push_id;
                        if (selectMap.containsKey(id)) {
                            boolean select = selectMap.get(id);
                            harvestPushItem.setCheckStatus(select);
                        }
                    }

                    // Rows only get edit status here, so with isEdit false they keep the item's
                    // default.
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
     * Identical to openEditStatus, so it also clears the listed ids from selectMap.
     */
    public void openEditAndNoCheckAll() {
        changeEditStatus(true, false);
    }


    /**
     * Drops every checked row with a non-empty push_id, first from the database and then from the
     * adapter's list, and redraws once at the end.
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
                            if (!TextUtils.isEmpty(pushId)) {
                                FishPushModel.deleteWithPushId(pushId, getActivity());

                                // The iterator's remove keeps the loop valid while the list
                                // shrinks; list.remove here would throw
                                // ConcurrentModificationException.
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
     * Applies one edit state and one check state to all rows. checkAll true adds every listed id
     * to selectMap; false removes them, so closing edit mode forgets all selections.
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
        // Safe to cast, since loadPushFromDB builds only HarvestPushItem rows.
        HarvestPushItem pushItem = (HarvestPushItem) listViewAdapter.getItem(position);
        boolean isEdith = pushItem.isEditStatus();

        MobclickAgent.onEvent(getActivity(), "tool_p_r_t");

        if (isEdith) {
            boolean status = pushItem.isCheckStatus();
            String id = pushItem.getPushModel().push_id;

            // Example: a row that is unchecked and absent from the map is added and checked; a
            // second click finds the id, drops it and unchecks the row.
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
            // Setting the prefix first lets shouldOverrideUrlLoading recognise ziya exec URLs,
            // which go to handleOpenUrl; anything else loads in the web view.
            urlHandler2.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (urlHandler2.shouldOverrideUrlLoading(url)) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler2);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(), url);
            }

            // Marks the clicked push read whichever way it was opened.
            FishPushModel.markPushAsRead(pushModel.push_id, getActivity());
        }
    }

    /**
     * Returns 0 while the adapter does not exist yet, that is, before onCreateView.
     */
    public int getCurrentAdapterDataCount() {
        int count = 0;

        if (listViewAdapter != null) {
            count = listViewAdapter.getCount();
        }
        return count;
    }
}

/*
 * Shows the follow pushes stored in the local database as a list with a swipe menu on each row.
 * The list is rebuilt from the database on resume, when a push sync finishes and when a newly
 * inserted push arrives. Tapping a row marks that push read and opens the sender's detail screen.
 * The swipe menu action deletes the push from both the database and the adapter, and closing the
 * screen marks every follow push read.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.FollowPushItem;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class FollowPushActivity extends AbstractPushActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    private SwipeMenuListView pushListView;
    private ZYBaseAdapter pushAdapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("新的好友");
        setReturnVisible();
        setContentView(R.layout.activity_push_list);
        pushListView = (SwipeMenuListView) findViewById(R.id.push_list_view);
        emptyView = (TextView) findViewById(R.id.push_empty_view);
        // The empty text view is shown in place of the list whenever the adapter holds no items.
        pushListView.setEmptyView(emptyView);
        initSwipeMenu();
        pushListView.setOnMenuItemClickListener(this);
        pushListView.setOnItemClickListener(this);
        pushAdapter = new ZYBaseAdapter(this);
        pushListView.setAdapter(pushAdapter);

    }

    @Override
    protected void receivedPush(FishPushModel pushModel) {

        // Null models and pushes not flagged as inserts leave the list as it is.
        if (pushModel == null || !pushModel.isInsert) {
            return;
        }
        refreshList();

    }


    /**
     * Clears the adapter before adding the fresh database load, so repeated refreshes never
     * duplicate rows.
     */
    private void refreshList() {
        pushAdapter.removeAllItems();
        pushAdapter.addItems(loadPushFromDB());
        pushAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, so pushes the user never tapped are counted as read as well.
        FishPushModel.markAllFollowPushesAsRead(this);
    }

    @Override
    protected void unreadPushCountChanged() {
        // Left empty on purpose: this screen does not react to changes in the unread count.
        return;
    }

    @Override
    protected void pushSyncFinished() {
        refreshList();
    }

    private void initSwipeMenu() {

        FollowPushMenuCreator creator = new FollowPushMenuCreator(this);
        pushListView.setMenuCreator(creator);
    }

    /**
     * Wraps each stored push in its own row item, keeping the database order. A null result gives
     * an empty list, which brings up the empty view.
     */
    protected List<ZYListViewItem> loadPushFromDB() {
        List<FishPushModel> pushes = FishPushModel.allFollowPushes();
        List<ZYListViewItem> adapterItems = new ArrayList<ZYListViewItem>();
        if (pushes != null) {
            for (FishPushModel pushModel : pushes) {
                FollowPushItem pushItem = new FollowPushItem();
                pushItem.setPushModel(pushModel);
                adapterItems.add(pushItem);
            }
        }
        return adapterItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowPushItem item = (FollowPushItem) pushAdapter.getItem(position);
        if (item != null) {
            AccountModel user = item.getPushModel().from_user;
            // The push is marked read before the user check, so a push with no sender is still
            // marked read even though nothing opens.
            FishPushModel.markPushAsRead(item.getPushModel().push_id, this);
            if (user != null) {
                UserDetailCommonFragmentActivity.launchActivity(FollowPushActivity.this, user.username);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

        FollowPushItem item = (FollowPushItem) pushAdapter.getItem(position);
        // A row whose push id is empty is neither deleted nor removed from the list.
        String pushId = ((FollowPushItem) item).getPushModel().push_id;
        if (!TextUtils.isEmpty(pushId)) {
            FishPushModel.deleteWithPushId(pushId, this);
            // Removing the row at the same position keeps the adapter in step with the database
            // without a full reload.
            pushAdapter.removeItem(position);
            pushAdapter.notifyDataSetChanged();
        }
        return false;
    }
}

/*
 * Shows stored harvest pushes in a swipe-menu list. The list is refreshed from the database on
 * resume, after push sync finishes, and when a received push is flagged as inserted. reloadPushes
 * clears the adapter and refills it from loadPushFromDB, which wraps each FishPushModel in a
 * HarvestPushItem. Tapping a row opens a web page, a user page or a catch detail, chosen by push
 * type, and then marks that push read. Swiping a menu item deletes the push from storage and from
 * the adapter, and destroying the activity marks all harvest pushes read.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyririo.zyfish.AppConfig;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.CatchesDetailFragmentActivity;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestPushItem;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenu;
import com.cyririo.zyfish.thirdparty.swipemenulib.SwipeMenuListView;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class HarvestPushActivity extends AbstractPushActivity implements
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener
{
    private SwipeMenuListView listView;

    ZYBaseAdapter adapter;

    String userName;

    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHeaderTitle("广场动态");
        setReturnVisible();
        setContentView(R.layout.activity_push_harvest);


        // The settings icon below is only added when this name is non-empty.
        userName = LoginUserModel.getCurrentUserName();

        listView = (SwipeMenuListView) findViewById(R.id.activity_push_harvest_listview);
        emptyView = (TextView) findViewById(R.id.activity_push_harvest_empty_textview);
        // The empty text view takes the list's place while the adapter has no items.
        listView.setEmptyView(emptyView);

        setupMenu();

        listView.setOnMenuItemClickListener(this);
        listView.setOnItemClickListener(this);
        adapter = new ZYBaseAdapter(this);
        listView.setAdapter(adapter);

        if (!TextUtils.isEmpty(userName)) {
            setRightTitleBarIcon(R.drawable.set_icon);
            setRightTitleBarOnClickListener(new PushTitleBarClickListener(this));
        }
    }

    @Override
    protected void receivedPush(FishPushModel fishPushModel) {
        // Pushes not flagged as inserted leave the list as it is.
        if (fishPushModel != null && fishPushModel.isInsert == true){
            reloadPushes();
        }
    }

    private void reloadPushes(){
        // Clearing first keeps rows from doubling, since loadPushFromDB returns the full set each
        // time.
        adapter.removeAllItems();
        adapter.addItems(loadPushFromDB());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, so leaving the screen counts each harvest push as read.
        FishPushModel.markAllHarvestPushesAsRead(this);
    }

    @Override
    protected void unreadPushCountChanged() {
        //do nothing
    }

    @Override
    protected void pushSyncFinished() {
        reloadPushes();
    }

    private void setupMenu(){
        PushMenuCreator creator = new PushMenuCreator(this);
        listView.setMenuCreator(creator);
    }

    protected List<ZYListViewItem> loadPushFromDB(){
        List<FishPushModel> pushes = FishPushModel.allHarvestPushes();
        List<ZYListViewItem> infos = new ArrayList<ZYListViewItem>();
        // A null result yields an empty list, so the adapter ends up cleared.
        if (pushes != null){
            for (FishPushModel fishPushModel:pushes){
                HarvestPushItem item = new HarvestPushItem();
                item.setPushModel(fishPushModel);
                infos.add(item);
            }
        }
        return infos;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reloading here picks up changes made while another screen opened from a row was in
        // front.
        reloadPushes();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        HarvestPushItem item = (HarvestPushItem)adapter.getItem(i);
        FishPushModel pushModel = item.getPushModel();
        String postId = pushModel.post_id;
        String type = pushModel.type;
        // Post, comment and reply pushes for an activity open in the web view. redirect_url is
        // used when set; otherwise the post id is appended to ACTIVITY_POST_URL, so post id 42
        // gives ACTIVITY_POST_URL followed by 42.
        if (type.equalsIgnoreCase("activity_post") || type.equalsIgnoreCase("activity_comment") || type.equalsIgnoreCase("activity_reply")){
            String url = pushModel.redirect_url;
            if (TextUtils.isEmpty(url)) {
                url = AppConfig.ACTIVITY_POST_URL + postId;
            }
            PromotionWebViewActivity.launchActivity(this, url);
        }else if (type.equalsIgnoreCase("activity_want")){
            AccountModel fromUser = pushModel.from_user;
            // A want push with no sender name opens nothing, but it is still marked read below.
            if (fromUser != null && !TextUtils.isEmpty(fromUser.username)){
                UserDetailCommonFragmentActivity.launchActivity(this,fromUser.username);
            }
        }else {
            // Every other type is treated as a catch post.
            CatchesDetailFragmentActivity.launchActivity(this, postId);
        }
        // Runs for every type, even when no screen was opened.
        FishPushModel.markPushAsRead(pushModel.push_id,this);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        HarvestPushItem item = (HarvestPushItem) adapter.getItem(position);
        String pushId = item.getPushModel().push_id;
        // Rows without a push id stay in the list and in storage.
        if (!TextUtils.isEmpty(pushId)) {
            FishPushModel.deleteWithPushId(pushId,this);
            // Only this row is removed instead of reloading, which keeps the remaining positions
            // matching the adapter.
            adapter.removeItem(position);
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onShowDialog(String content){
        ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(content).withDuration(700).isCancelable(true).isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(
                        new ConfirmClickListener(this, dialogBuilder)
                ).setButton2Click(new CancelClickListener(this, dialogBuilder))
                .show();
    }
}

/*
 * Lists the user's groups in two pinned sections, owned and joined, read from the local
 * ClubeGroupsModel store. onCreate shows stored groups at once, or a loading overlay when none are
 * stored, then asks the ClubeGroupSyncManager to sync and listens for its status broadcast. On
 * success the receiver reloads from the database. On failure with nothing stored it turns the
 * overlay into a tap-to-retry view. EventBus events close the screen, patch one row's name and
 * avatar in place, or rebuild the list, and share mode drops the header row and search button and
 * changes the title.
 */
package com.cyririo.zyfish.clube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.adapter.ClubeGangPinnedSectionAdapter;
import com.cyririo.zyfish.clube.adapter.ClubeGangPinnedSectionItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.clube.event.ClubeExistEvent;
import com.cyririo.zyfish.clube.event.UpdateClubeGroupInfoEvent;
import com.cyririo.zyfish.clube.manager.ClubeGroupSyncManager;
import com.cyririo.zyfish.event.GangActivityFinishEvent;
import com.cyririo.zyfish.fragment.CreateGangActivity;
import com.cyririo.zyfish.thirdparty.sectionlistview.PinnedSectionListView;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.SearchFishMenActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZYClubeListActivity extends CustomTitleBarActivity implements AdapterView.OnItemClickListener{

    /**
     * Intent extra key for the share type, read into shareType next to the boolean "isShare" extra
     * that switches the screen into share mode.
     */
    public static final String SHARE_TYPE = "shareType";
    /**
     * When true no header view is added, so list position 0 is the owner section header rather
     * than the create-group header.
     */
    private boolean isShare = false;
    private String shareType = "";

    private PinnedSectionListView mPinnedSectionListView;
    private List<ClubeGroupsModel> groupsModels;

    private FrameLayout progressLoadLayout;
    private TextView reloadText;
    private ProgressBar progressBar;
    private ClubeGangPinnedSectionAdapter<ClubeGangPinnedSectionItem> mGangPinnedSectionAdapter;
    private ClubeGroupSyncBroadcastReceiver groupSyncBroadcastReceiver;

    public static void launchActivity(Context context){
        Intent intent = new Intent(context, ZYClubeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("帮派");
        setReturnVisible();
        setContentView(R.layout.clube_gang_activity);
        // Registered here and unregistered in onDestroy, so the onEventMainThread methods receive
        // events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        isShare = getIntent().getBooleanExtra("isShare", false);
        // getStringExtra returns null when the extra is absent, which overwrites the "" default.
        shareType = getIntent().getStringExtra(SHARE_TYPE);

        // Must run before showLoadingView below, which uses progressLoadLayout.
        InitAppUi();
        groupsModels = ClubeGroupsModel.allGroupsModel();
        mPinnedSectionListView = (PinnedSectionListView)findViewById(R.id.pinned_listView);
        mPinnedSectionListView.setShadowVisible(false);
        mPinnedSectionListView.setOnItemClickListener(this);

        if(isShare){
            setHeaderTitle("分享");
        }else{
            // The header occupies position 0, which onItemClick treats as the create-group entry.
            mPinnedSectionListView.addHeaderView(createHeadView());

            setRightTitleBarIcon(R.drawable.find_fishmen_icon);
            setRightTitleBarOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ZYClubeListActivity.this, "groupSearch");
                    Intent intent = new Intent(ZYClubeListActivity.this, SearchFishMenActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
                }
            });
        }

        // The manager keeps the first caller's context for its status broadcasts: nothing else
        // creates it, so it gets the application context here.
        ClubeGroupSyncManager groupSyncManager = ClubeGroupSyncManager.getDefault(getApplicationContext());
        // With nothing stored, the view depends on the current sync status. Syncing or Failed
        // shows the loading overlay, and a later failure broadcast swaps it for the retry view.
        // Succeed goes straight to refreshAdapterItem. Any other status leaves the list without an
        // adapter.
        if (groupsModels == null || groupsModels.size() == 0) {
            if(groupSyncManager.getSyncStatus() == ClubeGroupSyncManager.ClubeGroupSyncStatus.Syncing){
                showLoadingView();
            }else if(groupSyncManager.getSyncStatus() == ClubeGroupSyncManager.ClubeGroupSyncStatus.Succeed){
                refreshAdapterItem(groupsModels);
            }else if(groupSyncManager.getSyncStatus() == ClubeGroupSyncManager.ClubeGroupSyncStatus.Failed){
                showLoadingView();
            }
        } else {
            refreshAdapterItem(groupsModels);
        }
        // A sync is requested on every creation, even when stored groups are already shown, so the
        // list is rebuilt when the broadcast reports success.
        ClubeGroupSyncManager.getDefault(null).startSync();

        // Listens for the status-change action, and the receiver reads the new status from the
        // extra named in onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyririo.zyfish.clubeGroupSyncStatusChanged");
        this.groupSyncBroadcastReceiver = new ClubeGroupSyncBroadcastReceiver();
        registerReceiver(this.groupSyncBroadcastReceiver,intentFilter);
    }


    private void InitAppUi() {
        progressLoadLayout = (FrameLayout) findViewById(R.id.progress_load_layout);
        reloadText = (TextView) findViewById(R.id.reload_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * Used on sync success: rereads all groups, rebuilds the adapter and hides the loading
     * overlay.
     */
    private void reloadDataFromDB() {
        groupsModels = ClubeGroupsModel.allGroupsModel();
        refreshAdapterItem(groupsModels);
        progressLoadLayout.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        progressLoadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the overlay into a retry control. The spinner hides, the reload text shows, and a tap
     * anywhere on the overlay restarts the sync.
     */
    private void showLoadFailedView() {
        progressBar.setVisibility(View.GONE);
        reloadText.setVisibility(View.VISIBLE);
        progressLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartSyncGroup();

            }
        });
    }

    /**
     * Shows the overlay again and requests a new sync, whose result comes back through the
     * broadcast receiver.
     */
    private void restartSyncGroup() {
        showLoadingView();
        ClubeGroupSyncManager.getDefault(null).startSync();
    }

    /**
     * Builds a fresh item list: owner header, owned groups or a tip row, then joined header,
     * joined-but-not-owned groups or a tip row. Headers use type 1, tips type 2, and group rows
     * type 0 holding a ClubeGroupJSONModel. For example, groups A (owner) and B (joined only) give
     * owner header, A, joined header, B, while an empty list gives owner header, tip, joined
     * header, tip. A new adapter is set each time, so the whole list is redrawn.
     */
    private void refreshAdapterItem(List<ClubeGroupsModel> groupsModels){
        ArrayList<ClubeGangPinnedSectionItem> adapterItems = new ArrayList<ClubeGangPinnedSectionItem>();

        ClubeGangPinnedSectionItem ownerSectionItem = new ClubeGangPinnedSectionItem(1, "我创建的帮派");
        ClubeGangPinnedSectionItem joinedSectionItem = new ClubeGangPinnedSectionItem(1, "我加入的帮派");
        adapterItems.clear();

        /*Add owner group list*/
        adapterItems.add(ownerSectionItem);
        if (this.groupsModels != null) {
            List<ClubeGangPinnedSectionItem> ownedActivitiesJSONModels = new ArrayList<ClubeGangPinnedSectionItem>();
            boolean hasOwnedGroup = false;
            for (ClubeGroupsModel groupModel : groupsModels) {
                if (groupModel.isOwner) {
                    ClubeGangPinnedSectionItem model = new ClubeGangPinnedSectionItem(ClubeGroupJSONModel.toGroupJsonModel(groupModel), 0, "");
                    ownedActivitiesJSONModels.add(model);
                    hasOwnedGroup = true;
                }
            }
            if (hasOwnedGroup) {
                adapterItems.addAll(ownedActivitiesJSONModels);
            } else {
                ClubeGangPinnedSectionItem sectionTipModel = new ClubeGangPinnedSectionItem(2, "你还未创建任何帮派");
                adapterItems.add(sectionTipModel);
            }

            /*Add Join group list*/
            adapterItems.add(joinedSectionItem);
            if (this.groupsModels != null) {
                List<ClubeGangPinnedSectionItem> joinedActivitiesJSONModels = new ArrayList<ClubeGangPinnedSectionItem>();
                boolean hasJoinedGroup = false;
                for (ClubeGroupsModel groupModel : groupsModels) {
                    // A group that is both owned and joined appears only in the owner section.
                    if (groupModel.isJoined && !groupModel.isOwner) {
                        ClubeGangPinnedSectionItem model = new ClubeGangPinnedSectionItem(ClubeGroupJSONModel.toGroupJsonModel(groupModel), 0, "");
                        joinedActivitiesJSONModels.add(model);
                        hasJoinedGroup = true;
                    }
                }
                if (hasJoinedGroup) {
                    adapterItems.addAll(joinedActivitiesJSONModels);
                } else {
                    ClubeGangPinnedSectionItem sectionTipModel = new ClubeGangPinnedSectionItem(2, "你还未加入任何帮派");
                    adapterItems.add(sectionTipModel);
                }
            }

            mGangPinnedSectionAdapter = new ClubeGangPinnedSectionAdapter<ClubeGangPinnedSectionItem>(this, adapterItems);
            mPinnedSectionListView.setAdapter(mGangPinnedSectionAdapter);
        }
    }

    private View createHeadView(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View headView = inflater.inflate(R.layout.gang_head_view, null);

        return headView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header view the ListView wraps the adapter, so getItem counts the header as
        // position 0 and the remaining indices line up with the section items.
        Object object = parent.getAdapter().getItem(position);
        // Position 0 is the create-group header only outside share mode. Every other row holding a
        // ClubeGangPinnedSectionItem, whether group, section header or tip, opens ZYClubeActivity.
        if(position == 0 && !isShare){
            MobclickAgent.onEvent(this, "createGroup");
            CreateGangActivity.launchActivity(this);
        }else {
            if(object instanceof ClubeGangPinnedSectionItem){
                ClubeGangPinnedSectionItem newSectionItem = (ClubeGangPinnedSectionItem) object;
                Object entity = newSectionItem.entitie;
                ZYClubeActivity.launchActivity(this);
            }
        }
    }

    /**
     * Closes this list whenever a GangActivityFinishEvent is posted on the bus.
     */
    public void onEventMainThread(GangActivityFinishEvent gangActivityFinishEvent) {
        finish();
    }

    /**
     * Changes the avatar and name of the first row whose group id matches, ignoring case, without
     * rebuilding from the database. It does nothing until the adapter exists, which is true only
     * once refreshAdapterItem has run with a non-null list.
     */
    public void onEventMainThread(UpdateClubeGroupInfoEvent updateGroupInfoEvent) {
        if (mGangPinnedSectionAdapter == null) {
            return;
        }
        int itemsCount = mGangPinnedSectionAdapter.getCount();
        String updateGroupId = updateGroupInfoEvent.getGroupId();
        String updtaeGroupAvatar = updateGroupInfoEvent.getGroupAvatar();
        String updateGroupName = updateGroupInfoEvent.getGroupName();
        for(int i=0;i<itemsCount;i++){
            Object item = mGangPinnedSectionAdapter.getItem(i);
            if(item instanceof ClubeGangPinnedSectionItem){
                ClubeGangPinnedSectionItem newSectionItem = (ClubeGangPinnedSectionItem) item;
                Object entity = newSectionItem.entitie;
                if(entity != null && entity instanceof ClubeGroupJSONModel){
                    ClubeGroupJSONModel groupJSONModel = (ClubeGroupJSONModel)entity;
                    // Only the first matching row is changed before returning. updateGroupId must
                    // be non-null, since equalsIgnoreCase is called on it.
                    if(updateGroupId.equalsIgnoreCase(groupJSONModel.getGroupId())){
                        groupJSONModel.setAvatar(updtaeGroupAvatar);
                        groupJSONModel.setName(updateGroupName);

                        mGangPinnedSectionAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Rereads and rebuilds the list from the database instead of patching rows. refreshAdapterItem
     * has already set a new adapter, so notifyDataSetChanged only repeats the redraw.
     */
    public void onEventMainThread(ClubeExistEvent clubeExistEvent){
        groupsModels = ClubeGroupsModel.allGroupsModel();
        refreshAdapterItem(groupsModels);
        mGangPinnedSectionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, so it is called only
        // once the field has been set.
        if (this.groupSyncBroadcastReceiver != null) {
            unregisterReceiver(groupSyncBroadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receivers registered without a handler run on the main thread, so onReceive can update views
     * directly. Success always reloads, while failure shows the retry view only when no groups are
     * stored, so a failed refresh keeps the stored list visible.
     */
    private class ClubeGroupSyncBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyririo.zyfish.clubeGroupSyncStatusChanged".equals(intent.getAction())) {
                // The status arrives as a Serializable enum extra. A missing extra gives null,
                // which matches neither branch and changes nothing.
                ClubeGroupSyncManager.ClubeGroupSyncStatus syncStatus = (ClubeGroupSyncManager.ClubeGroupSyncStatus) intent.getSerializableExtra("com.cyririo.zyfish.clubeGroupSyncStatus");
                if (syncStatus == ClubeGroupSyncManager.ClubeGroupSyncStatus.Succeed) {
                    reloadDataFromDB();
                } else if (syncStatus == ClubeGroupSyncManager.ClubeGroupSyncStatus.Failed) {
                    if (groupsModels == null || groupsModels.size() == 0) {
                        showLoadFailedView();
                    }
                }
            }
        }

    }
}

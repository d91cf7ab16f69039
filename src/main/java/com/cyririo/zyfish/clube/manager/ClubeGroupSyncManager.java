/*
 * Keeps one process-wide sync state for the current user's group membership. startSync asks the
 * view model for the user's groups and passes this object as the callback. The callback stores the
 * outcome and broadcasts it. The status and the time of the last success are shared by all
 * callers, and login and logoff reset both so the next start is not held back by the hourly limit.
 */
package com.cyririo.zyfish.clube.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeBelongGroupReponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.viewmodel.ClubeGroupsViewModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.event.HarvestEventManager;
import com.cyririo.zyfish.viewModel.BaseViewModel;

import java.util.Date;

/**
 * 圈子群同步管理器
 */
public class ClubeGroupSyncManager implements BaseViewModel.BaseRequestCallBack<ClubeBelongGroupReponseJSONModel
        > {

    /**
     * Volatile for the double-checked lock in getDefault.
     */
    private volatile static ClubeGroupSyncManager defaultInstance;

    private ClubeGroupSyncStatus syncStatus;
    /**
     * Set only on a successful response; null means no success since the manager was created or
     * since the last login or logoff.
     */
    private Date lastSyncDate;

    private Context mContext;

    private ClubeGroupsViewModel viewModel;

    public static final String ACTION_GROUP_SYNC_STATUS_CHANGED = "com.cyririo.zyfish.clubeGroupSyncStatusChanged";

    public static final String KEY_GROUP_SYNC_STATUS = "com.cyririo.zyfish.clubeGroupSyncStatus";

    /**
     * Only the context from the first call is kept, for the view model and for broadcasts; later
     * arguments are ignored once the instance exists.
     */
    public static ClubeGroupSyncManager getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (HarvestEventManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ClubeGroupSyncManager();
                    defaultInstance.mContext = context;
                    defaultInstance.viewModel = new ClubeGroupsViewModel(context);
                }
            }
        }
        return defaultInstance;
    }

    public void startSync() {

        // Ignores further starts while the status is Syncing.
        if (syncStatus == ClubeGroupSyncStatus.Syncing) {
            return;
        }

        // 为了降低同步频率，在startSync方法里，会以一个小时为单位进行同步
        if (lastSyncDate != null && (new Date().getTime() - lastSyncDate.getTime()) < (60 * 60 * 1000)) {

            // Example: a success 40 minutes ago gives 2,400,000 ms, which is under 3,600,000, so
            // the call returns here.
            return;
        }

        syncStatus = ClubeGroupSyncStatus.Syncing;

        String userName = LoginUserModel.getCurrentUserName();
        if (!TextUtils.isEmpty(userName)) {
            // The result arrives later through this object's onResponse or onErrorResponse.
            viewModel.belongToUserData(userName, this);
        }


    }

    public void logoff() {
        lastSyncDate = null;
        syncStatus = ClubeGroupSyncStatus.Unknown;
    }

    /**
     * Clears the limit and status first, so the new user syncs at once even within the hour; the
     * argument is not used, because startSync reads the name from LoginUserModel.
     */
    public void loginWithUsername(String username) {
        lastSyncDate = null;
        syncStatus = ClubeGroupSyncStatus.Unknown;
        startSync();
    }

    public ClubeGroupSyncStatus getSyncStatus() {
        return syncStatus;
    }


    @Override
    public void onResponse(ClubeBelongGroupReponseJSONModel response) {
        lastSyncDate = new Date();
        syncStatus = ClubeGroupSyncStatus.Succeed;

        sendBroadcast();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // lastSyncDate is left unchanged, so a failure does not start the hourly limit and the
        // next startSync retries at once.
        syncStatus = ClubeGroupSyncStatus.Failed;

        sendBroadcast();
    }

    private void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_GROUP_SYNC_STATUS_CHANGED);
        // The enum goes in as a Serializable extra; receivers read it back under
        // KEY_GROUP_SYNC_STATUS.
        intent.putExtra(KEY_GROUP_SYNC_STATUS, syncStatus);
        mContext.sendBroadcast(intent);
    }

    public enum ClubeGroupSyncStatus {
        Unknown, Syncing, Failed, Succeed,
    }
}

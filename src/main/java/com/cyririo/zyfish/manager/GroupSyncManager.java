/*
 * Keeps one shared record of whether the current user's groups have been fetched, and broadcasts
 * each result. Callers get the single instance from getDefault and then call startSync,
 * loginWithUsername or logoff. startSync passes the request to a GroupsViewModel with this object
 * as the callback. onResponse or onErrorResponse then store the new status and send an Intent that
 * carries it. The status and the last-success time are mutable fields that every call reads.
 */
package com.cyririo.zyfish.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.chat.model.BelongGroupReponseJSONModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.event.HarvestEventManager;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GroupsViewModel;

import java.util.Date;

public class GroupSyncManager implements BaseViewModel.BaseRequestCallBack<BelongGroupReponseJSONModel> {

    public static final String ACTION_GROUP_SYNC_STATUS_CHANGED="com.cyririo.zyfish.groupSyncStatusChanged";
    public static final String KEY_GROUP_SYNC_STATUS = "com.cyririo.zyfish.groupSyncStatus";

    /**
     * The status is sent as a Serializable Intent extra, which every Java enum is. Before any call
     * the field holds null, not Unknown.
     */
    public static enum GroupSyncStatus{
        Unknown,
        Syncing,
        Failed,
        Succeed
    }

    private GroupsViewModel viewModel;
    private GroupSyncStatus syncStatus;
    private Context mContext;

    /**
     * Set only on success, so a failure never starts the one-hour wait in startSync.
     */
    private Date lastSyncDate;

    private volatile static GroupSyncManager defaultInstance;

    /**
     * Double-checked locking on the volatile field builds the instance once. The context and view
     * model come from the first call, and contexts passed later are ignored.
     */
    public static GroupSyncManager getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (HarvestEventManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new GroupSyncManager();
                    defaultInstance.mContext=context;
                    defaultInstance.viewModel=new GroupsViewModel(context);
                }
            }
        }
        return defaultInstance;
    }


    /**
     * Returns early while a request is in flight, or within 60*60*1000 = 3,600,000 ms of the last
     * success. For example, a success 20 minutes earlier gives 1,200,000 ms, which is below the
     * limit, so nothing is sent.
     */
    public void startSync(){
        if(syncStatus == GroupSyncStatus.Syncing){
            //do nothing
            return;
        }
        if(lastSyncDate!=null){
            long time=(new Date()).getTime()-lastSyncDate.getTime();
            if(time<60*60*1000){
                return;
            }
        }
        this.syncStatus = GroupSyncStatus.Syncing;
        String currentUserName = LoginUserModel.getCurrentUserName();
        // The request goes out only when the current user name is non-empty.
        if(!TextUtils.isEmpty(currentUserName)){
            viewModel.belongToUserData(currentUserName,this);
        }
    }

    public void logoff(){
        syncStatus = GroupSyncStatus.Unknown;
        lastSyncDate = null;
    }

    /**
     * Clearing both fields first gets past both early returns in startSync, so the groups are
     * fetched at once.
     */
    public void loginWithUsername(String username){
        syncStatus = GroupSyncStatus.Unknown;
        lastSyncDate = null;
        startSync();
    }

    public GroupSyncStatus getSyncStatus(){
        return syncStatus;
    }

    @Override
    public void onResponse(BelongGroupReponseJSONModel response) {
        // The response body is not read here; only the time and the status change.
        lastSyncDate = new Date();
        syncStatus = GroupSyncStatus.Succeed;
        sendBroadcast();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        syncStatus = GroupSyncStatus.Failed;
        sendBroadcast();
    }

    private void sendBroadcast(){
        // Nothing is broadcast when getDefault was given a null context.
        if(mContext==null){
            return;
        }
        Intent intent=new Intent();
        intent.setAction(ACTION_GROUP_SYNC_STATUS_CHANGED);
        intent.putExtra(KEY_GROUP_SYNC_STATUS,syncStatus);
        mContext.sendBroadcast(intent);
    }
}

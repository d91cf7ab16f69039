/*
 * Tracks whether the device is on wifi, on mobile data or disconnected, and tells registered
 * listeners when that changes. The constructor samples the state once. registerReceiver then
 * subscribes to connectivity broadcasts. On each broadcast the receiver samples again and, only if
 * the result differs from the stored status, notifies listeners with the old and new values before
 * storing the new one. The listener list is guarded by the instance lock. The caller must pair
 * registerReceiver with unregisterReceiver, and a repeated call to either only logs a warning.
 */
package com.cyririo.zyfish.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听类
 */

public class AppNetworkListener {
    private static final String TAG = "AppNetworkListener";

    /**
     * The three results sniffNetworkStatus can return; wifi wins when both wifi and mobile are
     * connected.
     */
    public enum NetworkStatus {
        NETWORK_STATUS_MOBILE_CONNECTED, NETWORK_STATUS_WIFI_CONNECTED, NETWORK_STATUS_DISCONNECTED
    }

    /**
     * Non-null only while registered, so it doubles as the flag that both register methods check.
     */
    private NetworkStatusChangeReceiver mReceiver = null;
    private List<NetworkStatusChangeListener> mListeners = null;
    /**
     * Last sampled status; onReceive compares against it so an unchanged status fires no callback.
     */
    private NetworkStatus mNetworkStatus = NetworkStatus.NETWORK_STATUS_DISCONNECTED;

    private Context mContext;

    public AppNetworkListener(Context context) {
        mListeners = new ArrayList<NetworkStatusChangeListener>();
        mContext = context;
        // The context must be non-null here, because sniffNetworkStatus calls getSystemService on
        // it.
        mNetworkStatus = sniffNetworkStatus(mContext);
    }

    public synchronized NetworkStatus getCurrentNetworkStatus() {
        return mNetworkStatus;
    }

    /**
     * Creates one receiver for CONNECTIVITY_ACTION; later calls before unregisterReceiver only
     * log.
     */
    public void registerReceiver() {
        if (mReceiver == null) {
            IntentFilter mFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            mReceiver = new NetworkStatusChangeReceiver();

            if (mContext != null) {
                mContext.registerReceiver(mReceiver, mFilter);
            } else {
                throw new RuntimeException(
                        "mContext is null in registerReceiver.");
            }
        } else {
            Log.i(TAG, "Warning: registerReceiver more than one time.");
        }

    }

    public void unregisterReceiver() {
        if (mReceiver != null) {
            if (mContext != null) {
                mContext.unregisterReceiver(mReceiver);
                // Clearing the receiver lets a later registerReceiver subscribe again with a fresh
                // one.
                mReceiver = null;
            } else {
                throw new RuntimeException(
                        "mContext is null in unRegisterReceiver.");
            }
        } else {
            Log.i(TAG, "Warning: unRegisterReceiver more than one time.");
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice, and removeListener
     * drops only one occurrence.
     */
    public synchronized void addListener(NetworkStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public synchronized void removeListener(NetworkStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void clearListeners() {
        mListeners.clear();
    }

    public interface NetworkStatusChangeListener {
        void onNetworkStatusChange(NetworkStatus oldStatus,
                                   NetworkStatus newStatus);
    }

    /**
     * 网络是否可用
     *
     * @param context Context
     * @return true - 可用; false - 不可用
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // With no active network the info is null, which is reported as unavailable.
        if (netinfo != null) {
            return netinfo.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * 网络状况嗅探
     *
     * @param context Context
     * @return 网络状态
     */
    private NetworkStatus sniffNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 设备不支持该网络类型时 getNetworkInfo 返回 null
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null state never equals CONNECTED, so a device without wifi falls through to the
        // mobile check.
        android.net.NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        // Example: wifi CONNECTED and mobile CONNECTED returns WIFI, because mobile is never
        // checked.
        if (wifi == NetworkInfo.State.CONNECTED) {
            return NetworkStatus.NETWORK_STATUS_WIFI_CONNECTED;
        }

        NetworkInfo mobileInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        android.net.NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        if (mobile == NetworkInfo.State.CONNECTED) {
            return NetworkStatus.NETWORK_STATUS_MOBILE_CONNECTED;
        }

        // Any state other than CONNECTED, such as CONNECTING, counts as disconnected here.
        return NetworkStatus.NETWORK_STATUS_DISCONNECTED;
    }

    /**
     * Runs on the thread delivering the broadcast and iterates a copy of the listeners taken under
     * the lock, so listeners added or removed concurrently do not disturb the loop.
     */
    private void notifyNetworkStatusChange(NetworkStatus oldStatus,
                                           NetworkStatus newStatus) {
        List<NetworkStatusChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<NetworkStatusChangeListener>(mListeners);
        }
        for (NetworkStatusChangeListener listener : listeners) {
            listener.onNetworkStatusChange(oldStatus, newStatus);
        }

    }

    private class NetworkStatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The status is re-sampled from the system service rather than read from the intent
            // extras.
            NetworkStatus newStatus = sniffNetworkStatus(context);
            if (newStatus != mNetworkStatus) {
                // Listeners run before the field is updated, so getCurrentNetworkStatus inside a
                // callback still returns the old value; going from wifi to no network calls back
                // with (WIFI, DISCONNECTED).
                notifyNetworkStatusChange(mNetworkStatus, newStatus);
                mNetworkStatus = newStatus;
            }
        }// end onReceive.
    }
}

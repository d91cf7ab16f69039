/*
 * Base fragment that wires each instance into shared infrastructure on create and unhooks it on
 * destroy. onCreate takes the shared Volley RequestQueue for subclasses, registers the fragment
 * with the default EventBus, and registers the receiver of the network listener held by
 * SingleObject. onDestroy undoes both registrations, so the two lifecycle methods must stay paired
 * in subclasses that override them.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.RequestQueue;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.interfaces.AppNetworkListener;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.utils.dialog.Effectstype;

import de.greenrobot.event.EventBus;

public class AppBaseFragment extends Fragment {
    public RequestQueue mRequestQueue;
    public AppNetworkListener mAppNetworkListener;
    /**
     * Default EventBus subscriber for String events delivered on the main thread; subclasses
     * override it to react to a network action.
     */
    public void onEventMainThread(String networkAction) {
        // 基类参考
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = AppVolleyManage.getRequestQueue();
        EventBus.getDefault().register(this);
        mAppNetworkListener = SingleObject.getInstance().getmAppNetworkListener();
        mAppNetworkListener.registerReceiver();
    }

    /**
     * Shows a shaking, cancelable message dialog for 700 ms of effect whose first button only
     * dismisses it.
     */
    public void onShowDialog(String dialogString){
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(getActivity());
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(dialogString)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The listener is assigned only in onCreate, so this guard covers a destroy without that
        // assignment.
        if (mAppNetworkListener != null){
            mAppNetworkListener.unregisterReceiver();
        }
    }
}

/*
 * Keeps one shared object that asks the server for activity messages in three categories (ziya,
 * shop and activity), stores the latest reply for each and passes nonempty replies to a single
 * registered listener. Each send method builds a fresh ActMessageViewModel with the application
 * context and tags the request with one of the three index keys and an optional lasttime. When a
 * reply arrives, the method overwrites the matching copy field before it checks whether to notify.
 * A listener set after a reply has arrived does not get that reply, which stays in the copy field.
 * Request errors are ignored.
 */
package com.cyririo.zyfish;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.actmessage.UserActMessageResponseJSONModel;
import com.cyririo.zyfish.viewModel.ActMessageViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;

public class ActMessageOperationSingle {
    /**
     * Category keys passed as the first argument to userActMessage; each send method uses exactly
     * one of them.
     */
    public static final String ZIYA_INDEX = "ziya_index";
    public static final String SHOP_INDEX = "shop_index";
    public static final String ACTIVITY_INDEX = "activity_index";

    /**
     * Latest reply per category, overwritten on every reply even when it is null or empty, so
     * these hold the last reply rather than the last nonempty one.
     */
    public UserActMessageResponseJSONModel copyShopUserActMessageResponseJSONModel;
    public UserActMessageResponseJSONModel copyZiyaUserActMessageResponseJSONModel;
    public UserActMessageResponseJSONModel copyActivityUserActMessageResponseJSONModel;


    /**
     * One listener slot: setting a new listener replaces the old one, and with null set, replies
     * are still stored but nobody is called.
     */
    private ActMessageCallBackListener actMessageCallBackListener;

    public ActMessageCallBackListener getActMessageCallBackListener() {
        return actMessageCallBackListener;
    }

    public void setActMessageCallBackListener(ActMessageCallBackListener actMessageCallBackListener) {
        this.actMessageCallBackListener = actMessageCallBackListener;
    }

    private ActMessageOperationSingle(){
    }

    private static ActMessageOperationSingle single = null;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static ActMessageOperationSingle getInstance(){
        if( single == null ){
            single = new ActMessageOperationSingle();
        }

        return single;
    }

    /**
     * Only the ziya category is requested here, with a null lasttime; shop and activity need their
     * own send calls.
     */
    public synchronized void initServer(){
        sendZiyaToServer(null);

    }

    public void sendShopToServer( String lasttime ){
        ActMessageViewModel actMessageViewModel = new ActMessageViewModel(ZYApplication.getAppContext());
        actMessageViewModel.userActMessage(SHOP_INDEX, lasttime, new BaseViewModel.BaseRequestCallBack<UserActMessageResponseJSONModel>() {
            @Override
            public void onResponse(UserActMessageResponseJSONModel response) {
                copyShopUserActMessageResponseJSONModel = response;
                // The listener is called only when one is set and the reply carries a list with at
                // least one item; a reply with an empty list is stored but not reported.
                if( actMessageCallBackListener != null && copyShopUserActMessageResponseJSONModel != null && copyShopUserActMessageResponseJSONModel.getUserActMessageJSONModelList() != null
                        && copyShopUserActMessageResponseJSONModel.getUserActMessageJSONModelList().size() > 0){
                    actMessageCallBackListener.onShopIndexCallBack(copyShopUserActMessageResponseJSONModel);
                }
            }

            // A failed request leaves the stored copy at its previous value and calls no listener;
            // the same holds for the other two categories.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void sendZiyaToServer( String lasttime ){
        ActMessageViewModel actMessageViewModel = new ActMessageViewModel(ZYApplication.getAppContext());
        actMessageViewModel.userActMessage(ZIYA_INDEX, lasttime, new BaseViewModel.BaseRequestCallBack<UserActMessageResponseJSONModel>() {
            @Override
            public void onResponse(UserActMessageResponseJSONModel response) {
                copyZiyaUserActMessageResponseJSONModel = response;
                if( actMessageCallBackListener != null && copyZiyaUserActMessageResponseJSONModel != null && copyZiyaUserActMessageResponseJSONModel.getUserActMessageJSONModelList() != null
                        && copyZiyaUserActMessageResponseJSONModel.getUserActMessageJSONModelList().size() > 0){
                    actMessageCallBackListener.onZiyaIndexCallBack(copyZiyaUserActMessageResponseJSONModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void sendActivityToServer( String lasttime ){
        ActMessageViewModel actMessageViewModel = new ActMessageViewModel(ZYApplication.getAppContext());
        actMessageViewModel.userActMessage(ACTIVITY_INDEX, lasttime, new BaseViewModel.BaseRequestCallBack<UserActMessageResponseJSONModel>() {
            @Override
            public void onResponse(UserActMessageResponseJSONModel response) {
                copyActivityUserActMessageResponseJSONModel = response;
                if( actMessageCallBackListener != null && copyActivityUserActMessageResponseJSONModel != null && copyActivityUserActMessageResponseJSONModel.getUserActMessageJSONModelList() != null
                        && copyActivityUserActMessageResponseJSONModel.getUserActMessageJSONModelList().size() > 0){
                    actMessageCallBackListener.onActivityIndexCallBack(copyActivityUserActMessageResponseJSONModel);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * Each method receives the nonempty reply of its own category, at most once per request.
     */
    public interface ActMessageCallBackListener{
        void onShopIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel);
        void onZiyaIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel);
        void onActivityIndexCallBack(UserActMessageResponseJSONModel userActMessageResponseJSONModel);
    }
}

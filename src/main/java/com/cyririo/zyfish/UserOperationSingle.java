package com.cyririo.zyfish;

import android.content.Context;
import android.text.TextUtils;

import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.ui.LoginActivity;

/**
 * 需要登录的操作入口: the action runs at once when a user is logged in; otherwise the login screen
 * opens (with the tip that says why) and the login screens call the kept listener once the user
 * has logged in.
 */
public class UserOperationSingle {

    private static UserOperationSingle instance;

    private UserOperationListner userOperationListner;

    private UserOperationSingle() {
    }

    public static synchronized UserOperationSingle getInstance() {
        if (instance == null) {
            instance = new UserOperationSingle();
        }
        return instance;
    }

    /**
     * The context opens the login screen, so it must be an Activity.
     */
    public void setUserOperationListner(Context context, UserOperationListner listner) {
        setUserOperationListner(context, listner, null, null);
    }

    public void setUserOperationListner(Context context, UserOperationListner listner, LoginActivity.LoginTipEunm loginTipEunm) {
        setUserOperationListner(context, listner, loginTipEunm, null);
    }

    public void setUserOperationListner(Context context, UserOperationListner listner, LoginActivity.LoginTipEunm loginTipEunm, String loginHint) {
        // Kept before the login check so the login screens can fetch it. Each call replaces the
        // previous listener, so only the latest pending action is told.
        this.userOperationListner = listner;
        if (isLoggedIn()) {
            if (listner != null) {
                listner.onUserAleadyLoggin();
            }
            return;
        }
        // A hint is used only together with a tip. A hint given without a tip is ignored.
        if (loginTipEunm == null) {
            LoginActivity.launchActivity(context);
        } else if (loginHint == null) {
            LoginActivity.launchLoginTipActivity(context, loginTipEunm);
        } else {
            LoginActivity.launchLoginTipActivity(context, loginTipEunm, loginHint);
        }
    }

    public UserOperationListner getUserOperationListner() {
        return userOperationListner;
    }

    /**
     * Nothing in this class drops the listener after telling it, so clearing it is left to the
     * caller.
     */
    public void cleanUserOperationListner() {
        userOperationListner = null;
    }

    private static boolean isLoggedIn() {
        // Logged in means a non-empty token for the current user.
        return !TextUtils.isEmpty(LoginUserModel.getCurrentUserToken());
    }

    /**
     * 登录操作的结果
     */
    public interface UserOperationListner {
        /**
         * 登录成功
         */
        void onUserOperationSuccess();

        /**
         * 登录失败或取消
         */
        void onUserOperationFail();

        /**
         * 已经登录
         */
        void onUserAleadyLoggin();
    }
}

/*
 * Runs the account flows against the app server: each public method builds a request entity, hands
 * a Volley request to the inherited execute, and passes the parsed result or VolleyError to the
 * caller's BaseRequestCallBack through the base class's main-thread handlers. Password login,
 * third-party login and register also write shared local state: LoginUserModel or AccountModel
 * rows, the NBPushService login, GroupSyncManager, and an EaseMob chat login started through
 * loginEaseMobAsync. Passwords are MD5-hashed with MD5Utils before sending in login, phone-bound
 * platform login, reset and modify, while register sends its entity unchanged. logoff and the
 * static loginOnOtherDevice undo that state.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.BindClientIdModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.version.VersionModel;
import com.cyririo.zyfish.domain.UpdateOldPasswordEntity;
import com.cyririo.zyfish.domain.UpdateOldPasswordResponseEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.MobileEntity;
import com.cyririo.zyfish.domain.account.MobileRegisteredEntity;
import com.cyririo.zyfish.domain.account.NewPlatFormLoginEntity;
import com.cyririo.zyfish.domain.account.PlatFormLoginEntity;
import com.cyririo.zyfish.domain.account.RegisterEntity;
import com.cyririo.zyfish.domain.account.UpdatePasswordEntity;
import com.cyririo.zyfish.manager.GroupSyncManager;
import com.cyririo.zyfish.service.NBPushService;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonNoTipRequest;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.utils.AESCipherHelper;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.ShareUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; mContext comes from BaseViewModel and is used to build requests
 * and for push, preferences and chat init.
 */
public class LoginViewModel extends BaseViewModel {

    public LoginViewModel(Context context) {
        super(context);
    }

    /**
     * md5Password is final so the listener can write the same hash onto the returned account.
     * Unlike the other requests here, AppFastJsonNoTipRequest is built without mContext.
     */
    public void login(final String userName, String password,final boolean shouldDelayLoginEaseMob, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {
        final String md5Password = MD5Utils.generateMD5String(password);
        LoginEntity loginEntity = new LoginEntity();
        loginEntity.setPassword(md5Password);
        loginEntity.setUserName(userName);

        execute(new AppFastJsonNoTipRequest<LoginEntityResponse>(Request.Method.POST, AppApi.getUrl_getLogin(), loginEntity, LoginEntityResponse.class, new Response.Listener<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse entityResponse) {
                // The first entity is the logged-in account. Its password is replaced with the
                // hash before handleLoginSucceed runs, so the response given to that call and
                // later to the callback carries the hash, not the typed text.
                AccountInfoEntity infoEntity = entityResponse.getEntities().get(0);
                infoEntity.setPassword(md5Password);

                // Local state is written first, then the chat login is scheduled, and only then is
                // the callback run, so callers see LoginUserModel already updated. loginType 0
                // marks password login; loginPlatForm passes 1.
                handleLoginSucceed(entityResponse, 0);

                //easemob login
                String easemobUserName = infoEntity.getUsername();
                // The chat login uses the server-supplied username and getPd() value, not the
                // credentials the user typed.
                String easemobPassword = infoEntity.getPd();
                loginEaseMobAsync(easemobUserName,easemobPassword,shouldDelayLoginEaseMob);

                //custom biz
                handleResponseOnMainThread(callBack, entityResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 账号登陆成功后执行
     * @param entityResponse
     */
    private void handleLoginSucceed(LoginEntityResponse entityResponse, int loginType) {
        // Shared by login and register (loginType 0) and loginPlatForm (1): it saves or updates
        // the login model from the whole response, then registers the username with NBPushService
        // and GroupSyncManager.
        AccountInfoEntity infoEntity = entityResponse.getEntities().get(0);

        String username = infoEntity.getUsername();
        LoginUserModel.updateOrSaveLoginUserModel(entityResponse,loginType);
        NBPushService.loginSuccessedWithUsername(mContext,username);
        GroupSyncManager.getDefault(null).loginWithUsername(username);
    }

    /**
     * 第三方登陆接口
     *
     * @param platform
     * @param openId
     * @param accessToken
     * @param callBack
     */
    public void loginPlatForm(String platform, String openId, String accessToken, final boolean shouldDelayLoginEaseMob, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {
        // Final because the listener attaches this entity to the response, so the callback gets
        // back the platform, openId and token that were sent.
        final PlatFormLoginEntity loginEntity = new PlatFormLoginEntity();
        loginEntity.setAccessToken(accessToken);
        loginEntity.setOpenId(openId);
        loginEntity.setPlatform(platform);

        execute(new AppFastJsonRequest<LoginEntityResponse>(mContext, Request.Method.POST, AppApi.getUrl_getPlatFromLogin(), loginEntity, LoginEntityResponse.class, new Response.Listener<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse entityResponse) {

                if (entityResponse != null) {
                    entityResponse.setPlatFormLoginEntity(loginEntity);
                    // Only a response with newAccount 0 is logged in locally and in chat. Any
                    // other value skips all local state, and the response goes straight to the
                    // callback.
                    if (entityResponse.getNewAccount() == 0) {
                        handleLoginSucceed(entityResponse, 1);

                        AccountInfoEntity infoEntity = entityResponse.getEntities().get(0);
                        String easemobUserName = infoEntity.getUsername();
                        String easemobPassword = infoEntity.getPd();
                        loginEaseMobAsync(easemobUserName,easemobPassword,shouldDelayLoginEaseMob);
                    }
                }

                // Reached for null responses and new-account responses as well, so the callback
                // must handle both.
                handleResponseOnMainThread(callBack, entityResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 第三方登陆接口（绑定手机号）
     *
     * @param loginEntity
     * @param callBack
     */
    public void loginPlatFormWithPhoneNumber(NewPlatFormLoginEntity loginEntity, final boolean shouldDelayLoginEaseMob, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {
        // Hashes in place on the caller's entity: afterwards getPassword() returns the hash, and
        // passing the same entity a second time would hash the hash.
        loginEntity.setPassword(MD5Utils.generateMD5String(loginEntity.getPassword()));
        execute(new AppFastJsonRequest<LoginEntityResponse>(mContext, Request.Method.POST, AppApi.getUrl_getPlatFromLoginWithPhoneNumber(), loginEntity, LoginEntityResponse.class, new Response.Listener<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse entityResponse) {

                if (entityResponse != null) {
                    // Uses the phone-bound success path, not handleLoginSucceed, and records
                    // loginType 0.
                    handleLoginPlatFormWithPhoneSucceed(entityResponse,0);

                    AccountInfoEntity infoEntity = entityResponse.getEntities().get(0);
                    String easemobUserName = infoEntity.getUsername();
                    String easemobPassword = infoEntity.getPd();
                    loginEaseMobAsync(easemobUserName, easemobPassword, shouldDelayLoginEaseMob);
                }

                handleResponseOnMainThread(callBack, entityResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 第三方登陆接口登陆成功后的操作
     *
     * @param entityResponse
     */
    private void handleLoginPlatFormWithPhoneSucceed(LoginEntityResponse entityResponse,int loginType) {

            // Unlike handleLoginSucceed, this does not build the login model from the response. It
            // loads the existing LoginUserModel row, changes only loginType and saves it, then
            // stores the account through AccountModel.
            AccountInfoEntity accountInfoEntity = entityResponse.getEntities().get(0);
            String username = accountInfoEntity.getUsername();
            LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
            loginUserModel.loginType = loginType;
            loginUserModel.save();

            AccountModel.insertOrUpdateEntity(accountInfoEntity);

            NBPushService.loginSuccessedWithUsername(mContext, username);
            GroupSyncManager.getDefault(null).loginWithUsername(username);

    }

    /**
     * 环信登陆
     *
     * @param username
     * @param password
     */
    public void loginEaseMobAsync(final String username, final String password, boolean shouldDelay) {
        // With an empty username or password nothing happens: the chat SDK is not initialised and
        // the login-status preference is left unchanged.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        // The SDK is initialised on every call, before the delayed login, using the application
        // context so no Activity is held.
        EMChat.getInstance().init(mContext.getApplicationContext());

        // shouldDelay true gives 3 * 1000 = 3000 ms. false gives 0, which still posts the login as
        // a message rather than running it inline.
        int delay = shouldDelay ? 3 * 1000 : 0;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; the login then starts on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EMChatManager.getInstance().login(username, password, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.e("onSuccess", "login easeMob");
                        // After a successful login the app is marked inited before groups and
                        // conversations are loaded from local storage.
                        EMChat.getInstance().setAppInited();
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        // Stores the outcome in preferences; onError stores false, as do logoff
                        // and loginOnOtherDevice.
                        SharedPreferencesUtils.saveEaseMobLoginStatus(mContext, true);
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e("onError", "login easeMob" + message);
                        SharedPreferencesUtils.saveEaseMobLoginStatus(mContext, false);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.e("onProgress", "login easeMob");
                    }
                });
            }
        }, delay);
    }

    /**
     * 重置密码接口
     *
     * @param mobile
     * @param checkCode
     * @param newPassword
     * @param callBack
     */
    public void resetPassword(String mobile, String checkCode, String newPassword, @NonNull final BaseRequestCallBack callBack) {
        // Only newPassword is hashed. Mobile and checkCode are sent as given, and the response is
        // parsed as a plain Object and passed through.
        UpdatePasswordEntity passwordEntity = new UpdatePasswordEntity();
        passwordEntity.setMobile(mobile);
        passwordEntity.setCheckCode(checkCode);
        passwordEntity.setNewPassword(MD5Utils.generateMD5String(newPassword));

        execute(new AppFastJsonRequest<Object>(mContext, Request.Method.POST, AppApi.getUrl_getUpdatePassword(), passwordEntity, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object entityRespose) {
                handleResponseOnMainThread(callBack, entityRespose);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 检查手机号是否已注册
     *
     * @param callBack
     */
    public void checkMobileRegistered(String mobile, @NonNull final BaseRequestCallBack<MobileRegisteredEntity> callBack) {
        // Builds the URL from Consts.SERVER_URL rather than AppApi and appends the mobile number
        // to the query string unencoded. The GET is sent with a null body.
        String url = Consts.SERVER_URL.concat("/user/mobile_exist?mobile=" + mobile);

        execute(new AppFastJsonRequest<MobileRegisteredEntity>(mContext, Request.Method.GET, url, null, MobileRegisteredEntity.class, new Response.Listener<MobileRegisteredEntity>() {
            @Override
            public void onResponse(MobileRegisteredEntity entityResponse) {
                handleResponseOnMainThread(callBack, entityResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));

    }

    /**
     * 获取验证码的接口
     *
     * @param mobile
     * @param callBack
     */
    public void randomCode(String mobile, @NonNull final BaseRequestCallBack callBack) {
        String url = AppApi.getUrl_getCodes();

        // The security string is the MD5 of AESCipherHelper's Base64 form of the mobile number,
        // sent together with the number itself.
        String securityStr = MD5Utils.generateMD5String(AESCipherHelper.encodeBase64(mobile));
        MobileEntity entity = new MobileEntity(mobile, securityStr);

        execute(new AppFastJsonRequest<Object>(mContext, Request.Method.POST, url, entity, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object objectResponse) {
                handleResponseOnMainThread(callBack, objectResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 获取声音验证码的接口
     *
     * @param mobile
     * @param callBack
     */
    public void randomVoiceCode(String mobile, @NonNull final BaseRequestCallBack callBack) {
        String url = AppApi.getUrl_getVoiceCodes();

        // Same derivation as randomCode; only the URL differs.
        String securityStr = MD5Utils.generateMD5String(AESCipherHelper.encodeBase64(mobile));
        MobileEntity entity = new MobileEntity(mobile, securityStr);

        execute(new AppFastJsonRequest<Object>(mContext, Request.Method.POST, url, entity, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object objectResponse) {
                handleResponseOnMainThread(callBack, objectResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 检查验证码的接口
     *
     * @param mobile
     * @param verifyCode
     * @param callBack
     */
    public void checkRandomCode(String mobile, String verifyCode, @NonNull final BaseRequestCallBack callBack) {

        // Both values travel in the URL built by AppApi, and an AppStringRequest GET carries no
        // body.
        String url = AppApi.getUrl_getMobileAndCode(mobile, verifyCode);

        execute(new AppStringRequest<Object>(mContext, Request.Method.GET, url, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object objectResponse) {
                handleResponseOnMainThread(callBack, objectResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * Sends a JSON body with version, os fixed to "Android", and optionally alert_ad_time and
     * from. The parsed result is stored through VersionModel before the callback sees it.
     */
    public void checkUpdateVersion(String from, String version, @NonNull final BaseRequestCallBack<UpdateVersionResponseJSONModel> callBack) {
        String url = AppApi.getUrl_update_version();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", version);
            jsonObject.put("os", "Android");
            long cutTimeAction = SharedPreferencesUtils.getADTimeCutAction();
            // alert_ad_time is added only when the stored value is positive, so 0 or a negative
            // value leaves the key out.
            if(cutTimeAction > 0){
                jsonObject.put("alert_ad_time", cutTimeAction);
            }
            // from is left out when it is null or an empty string.
            if(!TextUtils.isEmpty(from)){
                jsonObject.put("from", from);
            }
        } catch (JSONException e) {
            // If put throws, the request is still sent with whatever keys were added before the
            // failure.
            e.printStackTrace();
        }

        execute(new AppJsonObjectRequest(mContext, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The model is built from the raw JSONObject and saved with
                // VersionModel.insertWithEntity before being passed on, so stored version data is
                // current when the callback runs.
                UpdateVersionResponseJSONModel updateVersionResponseJSONModel = new UpdateVersionResponseJSONModel(response);
                VersionModel.insertWithEntity(updateVersionResponseJSONModel);
                handleResponseOnMainThread(callBack, updateVersionResponseJSONModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }

    /**
     * 注册的接口
     *
     * @param entity
     * @param callBack
     */
    public void register(final RegisterEntity entity, final boolean shouldDelayLoginEaseMob, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {

        // The entity is sent as the caller built it; no hashing happens here.
        execute(new AppFastJsonRequest<LoginEntityResponse>(mContext, Request.Method.POST, AppApi.getUrl_getReqister(), entity, LoginEntityResponse.class, new Response.Listener<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse entityResponse) {
                AccountInfoEntity infoEntity = entityResponse.getEntities().get(0);
                // Copies the entity's password onto the returned account in whatever form the
                // caller supplied, before handleLoginSucceed runs with loginType 0.
                infoEntity.setPassword(entity.getPassword());

                handleLoginSucceed(entityResponse, 0);

                //easemob login
                String easemobUserName = infoEntity.getUsername();
                String easemobPassword = infoEntity.getPd();
                loginEaseMobAsync(easemobUserName, easemobPassword, shouldDelayLoginEaseMob);

                //custom biz
                handleResponseOnMainThread(callBack, entityResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }


    /**
     * 修改密码
     *
     * @param callBack
     */
    public void modifyPassword(String oldPassword, final String newPassword, @NonNull final BaseRequestCallBack<UpdateOldPasswordResponseEntity> callBack) {
        // Both passwords are hashed, so the server compares hashes.
        final String oldPasswordMD5 = MD5Utils.generateMD5String(oldPassword);
        final String newPasswordMd5 = MD5Utils.generateMD5String(newPassword);

        // The username comes from the stored login, so this needs a logged-in user; it is final so
        // the listener can reuse it for the chat login.
        LoginUserModel currentModel = LoginUserModel.getLoginUserInfo();
        final String username = currentModel.username;

        UpdateOldPasswordEntity entity = new UpdateOldPasswordEntity();
        entity.setUsername(username);
        entity.setNewPassword(newPasswordMd5);
        entity.setOldPassword(oldPasswordMD5);

        execute(new AppFastJsonRequest<UpdateOldPasswordResponseEntity>(mContext, Request.Method.POST, AppApi.getUrl_updateOldPasswod(), entity,
                UpdateOldPasswordResponseEntity.class, new Response.Listener<UpdateOldPasswordResponseEntity>() {
            @Override
            public void onResponse(UpdateOldPasswordResponseEntity entityResponse) {
                // Tokens and the chat password are updated locally first, so the chat login below
                // uses the getPd() value the server just returned.
                LoginUserModel.updateUserAccessTokenAndRefreshTokenAndPd(entityResponse);

                String easemobPassword = entityResponse.getPd();
                // Always delayed by 3000 ms here, whatever the login flows chose.
                loginEaseMobAsync(username, easemobPassword, true);

                handleResponseOnMainThread(callBack, entityResponse);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        }));
    }


    /**
     * Tears down the session in this order: push logoff, background unbind, chat logout, local
     * login cleared, chat status false, cache cleared, videos released, group sync stopped.
     */
    public void logoff() {

        NBPushService.logoff(mContext);
        // The token is read before LoginUserModel.loginOff() further down, so the background
        // unbind uses the token of the account being logged off.
        final String accessToken = LoginUserModel.getCurrentUserToken();

        // The unbind runs on its own thread, so logoff returns without waiting for it and its
        // result is not checked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NBPushService.unbindClientId(accessToken);
            }
        }).start();

        EMChatManager.getInstance().logout();
        LoginUserModel.loginOff();
        SharedPreferencesUtils.saveEaseMobLoginStatus(mContext, false);
        // Clears ShareUtils' cache for this context after the login model is cleared.
        ShareUtils.cleanCache(mContext);

        GSYVideoPlayer.releaseAllVideos();
        // GroupSyncManager stops last, after the chat logout and video release.
        GroupSyncManager.getDefault(null).logoff();
    }

    /**
     * Static logoff for when the account is used on another device. It clears the same state as
     * logoff but deletes the stored BindClientIdModel rows instead of unbinding with the token,
     * and it also removes WebView cookies.
     */
    public static void loginOnOtherDevice(Context context) {
        NBPushService.logoff(context);
        EMChatManager.getInstance().logout();

        BindClientIdModel.deleteAllBindClinetIdInfo();

        SharedPreferencesUtils.saveEaseMobLoginStatus(context, false);
        ShareUtils.cleanCache(context);
        // Here the login model is cleared after the cache, the reverse of the order in logoff.
        LoginUserModel.loginOff();

        GSYVideoPlayer.releaseAllVideos();
        GroupSyncManager.getDefault(null).logoff();
        // Cookie removal is the last step; logoff does not do it.
        removeCookie(context);
    }

    /**
     * Clears every cookie in the com.tencent.smtt CookieManager. createInstance comes first so
     * that CookieSyncManager.getInstance on the last line has an instance to sync.
     */
    private static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);   //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Removes all cookies.
        CookieSyncManager.getInstance().sync(); // forces sync manager to sync now
    }

}

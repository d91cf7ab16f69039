package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.AccoutRankIndexResponseJSONModel;
import com.cyririo.zyfish.domain.account.AccoutScoreTaskResponseJSONModel;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.UpdateCatcheGpsInfoEntity;
import com.cyririo.zyfish.domain.account.UpdateGpsInfoEntity;
import com.cyririo.zyfish.domain.account.UpdateUserInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.fishmen.FishMenADInfoRepsonseEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 用户账号相关的接口: follow, profile changes, account pages and reports.
 */
public class AccountViewModel extends BaseViewModel {

    public AccountViewModel(Context context) {
        super(context);
    }

    /**
     * 关注用户
     */
    public void follow(String userName, @NonNull final BaseRequestCallBack<CatchesFollowingEntityResponse> callBack) {
        CatchesFollowingEntity followingEntity = new CatchesFollowingEntity();
        followingEntity.setFollowing(userName);
        // POST whose body is the following entity.
        execute(new AppFastJsonRequest<CatchesFollowingEntityResponse>(mContext, Request.Method.POST, AppApi.getUrl_sendCatchesAttention(), followingEntity,
                CatchesFollowingEntityResponse.class, this.<CatchesFollowingEntityResponse>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * 取消关注
     */
    public void unfollow(String userName, @NonNull final BaseRequestCallBack<CatchesFollowingEntityResponse> callBack) {
        // DELETE names the user in the URL and sends no body.
        execute(new AppStringRequest<CatchesFollowingEntityResponse>(mContext, Request.Method.DELETE, AppApi.getUrl_DeleteCatchesAttention(userName),
                CatchesFollowingEntityResponse.class, this.<CatchesFollowingEntityResponse>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * 修改用户信息；成功后本地账号信息随之更新
     */
    public void putUserInfo(UpdateUserInfoEntity entity, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {
        // All three profile updates share one PUT endpoint and differ only in the body they send.
        putAccountInfo(entity, callBack);
    }

    /**
     * 修改用户所在地(手选)
     */
    public void putUserGpsInfo(UpdateGpsInfoEntity entity, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {
        putAccountInfo(entity, callBack);
    }

    /**
     * 修改用户所在地(定位)
     */
    public void putUserCatcheGpsInfo(UpdateCatcheGpsInfoEntity entity, @NonNull final BaseRequestCallBack<LoginEntityResponse> callBack) {
        putAccountInfo(entity, callBack);
    }

    private void putAccountInfo(Object entity, final BaseRequestCallBack<LoginEntityResponse> callBack) {
        execute(new AppFastJsonRequest<LoginEntityResponse>(mContext, Request.Method.PUT, AppApi.getUrl_putUserInfo(), entity,
                LoginEntityResponse.class, new Response.Listener<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse response) {
                // The first returned account is stored locally before the caller is told, so
                // screens that read AccountModel see the new data.
                if (response != null) {
                    List<AccountInfoEntity> entities = response.getEntities();
                    // A missing or empty entity list leaves the local account unchanged, but the
                    // callback still gets the response.
                    if (entities != null && entities.size() > 0) {
                        AccountModel.insertOrUpdateEntity(entities.get(0));
                    }
                }
                // Reached even for a null response, which is then passed on as it is.
                handleResponseOnMainThread(callBack, response);
            }
        }, errorListener(callBack)));
    }

    /**
     * 用户信息
     */
    public void accountInfo(String username, @NonNull final BaseRequestCallBack<FishMenAccoutInfoRepsonseEntity> callBack) {
        execute(new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(mContext, Request.Method.GET, AppApi.getUrl_getFishMen_userInfo(username),
                FishMenAccoutInfoRepsonseEntity.class, this.<FishMenAccoutInfoRepsonseEntity>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * 我的页面的广告位
     */
    public void accountADInfo(@NonNull final BaseRequestCallBack<FishMenADInfoRepsonseEntity> callBack) {
        // Both ad slots use the same request and differ only in the URL.
        adInfo(AppApi.getUrl_accountADInfo(), callBack);
    }

    /**
     * 消息页面的广告位
     */
    public void messageADInfo(@NonNull final BaseRequestCallBack<FishMenADInfoRepsonseEntity> callBack) {
        adInfo(AppApi.getUrl_messageADInfo(), callBack);
    }

    private void adInfo(String url, final BaseRequestCallBack<FishMenADInfoRepsonseEntity> callBack) {
        execute(new AppStringRequest<FishMenADInfoRepsonseEntity>(mContext, Request.Method.GET, url,
                FishMenADInfoRepsonseEntity.class, this.<FishMenADInfoRepsonseEntity>responseListener(callBack), errorListener(callBack)));
    }

    /**
     * 榜单首页
     */
    public void rankIndexInfo(@NonNull final BaseRequestCallBack<AccoutRankIndexResponseJSONModel> callBack) {
        // The raw JSONObject is wrapped into its model before the callback sees it.
        execute(new AppJsonObjectRequest(mContext, Request.Method.GET, AppApi.getUrl_rankIndexInfo(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack, new AccoutRankIndexResponseJSONModel(response));
            }
        }, errorListener(callBack)));
    }

    /**
     * 我的等级与积分任务
     */
    public void scoreTaskAccountInfo(@NonNull final BaseRequestCallBack<AccoutScoreTaskResponseJSONModel> callBack) {
        execute(new AppJsonObjectRequest(mContext, Request.Method.GET, AppApi.getUrl_scoreTaskAccountInfo(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack, new AccoutScoreTaskResponseJSONModel(response));
            }
        }, errorListener(callBack)));
    }

    /**
     * 举报用户
     */
    public void report(String username, String content, JSONArray page, @NonNull final BaseRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("inform_type", "user");
            // Sent to the post-report endpoint. inform_type "user" marks this as a report on a
            // person.
            jsonObject.put("content", content);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // The error is only logged, and the request is still sent with whatever keys were
            // already put.
            e.printStackTrace();
        }
        // This overload takes the URL before the method, unlike the GET calls above, which pass
        // the method first.
        execute(new AppJsonObjectRequest(mContext, AppApi.getUrl_sendPostReport(), Request.Method.POST, jsonObject, this.<JSONObject>responseListener(callBack), errorListener(callBack)));
    }
}

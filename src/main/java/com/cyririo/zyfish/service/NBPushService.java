package com.cyririo.zyfish.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyririo.zyfish.db.model.BindClientIdModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.push.FishPushEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app does with the push service: a payload becomes a stored push and a notification,
 * and the push client id of this device is bound on the server to the user who is logged in (and
 * unbound at logout), so that the server knows where to send that user's pushes.
 */
public class NBPushService {

    private static final String TAG = "NBPushService";

    /**
     * A payload (the push's JSON) arrived: it is stored, the open screens are told, and the user is
     * notified unless the push says it is silent (is_push other than "1").
     */
    public static void receivedPushMessage(Context context, String json) {
        // The payload is parsed into a FishPushEntity. A parse that yields null, or that throws
        // (fastjson's JSONException is a RuntimeException), drops the push without storing it.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        FishPushEntity entity;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null) {
                return;
            }
            entity = new FishPushEntity(jsonObject);
        } catch (RuntimeException e) {
            // Not a push of this app (the service's own test text, for example).
            Log.w(TAG, "unreadable push: " + json);
            return;
        }

        // redirect_url wins over navigation_url; deepLink may still be empty.
        String deepLink = !TextUtils.isEmpty(entity.getRedirect_url()) ? entity.getRedirect_url() : entity.getNavigation_url();
        // A push of an unknown kind is still kept when it carries a link, since its notification
        // can open that link.
        if (!entity.isRecognized() && TextUtils.isEmpty(deepLink)) {
            Log.w(TAG, "push of an unknown kind: " + json);
            return;
        }

        // A null result means the push was not stored, so it is neither broadcast nor shown.
        FishPushModel pushModel = FishPushModel.insertWithEntity(entity);
        if (pushModel == null || !pushModel.isInsert) {
            // Delivered before: neither stored nor shown again.
            return;
        }
        if (isJoinedGroupPush(pushModel.type) && !TextUtils.isEmpty(pushModel.groupID)
                && TextUtils.equals(pushModel.join_username, LoginUserModel.getCurrentUserName())) {
            // The group's row exists before its notice is tapped, so the tap opens its chat.
            GroupsModel.saveGroupInfoFromPush(pushModel);
        }
        FishPushModel.sendReceivedPushBroadcast(context, pushModel);
        // The unread count changes for silent pushes too, so this runs before the isPush check.
        FishPushModel.sendUnreadCountChangedBroadcast(context);

        if (entity.isPush()) {
            boolean isReward = entity.isReward();
            // A reward counts as an order push. Every push that is not a reward rings with ORDER,
            // including pushes that are not orders.
            boolean isOrderPush = isReward || entity.isOrder();
            NBPushNotifier.RingType ringType = isReward ? NBPushNotifier.RingType.REWARD : NBPushNotifier.RingType.ORDER;
            NBPushNotifier.sendPushNotification(notificationText(entity), context, ringType, isOrderPush, deepLink);
        }
    }

    /** The pushes that tell the current user he is now in a group. */
    private static boolean isJoinedGroupPush(String type) {
        return FishPushEntity.GROUP_AGREE.equals(type) || FishPushEntity.GROUP_AGREE_INVITE.equals(type)
                || FishPushEntity.GROUP_MEMBER.equals(type) || FishPushEntity.GROUP_INVITE_SUCCESS.equals(type);
    }

    /**
     * Returns the first non-empty of info, inner_info, comment content and post content. The
     * result is never null but may be "".
     */
    private static String notificationText(FishPushEntity entity) {
        if (!TextUtils.isEmpty(entity.getInfo())) {
            return entity.getInfo();
        }
        if (!TextUtils.isEmpty(entity.getInner_info())) {
            return entity.getInner_info();
        }
        if (!TextUtils.isEmpty(entity.getCommentCcontent())) {
            return entity.getCommentCcontent();
        }
        return entity.getPostContent() == null ? "" : entity.getPostContent();
    }

    /**
     * The push service gave this device its client id: it is kept, and bound to the logged-in
     * user if there is one.
     */
    public static void receivedClientId(Context context, String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        // The id is saved even when nobody is logged in, so that loginSuccessedWithUsername can
        // bind it later.
        SharedPreferencesUtils.saveGeTuiPushClientId(context, clientId);
        String username = LoginUserModel.getCurrentUserName();
        if (!TextUtils.isEmpty(username)) {
            bindClientId(username, clientId);
        }
    }

    /**
     * A user logged in: this device's client id is bound to them.
     */
    public static void loginSuccessedWithUsername(Context context, String username) {
        // The client id may not have arrived yet; in that case receivedClientId binds it when it
        // does.
        String clientId = SharedPreferencesUtils.getGeTuiPushClientId(context);
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(clientId)) {
            bindClientId(username, clientId);
        }
    }

    /**
     * The user logged out: the binding kept on this device is forgotten (the server's is removed
     * by unbindClientId).
     */
    public static void logoff(Context context) {
        // With the local record gone, isBound is false, so the next login binds again even for the
        // same user and id.
        BindClientIdModel.deleteAllBindClinetIdInfo();
    }

    /**
     * Removes on the server the binding of this device's client id to the user of the token.
     * Blocking: call it off the main thread.
     */
    public static void unbindClientId(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            // Each timeout is 10 s. The body is empty; the user is identified only by the token.
            connection = (HttpURLConnection) new URL(AppApi.SERVER_URL_PREFIX + "/unbind_client_id").openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write("{}".getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request and waits for the reply. A failure is only logged
            // and never retried.
            Log.d(TAG, "unbind client id: " + connection.getResponseCode());
        } catch (IOException e) {
            Log.w(TAG, "unbind client id failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only the first row returned is compared.
     */
    private static boolean isBound(String username, String clientId) {
        List<BindClientIdModel> bindings = BindClientIdModel.getLastBindClinetModel();
        if (bindings == null || bindings.isEmpty()) {
            return false;
        }
        BindClientIdModel binding = bindings.get(0);
        return TextUtils.equals(binding.userName, username) && TextUtils.equals(binding.clinetId, clientId);
    }

    private static void bindClientId(final String username, final String clientId) {
        // If this pair is already recorded as bound, no request is sent, so repeated client-id
        // callbacks cost nothing.
        if (isBound(username, clientId)) {
            return;
        }
        // The token is read now, when the request is queued, not when it is sent.
        final String token = LoginUserModel.getCurrentUserToken();
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put("username", username);
            body.put("client_id", clientId);
            body.put("os", "Android");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppApi.SERVER_URL_PREFIX + "/bind_client_id", body,
                new Response.Listener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        // The binding is recorded only after the server succeeds. After an error
                        // nothing is stored, so the next call tries again.
                        BindClientIdModel.insertWithEntity(username, clientId);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.w(TAG, "bind client id failed: " + error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Without a token, the request goes out with no Authorization header.
                if (!TextUtils.isEmpty(token)) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };
        request.setShouldCache(false);
        AppVolleyManage.getRequestQueue().add(request);
    }
}

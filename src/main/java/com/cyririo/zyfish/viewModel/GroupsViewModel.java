/*
 * Wraps the app's group endpoints. Each public method gets a URL from AppApi, may build a JSON
 * body, wraps both in an AppJsonObjectRequest (or the no-tip variant for membership lookup) and
 * hands it to the inherited execute. On success the raw JSONObject is parsed into a response
 * model. Some methods first save the returned group or ad into GroupsModel or GroupsAdModel, or
 * delete an ad, before passing the result to handleResponseOnMainThread. Every error listener
 * forwards the VolleyError unchanged to handleErrorOnMainThread. The class declares no fields of
 * its own, so each call stands alone and uses only the inherited mContext.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.chat.model.BelongGroupReponseJSONModel;
import com.cyririo.zyfish.chat.model.CreateGroupAdReponseJSONModel;
import com.cyririo.zyfish.chat.model.CreateGroupResponseJSONModel;
import com.cyririo.zyfish.chat.model.GroupAdBaseJSONModel;
import com.cyririo.zyfish.chat.model.GroupDetailDataResponseJSONModel;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.chat.model.HotGroupResponseJSONModel;
import com.cyririo.zyfish.db.model.groups.GroupsAdModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.groupchat.GroupBaseEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectNoTipRequest;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsViewModel extends BaseViewModel {

    /**
     * The context is passed up to BaseViewModel; the requests below read it back through the
     * inherited mContext field.
     */
    public GroupsViewModel(Context context){
        super(context);
    }

    /**
     * Serializes the entity with the static GroupBaseEntity.toJsonObject and uses the constructor
     * form without an explicit HTTP method, so the method is whatever AppJsonObjectRequest chooses
     * for that form.
     */
    public void createGroupData(GroupBaseEntity groupBaseEntity, final BaseRequestCallBack<CreateGroupResponseJSONModel> callBack){
        String url = AppApi.getUrl_create_groups();

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, GroupBaseEntity.toJsonObject(groupBaseEntity),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        CreateGroupResponseJSONModel groupResponse = new CreateGroupResponseJSONModel(response);

                        // Only the first group of the returned list is saved. A null or empty list
                        // skips the save, but the callback below still receives the parsed model.
                        if (groupResponse.getGroupJsonModelList() != null && groupResponse.getGroupJsonModelList().size() > 0){
                            // This uses the plain insertOrUpdate, while the invite, remove-member
                            // and detail calls use insertOrUpdateOnBackground.
                            GroupsModel.insertOrUpdate(groupResponse.getGroupJsonModelList().get(0));
                        }

                        handleResponseOnMainThread(callBack, groupResponse);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        // Nothing goes to the network until the request is handed to the inherited execute. The
        // listeners above run later, when the request completes or fails.
        execute(appJsonObjectRequest);

    }

    /**
     * Sends a set of user ids to the invite endpoint for the group. The reply is parsed with the
     * same model as group creation.
     */
    public void invitationUserData(String group, Set<String> userData, final BaseRequestCallBack<CreateGroupResponseJSONModel> callBack){
        String url = AppApi.getUrl_invitationUser_groups(group);

        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            // With a null or empty set the "users" key is left out entirely, so the body is an
            // empty JSON object rather than an empty array.
            if(userData != null && userData.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for (String data : userData){
                    jsonArray.put(data.toString());
                }

                // Example: a set holding "a" and "b" gives {"users":["a","b"]}, in the set's own
                // iteration order.
                jsonObject.put("users", jsonArray);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged. The request still goes out with whatever was put into
            // the object before the failure.
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CreateGroupResponseJSONModel jsonModel = new CreateGroupResponseJSONModel(response);
                if (jsonModel.getGroupJsonModelList() != null && jsonModel.getGroupJsonModelList().size() > 0 ){
                    // The first returned group is saved through insertOrUpdateOnBackground with a
                    // completion callback whose body is empty.
                    GroupsModel.insertOrUpdateOnBackground(jsonModel.getGroupJsonModelList().get(0), new GroupsModel.GroupSavedCallBack() {
                        @Override
                        public void onGroupSavedFinished(GroupsModel group) {

                        }
                    });
                }
                // The caller is notified here without waiting for onGroupSavedFinished, so this
                // code sets no order between the save finishing and the callback.
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Builds the same "users" body as invitationUserData, but for the join endpoint. The reply is
     * parsed as GroupDetailDataResponseJSONModel and is not saved locally.
     */
    public void joinUserData(String group, Set<String> userData, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_joinUser_groups(group);

        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            if(userData != null && userData.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for (String data : userData){
                    jsonArray.put(data.toString());
                }

                jsonObject.put("users", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Joins by group id alone: the body is null, and the parsed detail model goes straight to the
     * callback with no local save.
     */
    public void joinGroup(String groupId, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_join(groupId);

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Removes one user from a group with a DELETE and no body. The group id and the user id both
     * go into the URL through AppApi.
     */
    public void deleteUserData(String group, String userData, final BaseRequestCallBack<CreateGroupResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_number_quit(group, userData);

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CreateGroupResponseJSONModel jsonModel = new CreateGroupResponseJSONModel(response);

                if (jsonModel.getGroupJsonModelList() != null && jsonModel.getGroupJsonModelList().size() > 0 ){
                    // Passing null as the save callback means no one is told when the background
                    // save ends.
                    GroupsModel.insertOrUpdateOnBackground(jsonModel.getGroupJsonModelList().get(0), null);
                }

                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Looks up the groups tied to a user. This is the only method here that uses
     * AppJsonObjectNoTipRequest, which is built without mContext.
     */
    public void belongToUserData(String userData, final BaseRequestCallBack<BelongGroupReponseJSONModel> callBack){
        String url = AppApi.getUrl_belongToUser_groups(userData);

        AppJsonObjectNoTipRequest appJsonObjectRequest = new AppJsonObjectNoTipRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                BelongGroupReponseJSONModel belongGroupReponseJSONModel = new BelongGroupReponseJSONModel(response);

                // Joined and owned groups are merged into one list, joined first, so a single
                // insertOrUpdate call saves both. For example, 2 joined and 1 owned give a list of
                // 3.
                List<GroupJSONModel> groupJSONModelList = new ArrayList<>();

                if ( belongGroupReponseJSONModel.getJoinedList() != null && belongGroupReponseJSONModel
                        .getJoinedList()
                        .size()
                        > 0 ) {
                    groupJSONModelList.addAll(belongGroupReponseJSONModel.getJoinedList());
                }

                if(belongGroupReponseJSONModel.getOwned() != null && belongGroupReponseJSONModel
                        .getOwned()
                        .size()
                        > 0){
                    groupJSONModelList.addAll(belongGroupReponseJSONModel.getOwned());
                }

                // Runs even when both lists are missing or empty; in that case an empty list is
                // passed.
                GroupsModel.insertOrUpdate(groupJSONModelList);

                handleResponseOnMainThread(callBack, belongGroupReponseJSONModel);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Fetches one group's details. The same detail URL is also the target of updateGroupsInfo and
     * signOutGroups, with different HTTP methods.
     */
    public void feachGroupDetailData(String groupId, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_Detail(groupId);

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                // Saves the group only when the reply has at least one group and the first group's
                // joined flag is TRUE. The null check comes before unboxing, so a missing flag
                // counts as not joined instead of throwing. Details of groups the user has not
                // joined reach the caller but are not saved.
                if (jsonModel.getGroupJsonModelList() != null && jsonModel.getGroupJsonModelList().size() > 0 && jsonModel.getGroupJsonModelList().get(0).getJoined()!= null && jsonModel.getGroupJsonModelList().get(0).getJoined()) {
                    GroupsModel.insertOrUpdateOnBackground(jsonModel.getGroupJsonModelList().get(0), null);
                }
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * POSTs an edit to the group detail URL and sends only the fields that were given.
     */
    public void updateGroupsInfo(String groupid, String groupname, String desc, String avatar, Boolean approval, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_Detail(groupid);

        JSONObject jsonObject = new JSONObject();
        try {
            // Null or empty strings are left out rather than sent as blanks. For example, a call
            // with only desc set sends just {"desc": ...}.
            if (!TextUtils.isEmpty(groupname)) {
                jsonObject.put("name", groupname);
            }

            if (!TextUtils.isEmpty(desc)) {
                jsonObject.put("desc", desc);
            }

            if(!TextUtils.isEmpty(avatar)){
                jsonObject.put("groupavatar", avatar);
            }

            // approval is a boxed Boolean, so null means the key is left out, while false is still
            // sent.
            if (approval != null) {
                jsonObject.put("approval", approval);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(
                mContext,
                url,
                Request.Method.POST,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is passed on without updating GroupsModel.
                        GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                        handleResponseOnMainThread(callBack, jsonModel);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        }
        );

        execute(appJsonObjectRequest);


    }

    /**
     * The keyword goes into the URL through AppApi, with no empty check here. Results are parsed
     * with the same detail model that a single-group fetch uses.
     */
    public void searcheGroupData(String keyword, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_search(keyword);

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * PUTs an owner value and an exit flag to the group detail URL.
     */
    public void signOutGroups(String groupId, String owner, boolean exit, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_Detail(groupId);

        JSONObject jsonObject = new JSONObject();
        try {
            // The "owner" key is always present. A null or empty owner is sent as the empty string
            // rather than left out, unlike the optional fields in updateGroupsInfo.
            if (!TextUtils.isEmpty(owner)) {
                jsonObject.put("owner", owner);
            }else{
                jsonObject.put("owner", "");
            }

            // exit is a primitive boolean, so it is sent as true or false on every call.
            jsonObject.put("exit", exit);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(
                mContext, url, Request.Method.PUT, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        }
        );

        execute(appJsonObjectRequest);

    }

    /**
     * Sends a DELETE with no body to the quit URL. Unlike deleteUserData, this method does not
     * save or remove anything in GroupsModel.
     */
    public void quitGroups(String groupId, final BaseRequestCallBack<GroupDetailDataResponseJSONModel> callBack){
        String url = AppApi.getUrl_group_quit(groupId);

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(
                mContext, url, Request.Method.DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupDetailDataResponseJSONModel jsonModel = new GroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Serializes the ad with the static groupAdBaseJSONModelToJSONObject and sends it using the
     * constructor form without an explicit method, to the ad URL for the group.
     */
    public void createGroupAd(String groupId, GroupAdBaseJSONModel groupAdBaseJSONModel, final BaseRequestCallBack<CreateGroupAdReponseJSONModel> callBack){
        String url = AppApi.getUrl_create_group_ad(groupId);

        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, GroupAdBaseJSONModel.groupAdBaseJSONModelToJSONObject(groupAdBaseJSONModel), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CreateGroupAdReponseJSONModel jsonModel = new CreateGroupAdReponseJSONModel(response);

                if (jsonModel.getCreateGroupAdList() != null && jsonModel.getCreateGroupAdList().size() > 0) {
                    if (jsonModel.getCreateGroupAdList().size() > 0){
                        // Only the first returned ad is saved, through the single-ad
                        // insertOrUpdate overload.
                        GroupsAdModel.insertOrUpdate(jsonModel.getCreateGroupAdList().get(0));
                    }
                }

                handleResponseOnMainThread(callBack, jsonModel);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(jsonObjectRequest);

    }

    /**
     * Uses the same body and the same save step as createGroupAd, but sends a PUT to a URL that
     * also carries the ad id.
     */
    public void updateGroupAd(String groupId, String adId, GroupAdBaseJSONModel groupAdBaseJSONModel, final BaseRequestCallBack<CreateGroupAdReponseJSONModel> callBack){
        String url = AppApi.getUrl_update_group_ad(groupId, adId);

        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext,
                url,
                Request.Method.PUT,
                GroupAdBaseJSONModel.groupAdBaseJSONModelToJSONObject(groupAdBaseJSONModel),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CreateGroupAdReponseJSONModel jsonModel = new CreateGroupAdReponseJSONModel(response);

                        if (jsonModel.getCreateGroupAdList() != null && jsonModel.getCreateGroupAdList().size() > 0) {
                            if (jsonModel.getCreateGroupAdList().size() > 0){
                                GroupsAdModel.insertOrUpdate(jsonModel.getCreateGroupAdList().get(0));
                            }
                        }

                        handleResponseOnMainThread(callBack, jsonModel);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(jsonObjectRequest);

    }

    /**
     * Reads ads from the same URL that createGroupAd sends to, using the constructor form with a
     * null body.
     */
    public void feachGroupAd(String groupId, final BaseRequestCallBack<CreateGroupAdReponseJSONModel> callBack){
        String url = AppApi.getUrl_create_group_ad(groupId);

        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CreateGroupAdReponseJSONModel jsonModel = new CreateGroupAdReponseJSONModel(response);

                if (jsonModel.getCreateGroupAdList() != null && jsonModel.getCreateGroupAdList().size() > 0) {
                    // The whole list is saved together with groupId through the list overload,
                    // rather than only the first entry as in create and update.
                    GroupsAdModel.insertOrUpdate(jsonModel.getCreateGroupAdList(), groupId);
                }

                handleResponseOnMainThread(callBack, jsonModel);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(jsonObjectRequest);

    }

    /**
     * advId is final because the anonymous listener reads it.
     */
    public void deleteGroupAd(final String groupId, final String advId, final BaseRequestCallBack<Object> callBack){
        String url = AppApi.getUrl_delete_group_ad(groupId, advId);

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The local ad row is removed only after the server accepts the DELETE. On error
                // nothing is deleted locally.
                GroupsAdModel.deleteGroupWithAdId(advId);
                // The reply body is not parsed. The callback gets a new, empty Object, so it can
                // only learn that the call succeeded.
                handleResponseOnMainThread(callBack, new Object());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Takes no arguments for the URL. The parsed hot-group model is passed on without any local
     * save.
     */
    public void feachHotGroup(final BaseRequestCallBack<HotGroupResponseJSONModel> callBack){
        String url = AppApi.getUrl_hot_group();

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                HotGroupResponseJSONModel jsonModel = new HotGroupResponseJSONModel(response);
                handleResponseOnMainThread(callBack, jsonModel);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }



    /**
     * Takes a raw BaseRequestCallBack. On success it receives null, so callers can only learn that
     * the call succeeded.
     */
    public void acceptGroupRequest(String pushId,  final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_accept_group();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("push_id", pushId);
            // An agree value of true is the only difference from refuseGroupRequest, which posts
            // the same push_id to the same URL.
            jsonObject.put("agree", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext,
                url,
                Request.Method.POST,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponseOnMainThread(callBack, null);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);
    }

    /**
     * Also posts to getUrl_accept_group. The two calls differ only in the agree value, which is
     * false here.
     */
    public void refuseGroupRequest(String pushId,  final BaseRequestCallBack callBack){
        String url = AppApi.getUrl_accept_group();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("push_id", pushId);
            jsonObject.put("agree", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext,
                url,
                Request.Method.POST,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // As with accepting, the reply is dropped and the callback receives null.
                        handleResponseOnMainThread(callBack, null);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Files a report of type "group" against the group. The picture array goes under the "page"
     * key exactly as the caller built it.
     */
    public void report(String groupId,
                       String content,
                       JSONArray pics,
                       @NonNull final BaseRequestCallBack callBack){

        String url = AppApi.getUrl_sendPostReport();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupId);
            jsonObject.put("inform_type", "group");
            jsonObject.put("content", content);
            // A null pics has no value to store under "page", so the body may lack that key.
            jsonObject.put("page", pics);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext,
                url,
                Request.Method.POST,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unlike the accept and refuse calls, the raw JSONObject reply is handed
                        // to the callback without parsing.
                        handleResponseOnMainThread(callBack, response);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

    /**
     * Posts the group id and an int platform code to the share endpoint. The platform value is
     * passed through unchanged.
     */
    public void shareGroup(String groupId, int platform, @NonNull final BaseRequestCallBack callBack){

        String url = AppApi.getUrl_sendGroupPostShare();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupId);
            jsonObject.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppJsonObjectRequest appJsonObjectRequest = new AppJsonObjectRequest(mContext,
                url,
                Request.Method.POST,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // As in report, the callback receives the raw reply, since there is no
                        // model for it.
                        handleResponseOnMainThread(callBack, response);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleErrorOnMainThread(callBack, volleyError);
            }
        });

        execute(appJsonObjectRequest);

    }

}

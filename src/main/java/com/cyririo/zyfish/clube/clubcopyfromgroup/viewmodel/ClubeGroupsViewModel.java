/*
 * Turns each club (group) and club-ad operation into one JSON request and delivers the outcome
 * only through a callback. No method returns a result. Each method gets a URL from AppApi, builds
 * an optional JSON body, wraps both in an AppJsonObjectRequest with a success listener and an
 * error listener, and queues it with the inherited execute. On success, most methods parse the
 * reply into a response model. Some then write the returned group or ads into the local
 * ClubeGroupsModel or ClubeGroupsAdModel store before passing a result to
 * handleResponseOnMainThread. Every error listener passes the VolleyError unchanged to
 * handleErrorOnMainThread. The class declares no fields, so each call depends only on its
 * arguments and the inherited mContext.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsAdModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeBelongGroupReponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeCreateGroupAdReponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeCreateGroupResponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupAdBaseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupDetailDataResponseJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeHotGroupResponseJSONModel;
import com.cyririo.zyfish.clube.domain.ClubeGroupBaseEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.viewModel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部成员增删改查
 */
public class ClubeGroupsViewModel extends BaseViewModel {

    public ClubeGroupsViewModel(Context context) {
        super(context);
    }


    /**
     * 创建俱乐部
     */
    public void createGroupData(ClubeGroupBaseEntity entity, final BaseRequestCallBack<ClubeCreateGroupResponseJSONModel> callBack) {
        // The request body is the entity converted by ClubeGroupBaseEntity.toJsonObject, and no
        // HTTP method is given, so the constructor overload without a method argument decides the
        // verb.
        String url = AppApi.getUrl_create_groups();
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, ClubeGroupBaseEntity.toJsonObject(entity), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeCreateGroupResponseJSONModel model = new ClubeCreateGroupResponseJSONModel(response);
                // The reply may hold no group list or an empty one. Both cases are checked before
                // get(0), so an empty reply skips the local save but still reaches the callback.
                if (model.getClubeGroupJsonModelList() != null && model.getClubeGroupJsonModelList().size() > 0) {
                    // Only the first returned group is stored. Here the synchronous insertOrUpdate
                    // is used, and it is called before the callback is dispatched, so the store
                    // write is issued first.
                    ClubeGroupsModel.insertOrUpdate(model.getClubeGroupJsonModelList().get(0));
                }
                // The caller receives the whole parsed model whether or not anything was saved
                // locally.
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, HTTP and parse failures reported by Volley all end here. No local store
                // change is made on this path.
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 俱乐部加人
     * <p/>
     * eg:
     * body:
     * {
     * "users":[account, ...]
     * }
     */
    public void invitationUserData(String groupId, Set<String> user, final BaseRequestCallBack<ClubeCreateGroupResponseJSONModel> callBack) {
        // The group id goes into the URL, and the accounts go into the body.
        String url = AppApi.getUrl_invitationUser_groups(groupId);
        // Starts as null and is replaced by an empty object on the next step. If user is null or
        // empty, the body is sent as {} with no "users" key rather than as null.
        JSONObject object = null;
        try {
            object = new JSONObject();
            if (user != null && user.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                // Each account string becomes one array element in the set's iteration order. For
                // example, {"a","b"} produces {"users":["a","b"]}.
                for (String mao : user) {
                    jsonArray.put(mao.toString());
                }
                object.put("users", jsonArray);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever the
            // object held at that point.
            e.printStackTrace();
        }
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeCreateGroupResponseJSONModel model = new ClubeCreateGroupResponseJSONModel(response);
                if (model.getClubeGroupJsonModelList() != null && model.getClubeGroupJsonModelList().size() > 0) {
                    // Unlike createGroupData, this uses the background save with a completion
                    // callback. The callback passed here does nothing, and
                    // handleResponseOnMainThread runs right after without waiting for the save.
                    ClubeGroupsModel.insertOrUpdateOnBackground(model.getClubeGroupJsonModelList().get(0), new ClubeGroupsModel.GroupSavedCallBack() {
                        @Override
                        public void onGroupSavedFinished(ClubeGroupsModel groupsModel) {

                        }
                    });
                }
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 提交用户加入俱乐部
     */
    public void joinUserData(String groupId, Set<String> user, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {
        // The body is built exactly as in invitationUserData, but the URL is different and no
        // local store update follows.
        String url = AppApi.getUrl_joinUser_groups(groupId);
        JSONObject object = null;
        try {
            object = new JSONObject();
            if (user != null && user.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String mao : user) {
                    jsonArray.put(mao.toString());
                }
                object.put("users", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is parsed as a group-detail model, and nothing is cached locally even
                // if it contains groups.
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 加入俱乐部
     */
    public void joinGroup(String groupId, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {

        // No body is sent: object stays null. The only input is the group id in the URL.
        String url = AppApi.getUrl_group_join(groupId);
        JSONObject object = null;
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 俱乐部踢人
     */
    public void deleteUserData(String groupId, String accountNumber, final BaseRequestCallBack<ClubeCreateGroupResponseJSONModel> callBack) {
        // Both the group id and the removed member's account number are part of the URL.
        String url = AppApi.getUrl_group_number_quit(groupId, accountNumber);
        // This constructor overload takes an explicit HTTP method, here DELETE, with a null body.
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeCreateGroupResponseJSONModel model = new ClubeCreateGroupResponseJSONModel(response);
                if (model.getClubeGroupJsonModelList() != null && model.getClubeGroupJsonModelList().size() > 0) {
                    // The updated group from the reply is saved in the background with a null
                    // completion callback, so nothing is notified when the save ends.
                    ClubeGroupsModel.insertOrUpdateOnBackground(model.getClubeGroupJsonModelList().get(0), null);
                }
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 获取包含当前用户的俱乐部信息列表
     */
    public void belongToUserData(String accountNumber, final BaseRequestCallBack<ClubeBelongGroupReponseJSONModel> callBack) {
        // The account number is in the URL, and the body is null.
        String url = AppApi.getUrl_belongToUser_groups(accountNumber);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeBelongGroupReponseJSONModel model = new ClubeBelongGroupReponseJSONModel(response);
                // Merges the groups the user joined and the groups the user owns into one list so
                // that a single store call saves both. For example, 2 joined plus 1 owned gives a
                // list of 3.
                List<ClubeGroupJSONModel> cljList = new ArrayList<>();
                // Joined groups are added first and owned groups after them. A null or empty list
                // is skipped instead of throwing.
                if (model.getJoinedList() != null && model.getJoinedList().size() > 0) {
                    cljList.addAll(model.getJoinedList());
                }
                if (model.getOwned() != null && model.getOwned().size() > 0) {
                    cljList.addAll(model.getOwned());
                }
                // This runs even when both lists were missing, so insertOrUpdate can receive an
                // empty list.
                ClubeGroupsModel.insertOrUpdate(cljList);
                // The callback receives the parsed model with its separate joined and owned lists,
                // not the merged list.
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 根据群Id获取俱乐部详细信息
     */
    public void feachGroupDetailData(String groupId, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {
        // The same detail URL is also used by updateGroupsInfo (POST) and signOutGroups (PUT).
        // This call passes no method.
        String url = AppApi.getUrl_group_Detail(groupId);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                // Caches the first group only when its Boolean joined flag is non-null and true.
                // The null check comes first because unboxing a null Boolean would throw. Groups
                // the user has not joined are returned to the caller but never stored.
                if (model.getClubeGroupJsonModelList() != null && model.getClubeGroupJsonModelList().size() > 0 && model.getClubeGroupJsonModelList().get(0).getJoined() != null && model.getClubeGroupJsonModelList().get(0).getJoined()) {
                    ClubeGroupsModel.insertOrUpdateOnBackground(model.getClubeGroupJsonModelList().get(0), null);
                }
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 根据群Id更新俱乐部某一项详细信息
     */
    public void updateGroupsInfo(String groupId, String name, String desc, String groupavatar, Boolean approval, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {
        String url = AppApi.getUrl_group_Detail(groupId);
        // Builds a partial update that holds only the fields that were given.
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so an empty string leaves a field out
            // and cannot be used to clear it.
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name);
            }
            if (!TextUtils.isEmpty(desc)) {
                jsonObject.put("desc", desc);
            }
            if (!TextUtils.isEmpty(groupavatar)) {
                jsonObject.put("groupavatar", groupavatar);
            }
            // approval is a Boolean object so that null can mean "leave unchanged", while false is
            // still sent. For example, name "A", desc "" and approval false give
            // {"name":"A","approval":false}.
            if (approval != null) {
                jsonObject.put("approval", approval);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs to the detail URL. The reply is parsed but not written to the local store.
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.POST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 模糊搜索俱乐部(按照俱乐部名称一部俱乐部号)
     */
    public void searcheGroupData(String groupIds, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {
        // The search text is passed whole into the URL builder. The result reuses the group-detail
        // model and is not cached.
        String url = AppApi.getUrl_group_search(groupIds);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 解散俱乐部
     */
    public void signOutGroups(String groupIds, String userId, boolean exit, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {
        // Targets the detail URL with PUT, unlike quitGroups, which uses its own quit URL with
        // DELETE.
        String url = AppApi.getUrl_group_Detail(groupIds);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body always contains both keys. A null or empty userId is sent as an empty
            // "owner" string, not left out. For example, userId null and exit true give
            // {"owner":"","exit":true}.
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("owner", userId);
            } else {
                jsonObject.put("owner", "");
            }
            jsonObject.put("exit", exit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.PUT, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 退出俱乐部
     */
    public void quitGroups(String groupIds, final BaseRequestCallBack<ClubeGroupDetailDataResponseJSONModel> callBack) {
        // Sends a DELETE with no body. The local group store is left unchanged here.
        String url = AppApi.getUrl_group_quit(groupIds);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeGroupDetailDataResponseJSONModel model = new ClubeGroupDetailDataResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    //--------------------------------  俱乐部广告  --------------------------------


    /**
     * 创建俱乐部广告
     */
    public void createGroupAd(String groupID, ClubeGroupAdBaseJSONModel createGroupAdBaseJSONModels, final BaseRequestCallBack<ClubeCreateGroupAdReponseJSONModel> callBack) {

        // The ad model is converted to JSON by ClubeGroupAdBaseJSONModel, and that JSON is the
        // request body.
        String url = AppApi.getUrl_create_group_ad(groupID);
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, ClubeGroupAdBaseJSONModel.groupAdBaseJSONModelToJSONObject(createGroupAdBaseJSONModels), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeCreateGroupAdReponseJSONModel model = new ClubeCreateGroupAdReponseJSONModel(response);

                // Only the first ad of a non-empty reply list is stored. An empty or missing list
                // skips the save.
                if (model.getCreateGroupAdList() != null && model.getCreateGroupAdList().size() > 0) {
                    ClubeGroupsAdModel.insertOrUpdate(model.getCreateGroupAdList().get(0));
                }
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 更新俱乐部广告内容
     */
    public void updateGroupAd(String groupID, String adId, ClubeGroupAdBaseJSONModel createGroupAdBaseJSONModels, final BaseRequestCallBack<ClubeCreateGroupAdReponseJSONModel> callBack) {

        // The URL carries both the group id and the ad id, and the method is PUT. The body is
        // built the same way as in createGroupAd.
        String url = AppApi.getUrl_update_group_ad(groupID, adId);
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.PUT, ClubeGroupAdBaseJSONModel.groupAdBaseJSONModelToJSONObject(createGroupAdBaseJSONModels), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeCreateGroupAdReponseJSONModel model = new ClubeCreateGroupAdReponseJSONModel(response);
                // Stores the first returned ad, which is the same handling as after a create.
                if (model.getCreateGroupAdList() != null && model.getCreateGroupAdList().size() > 0) {
                    ClubeGroupsAdModel.insertOrUpdate(model.getCreateGroupAdList().get(0));
                }
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 获取俱乐部广告
     */
    public void feachGroupAd(final String groupID, final BaseRequestCallBack<ClubeCreateGroupAdReponseJSONModel> callBack) {

        // Reuses the URL from createGroupAd but sends no body and passes no method.
        String url = AppApi.getUrl_create_group_ad(groupID);
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeCreateGroupAdReponseJSONModel model = new ClubeCreateGroupAdReponseJSONModel(response);
                // When the reply has no ads, the store is not called, so ads already saved locally
                // for this group stay as they were.
                if (model.getCreateGroupAdList() != null && model.getCreateGroupAdList().size() > 0) {
                    // The whole list is saved together with groupID, which is declared final so
                    // that the anonymous listener can use it.
                    ClubeGroupsAdModel.insertOrUpdate(model.getCreateGroupAdList(), groupID);
                }
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /***
     * 删除俱乐部广告
     */
    public void deleteGroupAd(String groupID, final String advId, final BaseRequestCallBack<Object> callBack) {
        // advId is final because the success listener uses it after the request finishes.
        String url = AppApi.getUrl_delete_group_ad(groupID, advId);
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.DELETE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response body is ignored. Any successful reply removes the local ad row by
                // its id, which does not depend on the group id.
                ClubeGroupsAdModel.deleteGroupWithAdId(advId);
                // A fresh Object stands in for a result so that the callback receives a non-null
                // value on success.
                handleResponseOnMainThread(callBack, new Object());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 获取热门俱乐部列表
     */
    public void feachHotGroup(final BaseRequestCallBack<ClubeHotGroupResponseJSONModel> callBack) {
        // Takes no parameters and sends no body. The parsed hot list goes straight to the caller
        // without being stored locally.
        String url = AppApi.getUrl_hot_group();
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ClubeHotGroupResponseJSONModel model = new ClubeHotGroupResponseJSONModel(response);
                handleResponseOnMainThread(callBack, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 同意加入俱乐部
     */
    public void acceptGroupRequest(String pushId, final BaseRequestCallBack callBack) {
        // Accepting and refusing share this URL, and the two differ only in the "agree" flag.
        String url = AppApi.getUrl_accept_group();
        JSONObject jsonObject = new JSONObject();
        try {
            // push_id is the id of the incoming invitation or request that is being answered.
            jsonObject.put("push_id", pushId);
            jsonObject.put("agree", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.POST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is discarded and the callback receives null, so a caller should treat
                // reaching onResponse, not the value, as success.
                handleResponseOnMainThread(callBack, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 拒绝加入俱乐部
     */
    public void refuseGroupRequest(String pushId, final BaseRequestCallBack callBack) {
        // Same endpoint and body shape as acceptGroupRequest, but with "agree" set to false.
        String url = AppApi.getUrl_accept_group();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("push_id", pushId);
            jsonObject.put("agree", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.POST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is not parsed, and null is passed to the callback, as in
                // acceptGroupRequest.
                handleResponseOnMainThread(callBack, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 举报俱乐部
     */
    public void report(String groupId, String reasonTag, @NonNull final BaseRequestCallBack callBack) {
        // callBack is annotated @NonNull, so callers must always supply one. It is also a raw
        // type, so no result type is checked.
        String url = AppApi.getUrl_sendPostReport();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupId);
            // The report type is always "group", and the reason tag goes into "content".
            jsonObject.put("inform_type", "group");
            jsonObject.put("content", reasonTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.POST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw JSONObject reply is passed on unparsed, so the caller must read its
                // fields itself.
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }


    /**
     * 分享俱乐部
     */
    public void shareGroup(String groupId, int platform, @NonNull final BaseRequestCallBack callBack) {
        // The share endpoint receives the group id together with an integer platform code.
        String url = AppApi.getUrl_sendGroupPostShare();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", groupId);
            // platform is put as a JSON number, not a string.
            jsonObject.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, Request.Method.POST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // As in report, the caller gets the raw JSONObject reply, and nothing is stored
                // locally.
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(jsonObjectRequest);
    }

}

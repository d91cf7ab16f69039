/*
 * Wraps the server calls for a single catch post and the actions on it: loading it, liking it,
 * collecting it, sharing, commenting, reporting, rewarding and fetching @ users. Each public
 * method builds a URL from AppApi and sends a Volley request through execute. The parsed result or
 * the VolleyError then goes to the caller's BaseRequestCallBack through handleResponseOnMainThread
 * or handleErrorOnMainThread. Several success paths also update the local CatchModel store
 * (counts, cached entities, the deleted flag), and only after the server has accepted the change.
 * The only instance state is the reward cursor, which fetchRewardHarvest writes and isHasMore
 * reads.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.domain.atuser.AtUserResonpseJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesDisplayEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesLikedEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPostIdEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostIdEntity2;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.catches.CatchesReplyEntity;
import com.cyririo.zyfish.domain.catches.CommentEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.domain.reward.RewardEntityResponseJSONModel;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.utils.RingUtils;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance keeps a single reward cursor, so paging the rewards of two different posts through
 * the same instance would mix their cursors.
 */
public class HarvestViewModel extends BaseViewModel {

    /**
     * 悬赏记录的cursor，每次请求上一次有返回值的cursor
     */
    private String mRewardCursor;

    public HarvestViewModel(Context context) {
        super(context);
    }

    /**
     * 请求渔获消息
     *
     * @param uuid
     * @param callBack
     */
    public void fetchHarvestInfoFromServer(final String uuid, @NonNull final
    BaseRequestCallBack<CatchesEntityResponse> callBack) {
        String url = AppApi.getUrl_getCatchesDetail(uuid);
        AppStringRequest<CatchesEntityResponse> request = new AppStringRequest<>(mContext, Request
                .Method.GET, url, CatchesEntityResponse.class, new Response.Listener<CatchesEntityResponse>() {
            @Override
            public void onResponse(final CatchesEntityResponse response) {
                // The caller is notified before the cache write starts, so the callback cannot
                // rely on CatchModel already holding these entities.
                handleResponseOnMainThread(callBack, response);

                // The database insert runs on a newly created single-thread executor, so the
                // response listener returns without waiting on storage.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        CatchModel.insertOrUpdate(response.getEntities());
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only errors that carry an HTTP response are inspected; failures with no
                // response, such as a lost connection, go straight to the callback.
                if (error.networkResponse != null) {
                    String data = new String(error.networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        NetError netError = new NetError(jsonObject);
                        // A server description of "invalid post data" is taken to mean the post is
                        // gone, so the local copy is flagged deleted; any other error text leaves
                        // the cache alone.
                        if (netError.getErrorDescription().equals("invalid post data")) {
                            //删除本地数据
                            CatchModel.markCatchAsDeleted(uuid);
                        }

                    } catch (JSONException e) {
                        // A body that is not JSON is only logged, and the error still reaches the
                        // callback below.
                        e.printStackTrace();
                    }
                }
                // Runs for every failure, whether or not the local record was changed above.
                handleErrorOnMainThread(callBack, error);
            }
        });
        // Nothing is sent until this call; the listeners above run only once a response or an
        // error arrives.
        execute(request);
    }

    /**
     * 点赞
     *
     * @param uuid     渔获的uuid
     * @param callBack
     */
    public void praiseHarvest(final String uuid, @NonNull
    final BaseRequestCallBack<CatchesLikedEntityResponse> callBack) {
        String url = AppApi.getUrl_sendCatchesLike();
        // The post id travels in a POST body here, whereas cancelPraiseHarvest puts the id into
        // the DELETE URL.
        CatchesPostIdEntity entity = new CatchesPostIdEntity();
        entity.setPostId(uuid);
        AppFastJsonRequest<CatchesLikedEntityResponse> request = new AppFastJsonRequest<>(mContext
                , Request.Method.POST, url, entity, CatchesLikedEntityResponse.class, new Response
                .Listener<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse response) {
                // The local like count changes only after the server confirms, and before the
                // callback, so code that reads CatchModel from the callback already sees the new
                // count; a failed request leaves it untouched.
                CatchModel.increaseLikeCount(uuid);
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(request);
    }

    /**
     * 取消顶
     *
     * @param uuid
     * @param callBack
     */
    public void cancelPraiseHarvest(final String uuid, @NonNull
    final BaseRequestCallBack<CatchesLikedEntityResponse> callBack) {
        String url = AppApi.getUrl_DeleteCatchesLike(uuid);
        AppStringRequest<CatchesLikedEntityResponse> request = new AppStringRequest<>(mContext,
                Request.Method.DELETE, url, CatchesLikedEntityResponse.class, new Response
                .Listener<CatchesLikedEntityResponse>() {
            @Override
            public void onResponse(CatchesLikedEntityResponse response) {
                // Mirrors praiseHarvest: the count is decremented only on success and before the
                // caller is told.
                CatchModel.decreaseLikeCount(uuid);
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(request);
    }

    /**
     * 收藏渔获
     *
     * @param postId
     * @param callBack
     */
    public void collectHarvest(final String postId, @NonNull final BaseRequestCallBack callBack) {
        String url = AppApi.getUrl_sendPostCollect();
        //沿用CatchesPostIdEntity传递数据
        CatchesPostIdEntity entity = new CatchesPostIdEntity();
        entity.setPostId(postId);
        // The response is parsed as a plain Object and passed through unchanged; no collection
        // method in this class updates anything locally.
        AppFastJsonRequest<Object> request = new AppFastJsonRequest<>(mContext, Request.Method
                .POST, url, entity, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(request);
    }

    /**
     * 收藏钓场
     *
     * @param postId 帖子id
     * @param callBack
     */
    public void collectDiaoChang(final String postId, @NonNull final BaseRequestCallBack
            callBack) {
        String url = AppApi.getUrl_sendPostCollectDC();
        // collectDiaoChang and collectShop send a CatchesPostIdEntity2 body, while collectHarvest
        // sends a CatchesPostIdEntity, so the body type depends on the endpoint.
        CatchesPostIdEntity2 entity2 = new CatchesPostIdEntity2();
        entity2.setPostId(postId);
        AppFastJsonRequest<Object> request = new AppFastJsonRequest<>(mContext, Request.Method
                .POST, url, entity2, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(request);
    }

    /**
     * 收藏店铺
     *
     * @param postId
     * @param callBack
     */
    public void collectShop(final String postId, @NonNull final BaseRequestCallBack callBack) {
        String url = AppApi.getUrl_sendPostCollectShop();
        // Same body type and flow as collectDiaoChang; only the AppApi URL differs.
        CatchesPostIdEntity2 entity2 = new CatchesPostIdEntity2();
        entity2.setPostId(postId);
        AppFastJsonRequest<Object> request = new AppFastJsonRequest<>(mContext, Request.Method
                .POST, url, entity2, Object.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });
        execute(request);
    }

    /**
     * 取消渔获收藏
     *
     * @param postId
     * @param callBack
     */
    public void cancelCollectHarvest(String postId, @NonNull final BaseRequestCallBack callBack) {
        // Each cancel method puts the id into the DELETE URL and sends no body; the three differ
        // only in the URL builder they call.
        String url = AppApi.getUrl_DeleteCancleCollect(postId);

        AppStringRequest<Object> request = new AppStringRequest<>(mContext,
                Request.Method.DELETE,
                url,
                Object.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 取消钓场收藏
     *
     * @param postId
     * @param callBack
     */
    public void cancelCollectDiaoChang(String postId, @NonNull final BaseRequestCallBack
            callBack) {
        String url = AppApi.getUrl_DeleteCancleDiaoChangCollect(postId);

        AppStringRequest<Object> request = new AppStringRequest<>(mContext,
                Request.Method.DELETE,
                url,
                Object.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 取消店铺收藏
     *
     * @param postId
     * @param callBack
     */
    public void cancelCollectShop(String postId, @NonNull final BaseRequestCallBack callBack) {
        // As with the other cancel methods, no local record is changed on success or on failure.
        String url = AppApi.getUrl_DeleteCancleShopCollect(postId);

        AppStringRequest<Object> request = new AppStringRequest<>(mContext,
                Request.Method.DELETE,
                url,
                Object.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 删除帖子
     *
     * @param uuid
     * @param callBack
     */
    public void deleteHarvest(final String uuid, @NonNull final BaseRequestCallBack callBack) {
        String url = AppApi.getUrl_deleteCatchesPost(uuid);
        AppStringRequest<Object> request = new AppStringRequest<>(mContext,
                Request.Method.DELETE,
                url,
                Object.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // The local record is flagged deleted only after the server accepts the
                        // DELETE, so a failed delete keeps the post in the local store.
                        CatchModel.markCatchAsDeleted(uuid);
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });

        execute(request);
    }

    /**
     * 分享帖子
     *
     * @param postShareEntity
     * @param callBack
     */
    public void shareHarvest(final CatchesPostShareEntity postShareEntity, @NonNull final
    BaseRequestCallBack<CatchesPostShareResponseEntity> callBack) {
        // The share entity is both the request body and the source of the post id in the listener,
        // which is why it is captured as final.
        AppFastJsonRequest<CatchesPostShareResponseEntity> request = new AppFastJsonRequest<>(mContext
                , Request.Method.POST
                , AppApi.getUrl_sendPostShare()
                , postShareEntity
                , CatchesPostShareResponseEntity.class
                , new Response.Listener<CatchesPostShareResponseEntity>() {
            @Override
            public void onResponse(CatchesPostShareResponseEntity response) {
                // The share count is keyed by the post id from the request entity; the response
                // object is not read for it.
                CatchModel.increaseShareCount(postShareEntity.getPostId());
                handleResponseOnMainThread(callBack, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack, error);
            }
        });

        execute(request);
    }

    /**
     * 点渔获的评论
     *
     * @param commentEntity
     * @param callBack
     */
    public void commentCatch(final CommentEntity commentEntity, BaseRequestCallBack<CatchesMoreCommentEntityResponse> callBack) {
        String url = AppApi.getUrl_getCatchesReleaseComment();
        AppFastJsonRequest<CatchesMoreCommentEntityResponse> request = new AppFastJsonRequest<>(mContext,
                Request.Method.POST,
                url,
                commentEntity,
                CatchesMoreCommentEntityResponse.class,
                new Response.Listener<CatchesMoreCommentEntityResponse>() {
                    @Override
                    public void onResponse(CatchesMoreCommentEntityResponse response) {
                        // Only new top-level comments raise the local comment count;
                        // replyCatchComment leaves it unchanged.
                        CatchModel.increaseCommentCount(commentEntity.getPostId());
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 回复渔获的评论
     *
     * @param entity
     * @param callBack
     */
    public void replyCatchComment(CatchesReplyEntity entity, BaseRequestCallBack<CatchesMoreCommentEntityResponse> callBack) {
        String url = AppApi.getUrl_getCatchesReplyComment();
        // Replies post a CatchesReplyEntity to their own endpoint but come back as the same
        // CatchesMoreCommentEntityResponse type as new comments.
        AppFastJsonRequest<CatchesMoreCommentEntityResponse> reqeust = new AppFastJsonRequest<>(mContext,
                Request.Method.POST,
                url,
                entity,
                CatchesMoreCommentEntityResponse.class,
                new Response.Listener<CatchesMoreCommentEntityResponse>() {
                    @Override
                    public void onResponse(CatchesMoreCommentEntityResponse response) {
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(reqeust);
    }


    /**
     * Posts the given CatchesDisplayEntity and passes the untyped response through; nothing is
     * written locally.
     */
    public void displayCatchCount(CatchesDisplayEntity entity, BaseRequestCallBack<Object> callBack) {
        String url = AppApi.getUrl_catche_dispaly();
        AppFastJsonRequest<Object> request = new AppFastJsonRequest<>(mContext,
                Request.Method.POST,
                url,
                entity,
                Object.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 举报
     * @param content
     * @param page
     */
    public void report(String postId, String content,JSONArray page, @NonNull
    final BaseRequestCallBack callBack) {

        String url=AppApi.getUrl_sendPostReport();

        // The body is built by hand: inform_type is always "post", and page is nested as a JSON
        // array next to the post id and the content.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("post_id",postId);
            jsonObject.put("inform_type","post");
            jsonObject.put("content",content);

            jsonObject.put("page",page);
        } catch (JSONException e) {
            // If a put fails, the exception is only logged, and the request still goes out with
            // the fields added so far.
            e.printStackTrace();
        }

        AppJsonObjectRequest jsonObjectRequest=new AppJsonObjectRequest(mContext, url, Request.Method.POST, jsonObject, new Response
                .Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponseOnMainThread(callBack,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(jsonObjectRequest);
    }

    /**
     * 打赏渔获
     *
     * @param postId
     * @param credits
     * @param callBack
     */
    public void rewardHarvest(String postId, int credits, @NonNull final BaseRequestCallBack<RewardEntityResponseJSONModel> callBack) {
        // The post id and the credit amount are the only two body fields; credit is sent as a JSON
        // number, not a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id",postId);
            jsonObject.put("credit",credits);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getUrl_getreward with no arguments gives the POST target here, while fetchRewardHarvest
        // uses its two-argument form for the paged list.
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, AppApi.getUrl_getreward(), Request.Method.POST, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The raw JSON is wrapped in RewardEntityResponseJSONModel before
                        // delivery, the same model that fetchRewardHarvest returns; the sound
                        // below plays after the callback has been handed the model.
                        RewardEntityResponseJSONModel model = new RewardEntityResponseJSONModel(response);
                        handleResponseOnMainThread(callBack, model);
                        //打赏成功之后，播放 收获系统声音
                        RingUtils.ring(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 请求渔获打赏某人
     *
     * @param postId   渔获id
     * @param isRefresh 刷新（不带cursor）还是加载更多
     * @param callBack
     */
    public void fetchRewardHarvest(String postId, boolean isRefresh, @NonNull final BaseRequestCallBack<RewardEntityResponseJSONModel> callBack) {
        // A refresh passes a null cursor to start over; a load-more passes the cursor saved from
        // the last successful response. For example, a refresh returns cursor c1, so the next
        // load-more requests with c1; if that page returns an empty cursor, isHasMore turns false.
        String url = isRefresh ? AppApi.getUrl_getreward(postId, null) : AppApi.getUrl_getreward(postId, mRewardCursor);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(
                mContext,
                url, Request.Method.GET, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        RewardEntityResponseJSONModel model = new RewardEntityResponseJSONModel(response);
                        // The cursor is replaced only on success, so a failed load-more can be
                        // retried with the same cursor; it is overwritten even when the new value
                        // is empty, which ends paging.
                        mRewardCursor = model.getCursor();
                        handleResponseOnMainThread(callBack, model);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(jsonObjectRequest);
    }

    /**
     * 获取最近@的人
     *
     * @param callBack
     */
    public void fetchRecentlyUser(@NonNull final BaseRequestCallBack<AtUserResonpseJSONModel> callBack) {
        String url = AppApi.getUrl_getRECENTLY();
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(
                mContext,
                url,
                Request.Method.GET,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The raw JSON is turned into AtUserResonpseJSONModel before it is passed
                        // on, so callers never see the JSONObject.
                        AtUserResonpseJSONModel model = new AtUserResonpseJSONModel(response);
                        handleResponseOnMainThread(callBack, model);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(jsonObjectRequest);
    }

    /**
     * 请求@列表
     *
     * @param callBack
     */
    public void fetchAtList(@NonNull final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        String url = AppApi.getUrl_getATList();
        // Parses into the same CatchesEntityResponse type as fetchHarvestInfoFromServer, but
        // nothing is cached locally and no error body is inspected.
        AppStringRequest request = new AppStringRequest<>(mContext,
                Request.Method.GET,
                url,
                CatchesEntityResponse.class,
                new Response.Listener<CatchesEntityResponse>() {
                    @Override
                    public void onResponse(CatchesEntityResponse response) {
                        handleResponseOnMainThread(callBack, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorOnMainThread(callBack, error);
                    }
                });
        execute(request);
    }

    /**
     * 打赏记录界面是否还有更多数据
     *
     * @return
     */
    public boolean isHasMore() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so this reports no
        // more data before any reward fetch has succeeded and after a page that returned no
        // cursor.
        return !TextUtils.isEmpty(mRewardCursor);
    }
}

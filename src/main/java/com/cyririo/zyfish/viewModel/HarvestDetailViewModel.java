/*
 * Loads one catch's details, pages through its comments, and fetches its likes and shares. Each is
 * an HTTP GET whose parsed result, or error, goes to the caller's callback through the
 * superclass's main-thread handlers. The comment cursor is first seeded from the comment block
 * embedded in the detail response. Each fetchCommentsFromServer response then advances it, and
 * hasMoreComments reads it. The like and share fetches build their URLs from the key alone and
 * store no cursor.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.catches.CatchesAdapterLikeResponeEntity;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesShareResponeEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;

import java.util.List;

public class HarvestDetailViewModel extends HarvestViewModel {

    /**
     * Null until a detail or comment response sets it; a non-first comment page sends whatever
     * value it holds at that moment.
     */
    protected String commentCursor;
    /**
     * Read only by hasMoreShares and hasMorePraises; the share and like fetches in this class do
     * not write to them.
     */
    protected String shareCursor;
    protected String praiseCursor;

    public HarvestDetailViewModel(Context context){
        super(context);
    }


    @Override
    public void fetchHarvestInfoFromServer(String catchID, @NonNull final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // The caller's callback is wrapped. The wrapper passed to the superclass first records the
        // comment cursor and then re-dispatches to the caller through handleResponseOnMainThread,
        // so the cursor is in place before the caller can ask for more comments.
        super.fetchHarvestInfoFromServer(catchID, new BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onResponse(CatchesEntityResponse response) {
                List<CatchesEntity> entities = response.getEntities();
                // Only the first entity is consulted. A null or empty entity list, or a catch with
                // no comment block, leaves commentCursor at its previous value rather than
                // clearing it.
                if (entities != null && entities.size() > 0) {
                    CatchesEntity entity = entities.get(0);
                    CatchesCommentEntityResponse comment = entity.getComment();
                    if (comment != null) {
                        commentCursor = comment.getCursor();
                    }
                }
                handleResponseOnMainThread(callBack,response);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are forwarded unchanged, and commentCursor keeps its previous value.
                handleErrorOnMainThread(callBack,error);

            }
        });
    }

    public void insert(){
        insert(true);
    }

    public void insert(boolean inFavorite){

    }
    /**
     * The URL builder takes the cursor first and the key second, the reverse of this method's
     * parameter order; a first page passes null in the cursor position.
     */
    public void fetchCommentsFromServer(String key, boolean isFirstPage, final BaseRequestCallBack<CatchesMoreCommentEntityResponse> callBack) {
        String url_getCatchesMoreComment = isFirstPage ?
                AppApi.getUrl_getCatchesMoreComment(null, key) : AppApi.getUrl_getCatchesMoreComment(commentCursor, key);
        AppStringRequest<CatchesMoreCommentEntityResponse> request =
                new AppStringRequest<CatchesMoreCommentEntityResponse>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesMoreComment, CatchesMoreCommentEntityResponse.class,
                        new Response.Listener<CatchesMoreCommentEntityResponse>() {
                            @Override
                            public void onResponse(CatchesMoreCommentEntityResponse entity) {
                                // Overwrites the cursor seeded by the detail response, so the next
                                // non-first page continues after this one.
                                commentCursor = entity.getCursor();
                                handleResponseOnMainThread(callBack,entity);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack,error);
                            }
                        });

        execute(request);
    }
    public void fetchPraisesFromServer(String key, boolean isFirstPage, final BaseRequestCallBack<CatchesAdapterLikeResponeEntity> callBack) {
        // The URL is built from key alone, and the response is forwarded without storing any
        // cursor.
        String url_getCatchesLike = AppApi.getUrl_getCatcheslike(key);
        AppStringRequest<CatchesAdapterLikeResponeEntity> request =
                new AppStringRequest<CatchesAdapterLikeResponeEntity>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesLike, CatchesAdapterLikeResponeEntity.class,
                        new Response.Listener<CatchesAdapterLikeResponeEntity>() {
                            @Override
                            public void onResponse(CatchesAdapterLikeResponeEntity entity) {
                                handleResponseOnMainThread(callBack,entity);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack,error);
                            }
                        });

        execute(request);
    }
    public void fetchSharesFromServer(String key, boolean isFirstPage, final BaseRequestCallBack<CatchesShareResponeEntity> callBack) {
        // Like fetchPraisesFromServer, the URL depends only on key and nothing from the response
        // is kept.
        String url_getCatchesShare = AppApi.getUrl_getCatchesShare(key);
        AppStringRequest<CatchesShareResponeEntity> request =
                new AppStringRequest<CatchesShareResponeEntity>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesShare, CatchesShareResponeEntity.class,
                        new Response.Listener<CatchesShareResponeEntity>() {
                            @Override
                            public void onResponse(CatchesShareResponeEntity entity) {
                                handleResponseOnMainThread(callBack,entity);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack,error);
                            }
                        });

        execute(request);
    }


    /**
     * False until a detail or comment response carries a non-empty cursor, because
     * TextUtils.isEmpty counts null as empty.
     */
    public boolean hasMoreComments() {
        return !TextUtils.isEmpty(commentCursor);
    }
    public boolean hasMoreShares() {
        return !TextUtils.isEmpty(shareCursor);
    }
    public boolean hasMorePraises() {
        return !TextUtils.isEmpty(praiseCursor);
    }

}

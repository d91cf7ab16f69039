/*
 * Requests pages of one user's catch lists and picture album over HTTP GET, stores catches from
 * the three catch lists in CatchModel, and hands each result or error to a callback through the
 * superclass's main-thread helpers. Every response writes its cursor twice. One copy goes into the
 * list's own cursor field, which the next non-first page of that list sends. The other goes into a
 * shared cursor that hasMore reads, so hasMore reports on whichever list answered last. Callers
 * should check it right after the response of the list they are paging.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesPictureEntityResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;

/**
 * Pages through one user's published, liked and collected catches and picture album. Each list
 * keeps its own cursor for paging.
 */
public class HarvestAccountViewModel extends HarvestViewModel {
    /**
     * Set once in the constructor; every URL built here is scoped to this user, and the value is
     * passed to the AppApi builders exactly as given.
     */
    private String username;
    /**
     * Shared by all four lists: it takes the cursor of whichever response arrived most recently,
     * and it is the only field hasMore reads. Example: a published page returns cursor "p2", then
     * an album page returns an empty cursor; hasMore now returns false while publishedCursor still
     * holds "p2".
     */
    private String cursor;
    /**
     * The per-list cursors start as null. A call with isFirstPage false before that list has had
     * any response therefore sends null, the same request a first page makes.
     */
    private String publishedCursor;
    private String joinedCursor;
    private String collectedCursor;
    private String albumCursor;
    public HarvestAccountViewModel(Context context, String username) {
        super(context);
        this.username = username;
    }

    /**
     * A first page always requests with a null cursor; later pages send the cursor saved from the
     * last response of the same list.
     */
    public void publishedHarvestList(boolean isFirstPage, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        String fished_url = isFirstPage ?
                AppApi.getUrl_getRelease_catches_list(username, null) : AppApi.getUrl_getRelease_catches_list(username, publishedCursor);
        AppStringRequest<CatchesEntityResponse> catchesEntityRequest =
                new AppStringRequest<>(mContext, Request.Method.GET, fished_url, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                // Both cursors are set before the callback is scheduled, so a
                                // callback that calls hasMore or asks for the next page already
                                // sees this response's cursor.
                                HarvestAccountViewModel.this.cursor = response.getCursor();
                                HarvestAccountViewModel.this.publishedCursor = response.getCursor();
                                // Catches are written to CatchModel inside the listener, before
                                // the callback is scheduled, so the stored copy is updated by the
                                // time the caller hears of the page.
                                CatchModel.insertOrUpdate( response.getEntities());
                                handleResponseOnMainThread(callBack, response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // An error changes no cursor, so retrying with isFirstPage false
                                // requests the same page again.
                                handleErrorOnMainThread(callBack, error);
                            }
                        });
        // execute passes the request to the superclass and returns at once; the result arrives
        // only through callBack.
        execute(catchesEntityRequest);
    }

    /**
     * Same flow as publishedHarvestList, but for the liked-catches URL; it advances joinedCursor
     * and the shared cursor.
     */
    public void joinedHarvestList(boolean isFirstPage, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        String favorite_url = isFirstPage ?
                AppApi.getUrl_getLike_catches_list(username, null) : AppApi.getUrl_getLike_catches_list(username, joinedCursor);
        AppStringRequest<CatchesEntityResponse> catchesEntityRequest =
                new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, favorite_url, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                HarvestAccountViewModel.this.cursor = response.getCursor();
                                HarvestAccountViewModel.this.joinedCursor = response.getCursor();
                                CatchModel.insertOrUpdate(response.getEntities());
                                handleResponseOnMainThread(callBack, response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack, error);
                            }
                        });
        execute(catchesEntityRequest);
    }

    /**
     * Same flow again for the collected-catches URL, advancing collectedCursor and the shared
     * cursor.
     */
    public void collectedHarvestList(boolean isFirstPage, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        String favorite_url = isFirstPage ?
                AppApi.getUrl_getCollect_catches_list(username, null) : AppApi.getUrl_getCollect_catches_list(username, collectedCursor);
        AppStringRequest<CatchesEntityResponse> catchesEntityRequest =
                new AppStringRequest<CatchesEntityResponse>(mContext, Request.Method.GET, favorite_url, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                HarvestAccountViewModel.this.cursor = response.getCursor();
                                HarvestAccountViewModel.this.collectedCursor = response.getCursor();
                                CatchModel.insertOrUpdate(response.getEntities());
                                handleResponseOnMainThread(callBack, response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack, error);
                            }
                        });
        execute(catchesEntityRequest);
    }

    /**
     * Album pages are not written to CatchModel; only the cursors are updated.
     */
    public void publishedAblumList(boolean isFirstPage, final BaseRequestCallBack<CatchesPictureEntityResponse> callBack) {
        String favorite_url = isFirstPage ?
                AppApi.getUrl_getPicture_catches_list(username, null) : AppApi.getUrl_getPicture_catches_list(username, albumCursor);
        AppStringRequest<CatchesPictureEntityResponse> catchesAlbumRequest =
                new AppStringRequest<CatchesPictureEntityResponse>(mContext, Request.Method.GET, favorite_url, CatchesPictureEntityResponse.class,
                        new Response.Listener<CatchesPictureEntityResponse>() {
                            @Override
                            public void onResponse(CatchesPictureEntityResponse response) {
                                // The album response updates both cursors the same way as the
                                // catch lists, so it also decides what hasMore returns next.
                                HarvestAccountViewModel.this.cursor = response.getCursor();
                                HarvestAccountViewModel.this.albumCursor = response.getCursor();
                                handleResponseOnMainThread(callBack, response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleErrorOnMainThread(callBack, error);
                            }
                        });
        execute(catchesAlbumRequest);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is false before any response and
     * whenever the latest response of any of the four lists had no cursor.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }
}

/*
 * Fetches the hot, equipment, newest, followed, recommended and nearby catch lists over HTTP GET.
 * Each result goes to the caller through the superclass's main-thread helpers. Every list reads
 * and writes one shared cursor field: a first page or refresh builds a URL without the stored
 * cursor, while a later page sends the cursor left by the last response, whichever list that was.
 * After delivery, each response's catches are written to CatchModel on a background executor after
 * a fixed 3000 ms delay. The newest and followed lists can also hold back non-refresh pages by the
 * last entity's buffer time before handing them over.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.catches.CatchModel;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;

import java.util.concurrent.Executors;

public class HarvestListViewModel extends HarvestViewModel {
    /**
     * Shared by every list method in this class: each response overwrites it, and each non-first
     * page sends it, whichever list produced it. hasMore reads it too.
     */
    protected String cursor;

    /**
     * Selects which equipment URL equipmentHarvestList builds; only NEAR_TOOLS passes on the
     * location, limit and cursor arguments.
     */
    public enum EquipmentEnum {
        TOOLS,
        USER_TOOLS,
        COLLECT_TOOLS,
        NEAR_TOOLS
    }

    public HarvestListViewModel(Context context) {
        super(context);
    }

    public void hotHarvestList(boolean isFirstPage, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // The first page uses a fixed boutique URL with no cursor; later pages pass the shared
        // cursor to the up-list builder.
        String url_getCatchesHotList = isFirstPage ?
                AppApi.getUrl_getCatchesBoutiqueList() : AppApi.getUrl_getCatchesBoutiqueListUpList(cursor);
        AppStringRequest<CatchesEntityResponse> request =
                new AppStringRequest<CatchesEntityResponse>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesHotList, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                // The cursor is stored before dispatch, so a callback that calls
                                // hasMore or requests the next page sees this page's value.
                                HarvestListViewModel.this.cursor = response.getCursor();
                                handleResponseOnMainThread(callBack, response);
                                // persist the entities in the background a little later
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After the Handler's fixed 3000 ms wait, a new
                                        // single-thread executor runs the CatchModel write off the
                                        // Handler's thread. The caller therefore receives the list
                                        // before it is stored. If another page arrives within
                                        // those 3 seconds, both writes are pending at once.
                                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                CatchModel.insertOrUpdate( response.getEntities());
                                            }
                                        });
                                    }
                                }, 3000);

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
     * The parameter named cursor shadows the field, which is why the stored cursor is reached as
     * HarvestListViewModel.this.cursor. The parameter itself reaches only the NEAR_TOOLS URL,
     * along with lat, latitude and mLimit.
     */
    public void equipmentHarvestList(final EquipmentEnum equipmentEnum, double lat, double latitude, String cursor, final boolean isFirstPage, int mLimit, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // Starts empty, and each of the four enum constants replaces it below. If equipmentEnum is
        // null, no branch matches and the request is built with this empty URL.
        String url = "";

        if (isFirstPage) {
            if (equipmentEnum == EquipmentEnum.TOOLS) {
                url = AppApi.getUrl_getCatchesEquipmentList();
            } else if (equipmentEnum == EquipmentEnum.USER_TOOLS) {
                url = AppApi.geturl_getcatches_user_equipmentlist();
            } else if (equipmentEnum == EquipmentEnum.COLLECT_TOOLS) {
                url = AppApi.geturl_getcatches_collect_equipmentlist();
            } else if (equipmentEnum == EquipmentEnum.NEAR_TOOLS) {
                // For NEAR_TOOLS, the first page passes null where later pages pass the stored
                // field cursor; lat, latitude, the cursor parameter and mLimit are forwarded
                // unchanged in both cases.
                url = AppApi.getUrl_getNearCatchesEquipmentList(lat, latitude, cursor,null,mLimit);
            }
        } else {
            if (equipmentEnum == EquipmentEnum.TOOLS) {
                // The other three equipment lists page only by the stored field cursor; their
                // first-page URLs take no arguments.
                url = AppApi.getUrl_getCatchesEquipmentListUpList(HarvestListViewModel.this.cursor);
            } else if (equipmentEnum == EquipmentEnum.USER_TOOLS) {
                url = AppApi.geturl_getcatches_user_equipmentlistuplist(HarvestListViewModel.this.cursor);
            } else if (equipmentEnum == EquipmentEnum.COLLECT_TOOLS) {
                url = AppApi.geturl_getcatches_collect_equipmentlistuplist(HarvestListViewModel.this.cursor);
            } else if (equipmentEnum == EquipmentEnum.NEAR_TOOLS) {
                url = AppApi.getUrl_getNearCatchesEquipmentList(lat, latitude, cursor,HarvestListViewModel.this.cursor,mLimit);
            }
        }
        AppStringRequest<CatchesEntityResponse> catchesEntityRequest =
                new AppStringRequest<>(mContext, AppStringRequest.Method.GET, url, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                // As in the other lists, the field is overwritten before the
                                // caller is notified, so the next non-first page of any list sends
                                // this value.
                                HarvestListViewModel.this.cursor = response.getCursor();
                                handleResponseOnMainThread(callBack, response);

                                // Same delayed background write to CatchModel as hotHarvestList,
                                // independent of whether the caller has already moved on to
                                // another page.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                CatchModel.insertOrUpdate( response.getEntities());
                                            }
                                        });
                                    }
                                }, 3000);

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

    public void newestHarvestList(final boolean isRefresh, String rem, double lng, double lat, int mLimit,
                                  final BaseRequestCallBack<CatchesEntityResponse> callBack) {

        // isRefresh acts as the first-page flag: true omits the cursor, and false adds the shared
        // cursor with the same rem, location and limit. Both builders take lat before lng, the
        // reverse of this method's parameter order.
        String url_getCatchesNewestList = isRefresh ?
                AppApi.getUrl_getCatchesNewestList(rem, lat, lng, mLimit) : AppApi.getUrl_getCatchesNewestUpList(HarvestListViewModel.this.cursor, rem, lat, lng, mLimit);
        AppStringRequest<CatchesEntityResponse> request =
                new AppStringRequest<CatchesEntityResponse>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesNewestList, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                HarvestListViewModel.this.cursor = response.getCursor();
                                // Refreshes are delivered at once; only further pages can be held
                                // back by the buffer time.
                                if (isRefresh) {
                                    handleResponseOnMainThread(callBack, response);
                                } else {
                                    // delivery is delayed by the buffer time of the last entity
                                    long bufferTime = 0;
                                    // Each pass overwrites bufferTime, so only the last entity
                                    // counts. Buffer times 500, 0, 1200 give a 1200 ms delay,
                                    // while 1200, 0 give none. An empty list leaves 0, and the
                                    // page is delivered immediately.
                                    for (CatchesEntity entity : response.getEntities()) {
                                        bufferTime = entity.getBufferTime();
                                    }

                                    // A positive value is used as the Handler delay in
                                    // milliseconds; zero or a negative value delivers straight
                                    // away.
                                    if (bufferTime > 0) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                handleResponseOnMainThread(callBack, response);
                                            }
                                        }, bufferTime);
                                    } else {
                                        handleResponseOnMainThread(callBack, response);
                                    }

                                }

                                // Persistence runs on its own 3000 ms timer, separate from the
                                // buffer delay. With a bufferTime of 5000, for example, the
                                // entities are stored about 2 seconds before the caller receives
                                // them.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                CatchModel.insertOrUpdate( response.getEntities());
                                            }
                                        });
                                    }
                                }, 3000);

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
     * Unlike the other lists, paging here goes only through the field. A refresh resets it to an
     * empty string before the URL is built, and a further page sends whatever cursor the last
     * response left.
     */
    public void getUrl_getCatchesFollowNewestList(final boolean isRefresh, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        if (isRefresh) {
            // Because the reset happens before the request, hasMore reports false until this
            // response arrives, and it stays false if the request fails.
            cursor = "";
        }
        String url_getCatchesFollowNewestList = AppApi.getUrl_getCatchesFollowNewestList(cursor);
        AppStringRequest<CatchesEntityResponse> request =
                new AppStringRequest<CatchesEntityResponse>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesFollowNewestList, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                HarvestListViewModel.this.cursor = response.getCursor();
                                // Same delivery rules as newestHarvestList: a refresh is delivered
                                // at once, and a later page waits for the last entity's positive
                                // bufferTime.
                                if (isRefresh) {
                                    handleResponseOnMainThread(callBack, response);
                                } else {
                                    long bufferTime = 0;
                                    for (CatchesEntity entity : response.getEntities()) {
                                        bufferTime = entity.getBufferTime();
                                    }

                                    if (bufferTime > 0) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                handleResponseOnMainThread(callBack, response);
                                            }
                                        }, bufferTime);
                                    } else {
                                        handleResponseOnMainThread(callBack, response);
                                    }

                                }

                                // The background write follows the same fixed 3000 ms timer as the
                                // other lists, so it does not wait for a buffered delivery.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                CatchModel.insertOrUpdate( response.getEntities());
                                            }
                                        });
                                    }
                                }, 3000);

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

    public void suggestHarvestList(boolean isFirstPage, final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // The recommendation list uses a fixed first-page URL; later pages send the shared cursor
        // to the up-list builder.
        String url_getCatchesRecommendList = isFirstPage ?
                AppApi.getUrl_getCatchesRecommendList() : AppApi.getUrl_getCatchesRecommentUpList(cursor);
        AppStringRequest<CatchesEntityResponse> request =
                new AppStringRequest<CatchesEntityResponse>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesRecommendList, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                HarvestListViewModel.this.cursor = response.getCursor();
                                handleResponseOnMainThread(callBack, response);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                CatchModel.insertOrUpdate( response.getEntities());
                                            }
                                        });
                                    }
                                }, 3000);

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

    public void nearByHarvestList(boolean isFirstPage, double latitude, double longitude,
                                  final BaseRequestCallBack<CatchesEntityResponse> callBack) {
        // Latitude is passed before longitude to both builders; the shared cursor is added only
        // for later pages.
        String url_getCatchesNearbyList = isFirstPage ?
                AppApi.getUrl_getCatchesNearbyList(latitude, longitude) : AppApi.getUrl_getCatchesNearbyUpList(latitude, longitude, cursor);
        AppStringRequest<CatchesEntityResponse> request =
                new AppStringRequest<CatchesEntityResponse>(mContext, AppStringRequest.Method.GET,
                        url_getCatchesNearbyList, CatchesEntityResponse.class,
                        new Response.Listener<CatchesEntityResponse>() {
                            @Override
                            public void onResponse(final CatchesEntityResponse response) {
                                // Stored before dispatch, as in every list here, so that hasMore
                                // answers for this page inside the callback.
                                HarvestListViewModel.this.cursor = response.getCursor();

                                handleResponseOnMainThread(callBack, response);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                CatchModel.insertOrUpdate( response.getEntities());
                                            }
                                        });
                                    }
                                }, 3000);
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
     * False before any response and whenever the last response of any list on this instance had a
     * null or empty cursor, since TextUtils.isEmpty treats both as empty.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }
}

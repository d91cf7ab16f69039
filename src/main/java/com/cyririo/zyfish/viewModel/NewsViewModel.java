/*
 * Loads news articles, skill pages, banners and search results as JSON, wraps each response in its
 * model class and delivers it to the caller on the main thread. The paged methods request the
 * first page by passing a null cursor when isFresh is true, otherwise they pass the stored cursor,
 * and their success handlers save the cursor that comes back, which hasMore then checks.
 * feachNewsRecommend and feachNewsSkill also persist the returned entities and banners through
 * NewsModel and BannerModel. All paged methods share one cursor, so one list's cursor carries into
 * another list's next-page request on the same instance.
 */
package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.db.model.BannerModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.news.NewsModel;
import com.cyririo.zyfish.domain.news.NewsHarvestResponseJSONModle;
import com.cyririo.zyfish.domain.news.NewsMoreSkillResponseJSONModle;
import com.cyririo.zyfish.domain.news.NewsNameResponseJSONModle;
import com.cyririo.zyfish.domain.news.NewsResponseJSONModle;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppJsonObjectRequest;

import org.json.JSONObject;

public class NewsViewModel extends BaseViewModel {

    /**
     * Shared paging marker; it is written only by handlers that parse a NewsResponseJSONModle, so
     * the name, detail, harvest and more-harvest requests leave it unchanged.
     */
    private String cursor;

    public NewsViewModel(Context context) {
        super(context);
    }


    public void feachNewsRecommend(boolean isFresh, final BaseRequestCallBack<NewsResponseJSONModle> callBack ){
        // With isFresh true a null cursor is sent, so the first page is fetched no matter what the
        // field holds; otherwise the cursor from the previous response selects the next page.
        String url = isFresh?AppApi.getUrl_news_recomment(null):AppApi.getUrl_news_recomment(cursor);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(response);
                cursor = newsResponseJSONModle.getCursor();
                // Entities are stored only when the list is non-null and non-empty, so an empty
                // page writes nothing; storage runs in the listener before the callback is
                // dispatched.
                if (newsResponseJSONModle.getEntities()!=null && newsResponseJSONModle.getEntities().size()>0) {
                    NewsModel.insertOrUpdate(newsResponseJSONModle.getEntities());
                }
                if (newsResponseJSONModle.getBannerList()!=null && newsResponseJSONModle.getBannerList().size()>0){
                    // Banners from this list are stored under the RECOMMENT banner type, separate
                    // from the SKILL banners written by feachNewsSkill.
                    BannerModel.insertOrUpdateMutileBanner(newsResponseJSONModle.getBannerList(), BannerModel.BannerTypeEnum.RECOMMENT);
                }
                handleResponseOnMainThread(callBack,newsResponseJSONModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });

        execute(jsonObjectRequest);
    }


    public void feachColelctNewsSkill(boolean isFresh, final BaseRequestCallBack<NewsResponseJSONModle> callBack ){
        // The current user name is read when the request is built and placed in the URL together
        // with the cursor.
        String currentUserName = LoginUserModel.getCurrentUserName();
        String url = isFresh?AppApi.getUrl_collect_news_skill(currentUserName,null):AppApi.getUrl_collect_news_skill(currentUserName,cursor);
        AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(response);
                cursor = newsResponseJSONModle.getCursor();
                handleResponseOnMainThread(callBack,newsResponseJSONModle);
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
     * A single lookup keyed by uuidn with no paging, so cursor is neither read nor written.
     */
    public void feachNewsNameSkill(String uuidn, final BaseRequestCallBack<NewsNameResponseJSONModle> callBack){
        String url = AppApi.getUrl_name_skill(uuidn);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsNameResponseJSONModle newsNameResponseJSONModle = new NewsNameResponseJSONModle(response);
                handleResponseOnMainThread(callBack,newsNameResponseJSONModle);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    /**
     * The callback is typed Object and receives a NewsNameResponseJSONModle, so the caller must
     * cast it.
     */
    public void feachDetailSkill(String uuidn, final BaseRequestCallBack<Object> callBack){
        String url = AppApi.getUrl_detail_skill(uuidn);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                    NewsNameResponseJSONModle newsResponseJSONModle = new NewsNameResponseJSONModle(response);
                    handleResponseOnMainThread(callBack,newsResponseJSONModle);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }


    /**
     * The response itself decides which model the callback receives, so callers must check the
     * runtime type of the Object they get.
     */
    public void feachNewsSkill(String uuid,final boolean isFresh, final BaseRequestCallBack<Object> callBack){
        String url = isFresh?AppApi.getUrl_news_skill_temp(null,uuid):AppApi.getUrl_news_skill_temp(cursor,uuid);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString yields an empty string when article_property is missing, and the
                // method then returns without calling the callback, so the caller gets neither a
                // result nor an error.
                String articleProperty = response.optString("article_property");
                if (response==null||TextUtils.isEmpty(articleProperty)){
                    return;
                }
                // The comparison ignores case, so "Article" or "ARTICLE" also takes this branch.
                if (articleProperty.equalsIgnoreCase("article")){
                    final NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(response);
                    cursor = newsResponseJSONModle.getCursor();
                    if (newsResponseJSONModle.getEntities() != null && newsResponseJSONModle.getEntities().size()>0) {
                        // Storage is posted 2*1000 = 2000 ms later on a Handler created on the
                        // listener's thread, so it runs after the callback below has already been
                        // dispatched.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NewsModel.insertOrUpdate(newsResponseJSONModle.getEntities());
                            }
                        }, 2*1000);
                    }
                    if (newsResponseJSONModle.getBannerList()!=null && newsResponseJSONModle.getBannerList().size()>0){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Banners from this branch are stored under the SKILL type.
                                BannerModel.insertOrUpdateMutileBanner(newsResponseJSONModle.getBannerList(), BannerModel.BannerTypeEnum.SKILL);
                            }
                        }, 2*1000);
                    }
                    handleResponseOnMainThread(callBack,newsResponseJSONModle);
                }else if (articleProperty.equalsIgnoreCase("name")){
                    NewsNameResponseJSONModle newsNameResponseJSONModle = new NewsNameResponseJSONModle(response);
                    handleResponseOnMainThread(callBack,newsNameResponseJSONModle);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void feachHarvestSkill(String uuid,final boolean isFresh, final BaseRequestCallBack<Object> callBack){
        // This method reads the cursor when isFresh is false but its handler never writes it, so
        // it sends whatever cursor another paged method left.
        String url =  isFresh?AppApi.getUrl_news_skill(null,uuid):AppApi.getUrl_news_skill(cursor,uuid);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsHarvestResponseJSONModle newsHarvestResponseJSONModle = new NewsHarvestResponseJSONModle(response);
                handleResponseOnMainThread(callBack,newsHarvestResponseJSONModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void feachMoreHarvestSkill(String uuid, final BaseRequestCallBack<Object> callBack){
        // The cursor argument is always null, so every call requests the same first page.
        String url = AppApi.getUrl_Morenews_skill(null,uuid);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsMoreSkillResponseJSONModle newsMoreSkillResponseJSONModle = new NewsMoreSkillResponseJSONModle(response);
                handleResponseOnMainThread(callBack,newsMoreSkillResponseJSONModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }


    public void feachNewsSkillBannerTypeWithType(String uuid, final String type, final boolean isFresh, final BaseRequestCallBack<Object> callBack){
        // Same paging as feachNewsSkillBannerType, with type added to the query.
        String url = isFresh?AppApi.getUrl_news_skill_banner_with_type(null,uuid,type):AppApi.getUrl_news_skill_banner_with_type(cursor,uuid,type);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(response);
                cursor = newsResponseJSONModle.getCursor();
                handleResponseOnMainThread(callBack,newsResponseJSONModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }

    public void feachNewsSkillBannerType(String uuid, final boolean isFresh, final BaseRequestCallBack<Object> callBack){
        String url = isFresh?AppApi.getUrl_news_skill_banner(null,uuid):AppApi.getUrl_news_skill_banner(cursor,uuid);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(response);
                cursor = newsResponseJSONModle.getCursor();
                handleResponseOnMainThread(callBack,newsResponseJSONModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }


    public void feachSearchArticle(final String keyword, final boolean isFresh, final BaseRequestCallBack<Object> callBack){
        // The keyword goes into every page's URL; a new search should pass isFresh true, otherwise
        // the previous search's cursor is sent with the new keyword.
        String url = isFresh?AppApi.getUrl_search_skill(null,keyword):AppApi.getUrl_search_skill(cursor,keyword);
        AppJsonObjectRequest request = new AppJsonObjectRequest(mContext, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NewsResponseJSONModle newsResponseJSONModle = new NewsResponseJSONModle(response);
                cursor = newsResponseJSONModle.getCursor();
                handleResponseOnMainThread(callBack,newsResponseJSONModle);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBack,error);
            }
        });
        execute(request);
    }



    /**
     * True when the last cursor-writing response returned a non-empty cursor; before any response
     * the field is null, so it returns false.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }
}

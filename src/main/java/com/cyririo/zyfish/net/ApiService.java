/*
 * Declares the Retrofit call that fetches one skill detail by its id query parameter and parses it
 * as Skill_Detail.
 */
package com.cyririo.zyfish.net;

import com.cyririo.zyfish.been.Skill_Detail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    //渔技详情
         @GET("fishing_article_list")
        Call<Skill_Detail> getskilldetail(@Query("id") String id);


}

/*
 * Fetches a skill detail asynchronously: each call builds a fresh ApiService from the shared
 * helper and queues the request, so the result reaches the caller's Callback.
 */
package com.cyririo.zyfish.net;

import com.cyririo.zyfish.been.Skill_Detail;

import retrofit2.Callback;

public class HeadModel {



    //渔技详情
    public static void getskill_detail(String id , Callback<Skill_Detail> calbacknew){
        RetrofitHelperSeesion instance = RetrofitHelperSeesion.getInstance();
        ApiService instanceinfo = instance.getService(UrlConfig.Fishing_article_list);    //获取ApiServices接口
        instanceinfo.getskilldetail(id).enqueue(calbacknew);
    }



}

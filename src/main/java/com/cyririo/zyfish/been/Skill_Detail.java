package com.cyririo.zyfish.been;

/**
 * Gson body of the Retrofit skill detail call (net/ApiService.getskilldetail, GET fishing_article_list?id=).
 * Nothing reads its fields: the app shows an article as its web page.
 */
public class Skill_Detail {
}

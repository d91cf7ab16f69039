/*
 * Holds the base URL, copied from AppApi when the class loads, and the relative path of the skill
 * detail endpoint.
 */
package com.cyririo.zyfish.net;

import com.cyririo.zyfish.toolbox.AppApi;

public class UrlConfig {
    public  static String  BASE_URL   = AppApi.SERVER_URL_PREFIX;

    //渔技详情
    public static final String Fishing_article_list = "fishing_article_list" ;
}

/*
 * Builds Retrofit services against UrlConfig.BASE_URL. getInstance lazily creates one shared
 * helper, but each getService call builds a new Retrofit with a new OkHttpClient and a Gson that
 * writes null fields, so nothing but the helper is reused between calls.
 */
package com.cyririo.zyfish.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelperSeesion {
    /**
     * volatile lets threads that read the field outside the lock see only a fully constructed
     * helper.
     */
    private static volatile RetrofitHelperSeesion instance = null;

    private RetrofitHelperSeesion(){
    }
    private Context context;

    public static RetrofitHelperSeesion getInstance() {
        if (null == instance) {
            synchronized (RetrofitHelperSeesion .class) {
                // Checked again inside the lock so that two threads that both saw null still
                // create only one helper.
                if (null == instance) {
                    instance = new RetrofitHelperSeesion();
                }
            }
        }
        return instance;
    }

    public Retrofit createRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(UrlConfig.BASE_URL)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create(createGson(url)))

                .build();
    }

    public ApiService getService(String url) {
        return createRetrofit(url).create(ApiService.class);
    }

    public Gson createGson(String url){
        // serializeNulls keeps null fields in serialized bodies; complex map key serialization
        // writes maps whose keys are objects as arrays of key-value pairs.
        return new GsonBuilder()

                .serializeNulls()
                .enableComplexMapKeySerialization()
                .create();
    }

    public OkHttpClient createHttpClient() {
                return  new OkHttpClient();

    }

}

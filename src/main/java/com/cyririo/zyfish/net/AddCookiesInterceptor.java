package com.cyririo.zyfish.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Copies the outgoing request and adds a Cookie header built from sessionId before passing it down
 * the chain.
 */
public class AddCookiesInterceptor implements Interceptor {

    private String sessionId  ;

    public AddCookiesInterceptor () {
        Log.i("TAG" , "添加的SessionId：" + sessionId);

    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request.Builder builder = chain.request().newBuilder();

        // The header is added once per request, from whatever sessionId holds when the request is
        // sent, and only when it holds a value.
        Observable.just(sessionId)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String sid) {
                        if (sid != null) {
                            builder.addHeader("Cookie", sid);
                        }
                    }
                });

        return chain.proceed(builder.build());
    }
}

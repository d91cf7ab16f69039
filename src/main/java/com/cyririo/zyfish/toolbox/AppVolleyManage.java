package com.cyririo.zyfish.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cyririo.zyfish.db.model.LoginUserModel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's one Volley request queue, started by the application. While a user is logged in,
 * every request carries his access token ("Authorization: Bearer ...").
 */
public class AppVolleyManage {

    private static RequestQueue mRequestQueue;

    private AppVolleyManage() {
    }

    /**
     * Synchronized with the null check, so a second or racing call keeps the first queue.
     */
    public static synchronized void init(Context context) {
        if (mRequestQueue == null) {
            // The queue keeps the application context, so no activity is held by this process-wide
            // object.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    HttpURLConnection connection = super.createConnection(url);
                    // The token is read for each new connection, so a login or logout applies to
                    // the next request without rebuilding the queue. With no token, the header is
                    // left out.
                    String token = LoginUserModel.getCurrentUserToken();
                    if (!TextUtils.isEmpty(token)) {
                        connection.setRequestProperty("Authorization", "Bearer " + token);
                    }
                    return connection;
                }
            });
        }
    }

    /**
     * Throws until init has run.
     */
    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            throw new IllegalStateException("AppVolleyManage not initialized");
        }
        return mRequestQueue;
    }
}

// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (not served). It stands in for the
// push service as well: initialize gives this install a client id (kept in SharedPreferences);
// registerPushIntentService names the app's GTIntentService, which then gets the service pid, the
// client id and the online state. Push messages are what the stand-in server has queued for the
// client id: GET <server>/push/poll?cid=<cid> answers {"payloads": [string...]}, each payload is
// handed to onReceiveMessageData in a GTTransmitMessage. The server is the system property
// zyfish.server (default http://127.0.0.1:8089); a daemon thread polls every zyfish.push.interval
// ms (default 3000; 0 or less: no polling thread), and pollNow polls once on the calling thread.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class PushManager {

    public static final String SERVER_PROPERTY = "zyfish.server";
    public static final String INTERVAL_PROPERTY = "zyfish.push.interval";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8089";
    private static final long DEFAULT_INTERVAL = 3000;
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_stand_in";

    private static PushManager instance;

    private volatile Context context;
    private volatile GTIntentService service;
    private String clientId;
    private Thread connection;
    private int taskCount;
    private final Object deliveryLock = new Object();

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * userPushService is ignored, so no service is started; the Getui SDK runs its push service in
     * that class.
     */
    public void initialize(Context context, Class<?> userPushService) {
        synchronized (this) {
            this.context = context.getApplicationContext();
            clientId = null;
        }
        getClientid(context);
        startConnection();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        GTIntentService created;
        try {
            created = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + serviceClass, e);
        }
        Context app = context.getApplicationContext();
        String cid;
        synchronized (this) {
            this.context = app;
            cid = getClientid(app);
        }
        // Here the callbacks run on the calling thread before this returns, not later from the
        // SDK's service worker.
        synchronized (deliveryLock) {
            service = created;
            created.onReceiveServicePid(app, Process.myPid());
            created.onReceiveClientId(app, cid);
            // The online state is only ever reported as true, even when polls fail, unlike the
            // SDK, which reports false when its connection drops.
            created.onReceiveOnlineState(app, true);
        }
        startConnection();
    }

    /** The client id of this install: made once and kept. */
    public synchronized String getClientid(Context context) {
        if (clientId == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            clientId = prefs.getString("cid", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("cid", clientId).apply();
            }
        }
        return clientId;
    }

    /** The receipt for a delivered message: there is no Getui server to tell; accepted when it names one. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }

    /** Fetches the server's queued payloads for this client id once and hands each to the GTIntentService; returns how many. */
    public int pollNow() {
        synchronized (deliveryLock) {
            GTIntentService target = service;
            Context app = context;
            if (target == null || app == null) {
                return 0;
            }
            String cid = getClientid(app);
            JSONArray payloads;
            try {
                payloads = fetch(cid);
            } catch (Exception e) {
                Log.d(TAG, "push poll failed: " + e);
                return 0;
            }
            String appId = appId(app);
            for (int i = 0; i < payloads.length(); i++) {
                String payload = payloads.optString(i);
                String taskId;
                synchronized (this) {
                    taskId = "task-" + (++taskCount);
                }
                byte[] bytes;
                try {
                    bytes = payload.getBytes("UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    bytes = payload.getBytes();
                }
                target.onReceiveMessageData(app, new GTTransmitMessage(appId, taskId,
                        UUID.randomUUID().toString().replace("-", ""), bytes, app.getPackageName(), cid));
            }
            return payloads.length();
        }
    }

    private synchronized void startConnection() {
        long interval = interval();
        if (connection != null || interval <= 0) {
            return;
        }
        connection = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    pollNow();
                    try {
                        Thread.sleep(Math.max(100, interval()));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "getui-push");
        connection.setDaemon(true);
        connection.start();
    }

    private static long interval() {
        String value = System.getProperty(INTERVAL_PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return DEFAULT_INTERVAL;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_INTERVAL;
        }
    }

    private static JSONArray fetch(String cid) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        URL url = new URL(server + "/push/poll?cid=" + URLEncoder.encode(cid, "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setConnectTimeout(5000);
        http.setReadTimeout(5000);
        try {
            int status = http.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = http.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONArray payloads = new JSONObject(body.toString("UTF-8")).optJSONArray("payloads");
            return payloads == null ? new JSONArray() : payloads;
        } finally {
            http.disconnect();
        }
    }

    /** The Getui app id, from the manifest's PUSH_APPID meta-data as the SDK reads it. */
    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object appId = meta == null ? null : meta.get("PUSH_APPID");
            return appId == null ? "" : appId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

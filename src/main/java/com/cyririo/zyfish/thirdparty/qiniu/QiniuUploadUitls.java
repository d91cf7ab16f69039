package com.cyririo.zyfish.thirdparty.qiniu;

import android.util.Base64;
import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.net.URI;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads local images and videos to the Qiniu storage under a given key, through the Qiniu SDK.
 * The upload host is the app's server (system property zyfish.server, default this machine), which
 * takes Qiniu's upload requests.
 */
public class QiniuUploadUitls {

    private static final String TAG = "QiniuUploadUitls";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8089";
    /* an upload token stays valid this long */
    private static final long TOKEN_SECONDS = 3600;

    private static QiniuUploadUitls sInstance;

    private UploadManager mUploadManager;

    public interface QiniuUploadUitlsListener {
        /**
         * success is true when the file is stored under the key (passed back as imageName).
         */
        void onResult(boolean success, String imageName);
    }

    private QiniuUploadUitls() {
        // Every upload goes to the one host from uploadHost, over plain HTTP. The zone is fixed
        // when the singleton is built, so a later change to zyfish.server has no effect.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{uploadHost()}))
                .useHttps(false)
                .build();
        mUploadManager = new UploadManager(config);
    }

    /**
     * Synchronized so two threads cannot each build an UploadManager.
     */
    public static synchronized QiniuUploadUitls getInstance() {
        if (sInstance == null) {
            sInstance = new QiniuUploadUitls();
        }
        return sInstance;
    }

    /* host:port of the server URL */
    private static String uploadHost() {
        String server = System.getProperty("zyfish.server", DEFAULT_SERVER);
        URI uri = URI.create(server);
        int port = uri.getPort();
        return port > 0 ? uri.getHost() + ":" + port : uri.getHost();
    }

    /**
     * Uploads the image file at path into bucket under the key imageName.
     */
    public void uploadImage(String bucket, String path, String imageName, QiniuUploadUitlsListener listener) {
        upload(bucket, path, imageName, listener, null);
    }

    /**
     * Uploads the video file at path into bucket under the key videoName.
     */
    public void uploadVideo(String bucket, String path, String videoName, QiniuUploadUitlsListener listener, UploadOptions options) {
        upload(bucket, path, videoName, listener, options);
    }

    private void upload(String bucket, String path, String key, final QiniuUploadUitlsListener listener, UploadOptions options) {
        String token;
        try {
            // A failure to build the token is reported to the listener as a failed upload of key,
            // and the SDK is never called.
            token = uploadToken(bucket);
        } catch (Exception e) {
            Log.e(TAG, "no upload token", e);
            if (listener != null) {
                listener.onResult(false, key);
            }
            return;
        }
        mUploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A null info counts as a failure.
                boolean ok = info != null && info.isOK();
                if (!ok) {
                    Log.e(TAG, "upload of " + key + " failed: " + info);
                }
                if (listener != null) {
                    listener.onResult(ok, key);
                }
            }
        }, options);
    }

    /**
     * Qiniu's upload token: accessKey:sign:policy, the policy naming the bucket and a deadline,
     * signed with HMAC-SHA1 of the secret key.
     */
    private static String uploadToken(String bucket) throws Exception {
        String accessKey = System.getProperty("zyfish.qiniu.ak", "zyfish-dev");
        String secretKey = System.getProperty("zyfish.qiniu.sk", "zyfish-dev-secret");
        JSONObject policy = new JSONObject();
        policy.put("scope", bucket);
        // The deadline is in Unix seconds, so a token built at second t expires at t + 3600.
        policy.put("deadline", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String encodedPolicy = urlSafeBase64(policy.toString().getBytes("UTF-8"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        // The signature covers the Base64 policy text, not the raw JSON. URL-safe Base64 without
        // wrapping keeps '+', '/' and newlines out of the token.
        String sign = urlSafeBase64(mac.doFinal(encodedPolicy.getBytes("UTF-8")));
        return accessKey + ":" + sign + ":" + encodedPolicy;
    }

    private static String urlSafeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

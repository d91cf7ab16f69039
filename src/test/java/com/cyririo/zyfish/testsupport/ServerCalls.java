package com.cyririo.zyfish.testsupport;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.server.Json;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Straight HTTP calls to the stand-in server as a signed-in user, for the tests of the server's rules:
 * start() in @BeforeClass (it starts TestServer), tokenOf(username) for a user's token.
 */
public final class ServerCalls {

    private static String url;

    private ServerCalls() {
    }

    /** TestServer.start(), remembering its URL for the calls. */
    public static String start() {
        url = TestServer.start();
        return url;
    }

    /** A token the server takes for this user, as if the user had logged in. */
    public static String tokenOf(String username) {
        String token = "token-" + username;
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        return token;
    }

    public static HttpURLConnection open(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        return connection;
    }

    public static int status(String method, String path, String token, String body) throws Exception {
        return open(method, path, token, body).getResponseCode();
    }

    /** The JSON answer of a call that must succeed (status 200). */
    public static JSONObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = open(method, path, token, body);
        assertEquals(path, 200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return JSON.parseObject(text);
    }
}

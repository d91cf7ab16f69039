package com.cyririo.zyfish.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The follow rules the people screens rest on: the follow state each side sees (chat needs 2,
 * mutual), the counts and the fans list.
 */
public class PeopleHandlersPeopleTest {

    private static String url;

    @BeforeClass
    public static void startServer() {
        url = TestServer.start();
    }

    @Test
    public void followingBackMakesItMutualAndUnfollowLeavesTheOtherSide() throws Exception {
        String aName = TestServer.createUser("13900000001", "甲", "pw");
        String bName = TestServer.createUser("13900000002", "乙", "pw");
        String a = tokenOf(aName);
        String b = tokenOf(bName);

        JSONObject followed = call("POST", "/sendCatchesAttention", a, "{\"following\":\"" + bName + "\"}");
        assertEquals(1, followed.getIntValue("follow"));
        // as the screens read it: following is the user followed, followed the follower
        assertEquals(bName, followed.getString("following"));
        assertEquals(aName, followed.getString("followed"));
        assertEquals(2, call("POST", "/sendCatchesAttention", b, "{\"following\":\"" + aName + "\"}").getIntValue("follow"));
        JSONArray fans = call("GET", "/getFishMen_attention?username=" + bName + "&flag=85", b, null).getJSONArray("entities");
        assertEquals(aName, fans.getJSONObject(0).getString("username"));
        assertEquals(2, fans.getJSONObject(0).getIntValue("follow"));

        assertEquals(3, call("DELETE", "/DeleteCatchesAttention?userName=" + bName, a, null).getIntValue("follow"));
        assertEquals(0, AccountHandlers.findUser(TestServer.store(), aName).getIntValue("following_num"));
        assertEquals(1, AccountHandlers.findUser(TestServer.store(), aName).getIntValue("followed_num"));
    }

    @Test
    public void followingYourselfOrNobodyIsRefused() throws Exception {
        String name = TestServer.createUser("13900000003", "丙", "pw");
        String token = tokenOf(name);
        assertEquals(400, open("POST", "/sendCatchesAttention", token, "{\"following\":\"" + name + "\"}").getResponseCode());
        assertEquals(400, open("POST", "/sendCatchesAttention", token, "{\"following\":\"nobody\"}").getResponseCode());
    }

    private static String tokenOf(String username) {
        String token = "token-" + username;
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        return token;
    }

    private static HttpURLConnection open(String method, String path, String token, String body) throws Exception {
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

    private static JSONObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = open(method, path, token, body);
        assertEquals(path, 200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return JSON.parseObject(text);
    }
}

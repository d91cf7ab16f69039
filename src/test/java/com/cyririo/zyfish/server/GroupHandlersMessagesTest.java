package com.cyririo.zyfish.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The group rules the gang screens rest on: owner rights, approval of joins, leaving. */
public class GroupHandlersMessagesTest {

    private static String url;

    @BeforeClass
    public static void startServer() {
        url = TestServer.start();
    }

    @Test
    public void aJoinToAnApprovedGroupWaitsForTheOwner() throws Exception {
        String owner = tokenOf(TestServer.createUser("13800000001", "帮主", "pw"));
        String angler = tokenOf(TestServer.createUser("13800000002", "钓友", "pw"));
        String groupId = call("POST", "/create_groups", owner, "{\"groupname\":\"黑坑帮\",\"approval\":true}")
                .getJSONArray("entities").getJSONObject(0).getString("groupid");

        JSONObject afterJoin = call("GET", "/group_join?groupId=" + groupId, angler, null).getJSONArray("entities").getJSONObject(0);
        assertFalse(afterJoin.getBooleanValue("joined"));
        assertTrue(afterJoin.getBooleanValue("apply"));

        String pushId = (String) TestServer.store().table("group_requests").keySet().iterator().next();
        assertEquals(400, status("POST", "/accept_group", angler, "{\"push_id\":\"" + pushId + "\",\"agree\":true}"));
        call("POST", "/accept_group", owner, "{\"push_id\":\"" + pushId + "\",\"agree\":true}");
        JSONObject detail = call("GET", "/group_Detail?groupId=" + groupId, angler, null).getJSONArray("entities").getJSONObject(0);
        assertTrue(detail.getBooleanValue("joined"));
        assertEquals(2, detail.getIntValue("memberCount"));
    }

    @Test
    public void onlyTheOwnerEditsOrKicksAndTheOwnerCannotJustQuit() throws Exception {
        String ownerName = TestServer.createUser("13800000003", "帮主二", "pw");
        String owner = tokenOf(ownerName);
        String memberName = TestServer.createUser("13800000004", "成员", "pw");
        String member = tokenOf(memberName);
        String groupId = call("POST", "/create_groups", owner, "{\"groupname\":\"路亚帮\",\"approval\":false}")
                .getJSONArray("entities").getJSONObject(0).getString("groupid");
        call("GET", "/group_join?groupId=" + groupId, member, null);

        assertEquals(400, status("POST", "/group_Detail?groupId=" + groupId, member, "{\"name\":\"改名\"}"));
        assertEquals(400, status("DELETE", "/group_number_quit?groupId=" + groupId + "&username=" + ownerName, member, null));
        assertEquals(400, status("DELETE", "/group_quit?groupId=" + groupId, owner, null));

        call("PUT", "/group_Detail?groupId=" + groupId, owner, "{\"owner\":\"" + memberName + "\",\"exit\":true}");
        JSONObject belong = call("GET", "/belongToUser_groups?username=" + memberName, member, null).getJSONArray("entities").getJSONObject(0);
        JSONArray owned = belong.getJSONArray("owned");
        assertEquals(1, owned.size());
        assertEquals(1, owned.getJSONObject(0).getIntValue("memberCount"));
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

    private static int status(String method, String path, String token, String body) throws Exception {
        return open(method, path, token, body).getResponseCode();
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
